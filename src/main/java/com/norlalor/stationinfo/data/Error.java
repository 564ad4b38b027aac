package com.norlalor.stationinfo.data;

/**
 * 请求失败信息
 * Negative codes come from the client itself (-98 request failed, -99 timeout, -100 no data);
 * other codes are the server's "Code".
 */

public class Error {

    private int code;//错误码
    private String message;//错误信息

    public Error(int code, String message) {
        this.code = code;
        this.message = message;
    }

    /**
     * 获取错误信息
     * @return 错误信息
     */
    public String getMessage() {
        return message;
    }
}
