/*
 * Wraps a DeleteServPos as the request body; the public field is null until a caller sets it.
 */
package com.synelio.yysmy.rpc.request;

import com.synelio.yysmy.rpc.model.DeleteServPos;

public class CollectDeleteservposPostReq {
	public DeleteServPos _requestBody;// 0参数

	/**
	 * Default constructor
	 */
	public CollectDeleteservposPostReq() {
	}

}
