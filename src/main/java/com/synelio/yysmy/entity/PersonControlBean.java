/*
 * Holds one user-center entry: a display name, an int image value, a balance text, a link, an icon
 * link and a folder key. It only stores and returns values and checks none of them.
 */
package com.synelio.yysmy.entity;

/**
 * 类名描述:用户中心所需属性
 */
public class PersonControlBean {
    private String PersonControlName;
    /**
     * The image value is an int, unlike the other fields, and defaults to 0 until
     * setPersonControlImgName is called.
     */
    private int PersonControlImgName;
    private String GaBalance;
    private String url;
    private String iconUrl;
    private String folderKey;

    public String getFolderKey() {
        return folderKey;
    }

    public void setFolderKey(String folderKey) {
        this.folderKey = folderKey;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getGaBalance() {
        return GaBalance;
    }

    /**
     * The parameter name differs from the capitalised field, so the assignment needs no this
     * prefix. The balance stays text and is not parsed here.
     */
    public void setGaBalance(String gaBalance) {
        GaBalance = gaBalance;
    }

    public int getPersonControlImgName() {
        return PersonControlImgName;
    }

    public void setPersonControlImgName(int PersonControlimgname) {
        this.PersonControlImgName = PersonControlimgname;
    }

    public String getPersonControlName() {
        return PersonControlName;
    }

    public void setPersonControlName(String PersonControlName) {
        this.PersonControlName = PersonControlName;
    }
}
