/*
 * Processes one page message and replies through the supplied callback.
 */
package com.synelio.repository.webview.jsbridge;

public interface BridgeHandler {

  void handler(String data, CallBackFunction function);
}
