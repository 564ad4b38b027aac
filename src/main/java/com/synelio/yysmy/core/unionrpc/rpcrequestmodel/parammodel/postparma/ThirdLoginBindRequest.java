package com.synelio.yysmy.core.unionrpc.rpcrequestmodel.parammodel.postparma;

/**
 * Description: 第三方登录绑定
 */
public class ThirdLoginBindRequest {
    /**
     * 第三方ID
     */
    public String uniqueId;

    /**
     * 数据来源(qq/wx/jzt/wb/zfb)
     */
    public String source;

    /**
     * 绑定的手机号
     */
    public String mobile;

    /**
     * 手机验证码
     */
    public String smsCode;

    /**
     * 极光设备标识
     */
    public String jPushChannelId;
}
