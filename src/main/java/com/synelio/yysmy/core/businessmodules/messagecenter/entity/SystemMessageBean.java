/*
 * Holds one system message entry: icon, name, content, update time and a read flag that defaults
 * to true.
 */
package com.synelio.yysmy.core.businessmodules.messagecenter.entity;

/**
 * 实体  系统消息 logo
 */
public class SystemMessageBean {

    public String icon;
    public String name;
    public String content;
    public String updateTime;
    public boolean isReaded = true; //默认不需要显示未读状态
}
