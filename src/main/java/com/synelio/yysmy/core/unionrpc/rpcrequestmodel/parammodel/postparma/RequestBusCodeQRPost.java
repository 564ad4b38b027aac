/*
 * Carries only acctype, which stays "Y" unless reassigned.
 */
package com.synelio.yysmy.core.unionrpc.rpcrequestmodel.parammodel.postparma;

public class RequestBusCodeQRPost {

    /**
     * 二维码类型
     */
    public String acctype = "Y";

}
