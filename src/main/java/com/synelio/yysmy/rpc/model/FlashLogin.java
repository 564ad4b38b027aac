/*
 * Flat set of twenty public strings: every field of Login plus every field of FlashLoginModel,
 * with version the one name both share. No field is checked, defaulted or filled inside this
 * class.
 */
package com.synelio.yysmy.rpc.model;

public class FlashLogin {
    public String deviceId;//机器码
    public String loginName;//登陆帐号
    public String loginType;//登陆类型
    public String password;//登陆密码
    public String channelId;//极光推送渠道id
    public String platType;//平台类型
    public String oauthId;//第三方id
    public String oauthPlatType;//第三方平台类型
    public String unionId;//微信开放id
    public String registrationId;
    public String jwtToken;
    public String randomCode;//验证码
    public String telecom;
    public String version;
    public String timestamp;
    public String accessToken;
    public String appId;
    public String randoms;
    public String sign;
    public String device;
}
