package com.synelio.yysmy.utils;

import android.content.Context;

/**
 * dp 与 px 换算
 */
public class PixelUtils {

    /**
     * dp 转 px，四舍五入。例如 density 为 3 时 14dp 得 42px。
     */
    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }
}
