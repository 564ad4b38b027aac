/*
 * Carries an EditUser as the request body; the field starts null until set.
 */
package com.synelio.yysmy.rpc.request;

import com.synelio.yysmy.rpc.model.EditUser;

public class EdituserJsonPostReq {
	public EditUser _requestBody;// 0参数

	/**
	 * Default constructor
	 */
	public EdituserJsonPostReq() {
	}

}
