// Stand-in for the Baidu Map search SDK: bus line lookup over the stand-in's line list.
package com.baidu.mapapi.search.busline;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PlaceData;
import com.baidu.mapapi.search.core.SearchResult;

import java.util.ArrayList;
import java.util.List;

/**
 * The lines come from com/baidu/mapapi/search/places.json (see PlaceData); the uid may also be the
 * line's name, e.g. "余姚1路". Results reach the listener on the main thread.
 */
public class BusLineSearch {

    private OnGetBusLineSearchResultListener listener;
    private boolean destroyed;

    private BusLineSearch() {
    }

    public static BusLineSearch newInstance() {
        return new BusLineSearch();
    }

    public void setOnGetBusLineSearchResultListener(OnGetBusLineSearchResultListener listener) {
        this.listener = listener;
    }

    public boolean searchBusLine(BusLineSearchOption option) {
        PlaceData.BusLine found = null;
        for (PlaceData.BusLine line : PlaceData.busLines()) {
            if (option.uid != null && (option.uid.equals(line.uid) || option.uid.equals(line.name))
                    && line.inCity(option.city)) {
                found = line;
                break;
            }
        }
        final BusLineResult result = new BusLineResult();
        if (found == null) {
            result.error = SearchResult.ERRORNO.RESULT_NOT_FOUND;
        } else {
            List<BusLineResult.BusStation> stations = new ArrayList<BusLineResult.BusStation>();
            for (LatLng point : found.stations) {
                stations.add(new BusLineResult.BusStation(point));
            }
            result.setStations(stations);
        }
        PlaceData.deliver(new Runnable() {
            @Override
            public void run() {
                if (!destroyed && listener != null) {
                    listener.onGetBusLineResult(result);
                }
            }
        });
        return true;
    }

    public void destroy() {
        destroyed = true;
        listener = null;
    }
}
