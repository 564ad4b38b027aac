package com.synelio.yysmy.core.unionrpc.rpcrequestmodel.parammodel.postparma;

/**
 * @Title: 发送地址
 */
public class Patient120LocationUpdate {
    /**
     * 用户名称
     */
    public String username;

    /**
     * 地址
     */
    public String address;
}
