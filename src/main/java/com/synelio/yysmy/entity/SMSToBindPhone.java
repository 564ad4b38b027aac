/*
 * Signals an SMS-code request or dismissing all dialogs, with optional text.
 */
package com.synelio.yysmy.entity;

public class SMSToBindPhone {
    public Type type;
    /**
     * 要传递的信息
     */
    public String info;
    public enum Type {
        getSMSCode, dissAllDialog
    }
}
