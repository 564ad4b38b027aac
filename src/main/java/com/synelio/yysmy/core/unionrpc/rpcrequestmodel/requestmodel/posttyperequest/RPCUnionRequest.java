package com.synelio.yysmy.core.unionrpc.rpcrequestmodel.requestmodel.posttyperequest;

/**
 * POST 类型请求的统一包装：参数实体放在 _requestBody 中，按其运行时类型整体发送。
 */
public class RPCUnionRequest {
    public Object _requestBody;// 参数实体

    /**
     * Default constructor
     */
    public RPCUnionRequest() {
    }

}
