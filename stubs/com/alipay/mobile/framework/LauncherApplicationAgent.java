// Stand-in for the mPaaS framework's application agent: hands out the Application and the one MicroApplicationContext.
package com.alipay.mobile.framework;

import android.app.Application;
import android.content.Context;

import java.lang.reflect.Method;

/**
 * The app's agent. {@link #getInstance()} never returns null, also before
 * {@code QuinoxlessFramework.setup} has run (setup waits for the user's privacy consent); until
 * then the Application is taken from the running ActivityThread. The app's own agent subclasses
 * this for its static fields.
 */
public class LauncherApplicationAgent {

    private static LauncherApplicationAgent sInstance;

    private final MicroApplicationContext mMicroApplicationContext = new MicroApplicationContext();
    private volatile Application mApplication;

    public LauncherApplicationAgent() {
    }

    public static synchronized LauncherApplicationAgent getInstance() {
        if (sInstance == null) {
            sInstance = new LauncherApplicationAgent();
        }
        return sInstance;
    }

    /** Called by QuinoxlessFramework.setup with the app's Application. */
    public void attachApplication(Application application) {
        mApplication = application;
    }

    public Context getApplicationContext() {
        if (mApplication == null) {
            mApplication = currentApplication();
        }
        return mApplication;
    }

    public String getPackageName() {
        Context context = getApplicationContext();
        return context == null ? null : context.getPackageName();
    }

    public MicroApplicationContext getMicroApplicationContext() {
        return mMicroApplicationContext;
    }

    private static Application currentApplication() {
        try {
            Class<?> activityThread = Class.forName("android.app.ActivityThread");
            Method method = activityThread.getMethod("currentApplication");
            return (Application) method.invoke(null);
        } catch (Exception e) {
            return null;
        }
    }
}
