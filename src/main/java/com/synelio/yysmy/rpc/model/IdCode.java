/*
 * Holds only a loginName string, public and null until assigned.
 */
package com.synelio.yysmy.rpc.model;

public class IdCode {
    public String loginName;//登录名
}
