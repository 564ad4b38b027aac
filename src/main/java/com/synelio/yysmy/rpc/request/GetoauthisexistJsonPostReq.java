/*
 * Holds one GetOauthIsExist request body; the public field is null until a caller sets it.
 */
package com.synelio.yysmy.rpc.request;

import com.synelio.yysmy.rpc.model.GetOauthIsExist;

public class GetoauthisexistJsonPostReq {
	public GetOauthIsExist _requestBody;// 0参数

	/**
	 * Default constructor
	 */
	public GetoauthisexistJsonPostReq() {
	}

}
