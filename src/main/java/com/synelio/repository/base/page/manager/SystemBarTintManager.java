/*
 * Places a view as tall as the status bar at the top of the window's decor view, so that a
 * translucent status bar shows a colour or drawable behind it. The constructor adds this view
 * hidden, so every new instance adds another one; the setters only change its visibility and
 * background.
 */
package com.synelio.repository.base.page.manager;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * 状态栏着色管理：在页面顶层视图的顶部垫一个与状态栏等高的view，
 * 透明状态栏时由它显示状态栏的底色
 */
public class SystemBarTintManager {

    /**
     * 状态栏底色view，默认不显示
     */
    private View statusBarTintView;

    public SystemBarTintManager(Activity activity) {
        ViewGroup decorView = (ViewGroup) activity.getWindow().getDecorView();
        statusBarTintView = new View(activity);
        // FrameLayout params with TOP gravity pin the view to the top of the decor view across its
        // full width.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, getStatusBarHeight(activity));
        params.gravity = Gravity.TOP;
        statusBarTintView.setLayoutParams(params);
        statusBarTintView.setVisibility(View.GONE);
        decorView.addView(statusBarTintView);
    }

    private int getStatusBarHeight(Activity activity) {
        // Reads the platform's status_bar_height dimension; if that resource is absent the view
        // gets zero height and shows nothing even when enabled.
        int resourceId = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            return activity.getResources().getDimensionPixelSize(resourceId);
        }
        return 0;
    }

    /**
     * 是否显示状态栏底色
     */
    public void setStatusBarTintEnabled(boolean enabled) {
        statusBarTintView.setVisibility(enabled ? View.VISIBLE : View.GONE);
    }

    /**
     * 设置状态栏底色
     */
    public void setStatusBarTintColor(int color) {
        statusBarTintView.setBackgroundColor(color);
    }

    /**
     * 设置状态栏底色资源(颜色或图片)
     */
    public void setStatusBarTintResource(int res) {
        statusBarTintView.setBackgroundResource(res);
    }

    /**
     * 设置状态栏底色drawable
     */
    public void setStatusBarTintDrawable(Drawable drawable) {
        statusBarTintView.setBackground(drawable);
    }
}
