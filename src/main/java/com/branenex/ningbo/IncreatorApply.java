/*
 * Sends card and ride-record requests to a remote service and reports the answer through an
 * IncreatorCallback. Each public method starts its own background thread, stamps the caller's
 * JSONObject with a function code and a channel, encrypts and URL-encodes it with RSAUtils, and
 * posts it to the service address. It then decrypts the reply and parses it as JSON. An empty
 * reply is reported as a network error, and a reply that fails to decrypt or parse is reported as
 * a decryption failure; either way the callback runs on that background thread, not the caller's.
 * The four methods differ only in the function code and in one debug log.
 */
package com.branenex.ningbo;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.branenex.ningbo.RsaUtils.RSAUtils;
import com.branenex.ningbo.network.HttpRequestUtil;

import org.json.JSONObject;

public class IncreatorApply {
    /**
     * Passed to RSAUtils.encryp on every request, so it must stay valid for as long as any request
     * thread may still be running.
     */
    private Context context;
    // 服务地址可由设置 ningbo.service.url 指定
    private final String url = System.getProperty("ningbo.service.url", "http://service.example:9090/Service.ashx");

    public IncreatorApply(Context context) {
        this.context = context;
    }

    //申领虚拟卡
    public void increatorApplyVirtualCard(final JSONObject obj, final IncreatorCallback increatorCallback) {
        // The network round trip runs off the calling thread, so this method returns before either
        // callback method is called.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // Writes into the caller's own object, so after this call the caller's
                    // JSONObject holds funcode and channel, replacing any values it already had.
                    obj.put("funcode", "1002");
                    obj.put("channel", "000000");
                    String publicKey = url;
                    // Serialized only after both keys are added, so the encrypted payload carries
                    // them.
                    String encode = RSAUtils.encryp(obj.toString(), context);//加密后数据
                    // The ciphertext is URL-encoded before it is used as the POST body.
                    String result = RSAUtils.toURLEncoded(encode);
                    // result：要发送的数据
                    String value = HttpRequestUtil.sendPost(publicKey, result, false);
                    //判断请求是否成功
                    if (TextUtils.isEmpty(value)) {
                        // A null or empty string from sendPost is the only case that produces the
                        // network-error message.
                        increatorCallback.Failure("网络错误");  //  客户端请求失败
                    } else {
                        try {
                            // Decryption and JSON parsing share one catch, so a failure in either
                            // gives the same decryption-failed message.
                            String decrypt = RSAUtils.decrypt(value);
                            JSONObject jsonObject = new JSONObject(decrypt);
                            // obj always holds funcode by this point, so funcode is stripped from
                            // every decrypted reply; removing a key the reply lacks leaves it
                            // unchanged.
                            if (obj.has("funcode")) {
                                jsonObject.remove("funcode");
                            }
                            // The reply is handed back as a string, serialized again after the
                            // removal.
                            increatorCallback.Scuess(jsonObject.toString());
                        } catch (Exception e) {
                            e.printStackTrace(); // 解密失败
                            increatorCallback.Failure("解密失败");
                        }
                    }
                } catch (Exception e) {
                    // Exceptions that reach here come from put, encryption or the POST and are
                    // only printed; neither callback method is called in that case.
                    e.printStackTrace();
                }
            }
        }).start();
    }

    //注销虚拟卡
    public void increatorCloseVirtualCard(final JSONObject obj, final IncreatorCallback increatorCallback) {

        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // Same flow as increatorApplyVirtualCard, with function code 1004.
                    obj.put("funcode", "1004");
                    obj.put("channel", "000000");
                    String encode = RSAUtils.encryp(obj.toString(), context);//加密后数据
                    String result = RSAUtils.toURLEncoded(encode);
                    String value = HttpRequestUtil.sendPost(url, result, false);
                    //判断请求是否成功
                    if (TextUtils.isEmpty(value)) {
                        increatorCallback.Failure("网络错误");
                    } else {
                        try {
                            String decrypt = RSAUtils.decrypt(value);
                            JSONObject jsonObject = new JSONObject(decrypt);
                            if (obj.has("funcode")) {
                                jsonObject.remove("funcode");
                            }
                            increatorCallback.Scuess(jsonObject.toString());
                        } catch (Exception e) {
                            e.printStackTrace();// 解密失败
                            increatorCallback.Failure("解密失败");
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    //生成二维码
    public void increatorCreateQcode(final JSONObject obj, final IncreatorCallback increatorCallback) {

        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // Same flow, with function code 3002.
                    obj.put("funcode", "3002");
                    obj.put("channel", "000000");
                    String encode = RSAUtils.encryp(obj.toString(), context);//加密后数据
                    String result = RSAUtils.toURLEncoded(encode);
                    String value = HttpRequestUtil.sendPost(url, result, false);
                    //判断请求是否成功
                    if (TextUtils.isEmpty(value)) {
                        increatorCallback.Failure("网络错误");
                    } else {
                        try {
                            String decrypt = RSAUtils.decrypt(value);
                            JSONObject jsonObject = new JSONObject(decrypt);
                            if (obj.has("funcode")) {
                                jsonObject.remove("funcode");
                            }
                            increatorCallback.Scuess(jsonObject.toString());
                        } catch (Exception e) {
                            e.printStackTrace();// 解密失败
                            increatorCallback.Failure("解密失败");
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    //获取乘车记录
    public void increatorGetRidingRecord(final JSONObject obj, final IncreatorCallback increatorCallback) {

        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // Same flow, with function code 1003.
                    obj.put("funcode", "1003");
                    obj.put("channel", "000000");
                    // Logs the whole request, caller fields included, before encryption.
                    Log.d("IncreatorApply", "obj:" + obj);
                    String encode = RSAUtils.encryp(obj.toString(), context);//加密后数据
                    String result = RSAUtils.toURLEncoded(encode);
                    // result：要发送的数据
                    String value = HttpRequestUtil.sendPost(url, result, false);
                    //判断请求是否成功
                    if (TextUtils.isEmpty(value)) {
                        increatorCallback.Failure("网络错误");  //  客户端请求失败
                    } else {
                        try {
                            String decrypt = RSAUtils.decrypt(value);
                            JSONObject jsonObject = new JSONObject(decrypt);
                            if (obj.has("funcode")) {
                                jsonObject.remove("funcode");
                            }
                            increatorCallback.Scuess(jsonObject.toString());
                        } catch (Exception e) {
                            e.printStackTrace(); // 解密失败
                            increatorCallback.Failure("解密失败");
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

}
