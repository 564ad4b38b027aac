/*
 * Models one bridge message exchanged with the H5 page and converts it to and from org.json
 * objects. toJson writes only the fields that are set, so a request and a reply produce different
 * key sets. toArrayList parses a queue of messages and passes each object entry through toObject,
 * which reads every field through optText, so values that are not strings keep their JSON text.
 */
package com.synelio.repository.webview.jsbridge;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 原生与 H5 之间传递的一条消息。
 * 请求带 handlerName、data，需要回复时带 callbackId；回复带 responseId（即对方的 callbackId）和 responseData。
 * 未设置的字段不写入 JSON。
 */
public class Message {

    private String callbackId;
    private String responseId;
    private String responseData;
    private String data;
    private String handlerName;

    private final static String CALLBACK_ID = "callbackId";
    private final static String RESPONSE_ID = "responseId";
    private final static String RESPONSE_DATA = "responseData";
    private final static String DATA = "data";
    private final static String HANDLER_NAME = "handlerName";

    public String getCallbackId() {
        return callbackId;
    }

    public void setCallbackId(String callbackId) {
        this.callbackId = callbackId;
    }

    public String getResponseId() {
        return responseId;
    }

    public void setResponseId(String responseId) {
        this.responseId = responseId;
    }

    public String getResponseData() {
        return responseData;
    }

    public void setResponseData(String responseData) {
        this.responseData = responseData;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public String getHandlerName() {
        return handlerName;
    }

    public void setHandlerName(String handlerName) {
        this.handlerName = handlerName;
    }

    /**
     * 转成发给 H5 的 JSON 文本
     */
    public String toJson() {
        JSONObject jsonObject = new JSONObject();
        try {
            // putOpt skips a null value, so an unset field leaves no key at all rather than a JSON
            // null.
            jsonObject.putOpt(CALLBACK_ID, callbackId);
            jsonObject.putOpt(RESPONSE_ID, responseId);
            jsonObject.putOpt(RESPONSE_DATA, responseData);
            jsonObject.putOpt(DATA, data);
            jsonObject.putOpt(HANDLER_NAME, handlerName);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject.toString();
    }

    /**
     * 解析 H5 发来的一条消息。data / responseData 不是字符串时（H5 直接传了对象），按其 JSON 文本保存
     */
    public static Message toObject(JSONObject jsonObject) {
        Message message = new Message();
        message.callbackId = optText(jsonObject, CALLBACK_ID);
        message.responseId = optText(jsonObject, RESPONSE_ID);
        message.responseData = optText(jsonObject, RESPONSE_DATA);
        message.data = optText(jsonObject, DATA);
        message.handlerName = optText(jsonObject, HANDLER_NAME);
        return message;
    }

    /**
     * 解析 H5 消息队列（JSON 数组）；文本不是数组时返回空列表
     */
    public static List<Message> toArrayList(String jsonStr) {
        List<Message> list = new ArrayList<>();
        try {
            // A text that is not a JSON array throws here, before any entry is read, so the result
            // is an empty list.
            JSONArray jsonArray = new JSONArray(jsonStr);
            for (int i = 0; i < jsonArray.length(); i++) {
                // Entries that are not objects, such as a bare string or number, are skipped, so
                // the list can be shorter than the array.
                JSONObject jsonObject = jsonArray.optJSONObject(i);
                if (jsonObject != null) {
                    list.add(toObject(jsonObject));
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return list;
    }

    private static String optText(JSONObject jsonObject, String key) {
        // A missing key and an explicit JSON null both give null, rather than the text "null" that
        // String.valueOf would produce.
        if (!jsonObject.has(key) || jsonObject.isNull(key)) {
            return null;
        }
        Object value = jsonObject.opt(key);
        // Strings pass unchanged and anything else becomes its text, e.g. a data value of {"a":1}
        // is stored as the string {"a":1} and a number 5 as "5".
        return value instanceof String ? (String) value : String.valueOf(value);
    }
}
