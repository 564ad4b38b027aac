package com.synelio.yysmy.core.unionrpc.rpcrequestmodel.parammodel.postparma;

/**
 * Description: 修改用户请求体model
 */
public class EditUserRequest {
    /**
     * 用户头像
     */
    public String headPic=null;
    /**
     * 用户性别
     */
    public String sex = null;//0未知;1男；2女
    /**
     * 用户昵称
     */
    public String nickName=null;
}
