/*
 * Lets the user enter a mobile number to start a password reset, then hands it to
 * SMSLoginActivity. onCreate binds the views, registers with EventBus and installs a text listener
 * that enables the next button only when the input is exactly 11 characters. onClick then checks
 * the number with VerifyUtil before it launches the next screen. A close message over EventBus
 * finishes this screen, and onDestroy unregisters it.
 */
package com.synelio.yysmy.ui.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.synelio.yysmy.R;
import com.synelio.yysmy.entity.MessageFromPasswordReGetConfirm;
import com.synelio.yysmy.ui.base.BaseNBPIActivity;
import com.synelio.yysmy.ui.widget.edittext.EditTextBlueWithDel;
import com.synelio.yysmy.ui.widget.edittext.EditTextWithDelInterface;
import com.synelio.repository.base.utils.AppStatusUtil;
import com.synelio.yysmy.utils.VerifyUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Class: 重新设置密码的页面
 */
public class PasswordReGetActivity extends BaseNBPIActivity {
    @Bind(R.id.password_reget_close)
    ImageView password_reget_close;
    @Bind(R.id.edit_username)
    EditTextBlueWithDel edit_username;
    @Bind(R.id.next_btn)
    TextView next_btn;
    @Bind(R.id.user_name_error)
    LinearLayout user_name_error;
    @Bind(R.id.nextButton_error_line)
    View nextButton_error_line;

    /**
     * Set once in onCreate; the warning color is animated onto the error line when a check fails,
     * and the normal color restores the line before each check.
     */
    private int warningLineColor ;
    private int normalLineColor ;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_passwordget);
        // Fields annotated with Bind are null until this call, so it must come before every use of
        // them below.
        ButterKnife.bind(this);
        warningLineColor = Color.parseColor("#FF5E5E");
        normalLineColor = Color.parseColor("#ffdddddd");
        // Needed for the Subscribe method to receive close messages; paired with unregister in
        // onDestroy.
        EventBus.getDefault().register(this);
        AppStatusUtil.modifyStatusbarColor(PasswordReGetActivity.this,headBackgroundGrayColor);
        edit_username.setTextSize(16);
        // Caps input at 11 characters, the same length the listener requires to enable the button.
        edit_username.setEditLength(11);
        edit_username.setHint("请输入手机号");
        edit_username.setEditTextInputType(InputType.TYPE_CLASS_NUMBER);
        final EditText editText_un =  edit_username.getEditText();
        edit_username.setOnTextChangedListener(new EditTextWithDelInterface() {
            @Override
            public void onTextChanged() {
            }

            @Override
            public void onAfterChanged(String et_str) {
                // Example: ten digits leave the button disabled, the eleventh digit enables it,
                // and deleting one disables it again.
                if (!TextUtils.isEmpty(editText_un.getText().toString()) && editText_un.getText().toString().length() == 11) {
                    setNextStepButtonStatus(true);
                }else {
                    setNextStepButtonStatus(false);
                }
            }
        });
        String phoneNum =  getIntent().getStringExtra("phoneNum");
        if (!TextUtils.isEmpty(phoneNum)) {
            edit_username.setText(phoneNum);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetMessageFromPasswordReGetConfirmPage(MessageFromPasswordReGetConfirm messageFromPasswordReGetConfirm) {
        // Ignores null events and any type other than close.
        if (null != messageFromPasswordReGetConfirm && MessageFromPasswordReGetConfirm.Type.close == messageFromPasswordReGetConfirm.type) {
            finish();
        }
    }

    /**
     * Keeps background, enabled and clickable state in step, since onClick uses isClickable to
     * decide whether to proceed.
     */
    private void setNextStepButtonStatus(boolean canclick) {
        if (canclick) {
            next_btn.setBackgroundResource(R.drawable.new_btn_checked);
        }
        else {
            next_btn.setBackgroundResource(R.drawable.new_btn_unchecked);
        }
        next_btn.setEnabled(canclick);
        next_btn.setClickable(canclick);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Focus is requested on every resume so the keyboard opens on the number field; onPause
        // hides it again.
        edit_username.getEditText().setFocusable(true);
        edit_username.getEditText().setFocusableInTouchMode(true);
        showSoftKeyboard(edit_username.getEditText());
    }

    @Override
    protected void onPause() {
        super.onPause();
        hiddenSoftKeyboard();
    }

    @OnClick({R.id.password_reget_close,R.id.next_btn})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.password_reget_close:
                finish();
                break;
            case R.id.next_btn:

                if (next_btn.isClickable()) {
                    // Clears the error text and line first, so an earlier failure does not stay
                    // visible after a correct entry.
                    user_name_error.setVisibility(View.INVISIBLE);
                    nextButton_error_line.setBackgroundColor(normalLineColor);
                    if (!VerifyUtil.checkMobileNO(edit_username.getEditTextString())) {
                        user_name_error.setVisibility(View.VISIBLE);
                        // Animates the error line across its full width, from 0 to getWidth(), in
                        // the warning color with a duration argument of 500, and returns without
                        // navigating.
                        showWarnningInfoLineAnimation(nextButton_error_line ,0,nextButton_error_line.getWidth(), warningLineColor,500);
                        return;
                    }
                    Intent intent = new Intent(this,SMSLoginActivity.class);
                    // The next screen gets the number under phoneNum and the type string
                    // rePassword as extras.
                    intent.putExtra("phoneNum",edit_username.getEditTextString());
                    intent.putExtra("type","rePassword");
                    startActivity(intent);
                }
                break;
        }
    }
}
