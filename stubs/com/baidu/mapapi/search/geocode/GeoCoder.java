// Stand-in for the Baidu Map search SDK: reverse geocoding over the stand-in's place list.
package com.baidu.mapapi.search.geocode;

import com.baidu.mapapi.search.core.PlaceData;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.utils.DistanceUtil;

/**
 * A point gets the address of the nearest listed place within 10 km; farther away it gets
 * RESULT_NOT_FOUND. Results reach the listener on the main thread.
 */
public class GeoCoder {

    /** Farther from every listed place than this, a point has no known address. */
    private static final double MAX_DISTANCE = 10000;

    private OnGetGeoCoderResultListener listener;
    private boolean destroyed;

    private GeoCoder() {
    }

    public static GeoCoder newInstance() {
        return new GeoCoder();
    }

    public void setOnGetGeoCodeResultListener(OnGetGeoCoderResultListener listener) {
        this.listener = listener;
    }

    public boolean reverseGeoCode(ReverseGeoCodeOption option) {
        PlaceData.Place nearest = null;
        double nearestDistance = MAX_DISTANCE;
        if (option.location != null) {
            for (PlaceData.Place place : PlaceData.places()) {
                double d = DistanceUtil.getDistance(option.location, place.location);
                if (d <= nearestDistance) {
                    nearest = place;
                    nearestDistance = d;
                }
            }
        }
        final ReverseGeoCodeResult result = new ReverseGeoCodeResult();
        if (nearest == null) {
            result.error = SearchResult.ERRORNO.RESULT_NOT_FOUND;
        } else {
            ReverseGeoCodeResult.AddressComponent address = new ReverseGeoCodeResult.AddressComponent();
            address.province = nearest.province;
            address.city = nearest.city;
            address.district = nearest.district;
            address.street = nearest.street;
            address.streetNumber = nearest.streetNumber;
            result.set(address, option.location);
        }
        PlaceData.deliver(new Runnable() {
            @Override
            public void run() {
                if (!destroyed && listener != null) {
                    listener.onGetReverseGeoCodeResult(result);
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
