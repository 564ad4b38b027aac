/*
 * Screen where the user types a 4-digit SMS code sent to phoneNum, for one of four flows named by
 * the "type" intent extra: login, extraordinaryLogin, rePassword and bindPhone. onCreate asks a
 * background RPC for a code for that flow and starts a 60 s countdown on infotip, which can later
 * resend the code. An EditText with no visible cursor drives four digit boxes and four underlines
 * through smsTextArray and smsLineArray. Once four digits are in, the code either opens
 * PasswordReGetConfirmActivity or is posted on EventBus, and replies return through the two
 * @Subscribe handlers. RPC responses are stored in fields by worker threads and then shown on the
 * main thread through mHandler.
 */
package com.synelio.yysmy.ui.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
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
import com.synelio.yysmy.entity.LoginToSMS;
import com.synelio.yysmy.entity.MessageFromPasswordReGetConfirm;
import com.synelio.yysmy.entity.SMSToBindPhone;
import com.synelio.yysmy.entity.SMSToLogin;
import com.synelio.yysmy.rpc.model.CreateRandomCodeNew;
import com.synelio.yysmy.rpc.request.ApiLoginCreaterandomcodeforloginJsonPostReq;
import com.synelio.yysmy.rpc.request.ApiLoginCreaterandomcodeformodifypwdJsonPostReq;
import com.synelio.yysmy.rpc.request.ApiLoginCreaterandomcodeforoauthbindJsonPostReq;
import com.synelio.yysmy.ui.base.BaseNBPIActivity;
import com.synelio.yysmy.unionrpc.rpcinterface.NbsmtClient;
import com.synelio.repository.base.utils.AppStatusUtil;
import com.synelio.yysmy.utils.BaseUtil;

import java.io.StringReader;
import java.util.Map;

import org.greenrobot.eventbus.ThreadMode;

public class SMSLoginActivity extends BaseNBPIActivity {

    @Bind(R.id.infotip)
    TextView infotip;
    @Bind(R.id.input)
    EditText input;
    @Bind(R.id.sms_1_text)
    TextView sms_1_text;
    @Bind(R.id.sms_2_text)
    TextView sms_2_text;
    @Bind(R.id.sms_3_text)
    TextView sms_3_text;
    @Bind(R.id.sms_4_text)
    TextView sms_4_text;

    @Bind(R.id.sms_1_line)
    View sms_1_line;
    @Bind(R.id.sms_2_line)
    View sms_2_line;
    @Bind(R.id.sms_3_line)
    View sms_3_line;
    @Bind(R.id.sms_4_line)
    View sms_4_line;

    @Bind(R.id.smsloginPage_close)
    ImageView smsloginPage_close;

    //手机号码
    @Bind(R.id.phone)
    TextView phone;

    @Bind(R.id.errorTipFrame)
    LinearLayout errorTipFrame;
    @Bind(R.id.errorTip)
    TextView errorTip;
    @Bind(R.id.logTypeName)
    TextView logTypeName;
    @Bind(R.id.extraordinaryLoginTypeName)
    LinearLayout extraordinaryLoginTypeName;

    //获取验证码的的倒计时
    private LoginCountDownTimer myCountDownTimer = null;

    //从上一界面传过来的数据
    private String phoneNum;//手机号码
    /**
     * Compared case-insensitively in onCreate, in onTextChanged and in onClick. A null or
     * unrecognised value requests no code and starts no timer, and four digits then trigger
     * nothing.
     */
    private String type;//跳转到当前页面以后的正常登录还是密码重置判断标识，login——正常登录，rePassword——重置密码

    //正常登录时候的标识
    private final int SMSCODE_LOGIN = 1;
    //绑定手机时候的标识
    private final int SMSCODE_BINDPHONE = 2;

    /**
     * Underline colours as ARGB ints. The selected and unselected values are equal, so only
     * sms_errorLineColor, applied by showSmsLineAllError, shows a different colour.
     */
    private int sms_selectedLineColor = Color.parseColor("#ffcccccc");
    private int sms_unselectedLineColor = Color.parseColor("#ffcccccc");
    private int sms_errorLineColor = Color.parseColor("#ffff5e5e");

