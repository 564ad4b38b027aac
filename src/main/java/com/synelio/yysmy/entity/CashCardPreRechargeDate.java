/*
 * Collects the values of a cash-card pre-recharge step as strings: MAC, application info, issuer
 * data, trade sequence number, date-time and interaction feature. appInfoData is the only field
 * with a starting value; every other field is null until the constructor or a setter fills it. The
 * class only stores and returns these strings and builds a text dump of them.
 */
package com.synelio.yysmy.entity;

public class CashCardPreRechargeDate {
    private String mac1;  //联机MAC
    /**
     * This starting "80" survives only in objects made with the no-argument constructor. The
     * six-argument constructor overwrites it with whatever is passed, including null.
     */
    private String appInfoData = "80"; //应用信息数据
    private String issuerAppData; // 发卡行应用数据
    private String onlineTradeNum; //联机交易序号
    private String tradeDate; //联机交易日期 时间
    private String appInteractFeature; // 应用交互特征

    public CashCardPreRechargeDate() {
    }

    public CashCardPreRechargeDate(String mac1, String appInfoData, String issuerAppData, String onlineTradeNum, String tradeDate, String appInteractFeature) {
        this.mac1 = mac1;
        this.appInfoData = appInfoData;
        this.issuerAppData = issuerAppData;
        this.onlineTradeNum = onlineTradeNum;
        this.tradeDate = tradeDate;
        this.appInteractFeature = appInteractFeature;
    }

    public String getMac1() {
        return mac1;
    }

    public void setMac1(String mac1) {
        this.mac1 = mac1;
    }

    public String getAppInfoData() {
        return appInfoData;
    }

    public void setAppInfoData(String appInfoData) {
        this.appInfoData = appInfoData;
    }

    public String getIssuerAppData() {
        return issuerAppData;
    }

    public void setIssuerAppData(String issuerAppData) {
        this.issuerAppData = issuerAppData;
    }

    public String getOnlineTradeNum() {
        return onlineTradeNum;
    }

    public void setOnlineTradeNum(String onlineTradeNum) {
        this.onlineTradeNum = onlineTradeNum;
    }

    public String getTradeDate() {
        return tradeDate;
    }

    public void setTradeDate(String tradeDate) {
        this.tradeDate = tradeDate;
    }

    public String getAppInteractFeature() {
        return appInteractFeature;
    }

    public void setAppInteractFeature(String appInteractFeature) {
        this.appInteractFeature = appInteractFeature;
    }

    /**
     * Prints the six fields in declaration order. Unset fields appear as 'null', except
     * appInfoData, which shows '80' unless it was replaced.
     */
    @Override
    public String toString() {
        return "CashCardPreRechargeDate{" +
                "mac1='" + mac1 + '\'' +
                ", appInfoData='" + appInfoData + '\'' +
                ", issuerAppData='" + issuerAppData + '\'' +
                ", onlineTradeNum='" + onlineTradeNum + '\'' +
                ", tradeDate='" + tradeDate + '\'' +
                ", appInteractFeature='" + appInteractFeature + '\'' +
                '}';
    }
}
