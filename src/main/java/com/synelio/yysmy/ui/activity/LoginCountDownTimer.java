/*
 * Counts down a resend delay on a text button. Each tick shows the remaining whole seconds in grey
 * and keeps the button unclickable, and finish restores the retry text in red and makes it
 * clickable again. Integer division turns 59500 ms into 59s.
 */
package com.synelio.yysmy.ui.activity;

import android.graphics.Color;
import android.os.CountDownTimer;
import android.widget.TextView;

public class LoginCountDownTimer extends CountDownTimer {
    private TextView btn_djs;
    public LoginCountDownTimer(long millisInFuture, long countDownInterval, TextView btn_djs) {
        super(millisInFuture, countDownInterval);
        this.btn_djs=btn_djs;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        btn_djs.setClickable(false);
        btn_djs.setText("验证码已发送("+millisUntilFinished/1000+"s)");
        btn_djs.setTextColor(Color.parseColor("#ff999999"));
    }

    @Override
    public void onFinish() {
        btn_djs.setText("重新获取验证码");
        btn_djs.setClickable(true);
        btn_djs.setTextColor(Color.parseColor("#D71301"));
    }
}
