/*
 * Holds createTime, endTime, page and tradeType as strings, all null by default.
 */
package com.synelio.yysmy.core.unionrpc.rpcrequestmodel.parammodel.postparma;

public class RequestAccountTradeRecord {

    public String createTime;
    public String endTime;
    public String page;
    public String tradeType;
}
