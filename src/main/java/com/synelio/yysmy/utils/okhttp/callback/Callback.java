package com.synelio.yysmy.utils.okhttp.callback;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 请求回调。All methods except parseNetworkResponse run on the main thread.
 */
public abstract class Callback<T> {

    /**
     * 请求发出前
     */
    public void onBefore(Request request, int id) {
    }

    /**
     * 请求结束后（成功或失败之后）
     */
    public void onAfter(int id) {
    }

    /**
     * 下载进度
     *
     * @param progress 0 到 1
     * @param total    总字节数
     */
    public void inProgress(float progress, long total, int id) {
    }

    /**
     * Turns a successful reply into the result; runs on the worker thread. Throwing reports the
     * request as failed.
     */
    public abstract T parseNetworkResponse(Response response, int id) throws Exception;

    public abstract void onError(Call call, Exception e, int id);

    public abstract void onResponse(T response, int id);
}
