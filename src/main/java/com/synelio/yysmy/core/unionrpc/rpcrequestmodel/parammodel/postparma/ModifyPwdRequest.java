/*
 * Holds mobile, SMS code and new password, each null until assigned.
 */
package com.synelio.yysmy.core.unionrpc.rpcrequestmodel.parammodel.postparma;

public class ModifyPwdRequest {

	public String mobile;

	// 短信验证码
	public String smsCode;

	// 密码
	public String nowPassword;
}
