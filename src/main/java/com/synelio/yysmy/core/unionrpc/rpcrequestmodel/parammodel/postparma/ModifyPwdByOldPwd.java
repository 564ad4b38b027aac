/*
 * Holds mobile, old password and new password, all null until set.
 */
package com.synelio.yysmy.core.unionrpc.rpcrequestmodel.parammodel.postparma;

/**
 * @Title: 通过旧密码更新密码
 */
public class ModifyPwdByOldPwd {

    public String mobile;

    // 旧密码
    public String oldPassword;

    // 新密码
    public String nowPassword;
}
