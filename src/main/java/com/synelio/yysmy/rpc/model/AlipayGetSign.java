/*
 * Holds one public string, content, which stays null until assigned.
 */
package com.synelio.yysmy.rpc.model;

public class AlipayGetSign {
    public String content;
}
