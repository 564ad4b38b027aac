/*
 * Holds a single payment serial string exposed through a getter.
 */
package com.synelio.yysmy.entity;

/**
 * 类名描述:押金支付信息
 */
public class EarnestMoneyBean {

    private String payId;//支付流水号

    public String getPayId() {
        return payId;
    }
}
