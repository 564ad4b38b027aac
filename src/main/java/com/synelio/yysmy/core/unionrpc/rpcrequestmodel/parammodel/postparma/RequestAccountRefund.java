/*
 * Holds refund account, amount, bank and pay password as strings, all starting null.
 */
package com.synelio.yysmy.core.unionrpc.rpcrequestmodel.parammodel.postparma;

public class RequestAccountRefund {

    public String refundAccount;

    /**
     * 退款金额
     */
    public String withdrawAmt;

    public String refundBank;

    public String payPwd;

}
