/*
 * Carries an OauthResult request body in a public field; it stays null until assigned.
 */
package com.synelio.yysmy.rpc.request;

import com.synelio.yysmy.rpc.model.OauthResult;

public class ApiV2OauthresultJsonPostReq {
	public OauthResult _requestBody;// 0参数

	/**
	 * Default constructor
	 */
	public ApiV2OauthresultJsonPostReq() {
	}

}
