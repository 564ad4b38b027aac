/*
 * Holds destination and user coordinates as four doubles with getters and setters. It is
 * Serializable, so default Java serialization writes all four values.
 */
package com.synelio.yysmy.entity;

import java.io.Serializable;

/**
 * 类名描述:导航起终点
 * Carried to RoutePlanActivity as the Serializable extra "navigationbean".
 */
public class NavigationBean implements Serializable {

    /**
     * Primitive doubles default to 0.0, so a coordinate never set reads as 0.0 rather than
     * failing.
     */
    private double destiLatitude;//目的地纬度
    private double destiLongitude;//目的地经度
    private double userLatitude;//用户纬度
    private double userLongitude;//用户经度

    /**
     * Getters return the stored value with no rounding or range check.
     */
    public double getDestiLatitude() {
        return destiLatitude;
    }

    public void setDestiLatitude(double destiLatitude) {
        this.destiLatitude = destiLatitude;
    }

    public double getDestiLongitude() {
        return destiLongitude;
    }

    public void setDestiLongitude(double destiLongitude) {
        this.destiLongitude = destiLongitude;
    }

    public double getUserLatitude() {
        return userLatitude;
    }

    public void setUserLatitude(double userLatitude) {
        this.userLatitude = userLatitude;
    }

    public double getUserLongitude() {
        return userLongitude;
    }

    public void setUserLongitude(double userLongitude) {
        this.userLongitude = userLongitude;
    }
}
