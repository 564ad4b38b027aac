/*
 * Event whose only Type is close, plus optional info text.
 */
package com.synelio.yysmy.core.businessmodules.login.entity;

public class MessageFromPasswordReGetConfirm {
    public enum Type{
        close
    }
    public Type type;
    public String info;
}
