/*
 * Bank-card step of real-name authentication. initView fills the name and ID number from the
 * "name" and "card" intent extras and shows the ID as plain text. The user types a card number,
 * and requestRealNameByBank checks it, then sends the bankCardAuth RPC with code
 * REQUESTREALNAMEBYBANK. The handler stores the returned real-name level and name in
 * AppSpecializedInfoStoreManager and returns RESULT_OK one second later. On failure it clears both
 * stored values instead.
 */
package com.synelio.yysmy.core.businessmodules.realnameauthentication.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.synelio.repository.base.utils.MessageNullVerifyUtil;
import com.synelio.repository.base.utils.NullStringVerifyUtil;
import com.synelio.repository.base.utils.NumberFormatVerifyUtil;
import com.synelio.repository.base.utils.ToastUtil;
import com.synelio.yysmy.R;
import com.synelio.yysmy.core.businessmodules.basebusiness.infostore.AppSpecializedInfoStoreManager;
import com.synelio.yysmy.core.businessmodules.basebusiness.ui.dialog.DialogsHelper;
import com.synelio.yysmy.core.pagebase.activity.NBSMTPageBaseActivity;
import com.synelio.yysmy.core.unionrpc.rpcrequestmanager.NetworkRequestManager;
import com.synelio.yysmy.core.unionrpc.rpcrequestmodel.parammodel.postparma.OperationBankRealNametAuthRequset;
import com.synelio.yysmy.core.unionrpc.rpcresultprocess.NBSMTRPCResultBaseHandler;
import com.synelio.yysmy.core.unionrpc.rpcresultprocess.RPCResultHelper;

import org.json.JSONObject;

public class RealNameByBankActivity extends NBSMTPageBaseActivity {

    TextView pageTitle;
    /**
     * Tracks whether the ID number is masked. It starts false to match initView, which sets the
     * open-eye icon and plain-text display. onClick flips it and swaps the icon and the
     * transformation together, so the three stay in step.
     */
    private boolean isHidden = false;
    ImageView img_realman_eyes;//眼睛
    TextView ed_realman_idumber;//身份证号
    TextView ed_realman_name;//姓名
    EditText ed_realname_cardno;//银行卡号

