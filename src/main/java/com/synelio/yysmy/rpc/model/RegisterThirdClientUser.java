/*
 * Wraps one folderId string, matching the field name in GetThirdClientToken.
 */
package com.synelio.yysmy.rpc.model;

public class RegisterThirdClientUser {
    public String folderId;
}
