package com.synelio.yysmy.core.businessmodules.basebusiness.mpaasmocklauncher;

import android.content.Context;
import android.util.Log;

/**
 * 未捕获异常处理：记录日志后交给原来的处理器（系统默认处理器结束进程）
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {

    private static final String TAG = "CrashHandler";

    /**
     * The handler that was installed before init; it still decides what happens to the process.
     */
    private Thread.UncaughtExceptionHandler defaultHandler;

    private CrashHandler() {
    }

    public static CrashHandler getInstance() {
        return CrashHandlerInnerHolder.instance;
    }

    private static class CrashHandlerInnerHolder {
        private static CrashHandler instance = new CrashHandler();
    }

    /**
     * 注册为默认的未捕获异常处理器
     */
    public void init(Context context) {
        Thread.UncaughtExceptionHandler currentHandler = Thread.getDefaultUncaughtExceptionHandler();
        // A second init (a new Application in the same process) must not make this handler its
        // own successor.
        if (currentHandler != this) {
            defaultHandler = currentHandler;
            Thread.setDefaultUncaughtExceptionHandler(this);
        }
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        Log.e(TAG, "uncaught exception in thread " + thread.getName(), ex);
        if (defaultHandler != null) {
            defaultHandler.uncaughtException(thread, ex);
        }
    }
}
