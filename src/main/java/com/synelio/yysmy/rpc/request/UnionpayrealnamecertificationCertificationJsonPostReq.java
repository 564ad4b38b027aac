/*
 * Wraps a Certification object as the request body in one public field, which starts null and
 * stays so until a caller sets it.
 */
package com.synelio.yysmy.rpc.request;

import com.synelio.yysmy.rpc.model.Certification;

public class UnionpayrealnamecertificationCertificationJsonPostReq {
	public Certification _requestBody;// 0参数

	/**
	 * Default constructor
	 */
	public UnionpayrealnamecertificationCertificationJsonPostReq() {
	}

}
