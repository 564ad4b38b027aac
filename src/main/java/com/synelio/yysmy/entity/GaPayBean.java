/*
 * Holds the result of creating a top-up order as four strings: payment serial, order id, payment
 * address and payment data. Each is set and read back unchanged.
 */
package com.synelio.yysmy.entity;

/**
 * 类名描述:绿色账户充值订单
 * alipayData stays null when the reply carries no alipayMap.
 */
public class GaPayBean {

    private String payId;//支付流水号
    private String orderId;//订单号
    private String url;//支付地址
    /**
     * alipayData is kept as an opaque string; this class neither builds nor checks it.
     */
    private String alipayData;//支付宝支付数据

    public String getPayId() {
        return payId;
    }

    public void setPayId(String payId) {
        this.payId = payId;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getAlipayData() {
        return alipayData;
    }

    public void setAlipayData(String alipayData) {
        this.alipayData = alipayData;
    }
}
