/*
 * Event pairing a Type, such as error or LoginSuccess, with info text.
 */
package com.synelio.yysmy.core.businessmodules.login.entity;

public class LoginToSMS {
    public enum Type{
        showDialog,dissDialog,error,LoginSuccess,close
    }
    public Type type;
    public String info;
}
