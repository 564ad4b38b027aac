/*
 * Wraps an AppShareCode as the POST body, null until a caller sets it.
 */
package com.synelio.yysmy.rpc.request;

import com.synelio.yysmy.rpc.model.AppShareCode;

public class ApiSetappsharecodeJsonPostReq {
	public AppShareCode _requestBody;// 0参数

	/**
	 * Default constructor
	 */
	public ApiSetappsharecodeJsonPostReq() {
	}

}
