/*
 * Sends a string to the page, optionally with a callback for its reply.
 */
package com.synelio.repository.webview.jsbridge;

public interface WebViewJavascriptBridge {

  public void send(String data);

  public void send(String data, CallBackFunction responseCallback);

}
