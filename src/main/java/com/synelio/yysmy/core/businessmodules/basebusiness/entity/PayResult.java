/*
 * Copies three entries of a payment result map into read-only fields.
 */
package com.synelio.yysmy.core.businessmodules.basebusiness.entity;

import java.util.Map;

/**
 * @Title: 支付宝支付结果，由 PayTask 返回的结果 Map 构造
 */
public class PayResult {

    /** 结果码：9000 支付成功，6001 用户取消*/
    private String resultStatus;

    /** 同步返回的结果信息*/
    private String result;

    /** 结果描述*/
    private String memo;

    /**
     * An absent key leaves its field null; the map itself must not be null.
     */
    public PayResult(Map<String, String> rawResult) {
        resultStatus = rawResult.get("resultStatus");
        result = rawResult.get("result");
        memo = rawResult.get("memo");
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResult() {
        return result;
    }

    public String getMemo() {
        return memo;
    }
}
