package com.synelio.yysmy.core.unionrpc.rpcrequestmodel.parammodel.postparma;

/**
 * @Title: 解绑第三方登录
 */
public class UnbindThirdPartyLogin {
    /**数据来源*/
    public String source;
}
