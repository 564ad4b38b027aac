/*
 * Phone-number step of the password reset flow. It checks the number entered, or the one passed in
 * the "phoneNum" extra, and opens SMSLoginActivity with type "rePassword". The next button is on
 * only for 11 characters, and the mobile format is checked on click. The page stays registered on
 * EventBus and closes itself when the confirm page posts a MessageFromPasswordReGetConfirm of type
 * close.
 */
package com.synelio.yysmy.core.businessmodules.login.ui.activity;

import android.content.Intent;
import android.graphics.Color;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.synelio.repository.base.utils.NumberFormatVerifyUtil;
import com.synelio.yysmy.R;
import com.synelio.yysmy.core.businessmodules.login.entity.MessageFromPasswordReGetConfirm;
import com.synelio.yysmy.core.businessmodules.login.utils.WarnningInfoLineAnimationUtil;
import com.synelio.yysmy.core.customwidgets.edittextviewwithdelbutton.EditTextBlueWithDel;
import com.synelio.yysmy.core.customwidgets.edittextviewwithdelbutton.EditTextWithDelInterface;
import com.synelio.yysmy.core.pagebase.activity.NBSMTPageBaseActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PasswordReGetActivity extends NBSMTPageBaseActivity{
    @BindView(R.id.pageBack)
    ImageView pageBack;
    @BindView(R.id.edit_username)
    EditTextBlueWithDel edit_username;
    @BindView(R.id.next_btn)
    TextView next_btn;
    @BindView(R.id.nextButton_error_line)
    View nextButton_error_line;
    @BindView(R.id.user_name_error)
    LinearLayout user_name_error;

    /**
     * Colours for the line under the field: warning when the number fails the format check, normal
     * after the reset at the start of each click.
     */
    private int warningLineColor,normalLineColor;


    @Override
    protected ViewGroup onInitContentView() {
        return inflateViewGroup(this, R.layout.activity_passwordget);
    }

    @Override
    protected void onFinishBindView() {
        warningLineColor= Color.parseColor("#FF5E5E");
        normalLineColor=Color.parseColor("#ffdddddd");
        // Registration here, balanced in onDestroy, lets the confirm page close this activity
        // later in the flow.
        EventBus.getDefault().register(this);
        // The button starts disabled until the text listener sees exactly 11 characters.
        next_btn.setEnabled(false);
        next_btn.setClickable(false);
        edit_username.setTextSize(16);
        edit_username.setEditLength(11);
        edit_username.setHint("请输入手机号");
        edit_username.setEditTextInputType(InputType.TYPE_CLASS_NUMBER);
        final EditText editText_un=edit_username.getEditText();
        // The listener is attached before the prefill below, so if the widget's setText fires it,
        // a prefilled 11-character number turns the button on.
        edit_username.setOnTextChangedListener(new EditTextWithDelInterface() {
            @Override
            public void onTextChanged() {
            }

            @Override
            public void onAfterChanged(String s) {
                // Only length is tested here; for example, 11 digits enable the button even if the
                // format check on click will later reject them.
                if( !TextUtils.isEmpty(editText_un.getText().toString())&& editText_un.getText().toString().length() == 11){
                    setNextStepButtonStatus(true);
                }else {
                    setNextStepButtonStatus(false);
                }
            }
        });
        // A missing or empty extra leaves the field blank.
        String phoneNum=getIntent().getStringExtra("phoneNum");
        if(!TextUtils.isEmpty(phoneNum)){
            edit_username.setText(phoneNum);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * 接受更新重置密码确认页面成功消息消息
     * @param confirm MessageFromPasswordReGetConfirm
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetMessageFromPasswordReGetConfirmPage(MessageFromPasswordReGetConfirm confirm) {
        // Events of any other type are ignored; only close finishes the page.
        if(confirm != null) {
            if (MessageFromPasswordReGetConfirm.Type.close == confirm.type) {
                finish();
            }
        }
    }

    /**
     * 设置按钮的状态
     */
    private void setNextStepButtonStatus( boolean isClickable ){
        // Enabled and clickable are set together, and onClick relies on isClickable.
        if(isClickable){
            next_btn.setBackgroundResource(R.drawable.new_btn_checked);
        }else {
            next_btn.setBackgroundResource(R.drawable.new_btn_unchecked);
        }
        next_btn.setEnabled(isClickable);
        next_btn.setClickable(isClickable);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The field is made focusable on each resume so the keyboard can open when the user
        // returns from later pages.
        edit_username.getEditText().setFocusable(true);
        edit_username.getEditText().setFocusableInTouchMode(true);
        //自动弹出软键盘
        showSoftKeyboard(edit_username.getEditText());
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Hides the keyboard when the page leaves the foreground.
        hiddenSoftKeyboard();
    }

    @OnClick({R.id.next_btn})
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.next_btn:
                // Ignores clicks while the button is marked not clickable.
                if(next_btn.isClickable()){
                    // Clears the warning from an earlier failed attempt before checking again.
                    user_name_error.setVisibility(View.INVISIBLE);
                    nextButton_error_line.setBackgroundColor(normalLineColor);
                    // Runs the full mobile format check, which the length test while typing does
                    // not cover.
                    if(!NumberFormatVerifyUtil.checkMobileNO(edit_username.getEditTextString())){//手机号格式不正确
                        user_name_error.setVisibility(View.VISIBLE);
                        // Animates the warning line from 0 to its current width in
                        // warningLineColor with duration argument 500, then stops without
                        // navigating.
                        WarnningInfoLineAnimationUtil.showWarnningInfoLineAnimation(
                                nextButton_error_line,
                                0,
                                nextButton_error_line.getWidth(),
                                warningLineColor,
                                500);
                        return;
                    }
                    /**
                     * 跳转到短信验证页面
                     */
                    Intent i=new Intent(this,SMSLoginActivity.class);
                    i.putExtra("phoneNum",edit_username.getEditTextString());
                    // The "rePassword" type selects the reset flow in SMSLoginActivity.
                    i.putExtra("type","rePassword");
                    startActivity(i);
                }

                break;

        }
    }

}
