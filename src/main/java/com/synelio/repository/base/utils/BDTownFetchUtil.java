/*
 * Looks up the town name for a coordinate through the Baidu reverse geocoding web service on a new
 * background thread and delivers it to a Handler. The request is built from the given ak, mcode
 * and coordinate type, the JSON response is read in full, and result.addressComponent.town is sent
 * as the message object with the caller's what code. Any failure sends an empty string instead.
 */
package com.synelio.repository.base.utils;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLConnection;

import org.json.JSONObject;

public class BDTownFetchUtil {

    /**
     * Returns at once; the town arrives later as a Message handled on the handler's looper thread.
     */
    public void getTownName(final String ak, final String mcode, final String coordType, final double longitude, final double latitude, final int what, final Handler handler) {


        new Thread(new Runnable() {
            @Override
            public void run() {
                // Stays "" when the request, reading or parsing fails, so the message still
                // carries a String. The location parameter is sent as latitude,longitude, the
                // reverse of the argument order.
                String result = "";
                //参数
                String p =
                        "ak=" +
                                ak +
                                "&mcode=" +
                                mcode +
                                "&output=json&coordtype=" +
                                coordType +
                                "&extensions_town=true&location=" +
                                latitude + "," + longitude;
                //请求地址
                String u = "https://api.map.baidu.com/reverse_geocoding/v3/?" + p;
                BufferedReader in = null;
                try {
                    URL originURL = new URL(u);
                    URLConnection connection = originURL.openConnection();
                    // 设置通用的请求属性
                    connection.setRequestProperty("accept", "*/*");
                    connection.setRequestProperty("connection", "Keep-Alive");
                    connection.setRequestProperty("user-agent",
                            "Mozilla/4.0 (compatible; MSIE 6.0; Windows NT 5.1;SV1)");
                    // 建立实际的连接
                    connection.connect();
                    // 定义 BufferedReader输入流来读取URL的响应
                    in = new BufferedReader(new InputStreamReader(
                            connection.getInputStream(), "UTF-8"));
                    String line;
                    String json = "";
                    // Lines are joined without separators, which JSON parsing does not need.
                    while ((line = in.readLine()) != null) {
                        json += line;
                    }

                    if (!TextUtils.isEmpty(json)) {
                        JSONObject jsonObject = new JSONObject(json);
                        // optJSONObject returns null when the key is absent, e.g. in an error
                        // response; the next call then throws a NullPointerException, and the
                        // catch turns it into an empty result.
                        jsonObject = jsonObject.optJSONObject("result");
                        jsonObject = jsonObject.optJSONObject("addressComponent");
                        String town = jsonObject.optString("town", "");
                        result = town;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    try {
                        if (in != null) {
                            in.close();
                        }
                    } catch (IOException ex) {
                        ex.printStackTrace();
                    }
                }

                // Without a handler the lookup still runs, but its result is dropped.
                if (handler != null) {
                    Message msg = handler.obtainMessage();
                    msg.what = what;
                    msg.obj = result;
                    handler.sendMessage(msg);
                }
            }
        }).start();


    }
}
