/*
 * Wraps a CheckRandomCodeNew as the POST body; _requestBody stays null until a caller assigns it.
 */
package com.synelio.yysmy.rpc.request;

import com.synelio.yysmy.rpc.model.CheckRandomCodeNew;

public class ApiRegistrationCheckrandomcodenewJsonPostReq {
	public CheckRandomCodeNew _requestBody;// 0参数

	/**
	 * Default constructor
	 */
	public ApiRegistrationCheckrandomcodenewJsonPostReq() {
	}

}
