/*
 * Holds ID card number, new pay password and SMS code, all null initially.
 */
package com.synelio.yysmy.core.unionrpc.rpcrequestmodel.parammodel.postparma;

/**
 * @Title: 交易密码重置
 */
public class RequestResetAccountPayPassword {

    public String idCardNum;
    public String newpwd;
    /** 验证码*/
    public String smsCode;

}
