/*
 * Wraps each server call in a key-and-token handshake run through xUtils HTTP posts. AskForData
 * sends an AES-encrypted payload and header, and when the server answers 224/225 it calls
 * AskForIV, and when it answers 204/205/206 it calls AskForToken; both replay the original request
 * once they succeed. The IV and token live in the static fields AESOperator.ivParameter and
 * PhoneInfo.Token and are also stored in shared preferences under "iv" and "tk", so later requests
 * from any instance reuse them. count rises by one on each such retry, and once it exceeds 3 the
 * server's error is passed on instead. Results reach the caller as decrypted text through
 * onResponse, or as an Error through onError.
 */
package com.norlalor.stationinfo.util;

import android.content.Context;
import android.widget.Toast;

import com.norlalor.stationinfo.StationInfo;
import com.norlalor.stationinfo.constant.Constant;
import com.norlalor.stationinfo.data.Error;
import com.norlalor.stationinfo.listener.OnRequestData;

import java.net.SocketTimeoutException;
import java.net.URLEncoder;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class UserUtils {

    public UserUtils() {

    }

    /**
     * Fetches a fresh IV from the server, then resumes whichever request needed it. other_url and
     * other_pareams_data describe that request, and an empty other_url means no request follows.
     */
    public void AskForIV(final String other_url, final String other_pareams_data, final Context context, final int count, final int lineNO, final OnRequestData onRequestData) {
        RequestParams params = new RequestParams(Constant.Server + "/api/AccessProvider/GetPassword/" + Constant.AppId);
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    if (jsonObject.getInt("Code") == 200) {
                        // The IV is stored in a static field, so it replaces the IV used by every
                        // later encrypt or decrypt call, not just this chain.
                        AESOperator.ivParameter = getIV(jsonObject.getString("Data"));
                        StationInfo.editor.putString("iv", AESOperator.ivParameter).commit();
                        // If other_url is empty, the chain ends here and onRequestData gets no
                        // callback. The Login URL without AppId is the marker AskForToken passes
                        // at its retry, and it leads back to a fresh login rather than a data
                        // request.
                        if (!other_url.equals("")) {
                            if (other_url.equals(Constant.Server + "/api/AccessProvider/Login/")) {
                                AskForToken("", "", context, count, lineNO, onRequestData);
                            } else {
                                AskForData(other_url, other_pareams_data, context, count, lineNO, onRequestData);
                            }
                        }
                    } else {
                        // Both branches do the same thing whatever count is. They hand an empty
                        // payload to dealWithData, which decides the listener callback, and they
                        // show a toast.
                        if (count > 3) {
                            dealWithData(other_url, "", context,lineNO, onRequestData);
                            Toast.makeText(x.app(), "数据请求失败,请稍后重试。", Toast.LENGTH_LONG).show();
                        } else {
                            dealWithData(other_url, "", context,lineNO, onRequestData);
                            Toast.makeText(x.app(), "数据请求失败,请稍后重试。", Toast.LENGTH_LONG).show();
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    // A response that is not valid JSON, or that lacks Code or Data, is handled
                    // the same way as a non-200 code.
                    dealWithData(other_url, "", context,lineNO, onRequestData);
                    Toast.makeText(x.app(), "数据请求失败,请稍后重试。", Toast.LENGTH_LONG).show();
                }

            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // A timeout is recognised by its exception type and reported as -99.
                // Every other failure is reported as -98.
                if (ex instanceof SocketTimeoutException) {
                    onRequestData.onError(new Error(-99,"数据请求超时,请检查网络。"));
                } else {
                    onRequestData.onError(new Error(-98, "数据请求失败,请稍后重试。"));
                }
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {
                // On cancellation only a toast is shown, and the listener receives no callback.
                Toast.makeText(x.app(), "cancelled", Toast.LENGTH_LONG).show();
            }

            @Override
            public void onFinished() {
            }
        });

    }

    /**
     * Builds a 16-character IV from the server string. Each of the first 16 characters is a hex
     * digit that moves a read offset forward from 16, and the two hex characters at that offset
     * give a value taken mod 100. For example, if the first digit is 2, the offset becomes 18. If
     * characters 18–19 are "41", the value is 65 % 100 = 65, which is the letter 'A'.
     */
    private String getIV(String iv_string) {
        // The input must be long enough for every read: at least 18 characters plus the sum of the
        // 16 digits. Otherwise substring throws StringIndexOutOfBoundsException, and this method
        // does not catch it.
        String iv_string_16 = iv_string.substring(0, 16);
        ArrayList<Integer> arr_int = new ArrayList<>();
        int i;
        for (i = 0; i < iv_string_16.length(); i++) {
            arr_int.add(Integer.parseInt(iv_string_16.substring(i, i + 1), 16));
        }
        int index = 16;
        String IV = "";
        for (i = 0; i < arr_int.size(); i++) {
            index = index + arr_int.get(i);
            // The mod 100 keeps values in 0–99. The branches that follow keep values in the ASCII
            // digit and letter ranges as their own character.
            int int_iv = Integer.parseInt(iv_string.substring(index, index + 2), 16) % 100;
            if (int_iv > 47 && int_iv < 58) {
                String iv_16 = Integer.toHexString(int_iv);
                iv_16 = convertHexToString(iv_16);
                IV = IV + iv_16;
            } else if (int_iv > 64 && int_iv < 91) {
                String iv_16 = Integer.toHexString(int_iv);
                iv_16 = convertHexToString(iv_16);
                IV = IV + iv_16;
            } else if (int_iv > 96 && int_iv < 123) {
                String iv_16 = Integer.toHexString(int_iv);
                iv_16 = convertHexToString(iv_16);
                IV = IV + iv_16;
            } else {
                // Any other value adds only the last hex digit of the value. For example, 0x7A =
                // 122 gives 22, which is "16" in hex, so "6" is added. Every pass therefore adds
                // exactly one character.
                String iv_16 = Integer.toHexString(int_iv);
                iv_16 = iv_16.substring(iv_16.length() - 1, iv_16.length());
                IV = IV + iv_16;
            }
        }
        return IV;
    }

    /**
     * Reads the input two hex digits at a time, turning each pair into one char. A trailing odd
     * digit is ignored, so "41" gives "A" and "414" also gives "A".
     */
    public String convertHexToString(String hex) {
        StringBuilder sb = new StringBuilder();
        StringBuilder temp = new StringBuilder();
        for (int i = 0; i < hex.length() - 1; i += 2) {
            String output = hex.substring(i, (i + 2));
            int decimal = Integer.parseInt(output, 16);
            sb.append((char) decimal);
            temp.append(decimal);
        }
        return sb.toString();
    }

    /**
     * Null, empty input and any encoding exception all return "". The result is percent-encoded
     * UTF-8 in the form that URLEncoder produces.
     */
    public static String toURLEncoded(String paramString) {
        if (paramString == null || paramString.equals("")) {
            return "";
        }

        try {
            String str = new String(paramString.getBytes(), "UTF-8");
            str = URLEncoder.encode(str, "UTF-8");
            return str;
        } catch (Exception localException) {
        }
        return "";
    }

    /**
     * Logs in by sending device details and stores the returned token. When other_url is not
     * empty, it then replays that data request.
     */
    public void AskForToken(final String other_url, final String other_pareams_data, final Context context, final int count, final int lineNo, final OnRequestData onRequestData) {
        RequestParams params = new RequestParams(Constant.Server + "/api/AccessProvider/Login/" + Constant.AppId);
        PhoneInfo phoneInfo = new PhoneInfo();
        JSONObject body_jsonObject = new JSONObject();
        try {
            // The body fields are keyed "a" to "l". Each string value is URL-encoded on its own,
            // and the whole JSON is URL-encoded again before AES encryption.
            body_jsonObject.put("a", toURLEncoded(phoneInfo.getSystemModel()));
            body_jsonObject.put("b", toURLEncoded(phoneInfo.getIMEI(context)));
            body_jsonObject.put("c", toURLEncoded(phoneInfo.getWlanMAC()));
            body_jsonObject.put("d", toURLEncoded(phoneInfo.getPhoneNumber(context)));
            // Only the first two elements of the location array are sent, so getLocation must
            // return at least two values.
            double[] doubles = phoneInfo.getLocation(context);
            body_jsonObject.put("e", doubles[0]);
            body_jsonObject.put("f", doubles[1]);
            body_jsonObject.put("g", toURLEncoded(phoneInfo.getSystemVersion()));
            body_jsonObject.put("h", toURLEncoded(""));
            body_jsonObject.put("i", toURLEncoded(phoneInfo.getIMSI(context)));
            body_jsonObject.put("j", toURLEncoded(phoneInfo.getSystemBand()));
            body_jsonObject.put("k", toURLEncoded(PhoneInfo.getCertificateSHA1Fingerprint(context)));
            body_jsonObject.put("l", toURLEncoded("V1.0.3"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // If encryption throws, the empty string stays and is sent as "data" without any error
        // being raised.
        String json_code = "";
        try {
            json_code = AESOperator.getInstance().encrypt(toURLEncoded(body_jsonObject.toString()));
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Newlines are removed from the encrypted text before it goes out as the "data" form
        // parameter.
        params.addParameter("data", json_code.replace("\n", ""));

        // This header has the same shape as getHeaderParam's, but slot "b" is empty because no
        // token exists yet at login.
        JSONObject head_jsonObject = new JSONObject();
        try {
            head_jsonObject.put("a", toURLEncoded("" + phoneInfo.getNetworkState(context)));
            head_jsonObject.put("b", toURLEncoded(""));
            head_jsonObject.put("c", toURLEncoded(phoneInfo.getTime(context)));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        String json_header_code = "";
        try {
            json_header_code = AESOperator.getInstance().encrypt(toURLEncoded(head_jsonObject.toString()));
        } catch (Exception e) {
            e.printStackTrace();
        }

        params.addHeader("header-data", json_header_code.replace("\n", ""));
        // The plain body JSON is kept for the 224/225 retry, which passes it to AskForIV as the
        // pending payload.
        final String str_body_json = body_jsonObject.toString();
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    if (jsonObject.getInt("Code") == 200) {
                        try {
                            // If decryption or parsing fails, the exception is swallowed. The old
                            // PhoneInfo.Token stays in place, and the pending request is still
                            // replayed.
                            PhoneInfo.Token = new JSONObject(AESOperator.getInstance().decrypt(jsonObject.getString("Data"))).getString("Token");
                            StationInfo.editor.putString("tk",PhoneInfo.Token).commit();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        if (!other_url.equals("")) {
                            AskForData(other_url, other_pareams_data, context, count, lineNo, onRequestData);
                        }
                    } else {
                        // Once count exceeds 3, the server's own code and message go to the
                        // listener and no further retries happen.
                        if (count > 3) {
                            onRequestData.onError(new Error(jsonObject.getInt("Code"),jsonObject.getString("Message")));
                        } else {
                            if (jsonObject.getInt("Code") == 225 || jsonObject.getInt("Code") == 224) {
                                if (other_url.equals("")) {
                                    // With no pending request, the Login URL is passed as a marker
                                    // so that AskForIV calls AskForToken again after refreshing
                                    // the IV.
                                    AskForIV(Constant.Server + "/api/AccessProvider/Login/", str_body_json, context, count + 1, lineNo, onRequestData);
                                } else {
                                    AskForIV(other_url, other_pareams_data, context, count + 1, lineNo, onRequestData);
                                }
                            } else {
                                onRequestData.onError(new Error(jsonObject.getInt("Code"),jsonObject.getString("Message")));
                            }
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    // A malformed response is reported with code -1 and the parser's message.
                    onRequestData.onError(new Error(-1,e.getMessage()));
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                if (ex instanceof SocketTimeoutException) {
                    onRequestData.onError(new Error(-99,"数据请求超时,请检查网络。"));
                } else {
                    onRequestData.onError(new Error(-98, "数据请求失败,请稍后重试。"));
                }
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {
                Toast.makeText(x.app(), "cancelled", Toast.LENGTH_LONG).show();
            }

            @Override
            public void onFinished() {
            }
        });

    }

    /**
     * Builds the encrypted "header-data" value for data requests. Slot "b" carries the current
     * static token, so it must follow a successful AskForToken to be accepted.
     */
    private String getHeaderParam(Context context) {
        String header_param = "";
        PhoneInfo phoneInfo = new PhoneInfo();
        JSONObject head_jsonObject = new JSONObject();
        try {
            head_jsonObject.put("a", toURLEncoded("" + phoneInfo.getNetworkState(context)));
            head_jsonObject.put("b", toURLEncoded(PhoneInfo.Token));
            head_jsonObject.put("c", toURLEncoded(phoneInfo.getTime(context)));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        try {
            header_param = AESOperator.getInstance().encrypt(toURLEncoded(head_jsonObject.toString()));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return header_param;
    }

    /**
     * Posts an encrypted request to url plus AppId, so url must end just before the AppId segment.
     * pareams_data is URL-encoded and encrypted as a whole.
     */
    public void AskForData(final String url, final String pareams_data, final Context context, final int count, final int lineNo, final OnRequestData onRequestData) {
        RequestParams params = new RequestParams(url + Constant.AppId);
        String json_code = "";
        try {
            json_code = AESOperator.getInstance().encrypt(toURLEncoded(pareams_data));
        } catch (Exception e) {
            e.printStackTrace();
        }
        params.addParameter("data", json_code.replace("\n", ""));
        String json_header_code = "";
        try {
            json_header_code = getHeaderParam(context);
        } catch (Exception e) {
            e.printStackTrace();
        }
        params.addHeader("header-data", json_header_code.replace("\n", ""));
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    if (jsonObject.getInt("Code") == 200) {
                        // Data is still encrypted at this point. dealWithData decrypts it and
                        // chooses between onResponse and onError.
                        dealWithData(url, jsonObject.getString("Data"), context, lineNo, onRequestData);
                    } else {
                        if (count > 3) {
                            Toast.makeText(x.app(), "数据请求失败,请稍后重试。", Toast.LENGTH_LONG).show();
                            onRequestData.onError(new Error(jsonObject.getInt("Code"),jsonObject.getString("Message")));
                        } else {
                            // Code 224/225 leads to a new IV and 204/205/206 leads to a new token.
                            // Both pass count + 1, so a chain that starts at 0 can retry at counts
                            // 0 to 3 before a refusal is reported.
                            if (jsonObject.getInt("Code") == 225 || jsonObject.getInt("Code") == 224) {
                                AskForIV(url, pareams_data, context, count + 1, lineNo, onRequestData);
                            } else if (jsonObject.getInt("Code") == 204 || jsonObject.getInt("Code") == 205 || jsonObject.getInt("Code") == 206) {
                                AskForToken(url, pareams_data, context, count + 1, lineNo, onRequestData);
                            } else {
                                // Other non-200 codes are all reported as the generic -98 failure,
                                // and the server's own code is dropped.
                                onRequestData.onError(new Error(-98, "数据请求失败,请稍后重试。"));
                                Toast.makeText(x.app(), "数据请求失败,请稍后重试。", Toast.LENGTH_LONG).show();
                            }
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    // An unparseable response passes an empty payload to dealWithData, which then
                    // decides which listener callback runs.
                    dealWithData(url, "", context, lineNo,onRequestData);
                    Toast.makeText(x.app(), "数据请求失败,请稍后重试。", Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                if (ex instanceof SocketTimeoutException) {
                    onRequestData.onError(new Error(-99,"数据请求超时,请检查网络。"));
                } else {
                    onRequestData.onError(new Error(-98, "数据请求失败,请稍后重试。"));
                }
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {
                Toast.makeText(x.app(), "cancelled", Toast.LENGTH_LONG).show();
            }

            @Override
            public void onFinished() {
            }
        });
    }

    /**
     * If decryption throws or returns empty, onError(-100) runs once. Otherwise onResponse
     * receives the decrypted data. Callers receive exactly one callback.
     */
    private void dealWithData(String url, String data, Context context, int lineNo, OnRequestData onRequestData) {
        // Decryption uses the shared AESOperator instance, so it depends on the IV currently held
        // in AESOperator.ivParameter.
        try {
            data = AESOperator.getInstance().decrypt(data);
        } catch (Exception e) {
            e.printStackTrace();
            data = null;
        }
        if (data == null || data.equals("")) {
            onRequestData.onError(new Error(-100,"获取数据失败"));
        } else {
            onRequestData.onResponse(data);
        }

    }

}
