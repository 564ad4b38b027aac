package com.synelio.yysmy.entity;

/**
 * 类名描述:用户信息
 * A new instance has every field null; UserSp.setUserInfo stores it to clear the saved user.
 */
public class UserInfo {

    private String pubUserId;//用户id
    private String loginName;//登录名
    private String nickName;//昵称
    private String genderType;//性别
    private String email;//邮箱
    private String realNameState;//实名状态 M-已实名
    private String appAtchId;//头像
    private String userType;//用户类型
    private String tel;//手机号
    private String certNbr;//证件号
    private PispAccountInfo pispAcct;//账户信息
    private String oauthPlatType;//第三方平台类型

    public String getPubUserId() {
        return pubUserId;
    }

    public String getLoginName() {
        return loginName;
    }

    public String getNickName() {
        return nickName;
    }

    public String getGenderType() {
        return genderType;
    }

    public String getEmail() {
        return email;
    }

    public String getRealNameState() {
        return realNameState;
    }

    public String getAppAtchId() {
        return appAtchId;
    }

    public String getUserType() {
        return userType;
    }

    public String getTel() {
        return tel;
    }

    public String getCertNbr() {
        return certNbr;
    }

    public PispAccountInfo getPispAcct() {
        return pispAcct;
    }

    public String getOauthPlatType() {
        return oauthPlatType;
    }
}
