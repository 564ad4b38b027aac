package com.synelio.yysmy.core.customwidgets.okhttpwrapper.request;

/**
 * The built request, ready to be executed.
 * Nothing in the tree executes requests through this wrapper, so it only holds the request.
 */
public class RequestCall {
    private OtherRequest okHttpRequest;

    public RequestCall(OtherRequest request) {
        this.okHttpRequest = request;
    }
}
