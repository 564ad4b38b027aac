/*
 * Pairs a mobile string with a msgType string, both public fields.
 */
package com.synelio.yysmy.rpc.model;

public class QryGaInfoInner {
    public String mobile;
    public String msgType;//消息类型
}
