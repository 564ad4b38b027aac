// Stand-in for the JPush SDK: no push service here; it only keeps the stopped/resumed state the settings switch reads.
package cn.jpush.android.api;

import android.content.Context;

public class JPushInterface {

    private static volatile boolean sStopped = false;

    public static void setDebugMode(boolean debug) {
    }

    public static void init(Context context) {
    }

    public static void stopPush(Context context) {
        sStopped = true;
    }

    public static void resumePush(Context context) {
        sStopped = false;
    }

    public static boolean isPushStopped(Context context) {
        return sStopped;
    }

    /** Never registered with a push server, so the id is empty. */
    public static String getRegistrationID(Context context) {
        return "";
    }
}
