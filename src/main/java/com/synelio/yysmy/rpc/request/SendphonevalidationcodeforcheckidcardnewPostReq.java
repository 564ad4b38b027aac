/*
 * Carries a SendPhoneValidationCodeForCheckIdCardNew object as the request body, kept in its one
 * public field, which starts null and stays so until a caller assigns it.
 */
package com.synelio.yysmy.rpc.request;

import com.synelio.yysmy.rpc.model.SendPhoneValidationCodeForCheckIdCardNew;

public class SendphonevalidationcodeforcheckidcardnewPostReq {
	public SendPhoneValidationCodeForCheckIdCardNew _requestBody;// 0参数

	/**
	 * Default constructor
	 */
	public SendphonevalidationcodeforcheckidcardnewPostReq() {
	}

}
