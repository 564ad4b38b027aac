/*
 * Estimates the navigation bar height. It returns the platform navigation_bar_height dimen only
 * when the display's real height exceeds the app's usable height, and 0 otherwise.
 */
package com.synelio.repository.base.utils;

import android.app.Activity;
import android.content.res.Resources;
import android.graphics.Point;
import android.view.Display;

/**
 * 虚拟导航栏相关的工具类
 */
public class VirtualNavigationBarUtil {

    /**
     * 获取虚拟导航栏高度(px)；没有显示虚拟导航栏时为0
     */
    public static int getNavigationBarHeight(Activity activity) {
        if (!isNavigationBarShown(activity)) {
            return 0;
        }
        Resources resources = activity.getResources();
        int resourceId = resources.getIdentifier("navigation_bar_height", "dimen", "android");
        // A resource lookup by name yields 0 when the dimen does not exist.
        if (resourceId > 0) {
            return resources.getDimensionPixelSize(resourceId);
        }
        return 0;
    }

    /**
     * 屏幕真实高度大于应用可用高度时，认为底部显示了虚拟导航栏
     */
    private static boolean isNavigationBarShown(Activity activity) {
        Display display = activity.getWindowManager().getDefaultDisplay();
        Point size = new Point();
        Point realSize = new Point();
        display.getSize(size);
        display.getRealSize(realSize);
        // Only heights are compared. For example, real 2340 against usable 2208 counts as shown,
        // and equal heights count as not shown.
        return realSize.y > size.y;
    }
}
