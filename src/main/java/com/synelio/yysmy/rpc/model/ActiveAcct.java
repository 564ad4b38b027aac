package com.synelio.yysmy.rpc.model;

/**
 * Holds identity number, phone number and name; every field starts as null.
 */
public class ActiveAcct {
    public String idnum;//身份证号
    public String phonenum;//手机号码
    public String name;//姓名
}
