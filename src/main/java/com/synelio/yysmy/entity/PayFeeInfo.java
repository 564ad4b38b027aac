/*
 * Fee data made of an amount, a fee and a fee cut, each kept as a String. It implements Android
 * Parcelable so it can pass between components. writeToParcel and the Parcel constructor must keep
 * the same field order, because the Parcel stores values by position, not by name.
 */
package com.synelio.yysmy.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class PayFeeInfo implements Parcelable{
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Write order is amt, payFee, payFeeCut. The Parcel constructor reads back in exactly this
        // order, so adding or reordering a field means changing both places together.
        dest.writeString(amt);
        dest.writeString(payFee);
        dest.writeString(payFeeCut);

    }
    /**
     * The CREATOR object lets Android rebuild instances from a Parcel through the protected
     * constructor. newArray only allocates an array of nulls of the requested size.
     */
    public static final Creator<PayFeeInfo> CREATOR = new Creator<PayFeeInfo>() {
        @Override
        public PayFeeInfo createFromParcel(Parcel source)
        {
            return new PayFeeInfo(source);
        }

        @Override
        public PayFeeInfo[] newArray(int size)
        {
            return new PayFeeInfo[size];
        }
    };
    /**
     * Reads the three strings in the order writeToParcel wrote them. If the orders drift apart,
     * values land in the wrong fields without any error.
     */
    protected PayFeeInfo(Parcel in) {
        this.amt = in.readString();
        this.payFee = in.readString();
        this.payFeeCut=in.readString();
    }
    public PayFeeInfo() {
    }

    public String getAmt() {
        return amt;
    }

    public void setAmt(String amt) {
        this.amt = amt;
    }

    public String getPayFee() {
        return payFee;
    }

    public void setPayFee(String payFee) {
        this.payFee = payFee;
    }

    private String amt;
    private String payFee;

    public PayFeeInfo(String amt, String payFee,String payFeeCut) {
        this.amt = amt;
        this.payFee = payFee;
        this.payFeeCut = payFeeCut;

    }

    public String getPayFeeCut() {
        return payFeeCut;
    }

    public void setPayFeeCut(String payFeeCut) {
        this.payFeeCut = payFeeCut;
    }

    /**
     * Declared after its accessors but part of the state like amt and payFee. It defaults to null
     * when the no-argument constructor is used.
     */
    private String payFeeCut;

}
