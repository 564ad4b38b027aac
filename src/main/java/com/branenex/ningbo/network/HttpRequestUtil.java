/*
 * Sends one POST with a UTF-8 body and returns the reply read fully as UTF-8 text. Every failure
 * collapses into "", so a caller cannot tell a network error, a timeout, a non-200 status or a
 * truly empty reply apart.
 */
package com.branenex.ningbo.network;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class HttpRequestUtil {

    /**
     * POST 请求
     *
     * @param url    请求地址
     * @param param  请求体（已加密、已 URL 编码的数据）
     * @param isJson true 按 application/json 发送，false 按表单发送
     * @return 响应内容；网络错误或非 200 响应返回 ""
     */
    public static String sendPost(String url, String param, boolean isJson) {
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setRequestMethod("POST");
            // Both limits are 10 s. A server that accepts the connection but stalls makes the read
            // throw, which the catch below turns into "".
            conn.setConnectTimeout(10000);
            conn.setReadTimeout(10000);
            conn.setDoOutput(true);
            conn.setDoInput(true);
            conn.setUseCaches(false);
            conn.setRequestProperty("Content-Type", isJson ? "application/json;charset=UTF-8"
                    : "application/x-www-form-urlencoded;charset=UTF-8");
            // Writing the body and then asking for the response code is what sends the request.
            // setDoOutput(true) above is required before getOutputStream.
            OutputStream out = conn.getOutputStream();
            out.write(param.getBytes("UTF-8"));
            out.flush();
            out.close();
            // Any status other than 200, 201 and 204 included, returns "" without reading the
            // error body.
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return "";
            }
            InputStream in = conn.getInputStream();
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            byte[] buffer = new byte[1024];
            int len;
            // Copies in 1 KB chunks until end of stream. Decoding only after all bytes are in
            // keeps a multi-byte UTF-8 character from being split at a chunk border.
            while ((len = in.read(buffer)) != -1) {
                bos.write(buffer, 0, len);
            }
            in.close();
            return bos.toString("UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        } finally {
            // conn stays null when building the URL or opening the connection threw, so the check
            // avoids a NullPointerException in finally.
            if (conn != null) {
                conn.disconnect();
            }
        }
    }
}
