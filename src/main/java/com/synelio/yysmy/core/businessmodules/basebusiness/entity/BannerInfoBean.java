package com.synelio.yysmy.core.businessmodules.basebusiness.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.synelio.yysmy.rpc.model.ADModel;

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

    /** 跳转 H5 时的页面信息（JSON 字符串，含 title、url）*/
    public String h5Info;

    /** 开屏广告：不可跳过的秒数与其后可跳过的秒数*/
    public long fixedTime;
    public long flexibleTime;

    public BannerInfoBean() {
    }

    protected BannerInfoBean(Parcel in) {
        mId = in.readString();
        picUrl = in.readString();
        label = in.readString();
        innerAppId = in.readString();
        h5Info = in.readString();
        fixedTime = in.readLong();
        flexibleTime = in.readLong();
    }

    /**
     * The open-app ad in the form the main screen's ad page shows: a picture (newsType 1) whose tap
     * opens the H5 page of h5Info (type 1).
     */
    public ADModel toADModel() {
        ADModel adModel = new ADModel();
        adModel.id = mId;
        adModel.imgUrl = picUrl;
        adModel.advertLabel = label;
        adModel.newsType = 1;
        adModel.type = 1;
        adModel.fixedTime = fixedTime;
        adModel.flexibleTime = flexibleTime;
        JSONObject page = h5Info == null ? null : JSON.parseObject(h5Info);
        if (page != null) {
            adModel.title = page.getString("title");
            adModel.linkUrl = page.getString("url");
        }
        return adModel;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Written in the same order the Parcel constructor reads.
        dest.writeString(mId);
        dest.writeString(picUrl);
        dest.writeString(label);
        dest.writeString(innerAppId);
        dest.writeString(h5Info);
        dest.writeLong(fixedTime);
        dest.writeLong(flexibleTime);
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
