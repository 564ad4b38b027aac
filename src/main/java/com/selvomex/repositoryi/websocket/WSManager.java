/*
 * Keeps one WebSocket connection to a URL and adds request/response matching and automatic
 * reconnects on top of it. init stores the settings, drops any old socket and starts an
 * asynchronous connect; after that, the listener drives the status, the optional status listener
 * and the reconnect timer. sendRequest tags each JSON payload with a rising id, stores an
 * InnerCallback under that id and schedules a timeout on a single-thread executor. A reply with
 * actionType REQUEST and the same id cancels the timeout and fires onResponse; a timeout resends
 * until the retry limit is used up, then fires onTimeout. All other messages go to the push
 * handler.
 */
package com.selvomex.repositoryi.websocket;

import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;

import com.neovisionaries.ws.client.WebSocket;
import com.neovisionaries.ws.client.WebSocketAdapter;
import com.neovisionaries.ws.client.WebSocketException;
import com.neovisionaries.ws.client.WebSocketFactory;
import com.neovisionaries.ws.client.WebSocketFrame;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicLong;

import org.json.JSONObject;

/**
 * @description: ws管理类
 */

public class WSManager {

    private static final String TAG = WSManager.class.getSimpleName();

    // 状态
    public static enum WebSocketStatus {
        CONNECT_SUCCESS,
        CONNECT_FAIL,
        CONNECTING
    }

    // 未知消息type值, 区分response消息
    public static final int UNEXPECTED = 99;

    private WebSocket webSocket;
    private WebSocketStatus webSocketStatus;
    private String url = "";
    /**
     * These three fields hold the active settings; init replaces them only with positive values,
     * so non-positive arguments keep the current ones.
     */
    private int CONNECT_TIMEOUT = 5000; // 单位: ms
    private int FRAME_QUEUE_SIZE = 5; // 单位: 条
    private int MAXPAYLOADSIZE = 1024;
    private int reconnectCount = 0; // 记录重连次数
    /**
     * init raises any value below -1 to -1.
     */
    private int maxReconnectCount = -1; // 最大重连次数, -1（无限次）
    private long reconnectInterval = 6000; // 单位: ms
    /**
     * Created with the looper of whichever thread first calls getInstance, and that thread must
     * have a looper; reconnect tasks run on that thread.
     */
    private Handler reconnectHandler = new Handler(); // 重连
    private WebSocketListener webSocketListener;
    /**
     * Seeded with milliseconds since boot; getAndIncrement gives each request a distinct id within
     * this process.
     */
    private AtomicLong reqId = new AtomicLong(SystemClock.uptimeMillis());
    /**
     * Number of resends after the first attempt times out; with 2, a request is sent up to three
     * times before onTimeout.
     */
    private int maxRetryRequestCount = 2;
    /**
     * Every timeout runs on this one thread, so resends and onTimeout calls happen off the
     * caller's thread.
     */
    private ScheduledExecutorService executor = Executors.newSingleThreadScheduledExecutor();
    /**
     * A concurrent map, because callers add entries while the timeout thread and the socket
     * listener remove them.
     */
    private Map<Long, InnerCallback> callbacks = new ConcurrentHashMap<>();
    /**
     * Set by disconnect and cleared by init; while it is true, initInner does nothing and the
     * listener callbacks do not reconnect.
     */
    private boolean isInitiativeToDisconnect = false;
    private Handler pushProcessHandler;
    private ConnectionStatusListener connectionStatusListener;

    private WSManager() {
    }

    public static class WSManagerInnerHolder {
        private static WSManager instance = new WSManager();
    }

    public static WSManager getInstance() {
        return WSManagerInnerHolder.instance;
    }

    /**
     * The shorter overloads pass the current field values for any setting they omit, so a value
     * set by an earlier init carries over.
     */
    public void init(String url, Handler handler, int maxRetryRequestCount, ConnectionStatusListener connectionStatusListener) {
        init(url, CONNECT_TIMEOUT, FRAME_QUEUE_SIZE, MAXPAYLOADSIZE, maxReconnectCount, reconnectInterval, handler, maxRetryRequestCount, connectionStatusListener);
    }

