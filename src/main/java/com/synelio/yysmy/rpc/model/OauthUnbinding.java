/*
 * Pairs userId with oauthPlatType; both public strings, null until set.
 */
package com.synelio.yysmy.rpc.model;

public class OauthUnbinding {
    public String userId;
    public String oauthPlatType;
}
