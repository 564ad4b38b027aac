/*
 * Shows a four-digit SMS code entry screen for the phone number passed in the intent, and starts a
 * 60-second countdown on the info tip as soon as it opens. A numeric EditText with its cursor
 * hidden takes the digits. On every change, its text is spread over four display TextViews and the
 * underline views are recolored. When the intent's type is "rePassword" and four digits are in,
 * the number and code go to PasswordReGetConfirmActivity and this screen finishes. The timer is
 * cancelled in onDestroy, the keyboard is shown in onResume and hidden in onPause.
 */
package com.synelio.yysmy.ui.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.synelio.yysmy.R;
import com.synelio.yysmy.ui.base.BaseNBPIActivity;
import com.synelio.repository.base.utils.AppStatusUtil;

public class ExtraordinaryLoginActivity extends BaseNBPIActivity {
    /**
     * Created and started in onCreate, restarted from the info tip click, cancelled in onDestroy.
     */
    private LoginCountDownTimer myCountDownTimer = null;

    @Bind(R.id.infotip)
    TextView infotip;
    @Bind(R.id.input)
    EditText input;
    @Bind(R.id.sms_1_text)
    TextView sms_1_text;
    @Bind(R.id.sms_2_text)
    TextView sms_2_text;
    @Bind(R.id.sms_3_text)
    TextView sms_3_text;
    @Bind(R.id.sms_4_text)
    TextView sms_4_text;
    @Bind(R.id.sms_1_line)
    View sms_1_line;
    @Bind(R.id.sms_2_line)
    View sms_2_line;
    @Bind(R.id.sms_3_line)
    View sms_3_line;
    @Bind(R.id.sms_4_line)
    View sms_4_line;
    @Bind(R.id.smsloginPage_close)
    ImageView smsloginPage_close;

    private String phoneNum;
    private String type;
    @Bind(R.id.phone)
    TextView phone;

    /**
     * 短信验证码
     */
    private String smsContent;

    /**
     * Selected and unselected colors for the underline under each digit slot.
     */
    private int sms_selectedLineColor = Color.parseColor("#D71301");
    private int sms_unselectedLineColor = Color.parseColor("#ffcccccc");
    private TextView[] smsTextArray = null;
    private View[] smsLineArray = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_extraordinarylogin);
        ButterKnife.bind(this);
        // Built after ButterKnife.bind, since before binding these fields are still null; index i
        // of both arrays is digit slot i.
        smsTextArray = new TextView[]{sms_1_text, sms_2_text, sms_3_text, sms_4_text};
        smsLineArray = new View[]{sms_1_line, sms_2_line, sms_3_line, sms_4_line};
        AppStatusUtil.modifyStatusbarColor(this, headBackgroundGrayColor);
        phoneNum = getIntent().getStringExtra("phoneNum");
        type = getIntent().getStringExtra("type");
        phone.setText(phoneNum);
        // Total 60 * 1000 = 60000 ms with a 1000 ms tick, and the info tip view passed in.
        myCountDownTimer = new LoginCountDownTimer(60 * 1000, 1000, infotip);
        myCountDownTimer.start();
        input.setCursorVisible(false);
        input.setInputType(InputType.TYPE_CLASS_NUMBER);
        // Capping input at four characters keeps every charAt index and line index below the
        // four-element arrays.
        input.setFilters(new InputFilter[]{new InputFilter.LengthFilter(4)});
        input.addTextChangedListener(new TextWatcher() {
            //文本发生改变前调用
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }
            //文本发生改变的时候调用
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                smsContent = s.toString();
                for (View view : smsLineArray) {
                    view.setBackgroundColor(sms_unselectedLineColor);
                }
                smsLineArray[0].setBackgroundColor(sms_selectedLineColor);
                for (int i = 0; i < smsContent.length()-1; i++) {
                    smsLineArray[i].setBackgroundColor(sms_selectedLineColor);
                    smsLineArray[i+1].setBackgroundColor(sms_selectedLineColor);
                }
                if (TextUtils.isEmpty(smsContent)) {
                    for (TextView textView : smsTextArray) {
                        textView.setText("");
                    }
                } else {
                    // Each slot shows its own digit or nothing, so "37" shows "3", "7", "", "".
                    for (int i = 0; i < smsTextArray.length; i++) {
                        smsTextArray[i].setText(i < smsContent.length() ? String.valueOf(smsContent.charAt(i)) : "");
                    }
                }
                // Only the "rePassword" type moves on; for any other type four digits stay on this
                // screen.
                if (smsContent.length()==4&&"rePassword".equals(type)){
                    Intent pass = new Intent(ExtraordinaryLoginActivity.this, PasswordReGetConfirmActivity.class);
                    pass.putExtra("phoneNum", phoneNum);
                    pass.putExtra("smsCode", smsContent);
                    startActivity(pass);
                    finish();
                }
            }
            //文本发生改变后调用
            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Focus is requested on every resume so the soft keyboard opened next types into the
        // input.
        input.setFocusable(true);
        input.setFocusableInTouchMode(true);
        input.requestFocus();
        showSoftKeyboard(input);
    }

    @Override
    protected void onPause() {
        super.onPause();
        hiddenSoftKeyboard();
    }

    @Override
    protected void onDestroy() {
        // Cancelling stops further ticks from touching the info tip after the activity is gone.
        if (myCountDownTimer != null) {
            myCountDownTimer.cancel();
        }
        super.onDestroy();
    }

    @OnClick({R.id.smsloginPage_close, R.id.infotip})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.smsloginPage_close:
                finish();
                break;
            case R.id.infotip:
                // A click while the tip is not clickable does nothing; the timer only restarts
                // when the tip is clickable.
                if (infotip.isClickable()) {
                    myCountDownTimer.start();
                }
                break;
            default:
                break;
        }
    }
}
