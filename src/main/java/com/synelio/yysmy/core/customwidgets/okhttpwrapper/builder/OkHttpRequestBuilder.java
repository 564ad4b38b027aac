package com.synelio.yysmy.core.customwidgets.okhttpwrapper.builder;

import com.synelio.yysmy.core.customwidgets.okhttpwrapper.request.RequestCall;

import java.util.Map;

/**
 * Base of the request builders: holds what every request carries; build() turns it into a
 * RequestCall.
 */
public abstract class OkHttpRequestBuilder {
    protected String url;
    protected Object tag;
    protected Map<String, String> headers;
    protected Map<String, String> params;
    protected int id;

    public abstract RequestCall build();
}
