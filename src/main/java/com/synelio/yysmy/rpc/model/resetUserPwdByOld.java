package com.synelio.yysmy.rpc.model;

/**
 * Phone number with the old and new password (both MD5); all start null.
 */
public class resetUserPwdByOld {
    public String tel;//手机号码
    public String oldPwd;//原密码
    public String password;//新密码
}
