/*
 * Wraps one ShareFolderAndAdvert as the request body; the public field stays null until a caller
 * sets it.
 */
package com.synelio.yysmy.rpc.request;

import com.synelio.yysmy.rpc.model.ShareFolderAndAdvert;

public class SharefolderandadvertJsonPostReq {
	public ShareFolderAndAdvert _requestBody;// 0参数

	/**
	 * Default constructor
	 */
	public SharefolderandadvertJsonPostReq() {
	}

}
