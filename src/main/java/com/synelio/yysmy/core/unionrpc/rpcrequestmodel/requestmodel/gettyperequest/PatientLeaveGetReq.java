package com.synelio.yysmy.core.unionrpc.rpcrequestmodel.requestmodel.gettyperequest;

/**
 * @Title: 120 患者离开的请求参数
 */
public class PatientLeaveGetReq {

    /** 患者用户名*/
    public String username;

}
