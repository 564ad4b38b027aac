/*
 * Wraps one tel string with no methods and no default value.
 */
package com.synelio.yysmy.rpc.model;

public class SendSmsCodeForResetPwd {
    public String tel;
}
