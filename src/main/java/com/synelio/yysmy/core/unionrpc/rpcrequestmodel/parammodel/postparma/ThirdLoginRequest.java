/*
 * Holds a third-party id, a source tag such as qq or wx, and a push registration id, all null by
 * default.
 */
package com.synelio.yysmy.core.unionrpc.rpcrequestmodel.parammodel.postparma;

public class ThirdLoginRequest {
	/**
	 * 第三方ID
	 */
	public String uniqueId;

	/**
	 * 数据来源(qq/wx/jzt/wb/zfb)
	 */
	public String source;
	/**
	 * 极光Registration ID
	 */
	public String jPushChannelId;
}
