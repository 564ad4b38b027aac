package com.synelio.yysmy.core.businessmodules.nbcardaggregatepage.entity;

/**
 * 保证金充值记录
 */

public class AccountDepositRecordBean {

    /** 交易时间 */
    public String tradeTime;

    /** 交易类型 */
    public String tradeType;

    /** 交易金额 */
    public String tradeAmout;

    /** 交易状态 */
    public String transStatus;

    /** 账户类型 */
    public String capital_origin;
}
