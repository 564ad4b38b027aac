/*
 * Holds one card-type whitelist entry as twelve string fields and moves it across an Android
 * Parcel. writeToParcel writes the fields in declaration order, and the protected Parcel
 * constructor, which CREATOR calls, reads them back in that same order to rebuild an instance. The
 * no-argument constructor leaves every field null, to be filled through the setters.
 */
package com.synelio.yysmy.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 类名描述:卡类型白名单信息（0501下发，保存在CardWhite表）
 * Parsed by fastjson, so every field has a setter; Parcelable so it can go into a Bundle.
 */
public class WhiteCardInfo implements Parcelable {

    private String name;//卡名称
    private String code;//卡代码
    private String type;//卡类型
    private String orgNum;//分行号
    private String mainType;//主行业
    private String childType;//子行业
    private String areaCode;//地区code
    private String payTag;
    private String queryTag;//是否获取余额
    private String startTag;//开卡标
    private String payTop;//提交充值前是否前置查询
    private String partType;//空 白名单  非空 黑名单

    public WhiteCardInfo() {
    }

    /**
     * The read order must match writeToParcel exactly; adding a field means adding it at the same
     * position in both, or every later field comes back shifted into the wrong member.
     */
    protected WhiteCardInfo(Parcel in) {
        this.name = in.readString();
        this.code = in.readString();
        this.type = in.readString();
        this.orgNum = in.readString();
        this.mainType = in.readString();
        this.childType = in.readString();
        this.areaCode = in.readString();
        this.payTag = in.readString();
        this.queryTag = in.readString();
        this.startTag = in.readString();
        this.payTop = in.readString();
        // Null strings survive the round trip, since Parcel writeString and readString both carry
        // null.
        this.partType = in.readString();
    }

    /**
     * Needed by the Parcelable contract to rebuild instances; newArray returns an array of the
     * given size with every slot null.
     */
    public static final Creator<WhiteCardInfo> CREATOR = new Creator<WhiteCardInfo>() {
        @Override
        public WhiteCardInfo createFromParcel(Parcel in) {
            return new WhiteCardInfo(in);
        }

        @Override
        public WhiteCardInfo[] newArray(int size) {
            return new WhiteCardInfo[size];
        }
    };

    @Override
    public int describeContents() {
        // Zero means the parcel holds no file descriptors.
        return 0;
    }

    /**
     * Writes the fields in the order the Parcel constructor reads them back.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.name);
        dest.writeString(this.code);
        dest.writeString(this.type);
        dest.writeString(this.orgNum);
        dest.writeString(this.mainType);
        dest.writeString(this.childType);
        dest.writeString(this.areaCode);
        dest.writeString(this.payTag);
        dest.writeString(this.queryTag);
        dest.writeString(this.startTag);
        dest.writeString(this.payTop);
        dest.writeString(this.partType);
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getOrgNum() {
        return orgNum;
    }

    public void setOrgNum(String orgNum) {
        this.orgNum = orgNum;
    }

    public String getMainType() {
        return mainType;
    }

    public void setMainType(String mainType) {
        this.mainType = mainType;
    }

    public String getChildType() {
        return childType;
    }

    public void setChildType(String childType) {
        this.childType = childType;
    }

    public String getAreaCode() {
        return areaCode;
    }

    public void setAreaCode(String areaCode) {
        this.areaCode = areaCode;
    }

    public String getPayTag() {
        return payTag;
    }

    public void setPayTag(String payTag) {
        this.payTag = payTag;
    }

    public String getQueryTag() {
        return queryTag;
    }

    public void setQueryTag(String queryTag) {
        this.queryTag = queryTag;
    }

    public String getStartTag() {
        return startTag;
    }

    public void setStartTag(String startTag) {
        this.startTag = startTag;
    }

    public String getPayTop() {
        return payTop;
    }

    public void setPayTop(String payTop) {
        this.payTop = payTop;
    }

    public String getPartType() {
        return partType;
    }

    public void setPartType(String partType) {
        this.partType = partType;
    }
}
