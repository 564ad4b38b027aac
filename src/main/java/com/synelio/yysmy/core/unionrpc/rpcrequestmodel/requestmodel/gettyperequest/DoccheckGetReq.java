package com.synelio.yysmy.core.unionrpc.rpcrequestmodel.requestmodel.gettyperequest;

/**
 * @Title: 查询是否为 120 医生的请求参数
 * Only the parameter type of its SMTRPCClient method: no caller in the tree sends this request,
 * so it declares no fields.
 */
public class DoccheckGetReq {

}
