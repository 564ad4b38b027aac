/*
 * Holds one advert entry of a list-style result: its label texts, folder code and keys, advert id
 * and name, image and popup links, login and H5 flags, and the target second-level folder. It is a
 * plain bean filled through setters, and two of its accessor pairs use names that differ from the
 * fields they store into.
 */
package com.synelio.yysmy.semanteme;

import com.synelio.yysmy.utils.StringUtils2;

public class ListStyleItemModel {
	
	private String advertLabel;//一级文件夹cellTitle，为空显示”广告“
	
	private String jumpInfo;//二级文件夹cellTitle，为空显示”内部跳转应用“
	
	/**
	 * 00表示无文件 01表示多文件 02表示单文件 03表示单独H5
	 */
	private String folderCode;

	private String folderKey;//advertId+toParentId+toFolderId  标识key
	private String toFolderKey;//语音的时候用导航必须要
	private int advertId;//广告的id
	private String title;//广告的名称
	private String popuUrl;//广告的广告弹出框
	private String imageUrl;//广告的背景图片
	private String isLogin;//是否需要登录
	private String folderUri;//一级文件夹的地址   h5 的时候有用
	private String isHtml5;//是不是h5
	private String toFolderId;//二级文件夹的id
	private String toFoladerName;//二级文件夹的文案名称
	private String toParentId;//二级文件夹的收藏包id


	public String getAdvertLabel() {
		return advertLabel;
	}

	public void setAdvertLabel(String advertLabel) {
		this.advertLabel = advertLabel;
	}

	public String getJumpInfo() {
		return jumpInfo;
	}

	public void setJumpInfo(String jumpInfo) {
		this.jumpInfo = jumpInfo;
	}

	public String getFolderKey() {
		return folderKey;
	}

	public String getToFolderKey() {
		return toFolderKey;
	}

	public void setToFolderKey(String toFolderKey) {
		this.toFolderKey = toFolderKey;
	}

	public void setFolderKey(String folderKey) {
		this.folderKey = folderKey;
	}

	public String getFolderCode() {
		return folderCode;
	}

	public void setFolderCode(String folderCode) {
		this.folderCode = folderCode;
	}

	public int getAdvertId() {
		return advertId;
	}

	/**
	 * Parses through double and truncates toward zero, so "12" and "12.0" give 12 and "7.9" gives
	 * 7. When StringUtils2.isNull accepts the input, the id is reset to 0. Text that is not a
	 * number throws NumberFormatException.
	 */
	public void setAdvertId(String advertId) {
		if (!StringUtils2.isNull(advertId)) {
			this.advertId = (int) Double.parseDouble(advertId);
		} else {
			this.advertId = 0;
		}
	}

	/**
	 * Reads and writes the title field under the advert-name property.
	 */
	public String getAdvertName() {
		return title;
	}

	public void setAdvertName(String advertName) {
		title = advertName;
	}

	public String getPopuUrl() {
		return popuUrl;
	}

	public void setPopuUrl(String popuUrl) {
		this.popuUrl = popuUrl;
	}

	/**
	 * The image accessors are exposed as imgSrc but store into imageUrl.
	 */
	public String getImgSrc() {
		return imageUrl;
	}

	public void setImgSrc(String imgSrc) {
		imageUrl = imgSrc;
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

	public String getIsHtml5() {
		return isHtml5;
	}

	public void setIsHtml5(String isHtml5) {
		this.isHtml5 = isHtml5;
	}

	public String getToFolderId() {
		return toFolderId;
	}

	public void setToFolderId(String toFolerId) {
		this.toFolderId = toFolerId;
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
