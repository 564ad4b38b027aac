/*
 * Wraps a GetSysTips as the POST body, null until a caller sets it.
 */
package com.synelio.yysmy.rpc.request;

import com.synelio.yysmy.rpc.model.GetSysTips;

public class ApiGetsystipsJosnPostReq {
	public GetSysTips _requestBody;// 0参数

	/**
	 * Default constructor
	 */
	public ApiGetsystipsJosnPostReq() {
	}

}
