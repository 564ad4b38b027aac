/*
 * Holds the bookkeeping for one request in flight: the request, the caller's callback, the pending
 * timeout task and how many times the request has been resent. On each resend the manager's
 * timeout task replaces scheduledFuture and increments requestCount, so these fields change after
 * construction.
 */
package com.selvomex.repositoryi.websocket;

import java.util.concurrent.ScheduledFuture;

/**
 * @description: 内部回调, 用以处理请求消息超时
 */

public class InnerCallback {

    public Request request;
    public IRequestCallback requestCallback;
    public ScheduledFuture scheduledFuture;
    /**
     * Counts resends, not sends, so it stays 0 during the first attempt.
     */
    public int requestCount = 0;

    public InnerCallback(Request request, IRequestCallback requestCallback, ScheduledFuture scheduledFuture) {
        this.request = request;
        this.requestCallback = requestCallback;
        this.scheduledFuture = scheduledFuture;
    }

    public Request getRequest() {
        return request;
    }

    public IRequestCallback getRequestCallback() {
        return requestCallback;
    }

    public ScheduledFuture getScheduledFuture() {
        return scheduledFuture;
    }

    public int getRequestCount() {
        return requestCount;
    }

    public void increaseRequestCount() {
        this.requestCount++;
    }
}
