// Stand-in for the Baidu Map search SDK: the address found for a point.
package com.baidu.mapapi.search.geocode;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;

public class ReverseGeoCodeResult extends SearchResult {

    public static class AddressComponent {
        public String province;
        public String city;
        public String district;
        public String street;
        public String streetNumber;
    }

    private AddressComponent addressDetail;
    private LatLng location;

    public AddressComponent getAddressDetail() {
        return addressDetail;
    }

    /**
     * The point that was looked up.
     */
    public LatLng getLocation() {
        return location;
    }

    void set(AddressComponent addressDetail, LatLng location) {
        this.addressDetail = addressDetail;
        this.location = location;
    }
}
