/*
 * Holds pubUserId, paging strings page and rows, and a timeStamp string.
 */
package com.synelio.yysmy.rpc.model;

public class MsgBoxList {
    public String pubUserId;
    public String page;
    public String rows;
    public String timeStamp;
}
