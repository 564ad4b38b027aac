/*
 * Wraps a CreateRandomCodeNew as the POST body; the modify-password and oauth-bind requests share
 * this type.
 */
package com.synelio.yysmy.rpc.request;

import com.synelio.yysmy.rpc.model.CreateRandomCodeNew;

public class ApiLoginCreaterandomcodeforloginJsonPostReq {
	public CreateRandomCodeNew _requestBody;// 0参数

	/**
	 * Default constructor
	 */
	public ApiLoginCreaterandomcodeforloginJsonPostReq() {
	}

}
