/*
 * Holds one bike rental record as sixteen strings and moves it between Android components as a
 * Parcelable. Setters fill the fields, and writeToParcel then writes all sixteen in a fixed
 * sequence. The protected Parcel constructor reads them back in that same sequence, and CREATOR
 * lets the platform rebuild single records or arrays. Every field except the phone number has a
 * getter, and no value is parsed or checked, so fields missing from the source stay null through a
 * parcel round trip.
 */
package com.synelio.yysmy.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 类名描述:租车记录
 * Parcelable so a record can be handed to OrderInfoActivity and RentPayActivity.
 */
public class RentRecord implements Parcelable {

    private String phonenum;//手机号
    /**
     * The amount is text, so any fare calculation or formatting needs a parse first.
     */
    private String tradeSum;//交易金额
    private String tradeId;//交易流水号
    private String rentTime;//租车时长
    private String rentStatus;//租车状态
    private String startStation;//租车站点
    private String endStation;//还车站点
    private String startTime;//租车时间
    private String endTime;//还车时间
    private String bikeId;//车辆编号
    private String rentSiteCode;//租车站点编号
    private String returnSiteCode;//还车站点编号
    private String rentLockId;//租车锁桩编号
    private String returnLockId;//还车锁桩编号
    /**
     * Stored as the raw status string; this class does not decide whether a return was overdue.
     */
    private String onrStatus;//正常还车还是逾期还车
    private String cardNo;//卡号

    /**
     * Leaves all fields null for the setters to fill.
     */
    public RentRecord() {
    }

    /**
     * Reads the sixteen strings in exactly the order writeToParcel writes them, phonenum first and
     * cardNo last. Because every field is a String, a mismatch raises no error and only shifts
     * values; for example, swapping the rentTime and startTime reads would put the start time
     * where the duration belongs.
     */
    protected RentRecord(Parcel in) {
        this.phonenum = in.readString();
        this.tradeSum = in.readString();
        this.tradeId = in.readString();
        this.rentTime = in.readString();
        this.rentStatus = in.readString();
        this.startStation = in.readString();
        this.endStation = in.readString();
        this.startTime = in.readString();
        this.endTime = in.readString();
        this.bikeId = in.readString();
        this.rentSiteCode = in.readString();
        this.returnSiteCode = in.readString();
        this.rentLockId = in.readString();
        this.returnLockId = in.readString();
        this.onrStatus = in.readString();
        this.cardNo = in.readString();
    }

    /**
     * The platform reads this public static field by name to unparcel. newArray returns a typed
     * array of the given size with null slots.
     */
    public static final Creator<RentRecord> CREATOR = new Creator<RentRecord>() {
        @Override
        public RentRecord createFromParcel(Parcel in) {
            return new RentRecord(in);
        }

        @Override
        public RentRecord[] newArray(int size) {
            return new RentRecord[size];
        }
    };

    /**
     * 0 marks that no file descriptors are written, matching the string-only content.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes the fields in the order the Parcel constructor reads them back.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeString accepts null, so an unset field is carried across as null and readString
        // returns null for it on the other side.
        dest.writeString(this.phonenum);
        dest.writeString(this.tradeSum);
        dest.writeString(this.tradeId);
        dest.writeString(this.rentTime);
        dest.writeString(this.rentStatus);
        dest.writeString(this.startStation);
        dest.writeString(this.endStation);
        dest.writeString(this.startTime);
        dest.writeString(this.endTime);
        dest.writeString(this.bikeId);
        dest.writeString(this.rentSiteCode);
        dest.writeString(this.returnSiteCode);
        dest.writeString(this.rentLockId);
        dest.writeString(this.returnLockId);
        dest.writeString(this.onrStatus);
        dest.writeString(this.cardNo);
    }

    public void setPhonenum(String phonenum) {
        this.phonenum = phonenum;
    }

    public String getTradeSum() {
        return tradeSum;
    }

    public void setTradeSum(String tradeSum) {
        this.tradeSum = tradeSum;
    }

    public String getTradeId() {
        return tradeId;
    }

    public void setTradeId(String tradeId) {
        this.tradeId = tradeId;
    }

    public String getRentTime() {
        return rentTime;
    }

    public void setRentTime(String rentTime) {
        this.rentTime = rentTime;
    }

    public String getRentStatus() {
        return rentStatus;
    }

    public void setRentStatus(String rentStatus) {
        this.rentStatus = rentStatus;
    }

    public String getStartStation() {
        return startStation;
    }

    public void setStartStation(String startStation) {
        this.startStation = startStation;
    }

    public String getEndStation() {
        return endStation;
    }

    public void setEndStation(String endStation) {
        this.endStation = endStation;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public String getBikeId() {
        return bikeId;
    }

    public void setBikeId(String bikeId) {
        this.bikeId = bikeId;
    }

    public String getRentSiteCode() {
        return rentSiteCode;
    }

    public void setRentSiteCode(String rentSiteCode) {
        this.rentSiteCode = rentSiteCode;
    }

    public String getReturnSiteCode() {
        return returnSiteCode;
    }

    public void setReturnSiteCode(String returnSiteCode) {
        this.returnSiteCode = returnSiteCode;
    }

    public String getRentLockId() {
        return rentLockId;
    }

    public void setRentLockId(String rentLockId) {
        this.rentLockId = rentLockId;
    }

    public String getReturnLockId() {
        return returnLockId;
    }

    public void setReturnLockId(String returnLockId) {
        this.returnLockId = returnLockId;
    }

    public String getOnrStatus() {
        return onrStatus;
    }

    public void setOnrStatus(String onrStatus) {
        this.onrStatus = onrStatus;
    }

    public String getCardNo() {
        return cardNo;
    }

    public void setCardNo(String cardNo) {
        this.cardNo = cardNo;
    }
}
