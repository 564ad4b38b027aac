/*
 * Builds a GET request from the inherited url, tag and headers and wraps it, with the id, in a
 * RequestCall.
 */
package com.synelio.yysmy.utils.okhttp.builder;

import com.synelio.yysmy.utils.okhttp.request.RequestCall;

import okhttp3.Request;

/**
 * GET 请求
 */
public class GetBuilder extends OkHttpRequestBuilder<GetBuilder> {

    @Override
    public RequestCall build() {
        Request.Builder builder = new Request.Builder().url(url).tag(tag).get();
        RequestCall.appendHeaders(builder, headers);
        return new RequestCall(builder.build(), id);
    }
}
