/*
 * Wraps an OauthLogin as the POST body, null until a caller sets it.
 */
package com.synelio.yysmy.rpc.request;

import com.synelio.yysmy.rpc.model.OauthLogin;

public class ApiOauthbindingJsonPostReq {
	public OauthLogin _requestBody;// 0参数

	/**
	 * Default constructor
	 */
	public ApiOauthbindingJsonPostReq() {
	}

}