    public void init(String url, int connectTimeout, Handler handler, int maxRetryRequestCount, ConnectionStatusListener connectionStatusListener) {
        init(url, connectTimeout, FRAME_QUEUE_SIZE, MAXPAYLOADSIZE, maxReconnectCount, reconnectInterval, handler, maxRetryRequestCount, connectionStatusListener);
    }

    public void init(String url, int connectTimeout, Handler handler, int maxReconnectCount, int maxRetryRequestCount, ConnectionStatusListener connectionStatusListener) {
        init(url, connectTimeout, FRAME_QUEUE_SIZE, MAXPAYLOADSIZE, maxReconnectCount, reconnectInterval, handler, maxRetryRequestCount, connectionStatusListener);
    }

    /**
     * This overload reuses the URL stored by an earlier init.
     */
    public void init(int maxReconnectCount, long reconnectInterval, Handler handler, int maxRetryRequestCount, ConnectionStatusListener connectionStatusListener) {
        init(url, CONNECT_TIMEOUT, FRAME_QUEUE_SIZE, MAXPAYLOADSIZE, maxReconnectCount, reconnectInterval, handler, maxRetryRequestCount, connectionStatusListener);
    }

    public void init(String url, int connectTimeout, int frameQueueSize, int maxPayloadSize, int maxReconnectCount, long reconnectInterval,
                     Handler handler, int maxRetryRequestCount, ConnectionStatusListener connectionStatusListener) {
        this.connectionStatusListener = connectionStatusListener;
        this.isInitiativeToDisconnect = false;
        this.reconnectCount = 0;
        this.url = url;
        if (connectTimeout > 0) {
            CONNECT_TIMEOUT = connectTimeout;
        }
        if (frameQueueSize > 0) {
            FRAME_QUEUE_SIZE = frameQueueSize;
        }
        if (maxPayloadSize > 0) {
            MAXPAYLOADSIZE = maxPayloadSize;
        }
        this.maxReconnectCount = maxReconnectCount;
        if (this.maxReconnectCount < -1) {
            this.maxReconnectCount = -1;
        }
        if (reconnectInterval > 0) {
            this.reconnectInterval = reconnectInterval;
        }
        // Example: with connectTimeout 8000 and reconnectInterval 6000, the interval becomes 9000,
        // so a retry never comes sooner than one full connect timeout plus a second.
        if (this.reconnectInterval <= CONNECT_TIMEOUT) {
            this.reconnectInterval = CONNECT_TIMEOUT + 1000;
        }
        this.pushProcessHandler = handler;
        // Zero is accepted, and then a timed-out request fires onTimeout without any resend.
        if (maxRetryRequestCount >= 0) {
            this.maxRetryRequestCount = maxRetryRequestCount;
        }
        // Listeners are cleared before disconnecting, so the old socket's onDisconnected neither
        // triggers a reconnect nor notifies the status listener.
        if (webSocket != null) {
            webSocket.clearListeners();
            webSocket.disconnect();
            webSocket = null;
        }
        // Resets the retry count and removes any pending reconnect task, so that task cannot
        // replace the socket created next.
        cancelReconnect();
        initInner();
    }

    private void initInner() {
        try {
            // Stops a reconnect task that is already running from reopening the connection after
            // disconnect.
            if (isInitiativeToDisconnect) {
                return;
            }
            // 使用默认的证书及域名校验
            WebSocketFactory webSocketFactory = new WebSocketFactory();
            webSocketListener = new WebSocketListener();
            webSocket = webSocketFactory
                    .createSocket(url, CONNECT_TIMEOUT) // 设置url及超时时间
                    .setFrameQueueSize(FRAME_QUEUE_SIZE) // 设置队列帧长度
                    .setMissingCloseFrameAllowed(false)
                    .setMaxPayloadSize(MAXPAYLOADSIZE)
                    .addListener(webSocketListener) // 添加监听
            ;
            // The status is set before connecting, so reconnect sees CONNECTING and does not
            // schedule another attempt in the meantime.
            setWebSocketStatus(WebSocketStatus.CONNECTING);
            webSocket.connectAsynchronously(); // 异步连接
        } catch (IOException e) {
            e.printStackTrace();
        }

    }

