/*
 * Holds a card's pre-recharge reply as separate strings, so a caller can read the balance,
 * sequence number, key version, algorithm tag, random value and MAC1 by name. An instance is
 * filled all at once through the six-argument constructor or one field at a time through setters.
 * Nothing here parses, pads or checks a value, so the digit widths noted on the fields hold only
 * if whoever fills the object keeps them.
 */
package com.synelio.yysmy.entity;

public class CardPreRechargeData {

    private String balance;//当前余额 8位
    private String onlineTradeNum;//联机交易序号4位
    private String pwdVersion;//密钥版本号 2位
    private String algorithmTag;// 算法标识2位
    private String pseudoRandomNumber;//伪随机数 8位
    private String mac1;// mac1值 8位

    public CardPreRechargeData() {
    }

    /**
     * Arguments are stored in declaration order. Every parameter is a String, so swapping two
     * adjacent arguments still compiles and puts the values in the wrong fields.
     */
    public CardPreRechargeData(String balance, String onlineTradeNum, String pwdVersion, String algorithmTag, String pseudoRandomNumber, String mac1) {
        this.balance = balance;
        this.onlineTradeNum = onlineTradeNum;
        this.pwdVersion = pwdVersion;
        this.algorithmTag = algorithmTag;
        this.pseudoRandomNumber = pseudoRandomNumber;
        this.mac1 = mac1;
    }

    /**
     * Prints all six fields in declaration order, each in single quotes; an unset field shows as
     * 'null'.
     */
    @Override
    public String toString() {
        return "CardPreRechargeData{" +
                "balance='" + balance + '\'' +
                ", onlineTradeNum='" + onlineTradeNum + '\'' +
                ", pwdVersion='" + pwdVersion + '\'' +
                ", algorithmTag='" + algorithmTag + '\'' +
                ", pseudoRandomNumber='" + pseudoRandomNumber + '\'' +
                ", mac1='" + mac1 + '\'' +
                '}';
    }

    public String getBalance() {
        return balance;
    }

    public void setBalance(String balance) {
        this.balance = balance;
    }

    public String getOnlineTradeNum() {
        return onlineTradeNum;
    }

    public void setOnlineTradeNum(String onlineTradeNum) {
        this.onlineTradeNum = onlineTradeNum;
    }

    public String getPwdVersion() {
        return pwdVersion;
    }

    public void setPwdVersion(String pwdVersion) {
        this.pwdVersion = pwdVersion;
    }

    public String getAlgorithmTag() {
        return algorithmTag;
    }

    public void setAlgorithmTag(String algorithmTag) {
        this.algorithmTag = algorithmTag;
    }

    public String getPseudoRandomNumber() {
        return pseudoRandomNumber;
    }

    public void setPseudoRandomNumber(String pseudoRandomNumber) {
        this.pseudoRandomNumber = pseudoRandomNumber;
    }


    public String getMac1() {
        return mac1;
    }

    public void setMac1(String mac1) {
        this.mac1 = mac1;
    }
}
