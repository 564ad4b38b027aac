/*
 * Holds a GetThirdClientToken request body in a single public field, which is null until a caller
 * assigns it.
 */
package com.synelio.yysmy.rpc.request;

import com.synelio.yysmy.rpc.model.GetThirdClientToken;

public class ThirdclientGetthirdclienttokenJsonPostReq {
	public GetThirdClientToken _requestBody;// 0参数

	/**
	 * Default constructor
	 */
	public ThirdclientGetthirdclienttokenJsonPostReq() {
	}

}
