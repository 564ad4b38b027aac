// Stand-in for the mPaaS framework's ActivityHelper: finds the micro app of an activity.
package com.alipay.mobile.framework.app.ui;

import android.app.Activity;

import com.alipay.mobile.framework.app.ActivityApplication;

public class ActivityHelper {

    private static final ActivityApplication sApp = new ActivityApplication();

    public ActivityHelper(Activity activity) {
    }

    /** Never null: all activities belong to the one micro app. */
    public ActivityApplication getApp() {
        return sApp;
    }
}
