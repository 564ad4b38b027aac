/*
 * Describes one card trade, with sequence number, amount, type, terminal number, date and time all
 * kept as strings. It implements Android's Parcelable, so an instance can be passed between
 * components in an Intent or Bundle. writeToParcel and the Parcel constructor form a pair: each
 * writes or reads the six strings in the same fixed order. The CREATOR field is what the platform
 * calls to rebuild an instance on the receiving side.
 */
package com.synelio.yysmy.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class CardTradeRecord  implements Parcelable {
    private String consumNum;//消费序号
    private String tradeSum;//交易金额 以元为单位
    private String tradeType;   //交易类型
    private String terminalMachineNum;  //终端机器编号
    private String tradeDate;   //交易日期yyyyMMdd
    private String tradeTime;   //交易时间HHmmss

    public CardTradeRecord() {
    }

    /**
     * Short form for when only the amount, date and time are known. consumNum, tradeType and
     * terminalMachineNum stay null, and Parcel.writeString and readString carry them through as
     * null.
     */
    public CardTradeRecord(String tradeSum, String tradeDate, String tradeTime) {
        this.tradeSum = tradeSum;
        this.tradeDate = tradeDate;
        this.tradeTime = tradeTime;
    }

    public CardTradeRecord(String consumNum, String tradeSum, String tradeType, String terminalMachineNum, String tradeDate, String tradeTime) {
        this.consumNum = consumNum;
        this.tradeSum = tradeSum;
        this.tradeType = tradeType;
        this.terminalMachineNum = terminalMachineNum;
        this.tradeDate = tradeDate;
        this.tradeTime = tradeTime;
    }

    /**
     * Must read the fields in exactly the order writeToParcel writes them. Every field is a
     * String, so a mismatch would not fail; it would quietly put, for example, the amount into
     * consumNum.
     */
    protected CardTradeRecord(Parcel in) {
        consumNum = in.readString();
        tradeSum = in.readString();
        tradeType = in.readString();
        terminalMachineNum = in.readString();
        tradeDate = in.readString();
        tradeTime = in.readString();
    }

    /**
     * Android finds this field by name, so it must stay public, static and named CREATOR. newArray
     * returns an array of the requested size with every slot null.
     */
    public static final Creator<CardTradeRecord> CREATOR = new Creator<CardTradeRecord>() {
        @Override
        public CardTradeRecord createFromParcel(Parcel in) {
            return new CardTradeRecord(in);
        }

        @Override
        public CardTradeRecord[] newArray(int size) {
            return new CardTradeRecord[size];
        }
    };

    /**
     * Zero tells the platform that the parcel holds no file descriptors, which holds here because
     * only strings are written.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(consumNum);
        dest.writeString(tradeSum);
        dest.writeString(tradeType);
        dest.writeString(terminalMachineNum);
        dest.writeString(tradeDate);
        dest.writeString(tradeTime);
    }

    public String getConsumNum() {
        return consumNum;
    }

    public void setConsumNum(String consumNum) {
        this.consumNum = consumNum;
    }

    public String getTradeSum() {
        return tradeSum;
    }

    public void setTradeSum(String tradeSum) {
        this.tradeSum = tradeSum;
    }

    public String getTradeType() {
        return tradeType;
    }

    public void setTradeType(String tradeType) {
        this.tradeType = tradeType;
    }

    public String getTerminalMachineNum() {
        return terminalMachineNum;
    }

    public void setTerminalMachineNum(String terminalMachineNum) {
        this.terminalMachineNum = terminalMachineNum;
    }

    public String getTradeDate() {
        return tradeDate;
    }

    public void setTradeDate(String tradeDate) {
        this.tradeDate = tradeDate;
    }

    public String getTradeTime() {
        return tradeTime;
    }

    public void setTradeTime(String tradeTime) {
        this.tradeTime = tradeTime;
    }
}
