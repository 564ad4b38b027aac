package com.synelio.yysmy.core.unionrpc.rpcrequestmodel.parammodel.postparma;

/**
 * @Title: model实体
 */
public class FlashLoginModel {
	/**
	 * 闪光token
	 */
	public String token;
}
