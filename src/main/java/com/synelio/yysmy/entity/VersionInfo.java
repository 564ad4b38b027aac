/*
 * Holds one version update record: strings for the version number, update text and download path,
 * plus a folder list and two flags. Getters exist only for versionNbr, versionContent, appPath and
 * appForce; the other fields have setters alone.
 */
package com.synelio.yysmy.entity;

import java.util.List;

/**
 * 类名描述:版本更新信息
 */
public class VersionInfo {

    private String verId;//版本id
    private String platType;//平台类型
    private String versionNbr;//版本号
    private String versionContent;//更新内容
    private String appPath;//下载地址
    private String appSysId;//系统id
    /**
     * The setter stores the caller's list itself, so later changes to that list show here too.
     */
    private List<String> forceFolder;//强制更新的目录
    /**
     * Primitive booleans default to false, so a record whose flags are never set reads as no
     * forced update and no upgrade.
     */
    private boolean appForce;//是否强制更新
    private boolean upgrade;//是否有更新

    public void setVerId(String verId) {
        this.verId = verId;
    }

    public void setPlatType(String platType) {
        this.platType = platType;
    }

    public String getVersionNbr() {
        return versionNbr;
    }

    public void setVersionNbr(String versionNbr) {
        this.versionNbr = versionNbr;
    }

    public String getVersionContent() {
        return versionContent;
    }

    public void setVersionContent(String versionContent) {
        this.versionContent = versionContent;
    }

    public String getAppPath() {
        return appPath;
    }

    public void setAppPath(String appPath) {
        this.appPath = appPath;
    }

    public void setAppSysId(String appSysId) {
        this.appSysId = appSysId;
    }

    public void setForceFolder(List<String> forceFolder) {
        this.forceFolder = forceFolder;
    }

    public boolean isAppForce() {
        return appForce;
    }

    public void setAppForce(boolean appForce) {
        this.appForce = appForce;
    }

    public void setUpgrade(boolean upgrade) {
        this.upgrade = upgrade;
    }
}
