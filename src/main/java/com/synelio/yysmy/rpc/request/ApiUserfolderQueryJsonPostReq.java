/*
 * Wraps a UserFolderQuery as the POST body, null until a caller sets it.
 */
package com.synelio.yysmy.rpc.request;

import com.synelio.yysmy.rpc.model.UserFolderQuery;

public class ApiUserfolderQueryJsonPostReq {
	public UserFolderQuery _requestBody;// 0参数

	/**
	 * Default constructor
	 */
	public ApiUserfolderQueryJsonPostReq() {
	}

}
