package com.synelio.yysmy.core.unionrpc.rpcrequestmodel.parammodel.postparma;

/**
 * @Title:充值
 */
public class DepositAccount {

    /**
     * 充值金额
     */
    public String amt;

    /**
     * 支付金额
     */
    public String payAmt;

    /**
     * 充值方式
     */
    public String payType;

}
