/*
 * Holds the url, tag and headers shared by GetBuilder and PostFormBuilder; the type parameter is
 * the subclass itself, so self() lets each setter return it for chaining.
 */
package com.synelio.yysmy.utils.okhttp.builder;

import com.synelio.yysmy.utils.okhttp.request.RequestCall;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 请求构建的公共部分：地址、tag、请求头。Each setter returns the concrete builder, so calls
 * chain in any order.
 */
public abstract class OkHttpRequestBuilder<T extends OkHttpRequestBuilder<T>> {

    protected String url;
    protected Object tag;
    protected Map<String, String> headers;
    protected int id;

    public T url(String url) {
        this.url = url;
        return self();
    }

    /**
     * OkHttpUtils.cancelTag(tag) cancels the request later.
     */
    public T tag(Object tag) {
        this.tag = tag;
        return self();
    }

    /**
     * Headers keep insertion order; adding the same key again replaces its value.
     */
    public T addHeader(String key, String val) {
        if (this.headers == null) {
            headers = new LinkedHashMap<>();
        }
        headers.put(key, val);
        return self();
    }

    public abstract RequestCall build();

    @SuppressWarnings("unchecked")
    protected T self() {
        return (T) this;
    }
}
