/*
 * Carries a MarkNoticeReaded as the request body; its public field is null until a caller sets it.
 */
package com.synelio.yysmy.rpc.request;

import com.synelio.yysmy.rpc.model.MarkNoticeReaded;

public class NoticeMarknoticereadedJsonPostReq {
	public MarkNoticeReaded _requestBody;// 0参数

	/**
	 * Default constructor
	 */
	public NoticeMarknoticereadedJsonPostReq() {
	}

}
