/*
 * Seven public strings mixing oauth identity, device, password, unionId and phone number.
 */
package com.synelio.yysmy.rpc.model;

public class OauthLogin {
    public String oauthId;
    public String oauthPlatType;
    public String platType;
    public String deviceId;
    public String password;
    public String unionId;
    public String phoneNum;
}
