/*
 * Describes one saved service outlet: its ids, app, category, name, address, phone, state,
 * creation date and coordinates, plus a boolean selection flag. There is no explicit constructor,
 * so a new instance has every String null and isSelect false, and values arrive only through
 * setters. Coordinates are kept as text, so any distance or map work must parse them first and
 * handle null or non-numeric values itself.
 */
package com.synelio.yysmy.entity;

public class CollectionBean {

    private String officePhone;
    private String servPosCode;
    private String coltServPosId;// 收藏服务网点ID
    private String appId;// 应用ID
    private String appName;// 应用名称
    private String servPosType;// 网点分类
    private String servPosTypeName;// 网点分类名称
    private String servPosName;// 网点名称
    private String address;// 网点地址
    private String pubUserId;
    private String state;
    private String createDate;
    /**
     * Latitude and longitude are separate string fields. Their accessors appear in the order lon
     * then lat, so match them by method name, not by position, when wiring them up.
     */
    private String geoLat;// 纬度
    private String geoLon;// 经度
    private String distance;
    /**
     * Starts false for every new instance and changes only through setSelect. Together with
     * isSelect() and setSelect(), this follows the JavaBean pattern for a boolean property named
     * select.
     */
    private boolean isSelect;


    public void setOfficePhone(String officePhone) {
        this.officePhone = officePhone;
    }

    public String getOfficePhone() {
        return officePhone;
    }

    public void setServPosCode(String servPosCode) {
        this.servPosCode = servPosCode;
    }

    public String getServPosCode() {
        return servPosCode;
    }

    public String getColtServPosId() {
        return coltServPosId;
    }

    public void setColtServPosId(String coltServPosId) {
        this.coltServPosId = coltServPosId;
    }

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getServPosName() {
        return servPosName;
    }

    public void setServPosName(String servPosName) {
        this.servPosName = servPosName;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getPubUserId() {
        return pubUserId;
    }

    public void setPubUserId(String pubUserId) {
        this.pubUserId = pubUserId;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getCreateDate() {
        return createDate;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    public String getGeoLon() {
        return geoLon;
    }

    public void setGeoLon(String geoLon) {
        this.geoLon = geoLon;
    }

    public String getGeoLat() {
        return geoLat;
    }

    public void setGeoLat(String geoLat) {
        this.geoLat = geoLat;
    }

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public String getServPosType() {
        return servPosType;
    }

    public void setServPosType(String servPosType) {
        this.servPosType = servPosType;
    }

    public String getServPosTypeName() {
        return servPosTypeName;
    }

    public void setServPosTypeName(String servPosTypeName) {
        this.servPosTypeName = servPosTypeName;
    }

    /**
     * The field and this getter can share the name isSelect because Java keeps fields and methods
     * in separate namespaces.
     */
    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }
}
