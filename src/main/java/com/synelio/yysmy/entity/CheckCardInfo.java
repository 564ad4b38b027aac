/*
 * Holds one card binding review record as five strings, each with a getter and setter and none
 * parsed.
 */
package com.synelio.yysmy.entity;

/**
 * 类名描述:绑卡审核信息
 */
public class CheckCardInfo {

    private String cardNo;//卡号
    private String cardType;//卡类型
    private String createTime;//申请时间
    private String detail;//审核说明
    /**
     * Status is kept as raw text, and no mapping to a display label takes place in this class.
     */
    private String status;//审核状态

    public String getCardNo() {
        return cardNo;
    }

    public void setCardNo(String cardNo) {
        this.cardNo = cardNo;
    }

    public String getCardType() {
        return cardType;
    }

    public void setCardType(String cardType) {
        this.cardType = cardType;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getDetail() {
        return detail;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
