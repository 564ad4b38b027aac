package com.synelio.yysmy.utils;

import com.synelio.repository.base.utils.LogUtil;

/**
 * 日志工具。The old code's name for the shared LogUtil: every call goes to LogUtil, so output is
 * switched on and off there (LogUtil.LOG_OPEN_DEBUG) for both generations at once.
 */
public class LogUtils {

    public static void d(String tag, String msg) {
        LogUtil.d(tag, msg);
    }

    public static void i(String tag, String msg) {
        LogUtil.i(tag, msg);
    }

    public static void e(String tag, String msg) {
        LogUtil.e(tag, msg);
    }
}
