/*
 * Carries a Login as the request body; the field is null until assigned.
 */
package com.synelio.yysmy.rpc.request;

import com.synelio.yysmy.rpc.model.Login;

public class LoginJsonPostReq {
	public Login _requestBody;// 0参数

	/**
	 * Default constructor
	 */
	public LoginJsonPostReq() {
	}

}
