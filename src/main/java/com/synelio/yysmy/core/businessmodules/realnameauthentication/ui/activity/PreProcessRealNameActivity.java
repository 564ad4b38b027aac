/*
 * First step of real-name authentication: the user enters a name and an ID number, and both are
 * checked locally. On success, the trimmed values go to RealNameTypeSelectActivity as the extras
 * "name" and "card". If that activity returns RESULT_OK under REQUESTREALNAMETYPESELECTACTIVITY,
 * this page finishes too. The views are filled by PreProcessRealNameActivity_ViewBinding.
 */
package com.synelio.yysmy.core.businessmodules.realnameauthentication.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.synelio.repository.base.utils.NullStringVerifyUtil;
import com.synelio.repository.base.utils.NumberFormatVerifyUtil;
import com.synelio.yysmy.R;
import com.synelio.yysmy.core.businessmodules.basebusiness.ui.dialog.DialogsHelper;
import com.synelio.yysmy.core.pagebase.activity.NBSMTPageBaseActivity;

public class PreProcessRealNameActivity extends NBSMTPageBaseActivity {

    TextView pageTitle;

    @Override
    protected ViewGroup onInitContentView() {
        return inflateViewGroup(this, R.layout.activity_preprocessrealname);
    }

    @Override
    protected void onFinishBindView() {
        pageTitle.setText("实名认证");
        initView();
    }

    EditText edit_realmancard;
    EditText edit_realman;

    private void initView() {
        edit_realmancard.setHint("请输入本人身份证号");
        edit_realmancard.setHintTextColor(Color.parseColor("#999999"));
        edit_realmancard.setTextSize(16);
        edit_realman.setTextSize(16);
        edit_realman.setHint("请输入您的姓名");
        edit_realman.setHintTextColor(Color.parseColor("#999999"));

    }

    /**
     * The binding wires this only to R.id.realman_btn, and any other id does nothing. Both inputs
     * are trimmed before they are checked and before they are forwarded.
     */
    public void onClick(View v) {
        if (v.getId() == R.id.realman_btn) {
            String realmancard = edit_realmancard.getText().toString().trim();
            String realman = edit_realman.getText().toString().trim();

            if (NullStringVerifyUtil.isNullString(realmancard) || NullStringVerifyUtil.isNullString(realman)) {
                DialogsHelper.showEnsureDialog(
                        this,
                        "请检查您的姓名和身份证是否正确",
                        null, null);
                return;
            }

            // The ID passes only when IDCardValidate returns exactly "validate". If the call
            // throws, checkchar stays "" and the same error dialog appears as for a bad number.
            String checkchar = "";
            try {
                checkchar = NumberFormatVerifyUtil.IDCardValidate(realmancard);
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (!"validate".equals(checkchar)) {
                DialogsHelper.showEnsureDialog(
                        this,
                        "请检查您的姓名和身份证是否正确",
                        null, null);
            } else {
                //验证基本信息，转入选择实名类型activity
                Intent select = getForwardIntent(this, RealNameTypeSelectActivity.class);
                select.putExtra("name", realman);
                select.putExtra("card", realmancard);
                startActivityForResult(select, REQUESTREALNAMETYPESELECTACTIVITY);
            }

        }
    }

    public static final int REQUESTREALNAMETYPESELECTACTIVITY = 99;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK for this request code closes the page. A cancel or any other code leaves
        // it open, so the input can be corrected.
        if (REQUESTREALNAMETYPESELECTACTIVITY == requestCode && resultCode == Activity.RESULT_OK) {
            finish();
        }
    }


}
