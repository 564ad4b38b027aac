// Stand-in for the mPaaS push payload bean: parses the message JSON (title, content, url, params).
package com.alipay.pushsdk.data;

import android.content.Context;
import android.content.Intent;

import org.json.JSONException;
import org.json.JSONObject;

public class BDataBean {

    private String title;
    private String content;
    private String url;
    private String params;

    /** The payload's bean, or null when it is not a JSON object. {@code params} is kept as JSON text. */
    public static BDataBean create(String data) {
        try {
            JSONObject json = new JSONObject(data);
            BDataBean bean = new BDataBean();
            bean.title = json.optString("title", null);
            bean.content = json.optString("content", null);
            bean.url = json.optString("url", null);
            Object params = json.opt("params");
            bean.params = params == null || params == JSONObject.NULL ? null : params.toString();
            return bean;
        } catch (JSONException e) {
            return null;
        }
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getUrl() {
        return url;
    }

    public String getParams() {
        return params;
    }

    /** A clicked push opens the app. */
    public void action(Context context) {
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        if (intent != null) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }
}
