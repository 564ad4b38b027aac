/*
 * Carries one QryBikeArticles request body in a public field that is null until a caller sets it.
 */
package com.synelio.yysmy.rpc.request;

import com.synelio.yysmy.rpc.model.QryBikeArticles;

public class QrybikearticlesJsonPostReq {
	public QryBikeArticles _requestBody;// 0参数

	/**
	 * Default constructor
	 */
	public QrybikearticlesJsonPostReq() {
	}

}
