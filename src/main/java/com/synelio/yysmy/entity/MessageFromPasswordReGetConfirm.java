/*
 * Carries a close signal and an optional text for a password re-get confirmation.
 */
package com.synelio.yysmy.entity;

public class MessageFromPasswordReGetConfirm {
    public Type type;
    /**
     * 要传递的信息
     */
    public String info;
    public enum Type {
        close
    }
}
