/*
 * Carries only a loginName string; no methods exist in this class.
 */
package com.synelio.yysmy.rpc.model;

public class CheckHasPassword {
    public String loginName;
}
