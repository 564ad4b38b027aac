/*
 * Wraps an ActiveAcct as the POST body; _requestBody starts null.
 */
package com.synelio.yysmy.rpc.request;

import com.synelio.yysmy.rpc.model.ActiveAcct;

public class AcctActiveacctJsonPostReq {
	public ActiveAcct _requestBody;// 0参数

	/**
	 * Default constructor
	 */
	public AcctActiveacctJsonPostReq() {
	}

}
