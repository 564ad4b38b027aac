/*
 * Wraps one tel string; same shape as the New variant below.
 */
package com.synelio.yysmy.rpc.model;

public class SendPhoneValidationCodeForCheckIdCard {
    public String tel;//手机号码
}
