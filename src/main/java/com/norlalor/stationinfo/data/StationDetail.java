package com.norlalor.stationinfo.data;

/**
 * 车站详情
 * detail keeps the decrypted reply as it came, since its fields differ from station to station.
 */

public class StationDetail {

    private String stationId;//车站编号
    private String stationName;//车站名称
    private String detail;//详情原文

    public StationDetail(String stationId, String stationName, String detail) {
        this.stationId = stationId;
        this.stationName = stationName;
        this.detail = detail;
    }

    @Override
    public String toString() {
        return "StationDetail{" +
                "stationId='" + stationId + '\'' +
                ", stationName='" + stationName + '\'' +
                ", detail='" + detail + '\'' +
                '}';
    }
}
