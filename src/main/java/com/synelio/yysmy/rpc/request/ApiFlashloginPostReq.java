/*
 * Wraps a FlashLogin as the POST body; _requestBody starts null.
 */
package com.synelio.yysmy.rpc.request;

import com.synelio.yysmy.rpc.model.FlashLogin;

public class ApiFlashloginPostReq {
	public FlashLogin _requestBody;// 0参数

	/**
	 * Default constructor
	 */
	public ApiFlashloginPostReq() {
	}

}
