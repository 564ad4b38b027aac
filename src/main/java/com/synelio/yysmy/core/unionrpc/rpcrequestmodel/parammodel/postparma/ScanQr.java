/*
 * Pairs scanned QR text with the rule id of the service it belongs to.
 */
package com.synelio.yysmy.core.unionrpc.rpcrequestmodel.parammodel.postparma;

public class ScanQr {
    /**<扫描内容字符>*/
    public String qrString;

    /**<扫描码所属服务>*/
    public String ruleId;
}
