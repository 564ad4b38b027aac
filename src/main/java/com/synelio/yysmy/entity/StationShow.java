/*
 * A Station plus a display index. The copying constructors take id, code, name, coordinates,
 * address, distance, total and appointment counts from an existing Station, so that station can be
 * shown in order without being changed. The plain constructor copies nothing. The one-argument
 * copy leaves index at 0.
 */
package com.synelio.yysmy.entity;

public class StationShow extends Station {
    private int index;

    public StationShow() {
    }

    /**
     * Copies field by field from the given station. A null station throws NullPointerException,
     * and any Station field not listed here keeps its default.
     */
    public StationShow(Station station) {
        this.id = station.id;
        this.stationCode = station.stationCode;
        this.stationName = station.stationName;
        this.longitude = station.longitude;
        this.latitude = station.latitude;
        this.stationAddress = station.stationAddress;
        this.distance = station.distance;
        this.totleNum = station.totleNum;
        this.appointNum = station.appointNum;
    }

    /**
     * Same copy as the one-argument form, then sets index. For example, passing 3 makes getIndex
     * return 3, while the one-argument form would give 0.
     */
    public StationShow(Station station, int index) {
        this.id = station.id;
        this.stationCode = station.stationCode;
        this.stationName = station.stationName;
        this.longitude = station.longitude;
        this.latitude = station.latitude;
        this.stationAddress = station.stationAddress;
        this.distance = station.distance;
        this.totleNum = station.totleNum;
        this.appointNum = station.appointNum;
        this.index = index;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }
}
