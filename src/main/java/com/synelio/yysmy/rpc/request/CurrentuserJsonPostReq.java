/*
 * Holds a CurrentUser request body in one public field, null until a caller assigns it.
 */
package com.synelio.yysmy.rpc.request;

import com.synelio.yysmy.rpc.model.CurrentUser;

public class CurrentuserJsonPostReq {
	public CurrentUser _requestBody;// 0参数

	/**
	 * Default constructor
	 */
	public CurrentuserJsonPostReq() {
	}

}
