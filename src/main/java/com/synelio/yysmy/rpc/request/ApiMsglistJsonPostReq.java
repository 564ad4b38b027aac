/*
 * Wraps a GetMsgList as the POST body; _requestBody starts null.
 */
package com.synelio.yysmy.rpc.request;

import com.synelio.yysmy.rpc.model.GetMsgList;

public class ApiMsglistJsonPostReq {
	public GetMsgList _requestBody;// 0参数

	/**
	 * Default constructor
	 */
	public ApiMsglistJsonPostReq() {
	}

}
