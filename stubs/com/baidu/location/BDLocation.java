// Stand-in for the Baidu Location SDK: one location fix (type code, BD-09 coordinates, address).
package com.baidu.location;

import java.util.ArrayList;
import java.util.List;

/**
 * Built by {@link LocationClient}. The type codes keep the values of the real SDK, because callers
 * compare some of them as plain numbers (63, 167).
 */
public class BDLocation {

    public static final int TypeGpsLocation = 61;
    public static final int TypeCriteriaException = 62;
    public static final int TypeNetWorkException = 63;
    public static final int TypeOffLineLocation = 66;
    public static final int TypeNetWorkLocation = 161;
    public static final int TypeServerError = 167;

    int locType;
    double latitude = Double.MIN_VALUE;
    double longitude = Double.MIN_VALUE;
    float radius;
    String province;
    String city;
    String district;
    String town;
    String street;
    String streetNumber;
    String addrStr;
    String locationDescribe;

    public int getLocType() {
        return locType;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public float getRadius() {
        return radius;
    }

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }

    public String getDistrict() {
        return district;
    }

    public String getTown() {
        return town;
    }

    public String getStreet() {
        return street;
    }

    public String getStreetNumber() {
        return streetNumber;
    }

    public String getAddrStr() {
        return addrStr;
    }

    public String getLocationDescribe() {
        return locationDescribe;
    }

    /**
     * No surrounding POIs are known to this stand-in, so the list is always empty.
     */
    public List<Object> getPoiList() {
        return new ArrayList<Object>();
    }
}
