/*
 * Wraps a startPage, holding an advert position type string, as the POST body.
 */
package com.synelio.yysmy.rpc.request;

import com.synelio.yysmy.rpc.model.startPage;

public class ApiStartpageJsonPostReq {
	public startPage _requestBody;// 0参数

	/**
	 * Default constructor
	 */
	public ApiStartpageJsonPostReq() {
	}

}
