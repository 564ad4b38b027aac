/*
 * Wraps a FolderSelectById as the request body in a public field that starts null until assigned.
 */
package com.synelio.yysmy.rpc.request;

import com.synelio.yysmy.rpc.model.FolderSelectById;

public class FolderSelectbyidJsonPostReq {
	public FolderSelectById _requestBody;// 0参数

	/**
	 * Default constructor
	 */
	public FolderSelectbyidJsonPostReq() {
	}

}
