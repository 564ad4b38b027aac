/*
 * Holds one app-service message row: image URL, title, text, time and a read flag that defaults to
 * true.
 */
package com.synelio.yysmy.core.businessmodules.messagecenter.entity;

/**
 * 实体  应用服务消息cell
 */
public class AppServiceBean {
    public String imageUrl;
    public String title;
    public String content;
    public String time;
    public boolean isReaded = true; //默认不需要显示未读状态
}
