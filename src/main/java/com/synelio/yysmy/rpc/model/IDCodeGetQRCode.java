/*
 * Nests an IDCodePaarams reference, null until set, beside three string fields.
 */
package com.synelio.yysmy.rpc.model;

public class IDCodeGetQRCode {
    public String command;//命令码，业务标识
    public String version;//接口版本信息
    public IDCodePaarams params;
    public String token;//调用接口凭证
}
