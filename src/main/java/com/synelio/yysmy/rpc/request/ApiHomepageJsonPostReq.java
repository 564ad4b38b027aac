/*
 * Wraps a homePage, which holds one phone number, as the POST body.
 */
package com.synelio.yysmy.rpc.request;

import com.synelio.yysmy.rpc.model.homePage;

public class ApiHomepageJsonPostReq {
	public homePage _requestBody;// 0参数

	/**
	 * Default constructor
	 */
	public ApiHomepageJsonPostReq() {
	}

}
