/*
 * Wraps an IdeaBackSubmit as the POST body, null until a caller sets it.
 */
package com.synelio.yysmy.rpc.request;

import com.synelio.yysmy.rpc.model.IdeaBackSubmit;

public class ApiIdeabackSubmitPostReq {
	public IdeaBackSubmit _requestBody;// 0参数

	/**
	 * Default constructor
	 */
	public ApiIdeabackSubmitPostReq() {
	}

}
