package com.synelio.yysmy.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * 类名描述:公共自行车站点
 * The plain fields are package-visible because StationShow copies them one by one. list and
 * position are only filled for a single-station query (what 7): the station's locks, and the
 * index of the station in the list the query was started from.
 */
public class Station implements Parcelable {

    String id;
    String stationCode;//站点编号
    String stationName;//站点名称
    String longitude;//经度
    String latitude;//纬度
    String stationAddress;//站点地址
    String distance;//距离
    String totleNum;
    String appointNum;
    private ArrayList<BikeLocksBean> list;//锁桩列表
    private int position;

    public Station() {
    }

    protected Station(Parcel in) {
        this.id = in.readString();
        this.stationCode = in.readString();
        this.stationName = in.readString();
        this.longitude = in.readString();
        this.latitude = in.readString();
        this.stationAddress = in.readString();
        this.distance = in.readString();
        this.totleNum = in.readString();
        this.appointNum = in.readString();
        this.list = in.createTypedArrayList(BikeLocksBean.CREATOR);
        this.position = in.readInt();
    }

    public static final Creator<Station> CREATOR = new Creator<Station>() {
        @Override
        public Station createFromParcel(Parcel in) {
            return new Station(in);
        }

        @Override
        public Station[] newArray(int size) {
            return new Station[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes the fields in the order the Parcel constructor reads them back. A StationShow is
     * written the same way, so it comes back as a plain Station without its index.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.stationCode);
        dest.writeString(this.stationName);
        dest.writeString(this.longitude);
        dest.writeString(this.latitude);
        dest.writeString(this.stationAddress);
        dest.writeString(this.distance);
        dest.writeString(this.totleNum);
        dest.writeString(this.appointNum);
        dest.writeTypedList(this.list);
        dest.writeInt(this.position);
    }

    public String getStationCode() {
        return stationCode;
    }

    public void setStationCode(String stationCode) {
        this.stationCode = stationCode;
    }

    public String getStationName() {
        return stationName;
    }

    public void setStationName(String stationName) {
        this.stationName = stationName;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getStationAddress() {
        return stationAddress;
    }

    public void setStationAddress(String stationAddress) {
        this.stationAddress = stationAddress;
    }

    public String getDistance() {
        return distance;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    public void setTotleNum(String totleNum) {
        this.totleNum = totleNum;
    }

    public void setAppointNum(String appointNum) {
        this.appointNum = appointNum;
    }

    public ArrayList<BikeLocksBean> getList() {
        return list;
    }

    public void setList(ArrayList<BikeLocksBean> list) {
        this.list = list;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }
}
