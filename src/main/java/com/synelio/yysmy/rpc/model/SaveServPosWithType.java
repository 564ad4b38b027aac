package com.synelio.yysmy.rpc.model;

/**
 * Fourteen fields matching the 缺省 list, all without initializers; coordinates and createDate are
 * strings, so formatting is left to whoever fills them.
 */
public class SaveServPosWithType {

    /**
     * state : 缺省
     * geoLon : 缺省
     * geoLat : 缺省
     * officePhone : 缺省
     * appName : 缺省
     * appId : 缺省
     * address : 缺省
     * servPosName : 缺省
     * servPosType : 缺省
     * pubUserId : 缺省
     * coltServPosId : 缺省
     * servPosCode : 缺省
     * servPosTypeName : 缺省
     * createDate : 缺省
     */

    public String state;
    public String geoLon;
    public String geoLat;
    public String officePhone;
    public String appName;
    public String appId;
    public String address;
    public String servPosName;
    public String servPosType;
    public String pubUserId;
    public String coltServPosId;
    public String servPosCode;
    public String servPosTypeName;
    public String createDate;
}
