/*
 * Holds one question and its reply, with the question time and update time stored as strings.
 */
package com.synelio.yysmy.core.businessmodules.messagecenter.entity;

/**
 * 实体  我的消息  问题答复 的内容
 */
public class CustomerAssistantBean {

    public String questionTime;
    public String questionContent;
    public String replyContent;
    public String updateTime;
}
