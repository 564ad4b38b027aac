/*
 * Wraps an UpdateChannelId model as the request body of a JSON POST call.
 */
package com.synelio.yysmy.rpc.request;

import com.synelio.yysmy.rpc.model.UpdateChannelId;

public class UpdatechannelidJsonPostReq {
	public UpdateChannelId _requestBody;// 0参数

	/**
	 * Default constructor
	 */
	public UpdatechannelidJsonPostReq() {
	}

}
