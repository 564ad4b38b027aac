/*
 * Lets the signed-in user change a six-digit numeric pay password. onCreate reads the stored
 * username as the phone number, builds a UserHttpManager that reports back through mHandler, and
 * limits all three fields to number input. onClick handles back, three eye toggles that switch a
 * field between masked and plain text, and the confirm button, which checks the input locally
 * before calling modifyGaPwd behind a loading dialog. mHandler closes that dialog and shows either
 * a success dialog that finishes the activity or the error text from msg.obj.
 */
package com.synelio.yysmy.ui.activity.setting;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.InputType;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.synelio.yysmy.R;
import com.synelio.yysmy.rpc.UserHttpManager;
import com.synelio.yysmy.ui.base.BaseNBPIActivity;
import com.synelio.yysmy.utils.ButtonUtils;
import com.synelio.yysmy.utils.UserSp;

public class RefactPayPwdActivity extends BaseNBPIActivity {


    @Bind(R.id.app_left_textview)
    ImageView app_left_textview;
    @Bind(R.id.originalEdt)
    EditText originalEdt;
    @Bind(R.id.newPwdEdt)
    EditText newPwdEdt;
    @Bind(R.id.secPwdEdt)
    EditText secPwdEdt;
    @Bind(R.id.confirmBtn)
    Button confirmBtn;
    @Bind(R.id.img_eyes_icon1)
    ImageView img_eyes_icon1;


    @Bind(R.id.img_eyes_icon2)
    ImageView img_eyes_icon2;
    @Bind(R.id.img_eyes_icon3)
    ImageView img_eyes_icon3;

    @Bind(R.id.ll_eyes_icon1)
    LinearLayout ll_eyes_icon1;
    @Bind(R.id.ll_eyes_icon2)
    LinearLayout ll_eyes_icon2;
    @Bind(R.id.ll_eyes_icon3)
    LinearLayout ll_eyes_icon3;

    /**
     * There is one flag per field, true while its text is masked. Each tap on the matching eye row
     * flips the flag, so the first tap reveals the text and shows eyes_open.
     */
    private boolean isHidden1 = true;
    private boolean isHidden2 = true;
    private boolean isHidden3 = true;

    private String phonenum;

