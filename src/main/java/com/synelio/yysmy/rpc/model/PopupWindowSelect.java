/*
 * Wraps a single isIosFlag string, kept as text and null by default.
 */
package com.synelio.yysmy.rpc.model;

public class PopupWindowSelect {
    public String isIosFlag;
}
