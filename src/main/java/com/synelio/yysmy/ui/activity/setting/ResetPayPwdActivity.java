/*
 * Sets a new six-digit numeric pay password for the stored user without asking for the old one.
 * onCreate binds the views, creates a UserHttpManager that reports to mHandler and limits the
 * field to number input. The finish button checks the text and calls resetGaPwd behind a loading
 * dialog. mHandler closes the dialog and then, for what 98, shows a success result whose callback
 * finishes the activity, or, for what 0, shows the error string from msg.obj.
 */
package com.synelio.yysmy.ui.activity.setting;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.InputType;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.synelio.yysmy.R;
import com.synelio.yysmy.rpc.UserHttpManager;
import com.synelio.yysmy.ui.base.BaseNBPIActivity;
import com.synelio.yysmy.ui.listener.DioLogListener;
import com.synelio.yysmy.utils.UserSp;

public class ResetPayPwdActivity extends BaseNBPIActivity {

    @Bind(R.id.app_left_textview)
    ImageView app_left_textview;
    @Bind(R.id.newPwdEdt)
    EditText newPwdEdt;
    @Bind(R.id.finishBtn)
    Button finishBtn;

    private String phonenum;
    private UserHttpManager manager;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.newpwd_setting);
        ButterKnife.bind(this);

        manager = new UserHttpManager(this, mHandler);
        UserSp sp = new UserSp(this);
        phonenum = sp.getUsername();
        //只允许输入数字
        newPwdEdt.setRawInputType(InputType.TYPE_CLASS_NUMBER);
        newPwdEdt.setInputType(InputType.TYPE_CLASS_NUMBER);
    }

    @OnClick({R.id.app_left_textview, R.id.finishBtn})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.app_left_textview:
                finish();
                break;
            case R.id.finishBtn:
                String newpwd = newPwdEdt.getText().toString().trim();
                // An empty field gets its own message before the format check, which would also
                // reject it.
                if (newpwd.isEmpty()) {
                    showEnsureDialog("设置密码不能为空");
                    return;
                }

                // matches needs the whole trimmed text to be six digits, so 123456 passes while
                // 12a456 and 1234567 fail.
                if (!newpwd.matches("\\d{6}$")) {
                    showEnsureDialog("密码应为6位数字");
                    return;
                }
                showLoadingDialog("请稍后...");
                // phonenum is the username read from UserSp in onCreate.
                manager.resetGaPwd(phonenum, newpwd);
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
            // Any what other than 98 or 0 is ignored and leaves the loading dialog up.
            switch (what) {
                //重置支付密码
                case 98:
                    cancelLoadingDialog();
                    // finish runs from the DioLogListener callback passed to
                    // showResultAndDosomething, not directly here.
                    showResultAndDosomething(ResetPayPwdActivity.this, "重置支付密码成功", new DioLogListener() {
                        @Override
                        public void doSomething() {
                            finish();
                        }
                    });
                    break;
                case 0:
                    //请求失败
                    cancelLoadingDialog();
                    String errMsg = (String) msg.obj;
                    showEnsureDialog(errMsg);
                    break;
            }
        }
    };
}
