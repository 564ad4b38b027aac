/*
 * Code and msg strings with a nested RecognizerTokenData, null unless assigned.
 */
package com.synelio.yysmy.rpc.model;

public class RecognizerToken {
    public String code;
    public String msg;
    public RecognizerTokenData data;
}
