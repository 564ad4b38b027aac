/*
 * Wraps a single public inputPhone string, null until it is set.
 */
package com.synelio.yysmy.rpc.model;

public class CreateRandomCodeNew {
    public String inputPhone;
}
