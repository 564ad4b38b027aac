/*
 * Lets the user submit a bank card number together with the name and ID number handed over in the
 * intent, and records the outcome. onCreate fills the name and ID fields from the extras and
 * starts with the ID shown in clear text; the eye control toggles masking. verified checks the
 * card input, then runs the certification RPC as an asynchronous task from TaskScheduleService,
 * parses the JSON reply into a Map and hands it to mHandler as a REALNAME message. On the main
 * thread mHandler stores the realname and identity states in UserSp and either finishes with
 * RESULT_OK or shows the server message; the isclick flag, reset by a reply, an error or a
 * 60-second timeout message, blocks repeat submissions in between.
 */
package com.synelio.yysmy.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alipay.mobile.common.rpc.RpcException;
import com.alipay.mobile.framework.LauncherApplicationAgent;
import com.alipay.mobile.framework.MicroApplicationContext;
import com.alipay.mobile.framework.app.ActivityApplication;
import com.alipay.mobile.framework.app.ui.ActivityHelper;
import com.alipay.mobile.framework.service.common.RpcService;
import com.alipay.mobile.framework.service.common.TaskScheduleService;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.stream.JsonReader;
import com.synelio.yysmy.R;
import com.synelio.yysmy.rpc.model.Certification;
import com.synelio.yysmy.rpc.request.UnionpayrealnamecertificationCertificationJsonPostReq;
import com.synelio.yysmy.ui.base.BaseNBPIActivity;
import com.synelio.yysmy.unionrpc.rpcinterface.NbsmtClient;
import com.synelio.yysmy.utils.StringUtils2;
import com.synelio.yysmy.utils.UserSp;
import com.synelio.yysmy.utils.VerifyUtil;

import java.io.StringReader;
import java.util.Map;

/**
 * 进行银行卡四要素验证的界面
 *
 */
public class RealManByBankActivity extends BaseNBPIActivity {

    @Bind(R.id.ed_realman_name) TextView ed_realman_name;
    @Bind(R.id.ll_realman_tip) LinearLayout ll_realman_tip;
    @Bind(R.id.ed_realman_idumber) TextView ed_realman_idumber;
    @Bind(R.id.img_realman_eyes) ImageView img_realman_eyes;
    @Bind(R.id.ll_realman_eyes) LinearLayout ll_realman_eyes;
    @Bind(R.id.ed_realname_cardno) EditText ed_realname_cardno;
    @Bind(R.id.ll_realman_sm) LinearLayout ll_realman_sm;
    @Bind(R.id.app_left_textview) ImageView app_left_textview;
    @Bind(R.id.app_title_textview) TextView app_title_textview;
    @Bind(R.id.realname_commit) TextView realname_commit;
    @Bind(R.id.img_tgk) ImageView img_tgk;
    /**
     * Message code for a parsed reply; as a final field with a constant initializer it is a
     * compile-time constant and can serve as a case label in mHandler, where code 0 is the
     * timeout.
     */
    private final int REALNAME = 258;

