/*
 * Holds one rental bill as eight strings set one by one through setters, with getters for amount,
 * status, return time, duration and end station. Nothing is parsed or validated, so an absent
 * value stays null and callers must handle that.
 */
package com.synelio.yysmy.entity;

/**
 * 类名描述:租车账单信息
 * End station, duration and return time stay null when the reply leaves them out.
 */
public class BillBean {

    private String phonenum;//手机号
    /**
     * The amount is kept as text, so any arithmetic or formatting has to parse it first.
     */
    private String tradeSum;//交易金额
    private String tradeId;//交易流水号
    private String rentStatus;//租车状态
    private String rentTime;//租车时间
    private String returnTime;//还车时间
    /**
     * Duration arrives as a ready-made string and is not computed here from the rent and return
     * times.
     */
    private String durationTime;//租车时长
    private String endStation;//还车站点

    public void setPhonenum(String phonenum) {
        this.phonenum = phonenum;
    }

    public String getTradeSum() {
        return tradeSum;
    }

    public void setTradeSum(String tradeSum) {
        this.tradeSum = tradeSum;
    }

    public void setTradeId(String tradeId) {
        this.tradeId = tradeId;
    }

    public String getRentStatus() {
        return rentStatus;
    }

    public void setRentStatus(String rentStatus) {
        this.rentStatus = rentStatus;
    }

    public void setRentTime(String rentTime) {
        this.rentTime = rentTime;
    }

    public String getReturnTime() {
        return returnTime;
    }

    public void setReturnTime(String returnTime) {
        this.returnTime = returnTime;
    }

    public String getDurationTime() {
        return durationTime;
    }

    public void setDurationTime(String durationTime) {
        this.durationTime = durationTime;
    }

    public String getEndStation() {
        return endStation;
    }

    public void setEndStation(String endStation) {
        this.endStation = endStation;
    }
}
