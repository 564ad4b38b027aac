package com.synelio.yysmy.entity;

/**
 * 类名描述:定位经纬度
 * One "first:second" pair of the stored "lander" value.
 */
public class LanderBean {

    private String longitude;//经度
    private String latitude;//纬度

    public LanderBean(String longitude, String latitude) {
        this.longitude = longitude;
        this.latitude = latitude;
    }
}
