/*
 * Wraps a resetUserPwdByOld, holding the phone number with old and new MD5 passwords, as the POST
 * body.
 */
package com.synelio.yysmy.rpc.request;

import com.synelio.yysmy.rpc.model.resetUserPwdByOld;

public class ApiRealnameregistrationResetuserpwdbyoldJsonPostReq {
	public resetUserPwdByOld _requestBody;// 0参数

	/**
	 * Default constructor
	 */
	public ApiRealnameregistrationResetuserpwdbyoldJsonPostReq() {
	}

}
