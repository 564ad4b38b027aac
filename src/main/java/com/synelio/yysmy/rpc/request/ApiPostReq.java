/*
 * Wraps an IDCodeGetQRCode as the POST body; _requestBody starts null.
 */
package com.synelio.yysmy.rpc.request;

import com.synelio.yysmy.rpc.model.IDCodeGetQRCode;

public class ApiPostReq {
	public IDCodeGetQRCode _requestBody;// 0参数

	/**
	 * Default constructor
	 */
	public ApiPostReq() {
	}

}
