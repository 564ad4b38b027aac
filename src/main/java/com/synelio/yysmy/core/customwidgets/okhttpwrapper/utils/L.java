/*
 * Logs error messages under the tag OkHttp, but only while the static debug flag is true.
 */
package com.synelio.yysmy.core.customwidgets.okhttpwrapper.utils;

import android.util.Log;

public class L {
    private static boolean debug = false;


    public static void e(String msg) {
        if (debug) {
            Log.e("OkHttp", msg);
        }
    }
}
