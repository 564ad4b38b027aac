/*
 * Process-wide singleton, created lazily through the holder-class idiom, that remembers the top
 * Activity through a weak reference so it does not keep that activity alive. getTopActivity
 * returns null before any set and after the activity has been collected.
 */
package com.synelio.repository.base.page.manager;

import android.app.Activity;

import java.lang.ref.WeakReference;

/**
 * 应用页面管理器
 */
public class PageManager {

    private WeakReference<Activity> topActivity;

    private PageManager() {
    }

    public static PageManager getInstance() {
        return PageManagerInner.instance;
    }

    private static class PageManagerInner {
        private static PageManager instance = new PageManager();
    }

    /**
     * 获取当前应用程序最顶层的Activity
     */
    public Activity getTopActivity() {
        return topActivity != null ? topActivity.get() : null;
    }

    public void setTopActivity(Activity topActivity) {
        this.topActivity = new WeakReference<Activity>(topActivity);
    }
}
