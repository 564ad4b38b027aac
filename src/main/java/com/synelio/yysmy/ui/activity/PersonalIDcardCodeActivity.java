/*
 * Shows the signed-in user's real name and ID number, read from local UserSp storage in onCreate
 * with no network request. The back arrow closes the page. The text is set once, so values stored
 * later appear only when the page is opened again.
 */
package com.synelio.yysmy.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.synelio.yysmy.R;
import com.synelio.yysmy.ui.base.BaseNBPIActivity;
import com.synelio.repository.base.utils.AppStatusUtil;
import com.synelio.yysmy.utils.UserSp;

/**
 * 身份证号：已实名用户查看自己的姓名和证件号码（个人信息页，实名状态为 M 时进入）。
 */
public class PersonalIDcardCodeActivity extends BaseNBPIActivity {

    private ImageView app_left_textview;
    private TextView app_title_textview;
    private TextView tv_idcard_name;
    private TextView tv_idcard_code;

    private UserSp sp;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_personal_idcardcode);
        AppStatusUtil.modifyStatusbarColor(this, headBackgroundGrayColor);
        // sp is created before the two setText calls because both values come from it.
        sp = new UserSp(this);
        app_left_textview = (ImageView) findViewById(R.id.app_left_textview);
        app_title_textview = (TextView) findViewById(R.id.app_title_textview);
        tv_idcard_name = (TextView) findViewById(R.id.tv_idcard_name);
        tv_idcard_code = (TextView) findViewById(R.id.tv_idcard_code);
        // The header title is set in code rather than taken from the layout.
        app_title_textview.setText("身份证号");
        // Name and number as stored at login / real-name verification; getIdnum decrypts a stored
        // encrypted number.
        tv_idcard_name.setText(sp.getRealname());
        tv_idcard_code.setText(sp.getIdnum());
        // The back arrow simply finishes the activity and returns to the caller.
        app_left_textview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
