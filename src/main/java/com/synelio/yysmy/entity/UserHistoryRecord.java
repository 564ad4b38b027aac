/*
 * One recharge history record with many String fields describing order, card, amounts and states.
 * The six-argument constructor fills amount, card number, three card types and trade time and
 * leaves the rest null. Only some fields have accessors, and toString prints the same six fields
 * the constructor sets.
 */
package com.synelio.yysmy.entity;

public class UserHistoryRecord {

    private String orderState;
    private String stepState;
    private String mainCardType;
    private String rechState;
    private String imei;
    private String rechargeRecordId;
    private String userId;
    private String afterRechAmt;
    private String onlineTradeNum;
    private String field58req;
    private String phoneNum;
    private String field58rsp;
    private String cardNo;
    private String batchNo;
    /**
     * Amounts, including beforeRechAmt and afterRechAmt, are kept as text. Nothing here computes
     * or checks that after equals before plus amt.
     */
    private String amt;
    private String payType;
    private String rechargeCserialNum;
    private String cardType;
    private String tac;
    private String childCardType;
    private String beforeRechAmt;
    private String areaCode;

    private String tradeTime;

    public UserHistoryRecord() {
    }

    /**
     * Parameter order differs from the field declaration order. All are Strings, so a swap
     * compiles without error.
     */
    public UserHistoryRecord(String amt, String cardNo, String cardType, String childCardType, String mainCardType, String tradeTime) {
        this.amt = amt;
        this.cardNo = cardNo;
        this.cardType = cardType;
        this.childCardType = childCardType;
        this.mainCardType = mainCardType;
        this.tradeTime = tradeTime;
    }

    public String getAmt() {
        return amt;
    }

    public void setAmt(String amt) {
        this.amt = amt;
    }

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

    public String getChildCardType() {
        return childCardType;
    }

    public void setChildCardType(String childCardType) {
        this.childCardType = childCardType;
    }

    public String getMainCardType() {
        return mainCardType;
    }

    public void setMainCardType(String mainCardType) {
        this.mainCardType = mainCardType;
    }

    public String getTradeTime() {
        return tradeTime;
    }

    public void setTradeTime(String tradeTime) {
        this.tradeTime = tradeTime;
    }
    public String getOrderState() {
        return orderState;
    }

    public void setOrderState(String orderState) {
        this.orderState = orderState;
    }

    public String getStepState() {
        return stepState;
    }

    public void setStepState(String stepState) {
        this.stepState = stepState;
    }

    public String getRechState() {
        return rechState;
    }

    public void setRechState(String rechState) {
        this.rechState = rechState;
    }

    public String getRechargeRecordId() {
        return rechargeRecordId;
    }

    public void setRechargeRecordId(String rechargeRecordId) {
        this.rechargeRecordId = rechargeRecordId;
    }

    public String getAfterRechAmt() {
        return afterRechAmt;
    }

    public void setAfterRechAmt(String afterRechAmt) {
        this.afterRechAmt = afterRechAmt;
    }


    /**
     * Prints only the six constructor fields. State, record id and balances are not shown.
     */
    @Override
    public String toString() {
        return "UserHistoryRecord{" +
                "amt='" + amt + '\'' +
                ", cardNo='" + cardNo + '\'' +
                ", cardType='" + cardType + '\'' +
                ", childCardType='" + childCardType + '\'' +
                ", mainCardType='" + mainCardType + '\'' +
                ", tradeTime='" + tradeTime + '\'' +
                '}';
    }
}
