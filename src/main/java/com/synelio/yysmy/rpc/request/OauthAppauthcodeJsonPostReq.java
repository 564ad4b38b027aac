/*
 * Wraps a GetAuthCode request body in one public field, which starts null until assigned.
 */
package com.synelio.yysmy.rpc.request;

import com.synelio.yysmy.rpc.model.GetAuthCode;

public class OauthAppauthcodeJsonPostReq {
	public GetAuthCode _requestBody;// 0参数

	/**
	 * Default constructor
	 */
	public OauthAppauthcodeJsonPostReq() {
	}

}
