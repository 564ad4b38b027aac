/*
 * Models one node of an application-category tree. Each node carries its id, parent id, name,
 * code, icons, URLs, flags and text fields, and children holds the nodes below it. Because
 * children is a list of ColumnDto, a single root can hold a whole category hierarchy, and code
 * that walks it must treat a null children list as having nothing below. The class implements
 * Serializable with a fixed serialVersionUID, so instances can be written to a stream and read
 * back, and it exposes accessors for only some of its fields.
 */
package com.synelio.yysmy.entity;

import android.text.SpannableString;

import java.io.Serializable;
import java.util.List;

public class ColumnDto implements Serializable {
    /**
     * Kept fixed so that streams written before a compatible change to the fields can still be
     * read. Changing this number makes previously written instances fail to deserialize with
     * InvalidClassException.
     */
    private static final long serialVersionUID = -1010711775392052966L;
    private String folderId;//应用分类ID
    private String parentId;//应用分类父ID
    private String folderName;//应用分类名字
    private String folderCode;//应用分类编号
    private String folTpltId;//应用映射表ID
    private String dtlTpltId;//填写资料模板ID
    private String appAtchId; //附件ID
    private String parentFolder;
    private String appSysIdUp;
    private String folderCodeUp;
    private String pathList;
    private String stateDate;
    private String folderUri;
    private String appSysId;
    private String contType;
    private String comments;
    private String folderState;
    private String state;
    private String isRecommend;
    /**
     * Holds the next level down. parentId is a separate string, and nothing in this class keeps it
     * in step with which list a node actually sits in.
     */
    private List<ColumnDto> children;    //儿子list
    private String message;
    private String displayUrl;  //表示是否连到web
    private String picUrl;    //返回应用分类图标url
    private String jumpInfo;
    private String sort;//应用分类的排序
    private String folderLevel;//应用分类层次
    private String errMsg;
    private String needAudit;
    private String grayUrl;
    private String createDate;//创建日期
    private String pispAppSys;
    private String pispFolderWeb;
    private String isLoad;
    /**
     * Flags such as isLogin, isLoad and isRecommend are strings, not booleans, so callers compare
     * text and must treat null as a separate case.
     */
    private String isLogin;//true false 判断是否需要登陆
    private SpannableString ChangeColorfolderName;
    private String isReserved;
    private String isHtml5;

    private String folderKey;//应用标识

    public String getFolderKey() {
        return folderKey;
    }

    public void setFolderKey(String folderKey) {
        this.folderKey = folderKey;
    }

    public String getErrMsg() {
        return errMsg;
    }

    public void setErrMsg(String errMsg) {
        this.errMsg = errMsg;
    }

    public String getJumpInfo() {
        return jumpInfo;
    }

    public void setJumpInfo(String jumpInfo) {
        this.jumpInfo = jumpInfo;
    }

    public String getComments() {
        return comments;
    }

    public void setComments(String comments) {
        this.comments = comments;
    }

    public String getFolderState() {
        return folderState;
    }

    public void setFolderState(String folderState) {
        this.folderState = folderState;
    }

    public String getGrayUrl() {
        return grayUrl;
    }

    public void setGrayUrl(String grayUrl) {
        this.grayUrl = grayUrl;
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

    public String getFolderId() {
        return folderId;
    }

    public void setFolderId(String folderId) {
        this.folderId = folderId;
    }

    public String getDisplayUrl() {
        return displayUrl;
    }

    public void setDisplayUrl(String displayUrl) {
        this.displayUrl = displayUrl;
    }

    public String getParentId() {
        return parentId;
    }

    public void setParentId(String parentId) {
        this.parentId = parentId;
    }

    public String getIsLoad() {
        return isLoad;
    }

    public void setIsLoad(String isLoad) {
        this.isLoad = isLoad;
    }

    public String getIsLogin() {
        return isLogin;
    }

    public void setIsLogin(String isLogin) {
        this.isLogin = isLogin;
    }

    public String getFolderUri() {
        return folderUri;
    }

    public void setFolderUri(String folderUri) {
        this.folderUri = folderUri;
    }

    public String getIsRecommend() {
        return isRecommend;
    }

    public void setIsRecommend(String isRecommend) {
        this.isRecommend = isRecommend;
    }

    /**
     * Returns the stored list itself, not a copy, so changes made through the returned list alter
     * this node's children directly.
     */
    public List<ColumnDto> getChildren() {
        return children;
    }

    /**
     * Stores the given list reference as is. Passing null leaves this node with no children list.
     */
    public void setChildren(List<ColumnDto> children) {
        this.children = children;
    }


}
