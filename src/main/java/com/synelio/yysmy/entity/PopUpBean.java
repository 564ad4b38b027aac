/*
 * Describes one popup: its id, advert id, title, content, button text, style, picture link, target
 * link, folder key, and an effect date and a dead date. Every value is kept as a String with a
 * plain getter and setter. No method parses the dates, checks that the effect date comes before
 * the dead date, or decides whether the popup is due. That work, if any, is done by the code that
 * reads the bean. Unset fields are null.
 */
package com.synelio.yysmy.entity;

public class PopUpBean {

    private String popuUrl;
    /**
     * Kept as raw text. Comparing it with effectDate or the current time needs parsing outside
     * this class, and that parsing must match whatever format the source uses.
     */
    private String deadDate;
    private String folderKey;
    private String effectDate;
    private String popupTitle;
    /**
     * Style selector as text. No enum or range limits what values can be stored.
     */
    private String styleType;
    private String advertId;
    private String popupContent;
    private String popupId;
    private String buttonText;
    private String picUrl;

    public String getAdvertId() {
        return advertId;
    }

    public void setAdvertId(String advertId) {
        this.advertId = advertId;
    }

    public String getButtonText() {
        return buttonText;
    }

    public void setButtonText(String buttonText) {
        this.buttonText = buttonText;
    }

    public String getDeadDate() {
        return deadDate;
    }

    public void setDeadDate(String deadDate) {
        this.deadDate = deadDate;
    }

    public String getEffectDate() {
        return effectDate;
    }

    public void setEffectDate(String effectDate) {
        this.effectDate = effectDate;
    }

    public String getFolderKey() {
        return folderKey;
    }

    public void setFolderKey(String folderKey) {
        this.folderKey = folderKey;
    }

    public String getPopuUrl() {
        return popuUrl;
    }

    public void setPopuUrl(String popuUrl) {
        this.popuUrl = popuUrl;
    }

    public String getPopupContent() {
        return popupContent;
    }

    public void setPopupContent(String popupContent) {
        this.popupContent = popupContent;
    }

    public String getPopupId() {
        return popupId;
    }

    public void setPopupId(String popupId) {
        this.popupId = popupId;
    }

    public String getPopupTitle() {
        return popupTitle;
    }

    public void setPopupTitle(String popupTitle) {
        this.popupTitle = popupTitle;
    }

    public String getStyleType() {
        return styleType;
    }

    public void setStyleType(String styleType) {
        this.styleType = styleType;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }
}
