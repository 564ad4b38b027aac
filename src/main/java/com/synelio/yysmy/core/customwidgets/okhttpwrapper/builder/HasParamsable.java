/*
 * Builder contract for setting a whole map of request parameters or adding one pair.
 */
package com.synelio.yysmy.core.customwidgets.okhttpwrapper.builder;

import java.util.Map;

public interface HasParamsable {

    OkHttpRequestBuilder params(Map<String, String> params);
    OkHttpRequestBuilder addParams(String key, String val);

}
