/*
 * Pairs a session id with question content, and both start null.
 */
package com.synelio.yysmy.core.unionrpc.rpcrequestmodel.parammodel.postparma;

public class SemanticRequest {

	/**
	 * 会话id
	 */
	public String sessionId;

	/**
	 * 问题内容
	 */
	public String content;
}
