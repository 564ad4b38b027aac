/*
 * Holds an UpdatePhoto model as the body of a JSON POST request.
 */
package com.synelio.yysmy.rpc.request;

import com.synelio.yysmy.rpc.model.UpdatePhoto;

public class UpdatephotoJsonPostReq {
	public UpdatePhoto _requestBody;// 0参数

	/**
	 * Default constructor
	 */
	public UpdatephotoJsonPostReq() {
	}

}
