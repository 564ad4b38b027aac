/*
 * Collects a name and an ID-card number, checks them and, when both pass, opens RealMan1Activity
 * with them as the extras "name" and "card"; otherwise it shows the same error dialog. onCreate
 * inflates the layout, lets ButterKnife fill the @Bind fields, creates the UserHttpManager and
 * UserSp helpers, then styles the two inputs in initView. Clicks on the back image and the confirm
 * button arrive in onClick through the generated binder.
 */
package com.synelio.yysmy.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.synelio.yysmy.R;
import com.synelio.yysmy.rpc.UserHttpManager;
import com.synelio.yysmy.ui.base.BaseNBPIActivity;
import com.synelio.repository.base.utils.AppStatusUtil;
import com.synelio.yysmy.utils.StringUtils2;
import com.synelio.yysmy.utils.UserSp;
import com.synelio.yysmy.utils.VerifyUtil;

import java.text.ParseException;

/**
 * 进行身份认证的界面
 *
 */
public class RealManActivity extends BaseNBPIActivity {

    @Bind(R.id.edit_realmancard) EditText edit_realmancard;
    @Bind(R.id.edit_realman) EditText edit_realman;
    @Bind(R.id.realman_btn) TextView realman_btn;
    @Bind(R.id.app_title_textview) TextView app_title_textview;
    @Bind(R.id.app_left_textview) ImageView app_left_textview;

    /**
     * Points at the most recently created instance; onCreate assigns it and onDestroy clears it
     * if it still points at the destroyed instance.
     */
    public static Activity instance = null;

    private Handler mHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what){

            }
        }
    };

    private UserHttpManager manager;
    private UserSp sp;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        instance = this;
        setContentView(R.layout.activity_realman);
        AppStatusUtil.modifyStatusbarColor(this, headBackgroundGrayColor);
        // Must follow setContentView because the binder looks the views up in the inflated layout,
        // and must precede initView, which dereferences the bound fields.
        ButterKnife.bind(this);
        manager = new UserHttpManager(this, mHandler);
        sp = new UserSp(this);
        initView();
    }

    @Override
    protected void onDestroy() {
        // If a newer instance has already replaced the reference, destroying this older one leaves
        // the newer one in place.
        if (instance == this) {
            instance = null;
        }
        super.onDestroy();
    }

    private void initView() {
        edit_realmancard.setHint("请输入本人身份证号");
        edit_realmancard.setHintTextColor(Color.parseColor("#999999"));
        edit_realmancard.setTextSize(16f);
        edit_realman.setTextSize(16f);
        edit_realman.setHint("请输入您的姓名");
        edit_realman.setHintTextColor(Color.parseColor("#999999"));
    }

    @OnClick({R.id.app_left_textview,R.id.realman_btn})
    public void onClick(View v) {
        // Dispatches on the id of the clicked view; only the two ids wired by the binder and
        // listed in @OnClick arrive here.
        switch (v.getId()) {
            case R.id.app_left_textview:
                finish();
                break;
            case R.id.realman_btn:
                // Both inputs are trimmed, so leading or trailing spaces are neither checked nor
                // passed to the next screen.
                String user_cardno = edit_realmancard.getText().toString().trim();
                String user_realman = edit_realman.getText().toString().trim();
                if(!StringUtils2.isNull(user_cardno)&&!StringUtils2.isNull(user_realman)){
                    String validate = "";
                    try {
                        // The result is compared to the literal "validate"; if IDCardValidate
                        // throws ParseException, validate keeps its initial value, which does not
                        // match, so the error dialog is shown.
                        validate = VerifyUtil.IDCardValidate(user_cardno);
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }

                    if("validate".equals(validate)){

                        // Nothing is saved here; the next screen receives the trimmed name and
                        // number only through the intent.
                        Intent intent = new Intent(RealManActivity.this,RealMan1Activity.class);
                        intent.putExtra("name",user_realman);
                        intent.putExtra("card",user_cardno);
                        startActivity(intent);

                    }else{
                        showEnsureDialog("请检查您的姓名和身份证是否正确");
                    }

                }else{
                    showEnsureDialog("请检查您的姓名和身份证是否正确");
                }

                break;
        }
    }

}
