/*
 * Holds mobile, SMS code and push device identifier, each null until set.
 */
package com.synelio.yysmy.core.unionrpc.rpcrequestmodel.parammodel.postparma;

public class SmsLoginRequest {
	/**
	 * 手机号码
	 */
	public String mobile;

	/**
	 * 手机验证码
	 */
	public String smsCode;

	/**
	 * 极光设备标识
	 */
	public String jPushChannelId;
}
