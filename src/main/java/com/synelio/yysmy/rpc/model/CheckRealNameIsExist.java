/*
 * Pairs certNbr with realName as public strings, both null when unset.
 */
package com.synelio.yysmy.rpc.model;

public class CheckRealNameIsExist {
    public String certNbr;
    public String realName;
}
