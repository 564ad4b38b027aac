package com.synelio.yysmy.rpc.model;

public class IDCodePaarams {
    public String pstype;//商户类型代码
    /**
     * Latitude and longitude are strings, so precision depends on the caller's formatting.
     */
    public String lat;//纬度
    public String lng;//经度
    public String phone;//手机号码
    public String ptype;//客户端类型   1:公众号2，服务窗3:APP
    public String psversion;//商户接入版本
    public String appversion;//商户APP版本
}
