/*
 * Holds a rental order number, trade serial and parking duration as strings, with only the
 * duration readable back through a getter.
 */
package com.synelio.yysmy.entity;

/**
 * 类名描述:绿色租车订单及停车时长
 */
public class RentInfoBean {

    private String orderNo;//订单号
    private String tradeId;//交易流水号
    private String time;//停车时长

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public void setTradeId(String tradeId) {
        this.tradeId = tradeId;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }
}
