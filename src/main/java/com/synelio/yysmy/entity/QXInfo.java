package com.synelio.yysmy.entity;

/**
 * 类名描述:区县信息
 * Built by fastjson from the county list, so every field has a setter.
 */
public class QXInfo {

    private String county;//区县名称
    private String url;//区县页面地址

    public String getCounty() {
        return county;
    }

    public void setCounty(String county) {
        this.county = county;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
