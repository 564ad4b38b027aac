package com.synelio.yysmy.core.customwidgets.okhttpwrapper.builder;

import com.synelio.yysmy.core.customwidgets.okhttpwrapper.request.OtherRequest;
import com.synelio.yysmy.core.customwidgets.okhttpwrapper.request.RequestCall;

/**
 * Builds a GET request: no body, the params go into the url.
 */
public class GetBuilder extends OkHttpRequestBuilder {
    @Override
    public RequestCall build() {
        return new OtherRequest(null, null, "GET", url, tag, params, headers, id).build();
    }
}
