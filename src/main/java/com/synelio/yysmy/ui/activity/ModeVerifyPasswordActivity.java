/*
 * Lets a signed-in user reset the login password by phone code. The masked phone number comes from
 * UserSp; the user requests a code, then enters it with the new password twice. Both network calls
 * run on the framework's TaskScheduleService pool through an NbsmtClient RPC proxy with an 11 s
 * timeout. Results return to the main thread through mHandler, either as a posted Runnable or, for
 * the reset reply, as a parsed map stored in edituser_info followed by a BUILD_PASSWORD message.
 * Views must be bound in onCreate before initView and the click handlers use them.
 */
package com.synelio.yysmy.ui.activity;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.text.method.TransformationMethod;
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

import com.alipay.mobile.common.logging.util.MD5Util;
import com.alipay.mobile.common.rpc.RpcException;
import com.alipay.mobile.common.rpc.RpcInvokeContext;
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
import com.synelio.yysmy.rpc.model.CreateRandomCodeNew;
import com.synelio.yysmy.rpc.request.ApiLoginCreaterandomcodeformodifypwdJsonPostReq;
import com.synelio.yysmy.rpc.request.ApiRealnameregistrationResetuserpwdbyphoneJsonGetReq;
import com.synelio.yysmy.ui.base.BaseNBPIActivity;
import com.synelio.yysmy.unionrpc.rpcinterface.NbsmtClient;
import com.synelio.repository.base.utils.AppStatusUtil;
import com.synelio.yysmy.utils.BaseUtil;
import com.synelio.yysmy.utils.StringUtils2;
import com.synelio.yysmy.utils.UserSp;
import com.synelio.yysmy.utils.VerifyUtil;

import java.io.StringReader;
import java.util.Map;

public class ModeVerifyPasswordActivity extends BaseNBPIActivity {

    @Bind(R.id.mode_mobile)
    TextView mode_mobile;

    @Bind(R.id.mode_new_pwd)
    EditText newPwd;

    @Bind(R.id.mode_crm_new_pwd)
    EditText crmNewPwd;

    @Bind(R.id.app_left_textview)
    ImageView app_left_textview;

    @Bind(R.id.get_teccode_btn)
    TextView get_teccode_btn;

    @Bind(R.id.mode_verify)
    EditText mode_verify;

    @Bind(R.id.ll_eyes_icon1)
    LinearLayout ll_eyes_icon1;

    @Bind(R.id.img_eyes_icon1)
    ImageView img_eyes_icon1;

    @Bind(R.id.ll_eyes_icon2)
    LinearLayout ll_eyes_icon2;

    @Bind(R.id.img_eyes_icon2)
    ImageView img_eyes_icon2;

    /**
     * Each flag is true while its password box is masked. onClick flips the flag together with the
     * eye icon and the transformation method, and initView sets the masked state so the flags
     * start in step.
     */
    private boolean isHidden1 = true;
    private boolean isHidden2 = true;

    private MyCountDownTimer myCountDownTimer = null;//倒计时工具类

    private Context context;

    private UserSp sp;

    private ModePasswordActivity activity;

