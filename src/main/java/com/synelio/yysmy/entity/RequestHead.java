/*
 * Holds the header fields of an interface message as private strings with no accessors in this
 * class, so toString, which prints each field in declaration order, is its only way of showing
 * them.
 */
package com.synelio.yysmy.entity;

/**
 * 类名描述:接口消息头
 */
public class RequestHead {

    private String msgType;//报文类型
    private String version;//版本号
    private String sendTime;//发送时间
    private String tradeNO;//交易流水号
    private String deviceType;//设备类型
    private String appName;//应用包名
    private String appSign;//应用签名

    @Override
    public String toString() {
        // Null fields print as the text null, for example msgType='null'.
        return "RequestHead{" +
                "msgType='" + msgType + '\'' +
                ", version='" + version + '\'' +
                ", sendTime='" + sendTime + '\'' +
                ", tradeNO='" + tradeNO + '\'' +
                ", deviceType='" + deviceType + '\'' +
                ", appName='" + appName + '\'' +
                ", appSign='" + appSign + '\'' +
                '}';
    }
}
