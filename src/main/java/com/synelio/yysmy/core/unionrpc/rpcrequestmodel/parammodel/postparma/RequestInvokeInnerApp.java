package com.synelio.yysmy.core.unionrpc.rpcrequestmodel.parammodel.postparma;

/**
 * @Title: 调用服务时调用接口参数实体
 */
public class RequestInvokeInnerApp {

    /** 应用id Y*/
    public String innerAppId;
}
