/*
 * Pairs a relation code with a phone number as request fields.
 */
package com.synelio.yysmy.core.unionrpc.rpcrequestmodel.parammodel.postparma;

public class CheckPrizes {
    /**<关联关系>*/
    public String code;

    /**<手机号>*/
    public String tel;
}
