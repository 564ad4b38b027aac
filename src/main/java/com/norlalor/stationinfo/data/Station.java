/*
 * Holds one stop on a rail-transit line as its id, name and line number, all set once in the
 * constructor and read only by toString.
 */
package com.norlalor.stationinfo.data;

/**
 * 车站（轨道交通线路上的站点）
 */

public class Station {

    private String stationId;//车站编号
    private String stationName;//车站名称
    private int lineNo;//路线编号

    public Station(String stationId, String stationName, int lineNo) {
        this.stationId = stationId;
        this.stationName = stationName;
        this.lineNo = lineNo;
    }

    @Override
    public String toString() {
        return "Station{" +
                "stationId='" + stationId + '\'' +
                ", stationName='" + stationName + '\'' +
                ", lineNo=" + lineNo +
                '}';
    }
}
