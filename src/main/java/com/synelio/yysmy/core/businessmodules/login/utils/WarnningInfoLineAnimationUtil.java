/*
 * Animates a view's layout width from one integer to another over a set duration, after giving the
 * view a solid background colour. Each animation frame writes the current value into the view's
 * layout params and reapplies them.
 */
package com.synelio.yysmy.core.businessmodules.login.utils;

import android.animation.ValueAnimator;
import android.view.View;
import android.view.ViewGroup;

/**
 * 警示信息界面动画功能集
 */
public class WarnningInfoLineAnimationUtil {


    /**
     * 显示警示线条动画
     *
     * @param view      动态改变宽度的视图
     * @param showWidth 起始宽度
     * @param hideWidth 结束宽度
     * @param color     视图背景色
     * @param animTime  动画时间
     */
    public static void showWarnningInfoLineAnimation(final View view, int showWidth, int hideWidth, int color, long animTime) {
        // ofInt interpolates whole numbers, so passing 300 and 0 narrows the view from 300 px to 0
        // over animTime.
        final ValueAnimator valueAnimator = ValueAnimator.ofInt(showWidth, hideWidth); //获取从showWidth变化到hideWidth的渐变过程
        valueAnimator.setDuration(animTime);
        // The colour is set once before the animation starts, not on each frame.
        view.setBackgroundColor(color);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                // If the view has no layout params, the failed access is caught and that frame is
                // skipped instead of stopping the app.
                try {
                    ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
                    // The animator was built with ofInt, so getAnimatedValue returns an Integer
                    // and the cast unboxes it.
                    layoutParams.width = (int) valueAnimator.getAnimatedValue();
                    view.setLayoutParams(layoutParams);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        valueAnimator.start();
    }
}
