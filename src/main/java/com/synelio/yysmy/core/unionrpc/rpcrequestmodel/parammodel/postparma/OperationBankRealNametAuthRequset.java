/*
 * Gathers name, ID card, bank card and mobile into one request, and all fields start null.
 */
package com.synelio.yysmy.core.unionrpc.rpcrequestmodel.parammodel.postparma;

public class OperationBankRealNametAuthRequset {

    /**
     * 用户姓名
     */
    public String name;

    /**
     * 身份证
     */
    public String idCard;

    /**
     * 银行卡号
     */
    public String bankCard;

    /**
     * 用户手机号
     */
    public String mobile;
}
