/*
 * Holds one phone number, null until a caller assigns it.
 */
package com.synelio.yysmy.rpc.model;

public class homePage {
    public String tel;//手机号码
}
