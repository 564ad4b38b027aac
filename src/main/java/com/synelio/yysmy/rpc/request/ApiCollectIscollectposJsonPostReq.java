/*
 * Wraps an IsCollectPos as the POST body, null until a caller sets it.
 */
package com.synelio.yysmy.rpc.request;

import com.synelio.yysmy.rpc.model.IsCollectPos;

public class ApiCollectIscollectposJsonPostReq {
	public IsCollectPos _requestBody;// 0参数

	/**
	 * Default constructor
	 */
	public ApiCollectIscollectposJsonPostReq() {
	}

}
