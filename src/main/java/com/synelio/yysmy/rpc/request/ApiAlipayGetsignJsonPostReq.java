/*
 * Wraps an AlipayGetSign as the POST body, null until a caller sets it.
 */
package com.synelio.yysmy.rpc.request;

import com.synelio.yysmy.rpc.model.AlipayGetSign;

public class ApiAlipayGetsignJsonPostReq {
	public AlipayGetSign _requestBody;// 0参数

	/**
	 * Default constructor
	 */
	public ApiAlipayGetsignJsonPostReq() {
	}

}
