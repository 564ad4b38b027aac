/*
 * Carries one RegisterThirdClientUser as the request body in a public field that starts null until
 * a caller fills it.
 */
package com.synelio.yysmy.rpc.request;

import com.synelio.yysmy.rpc.model.RegisterThirdClientUser;

public class ThirdclientRegisterthirdclientuserJsonPostReq {
	public RegisterThirdClientUser _requestBody;// 0参数

	/**
	 * Default constructor
	 */
	public ThirdclientRegisterthirdclientuserJsonPostReq() {
	}

}
