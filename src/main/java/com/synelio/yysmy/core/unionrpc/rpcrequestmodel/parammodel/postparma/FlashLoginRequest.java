/*
 * Carries an access token and a push device identifier, both null by default.
 */
package com.synelio.yysmy.core.unionrpc.rpcrequestmodel.parammodel.postparma;

public class FlashLoginRequest {
	/**
	 * 闪光token
	 */
	public String accessToken;

	/**
	 * 极光设备表示
	 */
	public String jPushChannelId;
}
