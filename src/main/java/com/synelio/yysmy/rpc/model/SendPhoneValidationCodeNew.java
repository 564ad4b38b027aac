/*
 * Wraps one tel string, null until set, with no other fields.
 */
package com.synelio.yysmy.rpc.model;

public class SendPhoneValidationCodeNew {
    public String tel;//手机号码
}
