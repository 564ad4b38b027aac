package com.synelio.repository.webview.jsbridge;

/**
 * 默认处理者：处理 H5 用 send 发来（不带处理者名称）的消息。
 * 原生没有对应的功能，只回复空内容，H5 的回调不会一直等待。
 */
public class DefaultHandler implements BridgeHandler {

    @Override
    public void handler(String data, CallBackFunction function) {
        if (function != null) {
            function.onCallBack("");
        }
    }
}
