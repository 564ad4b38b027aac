/*
 * Lets the user set a six-digit payment password to activate the green account. onCreate inflates
 * the layout, binds the views and then creates the HTTP manager with mHandler, so request results
 * return as handler messages. The finish button checks the input and calls activeGa. The handler
 * shows errors or, on success, updates stored statuses and opens the next screen chosen by the
 * stored user action.
 */
package com.synelio.yysmy.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.synelio.yysmy.R;
import com.synelio.yysmy.rpc.UserHttpManager;
import com.synelio.yysmy.ui.activity.nfccharge.SwipingCardActivity;
import com.synelio.yysmy.ui.activity.rent.RentOpenActivity;
import com.synelio.yysmy.ui.base.BaseNBPIActivity;
import com.synelio.yysmy.ui.base.MockLauncherApplicationAgent;
import com.synelio.yysmy.core.businessmodules.basebusiness.ui.dialog.commondialog.EnsureDialog;
import com.synelio.yysmy.utils.UserSp;

/**
 * 绿色账户新设密码界面
 */

public class PaypwdsettingActivity extends BaseNBPIActivity{

    /**
     * Created in onCreate; used by onClick to send the activation request and by the handler's
     * success branch.
     */
    private UserHttpManager httpManager;
    /**
     * Preferences wrapper that supplies the username and user action and receives the new status
     * codes.
     */
    private UserSp sp;

    /**
     * A no-argument Handler uses the Looper of the thread that constructs the activity, so
     * handleMessage runs on that thread and may show dialogs and start activities.
     */
    private Handler mHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch(msg.what){
                // msg.obj must be a String or the cast fails. The isFinishing check keeps a dialog
                // from opening on an activity that is closing.
                case 0://错误
                    String errMsg=(String) msg.obj;
                    if(!PaypwdsettingActivity.this.isFinishing()){
                        showEnsureDialog(errMsg);
                    }

                    break;

                // The success branch shows a toast and writes status codes "00" and "03" before
                // calling userInfoMation and navigating.
                case 48:
                    Toast.makeText(PaypwdsettingActivity.this,"绿色账户激活成功！",Toast.LENGTH_SHORT).show();
                    sp.setGreenAccountStatus("00");
                    sp.setIdentityStatus("03");

                    httpManager.userInfoMation();

                    // A stored action of "rentbike" opens RentOpenActivity, and "cardrecharge"
                    // opens SwipingCardActivity. Any other value only closes this screen. Only the
                    // card-recharge branch clears the stored action.
                    if(sp.getUserAction().equals("rentbike")){
                        Intent activeIntent = new Intent();
                        activeIntent.setClass(PaypwdsettingActivity.this, RentOpenActivity.class);
                        startActivity(activeIntent);
                        finish();
                    }else if(sp.getUserAction().equals("cardrecharge")){
                        sp.setUserAction("");

                        Intent activeIntent = new Intent();
                        activeIntent.setClass(PaypwdsettingActivity.this, SwipingCardActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putString("userName",sp.getUsername());
                        // isLogin is true only when ISLOGIN equals 2; for example, an ISLOGIN of 1
                        // gives false.
                        bundle.putBoolean("isLogin", MockLauncherApplicationAgent.ISLOGIN == 2 ? true : false);
                        bundle.putSerializable("activity",NewLoginActivity.class);
                        activeIntent.putExtras(bundle);
                        startActivity(activeIntent);
                        finish();
                    }else {
                        finish();
                    }
                    break;
            }
        }
    };

    @Bind(R.id.app_left_textview)
    ImageView app_left_textview;

    @Bind(R.id.paypwdsettingEdt)
    EditText paypwdsettingEdt;
    @Bind(R.id.finishBtn)
    TextView finishBtn;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.paypwd_setting);
        // Binding comes before any click handling, because onClick reads paypwdsettingEdt.
        ButterKnife.bind(this);
        httpManager = new UserHttpManager(this,mHandler);
        sp = new UserSp(this);
    }

    @OnClick({R.id.finishBtn,R.id.app_left_textview})
    public void onClick(View view){
        switch (view.getId()){
            case R.id.finishBtn:
                // The input is trimmed first, so " 123456 " is accepted as "123456".
                String newPwd = paypwdsettingEdt.getText().toString().trim();

                // matches must cover the whole string, so only exactly six digits pass. "12345" or
                // "12a456" shows the format dialog and sends no request.
                if (!newPwd.matches("\\d{6}$")) {
                    showEnsureDialog("支付密码格式不对！");
                }else{
                    httpManager.activeGa(sp.getUsername(),newPwd);
                }
                break;

            case R.id.app_left_textview:
                finish();
                break;

        }
    }

    /**
     * Builds a centered dialog that cannot be cancelled and has no cancel button. Each of its two
     * buttons dismisses it, opens either MyAccountActivity or RentOpenActivity, and finishes this
     * screen.
     */
    private void showActiveDialog(int nummonth) {
        ensureDialog = new EnsureDialog(this).builder().setGravity(Gravity.CENTER)
                .setTitle("", getResources().getColor(R.color.sd_color_black))
                .setSubTitle("绿色账户已激活")
                .setCancelable(false).setCancelVisble(false)
                .setNegativeButton("去绿色账户", new android.view.View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        ensureDialog.dismiss();
                        Intent toActiveIntent = new Intent();
                        toActiveIntent.setClass(PaypwdsettingActivity.this, MyAccountActivity.class);
                        startActivity(toActiveIntent);
                        finish();

                    }
                }).setPositiveButton("去开通自行车", new  android.view.View.OnClickListener() {

                    @Override
                    public void onClick(View arg0) {
                        ensureDialog.dismiss();
                        Intent activeIntent = new Intent();
                        activeIntent.setClass(PaypwdsettingActivity.this, RentOpenActivity.class);
                        startActivity(activeIntent);
                        finish();
                    }
                });
        ensureDialog.show();
    }
}
