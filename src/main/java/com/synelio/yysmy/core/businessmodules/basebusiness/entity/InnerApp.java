/*
 * Holds the display fields of one micro-app.
 */
package com.synelio.yysmy.core.businessmodules.basebusiness.entity;

/**
 * @Title: 内部应用（微应用）
 */
public class InnerApp {

    /** 应用id*/
    public String innerAppId;

    /** 应用名称*/
    public String title;

    /** 副标题*/
    public String subTitle;

    /** 图标地址*/
    public String picUrl;

    /** 角标图片地址*/
    public String labelUrl;

    /** 是否可以从我的应用中删除*/
    public boolean canDel;

    /**
     * 应用显示内容的标识，任一显示项变化则标识变化
     */
    public String getUniqueCode() {
        // Joins every field with "|"; a null field appears as the text null, e.g.
        // "a1|Bus|null|...|false".
        return innerAppId + "|" + title + "|" + subTitle + "|" + picUrl + "|" + labelUrl + "|" + canDel;
    }
}
