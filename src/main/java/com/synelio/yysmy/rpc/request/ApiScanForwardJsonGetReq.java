package com.synelio.yysmy.rpc.request;

/**
 * GET request: params carries the scanned code text; it stays null until a caller assigns it.
 */
public class ApiScanForwardJsonGetReq {
	public String params;//扫码内容

	/**
	 * Default constructor
	 */
	public ApiScanForwardJsonGetReq() {
	}

}
