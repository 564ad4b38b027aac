/*
 * Holds the sixteen text attributes of one card record and carries them between Android components
 * inside a Parcel. Values come in through the full constructor, the setters or the Parcel
 * constructor, and go out through the getters, toString or writeToParcel. The Parcel constructor
 * and writeToParcel share one fixed field order, with idTag first and privilegeIndate last, and
 * the two must stay in step. No method checks, parses or trims any value, so each one is stored
 * and returned exactly as given.
 */
package com.synelio.yysmy.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Implements Parcelable so an instance can go into an Intent or Bundle; the platform rebuilds it
 * through CREATOR, which calls the protected Parcel constructor.
 */
public class ECashCardInfo implements Parcelable {
    private String idTag;//用户对卡定义的标识码
    private String extendAppTag;//生效后是否扩展应用
    private String appLock;//应用锁定
    private String issuerTag;//发卡方标识
    private String regionalCode;//用户选择的城市编码
    private String supportFinancialAppCode;//是否支持金融类应用，0表示金融，1表示非金融
    private String cardNum;//卡号
    private String cardFee;//卡费
    private String cardSellSchema;//售卡模式
    private String mainCardType;//主卡种类
    private String childCardType;//子卡种类；
    private String supplyCardTag;//是否补卡标志
    private String cardDiscount;//不参与折扣类项目数量
    private String areaCode;
    private String appendProperty;
    private String privilegeIndate;
    /**
     * Leaves every field null so the setters can fill it. A null field still survives a parcel
     * round trip, because writeString and readString carry null as null.
     */
    public ECashCardInfo() {
    }

