/*
 * Holds inputCode and inputPhone strings, set directly through public fields.
 */
package com.synelio.yysmy.rpc.model;

public class CheckRandomCode {
    public String inputCode;//验证码
    public String inputPhone;//手机号
}