    public Handler getPushProcessHandler() {
        return pushProcessHandler;
    }

    public void setPushProcessHandler(Handler pushProcessHandler) {
        this.pushProcessHandler = pushProcessHandler;
    }

    // 手动关闭webSocket
    public void disconnect() {
        // The flag is set first, so the onDisconnected caused by the disconnect below reports an
        // intentional close and does not reconnect.
        this.isInitiativeToDisconnect = true;
        cancelReconnect();
        setWebSocketStatus(WebSocketStatus.CONNECT_FAIL);
        // With the handler and every callback dropped, later replies are ignored and pending
        // requests get neither onResponse nor onTimeout; their timeout tasks still run but find no
        // entry.
        this.pushProcessHandler = null;
        this.callbacks.clear();
        if (webSocket != null) {
            webSocket.disconnect();
            webSocket = null;
        }
    }

    public WebSocketStatus getWebSocketStatus() {
        return webSocketStatus;
    }

    public void setWebSocketStatus(WebSocketStatus webSocketStatus) {
        this.webSocketStatus = webSocketStatus;
    }

    // 重连机制
    public void reconnect() {
        // Example: with maxReconnectCount 3, the fourth call in a row returns here; the count goes
        // back to 0 only on a successful connect, on init or on disconnect.
        if (maxReconnectCount != -1 && reconnectCount >= maxReconnectCount) {
            return;
        }

        // 仅在已有连接断开且未处于连接中时重连
        if (webSocket != null && !webSocket.isOpen() && getWebSocketStatus() != WebSocketStatus.CONNECTING) {
            reconnectCount++;
            setWebSocketStatus(WebSocketStatus.CONNECTING);
            // The attempt runs on reconnectHandler's thread after reconnectInterval milliseconds.
            reconnectHandler.postDelayed(reconnectTask, reconnectInterval); // 延迟执行
        }
    }

