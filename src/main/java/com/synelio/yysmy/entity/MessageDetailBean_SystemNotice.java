package com.synelio.yysmy.entity;

/**
 * 系统公告详情项
 * type is the notice type the adapter switches on (1 or 2).
 */
public class MessageDetailBean_SystemNotice {
    public String time;//时间
    public String title;//标题
    public String content;//内容
    public int type;//公告类型

    public String getTime() {
        return time;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }
}
