// Stand-in for the Baidu Map search SDK: POI search over the stand-in's place list.
package com.baidu.mapapi.search.poi;

import com.baidu.mapapi.search.core.PlaceData;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.utils.DistanceUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * The places come from com/baidu/mapapi/search/places.json (see PlaceData). Results reach the
 * listener on the main thread; no match gives RESULT_NOT_FOUND.
 */
public class PoiSearch {

    private OnGetPoiSearchResultListener listener;
    private boolean destroyed;

    private PoiSearch() {
    }

    public static PoiSearch newInstance() {
        return new PoiSearch();
    }

    public void setOnGetPoiSearchResultListener(OnGetPoiSearchResultListener listener) {
        this.listener = listener;
    }

    /**
     * Places of the city whose name, address or category contains the keyword, in list order.
     */
    public boolean searchInCity(PoiCitySearchOption option) {
        List<PoiInfo> found = new ArrayList<PoiInfo>();
        for (PlaceData.Place place : PlaceData.places()) {
            // Unlike the Baidu SDK, the city option here has neither a page capacity setter nor a
            // page number, so a city search always gives at most the first ten matches.
            if (found.size() >= option.pageCapacity) {
                break;
            }
            if (place.inCity(option.city) && place.matches(option.keyword)) {
                found.add(toPoiInfo(place));
            }
        }
        deliver(found);
        return true;
    }

    /**
     * Matching places within the radius, nearest first.
     */
    public boolean searchNearby(final PoiNearbySearchOption option) {
        List<PlaceData.Place> near = new ArrayList<PlaceData.Place>();
        if (option.location != null) {
            for (PlaceData.Place place : PlaceData.places()) {
                if (place.matches(option.keyword)
                        && DistanceUtil.getDistance(option.location, place.location) <= option.radius) {
                    near.add(place);
                }
            }
            Collections.sort(near, new Comparator<PlaceData.Place>() {
                @Override
                public int compare(PlaceData.Place a, PlaceData.Place b) {
                    return Double.compare(DistanceUtil.getDistance(option.location, a.location),
                            DistanceUtil.getDistance(option.location, b.location));
                }
            });
        }
        List<PoiInfo> found = new ArrayList<PoiInfo>();
        for (PlaceData.Place place : near) {
            if (found.size() >= option.pageCapacity) {
                break;
            }
            found.add(toPoiInfo(place));
        }
        deliver(found);
        return true;
    }

    public void destroy() {
        destroyed = true;
        listener = null;
    }

    private static PoiInfo toPoiInfo(PlaceData.Place place) {
        PoiInfo info = new PoiInfo();
        info.name = place.name;
        info.address = place.address();
        info.location = place.location;
        info.phoneNum = place.phone;
        return info;
    }

    private void deliver(List<PoiInfo> found) {
        final PoiResult result = new PoiResult();
        if (found.isEmpty()) {
            result.error = SearchResult.ERRORNO.RESULT_NOT_FOUND;
        } else {
            result.setAllPoi(found);
        }
        PlaceData.deliver(new Runnable() {
            @Override
            public void run() {
                if (!destroyed && listener != null) {
                    listener.onGetPoiResult(result);
                }
            }
        });
    }
}
