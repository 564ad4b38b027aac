/*
 * Four public strings; oauthPlatType holds its code as text, not int.
 */
package com.synelio.yysmy.rpc.model;

public class GetOauthIsExist {
    public String oauthId;
    public String deviceId;
    public String oauthPlatType;//0-微信,1-qq,2-微博
    public String channelId;
}
