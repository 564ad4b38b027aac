/*
 * Wraps an OauthUnbinding as the POST body, null until a caller sets it.
 */
package com.synelio.yysmy.rpc.request;

import com.synelio.yysmy.rpc.model.OauthUnbinding;

public class ApiOauthunbindingJsonPostReq {
	public OauthUnbinding _requestBody;// 0参数

	/**
	 * Default constructor
	 */
	public ApiOauthunbindingJsonPostReq() {
	}

}
