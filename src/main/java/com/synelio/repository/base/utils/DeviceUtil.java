/*
 * Gives each app install one stable identifier string. The first construction returns a value
 * already saved in private preferences. Otherwise it derives a UUID from ANDROID_ID, or makes a
 * random one when ANDROID_ID is empty or the known shared value, and saves it. The lazily created
 * singleton keeps the value, so preferences are read once per process.
 */
package com.synelio.repository.base.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings;
import android.text.TextUtils;

import java.nio.charset.Charset;
import java.util.UUID;

/**
 * 设备标识。首次获取时生成并保存在本地，之后一直返回同一个值
 */
public class DeviceUtil {

    private static final String PREFS_FILE = "repository_device_id";
    private static final String PREFS_DEVICE_ID = "device_id";
    /**
     * 部分设备返回的相同ANDROID_ID，不能作为设备标识
     */
    private static final String INVALID_ANDROID_ID = "9774d56d682e549c";

    /**
     * Volatile so the double-checked locking in getInstance cannot hand another thread a partly
     * constructed object.
     */
    private static volatile DeviceUtil instance;

    private String deviceID;

    private DeviceUtil(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS_FILE, Context.MODE_PRIVATE);
        String storedID = prefs.getString(PREFS_DEVICE_ID, null);
        // A saved value wins, so the identifier stays the same even if ANDROID_ID later differs.
        if (!TextUtils.isEmpty(storedID)) {
            deviceID = storedID;
            return;
        }
        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        if (!TextUtils.isEmpty(androidId) && !INVALID_ANDROID_ID.equals(androidId)) {
            // 由ANDROID_ID得到固定的UUID
            deviceID = UUID.nameUUIDFromBytes(androidId.getBytes(Charset.forName("UTF-8"))).toString();
        } else {
            // Random fallback; unlike the name-based UUID above, clearing app data gives a
            // different value here.
            deviceID = UUID.randomUUID().toString();
        }
        prefs.edit().putString(PREFS_DEVICE_ID, deviceID).apply();
    }

    public static DeviceUtil getInstance(Context context) {
        if (instance == null) {
            synchronized (DeviceUtil.class) {
                if (instance == null) {
                    // The application context is passed so the singleton does not keep an Activity
                    // alive.
                    instance = new DeviceUtil(context.getApplicationContext());
                }
            }
        }
        return instance;
    }

    public String getDeviceID() {
        return deviceID;
    }
}