    private UserHttpManager httpManager;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.refactpwd);
        ButterKnife.bind(this);
        UserSp sp = new UserSp(this);
        phonenum = sp.getUsername();
        // mHandler already exists here because field initializers run when the activity is
        // constructed, before onCreate. The manager is given mHandler so it can deliver the result
        // messages.
        httpManager = new UserHttpManager(this, mHandler);
        //只允许输入数字
        originalEdt.setRawInputType(InputType.TYPE_CLASS_NUMBER);
        // Both the raw and the regular input type are set to TYPE_CLASS_NUMBER so the keyboard
        // offers digits, which matches the six-digit check on confirm.
        originalEdt.setInputType(InputType.TYPE_CLASS_NUMBER);
        newPwdEdt.setRawInputType(InputType.TYPE_CLASS_NUMBER);
        newPwdEdt.setInputType(InputType.TYPE_CLASS_NUMBER);
        secPwdEdt.setRawInputType(InputType.TYPE_CLASS_NUMBER);
        secPwdEdt.setInputType(InputType.TYPE_CLASS_NUMBER);
    }

    @OnClick({R.id.app_left_textview, R.id.confirmBtn, R.id.ll_eyes_icon1, R.id.ll_eyes_icon2, R.id.ll_eyes_icon3})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.app_left_textview:
                finish();
                break;
            case R.id.ll_eyes_icon1:
                // Reveal uses HideReturnsTransformationMethod, which shows the characters as
                // typed, and the else branch restores PasswordTransformationMethod to mask them
                // again. Only the matching field changes, and the other two keep their state.
                if (isHidden1) {
                    img_eyes_icon1.setImageResource(R.mipmap.eyes_open);
                    HideReturnsTransformationMethod method = HideReturnsTransformationMethod.getInstance();
                    originalEdt.setTransformationMethod(method);
                    isHidden1 = false;
                } else {
                    img_eyes_icon1.setImageResource(R.mipmap.eyes_close);
                    PasswordTransformationMethod method = PasswordTransformationMethod.getInstance();
                    originalEdt.setTransformationMethod(method);
                    isHidden1 = true;
                }
                break;
            case R.id.ll_eyes_icon2:
                if (isHidden2) {
                    img_eyes_icon2.setImageResource(R.mipmap.eyes_open);
                    HideReturnsTransformationMethod method = HideReturnsTransformationMethod.getInstance();
                    newPwdEdt.setTransformationMethod(method);
                    isHidden2 = false;
                } else {
                    img_eyes_icon2.setImageResource(R.mipmap.eyes_close);
                    PasswordTransformationMethod method = PasswordTransformationMethod.getInstance();
                    newPwdEdt.setTransformationMethod(method);
                    isHidden2 = true;
                }
                break;
            case R.id.ll_eyes_icon3:
                if (isHidden3) {
                    img_eyes_icon3.setImageResource(R.mipmap.eyes_open);
                    HideReturnsTransformationMethod method = HideReturnsTransformationMethod.getInstance();
                    secPwdEdt.setTransformationMethod(method);
                    isHidden3 = false;
                } else {
                    img_eyes_icon3.setImageResource(R.mipmap.eyes_close);
                    PasswordTransformationMethod method = PasswordTransformationMethod.getInstance();
                    secPwdEdt.setTransformationMethod(method);
                    isHidden3 = true;
                }
                break;
            case R.id.confirmBtn:
                // Returns without validating when ButtonUtils.isFastDoubleClick reports true for
                // this button's id.
                if (ButtonUtils.isFastDoubleClick(R.id.confirmBtn))
                    return;
                // Values are trimmed first, so surrounding spaces are ignored by the checks and
                // are not sent.
                String oldPwd = originalEdt.getText().toString().trim();
                String newPwd = newPwdEdt.getText().toString().trim();
                String confirmPwd = secPwdEdt.getText().toString().trim();

                // String.matches tests the whole string, so exactly six digits are needed: 123456
                // passes, while 12345, 1234567 or an empty field fail.
                if (!oldPwd.matches("\\d{6}$")) {
                    Toast.makeText(this, "原密码应为6位数字！", Toast.LENGTH_SHORT).show();
                    showEnsureDialog("原密码应为6位数字");
                    return;
                }
                if (!newPwd.matches("\\d{6}$")) {
                    showEnsureDialog("新密码应为6位数字");
                    return;
                }

                // The checks run in order and stop at the first failure: old format, new format,
                // confirm match, then old differs from new. For example, 111111 / 222222 / 222223
                // reports the mismatch.
                if (!newPwd.equals(confirmPwd)) {
                    showEnsureDialog("两次密码不一致");
                    return;
                }
                if (oldPwd.equals(newPwd)) {
                    showEnsureDialog("新旧密码一致，无需更改。");
                    return;
                }

                // The loading dialog stays up until mHandler receives what 49 or 0 and calls
                // cancelLoadingDialog.
                showLoadingDialog("请稍后...");
                httpManager.modifyGaPwd(phonenum, oldPwd, newPwd);
                break;
        }
    }

    /**
     * 接收消息
     */
    private Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            int what = msg.what;
            // Any other what value falls through the switch without closing the loading dialog.
            switch (what) {
                //修改支付密码
                case 49:
                    // On success, the dialog's confirm button calls finish, which closes this
                    // screen.
                    cancelLoadingDialog();
                    showEnsureDialog("修改支付密码成功", "确认",new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            finish();
                        }
                    });
                    break;
                case 0:
                    //请求失败
                    cancelLoadingDialog();
                    // On failure, msg.obj is cast to String and shown as the dialog text.
                    String errMsg = (String) msg.obj;
                    showEnsureDialog(errMsg);
                    break;
            }
        }
    };
}
