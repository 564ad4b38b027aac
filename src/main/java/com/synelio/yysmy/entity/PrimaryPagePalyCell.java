/*
 * A text advert item for the home page with id, titles, image, link, label, news type and address
 * as public fields.
 */
package com.synelio.yysmy.entity;

/**
 * 首页自动播放的文字广告条目
 *
 */
public class PrimaryPagePalyCell {
    public String  id;
    public String  title;
    public String  subtitleOne;
    public String  subtitleTwo;
    public String  imgUrl;
    public String  linkUrl;
    public String label;
    public int newsType;
    public String address;
}
