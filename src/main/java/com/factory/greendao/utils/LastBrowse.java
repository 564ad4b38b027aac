/*
 * Holds one row of LAST_BROWSE as a plain object. LastBrowseDao builds it with the six-argument
 * constructor and reads it through the getters, so the field names here match its Properties
 * names.
 */
package com.factory.greendao.utils;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;

/**
 * 上次浏览的资讯（发现页）
 */
@Entity
public class LastBrowse {

    /**
     * With autoincrement, ids of deleted rows are never reused. A null id means the object has not
     * been inserted yet.
     */
    @Id(autoincrement = true)
    private Long id;
    private String userId;//用户手机号
    private String mId;//资讯id
    private String title;//标题
    private String innerAppId;//应用id
    private String h5Info;//跳转参数

    /**
     * The argument order equals the column order, and LastBrowseDao.readEntity passes values in
     * exactly this order.
     */
    public LastBrowse(Long id, String userId, String mId, String title, String innerAppId, String h5Info) {
        this.id = id;
        this.userId = userId;
        this.mId = mId;
        this.title = title;
        this.innerAppId = innerAppId;
        this.h5Info = h5Info;
    }

    /**
     * Leaves every field null, including id, so an insert lets the table assign the key.
     */
    public LastBrowse() {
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

    public String getMId() {
        return this.mId;
    }

    public void setMId(String mId) {
        this.mId = mId;
    }

    public String getTitle() {
        return this.title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getInnerAppId() {
        return this.innerAppId;
    }

    public void setInnerAppId(String innerAppId) {
        this.innerAppId = innerAppId;
    }

    public String getH5Info() {
        return this.h5Info;
    }

    public void setH5Info(String h5Info) {
        this.h5Info = h5Info;
    }
}
