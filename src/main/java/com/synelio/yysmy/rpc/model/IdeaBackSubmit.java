/*
 * Declares the same five string fields as FeedBackModel, in different order.
 */
package com.synelio.yysmy.rpc.model;

public class IdeaBackSubmit {
    public String qaPic;
    public String qrName;
    public String content;
    public String contactWay;
    public String pubUserId;
}
