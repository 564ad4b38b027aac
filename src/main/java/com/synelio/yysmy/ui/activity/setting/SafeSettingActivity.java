/*
 * Shows the security settings menu: three entries that each open their own screen, plus a back
 * icon that closes this one. onCreate fills in the labels in code and registers the activity as
 * the single click listener for all four views, and onClick routes each click by view id.
 */
package com.synelio.yysmy.ui.activity.setting;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.synelio.yysmy.R;
import com.synelio.yysmy.ui.activity.BuildPasswordActivity;
import com.synelio.yysmy.ui.activity.ModePasswordActivity;
import com.synelio.yysmy.ui.base.BaseNBPIActivity;
import com.synelio.repository.base.utils.AppStatusUtil;

/**
 * 安全设置：设置登录密码、修改登录密码、快捷登录绑定。
 */
public class SafeSettingActivity extends BaseNBPIActivity implements View.OnClickListener {

    private ImageView app_left_textview;
    private TextView app_title_textview;
    private TextView safe_layout_buildpwd;
    private TextView safe_layout_modepwd;
    private TextView safe_layout_quicklogin;

    /**
     * Each view is looked up after setContentView; the visible labels are set here, not in the
     * layout.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_safesetting);
        AppStatusUtil.modifyStatusbarColor(this, headBackgroundGrayColor);
        app_left_textview = (ImageView) findViewById(R.id.app_left_textview);
        app_title_textview = (TextView) findViewById(R.id.app_title_textview);
        safe_layout_buildpwd = (TextView) findViewById(R.id.safe_layout_buildpwd);
        safe_layout_modepwd = (TextView) findViewById(R.id.safe_layout_modepwd);
        safe_layout_quicklogin = (TextView) findViewById(R.id.safe_layout_quicklogin);
        app_title_textview.setText("安全设置");
        safe_layout_buildpwd.setText("设置登录密码");
        safe_layout_modepwd.setText("修改登录密码");
        safe_layout_quicklogin.setText("快捷登录绑定");
        app_left_textview.setOnClickListener(this);
        safe_layout_buildpwd.setOnClickListener(this);
        safe_layout_modepwd.setOnClickListener(this);
        safe_layout_quicklogin.setOnClickListener(this);
    }

    /**
     * One listener serves all four views, so a new entry needs both a setOnClickListener call in
     * onCreate and a case here; a click on an id with no case does nothing.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.app_left_textview:
                finish();
                break;
            //设置密码（验证码登录的用户还没有密码）
            case R.id.safe_layout_buildpwd:
                // Each entry starts a new screen and leaves this menu on the back stack, so
                // pressing back returns here.
                startActivity(new Intent(this, BuildPasswordActivity.class));
                break;
            //修改密码，忘记旧密码时可在该页用短信验证
            case R.id.safe_layout_modepwd:
                startActivity(new Intent(this, ModePasswordActivity.class));
                break;
            //QQ、微信、支付宝快捷登录绑定
            case R.id.safe_layout_quicklogin:
                startActivity(new Intent(this, QuickLoginBindActivity.class));
                break;
        }
    }
}
