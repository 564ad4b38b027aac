/*
 * Represents one ride record for display, with date, line, discount type, price and industry code
 * kept as strings and set field by field.
 */
package com.synelio.yysmy.entity;

/**
 * 类名描述:乘车记录
 */
public class BusCodeListBean {

    private String dealtime;//日期
    private String busline;//线路
    private String carno;//车号
    private String preference;//优惠类型
    /**
     * Price is stored as text, so sorting or summing records needs a parse first.
     */
    private String price;//金额
    /**
     * The industry code is kept as a raw string, with no mapping to a label in this class.
     */
    private String industrycode;//行业类型

    public String getDealtime() {
        return dealtime;
    }

    public void setDealtime(String dealtime) {
        this.dealtime = dealtime;
    }

    public String getBusline() {
        return busline;
    }

    public void setBusline(String busline) {
        this.busline = busline;
    }

    public void setCarno(String carno) {
        this.carno = carno;
    }

    public String getPreference() {
        return preference;
    }

    public void setPreference(String preference) {
        this.preference = preference;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getIndustrycode() {
        return industrycode;
    }

    public void setIndustrycode(String industrycode) {
        this.industrycode = industrycode;
    }
}
