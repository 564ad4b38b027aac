/*
 * Drives a countdown on a TextView: each tick disables clicks and shows prefix, whole seconds left
 * and suffix, and the finish callback restores the finish text and re-enables clicks. The setters
 * change fields that those callbacks read, so a change shows from the next callback on. An empty
 * color string leaves the view's current color alone.
 */
package com.synelio.repository.base.component.countdowntimer;

import android.graphics.Color;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.widget.TextView;

public class CustomCountDownTimer extends CountDownTimer {

    /**
     * 倒计时期间前缀文本
     */
    private String textPrefixDuringTick = "";
    /**
     * 倒计时期间后缀文本
     */
    private String textSuffixDuringTick = "s";
    /**
     * 倒计时期间字体颜色
     */
    private String textColorDuringTick = "";
    /**
     * 倒计时结束显示文本
     */
    private String textOnFinish = "获取验证码";
    /**
     * 倒计时结束显示文本颜色
     */
    private String textColorOnFinish = "";

    /**
     * The view both callbacks write to; it is used without a null check, so it must be non-null by
     * the first callback.
     */
    private TextView btn_djs;

    /**
     * 构造
     *
     * @param millisInFuture
     * @param countDownInterval
     * @param btn_djs
     */
    public CustomCountDownTimer(long millisInFuture, long countDownInterval,
                                TextView btn_djs) {
        super(millisInFuture, countDownInterval);
        this.btn_djs = btn_djs;
    }


    /*
     * (non-Javadoc)
     * @see android.os.CountDownTimer#onTick(long)
     */
    @Override
    public void onTick(long millisUntilFinished) {
        btn_djs.setClickable(false);
        // Integer division truncates: with 4,500 ms left the seconds part is 4, so with the
        // default empty prefix and s suffix the text reads 4s.
        btn_djs.setText(textPrefixDuringTick + millisUntilFinished / 1000 + textSuffixDuringTick);
        if(!TextUtils.isEmpty(textColorDuringTick)){
            // Color.parseColor throws IllegalArgumentException for a string it cannot parse, such
            // as one without a leading #.
            btn_djs.setTextColor(Color.parseColor(textColorDuringTick));
        }
    }

    /**
     * 设置倒计时期间前缀文本
     *
     * @param textPrefixDuringTick
     */
    public void setTextPrefixDuringTick(String textPrefixDuringTick) {
        this.textPrefixDuringTick = textPrefixDuringTick;
    }

    /**
     * 设置倒计时期间后缀文本
     *
     * @param textSuffixDuringTick
     */
    public void setTextSuffixDuringTick(String textSuffixDuringTick) {
        this.textSuffixDuringTick = textSuffixDuringTick;
    }

    /**
     * 设置倒计时期间字体颜色
     *
     * @param textColorDuringTick
     */
    public void setTextColorDuringTick(String textColorDuringTick) {
        this.textColorDuringTick = textColorDuringTick;
    }


    /*
     * (non-Javadoc)
     * @see android.os.CountDownTimer#onFinish()
     */
    @Override
    public void onFinish() {
        btn_djs.setText(textOnFinish);
        // Clicks come back only here; cancelling a CountDownTimer does not call onFinish, so after
        // a cancel the view stays unclickable.
        btn_djs.setClickable(true);
        if(!TextUtils.isEmpty(textColorOnFinish)){
            btn_djs.setTextColor(Color.parseColor(textColorOnFinish));
        }
    }

    /**
     * 设置倒计时结束显示文本
     *
     * @param textOnFinish
     */
    public void setTextOnFinish(String textOnFinish) {
        this.textOnFinish = textOnFinish;
    }

    /**
     * 设置倒计时结束显示文本颜色
     *
     * @param textColorOnFinish
     */
    public void setTextColorOnFinish(String textColorOnFinish) {
        this.textColorOnFinish = textColorOnFinish;
    }


}
