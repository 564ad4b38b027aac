/*
 * Holds one trade record as nine strings: date, time, permissionMoney, otherMoney, terminal code,
 * currency code, merchant name, trade type and atc. An instance is filled through the full
 * constructor or the setters, or rebuilt from a Parcel. writeToParcel and the Parcel constructor
 * share one field order, with tradeDate first and atc last. No value is parsed or checked here, so
 * amounts and codes keep whatever text format the producer used.
 */
package com.synelio.yysmy.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class ECashTradeRecord implements Parcelable {

    private String tradeDate;
    private String tradeTime;
    private String permissionMoney;
    private String otherMoney;
    private String terminalCode;
    private String tradeCurrencyCode;
    private String merchantName;
    private String tradeType;
    private String atc;

    /**
     * Leaves all nine fields null for the setters to fill.
     */
    public ECashTradeRecord() {
    }

    /**
     * Takes the nine values in the same order they are parcelled. Every parameter is a String, so
     * swapped arguments such as permissionMoney and otherMoney compile without any warning.
     */
    public ECashTradeRecord(String tradeDate, String tradeTime, String permissionMoney, String otherMoney, String terminalCode, String tradeCurrencyCode, String merchantName, String tradeType, String atc) {
        this.tradeDate = tradeDate;
        this.tradeTime = tradeTime;
        this.permissionMoney = permissionMoney;
        this.otherMoney = otherMoney;
        this.terminalCode = terminalCode;
        this.tradeCurrencyCode = tradeCurrencyCode;
        this.merchantName = merchantName;
        this.tradeType = tradeType;
        this.atc = atc;
    }

    /**
     * Reads the fields in the exact order writeToParcel writes them. A Parcel holds values by
     * position, so adding a field to only one of the two methods would push every later value into
     * the wrong field.
     */
    protected ECashTradeRecord(Parcel in) {
        this.tradeDate = in.readString();
        this.tradeTime = in.readString();
        this.permissionMoney = in.readString();
        this.otherMoney = in.readString();
        this.terminalCode = in.readString();
        this.tradeCurrencyCode = in.readString();
        this.merchantName = in.readString();
        this.tradeType = in.readString();
        this.atc = in.readString();
    }

    /**
     * The platform looks this up as CREATOR. It builds each instance through the Parcel
     * constructor and allocates typed arrays when a list is unparcelled.
     */
    public static final Creator<ECashTradeRecord> CREATOR = new Creator<ECashTradeRecord>() {
        @Override
        public ECashTradeRecord createFromParcel(Parcel in) {
            return new ECashTradeRecord(in);
        }

        @Override
        public ECashTradeRecord[] newArray(int size) {
            return new ECashTradeRecord[size];
        }
    };

    /**
     * Returns 0 because only strings are written and no file descriptors are carried.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.tradeDate);
        dest.writeString(this.tradeTime);
        dest.writeString(this.permissionMoney);
        dest.writeString(this.otherMoney);
        dest.writeString(this.terminalCode);
        dest.writeString(this.tradeCurrencyCode);
        dest.writeString(this.merchantName);
        dest.writeString(this.tradeType);
        dest.writeString(this.atc);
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

    public String getPermissionMoney() {
        return permissionMoney;
    }

    public void setPermissionMoney(String permissionMoney) {
        this.permissionMoney = permissionMoney;
    }

    public String getOtherMoney() {
        return otherMoney;
    }

    public void setOtherMoney(String otherMoney) {
        this.otherMoney = otherMoney;
    }

    public String getTerminalCode() {
        return terminalCode;
    }

    public void setTerminalCode(String terminalCode) {
        this.terminalCode = terminalCode;
    }

    public String getTradeCurrencyCode() {
        return tradeCurrencyCode;
    }

    public void setTradeCurrencyCode(String tradeCurrencyCode) {
        this.tradeCurrencyCode = tradeCurrencyCode;
    }

    public String getMerchantName() {
        return merchantName;
    }

    public void setMerchantName(String merchantName) {
        this.merchantName = merchantName;
    }

    public String getTradeType() {
        return tradeType;
    }

    public void setTradeType(String tradeType) {
        this.tradeType = tradeType;
    }

    public String getAtc() {
        return atc;
    }

    public void setAtc(String atc) {
        this.atc = atc;
    }
}
