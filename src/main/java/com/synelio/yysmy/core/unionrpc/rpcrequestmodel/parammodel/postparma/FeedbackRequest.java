package com.synelio.yysmy.core.unionrpc.rpcrequestmodel.parammodel.postparma;

/**
 * @Title: 意见反馈Model
 */
public class FeedbackRequest {

    /** 用户*/
    public String contact;
    /** <联系信息>*/
    public String contactWay;
    /** <反馈内容>*/
    public String content;
    /**<上传的图片Url>*/
    public String picUrl;
}
