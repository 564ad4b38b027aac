/*
 * Application class that sets up process-wide services and tracks foreground and background to
 * trigger ad checks. onCreate hides the hidden-API warning before super.onCreate, then sets up the
 * crash handler, the WebView directory per process, config and greenDAO. It then resets stored
 * user info, starts the mPaaS framework only if the privacy policy is granted, pre-initialises
 * Umeng from manifest keys and registers lifecycle callbacks. The callbacks count resumed
 * activities: when the count drops to zero a timer records the background time, and when it rises
 * from zero after more than adRequestSpanTime an ADCheckRequest is posted on EventBus. They also
 * flag the one-key login activities and post a ShanYanLoginEvent when one is destroyed.
 */
package com.synelio.yysmy.core.businessmodules.basebusiness.mpaasmocklauncher;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.webkit.WebView;

import cn.jpush.android.api.JPushInterface;

import com.alipay.mobile.framework.LauncherApplicationAgent;
import com.alipay.mobile.framework.quinoxless.IInitCallback;
import com.alipay.mobile.framework.quinoxless.QuinoxlessFramework;
import com.baidu.mapapi.SDKInitializer;
import com.chuanglan.shanyan_sdk.view.CmccLoginActivity;
import com.chuanglan.shanyan_sdk.view.ShanYanOneKeyActivity;
import com.cmic.gen.sdk.view.GenLoginAuthActivity;
import com.factory.greendao.utils.GreendaoUtils;
import com.synelio.repository.baidulocation.manager.BaiduLocationManager;
import com.synelio.repository.base.page.manager.PageManager;
import com.synelio.repository.base.store.AppConfig;
import com.synelio.repository.base.utils.AppStatusUtil;
import com.synelio.yysmy.core.businessmodules.basebusiness.entity.ADCheckRequest;
import com.synelio.yysmy.core.businessmodules.basebusiness.infostore.AppSpecializedInfoStoreManager;
import com.synelio.yysmy.core.businessmodules.login.entity.ShanYanLoginEvent;
import com.tencent.bugly.crashreport.CrashReport;
import com.umeng.commonsdk.UMConfigure;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;

public class YYSMYApplication extends Application {
    /**
     * Assigned in onCreate and returned by getApplication, so it is null before the application
     * has been created.
     */
    private static YYSMYApplication yysmyApplication;
    /**
     * Resumed minus paused activities; zero means no activity is currently in the foreground.
     */
    private int activeActivityAmount = 0;
    /**
     * -1 means no background time is recorded. It is volatile because the timer thread writes it
     * and the main thread reads it.
     */
    private volatile long enterBackgroundTime = -1L;
    /**
     * 1500 * 1200 = 1,800,000 ms, that is 30 minutes in the background before returning triggers
     * an ad check.
     */
    private long adRequestSpanTime = 1500 * 1200L;
    /**
     * True while one of the three login auth activities exists; it is reset when one of them is
     * destroyed.
     */
    public static boolean isLoginAuthActivityExist = false;

