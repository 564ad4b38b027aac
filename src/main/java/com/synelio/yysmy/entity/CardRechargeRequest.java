/*
 * Carries the values needed to request a card recharge as strings: phone number, card number,
 * record id, merchant and payment ids, two amounts, the two numbered fields and a card code. The
 * constructor fills eight of the ten fields. merId and payId stay null until their setters are
 * called, so a caller that needs them must set them after construction. No field is checked for
 * length or format here.
 */
package com.synelio.yysmy.entity;

public class CardRechargeRequest {
    private String phoneNum;
    private String cardNum;//卡号20位
    private String rechargeRecordId;
    private String merId;//商户号 15位
    private String payId;// 充值流水号32位
    private String currentAmt;// 供应商充值金额4位
    private String field58;//城市编码
    private String field63;// 密钥索引2位
    /**
     * amt and currentAmt are independent strings, and nothing in this class keeps them consistent
     * with each other.
     */
    private String amt;
    private String cardCode;

    public CardRechargeRequest() {
    }

    /**
     * Takes eight strings and leaves merId and payId unset. The argument order differs from the
     * field order: amt comes after field63, not right after currentAmt. Callers must follow this
     * signature rather than the field list.
     */
    public CardRechargeRequest(String phoneNum, String cardNum, String rechargeRecordId, String currentAmt, String field58, String field63, String amt, String cardCode) {
        this.phoneNum = phoneNum;
        this.cardNum = cardNum;
        this.rechargeRecordId = rechargeRecordId;
        this.currentAmt = currentAmt;
        this.field58 = field58;
        this.field63 = field63;
        this.amt = amt;
        this.cardCode = cardCode;
    }

    public String getField63() {
        return field63;
    }

    public void setField63(String field63) {
        this.field63 = field63;
    }

    public String getPhoneNum() {
        return phoneNum;
    }

    public void setPhoneNum(String phoneNum) {
        this.phoneNum = phoneNum;
    }

    public String getCardNum() {
        return cardNum;
    }

    public void setCardNum(String cardNum) {
        this.cardNum = cardNum;
    }

    public String getRechargeRecordId() {
        return rechargeRecordId;
    }

    public void setRechargeRecordId(String rechargeRecordId) {
        this.rechargeRecordId = rechargeRecordId;
    }

    public String getMerId() {
        return merId;
    }

    public void setMerId(String merId) {
        this.merId = merId;
    }

    public String getPayId() {
        return payId;
    }

    public void setPayId(String payId) {
        this.payId = payId;
    }

    public String getCurrentAmt() {
        return currentAmt;
    }

    public void setCurrentAmt(String currentAmt) {
        this.currentAmt = currentAmt;
    }

    public String getField58() {
        return field58;
    }

    public void setField58(String field58) {
        this.field58 = field58;
    }

    public String getAmt() {
        return amt;
    }

    public void setAmt(String amt) {
        this.amt = amt;
    }

    public String getCardCode() {
        return cardCode;
    }

    public void setCardCode(String cardCode) {
        this.cardCode = cardCode;
    }

    /**
     * Lists all ten fields, including merId and payId. A field that was never set appears as
     * 'null', which makes a missing merchant or payment id easy to spot in logs.
     */
    @Override
    public String toString() {
        return "CardRechargeRequest{" +
                "phoneNum='" + phoneNum + '\'' +
                ", cardNum='" + cardNum + '\'' +
                ", rechargeRecordId='" + rechargeRecordId + '\'' +
                ", merId='" + merId + '\'' +
                ", payId='" + payId + '\'' +
                ", currentAmt='" + currentAmt + '\'' +
                ", field58='" + field58 + '\'' +
                ", field63='" + field63 + '\'' +
                ", amt='" + amt + '\'' +
                ", cardCode='" + cardCode + '\'' +
                '}';
    }
}
