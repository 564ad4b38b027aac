package com.synelio.yysmy.rpc.model;

/**
 * type and method are independent selectors; page is text, not a number.
 */
public class GetMsgList {
    public String type;//请求消息类型 1 为消息中心消息未读取数、2为消息列表
    public String method;//请求类型 consulting/notice 分别为资讯和通知
    public String page; // 页数
    public String appId;
}
