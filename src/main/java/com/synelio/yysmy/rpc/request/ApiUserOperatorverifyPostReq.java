/*
 * Wraps an OperatorVerifyModel as the POST body, null until a caller sets it.
 */
package com.synelio.yysmy.rpc.request;

import com.synelio.yysmy.rpc.model.OperatorVerifyModel;

public class ApiUserOperatorverifyPostReq {
	public OperatorVerifyModel _requestBody;// 0参数

	/**
	 * Default constructor
	 */
	public ApiUserOperatorverifyPostReq() {
	}

}
