/*
 * Holds one record as plain fields, twenty-one strings and one int, with a getter and a setter for
 * each and no other behaviour. It implements neither Parcelable nor Serializable. It declares no
 * constructor, so Java supplies the no-argument one, which leaves every string null and
 * displayType at 0 until the setters run.
 */
package com.synelio.yysmy.entity;

public class FindNewsBean {

    private String advertId;
    private String advertName;
    private String folderId;
    private String folderCode;
    private String imgSrc;
    private String folderUri;
    private String jumpInfo;
    private String pop;
    private String popuUrl;
    /**
     * shareTitle, shareDesc and isShare are independent fields; nothing here ties the first two to
     * the value of isShare.
     */
    private String shareTitle;
    private String shareDesc;
    /**
     * isShare is stored as text rather than as a boolean, and this class defines no accepted
     * values for it.
     */
    private String isShare;
    private String exhibition;
    private String parentId;
    /**
     * Kept as text; nothing here parses it as a date.
     */
    private String effDateStr;
    private String labelUrl;
    private String publisherName;
    /**
     * The only non-string field; it stays 0 until setDisplayType is called.
     */
    private int displayType;
    /**
     * The four to-prefixed fields are declared together but are independent. Setting one does not
     * change the others or folderId, folderCode and parentId.
     */
    private String toFolderKey;
    private String toFolderId;
    private String toParentId;
    private String toFoladerName;


    public String getToFoladerName() {
        return toFoladerName;
    }

    public void setToFoladerName(String toFoladerName) {
        this.toFoladerName = toFoladerName;
    }

    public String getToFolderId() {
        return toFolderId;
    }

    public void setToFolderId(String toFolderId) {
        this.toFolderId = toFolderId;
    }

    public String getToParentId() {
        return toParentId;
    }

    public void setToParentId(String toParentId) {
        this.toParentId = toParentId;
    }

    public String getFolderUri() {
        return folderUri;
    }

    public void setFolderUri(String folderUri) {
        this.folderUri = folderUri;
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

    public String getAdvertName() {
        return advertName;
    }

    public void setAdvertName(String advertName) {
        this.advertName = advertName;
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

    public String getShareTitle() {
        return shareTitle;
    }

    public void setShareTitle(String shareTitle) {
        this.shareTitle = shareTitle;
    }

    public String getExhibition() {
        return exhibition;
    }

    public void setExhibition(String exhibition) {
        this.exhibition = exhibition;
    }

    public String getFolderCode() {
        return folderCode;
    }

    public void setFolderCode(String folderCode) {
        this.folderCode = folderCode;
    }

    public String getEffDateStr() {
        return effDateStr;
    }

    public void setEffDateStr(String effDateStr) {
        this.effDateStr = effDateStr;
    }

    public String getLabelUrl() {
        return labelUrl;
    }

    public void setLabelUrl(String labelUrl) {
        this.labelUrl = labelUrl;
    }

    public String getFolderId() {
        return folderId;
    }

    public void setFolderId(String folderId) {
        this.folderId = folderId;
    }

    public String getParentId() {
        return parentId;
    }

    public void setParentId(String parentId) {
        this.parentId = parentId;
    }

    public String getAdvertId() {
        return advertId;
    }

    public void setAdvertId(String advertId) {
        this.advertId = advertId;
    }

    public String getPop() {
        return pop;
    }

    public void setPop(String pop) {
        this.pop = pop;
    }

    public String getPublisherName() {
        return publisherName;
    }

    public void setPublisherName(String publisherName) {
        this.publisherName = publisherName;
    }

    public String getIsShare() {
        return isShare;
    }

    public void setIsShare(String isShare) {
        this.isShare = isShare;
    }

    public String getShareDesc() {
        return shareDesc;
    }

    public void setShareDesc(String shareDesc) {
        this.shareDesc = shareDesc;
    }

    public int getDisplayType() {
        return displayType;
    }

    /**
     * The parameter is named newsType but its value is stored in displayType. There is no range
     * check, so any int is accepted.
     */
    public void setDisplayType(int newsType) {
        this.displayType = newsType;
    }
}
