/*
 * Wraps a GetNews as the POST body, null until a caller sets it.
 */
package com.synelio.yysmy.rpc.request;

import com.synelio.yysmy.rpc.model.GetNews;

public class ApiAdvertGetnewsJsonPostReq {
	public GetNews _requestBody;// 0参数

	/**
	 * Default constructor
	 */
	public ApiAdvertGetnewsJsonPostReq() {
	}

}
