/*
 * Describes one product folder item: ids, name, links, state flags and an int picture value. It
 * implements Serializable so it can be passed whole, and all fields are Strings plus one int, so
 * serialization covers every field. Several fields are declared between or after their accessors;
 * declaration order does not change behaviour. Flags such as isLoad, isRecommend and isLogin are
 * stored as text, not booleans, so readers must compare string values and treat null as unset.
 */
package com.synelio.yysmy.entity;

import java.io.Serializable;

public class ProductRecyleItem implements Serializable{

    private String parentId;
    private String labelUrl;
    private String folderKey;
    private String picUrl;
    private String folderName;
    private String isLoad;
    private String jumpInfo;
    public String getJumpInfo() {
        return jumpInfo;
    }

    public void setJumpInfo(String jumpInfo) {
        this.jumpInfo = jumpInfo;
    }


    /**
     * Returns the folder state field declared further down. Declaring a field after its accessor
     * is legal in Java.
     */
    public String getFolderState() {
        return folderState;
    }

    public String getErrMsg() {
        return errMsg;
    }

    public void setErrMsg(String errMsg) {
        this.errMsg = errMsg;
    }

    public void setFolderState(String folderState) {
        this.folderState = folderState;
    }

    /**
     * Folder state and gray picture link are kept as text with no link between them enforced here.
     */
    private String folderState;
    private String grayUrl;

    public String getGrayUrl() {
        return grayUrl;
    }

    public void setGrayUrl(String grayUrl) {
        this.grayUrl = grayUrl;
    }

    /**
     * Error message text attached to the item. It stays null unless a caller sets it.
     */
    private String errMsg;
    public String getIsLoad() {
        return isLoad;
    }

    public void setIsLoad(String isLoad) {
        this.isLoad = isLoad;
    }

    public String getParentId() {
        return parentId;
    }

    public void setParentId(String parentId) {
        this.parentId = parentId;
    }

    /**
     * Recommendation flag as a String, not a boolean, so "true" and "1" are different stored
     * values.
     */
    private String isRecommend;

    public String getIsRecommend() {
        return isRecommend;
    }

    public void setIsRecommend(String isRecommend) {
        this.isRecommend = isRecommend;
    }

    public String getFolderKey() {
        return folderKey;
    }

    public void setFolderKey(String folderKey) {
        this.folderKey = folderKey;
    }

    public String getLabelUrl() {
        return labelUrl;
    }

    public void setLabelUrl(String labelUrl) {
        this.labelUrl = labelUrl;
    }

    public String getFolderUri() {
        return folderUri;
    }

    public void setFolderUri(String folderUri) {
        this.folderUri = folderUri;
    }

    private String folderId;

    private String folderUri;

    public String getFolderId() {
        return folderId;
    }

    public void setFolderId(String folderId) {
        this.folderId = folderId;
    }

    /**
     * A per-item login flag held as text. It does not read or change NFCUserInfo.isLogin.
     */
    private String isLogin;

    public String getIsLogin() {
        return isLogin;
    }

    public void setIsLogin(String isLogin) {
        this.isLogin = isLogin;
    }

    /**
     * The only int field. It defaults to 0 when no value is set, and 0 cannot be told apart from
     * an explicit 0.
     */
    private int resouce_pic2;

    public int getResouce_pic2() {
        return resouce_pic2;
    }

    public void setResouce_pic2(int resouce_pic2) {
        this.resouce_pic2 = resouce_pic2;
    }

    public String getFolderName() {
        return folderName;
    }

    public void setFolderName(String folderName) {
        this.folderName = folderName;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }
}
