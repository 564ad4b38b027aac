/*
 * Builds a HEAD request from the url, tag, params, headers and id fields inherited from
 * GetBuilder, passing null for the first two OtherRequest arguments, and returns the resulting
 * RequestCall.
 */
package com.synelio.yysmy.core.customwidgets.okhttpwrapper.builder;

import com.synelio.yysmy.core.customwidgets.okhttpwrapper.request.OtherRequest;
import com.synelio.yysmy.core.customwidgets.okhttpwrapper.request.RequestCall;

public class HeadBuilder extends GetBuilder {
    @Override
    public RequestCall build() {
        return new OtherRequest(null, null, "HEAD", url, tag, params, headers, id).build();
    }
}
