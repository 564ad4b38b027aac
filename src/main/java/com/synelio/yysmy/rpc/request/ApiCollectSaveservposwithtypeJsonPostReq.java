/*
 * Wraps a SaveServPosWithType as the POST body, null until a caller sets it.
 */
package com.synelio.yysmy.rpc.request;

import com.synelio.yysmy.rpc.model.SaveServPosWithType;

public class ApiCollectSaveservposwithtypeJsonPostReq {
	public SaveServPosWithType _requestBody;// 0参数

	/**
	 * Default constructor
	 */
	public ApiCollectSaveservposwithtypeJsonPostReq() {
	}

}
