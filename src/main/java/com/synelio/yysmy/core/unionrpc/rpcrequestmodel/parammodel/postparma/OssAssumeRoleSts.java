/*
 * Holds a preset client id plus a file name and type that start null.
 */
package com.synelio.yysmy.core.unionrpc.rpcrequestmodel.parammodel.postparma;

/**
 * @Title: model实体
 */
public class OssAssumeRoleSts {
	public String clientId = "YOUR_CLIENT_ID";
	public String fileName;
	public String type;
}
