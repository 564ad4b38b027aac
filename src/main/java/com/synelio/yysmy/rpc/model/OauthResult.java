/*
 * Five public strings: user id, bizNo, phone, certificate number and name.
 */
package com.synelio.yysmy.rpc.model;

public class OauthResult {
    public String pubUserId;
    public String bizNo;
    public String phoneNum;
    public String certNo;
    public String certName;
}
