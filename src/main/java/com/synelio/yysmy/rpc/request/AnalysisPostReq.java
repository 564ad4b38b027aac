/*
 * Wraps a SemanticRequest as the POST body; _requestBody starts null.
 */
package com.synelio.yysmy.rpc.request;

import com.synelio.yysmy.rpc.model.SemanticRequest;

public class AnalysisPostReq {
	public SemanticRequest _requestBody;// 0参数

	/**
	 * Default constructor
	 */
	public AnalysisPostReq() {
	}

}
