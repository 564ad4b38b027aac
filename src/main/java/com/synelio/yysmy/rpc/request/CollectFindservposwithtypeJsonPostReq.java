/*
 * Carries one FindServPosWithType as the request body in a public field, which is null until a
 * caller assigns it.
 */
package com.synelio.yysmy.rpc.request;

import com.synelio.yysmy.rpc.model.FindServPosWithType;

public class CollectFindservposwithtypeJsonPostReq {
	public FindServPosWithType _requestBody;// 0参数

	/**
	 * Default constructor
	 */
	public CollectFindservposwithtypeJsonPostReq() {
	}

}
