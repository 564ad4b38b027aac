package com.synelio.yysmy.entity;

/**
 * 类名描述:NFC卡交易记录（列表展示用）
 * The amount is kept as the text the caller formatted, without a sign.
 */
public class NFCTradeInfo {

    private String tradeDate;//交易日期
    private String tradeTime;//交易时间
    private String tradeSum;//交易金额

    public NFCTradeInfo(String tradeDate, String tradeTime, String tradeSum) {
        this.tradeDate = tradeDate;
        this.tradeTime = tradeTime;
        this.tradeSum = tradeSum;
    }

    public String getTradeDate() {
        return tradeDate;
    }

    public String getTradeTime() {
        return tradeTime;
    }

    public String getTradeSum() {
        return tradeSum;
    }
}
