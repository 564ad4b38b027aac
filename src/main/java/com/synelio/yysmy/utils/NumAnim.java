package com.synelio.yysmy.utils;

import android.animation.ValueAnimator;
import android.widget.TextView;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.DistanceUtil;
import com.synelio.yysmy.map.MapManager;

import java.text.DecimalFormat;

/**
 * 数字滚动动画与距离显示
 */
public class NumAnim {

    /**
     * Counts the text up from 0.00 to num over duration ms, always with two decimals, e.g. ends
     * on "12.50".
     */
    public static void startAnim(final TextView textView, Float num, long duration) {
        final DecimalFormat df = new DecimalFormat("0.00");
        ValueAnimator animator = ValueAnimator.ofFloat(0f, num);
        animator.setDuration(duration);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                textView.setText(df.format(animation.getAnimatedValue()));
            }
        });
        animator.start();
    }

    /**
     * Distance from the last located position (MapManager) to the given BD-09 point, in km with
     * two decimals, e.g. "1.23km". Both arguments must be numbers.
     */
    public static String getDistance_km(String latitude, String longitude) {
        LatLng here = new LatLng(MapManager.getLatLocation(), MapManager.getLngLocation());
        LatLng there = new LatLng(Double.parseDouble(latitude), Double.parseDouble(longitude));
        double km = DistanceUtil.getDistance(here, there) / 1000;
        return new DecimalFormat("0.00").format(km) + "km";
    }
}
