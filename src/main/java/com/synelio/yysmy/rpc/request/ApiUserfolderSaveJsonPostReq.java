/*
 * Holds a UserFolderSave as the request body; the public field starts null until a caller sets it.
 */
package com.synelio.yysmy.rpc.request;

import com.synelio.yysmy.rpc.model.UserFolderSave;

public class ApiUserfolderSaveJsonPostReq {
	public UserFolderSave _requestBody;// 0参数

	/**
	 * Default constructor
	 */
	public ApiUserfolderSaveJsonPostReq() {
	}

}
