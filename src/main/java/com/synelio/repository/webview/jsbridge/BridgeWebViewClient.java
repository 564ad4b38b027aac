package com.synelio.repository.webview.jsbridge;

import android.annotation.TargetApi;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.github.lzyzsd.jsbridge.ReceiveListener;

import java.util.List;

/**
 * 处理 JS 桥的 WebViewClient：拦截 yy:// 地址完成消息收发，页面加载后注入桥脚本。
 * 其他地址交给 {@link #onCustomShouldOverrideUrlLoading(String)}，子类在那里决定是否拦截。
 */
public class BridgeWebViewClient extends WebViewClient {

    /**
     * 页面端的桥：window.WebViewJavascriptBridge（registerHandler / callHandler / send / init），
     * 注入一次，重复注入时直接返回；就绪后派发 WebViewJavascriptBridgeReady 事件
     */
    private static final String BRIDGE_SCRIPT = "javascript:(function(){"
            + "if(window.WebViewJavascriptBridge){return;}"
            + "var scheme='" + BridgeWebView.SCHEME + "';"
            + "var queue=[];var handlers={};var callbacks={};var seq=0;var defaultHandler=null;"
            + "var frame=document.createElement('iframe');frame.style.display='none';"
            + "(document.body||document.documentElement).appendChild(frame);"
            + "function post(message,callback){"
            + "if(callback){var id='cb_'+(++seq)+'_'+new Date().getTime();callbacks[id]=callback;message.callbackId=id;}"
            + "queue.push(message);frame.src=scheme+'__QUEUE_MESSAGE__/';}"
            + "function receive(json){"
            + "var message=typeof json==='string'?JSON.parse(json):json;"
            + "if(message.responseId){var callback=callbacks[message.responseId];delete callbacks[message.responseId];"
            + "if(callback){callback(message.responseData);}return;}"
            + "var reply=function(){};"
            + "if(message.callbackId){var callbackId=message.callbackId;"
            + "reply=function(data){post({responseId:callbackId,responseData:data});};}"
            + "var handler=message.handlerName?handlers[message.handlerName]:defaultHandler;"
            + "if(handler){handler(message.data,reply);}}"
            + "window.WebViewJavascriptBridge={"
            + "init:function(handler){defaultHandler=handler;},"
            + "registerHandler:function(name,handler){handlers[name]=handler;},"
            + "callHandler:function(name,data,callback){post({handlerName:name,data:data},callback);},"
            + "send:function(data,callback){post({data:data},callback);},"
            + "_fetchQueue:function(){var text=JSON.stringify(queue);queue=[];"
            + "frame.src=scheme+'return/_fetchQueue/'+encodeURIComponent(text);},"
            + "_handleMessageFromNative:receive};"
            + "var pending=window.__bridgePendingFromNative||[];window.__bridgePendingFromNative=null;"
            + "for(var i=0;i<pending.length;i++){receive(pending[i]);}"
            + "var readyEvent=document.createEvent('Events');readyEvent.initEvent('WebViewJavascriptBridgeReady');"
            + "readyEvent.bridge=window.WebViewJavascriptBridge;document.dispatchEvent(readyEvent);"
            + "})();";

    /**
     * The view whose queues, startup list and listener this client reads, so one client instance
     * serves one BridgeWebView.
     */
    private BridgeWebView webView;

    public BridgeWebViewClient(BridgeWebView webView) {
        this.webView = webView;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        return processUrlLoading(url);
    }

    /**
     * Both overloads share processUrlLoading, so the older String form and this request form
     * behave the same.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        return processUrlLoading(request.getUrl().toString());
    }

    private boolean processUrlLoading(String url) {
        if (!TextUtils.isEmpty(url) && url.startsWith(BridgeWebView.RETURN_DATA)) {
            // H5 交回的消息队列
            webView.handleQueuedMessages(Uri.decode(url.substring(BridgeWebView.RETURN_DATA.length())));
            return true;
        }
        // Any other bridge URL, such as the one the injected script sets on its iframe, only asks
        // for the queue; returning true stops the WebView from navigating.
        if (!TextUtils.isEmpty(url) && url.startsWith(BridgeWebView.SCHEME)) {
            // H5 队列里有新消息
            webView.flushMessageQueue();
            return true;
        }
        return onCustomShouldOverrideUrlLoading(url);
    }

    /**
     * 非桥地址的处理，返回 true 表示已处理（WebView 不再加载）。
     * 默认只处理 tel: 电话链接（交给 ReceiveListener 确认后拨打），其他地址由 WebView 加载
     */
    protected boolean onCustomShouldOverrideUrlLoading(String url) {
        ReceiveListener receiveListener = webView.getReceiveListener();
        // For example, "tel:123" passes "123" to the listener; without a listener, tel: URLs
        // return false and the WebView handles them itself.
        if (!TextUtils.isEmpty(url) && url.startsWith("tel:") && receiveListener != null) {
            receiveListener.doSomething(url.substring("tel:".length()));
            return true;
        }
        return false;
    }

    @Override
    public void onPageCommitVisible(WebView view, String url) {
        super.onPageCommitVisible(view, url);
        // 新页面已可见时先注入一次，子类重写 onPageFinished 时桥也可用
        webView.loadUrl(BRIDGE_SCRIPT);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        // Injecting again does no harm, because the script returns at once when
        // window.WebViewJavascriptBridge already exists.
        webView.loadUrl(BRIDGE_SCRIPT);
        // 页面加载前排队的消息此时发出，之后的消息直接发
        List<Message> startupMessage = webView.getStartupMessage();
        // The list is non-null only until the first finish. It is cleared before dispatching, so
        // later page loads skip this block and new messages go straight to dispatchMessage.
        if (startupMessage != null) {
            webView.setStartupMessage(null);
            for (Message message : startupMessage) {
                webView.dispatchMessage(message);
            }
        }
    }

    /**
     * 主页面打不开时通知 ReceiveListener（系统只把主页面的错误转到这个方法，页面内图片等资源的错误不会到这里）
     */
    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        super.onReceivedError(view, errorCode, description, failingUrl);
        ReceiveListener receiveListener = webView.getReceiveListener();
        // onFailure receives no error details; the code and description stay here.
        if (receiveListener != null) {
            receiveListener.onFailure();
        }
    }
}
