package com.synelio.yysmy.core.unionrpc.rpcrequestmodel.parammodel.postparma;

/**
 * @Title: 交易密码修改接口
 * 用于修改交易密码
 */
public class RequestUpdateAccountPayPassword {

    /**
     * 旧交易密码
     */
    public String oldpwd;

    /**
     * 新交易密码
     */
    public String newpwd;

    /**
     * 验证码
     */
    public String smsCode;

}
