/*
 * Holds the basic data of a transit card as twenty string fields and moves them between Android
 * components as a Parcelable. Setters fill the fields one at a time. writeToParcel and the
 * protected Parcel constructor then copy all twenty strings in one fixed sequence, and CREATOR
 * lets the platform rebuild the object or an array of it. toString renders every field as text.
 * Only some fields have getters, such as city, card number, card types, area, enable state, card
 * class and validity date.
 */
package com.synelio.yysmy.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 类名描述:卡片基本信息（卡片0015文件，由CommonMethods.parseCardInfo解析）
 * Every field keeps the hex text cut from the card file, except deposit, which is already a
 * yuan amount.
 */
public class CardBasicInfo implements Parcelable {

    private String issuerNum;//发卡机构标识
    private String cityNum;//城市代码
    private String industryNum;//行业代码
    private String merchantsNum;//商户代码
    private String cardNum;//卡号
    private String mainCardType;//卡片应用类型
    private String childCardType;//卡片应用子类型
    private String issueTime;//发卡日期
    private String posNum;//单位顺序号
    private String areaNum;//行政区划
    private String isEnable;//卡状态
    private String kafenType;//卡分类别
    private String cosVersion;//卡操作系统版本号
    private String ticketType;//福利类型字
    private String sellCardDate;//售卡日期
    private String sellCallTime;//售卡时间
    private String sellerNum;//售卡员编号
    private String sellPlaceNum;//售卡点编号
    private String deposit;//卡押金
    private String validityDate;//有效期

    /**
     * Leaves every field null until the setters fill them; a partly filled object still parcels,
     * writing null for each unset field.
     */
    public CardBasicInfo() {
    }

    /**
     * Reads twenty strings in exactly the sequence writeToParcel writes them, issuerNum first and
     * validityDate last. Adding a field in one method without the same spot in the other shifts
     * every later value into the wrong field; for example, cityNum would then receive
     * industryNum's text.
     */
    protected CardBasicInfo(Parcel in) {
        this.issuerNum = in.readString();
        this.cityNum = in.readString();
        this.industryNum = in.readString();
        this.merchantsNum = in.readString();
        this.cardNum = in.readString();
        this.mainCardType = in.readString();
        this.childCardType = in.readString();
        this.issueTime = in.readString();
        this.posNum = in.readString();
        this.areaNum = in.readString();
        this.isEnable = in.readString();
        this.kafenType = in.readString();
        this.cosVersion = in.readString();
        this.ticketType = in.readString();
        this.sellCardDate = in.readString();
        this.sellCallTime = in.readString();
        this.sellerNum = in.readString();
        this.sellPlaceNum = in.readString();
        this.deposit = in.readString();
        this.validityDate = in.readString();
    }

    /**
     * The platform finds this public static field by name to recreate instances from a Parcel.
     * newArray supplies typed arrays of the requested size, filled with nulls.
     */
    public static final Creator<CardBasicInfo> CREATOR = new Creator<CardBasicInfo>() {
        @Override
        public CardBasicInfo createFromParcel(Parcel in) {
            return new CardBasicInfo(in);
        }

        @Override
        public CardBasicInfo[] newArray(int size) {
            return new CardBasicInfo[size];
        }
    };