    /**
     * Receives clicks from the three views wired in RealNameByBankActivity_ViewBinding: the eye
     * toggle row, the tips icon and the submit button.
     */
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_realman_eyes:
                //点击更换 密码显示与隐藏//
                if (isHidden) {
                    img_realman_eyes.setImageResource(R.mipmap.eyes_open);
                    ed_realman_idumber
                            .setTransformationMethod(HideReturnsTransformationMethod
                                    .getInstance());
                    isHidden = false;
                } else {
                    img_realman_eyes.setImageResource(R.drawable.new_eyeclose);
                    ed_realman_idumber
                            .setTransformationMethod(PasswordTransformationMethod
                                    .getInstance());//设置密码隐藏
                    isHidden = true;
                }
                break;
            case R.id.img_tgk:
                //提示tips
                DialogsHelper.showEnsureDialog(
                        this,
                        "只能使用用户本人的银行卡进行实名认证",
                        null, null);
                break;
            case R.id.realname_commit:
                //提交
                requestRealNameByBank();
                break;
        }
    }

    /**
     * 通过银行卡进行实名认证
     */
    private void requestRealNameByBank() {
        // The checks run in order: empty card first, then a card with non-digit characters. Each
        // shows its dialog and returns before any request is built. Name and ID are taken from the
        // fields as shown, without rechecking.
        if (NullStringVerifyUtil.isNullString(ed_realname_cardno.getText())) {
            //请输入银行卡号
            DialogsHelper.showEnsureDialog(
                    this,
                    "请输入银行卡号",
                    null, null);
            return;
        }
        String name = ed_realman_name.getText().toString();
        String idNumber = ed_realman_idumber.getText().toString();
        String bankCard = ed_realname_cardno.getText().toString();
        if (!NumberFormatVerifyUtil.isNumeric(bankCard)) {
            //请输入正确的银行卡号
            DialogsHelper.showEnsureDialog(
                    this,
                    "请输入正确的银行卡号",
                    null, null);
            return;

        }
        // The mobile number comes from AppSpecializedInfoStoreManager, not from any field on this
        // page.
        OperationBankRealNametAuthRequset requestObject = new OperationBankRealNametAuthRequset();
        requestObject.idCard = idNumber;
        requestObject.bankCard = bankCard;
        requestObject.mobile = AppSpecializedInfoStoreManager.getUserMobileNumber();
        requestObject.name = name;

        // The reply reaches handler with what set to REQUESTREALNAMEBYBANK. handleMessage compares
        // against the same constant, so the two must stay equal.
        NetworkRequestManager.getInstance().requestMpaasRPCAsync("com.synelio.smt.user.bankCardAuth", requestObject, RealNameByBankActivity.this, REQUESTREALNAMEBYBANK, handler);
    }

    private final int REQUESTREALNAMEBYBANK = 99;

    @Override
    protected ViewGroup onInitContentView() {
        return inflateViewGroup(this, R.layout.activity_realman_bank);
    }

    @Override
    protected void onFinishBindView() {
        pageTitle.setText("实名认证");
        initView();
    }

    /**
     * 初始化界面
     */
    private void initView() {
        String realManName = getIntent().getStringExtra("name");
        String realManID = getIntent().getStringExtra("card");
        img_realman_eyes.setImageResource(R.mipmap.eyes_open);
        ed_realman_idumber
                .setTransformationMethod(HideReturnsTransformationMethod
                        .getInstance());
        if (!NullStringVerifyUtil.isNullString(realManName)) {
            ed_realman_name.setText(realManName);
        }
        if (!NullStringVerifyUtil.isNullString(realManID)) {
            ed_realman_idumber.setText(realManID);
        }

    }

    /**
     * Sets RESULT_OK with an empty intent before finishing, so the starting activity can act on it
     * in onActivityResult.
     */
    private void finishSelfWithPreProcessRealNameActivity() {
        Intent result = new Intent();
        setResult(Activity.RESULT_OK, result);
        finish();
    }

    private Handler handler = new NBSMTRPCResultBaseHandler(this) {
        @Override
        public void handleMessage(Message msg) {
            try {
                super.handleMessage(msg);
                // Dismissed first, before the validity check, so the loading dialog closes even
                // when the message carries no usable result.
                if (msg.what == REQUESTREALNAMEBYBANK) {
                    cancelLoadingDialog();
                    if (MessageNullVerifyUtil.isEffectiveMessage(msg)) {
                        JSONObject rpcResult = (JSONObject) msg.obj;
                        if (RPCResultHelper.isSuccess(rpcResult)) {
                            JSONObject dataJSONObject = RPCResultHelper.getRPCResultDataJSON(
                                    (JSONObject) msg.obj, JSONObject.class);
                            // Missing keys fall back to level 0 and an empty name.
                            AppSpecializedInfoStoreManager.setRealNameLevel(dataJSONObject
                                    .optInt("realNameLevel", 0));
                            AppSpecializedInfoStoreManager.setUserRealName(dataJSONObject.optString("realName", ""));
                            ToastUtil.showToast(RealNameByBankActivity.this, RPCResultHelper.getRPCResultMsgString(rpcResult));
                            // The page closes 1000 ms after the toast appears. The delayed task is
                            // posted to this same handler.
                            handler.postDelayed(() -> {
                                finishSelfWithPreProcessRealNameActivity();
                            },1000);
                        } else {
                            // A rejected attempt resets the stored level and name to 0 and "", so
                            // no earlier value survives it.
                            AppSpecializedInfoStoreManager.setRealNameLevel(0);
                            AppSpecializedInfoStoreManager.setUserRealName("");
                            DialogsHelper.showEnsureDialog(
                                    RealNameByBankActivity.this,
                                    RPCResultHelper.getRPCResultMsgString(rpcResult),
                                    null, null);
                        }
                    }
                }
            } catch (Exception e) {
                // Exceptions, such as msg.obj not being a JSONObject, are printed and swallowed.
                e.printStackTrace();
            }
        }
    };
}
