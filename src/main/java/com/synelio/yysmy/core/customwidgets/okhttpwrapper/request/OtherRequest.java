package com.synelio.yysmy.core.customwidgets.okhttpwrapper.request;

import java.util.Map;

import okhttp3.RequestBody;

/**
 * A request of any HTTP method (GET, HEAD, ...): requestBody or content is the body, both null
 * for a method without one.
 */
public class OtherRequest {
    protected RequestBody requestBody;
    protected String content;
    protected String method;
    protected String url;
    protected Object tag;
    protected Map<String, String> params;
    protected Map<String, String> headers;
    protected int id;

    public OtherRequest(RequestBody requestBody, String content, String method, String url, Object tag,
                        Map<String, String> params, Map<String, String> headers, int id) {
        this.requestBody = requestBody;
        this.content = content;
        this.method = method;
        this.url = url;
        this.tag = tag;
        this.params = params;
        this.headers = headers;
        this.id = id;
    }

    public RequestCall build() {
        return new RequestCall(this);
    }
}
