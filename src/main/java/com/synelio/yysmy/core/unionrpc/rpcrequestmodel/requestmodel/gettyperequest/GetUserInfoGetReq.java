package com.synelio.yysmy.core.unionrpc.rpcrequestmodel.requestmodel.gettyperequest;

/**
 * @Title: jsapi 授权获取用户信息的请求参数
 */
public class GetUserInfoGetReq {

    /** 应用的 clientId*/
    public String clientId;

    /** 当前用户的 openId*/
    public String openId;

}
