// Stand-in for the ShanYan one-key login SDK entry point: a sign-in service that can't be had
// here, so it always reports one-key login unavailable and the app keeps its own login.
package com.chuanglan.shanyan_sdk;

import android.content.Context;

import com.chuanglan.shanyan_sdk.listener.InitListener;

public class OneKeyLoginManager {
    /** Reported to the listener: no operator network, one-key login unavailable. */
    public static final int CODE_UNAVAILABLE = 1023;

    private static final OneKeyLoginManager INSTANCE = new OneKeyLoginManager();

    public static OneKeyLoginManager getInstance() {
        return INSTANCE;
    }

    public void init(Context context, String appId, InitListener listener) {
        listener.getInitStatus(CODE_UNAVAILABLE, "{\"innerDesc\":\"一键登录服务不可用\"}");
    }
}
