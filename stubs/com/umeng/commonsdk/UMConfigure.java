// Stand-in for the Umeng common SDK configuration: records initialisation; no Umeng service is reached.
package com.umeng.commonsdk;

import android.content.Context;

import com.umeng.socialize.utils.DeviceConfig;

public class UMConfigure {

    public static final int DEVICE_TYPE_PHONE = 1;

    /** True once {@link #init} has run. */
    public static boolean isInit = false;

    public static void preInit(Context context, String appKey, String channel) {
        DeviceConfig.context = context.getApplicationContext();
    }

    public static void init(Context context, String appKey, String channel, int deviceType, String pushSecret) {
        DeviceConfig.context = context.getApplicationContext();
        isInit = true;
    }

    public static void setLogEnabled(boolean enabled) {
    }
}
