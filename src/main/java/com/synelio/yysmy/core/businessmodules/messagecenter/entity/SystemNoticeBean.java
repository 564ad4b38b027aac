/*
 * Holds one system notice: title, category type, content and update time, all as strings.
 */
package com.synelio.yysmy.core.businessmodules.messagecenter.entity;

/**
 * 实体  系统通知 的内容
 */
public class SystemNoticeBean {

    public String title;
    public String type; //消息类别
    public String content;
    public String updateTime;
}
