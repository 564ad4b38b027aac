/*
 * News list entry flags. By default it shows neither a block name nor a banner.
 */
package com.synelio.yysmy.entity;

public class NewsInfo {
	public NewsInfo(){}
	public boolean isBlockNameView = false;
	public String blockName = "";

	public boolean isBanner = false;
}
