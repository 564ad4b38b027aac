/*
 * Holds one row of USER_RECENTS as a plain object. UserRecentsDao fills it through the
 * nine-argument constructor and reads it through the getters. id is a boxed Long so an unsaved
 * object can carry null. canDel and time are primitives that default to false and 0 and are always
 * written to the table.
 */
package com.factory.greendao.utils;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;

/**
 * 最近使用的服务（每个用户每个应用一条，按 time 排序）
 */
@Entity
public class UserRecents {

    /**
     * With autoincrement, deleted ids are never reused. A null id means the object has not been
     * inserted yet.
     */
    @Id(autoincrement = true)
    private Long id;
    private String userId;//用户手机号
    private String innerAppId;//应用id
    private String title;//标题
    private String subTitle;//副标题
    private String picUrl;//图标地址
    private String labelUrl;//角标地址
    /**
     * Stored as 1 for true or 0 for false in the NOT NULL column CAN_DEL.
     */
    private boolean canDel;//是否可删除
    /**
     * Starts at 0 when unset, and that 0 is saved as is, because the column does not accept NULL.
     */
    private long time;//使用时间

    /**
     * The argument order equals the column order, and UserRecentsDao.readEntity passes values in
     * exactly this order.
     */
    public UserRecents(Long id, String userId, String innerAppId, String title, String subTitle, String picUrl, String labelUrl, boolean canDel, long time) {
        this.id = id;
        this.userId = userId;
        this.innerAppId = innerAppId;
        this.title = title;
        this.subTitle = subTitle;
        this.picUrl = picUrl;
        this.labelUrl = labelUrl;
        this.canDel = canDel;
        this.time = time;
    }

    public UserRecents() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getUserId() {
        return this.userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getInnerAppId() {
        return this.innerAppId;
    }

    public void setInnerAppId(String innerAppId) {
        this.innerAppId = innerAppId;
    }

    public String getTitle() {
        return this.title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSubTitle() {
        return this.subTitle;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }

    public String getPicUrl() {
        return this.picUrl;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public String getLabelUrl() {
        return this.labelUrl;
    }

    public void setLabelUrl(String labelUrl) {
        this.labelUrl = labelUrl;
    }

    /**
     * The DAO calls getCanDel, not isCanDel, so renaming it would break UserRecentsDao.
     */
    public boolean getCanDel() {
        return this.canDel;
    }

    public void setCanDel(boolean canDel) {
        this.canDel = canDel;
    }

    public long getTime() {
        return this.time;
    }

    public void setTime(long time) {
        this.time = time;
    }
}
