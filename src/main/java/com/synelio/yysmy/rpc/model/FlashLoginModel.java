/*
 * Eight public strings, each also declared under the same name in FlashLogin.
 */
package com.synelio.yysmy.rpc.model;

public class FlashLoginModel {
    public String randoms;
    public String sign;
    public String telecom;
    public String version;
    public String timestamp;
    public String accessToken;
    public String appId;
    public String device;
}
