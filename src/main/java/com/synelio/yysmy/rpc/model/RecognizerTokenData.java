/*
 * Token string plus boxed Integer expireTime, which can be null, unlike int.
 */
package com.synelio.yysmy.rpc.model;

public class RecognizerTokenData {
    public String token;
    public Integer expireTime;
}
