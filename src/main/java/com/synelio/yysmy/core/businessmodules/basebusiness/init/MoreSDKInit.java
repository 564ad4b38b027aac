/*
 * Starts several third-party SDKs with the application context and records that this was done for
 * the current run.
 */
package com.synelio.yysmy.core.businessmodules.basebusiness.init;

import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import cn.jpush.android.api.JPushInterface;

import com.baidu.mapapi.SDKInitializer;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.synelio.repository.baidulocation.manager.BaiduLocationManager;
import com.synelio.yysmy.core.businessmodules.basebusiness.infostore.AppSpecializedInfoStoreManager;
import com.tencent.bugly.crashreport.CrashReport;

/**
 * 其他 SDK 的初始化（Bugly、极光推送、百度地图与定位、图片加载）：在用户同意隐私协议之后调用
 */
public class MoreSDKInit {

    /**
     * The flag is set only after every call returns, so a throwing initialiser leaves it false;
     * Bugly's start is posted and may run after the flag is set.
     */
    public void init(Context context) {
        Context applicationContext = context.getApplicationContext();
        initBugly(applicationContext);
        initJpushConfig(applicationContext);
        initBaiduMap(applicationContext);
        initImageLoader(applicationContext);
        AppSpecializedInfoStoreManager.setMoreSDKInit(true);
    }

    private void initBugly(Context context) {
        // Posted to the main looper, so it runs on the main thread even when init is called from
        // another thread.
        new Handler(Looper.getMainLooper()).post(() -> {
            // 初始化Bugly
            CrashReport.initCrashReport(context, "YOUR_BUGLY_APP_ID", false);
        });
    }

    private void initJpushConfig(Context context) {
        JPushInterface.setDebugMode(true);
        JPushInterface.init(context);
    }

    private void initBaiduMap(Context context) {
        // The cast needs the Application object; init supplies it by passing
        // getApplicationContext.
        BaiduLocationManager.initConfig((Application) context);
        SDKInitializer.initialize(context);
    }

    /**
     * ImageLoader 使用前必须初始化，各页面只调用 displayImage
     */
    private void initImageLoader(Context context) {
        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(context));
    }
}
