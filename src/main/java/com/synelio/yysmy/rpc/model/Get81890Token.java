/*
 * Four public strings for login name, nickname, gender and realNameState.
 */
package com.synelio.yysmy.rpc.model;

public class Get81890Token {
    public String loginName;
    public String nickName;
    public String genderType;
    public String realNameState;
}
