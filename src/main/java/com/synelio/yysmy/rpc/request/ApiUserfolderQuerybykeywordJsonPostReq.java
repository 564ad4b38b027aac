/*
 * Wraps a QueryApps as the POST body, null until a caller sets it.
 */
package com.synelio.yysmy.rpc.request;

import com.synelio.yysmy.rpc.model.QueryApps;

public class ApiUserfolderQuerybykeywordJsonPostReq {
	public QueryApps _requestBody;// 0参数

	/**
	 * Default constructor
	 */
	public ApiUserfolderQuerybykeywordJsonPostReq() {
	}

}
