/*
 * Wraps a CheckRealNameIsExist as the request body in one public field; it stays null until a
 * caller assigns it.
 */
package com.synelio.yysmy.rpc.request;

import com.synelio.yysmy.rpc.model.CheckRealNameIsExist;

public class RealnameinfoCheckrealnameisexistJsonPostReq {
	public CheckRealNameIsExist _requestBody;// 0参数

	/**
	 * Default constructor
	 */
	public RealnameinfoCheckrealnameisexistJsonPostReq() {
	}

}
