package com.synelio.yysmy.rpc.model;

/**
 * All thirteen fields also exist in FlashLogin, which adds seven more; none has an initial value
 * despite the 缺省 notes.
 */
public class Login {

    /**
     * loginName : 缺省
     * deviceId : 缺省
     * loginType : 缺省
     * password : 缺省
     * channelId : 缺省
     * platType : 缺省
     * oauthId : 缺省
     * oauthPlatType : 缺省
     * unionId : 缺省
     * registrationId : 缺省
     * jwtToken : 缺省
     * randomCode : 缺省
     * version : 缺省
     */

    public String loginName;
    public String deviceId;
    public String loginType;
    public String password;
    public String channelId;
    public String platType;
    public String oauthId;
    public String oauthPlatType;
    public String unionId;
    public String registrationId;
    public String jwtToken;
    public String randomCode;
    public String version;
}
