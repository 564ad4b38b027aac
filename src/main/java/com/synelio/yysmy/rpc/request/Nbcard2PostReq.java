/*
 * Wraps an NbcardPlatfrom body, the same body type NbcardPostReq carries, in one public field.
 */
package com.synelio.yysmy.rpc.request;

import com.synelio.yysmy.rpc.model.NbcardPlatfrom;

public class Nbcard2PostReq {
	public NbcardPlatfrom _requestBody;// 0参数

	/**
	 * Default constructor
	 */
	public Nbcard2PostReq() {
	}

}