    @Override
    public void onCreate() {
        // Runs before super.onCreate so the reflection changes are in place before anything else
        // starts.
        closeAndroidPDialog();
        super.onCreate();
        CrashHandler.getInstance().init(getApplicationContext());
        setWebViewPath(getApplicationContext());
        this.yysmyApplication = this;

        AppConfig.getInstance().init(getApplicationContext());
        // greenDAO 数据库（更多应用的最近使用等），查询前须先初始化
        GreendaoUtils.getInstance().initGreenDao(getApplicationContext());

        /*
         * 重置存储的与用户相关的信息
         */
        AppSpecializedInfoStoreManager.resetStoredUserRelatedInfoOnAppLaunch();

        if (AppSpecializedInfoStoreManager.isGrantedUserPrivacyPolicy()) {
            QuinoxlessFramework.setup(this, new IInitCallback() {
                @Override
                public void onPostInit() {
                }
            });
        }

        //预初始化友盟
        String appKey = null;
        String channel = null;
        PackageManager packageManager = getPackageManager();
        try {
            // If the manifest has no meta-data, the bundle is null and getString throws; the
            // Throwable catch then leaves both keys null.
            ApplicationInfo applicationInfo = packageManager.getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA);
            if (applicationInfo != null) {
                try {
                    Bundle bundle = applicationInfo.metaData;
                    appKey = bundle.getString("UMENG_APPKEY");
                    channel = bundle.getString("UMENG_CHANNEL");
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // Umeng pre-init is called even when the keys could not be read, with null values.
        preInitUM(appKey, channel);

        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                // Exact class-name comparison, so subclasses of these login activities do not set
                // the flag.
                if (activity.getClass().getName().equals(GenLoginAuthActivity.class.getName()) || activity.getClass().getName().equals(CmccLoginActivity.class.getName())
                    || activity.getClass().getName().equals(ShanYanOneKeyActivity.class.getName())) {
                    isLoginAuthActivityExist = true;
                }
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
                PageManager.getInstance().setTopActivity(activity);
                // Example: the app went to background at time t, and an activity resumes at t + 31
                // minutes with the count at 0; 31 > 30 minutes, so an ADCheckRequest is posted. If
                // the timer never recorded a time, the value stays -1 and nothing is posted.
                if (activeActivityAmount == 0) {
                    //App由后台进入前台
                    if (enterBackgroundTime != -1 && (System.currentTimeMillis() - enterBackgroundTime) > adRequestSpanTime) {//检查广告并打开广告
                        ADCheckRequest adCheckRequest = new ADCheckRequest();
                        EventBus.getDefault().post(adCheckRequest);
                    }
                }
                activeActivityAmount++;
                // Cleared on every resume so one background stay can trigger at most one ad check.
                enterBackgroundTime = -1L;
            }

            @Override
            public void onActivityPaused(Activity activity) {
                // The count also briefly reaches zero when switching between activities, so the
                // timer checks again before recording a background time.
                activeActivityAmount--;
                if (activeActivityAmount == 0) {
                    isAppBackgroundStatus();
                }
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                if (activity.getClass().getName().equals(GenLoginAuthActivity.class.getName()) || activity.getClass().getName().equals(CmccLoginActivity.class.getName())
                    || activity.getClass().getName().equals(ShanYanOneKeyActivity.class.getName())) {
                    // The flag is cleared before the event is posted, so subscribers see that no
                    // auth activity exists any more.
                    isLoginAuthActivityExist = false;
                    ShanYanLoginEvent shanYanLoginEvent = new ShanYanLoginEvent();
                    shanYanLoginEvent.type = 1;
                    EventBus.getDefault().post(shanYanLoginEvent);
                }
            }
        });


    }

    /**
     * 安卓版本不低于 28 时，为非主进程设置不同的 WebView 数据目录
     */
    public void setWebViewPath(Context context) {
        // From API 28, WebView data directories cannot be shared between processes of one app, so
        // each non-main process gets a suffix. The suffix is its process name, or "nbpismy" when
        // that name is null or empty.
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                String processName = getProcessName(context);
                String packageName = context.getApplicationInfo().packageName;
                if (!packageName.equals(processName)) {
                    WebView.setDataDirectorySuffix(getString(processName, "nbpismy"));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取进程名称
     */
    public String getProcessName(Context context) {
        // Matches the current pid against the running processes; returns null when the context is
        // null or no entry matches.
        if (context == null) {
            return null;
        }
        List<ActivityManager.RunningAppProcessInfo> infoList = ((ActivityManager) context.getSystemService(ACTIVITY_SERVICE)).getRunningAppProcesses();
        for (ActivityManager.RunningAppProcessInfo info : infoList) {
            if (info.pid == android.os.Process.myPid()) {
                return info.processName;
            }
        }
        return null;
    }

    /**
     * Returns the fallback for both null and empty strings.
     */
    public String getString(String object, String defaultValue) {
        return TextUtils.isEmpty(object) ? defaultValue : object;
    }

    private void initBugly() {
        // The init is posted to the main looper and not run inline.
        new Handler(Looper.getMainLooper()).post(() -> {
            // 初始化Bugly
            CrashReport.initCrashReport(getApplicationContext(), "YOUR_BUGLY_APP_ID", false);
        });
    }

    private void closeAndroidPDialog() {
        try {
            // Exceptions from both reflection blocks are swallowed, so the app starts the same way
            // when these classes or members are absent.
            Class aClass = Class.forName("android.content.pm.PackageParser$Package");
            Constructor declaredConstructor = aClass.getDeclaredConstructor(String.class);
            declaredConstructor.setAccessible(true);
        } catch (Exception e) {
        }
        try {
            // Sets ActivityThread.mHiddenApiWarningShown to true on the current thread object, so
            // the hidden-API warning counts as already shown.
            Class cls = Class.forName("android.app.ActivityThread");
            Method declaredMethod = cls.getDeclaredMethod("currentActivityThread");
            declaredMethod.setAccessible(true);
            Object activityThread = declaredMethod.invoke(null);
            Field mHiddenApiWarningShown = cls.getDeclaredField("mHiddenApiWarningShown");
            mHiddenApiWarningShown.setAccessible(true);
            mHiddenApiWarningShown.setBoolean(activityThread, true);
        } catch (Exception e) {
        }
    }

    private void initJpushConfig() {
        // Debug mode is switched on before init.
        JPushInterface.setDebugMode(true);
        JPushInterface.init(getApplicationContext());
    }

    private void initBaiduMap() {
        // The location config is set up before the map SDK initialises.
        BaiduLocationManager.initConfig(this);
        SDKInitializer.initialize(getApplicationContext());
    }

    /**
     * 预初始化友盟
     */
    private void preInitUM(String appKey, String channel) {
        UMConfigure.preInit(getApplicationContext(), appKey, channel);
    }

    public void isAppBackgroundStatus() {
        // A new Timer is made per call and cancelled in finally after its single run, so its
        // thread ends. The check runs 1200 ms later on the timer thread.
        final Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                try {
                    boolean isAppForeGround = AppStatusUtil.isAppForeground(LauncherApplicationAgent.getInstance().getApplicationContext());
                    if (!isAppForeGround) {//App在后台
                        enterBackgroundTime = System.currentTimeMillis();
                    }
                } finally {
                    timer.cancel();
                }
            }
        }, 1200L);
    }

    /**
     * Returns null until onCreate has run.
     */
    public static YYSMYApplication getApplication() {
        return yysmyApplication;
    }
}
