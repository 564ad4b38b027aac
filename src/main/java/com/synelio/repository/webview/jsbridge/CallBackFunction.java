/*
 * Delivers one string reply back to the sender of a bridge message.
 */
package com.synelio.repository.webview.jsbridge;

public interface CallBackFunction {
  void onCallBack(String data);
}
