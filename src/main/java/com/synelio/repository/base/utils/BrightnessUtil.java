/*
 * Reads the system screen brightness, and reads or overrides the brightness of a single window,
 * converting between the 0–255 scale and the window's 0–1 float.
 */
package com.synelio.repository.base.utils;

import android.content.Context;
import android.provider.Settings;
import android.view.Window;
import android.view.WindowManager;

/**
 * 系统亮度相关的工具
 */

public final class BrightnessUtil {

    private BrightnessUtil() {
        // Empty constructor
    }

    /**
     * 获取系统屏幕亮度，返回0～255
     *
     * @return 返回范围为0～255
     */
    public static int getBrightness(Context context) {
        try {
            // Throws when the setting is missing; any exception is reported as 0.
            return Settings.System.getInt(context.getContentResolver(),
                    Settings.System.SCREEN_BRIGHTNESS);
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * 设置当前窗口的屏幕亮度
     *
     * @param window     窗口实例
     * @param brightness 范围为：0～255
     */
    public static void setWindowBrightness(Window window, int brightness) {
        if (null == window) {
            return;
        }
        WindowManager.LayoutParams lp = window.getAttributes();
        // Scales 0–255 to 0–1, e.g. 128 gives about 0.502; the input is not clamped.
        float f = brightness / 255.0f;
        lp.screenBrightness = f;
        window.setAttributes(lp);
    }

    /**
     * 获取当前窗口的屏幕亮度
     *
     * @param window 窗口实例
     * @return 范围为：0～255
     */
    public static int getWindowBrightness(Context context, Window window) {
        if (null == window) {
            return -1;
        }
        float brightness = window.getAttributes().screenBrightness;
        // A negative value means the window has no override of its own, so the system setting is
        // returned instead.
        if (brightness < 0) {
            return getBrightness(context);
        }
        else {
            // The cast truncates, e.g. 0.5 gives 127.
            return (int) (brightness * 255);
        }
    }
}
