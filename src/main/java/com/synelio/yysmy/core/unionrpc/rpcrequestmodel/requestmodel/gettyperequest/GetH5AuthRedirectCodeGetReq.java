package com.synelio.yysmy.core.unionrpc.rpcrequestmodel.requestmodel.gettyperequest;

/**
 * @Title: H5 授权跳转 code 的请求参数
 */
public class GetH5AuthRedirectCodeGetReq {

    /** H5 传入的授权 code*/
    public String code;

}
