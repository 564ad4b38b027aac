/*
 * Holds one bus line entry as five strings set through setters. Name, stations and remark can be
 * read back for display, and none is checked, so missing values stay null.
 */
package com.synelio.yysmy.entity;

/**
 * 类名描述:已开通乘车码的公交线路
 */
public class BusLineOpenBean {

    private String busLineId;//线路id
    private String busLineName;//线路名称
    private String startStation;//起点站
    private String endStation;//终点站
    /**
     * The remark is free text passed through unchanged.
     */
    private String mark;//备注

    public void setBusLineId(String busLineId) {
        this.busLineId = busLineId;
    }

    public String getBusLineName() {
        return busLineName;
    }

    public void setBusLineName(String busLineName) {
        this.busLineName = busLineName;
    }

    public String getStartStation() {
        return startStation;
    }

    public void setStartStation(String startStation) {
        this.startStation = startStation;
    }

    public String getEndStation() {
        return endStation;
    }

    public void setEndStation(String endStation) {
        this.endStation = endStation;
    }

    public String getMark() {
        return mark;
    }

    public void setMark(String mark) {
        this.mark = mark;
    }
}
