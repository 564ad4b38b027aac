// Stand-in for the ShanYan SDK's screen helper: dp to px.
package com.chuanglan.shanyan_sdk.utils;

import android.content.Context;

public class AbScreenUtils {

    public static int dp2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
