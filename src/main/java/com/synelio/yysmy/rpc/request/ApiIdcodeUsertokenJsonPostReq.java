/*
 * Wraps an IdCode as the POST body, like ApiIdcodeCheckstateJsonPostReq.
 */
package com.synelio.yysmy.rpc.request;

import com.synelio.yysmy.rpc.model.IdCode;

public class ApiIdcodeUsertokenJsonPostReq {
	public IdCode _requestBody;// 0参数

	/**
	 * Default constructor
	 */
	public ApiIdcodeUsertokenJsonPostReq() {
	}

}
