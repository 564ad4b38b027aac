/*
 * Event with a Type, info text and an isFromUnused flag defaulting false.
 */
package com.synelio.yysmy.core.businessmodules.login.entity;

public class SMSToLogin {
    public enum Type{
        getSMSCode,
        dissAllDialog
    }
    public Type type;
    public String info;
    public  boolean isFromUnused=false;
}
