/*
 * Holds one account transaction row as five strings, each with a getter and a setter and no
 * conversion.
 */
package com.synelio.yysmy.entity;

/**
 * 类名描述:绿色账户交易记录
 */
public class GaRecordBean {

    /**
     * Amount and fund direction are separate fields, so a signed display needs both values.
     */
    private String amt;//交易金额
    private String tradeTime;//交易时间
    private String tradeType;//交易类型
    private String tradeStatus;//交易状态
    /**
     * Direction is kept as raw text, with no mapping to a label in this class.
     */
    private String capital_discharge;//资金流向

    public String getAmt() {
        return amt;
    }

    public void setAmt(String amt) {
        this.amt = amt;
    }

    public String getTradeTime() {
        return tradeTime;
    }

    public void setTradeTime(String tradeTime) {
        this.tradeTime = tradeTime;
    }

    public String getTradeType() {
        return tradeType;
    }

    public void setTradeType(String tradeType) {
        this.tradeType = tradeType;
    }

    public String getTradeStatus() {
        return tradeStatus;
    }

    public void setTradeStatus(String tradeStatus) {
        this.tradeStatus = tradeStatus;
    }

    public String getCapital_discharge() {
        return capital_discharge;
    }

    public void setCapital_discharge(String capital_discharge) {
        this.capital_discharge = capital_discharge;
    }
}
