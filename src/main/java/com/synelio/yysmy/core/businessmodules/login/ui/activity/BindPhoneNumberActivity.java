/*
 * Collects a phone number to bind to a third-party login account, sends it to SMSLoginActivity for
 * SMS verification, and finishes the bind when the code comes back over EventBus. The launching
 * intent supplies the oauth identifiers, which initView reads. The next button turns on only when
 * the field holds 11 characters, and the number must also pass a mobile format check on click.
 * When the SMS page posts an SMSToBindPhone event of type getSMSCode, bindPhoneVerify sends the
 * thirdPartyLoginBind RPC. mHandler then takes the reply tagged CHECKRANDOM and either stores user
 * info and finishes, or reports the error back to the SMS page.
 */
package com.synelio.yysmy.core.businessmodules.login.ui.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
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
import cn.jpush.android.api.JPushInterface;

import com.synelio.repository.base.utils.MessageNullVerifyUtil;
import com.synelio.repository.base.utils.NumberFormatVerifyUtil;
import com.synelio.yysmy.R;
import com.synelio.yysmy.core.businessmodules.basebusiness.infostore.AppSpecializedInfoStoreManager;
import com.synelio.yysmy.core.businessmodules.login.entity.SMSToBindPhone;
import com.synelio.yysmy.core.businessmodules.login.utils.EventBusForLoginMessageUtil;
import com.synelio.yysmy.core.businessmodules.login.utils.WarnningInfoLineAnimationUtil;
import com.synelio.yysmy.core.customwidgets.edittextviewwithdelbutton.EditTextBlueWithDel;
import com.synelio.yysmy.core.customwidgets.edittextviewwithdelbutton.EditTextWithDelInterface;
import com.synelio.yysmy.core.pagebase.activity.NBSMTPageBaseActivity;
import com.synelio.yysmy.core.unionrpc.rpcrequestmanager.NetworkRequestManager;
import com.synelio.yysmy.core.unionrpc.rpcrequestmodel.parammodel.postparma.ThirdLoginBindRequest;
import com.synelio.yysmy.core.unionrpc.rpcresultprocess.NBSMTRPCResultBaseHandler;
import com.synelio.yysmy.core.unionrpc.rpcresultprocess.RPCResultHelper;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

public class BindPhoneNumberActivity extends NBSMTPageBaseActivity{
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
     * Request code passed to requestMpaasRPCAsync and matched against msg.what in mHandler, so
     * only the bind reply is handled there.
     */
    private final int CHECKRANDOM=99;

    private int warningLineColor,normalLineColor;

    /**
     * The empty defaults are replaced in initView by getStringExtra, which gives null when an
     * extra is absent. bindPhoneVerify sends oauthType as source and oauthId as uniqueId.
     */
    private String oauthId="",unionId="",oauthType="";

    @Override
    protected ViewGroup onInitContentView() {
        return inflateViewGroup(BindPhoneNumberActivity.this, R.layout.activity_bindphone);
    }

