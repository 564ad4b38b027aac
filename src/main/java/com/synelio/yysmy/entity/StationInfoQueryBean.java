/*
 * Holds the two conditions of a station info query, a phone number and a station code, as plain
 * strings that stay null until their setters are called.
 */
package com.synelio.yysmy.entity;

/**
 * 类名描述:站点信息查询条件
 */
public class StationInfoQueryBean {

    private String phonenum;//手机号
    private String locationCode;//站点编号

    public String getPhonenum() {
        return phonenum;
    }

    public void setPhonenum(String phonenum) {
        this.phonenum = phonenum;
    }

    public String getLocationCode() {
        return locationCode;
    }

    public void setLocationCode(String locationCode) {
        this.locationCode = locationCode;
    }
}
