/*
 * Turns Umeng share outcomes into short toasts: success, failure and cancel each show their own
 * message, and the start of a share shows nothing. Each callback first gets the activity from the
 * weak reference and skips the toast if it is gone.
 */
package com.synelio.yysmy.ui.activity.listener;

import android.app.Activity;
import android.widget.Toast;

import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.lang.ref.WeakReference;

/**
 * 友盟分享结果回调，把分享结果用 Toast 告诉用户。The activity is held weakly, so a share result
 * arriving after the page closed shows nothing.
 */
public class CustomShareListener implements UMShareListener {

    /**
     * A share can finish after the page is closed, and the weak reference keeps such a late result
     * from holding the activity in memory.
     */
    private WeakReference<Activity> mActivity;

    public CustomShareListener(Activity activity) {
        mActivity = new WeakReference<Activity>(activity);
    }

    /**
     * Left empty on purpose, so only finished outcomes produce a toast.
     */
    @Override
    public void onStart(SHARE_MEDIA platform) {
    }

    @Override
    public void onResult(SHARE_MEDIA platform) {
        Activity activity = mActivity.get();
        if (activity != null) {
            Toast.makeText(activity, "分享成功", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onError(SHARE_MEDIA platform, Throwable t) {
        Activity activity = mActivity.get();
        // The error Throwable is not shown to the user; only a generic failure text appears.
        if (activity != null) {
            Toast.makeText(activity, "分享失败", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onCancel(SHARE_MEDIA platform) {
        Activity activity = mActivity.get();
        if (activity != null) {
            Toast.makeText(activity, "分享取消", Toast.LENGTH_SHORT).show();
        }
    }
}
