/*
 * Carries one lock post's id, state and bike id as strings and flattens them into an Android
 * Parcel so they can pass between components. writeToParcel writes the three strings and the
 * Parcel constructor reads them back in the same sequence. CREATOR is the hook the platform calls
 * to rebuild single objects and arrays.
 */
package com.synelio.yysmy.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 类名描述:站点锁桩信息
 * Parcelable so the list can travel to RentStationActivity as the "list" extra.
 */
public class BikeLocksBean implements Parcelable {

    private String lockId;//锁桩编号
    private String lockState;//锁桩状态
    private String bikeId;//车辆编号

    /**
     * The no-argument constructor leaves all three fields null until the setters run, and nulls
     * parcel as nulls.
     */
    public BikeLocksBean() {
    }

    protected BikeLocksBean(Parcel in) {
        this.lockId = in.readString();
        this.lockState = in.readString();
        this.bikeId = in.readString();
    }

    /**
     * Android looks up this public static field by name when unparcelling, so removing or renaming
     * it breaks reading the object back.
     */
    public static final Creator<BikeLocksBean> CREATOR = new Creator<BikeLocksBean>() {
        @Override
        public BikeLocksBean createFromParcel(Parcel in) {
            return new BikeLocksBean(in);
        }

        @Override
        public BikeLocksBean[] newArray(int size) {
            return new BikeLocksBean[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes the fields in the order the Parcel constructor reads them back.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.lockId);
        dest.writeString(this.lockState);
        dest.writeString(this.bikeId);
    }

    public String getLockId() {
        return lockId;
    }

    public void setLockId(String lockId) {
        this.lockId = lockId;
    }

    public String getLockState() {
        return lockState;
    }

    public void setLockState(String lockState) {
        this.lockState = lockState;
    }

    public String getBikeId() {
        return bikeId;
    }

    public void setBikeId(String bikeId) {
        this.bikeId = bikeId;
    }
}
