package com.synelio.yysmy.core.unionrpc.rpcrequestmodel.parammodel.postparma;

/**
 * 认证结果
 */
public class OauthResult {

    /**
     * 用户姓名
     */
    public String name;

    /**
     * 身份证
     */
    public String idCard;

    /**
     * 用户手机号
     */
    public String mobile;
    /**
     * 业务流水号
     */
    public String bizNo;

}
