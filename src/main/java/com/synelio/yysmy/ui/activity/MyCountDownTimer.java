package com.synelio.yysmy.ui.activity;

import android.os.CountDownTimer;
import android.widget.TextView;

/**
 * des:验证码倒计时
 */
public class MyCountDownTimer extends CountDownTimer {

    private TextView btn_djs;

    /**
     * @param millisInFuture    total countdown time in milliseconds
     * @param countDownInterval tick interval in milliseconds
     * @param btn               view that shows the remaining seconds
     */
    public MyCountDownTimer(long millisInFuture, long countDownInterval, TextView btn) {
        super(millisInFuture, countDownInterval);
        this.btn_djs = btn;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // Kept unclickable on every tick, so no new code can be requested mid-countdown.
        btn_djs.setClickable(false);
        // Integer division truncates, so 59999 ms left shows "59s".
        btn_djs.setText(millisUntilFinished / 1000 + "s");
    }

    @Override
    public void onFinish() {
        btn_djs.setText("获取验证码");
        btn_djs.setClickable(true);
    }
}
