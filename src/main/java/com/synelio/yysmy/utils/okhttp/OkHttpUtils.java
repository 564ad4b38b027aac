/*
 * Sends HTTP requests through one shared OkHttpClient with 10-second connect, read and write
 * timeouts and reports the outcome to a Callback on the main thread. GetBuilder or PostFormBuilder
 * produce a RequestCall that is passed to execute: onBefore is posted to the main handler, the
 * call is enqueued on okhttp's dispatcher, and its reply is parsed on the worker thread and posted
 * back as onResponse or onError, each followed by onAfter. cancelTag searches the same client's
 * dispatcher for calls carrying a tag.
 */
package com.synelio.yysmy.utils.okhttp;

import android.os.Handler;
import android.os.Looper;

import com.synelio.yysmy.utils.okhttp.builder.GetBuilder;
import com.synelio.yysmy.utils.okhttp.builder.PostFormBuilder;
import com.synelio.yysmy.utils.okhttp.callback.Callback;
import com.synelio.yysmy.utils.okhttp.request.RequestCall;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Response;

/**
 * okhttp 的简单封装：OkHttpUtils.get()/post() 建请求，build().execute(callback) 异步执行。
 * Callbacks always run on the main thread; parsing of the reply (Callback.parseNetworkResponse)
 * runs on okhttp's worker thread.
 */
public class OkHttpUtils {

    public static final long DEFAULT_MILLISECONDS = 10_000L;

    /**
     * volatile so the double-checked locking in getInstance never hands out a partly built
     * instance.
     */
    private static volatile OkHttpUtils mInstance;

    private final OkHttpClient mOkHttpClient;
    private final Handler mDelivery;

    private OkHttpUtils() {
        mOkHttpClient = new OkHttpClient.Builder()
                .connectTimeout(DEFAULT_MILLISECONDS, TimeUnit.MILLISECONDS)
                .readTimeout(DEFAULT_MILLISECONDS, TimeUnit.MILLISECONDS)
                .writeTimeout(DEFAULT_MILLISECONDS, TimeUnit.MILLISECONDS)
                .build();
        // Bound to the main looper, so everything posted through runOnMain runs on the UI thread
        // in posting order.
        mDelivery = new Handler(Looper.getMainLooper());
    }

    public static OkHttpUtils getInstance() {
        if (mInstance == null) {
            synchronized (OkHttpUtils.class) {
                if (mInstance == null) {
                    mInstance = new OkHttpUtils();
                }
            }
        }
        return mInstance;
    }

    public OkHttpClient getOkHttpClient() {
        return mOkHttpClient;
    }

    public static GetBuilder get() {
        return new GetBuilder();
    }

    public static PostFormBuilder post() {
        return new PostFormBuilder();
    }

    /**
     * 在主线程执行 runnable
     */
    public void runOnMain(Runnable runnable) {
        mDelivery.post(runnable);
    }

    /**
     * Sends the request. onBefore runs first; then exactly one of onResponse or onError, then
     * onAfter. A call cancelled through cancelTag reports nothing, since its owner is gone.
     * A reply whose HTTP code is not 2xx is an error.
     */
    public void execute(final RequestCall requestCall, Callback callback) {
        final Callback finalCallback = callback;
        final int id = requestCall.getId();
        // Posted before the call is enqueued, so onBefore sits ahead in the main queue of any
        // result posted later.
        runOnMain(new Runnable() {
            @Override
            public void run() {
                finalCallback.onBefore(requestCall.getRequest(), id);
            }
        });
        requestCall.getCall().enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // A cancelled call arrives here with an IOException; returning silently means
                // neither onError nor onAfter runs.
                if (call.isCanceled()) {
                    return;
                }
                sendFailResultCallback(call, e, finalCallback, id);
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    if (call.isCanceled()) {
                        return;
                    }
                    // Codes such as 404 or 500 reach onError with the code in the message, and
                    // parseNetworkResponse is skipped.
                    if (!response.isSuccessful()) {
                        sendFailResultCallback(call,
                                new IOException("request failed, response code is: " + response.code()),
                                finalCallback, id);
                        return;
                    }
                    Object o = finalCallback.parseNetworkResponse(response, id);
                    sendSuccessResultCallback(o, finalCallback, id);
                } catch (Exception e) {
                    sendFailResultCallback(call, e, finalCallback, id);
                } finally {
                    // The body is closed whatever happened so the connection is released;
                    // parseNetworkResponse must read all it needs before returning.
                    if (response.body() != null) {
                        response.body().close();
                    }
                }
            }
        });
    }

    @SuppressWarnings("unchecked")
    private void sendSuccessResultCallback(final Object object, final Callback callback, final int id) {
        runOnMain(new Runnable() {
            @Override
            public void run() {
                callback.onResponse(object, id);
                callback.onAfter(id);
            }
        });
    }

    private void sendFailResultCallback(final Call call, final Exception e, final Callback callback, final int id) {
        runOnMain(new Runnable() {
            @Override
            public void run() {
                callback.onError(call, e, id);
                callback.onAfter(id);
            }
        });
    }

    /**
     * Cancels every waiting or running request that was built with this tag.
     */
    public void cancelTag(Object tag) {
        // Both the waiting queue and the running set are searched, since a request may be in
        // either. tag.equals is called on the argument, so a null tag throws.
        for (Call call : mOkHttpClient.dispatcher().queuedCalls()) {
            if (tag.equals(call.request().tag())) {
                call.cancel();
            }
        }
        for (Call call : mOkHttpClient.dispatcher().runningCalls()) {
            if (tag.equals(call.request().tag())) {
                call.cancel();
            }
        }
    }
}
