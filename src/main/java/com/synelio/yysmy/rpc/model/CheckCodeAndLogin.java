package com.synelio.yysmy.rpc.model;

/**
 * Fields have no initializers, so each is null until assigned.
 */
public class CheckCodeAndLogin {

    /**
     * loginName : 缺省
     * randomCode : 缺省
     * deviceId : 缺省
     */

    public String loginName;
    public String randomCode;
    public String deviceId;
}
