/*
 * Binds a phone number to a third-party login. The user enters a number, requests a verification
 * code, enters the code and accepts the terms, and the screen then sends a login request that
 * carries the oauth identifiers received in its intent. Both network calls run on the framework's
 * task scheduler off the main thread. Each stores its parsed JSON in the createRandom or
 * checkRandom field and posts the matching message code to mHandler, which reads that field back
 * on the main thread. A successful login writes the returned profile into UserSp, returns result
 * code 38 and closes the screen after two seconds, while a failed one clears the stored login and
 * shows the server message.
 */
package com.synelio.yysmy.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.InputType;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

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
import com.synelio.yysmy.entity.UserInfo;
import com.synelio.yysmy.rpc.UserHttpManager;
import com.synelio.yysmy.rpc.model.CreateRandomCodeNew;
import com.synelio.yysmy.rpc.model.Login;
import com.synelio.yysmy.rpc.request.ApiLoginCreaterandomcodeforoauthbindJsonPostReq;
import com.synelio.yysmy.rpc.request.LoginJsonPostReq;
import com.synelio.yysmy.ui.base.BaseNBPIActivity;
import com.synelio.yysmy.ui.base.MockLauncherApplicationAgent;
import com.synelio.yysmy.ui.widget.DialogActivity;
import com.synelio.yysmy.ui.widget.edittext.EditTextBlueWithDel;
import com.synelio.yysmy.unionrpc.rpcinterface.NbsmtClient;
import com.synelio.yysmy.utils.BaseUtil;
import com.synelio.yysmy.utils.DeviceUuidFactory;
import com.synelio.yysmy.utils.ItemSp;
import com.synelio.yysmy.utils.StringUtils2;
import com.synelio.yysmy.utils.UserSp;
import com.synelio.yysmy.utils.VerifyUtil;

import java.io.StringReader;
import java.util.Map;

public class SigninActivity extends BaseNBPIActivity {

    /**
     * These are the message codes for mHandler: CHECKRANDOM marks a login response held in
     * checkRandom, and CREATERANDOM marks a code-request response held in createRandom.
     */
    private final int CHECKRANDOM = 2457;
    private final int CREATERANDOM = 2456;
    @Bind(R.id.signin_tel)
    EditTextBlueWithDel signinTel;
    @Bind(R.id.signin_telcode)
    EditTextBlueWithDel signinTelCode;
    @Bind(R.id.get_teccode_btn)
    TextView getCodeBtn;
    @Bind(R.id.signin_nextstep)
    TextView signinNextBtn;
    @Bind(R.id.app_title_textview)
    TextView titleText;
    @Bind(R.id.policy_checkbox)
    CheckBox policyCheckBox;
    @Bind(R.id.policy_text_tv)
    TextView protocolTextView;
    UserSp sp;
    ItemSp itemsp;
    /**
     * The worker task writes these just before it posts its message, and mHandler reads them when
     * that message arrives; each holds the whole parsed JSON response as a map.
     */
    Map<String, Object> createRandom;
    Map<String, Object> checkRandom;
    private UserHttpManager manager;
    private Context context;
    private DialogActivity mProgressDialog;
    private MyCountDownTimer myCountDownTimer = null;
    //是否第三方快捷登录
    private boolean thirdLogin = false;
    //是否同意条款
    private boolean policyState = true;
    /**
     * initView replaces these with intent extras, which are null rather than empty when the caller
     * did not supply them, and they go unchanged into the login request.
     */
    private String oauthId = "";
    private String unionId = "";
    private String oauthType = "";

