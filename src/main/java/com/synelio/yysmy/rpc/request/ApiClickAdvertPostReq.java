/*
 * Wraps an advertClick, which holds one advert id, as the POST body.
 */
package com.synelio.yysmy.rpc.request;

import com.synelio.yysmy.rpc.model.advertClick;

public class ApiClickAdvertPostReq {
	public advertClick _requestBody;// 0参数

	/**
	 * Default constructor
	 */
	public ApiClickAdvertPostReq() {
	}

}
