package com.synelio.yysmy.core.unionrpc.rpcrequestmodel.requestmodel.gettyperequest;

/**
 * @Title: 搜索功能的请求参数
 * Only the parameter type of its SMTRPCClient method: no caller in the tree sends this request,
 * so it declares no fields.
 */
public class SearchAppGetReq {

}