    /**
     * Built with the no-argument constructor, so the handler is tied to the main thread that
     * creates the activity, and every case below runs there, where views may be touched.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case CREATERANDOM:
                    cancelLoadingDialog();
                    // The response must carry a boolean success. On success nothing more happens
                    // here, because the countdown was already started in getCode.
                    boolean _SUCCESS = (boolean) createRandom.get("success");
                    if (!_SUCCESS) {
                        showEnsureDialog(createRandom.get("message") + "");
                    }


                    break;
                case CHECKRANDOM:
                    cancelLoadingDialog();
                    // The nested result map is taken before the success check but is read only on
                    // the success path.
                    Map<String, Object> _RESULT = (Map<String, Object>) checkRandom.get("result");
                    _SUCCESS = (boolean) checkRandom.get("success");
                    if (_SUCCESS) {
                        // An ISLOGIN value of 2 is the logged-in marker, and the isLogin extra
                        // sent back below is derived from it.
                        MockLauncherApplicationAgent.ISLOGIN = 2;
                        sp.setLogin(true);
                        sp.setPayAccountType("");
                        sp.setCheckIdIsOpen(false);
                        sp.setSpecialToken(_RESULT.get("userToken") + "");
                        // The temporary token and idNum are stored only when certNbr is present in
                        // the result.
                        if (!StringUtils2.isNull(_RESULT.get("certNbr"))) {
                            sp.setTmpToken(_RESULT.get("tmpToken") + "");
                            MockLauncherApplicationAgent.idNum = _RESULT.get("certNbr") + "";
                        }
                        MockLauncherApplicationAgent.outFirstLogin = 0;
                        // Three cached item lists are emptied on each successful login.
                        itemsp.clearDataList("primaryfirst");
                        itemsp.clearDataList("columnabout");
                        itemsp.clearDataList("APP_1101");
                        // Gson parses any JSON number inside an untyped map as a Double, so the id
                        // is cast down to int before formatting: 10086 arrives as 10086.0 and is
                        // stored as "10086".
                        sp.setPubUserId(((int) ((Double) _RESULT.get("pubUserId")).doubleValue()) + "");
                        // Concatenating with an empty string turns a missing key into the text
                        // "null", so these setters receive that text rather than a null reference.
                        sp.setLoginName(_RESULT.get("loginName") + "");
                        sp.setUsername(_RESULT.get("loginName") + "");
                        sp.setRealNameState(_RESULT.get("realNameState") + "");
                        if (!StringUtils2.isNull(_RESULT.get("nickName"))) {
                            sp.setNickName(_RESULT.get("nickName") + "");
                        } else {
                            sp.setNickName("");
                        }
                        if (!StringUtils2.isNull(_RESULT.get("appAtchId"))) {
                            sp.setAppAtchId((String) _RESULT.get("appAtchId"));
                        }
                        if (!StringUtils2.isNull(_RESULT.get("email"))) {
                            sp.setEmail(_RESULT.get("email") + "");
                        } else {
                            sp.setEmail("");
                        }
                        if (!StringUtils2.isNull(_RESULT.get("genderType"))) {
                            sp.setGender(_RESULT.get("genderType") + "");
                        }
                        // The stored real-name state is trimmed before the comparison, so " M "
                        // counts as M and gives identity status 03; any other value, or none,
                        // gives 02.
                        if ( sp.getRealNameState()!=null&&"M".equals(sp.getRealNameState().trim())) {
                            //已实名
                            sp.setIdentityStatus("03");
                        } else {
                            //未实名
                            sp.setIdentityStatus("02");
                        }
                        sp.setUserType(_RESULT.get("userType") + "");
                        sp.setTelphone(_RESULT.get("tel") + "");
                        sp.setIdnum(_RESULT.get("certNbr") + "");
                        sp.setGreenAccountStatus("");
                        // When the response has a pispAcct object, an acctType of G sets the green
                        // account status to 00, and a non-empty acctMobilePhone replaces the
                        // username that was set from loginName above.
                        if (_RESULT.get("pispAcct") != null) {
                            Map<String, Object> _PISPACCT = (Map<String, Object>) _RESULT.get("pispAcct");
                            if ("G".equals(_PISPACCT.get("acctType") + "")) {
                                sp.setGreenAccountStatus("00");
                            }
                            if (!StringUtils2.isNull(_PISPACCT.get("acctMobilePhone"))) {
                                sp.setUsername(_PISPACCT.get("acctMobilePhone") + "");
                            }
                        }
                        sp.setOauthPlatType(_RESULT.get("oauthPlatType") + "");
                        sp.setPayAccountType(_RESULT.get("payAccountType") + "");
                        //业务管理图标
                        sp.setbizManageInfo(_RESULT.get("bizManageIcon") + ";" + _RESULT.get("bizManageUrl") + ";" + _RESULT.get("bizManageName"));
                        // Requests the user's information through the manager that onCreate built
                        // around mHandler.
                        manager.userInfoMation();

                        Intent intent = new Intent();
                        intent.putExtra("userName", sp.getLoginName());
                        intent.putExtra("isLogin", MockLauncherApplicationAgent.ISLOGIN == 2 ? true : false);
                        // Result code 38, with userName and isLogin extras, is what the calling
                        // screen receives when this one finishes.
                        setResult(38, intent);
                        Toast.makeText(SigninActivity.this, "恭喜你，绑定成功!", Toast.LENGTH_SHORT).show();

                        // Finishing waits 2000 ms, so the success toast appears while this screen
                        // is still shown.
                        new Handler().postDelayed(new Runnable() {
                            //定义一个Runnable对象
                            @Override
                            public void run() {
                                finish();
                            }
                        }, 2000);
                    } else {
                        // The stored login, account type and user info are reset before the
                        // destroyed check, so the session is cleared even when no dialog can be
                        // shown.
                        sp.setLogin(false);
                        sp.setCheckIdIsOpen(false);
                        sp.setPayAccountType("");
                        MockLauncherApplicationAgent.ISLOGIN = 0;
                        UserInfo tmpBean = new UserInfo();
                        sp.setUserInfo(tmpBean);
                        // A screen left while the login was pending has no views or window left.
                        if (isDestroyed()) {
                            break;
                        }
                        showEnsureDialog(checkRandom.get("message") + "");
                        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                        // Hides the soft keyboard through the window that holds the phone field.
                        imm.hideSoftInputFromWindow(signinTel.getWindowToken(), 0);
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
        // The layout must be set before ButterKnife.bind, which looks up the bound views in it,
        // and initView then uses those views.
        setContentView(R.layout.activity_signin);
        context = this;
        ButterKnife.bind(this);
        sp = new UserSp(this);
        itemsp = new ItemSp(this);
        // The manager receives mHandler, the same handler that the RPC tasks post to.
        manager = new UserHttpManager(this, mHandler);
        initView();
    }

    private void initView() {
        signinTel.setHint("请输入手机号码");
        signinTel.setEditTextInputType(InputType.TYPE_CLASS_PHONE);
        // The phone field takes an edit length of 11, and the code field one of 4.
        signinTel.setEditLength(11);
        signinTelCode.setHint("请输入验证码");
        signinTelCode.setEditTextInputType(InputType.TYPE_CLASS_PHONE);
        signinTelCode.setEditLength(4);
        titleText.setText("绑定手机号码");

        // The countdown covers 60000 ms in 1000 ms steps, which is 60 ticks, and is handed the
        // code button; getCode starts it.
        myCountDownTimer = new MyCountDownTimer(60000, 1000, getCodeBtn);
        thirdLogin = getIntent().getBooleanExtra("thirdLogin", false);
        oauthId = getIntent().getStringExtra("oauthId");
        unionId = getIntent().getStringExtra("unionId");
        oauthType = getIntent().getStringExtra("oauthType");

        // policyState starts true, so the terms box starts checked and the user can submit without
        // touching it.
        if (policyState) {
            policyCheckBox.setChecked(true);
        } else {
            policyCheckBox.setChecked(false);
        }
    }

    /**
     * The listed ids are the ones the binder wires to this method, and the switch tells them apart
     * by view id.
     */
    @OnClick({R.id.app_left_textview, R.id.get_teccode_btn, R.id.signin_nextstep, R.id.policy_checkbox, R.id.policy_text_tv})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.app_left_textview:
                finish();
                break;
            case R.id.get_teccode_btn:
                getCode();
                break;
            case R.id.signin_nextstep:
                confirmCode();
                break;
            case R.id.policy_checkbox:
                // The box is set explicitly from the new policyState, so after each click its
                // shown state matches the flag that confirmCode checks.
                if (policyState) {
                    policyState = false;
                    policyCheckBox.setChecked(false);
                } else {
                    policyState = true;
                    policyCheckBox.setChecked(true);
                }
                break;
            case R.id.policy_text_tv:
                String title = "市民云软件许可及服务协议";
                // The terms page is a bundled HTML asset, opened through the base activity's
                // showOpenDialog.
                String url = "file:///android_asset/software_license_agreement.html";
                this.showOpenDialog(url, title);
                break;
        }
    }

    private void getCode() {
        final String phone = signinTel.getEditTextString().trim();
        // Both the hint text and an empty string count as no number; otherwise VerifyUtil decides
        // whether the trimmed number is a valid mobile number.
        if ("请输入手机号码".equals(phone) || "".equals(phone)) {
            showEnsureDialog("请输入手机号码");
        } else if (!VerifyUtil.checkMobileNO(phone)) {
            showEnsureDialog("请输入正确的手机号码");
        } else {
            // The countdown starts before the request is sent; a failed request stops it again.
            myCountDownTimer.start();
            showLoadingDialog("请稍后...");
            // The task scheduler is looked up through this activity's app context and runs the
            // request off the main thread, because the RPC call blocks until the reply arrives or
            // the call times out.
            ActivityApplication app = new ActivityHelper(this).getApp();
            MicroApplicationContext microAppContext = app.getMicroApplicationContext();
            TaskScheduleService taskService =
                    (TaskScheduleService) microAppContext.findServiceByInterface(TaskScheduleService.class.getName());
            taskService.parallelExecute(new Runnable() {
                @Override
                public void run() {
                    CreateRandomCodeNew codeNew = new CreateRandomCodeNew();
                    codeNew.inputPhone = phone;
                    // Inside the task, the RPC service is found through the launcher agent's
                    // context and supplies both a proxy for NbsmtClient and the invoke context
                    // that governs its calls.
                    MicroApplicationContext context =
                            LauncherApplicationAgent.getInstance().getMicroApplicationContext();
                    RpcService rpcService = (RpcService) context.findServiceByInterface(RpcService.class.getName());
                    NbsmtClient nbsmtClient = rpcService.getRpcProxy(NbsmtClient.class);
                    RpcInvokeContext mRpcInvokeContext = rpcService.getRpcInvokeContext(nbsmtClient);

                    // The timeout is 11000 ms, that is 11 seconds, for this call.
                    mRpcInvokeContext.setTimeout(11000);

                    //设置token
                    BaseUtil.setNBPI_Token2(mRpcInvokeContext, SigninActivity.this);
                    try {

                        ApiLoginCreaterandomcodeforoauthbindJsonPostReq createrandomcodenewJsonPostReq = new ApiLoginCreaterandomcodeforoauthbindJsonPostReq();
                        createrandomcodenewJsonPostReq._requestBody = codeNew;
                        String result = nbsmtClient.apiLoginCreaterandomcodeforoauthbindJsonPost(createrandomcodenewJsonPostReq);

                        // The reply is read leniently, so Gson also accepts JSON that strict
                        // parsing rejects, and it is parsed into an untyped map whose numbers
                        // become Double and whose objects become nested maps.
                        JsonReader reader = new JsonReader(new StringReader(result));
                        reader.setLenient(true);
                        Gson _gson = new GsonBuilder().disableHtmlEscaping().create();
                        // createRandom is assigned before the message is sent, because mHandler
                        // reads the field rather than msg.obj.
                        createRandom = _gson.fromJson(reader, Map.class);

                        Message msg = new Message();
                        msg.what = CREATERANDOM;
                        msg.obj = createRandom;
                        mHandler.sendMessage(msg);
                        Log.i("TAG", "result: " + result);
                    } catch (RpcException ex) {
                        cancelLoadingDialog();
                        String errCode = "" + ex.getCode();
                        // Client-side errors get a fixed network-error text, and server errors
                        // show the exception's own message.
                        final String errMsg = ex.isClientError() ? "网络异常，请稍后重试" : "" + ex.getMsg();
                        mHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                // Cancelling and then calling onFinish stops the countdown at once
                                // and runs its end-of-countdown handling now, rather than after
                                // the remaining seconds.
                                myCountDownTimer.cancel();
                                myCountDownTimer.onFinish();
                                showEnsureDialog(errMsg);
                            }
                        });
                    }
                }
            });
        }
    }

    private void confirmCode() {
        final String phone = signinTel.getEditTextString().trim();
        final String code = signinTelCode.getEditTextString().trim();
        // The device id is read on the main thread and captured, together with phone and code, for
        // the worker task.
        final String deviceId = new DeviceUuidFactory(this).getDeviceUuid();
        if ("请输入手机号码".equals(phone) || "".equals(phone)) {
            showEnsureDialog("请输入手机号码");
        } else if ("请输入验证码".equals(code) || "".equals(code)) {
            showEnsureDialog("请输入验证码");
        } else if (!policyState) {
            showEnsureDialog("请先阅读并同意条款");
        } else {
            showLoadingDialog("请稍后...");
            ActivityApplication app = new ActivityHelper(this).getApp();
            MicroApplicationContext microAppContext = app.getMicroApplicationContext();
            TaskScheduleService taskService =
                    (TaskScheduleService) microAppContext.findServiceByInterface(TaskScheduleService.class.getName());
            taskService.parallelExecute(new Runnable() {
                @Override
                public void run() {
                    // The login request combines the typed number and code, the push channel id,
                    // this app's version name and the oauth fields from the intent; platType A and
                    // loginType C are fixed values.
                    Login login = new Login();
                    login.loginName = phone;
                    login.deviceId = deviceId;
                    login.channelId = sp.getPushId();
                    login.platType = "A";
                    // getVersionName returns null when the package lookup fails, and that null
                    // goes into the request.
                    login.version = getVersionName();
                    login.oauthId = oauthId;
                    login.unionId = unionId;
                    login.randomCode = code;
                    login.oauthPlatType = oauthType;
                    login.loginType = "C";
                    MicroApplicationContext context =
                            LauncherApplicationAgent.getInstance().getMicroApplicationContext();
                    RpcService rpcService = (RpcService) context.findServiceByInterface(RpcService.class.getName());
                    NbsmtClient nbsmtClient = rpcService.getRpcProxy(NbsmtClient.class);
                    RpcInvokeContext mRpcInvokeContext = rpcService.getRpcInvokeContext(nbsmtClient);

                    mRpcInvokeContext.setTimeout(11000);

                    //设置token
                    BaseUtil.setNBPI_Token(mRpcInvokeContext, SigninActivity.this);
                    try {
                        LoginJsonPostReq loginJsonPostReq = new LoginJsonPostReq();
                        loginJsonPostReq._requestBody = login;
                        String result = nbsmtClient.loginJsonPost(loginJsonPostReq);
                        JsonReader reader = new JsonReader(new StringReader(result));
                        reader.setLenient(true);
                        Gson _gson = new GsonBuilder().disableHtmlEscaping().create();
                        // checkRandom is set before the CHECKRANDOM message is sent, since
                        // mHandler reads the field.
                        checkRandom = _gson.fromJson(reader, Map.class);

                        Message msg = new Message();
                        msg.what = CHECKRANDOM;
                        msg.obj = checkRandom;
                        mHandler.sendMessage(msg);
                        // the login response carries user tokens, so its body is not logged
                        Log.i("TAG", "login result received");
                    } catch (RpcException ex) {
                        // On an RPC failure only the loading dialog is dismissed; no message
                        // reaches mHandler, so neither the success branch nor the failure branch
                        // runs.
                        cancelLoadingDialog();
                        String errCode = "" + ex.getCode();
                        if (ex.isClientError()) {
                        } else {
                            String errMsg = ex.getMsg();
                        }
                    }
                }
            });
        }
    }

    /**
     * 获取当前程序的版本名
     */
    @Override
    public String getVersionName() {
        //获取packagemanager的实例
        PackageManager packageManager = getPackageManager();
        //getPackageName()是你当前类的包名，0代表是获取版本信息
        String version = null;
        try {
            // Flags value 0 requests the basic package info, which includes versionName.
            version = packageManager.getPackageInfo(getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // Returns null when this package cannot be found.
        return version;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unbinding after super.onDestroy sets the bound view fields to null, which is why the
        // handler's failure branch checks isDestroyed before using them.
        ButterKnife.unbind(this);
    }
}
