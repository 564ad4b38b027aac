package com.synelio.yysmy.core.businessmodules.basebusiness.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * @Title: 广告（Banner）信息
 * Parcelable, so it can travel as the "ADDataTransfer" extra from the launcher to the next page.
 */
public class BannerInfoBean implements Parcelable {

    /** 主键id，用于上报点击*/
    public String mId;

    /** 图片地址*/
    public String picUrl;

    /** 角标文字*/
    public String label;

    /** 点击后跳转的应用id*/
    public String innerAppId;

    /** 跳转 H5 时的页面信息（JSON 字符串）*/
    public String h5Info;

    public BannerInfoBean() {
    }

    protected BannerInfoBean(Parcel in) {
        mId = in.readString();
        picUrl = in.readString();
        label = in.readString();
        innerAppId = in.readString();
        h5Info = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Written in the same order the Parcel constructor reads.
        dest.writeString(mId);
        dest.writeString(picUrl);
        dest.writeString(label);
        dest.writeString(innerAppId);
        dest.writeString(h5Info);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<BannerInfoBean> CREATOR = new Creator<BannerInfoBean>() {
        @Override
        public BannerInfoBean createFromParcel(Parcel in) {
            return new BannerInfoBean(in);
        }

        @Override
        public BannerInfoBean[] newArray(int size) {
            return new BannerInfoBean[size];
        }
    };
}
