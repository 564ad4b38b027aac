/*
 * Wraps one GetAuthenticationUrl as the request body in a public field that is null until a caller
 * fills it.
 */
package com.synelio.yysmy.rpc.request;

import com.synelio.yysmy.rpc.model.GetAuthenticationUrl;

public class ApiV2GetauthenticationurlJsonPostReq {
	public GetAuthenticationUrl _requestBody;// 0参数

	/**
	 * Default constructor
	 */
	public ApiV2GetauthenticationurlJsonPostReq() {
	}

}
