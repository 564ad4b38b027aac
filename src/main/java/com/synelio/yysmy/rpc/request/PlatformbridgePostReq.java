/*
 * Holds a QryGaInfoInner as the request body; the field stays null until a caller assigns it.
 */
package com.synelio.yysmy.rpc.request;

import com.synelio.yysmy.rpc.model.QryGaInfoInner;

public class PlatformbridgePostReq {
	public QryGaInfoInner _requestBody;// 0参数

	/**
	 * Default constructor
	 */
	public PlatformbridgePostReq() {
	}

}
