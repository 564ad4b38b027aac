/*
 * Holds a SaveOperationLog request body in its one public field, which starts null until set.
 */
package com.synelio.yysmy.rpc.request;

import com.synelio.yysmy.rpc.model.SaveOperationLog;

public class SaveoperationlogJsonPostReq {
	public SaveOperationLog _requestBody;// 0参数

	/**
	 * Default constructor
	 */
	public SaveoperationlogJsonPostReq() {
	}

}
