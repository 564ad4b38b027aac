/*
 * Carries one outgoing request: a numeric id that pairs the reply with its callback, the JSON
 * payload that is sent under "content", and the callback to notify. Setters allow every field to
 * be replaced after construction.
 */
package com.selvomex.repositoryi.websocket;

import org.json.JSONObject;

/**
 * @description: request类
 */

public class Request {
    private long reqId;
    private JSONObject content;
    private IRequestCallback requestCallback;

    public Request(long reqId, JSONObject content, IRequestCallback requestCallback) {
        this.reqId = reqId;
        this.content = content;
        this.requestCallback = requestCallback;
    }

    public long getReqId() {
        return reqId;
    }

    public void setReqId(long reqId) {
        this.reqId = reqId;
    }

    public JSONObject getContent() {
        return content;
    }

    public void setContent(JSONObject content) {
        this.content = content;
    }

    public IRequestCallback getRequestCallback() {
        return requestCallback;
    }

    public void setRequestCallback(IRequestCallback requestCallback) {
        this.requestCallback = requestCallback;
    }
}
