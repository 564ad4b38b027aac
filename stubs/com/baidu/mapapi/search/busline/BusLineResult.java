// Stand-in for the Baidu Map search SDK: one bus line and its stations in running order.
package com.baidu.mapapi.search.busline;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.RouteNode;
import com.baidu.mapapi.search.core.SearchResult;

import java.util.List;

public class BusLineResult extends SearchResult {

    public static class BusStation extends RouteNode {
        BusStation(LatLng location) {
            super(location);
        }
    }

    private List<BusStation> stations;

    /**
     * null when error is not NO_ERROR.
     */
    public List<BusStation> getStations() {
        return stations;
    }

    void setStations(List<BusStation> stations) {
        this.stations = stations;
    }
}
