/*
 * Five public strings pairing user id and return URL with certificate details.
 */
package com.synelio.yysmy.rpc.model;

public class GetAuthenticationUrl {
    public String pubUserId;
    public String returnUrl;
    public String certName;
    public String phoneNum;
    public String certNo;
}
