/*
 * Holds one discovery item: an inner app id, the text fields, image URLs and H5 info, all as
 * strings.
 */
package com.synelio.yysmy.core.businessmodules.messagecenter.entity;

/**
 * 实体  发现精彩  消息
 */
public class DiscoveryBean {

    public String innerAppId;
    public String title;
    public String content;
    public String author;
    public String updateTime;
    public String imgUrls;
    public String h5Info;
}