    private UserSp sp;
    /**
     * 身份证号是否隐藏显示
     */
    private boolean isHidden;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_realman_bank);
        ButterKnife.bind(this);
        sp = new UserSp(this);
        String user_realman = getIntent().getStringExtra("name");//名称
        String user_cardno = getIntent().getStringExtra("card");//身份证ID
        // The screen starts unmasked: HideReturnsTransformationMethod displays the text as typed,
        // and isHidden false matches the open-eye icon.
        img_realman_eyes.setImageResource(R.mipmap.eyes_open);
        HideReturnsTransformationMethod hideMethod = HideReturnsTransformationMethod.getInstance();
        ed_realman_idumber.setTransformationMethod(hideMethod);
        isHidden = false;
        // Extras that StringUtils2.isNull rejects leave the fields with their layout content.
        if (!StringUtils2.isNull(user_realman)) {
            ed_realman_name.setText(user_realman);
        }
        if (!StringUtils2.isNull(user_cardno)) {
            ed_realman_idumber.setText(user_cardno);
        }

    }

    @OnClick({R.id.app_left_textview, R.id.realname_commit, R.id.ll_realman_eyes, R.id.img_tgk})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.app_left_textview:
                finish();
                break;
            case R.id.img_tgk:
                showEnsureDialog("只能使用用户本人的银行卡进行实名认证。");
                break;
            case R.id.ll_realman_eyes:
                if (isHidden) {
                    img_realman_eyes.setImageResource(R.mipmap.eyes_open);
                    HideReturnsTransformationMethod hideMethod = HideReturnsTransformationMethod.getInstance();
                    ed_realman_idumber.setTransformationMethod(hideMethod);
                    isHidden = false;
                } else {
                    img_realman_eyes.setImageResource(R.mipmap.eyes_close);
                    PasswordTransformationMethod showMethod = PasswordTransformationMethod.getInstance();
                    ed_realman_idumber.setTransformationMethod(showMethod);
                    isHidden = true;
                }
                break;
            case R.id.realname_commit:
                verified();
                break;
        }
    }

    /**
     * Guards verified against overlapping submissions; it is reset on either input error, when a
     * REALNAME reply or an RPC error reaches the main thread, or when the 60-second message 0
     * arrives.
     */
    private boolean isclick = false;
    /**
     * Written by the background task before it sends REALNAME and read by handleMessage, which
     * uses this field rather than msg.obj.
     */
    Map<String, Object> realname_info;

    /**
     * 银行卡校验
     */
    private void verified() {
        if(isclick){
            return;
        }
        isclick = true;
        // Removing earlier 0 messages first keeps a single timeout pending; it is armed before the
        // input checks, so after an early return it later just clears isclick again.
        mHandler.removeMessages(0);
        mHandler.sendEmptyMessageDelayed(0, 60000);//60秒没有返回，提交按钮开放，可再次提交。
        if (StringUtils2.isNull(ed_realname_cardno.getText())) {
            isclick = false;
            showEnsureDialog("请输入银行卡号");
            return;
        }
        // Name and ID number are taken as displayed, without trimming or checks; only the card
        // number is validated here.
        final String name = ed_realman_name.getText().toString();
        final String idumber = ed_realman_idumber.getText().toString();
        final String cardNo = ed_realname_cardno.getText().toString();
        if (!VerifyUtil.isNumeric(cardNo)) {
            isclick = false;
            showEnsureDialog("请输入正确的银行卡号");
            return;
        }
        // The service lookup happens on the main thread, while the RPC and parsing run inside the
        // scheduled task so the UI does not wait on the network.
        ActivityApplication activityApplication = new ActivityHelper(this).getApp();
        MicroApplicationContext microAppContext = activityApplication.getMicroApplicationContext();
        TaskScheduleService taskScheduleService = (TaskScheduleService) microAppContext.findServiceByInterface(TaskScheduleService.class.getName());
        //任务调度服务，提供本地异步任务的能力
        taskScheduleService.parallelExecute(new Runnable() {
            @Override
            public void run() {
                Certification certification  = new Certification();
                certification.cardno = cardNo;//银行卡号
                certification.idtype = "01";//身份证
                certification.idumber = idumber;//身份证号
                certification.mobile = sp.getUsername();//手机号
                certification.name = name;//姓名
                LauncherApplicationAgent mLauncherApplicationAgent = LauncherApplicationAgent.getInstance();
                MicroApplicationContext  microApplicationContext = mLauncherApplicationAgent.getMicroApplicationContext();
                //拿到RpcService实例，进行RpcService的接口调用
                RpcService rpcService = (RpcService) microApplicationContext.findServiceByInterface(RpcService.class.getName());
                //拿到NbsmtClient的RPC代理
                NbsmtClient sampleClient = rpcService.getRpcProxy(NbsmtClient.class);
                try {
                    UnionpayrealnamecertificationCertificationJsonPostReq req = new UnionpayrealnamecertificationCertificationJsonPostReq();
                    req._requestBody = certification;
                    String result = sampleClient.unionpayrealnamecertificationCertificationJsonPost(req);
                    // Lenient reading lets Gson accept a reply that is not strictly valid JSON;
                    // parsed into a plain Map, JSON true/false become Boolean and numbers Double,
                    // so a reply like {"success":true,"message":"..."} takes the success branch in
                    // handleMessage.
                    JsonReader reader = new JsonReader(new StringReader(result));
                    reader.setLenient(true);
                    Gson gson = new GsonBuilder().disableHtmlEscaping().create();
                    realname_info = gson.fromJson(reader, Map.class);
                    // The UI work is handed to mHandler because this code runs on the task's
                    // background thread.
                    Message msg = new Message();
                    msg.what = REALNAME;
                    msg.obj = realname_info;
                    mHandler.sendMessage(msg);
                    Log.i("TAG", "result: "+result);
                } catch (RpcException e) {
                    cancelLoadingDialog();
                    e.getCode();
                    if (e.isClientError()) {//客户端异常
                    } else {//服务端异常
                        e.getMsg();
                    }
                    final String errorMsg = e.getMsg();
                    // The error dialog and the isclick reset are posted to mHandler so they run on
                    // the main thread; a null message prints as "null" through the + ""
                    // concatenation.
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            isclick = false;
                            showEnsureDialog(errorMsg + "");
                        }
                    });
                }
            }
        });

    }

    /**
     * Created with the no-argument constructor while the activity is constructed on the main
     * thread, so it is bound to the main looper and every case here runs on the UI thread.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case REALNAME:
                    isclick = false;
                    // The cast unboxes the Boolean parsed from the reply's success key.
                    if ((boolean) realname_info.get("success")) {
                        // Success stores realname state "M" and identity status "03" before
                        // returning RESULT_OK to the caller; failure stores "N" and "02" and keeps
                        // the screen open for another attempt.
                        sp.setRealNameState("M");
                        sp.setIdentityStatus("03");//已实名待认证
                        Toast.makeText(RealManByBankActivity.this, realname_info.get("message") + "", Toast.LENGTH_SHORT).show();
                        setResult(RESULT_OK, new Intent());
                        finish();
                    } else {
                        sp.setRealNameState("N");
                        sp.setIdentityStatus("02");//保持未实名状态
                        showEnsureDialog(realname_info.get("message") + "");
                    }
                    break;
                case 0:
                    isclick = false;//60秒没有返回，提交按钮开放，可再次提交。
                    break;
            }
        }
    };

    @Override
    protected void onDestroy() {
        // Removes all queued messages and posted runnables, so a pending timeout, reply or error
        // dialog already queued does not run after destruction.
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

}