    /**
     * Returning 0 states that the parcel holds no file descriptors, which matches the string-only
     * content.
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
        // Parcel.writeString accepts null, so unset fields survive the round trip as null rather
        // than as empty strings.
        dest.writeString(this.issuerNum);
        dest.writeString(this.cityNum);
        dest.writeString(this.industryNum);
        dest.writeString(this.merchantsNum);
        dest.writeString(this.cardNum);
        dest.writeString(this.mainCardType);
        dest.writeString(this.childCardType);
        dest.writeString(this.issueTime);
        dest.writeString(this.posNum);
        dest.writeString(this.areaNum);
        dest.writeString(this.isEnable);
        dest.writeString(this.kafenType);
        dest.writeString(this.cosVersion);
        dest.writeString(this.ticketType);
        dest.writeString(this.sellCardDate);
        dest.writeString(this.sellCallTime);
        dest.writeString(this.sellerNum);
        dest.writeString(this.sellPlaceNum);
        dest.writeString(this.deposit);
        dest.writeString(this.validityDate);
    }

    @Override
    public String toString() {
        // Builds the text with plain concatenation, so a null field prints as 'null' inside the
        // quotes. With only cityNum set to "abc", the output starts
        // CardBasicInfo{issuerNum='null', cityNum='abc', and continues with 'null' for each of the
        // other eighteen fields.
        return "CardBasicInfo{" +
                "issuerNum='" + issuerNum + '\'' +
                ", cityNum='" + cityNum + '\'' +
                ", industryNum='" + industryNum + '\'' +
                ", merchantsNum='" + merchantsNum + '\'' +
                ", cardNum='" + cardNum + '\'' +
                ", mainCardType='" + mainCardType + '\'' +
                ", childCardType='" + childCardType + '\'' +
                ", issueTime='" + issueTime + '\'' +
                ", posNum='" + posNum + '\'' +
                ", areaNum='" + areaNum + '\'' +
                ", isEnable='" + isEnable + '\'' +
                ", kafenType='" + kafenType + '\'' +
                ", cosVersion='" + cosVersion + '\'' +
                ", ticketType='" + ticketType + '\'' +
                ", sellCardDate='" + sellCardDate + '\'' +
                ", sellCallTime='" + sellCallTime + '\'' +
                ", sellerNum='" + sellerNum + '\'' +
                ", sellPlaceNum='" + sellPlaceNum + '\'' +
                ", deposit='" + deposit + '\'' +
                ", validityDate='" + validityDate + '\'' +
                '}';
    }


    public void setIssuerNum(String issuerNum) {
        this.issuerNum = issuerNum;
    }

    public String getCityNum() {
        return cityNum;
    }

    public void setCityNum(String cityNum) {
        this.cityNum = cityNum;
    }

    public void setIndustryNum(String industryNum) {
        this.industryNum = industryNum;
    }

    public void setMerchantsNum(String merchantsNum) {
        this.merchantsNum = merchantsNum;
    }

    public String getCardNum() {
        return cardNum;
    }

    public void setCardNum(String cardNum) {
        this.cardNum = cardNum;
    }

    public String getMainCardType() {
        return mainCardType;
    }

    public void setMainCardType(String mainCardType) {
        this.mainCardType = mainCardType;
    }

    public String getChildCardType() {
        return childCardType;
    }

    public void setChildCardType(String childCardType) {
        this.childCardType = childCardType;
    }

    public void setIssueTime(String issueTime) {
        this.issueTime = issueTime;
    }

    public void setPosNum(String posNum) {
        this.posNum = posNum;
    }

    public String getAreaNum() {
        return areaNum;
    }

    public void setAreaNum(String areaNum) {
        this.areaNum = areaNum;
    }

    /**
     * isEnable is a string, not a boolean, so callers compare its text rather than test it
     * directly.
     */
    public String getIsEnable() {
        return isEnable;
    }

    public void setIsEnable(String isEnable) {
        this.isEnable = isEnable;
    }

    public String getKafenType() {
        return kafenType;
    }

    public void setKafenType(String kafenType) {
        this.kafenType = kafenType;
    }

    public void setCosVersion(String cosVersion) {
        this.cosVersion = cosVersion;
    }

    public void setTicketType(String ticketType) {
        this.ticketType = ticketType;
    }

    public void setSellCardDate(String sellCardDate) {
        this.sellCardDate = sellCardDate;
    }

    public void setSellCallTime(String sellCallTime) {
        this.sellCallTime = sellCallTime;
    }

    public void setSellerNum(String sellerNum) {
        this.sellerNum = sellerNum;
    }

    public void setSellPlaceNum(String sellPlaceNum) {
        this.sellPlaceNum = sellPlaceNum;
    }

    /**
     * Deposit is stored exactly as the caller passes it; this class does no unit conversion.
     */
    public void setDeposit(String deposit) {
        this.deposit = deposit;
    }

    /**
     * The validity date comes back in the same raw text form it was set in, with no date parsing.
     */
    public String getValidityDate() {
        return validityDate;
    }

    public void setValidityDate(String validityDate) {
        this.validityDate = validityDate;
    }
}