    @Override
    protected void onFinishBindView() {
        // Registration has to come before the SMS page posts its SMSToBindPhone event, or
        // onGetMessageFromSMSPage would never receive the code; onDestroy undoes it.
        EventBus.getDefault().register(this);
        warningLineColor= Color.parseColor("#FF5E5E");
        normalLineColor=Color.parseColor("#ffdddddd");
        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Focus and the keyboard are requested on every resume, so the keyboard reopens when the
        // user returns from the SMS page as well as on first display.
        EditText editText=edit_username.getEditText();
        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);
        //自动弹出软键盘
        editText.requestFocus();
        showSoftKeyboard(editText);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Hides the keyboard whenever the page leaves the foreground, so it does not stay over the
        // next screen.
        hiddenSoftKeyboard();
    }

    private void initView(){
        oauthId=getIntent().getStringExtra("oauthId");
        unionId=getIntent().getStringExtra("unionId");
        oauthType=getIntent().getStringExtra("oauthType");

        // The field is set up with length 11 and numeric input, the same length that
        // onAfterChanged requires before it enables the button.
        edit_username.setTextSize(16);
        edit_username.setEditLength(11);
        edit_username.setHint("请输入手机号");
        edit_username.setEditTextInputType(InputType.TYPE_CLASS_NUMBER);
        final EditText editText_un=edit_username.getEditText();

        edit_username.setOnTextChangedListener(new EditTextWithDelInterface() {
            @Override
            public void onTextChanged() {
            }

            @Override
            public void onAfterChanged(String s) {
                // Only the length is tested while typing. For example, 10 digits keeps the button
                // off and 11 digits turns it on. The real mobile-number format check waits until
                // the click.
                if( !TextUtils.isEmpty(editText_un.getText().toString())&& editText_un.getText().toString().length() == 11){
                    setNextStepButtonStatus(true);
                }else {
                    setNextStepButtonStatus(false);
                }
            }
        });
    }

    /**
     * 设置按钮的状态
     */
    private void setNextStepButtonStatus( boolean isClickable ){
        // Both enabled and clickable are switched together with the background, because onClick
        // decides by isClickable.
        if(isClickable){
            next_btn.setBackgroundResource(R.drawable.new_btn_checked);
        }else {
            next_btn.setBackgroundResource(R.drawable.new_btn_unchecked);
        }
        next_btn.setEnabled(isClickable);
        next_btn.setClickable(isClickable);
    }

    @OnClick({R.id.next_btn})
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.next_btn:
                // Ignores clicks while the button is marked not clickable, for example when fewer
                // than 11 characters are entered.
                if(next_btn.isClickable()){
                    // Clears any warning left from a previous failed attempt before the number is
                    // checked again.
                    user_name_error.setVisibility(View.INVISIBLE);
                    nextButton_error_line.setBackgroundColor(normalLineColor);
                    if(!NumberFormatVerifyUtil.checkMobileNO(edit_username.getEditTextString())){//手机号格式不正确
                        user_name_error.setVisibility(View.VISIBLE);
                        // Animates the warning line in warningLineColor from 0 to the line's
                        // current width, with 500 as the duration argument. Returning stops
                        // navigation.
                        WarnningInfoLineAnimationUtil.showWarnningInfoLineAnimation(
                                nextButton_error_line,
                                0,
                                nextButton_error_line.getWidth(),
                                warningLineColor,
                                500);
                        return;
                    }
                    // The type extra "bindPhone" tells SMSLoginActivity which flow started it.
                    // This page stays open underneath so it can receive the code event.
                    Intent i=new Intent(this,SMSLoginActivity.class);
                    i.putExtra("phoneNum",edit_username.getEditTextString());
                    i.putExtra("type","bindPhone");
                    startActivity(i);
                }

                break;
        }
    }

    /**
     * 接受短信验证界面获取验证回传信息事件
     * @param SMSCode SMSToBindPhone
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetMessageFromSMSPage(SMSToBindPhone SMSCode){
        try {
            // Acts only on non-null events of type getSMSCode, whose info carries the verification
            // code. Any exception is caught and printed so a bad event cannot break delivery on
            // the main thread.
            if(SMSCode != null && SMSToBindPhone.Type.getSMSCode == SMSCode.type){

                bindPhoneVerify(SMSCode.info);
            }
        }catch(Exception e){
            e.printStackTrace();
        }
    }

    /**
     * 绑定手机号
     */
    private void bindPhoneVerify(String code){
        // The number is read again from the field rather than taken from the event, so the bind
        // uses whatever the field holds when the code arrives.
        String phoneNum=edit_username.getEditTextString();
        // Shows a waiting dialog on the SMS page; mHandler dismisses it when the CHECKRANDOM reply
        // arrives.
        EventBusForLoginMessageUtil.sendShowDialogMessageToSMS("请稍后...");
        ThirdLoginBindRequest rr=new ThirdLoginBindRequest();
        // Adds the device's JPush registration ID to the bind request as jPushChannelId.
        rr.jPushChannelId= JPushInterface.getRegistrationID(
                getApplicationContext());
        rr.mobile=phoneNum;
        rr.smsCode=code;
        rr.source=oauthType;
        rr.uniqueId=oauthId;

        // Sends the request asynchronously; the reply reaches mHandler with msg.what set to
        // CHECKRANDOM.
        NetworkRequestManager.getInstance().requestMpaasRPCAsync(
                "com.synelio.smt.user.thirdPartyLoginBind",
                rr,
                this,
                CHECKRANDOM,
                this.mHandler);
    }

    /**
     * super.handleMessage runs first for the base handler's own processing. Any exception in
     * either part is caught and printed.
     */
    private Handler mHandler = new NBSMTRPCResultBaseHandler(this){

        @Override
        public void handleMessage(Message msg) {
            try {
                super.handleMessage(msg);
                switch (msg.what) {

                    case CHECKRANDOM:
                        // The dialog is dismissed before the result is examined, so it closes on
                        // success, failure, and a message that fails isEffectiveMessage, in which
                        // case nothing else happens.
                        EventBusForLoginMessageUtil.sendDissDialogMessageToSMS();
                        if (MessageNullVerifyUtil.isEffectiveMessage(msg)) {
                            JSONObject jo = (JSONObject) msg.obj;
                            if (RPCResultHelper.isSuccess(jo)) {
                                // On success, the data part of the RPC result is stored as user
                                // info. Mobile number and login state are then read back from the
                                // store for the result intent.
                                AppSpecializedInfoStoreManager.setUserInfoData(RPCResultHelper.getRPCResultDataJSON(
                                        (JSONObject) msg.obj, JSONObject.class));
                                Intent intent = new Intent();
                                intent.putExtra("userName",AppSpecializedInfoStoreManager.getUserMobileNumber());
                                intent.putExtra("isLogin",AppSpecializedInfoStoreManager.isUserLogin());
                                // Returns result code 38 with userName and isLogin to the activity
                                // that launched this page.
                                setResult(38,intent);
                                // The success notice to the SMS page and finishing this page are
                                // delayed by 2000 ms.
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        EventBusForLoginMessageUtil.sendLoginSuccessMessageToSMS("恭喜你，绑定成功!");
                                        BindPhoneNumberActivity.this.finish();
                                    }
                                },2000);
                            } else{//绑定失败
                                // On failure, stored user info is reset and the server's message
                                // text is forwarded to the SMS page for display.
                                AppSpecializedInfoStoreManager.resetStoredUserRelatedInfo(BindPhoneNumberActivity.this);
                                EventBusForLoginMessageUtil.sendErrorMessageToSMS(RPCResultHelper.getRPCResultMsgString(jo));
                            }
                        }
                        break;

                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Balances the registration made in onFinishBindView.
        EventBus.getDefault().unregister(this);
    }

}
