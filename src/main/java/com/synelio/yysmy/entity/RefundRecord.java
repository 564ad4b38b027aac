/*
 * Holds one withdrawal record as ten strings filled through setters. Every field except type and
 * payee name can be read back through a getter. No value is parsed or checked.
 */
package com.synelio.yysmy.entity;

/**
 * 类名描述:绿色账户提现记录
 */
public class RefundRecord {

    private String tradeType;//交易类型
    private String tradeTime;//交易时间
    /**
     * The amount is text, so totals or comparisons need a parse first.
     */
    private String withdrawAmout;//提现金额
    private String withdrawStatus;//提现状态
    private String payAccount;//收款账号
    private String payName;//收款人
    /**
     * The channel code is stored and returned as a raw string, so comparing it against "00", "01"
     * or "02" must use string equality, not ==.
     */
    private String withdrawFlag;//提现渠道: 00普通提现 01极速提现 02网银提现
    private String tradeInfo;//交易说明
    private String merchantSeq;//商户流水号
    private String payBankName;//收款银行

    public void setTradeType(String tradeType) {
        this.tradeType = tradeType;
    }

    public String getTradeTime() {
        return tradeTime;
    }

    public void setTradeTime(String tradeTime) {
        this.tradeTime = tradeTime;
    }

    public String getWithdrawAmout() {
        return withdrawAmout;
    }

    public void setWithdrawAmout(String withdrawAmout) {
        this.withdrawAmout = withdrawAmout;
    }

    public String getWithdrawStatus() {
        return withdrawStatus;
    }

    public void setWithdrawStatus(String withdrawStatus) {
        this.withdrawStatus = withdrawStatus;
    }

    public String getPayAccount() {
        return payAccount;
    }

    public void setPayAccount(String payAccount) {
        this.payAccount = payAccount;
    }

    public void setPayName(String payName) {
        this.payName = payName;
    }

    public String getWithdrawFlag() {
        return withdrawFlag;
    }

    public void setWithdrawFlag(String withdrawFlag) {
        this.withdrawFlag = withdrawFlag;
    }

    public String getTradeInfo() {
        return tradeInfo;
    }

    public void setTradeInfo(String tradeInfo) {
        this.tradeInfo = tradeInfo;
    }

    public String getMerchantSeq() {
        return merchantSeq;
    }

    public void setMerchantSeq(String merchantSeq) {
        this.merchantSeq = merchantSeq;
    }

    public String getPayBankName() {
        return payBankName;
    }

    public void setPayBankName(String payBankName) {
        this.payBankName = payBankName;
    }
}
