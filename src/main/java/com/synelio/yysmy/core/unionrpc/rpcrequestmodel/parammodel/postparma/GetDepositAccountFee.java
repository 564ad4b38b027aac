package com.synelio.yysmy.core.unionrpc.rpcrequestmodel.parammodel.postparma;

/**
 * @Title: 获取充值费用
 */
public class GetDepositAccountFee {

    /**
     * 充值金额
     */
    public String amout;


    /**
     * 充值方式
     */
    public String payType;
}