    /**
     * Filled in onCreate so that index i pairs digit box i with underline i. The length of 4
     * matches the input's length filter.
     */
    private TextView[] smsTextArray = null;
    private View[] smsLineArray = null;

    /**
     * Mirrors the input text after each change. It holds 0 to 4 digits and is read when the code
     * is forwarded.
     */
    private String smsContent = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_smslogin);
        //初始化注解器
        ButterKnife.bind(this);
        //注册eventbus的监听
        org.greenrobot.eventbus.EventBus.getDefault().register(this);
        // These arrays can only be built after ButterKnife.bind, because the fields are null
        // before it runs.
        smsTextArray = new TextView[]{sms_1_text, sms_2_text, sms_3_text, sms_4_text};
        smsLineArray = new View[]{sms_1_line, sms_2_line, sms_3_line, sms_4_line};
        //沉浸式
        AppStatusUtil.modifyStatusbarColor(this, headBackgroundGrayColor);

        //取到上一个界面传递过来的数据
        phoneNum = getIntent().getStringExtra("phoneNum");
        type = getIntent().getStringExtra("type");
        phone.setText(phoneNum);

        // Each recognised flow requests a code at once and starts the countdown. Only
        // extraordinaryLogin also swaps the title views.
        if ("login".equalsIgnoreCase(type)) {
            //调用获取短信验证码接口
            getSMSCodeForLogin();
            startCountDownTimer();
        } else if ("extraordinaryLogin".equalsIgnoreCase(type)) {
            logTypeName.setVisibility(View.GONE);
            extraordinaryLoginTypeName.setVisibility(View.VISIBLE);
            getSMSCodeForLogin();
            startCountDownTimer();
        } else if ("rePassword".equalsIgnoreCase(type)) {
            //调用忘记密码的获取短信验证码接
            getSMSCodeForRePassword();
            startCountDownTimer();
        } else if ("bindPhone".equalsIgnoreCase(type)) {
            getSMSCodeForBindPhone();
            startCountDownTimer();
        }

        //输入框监听
        input.setCursorVisible(false);
        // Digits only, and LengthFilter(4) keeps smsContent at four characters or fewer. The index
        // loops below depend on that, because the arrays have exactly four slots.
        input.setInputType(InputType.TYPE_CLASS_NUMBER);//设置输入框内容限制为数字类型
        input.setFilters(new InputFilter[]{new InputFilter.LengthFilter(4)});//设置最大输入的文字数
        input.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Every change redraws the boxes and underlines from scratch, so deleting a digit
                // needs no special handling.
                smsContent = s.toString();

                //短信验证码
                for (View view : smsLineArray) {
                    // All lines are first reset to the unselected colour, which also clears red
                    // lines left by showSmsLineAllError.
                    view.setBackgroundColor(sms_unselectedLineColor);
                }
                //第一个位置显示选中颜色
                smsLineArray[0].setBackgroundColor(sms_selectedLineColor);

                //短信验证码
                if (smsContent.length() == 4) {
                    // With four digits all four lines are highlighted. The strict < stops at index
                    // 3, because index 4 would fall past the end of the array.
                    for (int i = 0; i < smsContent.length(); i++) {
                        smsLineArray[i].setBackgroundColor(sms_selectedLineColor);
                    }
                } else if (smsContent.length() > 0) {
                    for (int i = 0; i <= smsContent.length(); i++) {
                        smsLineArray[i].setBackgroundColor(sms_selectedLineColor);
                    }
                }

                //短信验证码
                if (TextUtils.isEmpty(smsContent)) {
                    for (TextView textView : smsTextArray) {
                        textView.setText("");
                    }
                } else {
                    // Copies each digit into its box. With "37", box 0 shows 3 and box 1 shows 7.
                    for (int i = 0; i < smsContent.length(); i++) {
                        smsTextArray[i].setText(String.valueOf(smsContent.charAt(i)));
                    }
                    // Clears the boxes after the typed digits. With "37", i runs 2 and 3.
                    for (int i = smsContent.length(); i <= 3; i++) {
                        smsTextArray[i].setText("");
                    }
                }



                // Fires on any change that leaves exactly four digits, including one where a digit
                // was deleted and retyped.
                if (smsContent.length() == 4) {
                    if ("rePassword".equalsIgnoreCase(type)) {
                        //跳转到重置密码的第二个界面
                        Intent intent = new Intent(SMSLoginActivity.this, PasswordReGetConfirmActivity.class);
                        intent.putExtra("phoneNum", phoneNum);
                        intent.putExtra("smsCode", smsContent);
                        // This activity stays open after starting the next screen. It closes only
                        // when a MessageFromPasswordReGetConfirm close event arrives.
                        startActivity(intent);
                    } else if ("bindPhone".equalsIgnoreCase(type)) {
                        //点击绑定 传到url的请求绑定短信接口中去
                        SMSToBindPhone smsToBindPhone = new SMSToBindPhone();
                        smsToBindPhone.type = SMSToBindPhone.Type.getSMSCode;
                        smsToBindPhone.info = smsContent;
                        // The code goes out as the info of a getSMSCode event. Whatever happens
                        // next comes back through LoginToSMS events.
                        org.greenrobot.eventbus.EventBus.getDefault().post(smsToBindPhone);
                    } else if ("login".equalsIgnoreCase(type)) {
                        //加载登录
                        SMSToLogin smsToLogin = new SMSToLogin();
                        smsToLogin.type = SMSToLogin.Type.getSMSCode;
                        smsToLogin.info = smsContent;
                        org.greenrobot.eventbus.EventBus.getDefault().post(smsToLogin);
                    } else if ("extraordinaryLogin".equalsIgnoreCase(type)) {
                        //加载异常登录
                        SMSToLogin smsToLogin = new SMSToLogin();
                        smsToLogin.type = SMSToLogin.Type.getSMSCode;
                        smsToLogin.info = smsContent;
                        // Marks this as the extraordinaryLogin flow. Otherwise the event is the
                        // same as the one posted for login.
                        smsToLogin.isFromUnused = true;
                        org.greenrobot.eventbus.EventBus.getDefault().post(smsToLogin);
                    }
                }

                // The length filter makes this true on every change, so any edit hides the error
                // tip.
                if (smsContent.length() <= 4) {
                    errorTipFrame.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    /**
     * Paints all four underlines in the error colour. The next text change resets them.
     */
    public void showSmsLineAllError() {
        for (View view : smsLineArray) {
            view.setBackgroundColor(sms_errorLineColor);
        }
    }

    /**
     * 登录、忘记密码、绑定手机验证短信界面的EventBus监听器
     *
     * @param loginToSMS
     */
    @org.greenrobot.eventbus.Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetMessageFromLoginPage(LoginToSMS loginToSMS) {
        if (loginToSMS == null) {
            return;
        }
        // showDialog and dissDialog control the loading dialog. error shows info in the error tip
        // and turns every underline to the error colour. LoginSuccess and close both end the page
        // through onPageFinish.
        if (LoginToSMS.Type.showDialog == loginToSMS.type) {
            showLoadingDialog(loginToSMS.info);
        } else if (LoginToSMS.Type.dissDialog == loginToSMS.type) {
            cancelLoadingDialog();
        } else if (LoginToSMS.Type.error == loginToSMS.type) {
            errorTip.setText(loginToSMS.info);
            errorTipFrame.setVisibility(View.VISIBLE);
            showSmsLineAllError();
        } else if (LoginToSMS.Type.LoginSuccess == loginToSMS.type) {
            // The toast appears only when the success event carries a non-empty message.
            if (!TextUtils.isEmpty(loginToSMS.info)) {
                Toast.makeText(this, loginToSMS.info, Toast.LENGTH_SHORT).show();
            }
            onPageFinish();
        } else if (LoginToSMS.Type.close == loginToSMS.type) {
            onPageFinish();
        }
    }

    /**
     * 重置密码第二个界面的onGetMessageFromPasswordReGetConfirmPage监听器
     *
     * @param messageFromPasswordReGetConfirm
     */
    @org.greenrobot.eventbus.Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetMessageFromPasswordReGetConfirmPage(MessageFromPasswordReGetConfirm messageFromPasswordReGetConfirm) {
        if (messageFromPasswordReGetConfirm == null) {
            return;
        }
        // Only a close event is handled, so the second reset-password screen can end this page
        // too.
        if (MessageFromPasswordReGetConfirm.Type.close == messageFromPasswordReGetConfirm.type) {
            onPageFinish();
        }
    }

    /**
     * Counts down 60000 ms in 1000 ms steps, which is 60 ticks, and hands infotip to the timer.
     * onDestroy cancels it.
     */
    private void startCountDownTimer() {
        //60s，每次减一，减到零的时候可以获取验证码
        myCountDownTimer = new LoginCountDownTimer(60000, 1000, infotip);
        myCountDownTimer.start();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so returning to the page gives the input focus and shows the
        // keyboard again. onPause hides the keyboard.
        input.setFocusable(true);
        input.setFocusableInTouchMode(true);
        input.requestFocus();
        showSoftKeyboard(input);
    }

    @Override
    protected void onPause() {
        super.onPause();
        hiddenSoftKeyboard();
    }

    @Override
    protected void onDestroy() {
        // The timer is cancelled before the activity is torn down, so no later tick reaches
        // infotip.
        if (myCountDownTimer != null) {
            myCountDownTimer.cancel();
        }
        super.onDestroy();
        // Unregistering stops the two @Subscribe handlers from receiving events after destruction.
        org.greenrobot.eventbus.EventBus.getDefault().unregister(this);
    }

    @OnClick({R.id.smsloginPage_close, R.id.infotip})
    public void onClick(View view) {
        switch (view.getId()) {
            //关闭当前页面
            case R.id.smsloginPage_close:
                onPageFinish();
                break;
            //再次获取验证码
            case R.id.infotip:
                // A resend goes ahead only while infotip is clickable. It restarts the existing
                // timer instead of creating a new one, clears the error tip and repeats the
                // request for the current type.
                if (infotip.isClickable()) {
                    myCountDownTimer.start();
                    //错误提示消失
                    errorTipFrame.setVisibility(View.GONE);
                    //重新获取短信验证码
                    if ("login".equalsIgnoreCase(type) || "extraordinaryLogin".equalsIgnoreCase(type)) {
                        getSMSCodeForLogin();
                    } else if ("rePassword".equalsIgnoreCase(type)) {
                        getSMSCodeForRePassword();
                    } else if ("bindPhone".equalsIgnoreCase(type)) {
                        getSMSCodeForBindPhone();
                    }
                }
                break;
        }
    }

    /**
     * Posts dissAllDialog before finishing so that the subscriber which posted showDialog events
     * can dismiss its dialogs. Every close path goes through here.
     */
    public void onPageFinish() {
        SMSToLogin smsToLogin = new SMSToLogin();
        smsToLogin.type = SMSToLogin.Type.dissAllDialog;
        org.greenrobot.eventbus.EventBus.getDefault().post(smsToLogin);
        finish();
    }

    /**
     * 处理获取短信验证码接口的返回结果
     */
    private Handler mHandler = new Handler() {
        // The Handler is created while the activity object is constructed, so it is bound to that
        // thread's Looper and this runs on the main thread. It reads the stored result field
        // rather than msg.obj.
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case SMSCODE_LOGIN:
                    showSMSCodeCallbackInfo(smscodeLoginInfo);
                    break;

                case SMSCODE_BINDPHONE:
                    showSMSCodeCallbackInfo(smscodeBindphoneInfo);
                    break;
            }
        }
    };

    /**
     * Always cancels the loading dialog first. A null map changes nothing else. When success is
     * true the input gets focus; otherwise the message is shown with the error-coloured lines. If
     * message is absent, the concatenation shows the text "null".
     */
    private void showSMSCodeCallbackInfo(Map<String, Object> infoMap) {
        cancelLoadingDialog();
        if (infoMap != null) {
            if ((Boolean) (infoMap.get("success"))) {
                input.requestFocus();
            } else {
                errorTip.setText(infoMap.get("message") + "");
                errorTipFrame.setVisibility(View.VISIBLE);
                showSmsLineAllError();
            }
        }
    }

    /**
     * 获取短信验证码接口的调用 正常登录时调
     */
    Map<String, Object> smscodeLoginInfo;

    /**
     * Copies phoneNum into a final local, then runs the request on the TaskScheduleService
     * parallel pool, off the main thread. The worker fetches the RPC proxy, sets an 11000 ms
     * timeout and attaches the token through BaseUtil.setNBPI_Token. It then parses the reply and
     * hands it to mHandler. Both login flows use it.
     */
    private void getSMSCodeForLogin() {
        final String phone = phoneNum;
        final ActivityApplication app = new ActivityHelper(this).getApp();
        final MicroApplicationContext microAppContext = app.getMicroApplicationContext();
        TaskScheduleService taskService = microAppContext.findServiceByInterface(TaskScheduleService.class.getName());
        // parallel task
        taskService.parallelExecute(
                new Runnable() {
                    @Override
                    public void run() {
                        CreateRandomCodeNew createRandomCodeNew = new CreateRandomCodeNew();
                        createRandomCodeNew.inputPhone = phone;
                        // do some time_consuming task here
                        MicroApplicationContext microAppContext = LauncherApplicationAgent.getInstance().getMicroApplicationContext();
                        RpcService rpcService = microAppContext.findServiceByInterface(RpcService.class.getName());
                        NbsmtClient nbsmtClient = rpcService.getRpcProxy(NbsmtClient.class);
                        RpcInvokeContext mRpcInvokeContext = rpcService.getRpcInvokeContext(nbsmtClient);
                        //设置超时
                        mRpcInvokeContext.setTimeout(11000);

                        BaseUtil.setNBPI_Token(mRpcInvokeContext, SMSLoginActivity.this);

                        try {
                            ApiLoginCreaterandomcodeforloginJsonPostReq createrandomcodenewJsonPostReq = new ApiLoginCreaterandomcodeforloginJsonPostReq();
                            createrandomcodenewJsonPostReq._requestBody = createRandomCodeNew;
                            String result = nbsmtClient.apiLoginCreaterandomcodeforloginJsonPost(createrandomcodenewJsonPostReq);

                            // The lenient reader lets Gson accept loosely formatted JSON. Parsing
                            // into Map.class turns JSON booleans into Boolean, which is what
                            // showSMSCodeCallbackInfo casts success to.
                            JsonReader reader = new JsonReader(new StringReader(result));
                            reader.setLenient(true);
                            Gson gson = new GsonBuilder().disableHtmlEscaping().create();
                            // This field is written on the worker thread and read by mHandler on
                            // the main thread once the message below is delivered.
                            smscodeLoginInfo = gson.fromJson(reader, Map.class);
                            Message msg = new Message();
                            msg.what = SMSCODE_LOGIN;
                            msg.obj = smscodeLoginInfo;
                            mHandler.sendMessage(msg);
                            Log.i("TAG", "result: " + result);
                        } catch (RpcException ex) {
                            cancelLoadingDialog();
                            //通讯错误码
                            ex.getCode();
                            if (!ex.isClientError()) {
                                //获取后台错误原因
                                ex.getMsg();
                            }
                        }
                    }
                }
        );
    }

    /**
     * 忘记密码获取短信验证码接口
     * /api/login/createrandomcodeformodifypwd
     */
    private void getSMSCodeForRePassword() {
        // Follows the same background RPC steps as getSMSCodeForLogin but calls the
        // modify-password endpoint. It reads phoneNum directly on the worker thread.
        final ActivityApplication app = new ActivityHelper(this).getApp();
        MicroApplicationContext microAppContext = app.getMicroApplicationContext();
        TaskScheduleService taskService = microAppContext.findServiceByInterface(TaskScheduleService.class.getName());
        // parallel task
        taskService.parallelExecute(
                new Runnable() {
                    @Override
                    public void run() {
                        CreateRandomCodeNew randomCodeNew = new CreateRandomCodeNew();
                        randomCodeNew.inputPhone = phoneNum;
                        // do some time_consuming task here
                        MicroApplicationContext microAppContext = LauncherApplicationAgent.getInstance().getMicroApplicationContext();
                        RpcService rpcService = microAppContext.findServiceByInterface(RpcService.class.getName());
                        NbsmtClient nbsmtClient = rpcService.getRpcProxy(NbsmtClient.class);
                        RpcInvokeContext mRpcInvokeContext = rpcService.getRpcInvokeContext(nbsmtClient);
                        //设置超时
                        mRpcInvokeContext.setTimeout(11000);

                        BaseUtil.setNBPI_Token(mRpcInvokeContext, SMSLoginActivity.this);

                        try {
                            ApiLoginCreaterandomcodeformodifypwdJsonPostReq modifylogin = new ApiLoginCreaterandomcodeformodifypwdJsonPostReq();
                            modifylogin._requestBody = randomCodeNew;
                            // The response is only logged. Unlike the login and bind calls, it
                            // reaches neither mHandler nor the error tip.
                            String result = nbsmtClient.apiLoginCreaterandomcodeformodifypwdJsonPost(modifylogin);
                            Log.i("TAG", "result: " + result);
                        } catch (RpcException ex) {
                            cancelLoadingDialog();
                            //通讯错误码
                            ex.getCode();
                            if (!ex.isClientError()) {
                                //获取后台错误原因
                                ex.getMsg();
                            }
                        }
                    }
                }
        );
    }

    /**
     * 获取短信验证码接口的调用 url请求绑定短信时调
     */
    Map<String, Object> smscodeBindphoneInfo;

    /**
     * Follows the same background RPC steps as getSMSCodeForLogin but calls the oauth-bind
     * endpoint. Its result travels through smscodeBindphoneInfo and the SMSCODE_BINDPHONE message.
     */
    private void getSMSCodeForBindPhone() {
        final ActivityApplication app = new ActivityHelper(this).getApp();
        MicroApplicationContext microAppContext = app.getMicroApplicationContext();
        TaskScheduleService taskService = microAppContext.findServiceByInterface(TaskScheduleService.class.getName());
        // parallel task
        taskService.parallelExecute(
                new Runnable() {
                    @Override
                    public void run() {
                        CreateRandomCodeNew createRandomCodeNew = new CreateRandomCodeNew();
                        createRandomCodeNew.inputPhone = phoneNum;
                        // do some time_consuming task here
                        MicroApplicationContext microAppContext = LauncherApplicationAgent.getInstance().getMicroApplicationContext();
                        RpcService rpcService = microAppContext.findServiceByInterface(RpcService.class.getName());
                        NbsmtClient nbsmtClient = rpcService.getRpcProxy(NbsmtClient.class);
                        RpcInvokeContext mRpcInvokeContext = rpcService.getRpcInvokeContext(nbsmtClient);
                        //设置超时
                        mRpcInvokeContext.setTimeout(11000);

                        // The token is attached with setNBPI_Token2 here, whereas the other two
                        // requests use setNBPI_Token.
                        BaseUtil.setNBPI_Token2(mRpcInvokeContext, SMSLoginActivity.this);

                        try {
                            ApiLoginCreaterandomcodeforoauthbindJsonPostReq createrandomcodenewJsonPostReq = new ApiLoginCreaterandomcodeforoauthbindJsonPostReq();
                            createrandomcodenewJsonPostReq._requestBody = createRandomCodeNew;
                            String result = nbsmtClient.apiLoginCreaterandomcodeforoauthbindJsonPost(createrandomcodenewJsonPostReq);

                            JsonReader reader = new JsonReader(new StringReader(result));
                            reader.setLenient(true);
                            Gson gson = new GsonBuilder().disableHtmlEscaping().create();
                            // This field is written on the worker thread and read on the main
                            // thread when mHandler handles SMSCODE_BINDPHONE.
                            smscodeBindphoneInfo = gson.fromJson(reader, Map.class);
                            Message msg = new Message();
                            msg.what = SMSCODE_BINDPHONE;
                            msg.obj = smscodeBindphoneInfo;
                            mHandler.sendMessage(msg);
                            Log.i("TAG", "result: " + result);
                        } catch (RpcException ex) {
                            cancelLoadingDialog();
                            //通讯错误码
                            ex.getCode();
                            if (!ex.isClientError()) {
                                //获取后台错误原因
                                ex.getMsg();
                            }
                        }
                    }
                }
        );
    }
}
