/*
 * Pairs a sessionId string with content, both public and null by default.
 */
package com.synelio.yysmy.rpc.model;

public class SemanticRequest {
    public String sessionId;
    public String content;
}
