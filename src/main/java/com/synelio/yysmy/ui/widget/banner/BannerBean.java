/*
 * Holds the data for one advert in private fields with getters and setters, and nothing else.
 * Every field is a String except the id, which is an int parsed from text by its setter, so
 * anything that fills the bean through setters has to pass a numeric id string. Values are stored
 * as given with no checks, so null or empty strings stay as they are.
 */
package com.synelio.yysmy.ui.widget.banner;

/**
 * 广告位（轮播图、弹窗广告）数据，由接口 JSON 解析（fastjson 经 setter 赋值），也存入本地广告表。
 */
public class BannerBean {

    /**
     * 广告id；0 表示没有可上报的广告
     */
    private int advertId;

    /**
     * 广告名称
     */
    private String advertName;

    /**
     * 角标文字，如“广告”
     */
    private String advertLabel;

    /**
     * 图片地址
     */
    private String imgSrc;

    /**
     * 广告详情页地址
     */
    private String popuUrl;

    /**
     * 所属栏目编码
     */
    private String folderCode;

    /**
     * 跳转应用地址
     */
    private String folderUri;

    /**
     * Y：需要登录；R：需要登录并实名
     */
    private String isLogin;

    /**
     * 跳转方式，F 或 Y
     */
    private String jumpInfo;

    /**
     * 跳转的原生应用标识，如 GGZXC
     */
    private String toFolderKey;

    /**
     * 跳转应用id
     */
    private String toFolderId;

    /**
     * 跳转应用名称
     */
    private String toFoladerName;

    /**
     * 跳转应用的上级栏目id
     */
    private String toParentId;

    /**
     * Stays 0 until setAdvertId succeeds, which the field comment treats as no advert to report.
     */
    public int getAdvertId() {
        return advertId;
    }

    /**
     * The id arrives as text from the JSON reply and the local table; it must be a number.
     */
    public void setAdvertId(String advertId) {
        // parseInt throws NumberFormatException for null, "" or text such as "12a", and the
        // earlier id is kept. A value like "0042" becomes 42.
        this.advertId = Integer.parseInt(advertId);
    }

    public String getAdvertName() {
        return advertName;
    }

    public void setAdvertName(String advertName) {
        this.advertName = advertName;
    }

    public String getAdvertLabel() {
        return advertLabel;
    }

    public void setAdvertLabel(String advertLabel) {
        this.advertLabel = advertLabel;
    }

    public String getImgSrc() {
        return imgSrc;
    }

    public void setImgSrc(String imgSrc) {
        this.imgSrc = imgSrc;
    }

    public String getPopuUrl() {
        return popuUrl;
    }

    public void setPopuUrl(String popuUrl) {
        this.popuUrl = popuUrl;
    }

    public String getFolderCode() {
        return folderCode;
    }

    public void setFolderCode(String folderCode) {
        this.folderCode = folderCode;
    }

    public String getFolderUri() {
        return folderUri;
    }

    public void setFolderUri(String folderUri) {
        this.folderUri = folderUri;
    }

    public String getIsLogin() {
        return isLogin;
    }

    public void setIsLogin(String isLogin) {
        this.isLogin = isLogin;
    }

    public String getJumpInfo() {
        return jumpInfo;
    }

    public void setJumpInfo(String jumpInfo) {
        this.jumpInfo = jumpInfo;
    }

    public String getToFolderKey() {
        return toFolderKey;
    }

    public void setToFolderKey(String toFolderKey) {
        this.toFolderKey = toFolderKey;
    }

    public String getToFolderId() {
        return toFolderId;
    }

    public void setToFolderId(String toFolderId) {
        this.toFolderId = toFolderId;
    }

    public String getToFoladerName() {
        return toFoladerName;
    }

    public void setToFoladerName(String toFoladerName) {
        this.toFoladerName = toFoladerName;
    }

    public String getToParentId() {
        return toParentId;
    }

    public void setToParentId(String toParentId) {
        this.toParentId = toParentId;
    }
}
