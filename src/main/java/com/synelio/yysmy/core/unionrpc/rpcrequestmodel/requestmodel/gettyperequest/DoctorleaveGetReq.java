package com.synelio.yysmy.core.unionrpc.rpcrequestmodel.requestmodel.gettyperequest;

/**
 * @Title: 120 医生离开的请求参数
 */
public class DoctorleaveGetReq {

    /** 医生名称*/
    public String doctorName;

}