    /**
     * Assigns each argument to the field of the same name. All sixteen parameters are String, so a
     * call that swaps two arguments, for example cardNum and cardFee, still compiles and the
     * values land in the wrong fields.
     */
    public ECashCardInfo(String idTag, String extendAppTag, String appLock, String issuerTag, String regionalCode, String supportFinancialAppCode, String cardNum, String cardFee, String cardSellSchema, String mainCardType, String childCardType, String supplyCardTag, String cardDiscount, String areaCode, String appendProperty, String privilegeIndate) {
        this.idTag = idTag;
        this.extendAppTag = extendAppTag;
        this.appLock = appLock;
        this.issuerTag = issuerTag;
        this.regionalCode = regionalCode;
        this.supportFinancialAppCode = supportFinancialAppCode;
        this.cardNum = cardNum;
        this.cardFee = cardFee;
        this.cardSellSchema = cardSellSchema;
        this.mainCardType = mainCardType;
        this.childCardType = childCardType;
        this.supplyCardTag = supplyCardTag;
        this.cardDiscount = cardDiscount;
        this.areaCode = areaCode;
        this.appendProperty = appendProperty;
        this.privilegeIndate = privilegeIndate;
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them, since a Parcel holds values
     * by position and not by name. A new field must be added at the same place in both methods: if
     * one were written after cardNum but not read here, cardFee would receive its value and every
     * later field would shift by one.
     */
    protected ECashCardInfo(Parcel in) {
        this.idTag = in.readString();
        this.extendAppTag = in.readString();
        this.appLock = in.readString();
        this.issuerTag = in.readString();
        this.regionalCode = in.readString();
        this.supportFinancialAppCode = in.readString();
        this.cardNum = in.readString();
        this.cardFee = in.readString();
        this.cardSellSchema = in.readString();
        this.mainCardType = in.readString();
        this.childCardType = in.readString();
        this.supplyCardTag = in.readString();
        this.cardDiscount = in.readString();
        this.areaCode = in.readString();
        this.appendProperty = in.readString();
        this.privilegeIndate = in.readString();
    }

    /**
     * The platform looks up this static field by the name CREATOR when it unparcels.
     * createFromParcel hands the Parcel to the protected constructor, and newArray only allocates
     * an array of nulls of the requested size.
     */
    public static final Creator<ECashCardInfo> CREATOR = new Creator<ECashCardInfo>() {
        @Override
        public ECashCardInfo createFromParcel(Parcel in) {
            return new ECashCardInfo(in);
        }

        @Override
        public ECashCardInfo[] newArray(int size) {
            return new ECashCardInfo[size];
        }
    };

    public String getIdTag() {
        return idTag;
    }

    public void setIdTag(String idTag) {
        this.idTag = idTag;
    }

    public String getExtendAppTag() {
        return extendAppTag;
    }

    public void setExtendAppTag(String extendAppTag) {
        this.extendAppTag = extendAppTag;
    }

    public String getAppLock() {
        return appLock;
    }

    public void setAppLock(String appLock) {
        this.appLock = appLock;
    }

    public String getIssuerTag() {
        return issuerTag;
    }

    public void setIssuerTag(String issuerTag) {
        this.issuerTag = issuerTag;
    }

    public String getRegionalCode() {
        return regionalCode;
    }

    public void setRegionalCode(String regionalCode) {
        this.regionalCode = regionalCode;
    }

    public String getSupportFinancialAppCode() {
        return supportFinancialAppCode;
    }

    public void setSupportFinancialAppCode(String supportFinancialAppCode) {
        this.supportFinancialAppCode = supportFinancialAppCode;
    }

    public String getCardNum() {
        return cardNum;
    }

    public void setCardNum(String cardNum) {
        this.cardNum = cardNum;
    }

    public String getCardFee() {
        return cardFee;
    }

    public void setCardFee(String cardFee) {
        this.cardFee = cardFee;
    }

    public String getCardSellSchema() {
        return cardSellSchema;
    }

    public void setCardSellSchema(String cardSellSchema) {
        this.cardSellSchema = cardSellSchema;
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

    public String getSupplyCardTag() {
        return supplyCardTag;
    }

    public void setSupplyCardTag(String supplyCardTag) {
        this.supplyCardTag = supplyCardTag;
    }

    public String getCardDiscount() {
        return cardDiscount;
    }

    public void setCardDiscount(String cardDiscount) {
        this.cardDiscount = cardDiscount;
    }

    public String getAreaCode() {
        return areaCode;
    }

    public void setAreaCode(String areaCode) {
        this.areaCode = areaCode;
    }

    public String getAppendProperty() {
        return appendProperty;
    }

    public void setAppendProperty(String appendProperty) {
        this.appendProperty = appendProperty;
    }

    public String getPrivilegeIndate() {
        return privilegeIndate;
    }

    public void setPrivilegeIndate(String privilegeIndate) {
        this.privilegeIndate = privilegeIndate;
    }

    /**
     * Lists every field in declaration order, each in single quotes. A null field prints as
     * 'null', so in the output an unset value and the literal text null look the same.
     */
    @Override
    public String toString() {
        return "ECashCardInfo{" +
                "idTag='" + idTag + '\'' +
                ", extendAppTag='" + extendAppTag + '\'' +
                ", appLock='" + appLock + '\'' +
                ", issuerTag='" + issuerTag + '\'' +
                ", regionalCode='" + regionalCode + '\'' +
                ", supportFinancialAppCode='" + supportFinancialAppCode + '\'' +
                ", cardNum='" + cardNum + '\'' +
                ", cardFee='" + cardFee + '\'' +
                ", cardSellSchema='" + cardSellSchema + '\'' +
                ", mainCardType='" + mainCardType + '\'' +
                ", childCardType='" + childCardType + '\'' +
                ", supplyCardTag='" + supplyCardTag + '\'' +
                ", cardDiscount='" + cardDiscount + '\'' +
                ", areaCode='" + areaCode + '\'' +
                ", appendProperty='" + appendProperty + '\'' +
                ", privilegeIndate='" + privilegeIndate + '\'' +
                '}';
    }

    /**
     * Returns 0 because the parcelled content is only strings and carries no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.idTag);
        dest.writeString(this.extendAppTag);
        dest.writeString(this.appLock);
        dest.writeString(this.issuerTag);
        dest.writeString(this.regionalCode);
        dest.writeString(this.supportFinancialAppCode);
        dest.writeString(this.cardNum);
        dest.writeString(this.cardFee);
        dest.writeString(this.cardSellSchema);
        dest.writeString(this.mainCardType);
        dest.writeString(this.childCardType);
        dest.writeString(this.supplyCardTag);
        dest.writeString(this.cardDiscount);
        dest.writeString(this.areaCode);
        dest.writeString(this.appendProperty);
        dest.writeString(this.privilegeIndate);
    }
}
