package com.synelio.yysmy.ui.widget;

import android.content.Context;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;

/**
 * 获取验证码按钮：点击后倒计时，期间不可点，显示剩余秒数，结束后恢复原文字。
 * A click first runs the listener set with setOnClickListener; the countdown then starts only if
 * that listener (or earlier code) called setCanStart(true).
 */
public class TimeButton extends Button implements View.OnClickListener {

    /**
     * 倒计时时长，默认 60 秒
     */
    private long lenght = 60 * 1000;
    private boolean canStart = false;
    private CharSequence textBefore;
    private OnClickListener mOnclickListener;
    private CountDownTimer timer;

    public TimeButton(Context context) {
        this(context, null);
    }

    public TimeButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        super.setOnClickListener(this);
    }

    /**
     * Keeps the page's listener; the button's own click handling calls it first.
     */
    @Override
    public void setOnClickListener(OnClickListener l) {
        this.mOnclickListener = l;
    }

    @Override
    public void onClick(View v) {
        if (mOnclickListener != null) {
            mOnclickListener.onClick(v);
        }
        if (canStart) {
            startTimer();
        }
    }

    /**
     * 设置倒计时时长（毫秒）
     */
    public void setLenght(long lenght) {
        this.lenght = lenght;
    }

    /**
     * Whether the next click starts the countdown.
     */
    public void setCanStart(boolean canStart) {
        this.canStart = canStart;
    }

    /**
     * Starts the countdown now; the button is disabled and shows e.g. "59秒后重新获取". A running
     * countdown is restarted.
     */
    public void startTimer() {
        if (timer != null) {
            timer.cancel();
        } else {
            textBefore = getText();
        }
        setEnabled(false);
        timer = new CountDownTimer(lenght, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                setText(millisUntilFinished / 1000 + "秒后重新获取");
            }

            @Override
            public void onFinish() {
                stopTimer();
            }
        };
        setText(lenght / 1000 + "秒后重新获取");
        timer.start();
    }

    /**
     * Ends the countdown: the original text comes back and the button can be pressed again.
     */
    public void stopTimer() {
        if (timer != null) {
            timer.cancel();
            timer = null;
            setText(textBefore);
        }
        setEnabled(true);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (timer != null) {
            stopTimer();
        }
    }
}
