/*
 * Models a city with a list of linked cities, each nested entry carrying a name, code and home
 * page id. The outer class offers only setters, while the nested entries expose getters for name,
 * code and home page id.
 */
package com.synelio.yysmy.entity;

import java.util.List;

/**
 * 类名描述:城市及其联盟城市列表
 */
public class CityBean {

    /**
     * This is an int, so an unset id reads as 0 rather than null.
     */
    private int id;
    private String name;//城市名称
    private List<RCityInfoListBean> rCityInfoList;//联盟城市

    public void setId(int id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Keeps the list reference that is passed in, so later changes to that same list show up here
     * too.
     */
    public void setRCityInfoList(List<RCityInfoListBean> rCityInfoList) {
        this.rCityInfoList = rCityInfoList;
    }

    public static class RCityInfoListBean {
        private int id;
        private String name;//城市名称
        private String cityCode;//城市编码
        private int homePageId;//城市首页id

        public void setId(int id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getCityCode() {
            return cityCode;
        }

        public void setCityCode(String cityCode) {
            this.cityCode = cityCode;
        }

        public int getHomePageId() {
            return homePageId;
        }

        public void setHomePageId(int homePageId) {
            this.homePageId = homePageId;
        }
    }
}
