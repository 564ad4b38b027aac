/*
 * Pairs one customer question with its reply, each with its own time. The values live in public
 * fields that callers may set directly, and the getters read them back.
 */
package com.synelio.yysmy.entity;

/**
 * 客服助手消息详情项：一条提问和它的回复
 */
public class MessageDetailBean_CustomerAssistant {
    public String time;//回复时间
    public String questionTime;//提问时间
    public String question;//提问内容
    public String response;//回复内容

    public String getTime() {
        return time;
    }

    public String getQuestionTime() {
        return questionTime;
    }

    public String getQuestion() {
        return question;
    }

    public String getResponse() {
        return response;
    }
}
