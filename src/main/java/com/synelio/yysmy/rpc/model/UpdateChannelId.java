/*
 * Pairs deviceId with channelId as two public string fields, null by default.
 */
package com.synelio.yysmy.rpc.model;

public class UpdateChannelId {
    public String deviceId;
    public String channelId;
}