    /**
     * Message code that mHandler checks for the reset reply; it ignores any other what value.
     */
    private final int BUILD_PASSWORD = 4197;
    /**
     * The parsed reset reply is written on the worker thread and read by mHandler. It must be
     * assigned before the BUILD_PASSWORD message is sent, because the handler reads this field,
     * not msg.obj.
     */
    Map<String, Object> edituser_info;
    /**
     * The Handler is created during field initialisation on the main thread, so it runs messages
     * and posted Runnables on the main looper, where dialogs, toasts and finish can run.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case BUILD_PASSWORD:
                    cancelLoadingDialog();
                    // The reply is expected to hold a Boolean under success. On true, this screen
                    // finishes and so does ModePasswordActivity.instance if that static reference
                    // is set, so the user returns past both screens.
                    if ((Boolean)edituser_info.get("success")) {
                        Toast.makeText(context, "密码设置成功", Toast.LENGTH_SHORT).show();
                        finish();
                        if(null != ModePasswordActivity.instance) {
                            ModePasswordActivity.instance.finish();
                        }
                    } else {
                        // Appending to an empty string turns the message value into dialog text
                        // even when the value is not a string.
                        showEnsureDialog(edituser_info.get("message") + "");
                    }
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_modeverifypassword);
        AppStatusUtil.modifyStatusbarColor(this, headBackgroundGrayColor);
        ButterKnife.bind(this);
        context = this;
        sp = new UserSp(this);

        // The timer runs 60000 ms in 1000 ms ticks and is tied to get_teccode_btn. It is built
        // after ButterKnife.bind so that the button field is already set.
        myCountDownTimer = new MyCountDownTimer(60000, 1000, get_teccode_btn);
        initView();
    }

    private void initView() {
        String tel = sp.getUsername();
        if (!TextUtils.isEmpty(tel)) {
            // Masks the middle digits. For 12345678901 the groups 123 and 8901 are kept and 4567
            // is replaced, giving 123****8901; text with no run of eleven digits is shown
            // unchanged.
            String phoneNumber = tel.replaceAll("(\\d{3})\\d{4}(\\d{4})", "$1****$2");
            mode_mobile.setText(phoneNumber);
        }
        // Both fields start masked with the closed-eye icon, which matches isHidden1 and isHidden2
        // starting as true.
        img_eyes_icon1.setImageResource(R.drawable.new_eyeclose);
        TransformationMethod method1 = PasswordTransformationMethod.getInstance();
        newPwd.setTransformationMethod(method1);

        img_eyes_icon2.setImageResource(R.drawable.new_eyeclose);
        TransformationMethod method2 = PasswordTransformationMethod.getInstance();
        crmNewPwd.setTransformationMethod(method2);
    }

    @OnClick({R.id.app_left_textview,
            R.id.get_teccode_btn,
            R.id.ll_eyes_icon1,
            R.id.ll_eyes_icon2,
            R.id.save_pwd_btn})
    public void onClick(View v) {
        // One handler serves the five views wired in the binder; the branch is chosen by view id.
        switch (v.getId()) {
            case R.id.app_left_textview:
                finish();
                break;
            case R.id.ll_eyes_icon1:
                if (isHidden1) {
                    img_eyes_icon1.setImageResource(R.mipmap.eyes_open);
                    // HideReturnsTransformationMethod shows the typed characters, so the password
                    // becomes readable; the else branch restores dot masking.
                    HideReturnsTransformationMethod method = HideReturnsTransformationMethod.getInstance();
                    newPwd.setTransformationMethod(method);
                    isHidden1 = false;
                } else {
                    img_eyes_icon1.setImageResource(R.drawable.new_eyeclose);
                    TransformationMethod method = PasswordTransformationMethod.getInstance();
                    newPwd.setTransformationMethod(method);
                    isHidden1 = true;
                }
                break;
            case R.id.ll_eyes_icon2:
                // Same toggle for the confirmation field, using its own flag.
                if (isHidden2) {
                    img_eyes_icon2.setImageResource(R.mipmap.eyes_open);
                    HideReturnsTransformationMethod method = HideReturnsTransformationMethod.getInstance();
                    crmNewPwd.setTransformationMethod(method);
                    isHidden2 = false;
                } else {
                    img_eyes_icon2.setImageResource(R.drawable.new_eyeclose);
                    TransformationMethod method = PasswordTransformationMethod.getInstance();
                    crmNewPwd.setTransformationMethod(method);
                    isHidden2 = true;
                }
                break;
            case R.id.save_pwd_btn:
                updateUserInfo();
                break;
            case R.id.get_teccode_btn:
                setGetVerify();
                break;
            default:
                break;
        }
    }


    /**
     * Requests a verification code for the stored username. The countdown starts before the
     * request is queued, so the button enters its countdown at once. The RPC runs on a pool
     * thread, and on success only the raw result is logged.
     */
    private void setGetVerify() {
        myCountDownTimer.start();
        ActivityApplication app = new ActivityHelper(this).getApp();
        MicroApplicationContext microAppContext = app.getMicroApplicationContext();
        TaskScheduleService taskService = (TaskScheduleService)microAppContext.findServiceByInterface(TaskScheduleService.class.getName());
        taskService.parallelExecute(new Runnable() {
            public void run() {
                CreateRandomCodeNew dto = new CreateRandomCodeNew();
                dto.inputPhone = sp.getUsername();
                MicroApplicationContext microAppContext = LauncherApplicationAgent.getInstance().getMicroApplicationContext();
                RpcService rpcService = (RpcService) microAppContext.findServiceByInterface(RpcService.class.getName());
                NbsmtClient nbsmtClient = rpcService.getRpcProxy(NbsmtClient.class);
                RpcInvokeContext mRpcInvokeContext = rpcService.getRpcInvokeContext(nbsmtClient);
                // The 11000 ms timeout applies to calls through this proxy's invoke context.
                // BaseUtil.setNBPI_Token is applied to the same context before the call.
                mRpcInvokeContext.setTimeout(11000L);
                BaseUtil.setNBPI_Token(mRpcInvokeContext, ModeVerifyPasswordActivity.this);
                try {
                    ApiLoginCreaterandomcodeformodifypwdJsonPostReq modifylogin = new ApiLoginCreaterandomcodeformodifypwdJsonPostReq();
                    modifylogin._requestBody = dto;
                    String result = nbsmtClient.apiLoginCreaterandomcodeformodifypwdJsonPost(modifylogin);
                    Log.i("TAG", "result: " + result);
                } catch (RpcException ex) {
                    cancelLoadingDialog();
                    ex.getCode();
                    // Client-side errors get a fixed network-error text; other errors show the
                    // server's message.
                    final String message = ex.isClientError() ? "网络异常，请稍后重试" : "" + ex.getMsg();
                    // Dialog and timer work is posted to mHandler so it runs on the main thread.
                    // cancel stops the ticks, and onFinish is then invoked directly instead of
                    // waiting for the countdown to end.
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            myCountDownTimer.cancel();
                            myCountDownTimer.onFinish();
                            showEnsureDialog(message);
                        }
                    });
                }
            }
        });
    }

    /**
     * Validates input on the main thread, then resets the password in the background. The checks
     * run in order: empty code, then password format, then match with the confirmation, and only
     * the first failure is shown. The loading dialog appears only once all checks pass.
     */
    private void updateUserInfo() {
        final String verify_vlaue = mode_verify.getText().toString().trim();
        if (StringUtils2.isNull(verify_vlaue)) {
            showEnsureDialog("请输入验证码");
        } else {
            final String newpwd = newPwd.getText().toString();
            final String crmnewpwd = crmNewPwd.getText().toString();
            // The password is rejected if it is shorter than 8 characters or any VerifyUtil check
            // fails. For example, abc1234 (7 characters) fails on length before any VerifyUtil
            // check runs.
            if (newpwd.length() < 8 || VerifyUtil.isExcludeOfLetterNum(newpwd) || !VerifyUtil.isIncludeLetter(newpwd) || !VerifyUtil.isIncludeNum(newpwd)) {
                showEnsureDialog("密码格式要求8-12位数字+字母");
            } else if (!newpwd.equals(crmnewpwd)) {
                showEnsureDialog("两次密码输入不一致，请检查");
            } else {
                showLoadingDialog("请稍后...");
                // Values are read into final locals on the main thread, so the worker uses fixed
                // strings rather than reading the EditText widgets.
                final String tel = sp.getUsername();
                ActivityApplication app = new ActivityHelper(this).getApp();
                MicroApplicationContext microAppContext = app.getMicroApplicationContext();
                TaskScheduleService taskService = (TaskScheduleService) microAppContext.findServiceByInterface(TaskScheduleService.class.getName());
                taskService.parallelExecute(new Runnable() {
                    public void run() {
                        MicroApplicationContext microAppContext = LauncherApplicationAgent.getInstance().getMicroApplicationContext();
                        RpcService rpcService = (RpcService) microAppContext.findServiceByInterface(RpcService.class.getName());
                        NbsmtClient nbsmtClient = rpcService.getRpcProxy(NbsmtClient.class);
                        RpcInvokeContext mRpcInvokeContext = rpcService.getRpcInvokeContext(nbsmtClient);
                        mRpcInvokeContext.setTimeout(11000L);
                        BaseUtil.setNBPI_Token(mRpcInvokeContext, ModeVerifyPasswordActivity.this);
                        try {
                            ApiRealnameregistrationResetuserpwdbyphoneJsonGetReq buildpwd = new ApiRealnameregistrationResetuserpwdbyphoneJsonGetReq();
                            // The request carries MD5Util.encrypt of the new password, not the
                            // typed text, together with the phone and the entered code.
                            buildpwd.password = MD5Util.encrypt(newpwd);
                            buildpwd.tel = tel;
                            buildpwd.randomCode = verify_vlaue;
                            String result = nbsmtClient.apiRealnameregistrationResetuserpwdbyphoneJsonGet(buildpwd);

                            // Lenient reading lets Gson accept a reply that is not strictly valid
                            // JSON. Parsing into a Map gives JSON booleans back as Boolean, which
                            // the handler's cast on success relies on.
                            JsonReader reader = new JsonReader(new StringReader(result));
                            reader.setLenient(true);
                            Gson gson = new GsonBuilder().disableHtmlEscaping().create();
                            edituser_info = gson.fromJson(reader, Map.class);

                            Message msg = new Message();
                            msg.what = BUILD_PASSWORD;
                            msg.obj = edituser_info;
                            mHandler.sendMessage(msg);
                            Log.i("TAG", "result: " + result);
                        } catch (RpcException ex) {
                            cancelLoadingDialog();
                            ex.getCode();
                            final String message = ex.isClientError() ? "网络异常，请稍后重试" : "" + ex.getMsg();
                            // Only the dialog is posted here, since the loading dialog was already
                            // cancelled just above.
                            mHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    showEnsureDialog(message);
                                }
                            });
                        }
                    }
                });

            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // ButterKnife.unbind runs the binder's unbind, nulling the bound view fields after the
        // activity is torn down.
        ButterKnife.unbind(this);
    }
}
