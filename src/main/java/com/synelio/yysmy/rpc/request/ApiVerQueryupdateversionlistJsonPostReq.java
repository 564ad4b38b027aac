/*
 * Holds a QueryUpdateVersionList body (platform type and current version), which lives in this
 * package, so no import.
 */
package com.synelio.yysmy.rpc.request;

public class ApiVerQueryupdateversionlistJsonPostReq {
	public QueryUpdateVersionList _requestBody;// 0参数

	/**
	 * Default constructor
	 */
	public ApiVerQueryupdateversionlistJsonPostReq() {
	}

}
