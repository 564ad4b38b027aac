/*
 * Holds one record of seven strings: oldSum, newSum, a trade date and time, and three further
 * details. It can be built from four or seven values, filled through setters, or rebuilt from a
 * Parcel. writeToParcel and the Parcel constructor share one field order that must stay aligned.
 * Nothing here computes a difference between the two sums or checks that either one parses as a
 * number.
 */
package com.synelio.yysmy.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class ECashRechargeRecord implements Parcelable {

    private String oldSum;
    private String newSum;
    private String tradeDate;
    private String tradeTime;
    private String terminalCode;//终端号
    private String atc; //卡交易序号
    private String merchantName;//商户名称

    public ECashRechargeRecord() {
    }

    /**
     * Sets only the first four fields. terminalCode, atc and merchantName stay null; they are
     * written to a Parcel as null and read back as null.
     */
    public ECashRechargeRecord(String oldSum, String newSum, String tradeDate, String tradeTime) {
        this.oldSum = oldSum;
        this.newSum = newSum;
        this.tradeDate = tradeDate;
        this.tradeTime = tradeTime;
    }

    /**
     * Fills all seven fields; its first four parameters come in the same order as the shorter
     * constructor's.
     */
    public ECashRechargeRecord(String oldSum, String newSum, String tradeDate, String tradeTime, String terminalCode, String atc, String merchantName) {
        this.oldSum = oldSum;
        this.newSum = newSum;
        this.tradeDate = tradeDate;
        this.tradeTime = tradeTime;
        this.terminalCode = terminalCode;
        this.atc = atc;
        this.merchantName = merchantName;
    }

    /**
     * Reads the seven values in the order writeToParcel writes them. A new field must go at the
     * same position in both methods, or every later value shifts into the wrong field.
     */
    protected ECashRechargeRecord(Parcel in) {
        this.oldSum = in.readString();
        this.newSum = in.readString();
        this.tradeDate = in.readString();
        this.tradeTime = in.readString();
        this.terminalCode = in.readString();
        this.atc = in.readString();
        this.merchantName = in.readString();
    }

    /**
     * The platform finds this field by the name CREATOR when it unparcels; it passes the Parcel to
     * the protected constructor.
     */
    public static final Creator<ECashRechargeRecord> CREATOR = new Creator<ECashRechargeRecord>() {
        @Override
        public ECashRechargeRecord createFromParcel(Parcel in) {
            return new ECashRechargeRecord(in);
        }

        @Override
        public ECashRechargeRecord[] newArray(int size) {
            return new ECashRechargeRecord[size];
        }
    };

    public String getOldSum() {
        return oldSum;
    }

    public void setOldSum(String oldSum) {
        this.oldSum = oldSum;
    }

    public String getNewSum() {
        return newSum;
    }

    public void setNewSum(String newSum) {
        this.newSum = newSum;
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

    public String getTerminalCode() {
        return terminalCode;
    }

    public void setTerminalCode(String terminalCode) {
        this.terminalCode = terminalCode;
    }

    public String getAtc() {
        return atc;
    }

    public void setAtc(String atc) {
        this.atc = atc;
    }

    public String getMerchantName() {
        return merchantName;
    }

    public void setMerchantName(String merchantName) {
        this.merchantName = merchantName;
    }

    /**
     * Prints all seven fields quoted, in declaration order; unset fields appear as 'null'.
     */
    @Override
    public String toString() {
        return "ECashRechargeRecord{" +
                "oldSum='" + oldSum + '\'' +
                ", newSum='" + newSum + '\'' +
                ", tradeDate='" + tradeDate + '\'' +
                ", tradeTime='" + tradeTime + '\'' +
                ", terminalCode='" + terminalCode + '\'' +
                ", atc='" + atc + '\'' +
                ", merchantName='" + merchantName + '\'' +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.oldSum);
        dest.writeString(this.newSum);
        dest.writeString(this.tradeDate);
        dest.writeString(this.tradeTime);
        dest.writeString(this.terminalCode);
        dest.writeString(this.atc);
        dest.writeString(this.merchantName);
    }
}
