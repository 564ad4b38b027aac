// Stand-in for the mPaaS push PushAppInfo: keeps the app's push token in its own preferences.
package com.alipay.pushsdk.push;

import android.content.Context;
import android.content.SharedPreferences;

public class PushAppInfo {

    private final SharedPreferences mPrefs;

    public PushAppInfo(Context context) {
        mPrefs = context.getSharedPreferences("push_app_info", Context.MODE_PRIVATE);
    }

    public void setAppToken(String token) {
        mPrefs.edit().putString("app_token", token).apply();
    }
}
