package com.synelio.yysmy.core.unionrpc.rpcrequestmodel.parammodel.postparma;

/**
 * @Title: 更改自动充值状态实体参数
 */
public class RequestAutoPayChange {

    /**自动充值:Y=自动；N=手动；S=定额*/
    public String autoPay;
    /**交易密码*/
    public String payPwd;
}
