/*
 * Holds mobile, password and push device identifier, all null by default.
 */
package com.synelio.yysmy.core.unionrpc.rpcrequestmodel.parammodel.postparma;

public class PasswordLoginRequest {

	public String mobile;
	public String password;

	/**
	 * 极光设备标识
	 */
	public String jPushChannelId;
}