    private Runnable reconnectTask = new Runnable() {
        @Override
        public void run() {
            try {
                // The old socket and listener are discarded rather than reopened, and initInner
                // builds new ones.
                webSocket = null;
                webSocketListener = null;
                initInner();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    private void cancelReconnect() {
        // Resetting here gives each new connection or init the full retry budget again.
        reconnectCount = 0;
        reconnectHandler.removeCallbacks(reconnectTask);
    }

    // 发送request
    public void sendRequest(JSONObject content, long timeout, IRequestCallback requestCallback) {
        // The id is taken once, so the map key, the timeout's lookup and the requestId that is
        // sent all match.
        Request request = new Request(reqId.getAndIncrement(), content, requestCallback);
        ScheduledFuture scheduledFuture = enqueueTimeout(request, timeout);
        InnerCallback innerCallback = new InnerCallback(request, requestCallback, scheduledFuture);
        callbacks.put(request.getReqId(), innerCallback);
        // If webSocket is null, the exception is caught and printed inside sendMessage, and the
        // scheduled timeout still resends later.
        sendMessage(request);
    }

    private ScheduledFuture enqueueTimeout(final Request request, final long timeout) {
        return executor.schedule(new Runnable() {
            @Override
            public void run() {
                // Removing the entry claims it, so only one of this task and onTextMessage acts on
                // a given attempt.
                InnerCallback innerCallback = callbacks.remove(request.getReqId());
                if (innerCallback != null) {
                    // Example: with maxRetryRequestCount 2, the first and second timeouts resend
                    // (count 0 to 1, then 1 to 2), and the third timeout sees 2 and reports.
                    if (innerCallback.getRequestCount() >= maxRetryRequestCount) {
                        innerCallback.getRequestCallback().onTimeout(request, "请求超时");
                    } else {
                        innerCallback.increaseRequestCount();
                        sendRequestOnTimeout(request, timeout, innerCallback);
                    }
                }
            }
        }, timeout, TimeUnit.MILLISECONDS);
    }

    private void sendRequestOnTimeout(Request request, long timeout, InnerCallback innerCallback) {
        // The same id is reused for the resend, so a late reply to any earlier attempt still
        // matches.
        innerCallback.scheduledFuture = enqueueTimeout(request, timeout);
        callbacks.put(request.getReqId(), innerCallback);
        sendMessage(request);
    }

    private void sendMessage(Request request) {
        try {
            // Wire format is {"actionType":"REQUEST","requestId":id,"content":payload}; a reply
            // must echo actionType and requestId to be matched.
            JSONObject content = new JSONObject();
            content.put("actionType", "REQUEST");
            content.put("requestId", request.getReqId());
            content.put("content", request.getContent());
            webSocket.sendText(content.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // 连接状态及消息监听
    class WebSocketListener extends WebSocketAdapter {

        @Override
        public void onConnected(WebSocket websocket, Map<String, List<String>> headers) throws Exception {
            super.onConnected(websocket, headers);
            // cancelReconnect resets the retry count and removes any pending reconnect task now
            // that the connection is up.
            setWebSocketStatus(WebSocketStatus.CONNECT_SUCCESS);
            cancelReconnect();
            if (connectionStatusListener != null) {
                connectionStatusListener.onConnected(headers);
            }
        }

        @Override
        public void onConnectError(WebSocket websocket, WebSocketException exception) throws Exception {
            super.onConnectError(websocket, exception);
            setWebSocketStatus(WebSocketStatus.CONNECT_FAIL);
            if (connectionStatusListener != null) {
                connectionStatusListener.onConnectError(exception);
            }
            // After an intentional disconnect, connect errors do not start a reconnect.
            if (!isInitiativeToDisconnect) {
                reconnect();
            }
        }

        @Override
        public void onDisconnected(WebSocket websocket, WebSocketFrame serverCloseFrame, WebSocketFrame clientCloseFrame, boolean closedByServer) throws Exception {
            super.onDisconnected(websocket, serverCloseFrame, clientCloseFrame, closedByServer);
            setWebSocketStatus(WebSocketStatus.CONNECT_FAIL);
            if (connectionStatusListener != null) {
                // The flag tells the listener whether the close came from disconnect.
                connectionStatusListener.onDisconnected(isInitiativeToDisconnect);
            }
            if (!isInitiativeToDisconnect) {
                reconnect();
            }
        }

        @Override
        public void onTextMessage(WebSocket websocket, String text) throws Exception {
            super.onTextMessage(websocket, text);
            try {
                JSONObject response = new JSONObject(text);
                // Missing fields default to "" and -1; a REQUEST reply without an id looks up -1,
                // finds nothing and is dropped.
                String actionType = response.optString("actionType", "");
                long requestId = response.optLong("requestId", -1);

                // The match ignores case; a reply whose id is unknown or already handled is
                // dropped without notice.
                if ("REQUEST".equalsIgnoreCase(actionType)) { // request消息响应
                    InnerCallback innerCallback = callbacks.remove(requestId);
                    if (innerCallback == null) {
                        return;
                    }
                    // cancel(true) stops the pending timeout, so it neither resends nor reports a
                    // timeout.
                    innerCallback.getScheduledFuture().cancel(true);
                    innerCallback.getRequestCallback().onResponse(innerCallback.getRequest(), response.toString());
                } else { // 常规消息处理
                    if (null != pushProcessHandler) {
                        // Parsed push messages carry the JSONObject as obj and run on the
                        // handler's thread.
                        Message message = pushProcessHandler.obtainMessage();
                        message.obj = response;
                        message.sendToTarget();
                    }
                }
            } catch (Exception e) { // 未知消息
                e.printStackTrace();
                if (null != pushProcessHandler) {
                    Message message = pushProcessHandler.obtainMessage();
                    message.obj = text;
                    message.what = UNEXPECTED;
                    message.sendToTarget();
                }
            }
        }
    }

    /**
     * Optional; every call site checks it for null before calling it.
     */
    public interface ConnectionStatusListener {
        void onConnected(Map<String, List<String>> headers);

        void onConnectError(WebSocketException exception);

        void onDisconnected(boolean isInitiativeToDisconnect);
    }
}
