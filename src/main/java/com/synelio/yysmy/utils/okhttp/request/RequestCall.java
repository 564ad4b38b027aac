/*
 * Holds one built OkHttp Request and its caller-chosen id until it is run. getCall makes the Call
 * from the shared OkHttpUtils client on first use and returns that same Call afterwards. execute
 * hands this object and the callback to OkHttpUtils.
 */
package com.synelio.yysmy.utils.okhttp.request;

import com.synelio.yysmy.utils.okhttp.OkHttpUtils;
import com.synelio.yysmy.utils.okhttp.callback.Callback;

import java.util.Map;

import okhttp3.Call;
import okhttp3.Request;

/**
 * 一个已构建、待执行的请求
 */
public class RequestCall {

    private final Request request;
    private final int id;
    private Call call;

    public RequestCall(Request request, int id) {
        this.request = request;
        this.id = id;
    }

    public Request getRequest() {
        return request;
    }

    public int getId() {
        return id;
    }

    public Call getCall() {
        // The Call is created once, because an OkHttp Call can be executed only once.
        if (call == null) {
            call = OkHttpUtils.getInstance().getOkHttpClient().newCall(request);
        }
        return call;
    }

    /**
     * 异步执行，结果在主线程回调
     */
    public void execute(Callback callback) {
        OkHttpUtils.getInstance().execute(this, callback);
    }

    public static void appendHeaders(Request.Builder builder, Map<String, String> headers) {
        // A null map leaves the builder untouched. addHeader appends rather than replaces, so a
        // name already on the builder ends up with two values.
        if (headers == null) {
            return;
        }
        for (Map.Entry<String, String> e : headers.entrySet()) {
            builder.addHeader(e.getKey(), e.getValue());
        }
    }
}
