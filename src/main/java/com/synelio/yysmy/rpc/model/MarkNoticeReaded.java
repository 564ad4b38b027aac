/*
 * Pairs pubUserId with noticeId; both are public strings without methods.
 */
package com.synelio.yysmy.rpc.model;

public class MarkNoticeReaded {
    public String pubUserId;
    public String noticeId;
}
