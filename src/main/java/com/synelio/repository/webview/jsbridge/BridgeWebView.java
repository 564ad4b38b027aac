/*
 * Holds the native half of the bridge. Outgoing messages may get a callback ID and are kept in
 * startupMessage until the first page finishes loading; after that they are injected as JavaScript
 * at once. Incoming queues are parsed, and each entry goes either to a waiting callback or to a
 * registered handler. Send paths do their work inside runOnMainThread, so ID generation, the
 * callback map and the startup list change on the main thread, where the WebViewClient callbacks
 * that deliver queues also run.
 */
package com.synelio.repository.webview.jsbridge;

import android.content.Context;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.webkit.WebView;

import com.github.lzyzsd.jsbridge.ReceiveListener;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 带 JS 桥的 WebView。
 * H5 → 原生：H5 把消息放进自己的队列并跳转 yy://__QUEUE_MESSAGE__/，{@link BridgeWebViewClient} 拦截后
 * 调用 {@link #flushMessageQueue()} 取队列，H5 以 yy://return/_fetchQueue/[消息数组] 交回，由
 * {@link #handleQueuedMessages(String)} 分发给已注册的 {@link BridgeHandler}。
 * 原生 → H5：{@link #callHandler} / {@link #send} 生成 {@link Message}，经 {@link #dispatchMessage(Message)}
 * 交给页面里的 WebViewJavascriptBridge._handleMessageFromNative。
 * 构造时即装上默认的 {@link BridgeWebViewClient}，调用方可用 setWebViewClient 换成它的子类。
 */
public class BridgeWebView extends WebView implements WebViewJavascriptBridge {

    final static String SCHEME = "yy://";
    /**
     * A URL with this prefix carries the page's whole queue as URI-encoded JSON after the prefix.
     */
    final static String RETURN_DATA = SCHEME + "return/_fetchQueue/";
    /**
     * Asks the injected page script to hand its queue back through a RETURN_DATA URL.
     */
    final static String FETCH_QUEUE_JS = "javascript:WebViewJavascriptBridge._fetchQueue();";

    /**
     * 原生发出、等待 H5 回复的回调，key 为 callbackId
     */
    private Map<String, CallBackFunction> responseCallbacks = new HashMap<>();
    /**
     * 原生注册给 H5 调用的处理者，key 为 handlerName
     */
    private Map<String, BridgeHandler> messageHandlers = new HashMap<>();
    /**
     * 没有 handlerName 的消息（H5 用 send 发来）交给它
     */
    private BridgeHandler defaultHandler = null;
    /**
     * 页面加载前要发给 H5 的消息先存在这里，页面开始/加载完成时由 WebViewClient 发出并置为 null
     */
    private List<Message> startupMessage = new ArrayList<>();
    /**
     * Counter for callback IDs. Joined with the current time it gives IDs such as JAVA_CB_3_
     * followed by milliseconds, kept distinct within this view.
     */
    private long uniqueId = 0;
    /**
     * 页面打不开、点击电话链接时的通知对象
     */
    private ReceiveListener receiveListener;

    public BridgeWebView(Context context) {
        super(context);
        init();
    }

    public BridgeWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public BridgeWebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    /**
     * Every constructor installs the bridge client, so bridge URLs are intercepted even if the
     * caller never sets a client; a client that is not a BridgeWebViewClient would stop message
     * delivery.
     */
    private void init() {
        setWebViewClient(new BridgeWebViewClient(this));
    }

    public List<Message> getStartupMessage() {
        return startupMessage;
    }

    /**
     * Null makes queueMessage dispatch immediately; BridgeWebViewClient sets null after the first
     * page finishes.
     */
    public void setStartupMessage(List<Message> startupMessage) {
        this.startupMessage = startupMessage;
    }

    public ReceiveListener getReceiveListener() {
        return receiveListener;
    }

    public void setReceiveListener(ReceiveListener receiveListener) {
        this.receiveListener = receiveListener;
    }

    public void setDefaultHandler(BridgeHandler handler) {
        this.defaultHandler = handler;
    }

    /**
     * 注册供 H5 通过 callHandler(handlerName, ...) 调用的处理者，同名的后注册者覆盖前者
     */
    public void registerHandler(String handlerName, BridgeHandler handler) {
        // A null handler is ignored, so a registration cannot be removed by passing null.
        if (handler != null) {
            messageHandlers.put(handlerName, handler);
        }
    }

    /**
     * 调用 H5 用 registerHandler 注册的处理者，H5 的回复交给 callBack
     */
    public void callHandler(String handlerName, String data, CallBackFunction callBack) {
        doSend(handlerName, data, callBack);
    }

    @Override
    public void send(String data) {
        send(data, null);
    }

    @Override
    public void send(String data, CallBackFunction responseCallback) {
        doSend(null, data, responseCallback);
    }

    /**
     * A callback is stored under a fresh ID and removed when the page answers with that ID; a
     * missing handler name sends the message to the page's default handler.
     */
    private void doSend(String handlerName, String data, CallBackFunction responseCallback) {
        runOnMainThread(() -> {
            Message message = new Message();
            if (!TextUtils.isEmpty(data)) {
                message.setData(data);
            }
            if (responseCallback != null) {
                String callbackId = "JAVA_CB_" + (++uniqueId) + "_" + System.currentTimeMillis();
                responseCallbacks.put(callbackId, responseCallback);
                message.setCallbackId(callbackId);
            }
            if (!TextUtils.isEmpty(handlerName)) {
                message.setHandlerName(handlerName);
            }
            queueMessage(message);
        });
    }

    /**
     * Replies to page requests pass through here as well, so before the first page finishes they
     * also wait in startupMessage.
     */
    private void queueMessage(Message message) {
        runOnMainThread(() -> {
            if (startupMessage != null) {
                startupMessage.add(message);
            } else {
                dispatchMessage(message);
            }
        });
    }

    /**
     * 把消息交给页面。页面的桥还没就绪时，消息暂存在 window.__bridgePendingFromNative，桥就绪后再处理
     */
    public void dispatchMessage(Message message) {
        // JSONObject.quote 生成 JS 可用的字符串字面量；行分隔符在 JS 字符串里不合法，另行转义
        String literal = JSONObject.quote(message.toJson()).replace("\u2028", "\\u2028").replace("\u2029", "\\u2029");
        // The wrapper delivers at once when the injected bridge exists; otherwise it parks the
        // message in window.__bridgePendingFromNative, which the bridge script replays when it
        // installs itself.
        final String javascriptCommand = "javascript:(function(m){var b=window.WebViewJavascriptBridge;"
                + "if(b&&b._handleMessageFromNative){b._handleMessageFromNative(m);}"
                + "else{(window.__bridgePendingFromNative=window.__bridgePendingFromNative||[]).push(m);}})("
                + literal + ");";
        // loadUrl is a WebView call and must run on the main thread.
        runOnMainThread(() -> loadUrl(javascriptCommand));
    }

    /**
     * H5 通知队列里有消息，让 H5 把队列交回来
     */
    void flushMessageQueue() {
        runOnMainThread(() -> loadUrl(FETCH_QUEUE_JS));
    }

    /**
     * 处理 H5 交回的消息队列（JSON 数组文本）：回复交给对应的回调，请求交给对应的处理者
     */
    void handleQueuedMessages(String queueJson) {
        // Messages are handled in array order. A single queue can mix replies to native calls with
        // new requests from the page.
        List<Message> messages = Message.toArrayList(queueJson);
        for (Message message : messages) {
            String responseId = message.getResponseId();
            // A reply is matched by responseId; replies with an unknown or already used ID are
            // dropped.
            if (!TextUtils.isEmpty(responseId)) {
                // 一个回调只用一次
                CallBackFunction function = responseCallbacks.remove(responseId);
                if (function != null) {
                    function.onCallBack(message.getResponseData());
                }
                continue;
            }
            CallBackFunction responseFunction;
            final String callbackId = message.getCallbackId();
            if (!TextUtils.isEmpty(callbackId)) {
                // When the page wants an answer, the handler's data goes back as a response
                // carrying the page's callback ID, so callbackId cb_1_x returns as responseId
                // cb_1_x, queued like any outgoing message.
                responseFunction = data -> {
                    Message responseMsg = new Message();
                    responseMsg.setResponseId(callbackId);
                    responseMsg.setResponseData(data);
                    queueMessage(responseMsg);
                };
            } else {
                // H5 不需要回复
                responseFunction = data -> {
                };
            }
            // 带 handlerName 的消息只交给同名处理者，没有注册该名称时忽略；不带名称（send）的交给默认处理者
            BridgeHandler handler;
            if (!TextUtils.isEmpty(message.getHandlerName())) {
                handler = messageHandlers.get(message.getHandlerName());
            } else {
                handler = defaultHandler;
            }
            if (handler != null) {
                handler.handler(message.getData(), responseFunction);
            }
        }
    }

    /**
     * Runs inline when already on the main thread, so nested calls from doSend and queueMessage
     * add no delay; otherwise the work is posted to the view's message queue.
     */
    private void runOnMainThread(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            post(runnable);
        }
    }
}
