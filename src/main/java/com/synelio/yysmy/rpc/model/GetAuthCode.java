/*
 * Three public strings: clientId, userId and token, with no methods.
 */
package com.synelio.yysmy.rpc.model;

public class GetAuthCode {
    public String clientId;
    public String userId;
    public String token;
}
