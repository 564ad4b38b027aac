package com.synelio.yysmy.core.unionrpc.rpcresultprocess;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * @ClassName: RPCResultHelper
 * @Description: 网络请求返回处理类，返回格式为 {"code","msg","data"}
 */
public class RPCResultHelper {

    /**
     * @param json
     * @return boolean 返回类型
     * @Title: isSuccess
     * @Description: 判断网络请求 是否成功
     */
    public static boolean isSuccess(JSONObject json) {
        // A missing "code" falls back to "-1" and counts as failure; only "000000" is success,
        // compared ignoring case.
        String code = json.optString("code", "-1");    //返回码
        return code.equalsIgnoreCase("000000");        //成功返回码
    }

    /**
     * @param json
     * @return String 返回类型
     * @Title: getRPCResultMsgString
     * @Description: 获取返回的提示信息
     */
    public static String getRPCResultMsgString(JSONObject json) {
        return json.optString("msg");        //返回信息
    }

    /**
     * @param json       返回数据
     * @param returnType JSONObject.class、JSONArray.class 或 String.class
     * @return data 数据
     * @Title: getRPCResultDataJSON
     * @Description: 按所需类型获取 data 数据
     */
    @SuppressWarnings("unchecked")
    public static <T> T getRPCResultDataJSON(JSONObject json, Class<T> returnType) {
        // The first type the requested class accepts wins. JSONObject and JSONArray give null when
        // data is absent or of another kind; any other type gets data as a string ("" if absent).
        if (returnType.isAssignableFrom(JSONObject.class)) {
            return (T) json.optJSONObject("data");
        } else if (returnType.isAssignableFrom(JSONArray.class)) {
            return (T) json.optJSONArray("data");
        } else {
            return (T) json.optString("data");
        }
    }
}
