/*
 * Pairs a public Type enum value with an info string; both start null.
 */
package com.synelio.yysmy.entity;

public class LoginToSMS {
    public enum Type {
        showDialog, dissDialog, error, LoginSuccess, close
    }

    public Type type;
    public String info;

}
