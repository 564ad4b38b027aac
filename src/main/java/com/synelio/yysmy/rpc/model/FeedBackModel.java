/*
 * Holds feedback content, contact strings, user id and qaPic as public strings.
 */
package com.synelio.yysmy.rpc.model;

public class FeedBackModel {
    public String content;
    public String qrName; //qq或微信号
    public String contactWay;  //手机号
    public String pubUserId;   //userid
    public String qaPic;
}
