/*
 * Event with Type getSMSCode or dissAllDialog and info text.
 */
package com.synelio.yysmy.core.businessmodules.login.entity;

public class SMSToBindPhone {
    public enum Type{
        getSMSCode,
        dissAllDialog
    }
    public Type type;
    public String info;
}
