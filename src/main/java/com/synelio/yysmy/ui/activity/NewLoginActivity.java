/*
 * Login screen that sends either an SMS-code login ("C") or an MD5 password login ("P") through
 * the NbsmtClient RPC proxy on a TaskScheduleService worker. The parsed reply is handled on
 * mHandler on the main thread, and the worker and handler pass it through the shared loginInfo and
 * alipaySign fields plus a message code. On success, saveLoginInfo copies the result map into
 * UserSp, clears ItemSp caches and sets MockLauncherApplicationAgent statics; onLoginSuccess then
 * returns the result and closes. QQ and WeChat authorise through UMShareAPI, and Alipay through a
 * server-signed string and AuthTask. All three end in openBindPhone, whose result onActivityResult
 * passes on.
 */
package com.synelio.yysmy.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.InputType;
import android.text.TextUtils;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alipay.mobile.common.logging.util.MD5Util;
import com.alipay.mobile.common.rpc.RpcException;
import com.alipay.mobile.common.rpc.RpcInvokeContext;
import com.alipay.mobile.framework.LauncherApplicationAgent;
import com.alipay.mobile.framework.MicroApplicationContext;
import com.alipay.mobile.framework.app.ActivityApplication;
import com.alipay.mobile.framework.app.ui.ActivityHelper;
import com.alipay.mobile.framework.service.common.RpcService;
import com.alipay.mobile.framework.service.common.TaskScheduleService;
import com.alipay.sdk.app.AuthTask;
import com.citylinkdata.citylib.base.CLConfigure;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.stream.JsonReader;
import com.synelio.yysmy.R;
import com.synelio.yysmy.entity.SMSToLogin;
import com.synelio.yysmy.entity.UserInfo;
import com.synelio.yysmy.rpc.UserHttpManager;
import com.synelio.yysmy.rpc.model.AlipayGetSign;
import com.synelio.yysmy.rpc.model.Login;
import com.synelio.yysmy.rpc.request.ApiAlipayGetsignJsonPostReq;
import com.synelio.yysmy.rpc.request.LoginJsonPostReq;
import com.synelio.yysmy.ui.adpter.LoginHistoryAdpter;
import com.synelio.yysmy.ui.base.BaseNBPIActivity;
import com.synelio.yysmy.ui.base.MockLauncherApplicationAgent;
import com.synelio.yysmy.ui.widget.edittext.EditTextBlueWithDel;
import com.synelio.yysmy.ui.widget.edittext.EditTextWithDelInterface;
import com.synelio.yysmy.unionrpc.rpcinterface.NbsmtClient;
import com.synelio.repository.base.utils.AppStatusUtil;
import com.synelio.yysmy.utils.AuthResult;
import com.synelio.yysmy.utils.BaseUtil;
import com.synelio.yysmy.utils.DeviceUuidFactory;
import com.synelio.yysmy.utils.ItemSp;
import com.synelio.yysmy.utils.StringUtils2;
import com.synelio.yysmy.utils.UserSp;
import com.synelio.yysmy.utils.VerifyUtil;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.io.StringReader;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 登录页：验证码登录（默认）和密码登录两种方式，以及 QQ、微信、支付宝授权后绑定手机号登录。
 * <p>
 * The SMS code itself is requested and typed on SMSLoginActivity (type "login"), which posts the
 * four digits back as an SMSToLogin event; this page then sends the login request and reports the
 * outcome to the SMS page with LoginToSMS events. A successful login stores the user in UserSp and
 * MockLauncherApplicationAgent and returns result code 38 with "userName" and "isLogin" to a caller
 * that started this page for a result (the My tab, the card recharge screen).
 */
public class NewLoginActivity extends BaseNBPIActivity {

    /**
     * Custom edit text with a delete control; its text is read through getEditTextString, and that
     * value is both the input to the phone check and the loginName sent.
     */
    @Bind(R.id.edit_username)
    EditTextBlueWithDel username;
    @Bind(R.id.edit_password)
    EditTextBlueWithDel password;
    @Bind(R.id.login_btn_qq)
    ImageView loginBtnQQ;
    @Bind(R.id.login_btn_wx)
    ImageView loginBtnWx;
    @Bind(R.id.login_btn_zfb)
    ImageView loginBtnZfb;
    //密码登录/验证码登录切换
    @Bind(R.id.login_usepassword)
    TextView login_usepassword;
    //用户协议
    @Bind(R.id.ll_login_protocol)
    LinearLayout ll_login_protocol;
    @Bind(R.id.login_protocol_check)
    CheckBox login_protocol_check;
    @Bind(R.id.login_protocol)
    TextView login_protocol;
    //获取验证码/登录按钮
    @Bind(R.id.log_login_btn)
    TextView log_login_btn;
    @Bind(R.id.passowordFrame)
    LinearLayout passowordFrame;
    //当前登录方式名称
    @Bind(R.id.logTypeName)
    TextView logTypeName;
    @Bind(R.id.title)
    TextView title;
    //忘记密码
    @Bind(R.id.passwordReget)
    TextView passwordReget;
    @Bind(R.id.user_name_error)
    LinearLayout user_name_error;
    @Bind(R.id.password_error)
    LinearLayout password_error;
    @Bind(R.id.tag86)
    TextView tag86;
    @Bind(R.id.password_error_tip)
    TextView password_error_tip;
    @Bind(R.id.user_name_error_line)
    View user_name_error_line;
    @Bind(R.id.password_error_line)
    View password_error_line;
    @Bind(R.id.globalContainer)
    RelativeLayout globalContainer;
    @Bind(R.id.login_close)
    RelativeLayout login_close;

    /**
     * Handler message codes. They only need to differ from each other; UserHttpManager's own codes
     * (userInfoMation) arrive on the same handler and fall through the switch.
     */
    private final int LOGIN_SMSCODE = 2457;
    private final int LOGIN_PASSWORD = 2458;
    /**
     * ALIPAYSIGN and SDK_AUTH_FLAG are the two steps of the Alipay path: the server's sign reply,
     * then the SDK's auth result.
     */
    private final int ALIPAYSIGN = 260;
    private static final int SDK_AUTH_FLAG = 261;

    //绑定手机号页面的请求码，成功时返回 38
    private final int REQUEST_BINDPHONE = 0x301;
    /**
     * Used as this page's own result code and also expected back from BindPhoneNumberActivity, so
     * a caller sees the same value from either path.
     */
    private final int RESULT_LOGIN = 38;

    /**
     * Underline colours: red while an error shows, light grey otherwise; both are parsed once in
     * onCreate.
     */
    private int warningLineColor;
    private int normalLineColor;

    /**
     * false: 验证码登录（默认），true: 密码登录
     */
    private boolean isPasswordLogin = false;

    //从哪个页面进入登录页，citylm 登录后进入城市联盟页面
    private String cmfrom;

    /**
     * Kept for the auth listener toasts, which run inside anonymous classes.
     */
    private Context context;
    private UserSp sp;
    private ItemSp itemsp;
    /**
     * Built with mHandler, so its userInfoMation reply arrives on that handler too.
     */
    private UserHttpManager manager;

    /**
     * Obtained in onCreate; onActivityResult looks it up again statically.
     */
    private UMShareAPI mShareAPI = null;
    /**
     * These three are filled by the QQ/WeChat profile callback or the Alipay result, then sent as
     * extras to the bind-phone page; unionId is reset to empty for QQ and Alipay.
     */
    private String oauthId = "";//第三方平台用户Id
    private String unionId = "";//微信 unionId
    private String oauthType = "";//第三方登录类型

    /**
     * Written by the worker thread before the message is sent; the handler reads these fields.
     */
    Map<String, Object> loginInfo;
    JSONObject alipaySign;

    /**
     * Created on the first history tap and reused; later taps only swap the adapter's records.
     */
    private PopupWindow historyWindow;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_newlogin);
        // Binding must follow setContentView because it looks up views in the inflated layout; the
        // EventBus registration after it is paired with the unregister in onDestroy.
        ButterKnife.bind(this);
        // 验证码页面通过 EventBus 把验证码传回来
        EventBus.getDefault().register(this);
        AppStatusUtil.modifyStatusbarColor(this, headBackgroundGrayColor);
        warningLineColor = Color.parseColor("#FF5E5E");
        normalLineColor = Color.parseColor("#ffdddddd");
        context = this;
        sp = new UserSp(this);
        itemsp = new ItemSp(this);
        manager = new UserHttpManager(this, mHandler);
        mShareAPI = UMShareAPI.get(this);
        // Null unless the caller passed the extra; only "citylm" changes what happens after login.
        cmfrom = getIntent().getStringExtra("cmfrom");
        // initView ends with switchLoginType(false), which sets SMS-code mode and the first button
        // state.
        initView();
    }

    private void initView() {
        username.setTextSize(16);
        // Phone numbers are capped at 11 digits; the button follows the length.
        username.setEditLength(11);
        username.setHint("请输入手机号");
        username.setEditTextInputType(InputType.TYPE_CLASS_NUMBER);
        password.setTextSize(16);
        // The password field accepts up to 16 characters.
        password.setEditLength(16);
        password.setHint("请输入密码");
        // Masks the typed characters; the plain text is what loginByPassword hashes.
        password.getEditText().setTransformationMethod(PasswordTransformationMethod.getInstance());
        EditTextWithDelInterface textChangedListener = new EditTextWithDelInterface() {
            @Override
            public void onTextChanged() {
            }

            @Override
            public void onAfterChanged(String arg0) {
                // Any edit clears the previous error and re-evaluates the button.
                hideErrorInfo();
                setLoginButtonStatus();
            }
        };
        username.setOnTextChangedListener(textChangedListener);
        password.setOnTextChangedListener(textChangedListener);
        tag86.setText("+86");
        login_protocol.setText("《市民云软件许可及服务协议》");
        // The agreement starts unchecked, so any login attempt before the user ticks it stops at
        // checkProtocol's dialog.
        login_protocol_check.setChecked(false);
        switchLoginType(false);
    }

    /**
     * 切换登录方式：验证码登录时隐藏密码框和忘记密码
     */
    private void switchLoginType(boolean usePassword) {
        // The mode flag must be set before setLoginButtonStatus below, which reads it to decide
        // whether a password is required.
        isPasswordLogin = usePassword;
        hideErrorInfo();
        if (usePassword) {
            passowordFrame.setVisibility(View.VISIBLE);
            passwordReget.setVisibility(View.VISIBLE);
            logTypeName.setText("密码登录");
            login_usepassword.setText("验证码登录");
            log_login_btn.setText("登录");
        } else {
            passowordFrame.setVisibility(View.GONE);
            passwordReget.setVisibility(View.GONE);
            logTypeName.setText("验证码登录");
            login_usepassword.setText("密码登录");
            log_login_btn.setText("获取验证码");
        }
        // Re-evaluated because switching to password mode can disable a button that was enabled by
        // the number alone.
        setLoginButtonStatus();
    }

    /**
     * The button is clickable with an 11-character number, and in password mode also a non-empty
     * password. Enabled and clickable are kept in step because onClick checks isClickable.
     */
    private void setLoginButtonStatus() {
        // Example: an 11-character number in code mode enables the button; in password mode the
        // same number with an empty password disables it, and a 10-character number disables it in
        // either mode.
        boolean canclick = username.getEditTextString().length() == 11
                && (!isPasswordLogin || !TextUtils.isEmpty(password.getEditTextString()));
        if (canclick) {
            log_login_btn.setBackgroundResource(R.drawable.new_btn_checked);
        } else {
            log_login_btn.setBackgroundResource(R.drawable.new_btn_unchecked);
        }
        log_login_btn.setEnabled(canclick);
        log_login_btn.setClickable(canclick);
    }

    private void hideErrorInfo() {
        // INVISIBLE rather than GONE keeps the error rows' space, so the layout does not jump when
        // an error appears.
        user_name_error.setVisibility(View.INVISIBLE);
        user_name_error_line.setBackgroundColor(normalLineColor);
        password_error.setVisibility(View.INVISIBLE);
        password_error_line.setBackgroundColor(normalLineColor);
    }

    /**
     * 手机号格式错误提示
     */
    private void showUserNameError() {
        user_name_error.setVisibility(View.VISIBLE);
        // Runs the base class's warning-line animation across the underline's current width in the
        // red colour, with 500 as the last argument.
        showWarnningInfoLineAnimation(user_name_error_line, 0, user_name_error_line.getWidth(), warningLineColor, 500);
    }

    /**
     * 密码登录失败提示（服务端返回的原因）
     */
    private void showPasswordError(String tip) {
        // Also used for network and server errors from password requests, not only for a wrong
        // password.
        password_error_tip.setText(tip);
        password_error.setVisibility(View.VISIBLE);
        showWarnningInfoLineAnimation(password_error_line, 0, password_error_line.getWidth(), warningLineColor, 500);
    }

    /**
     * 用户协议勾选检查。Every way of logging in (code, password, third party) passes this gate.
     */
    private boolean checkProtocol() {
        if (!login_protocol_check.isChecked()) {
            hiddenSoftKeyboard();
            showEnsureDialog("请先阅读并同意条款");
            return false;
        }
        return true;
    }

    @OnClick({R.id.login_btn_qq, R.id.login_btn_wx, R.id.login_btn_zfb, R.id.login_usepassword, R.id.ll_login_protocol,
            R.id.login_protocol, R.id.log_login_btn, R.id.title, R.id.passwordReget, R.id.loginPage_close, R.id.login_history})
    public void onClick(View view) {
        switch (view.getId()) {
            //关闭登录页
            case R.id.loginPage_close:
                finish();
                break;
            case R.id.title:
                hiddenSoftKeyboard();
                break;
            case R.id.login_usepassword:
                // Toggles the mode; switchLoginType also clears errors and re-checks the button.
                switchLoginType(!isPasswordLogin);
                break;
            // The row toggles the checkbox, which has no listener of its own.
            case R.id.ll_login_protocol:
                login_protocol_check.setChecked(!login_protocol_check.isChecked());
                break;
            case R.id.login_protocol:
                // Opens the license page bundled in the app's assets.
                showOpenDialog("file:///android_asset/software_license_agreement.html", "市民云软件许可及服务协议");
                break;
            case R.id.log_login_btn:
                // Checks run in order: number format, then agreement, then mode, so an invalid
                // number is flagged before the agreement dialog can show.
                if (log_login_btn.isClickable()) {
                    hideErrorInfo();
                    // Eleven digits can still be an invalid number.
                    if (!VerifyUtil.checkMobileNO(username.getEditTextString())) {
                        showUserNameError();
                        return;
                    }
                    if (!checkProtocol()) {
                        return;
                    }
                    if (isPasswordLogin) {
                        loginByPassword();
                    } else {
                        // 跳转到验证码页面，由其获取并输入验证码
                        Intent intent = new Intent(this, SMSLoginActivity.class);
                        intent.putExtra("phoneNum", username.getEditTextString());
                        intent.putExtra("type", "login");
                        // Nothing is sent here; the login request starts only when the SMS page
                        // posts the code back to onGetMessageFromSMSPage.
                        startActivity(intent);
                    }
                }
                break;
            //忘记密码
            case R.id.passwordReget:
                Intent intent_reget = new Intent(this, PasswordReGetActivity.class);
                // Pre-fills the reset page with whatever is typed, even a partial number.
                intent_reget.putExtra("phoneNum", username.getEditTextString());
                startActivity(intent_reget);
                break;
            case R.id.login_history:
                showLoginHistory();
                break;
            case R.id.login_btn_qq:
                if (checkProtocol()) {
                    // QQ and WeChat share umAuthListener; its onComplete fetches the profile, and
                    // the profile listener picks the ids by platform.
                    mShareAPI.doOauthVerify(this, SHARE_MEDIA.QQ, umAuthListener);
                }
                break;
            case R.id.login_btn_wx:
                if (checkProtocol()) {
                    mShareAPI.doOauthVerify(this, SHARE_MEDIA.WEIXIN, umAuthListener);
                }
                break;
            case R.id.login_btn_zfb:
                if (checkProtocol()) {
                    // Alipay needs a server-signed auth string first; the SDK starts only after
                    // the ALIPAYSIGN reply.
                    getAlipaySign();
                }
                break;
        }
    }

    /**
     * 历史登录帐号。The stored list is ';'-joined, newest first; picking one fills the phone field.
     */
    private void showLoginHistory() {
        String listLoginAccount = sp.getListLoginAccount();
        // With no stored history, the tap does nothing.
        if (StringUtils2.isNull(listLoginAccount)) {
            return;
        }
        // Example: a stored "a;b" gives two rows, in that order.
        final String[] accounts = listLoginAccount.split(";");
        if (historyWindow == null) {
            ListView listView = new ListView(this);
            listView.setBackgroundColor(Color.WHITE);
            listView.setAdapter(new LoginHistoryAdpter(this, accounts));
            historyWindow = new PopupWindow(listView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
            // A background lets a touch outside close the focusable popup.
            historyWindow.setBackgroundDrawable(new ColorDrawable());
        } else {
            ((LoginHistoryAdpter) ((ListView) historyWindow.getContentView()).getAdapter()).setRecords(accounts);
        }
        ((ListView) historyWindow.getContentView()).setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The listener is set on every show, so it reads the accounts array from this
                // call, which matches the records just given to the adapter.
                username.setText(accounts[position]);
                historyWindow.dismiss();
            }
        });
        // Shows the popup below the phone field.
        historyWindow.showAsDropDown(username);
    }

    /**
     * 保存历史登录帐号：去掉重复的后放在最前面
     */
    private void saveLoginHistory(String loginName) {
        if (StringUtils2.isNull(loginName)) {
            return;
        }
        // Starts with the new name so it comes first. Example: a stored "b;a;c" and a login of "a"
        // give "a;b;c"; empty entries from stray separators are dropped.
        StringBuilder accounts = new StringBuilder(loginName);
        String listLoginAccount = sp.getListLoginAccount();
        if (!StringUtils2.isNull(listLoginAccount)) {
            for (String account : listLoginAccount.split(";")) {
                if (!TextUtils.isEmpty(account) && !account.equals(loginName)) {
                    accounts.append(";").append(account);
                }
            }
        }
        // The whole rebuilt list replaces the stored one.
        sp.setListLoginAccount(accounts.toString());
    }

    /**
     * 验证码页面的EventBus监听器：收到4位验证码后发起登录
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetMessageFromSMSPage(SMSToLogin smsToLogin) {
        // SMSToLogin types other than the two handled below are ignored.
        if (smsToLogin == null) {
            return;
        }
        if (SMSToLogin.Type.getSMSCode == smsToLogin.type) {
            // info holds the code typed on the SMS page.
            loginBySMSCode(smsToLogin.info);
        } else if (SMSToLogin.Type.dissAllDialog == smsToLogin.type) {
            // A dismiss event closes any loading dialog this page shows.
            cancelLoadingDialog();
        }
    }

    /**
     * 验证码登录 loginType "C"
     */
    private void loginBySMSCode(String smsCode) {
        Login login = newLogin();
        // Code mode sends randomCode and leaves password unset.
        login.randomCode = smsCode;
        login.loginType = "C";
        // The loading dialog is shown on the SMS page, which is in front, not on this one.
        sendShowDialogMessageToSMS("请稍后...");
        requestLogin(login, LOGIN_SMSCODE);
    }

    /**
     * 密码登录 loginType "P"，密码以 MD5 上送
     */
    private void loginByPassword() {
        Login login = newLogin();
        // Only the MD5 digest of the typed password is sent.
        login.password = MD5Util.encrypt(password.getEditTextString());
        login.loginType = "P";
        hiddenSoftKeyboard();
        showLoadingDialog("登录中...");
        // The message code tells the handler and the error path which screen reports the outcome.
        requestLogin(login, LOGIN_PASSWORD);
    }

    /**
     * The common request fields, read on the main thread before the task is queued.
     */
    private Login newLogin() {
        Login login = new Login();
        login.loginName = username.getEditTextString();
        // Every login carries the device id from DeviceUuidFactory and channelId from the push id
        // saved in UserSp.
        login.deviceId = new DeviceUuidFactory(this).getDeviceUuid();
        login.channelId = sp.getPushId();
        login.platType = "A";
        login.version = getVersionName();
        return login;
    }

    private void requestLogin(final Login login, final int what) {
        // The task service comes from this activity's micro-application context, while the worker
        // looks up RpcService through the launcher agent.
        ActivityApplication app = new ActivityHelper(this).getApp();
        MicroApplicationContext microAppContext = app.getMicroApplicationContext();
        TaskScheduleService taskService = (TaskScheduleService) microAppContext.
                findServiceByInterface(TaskScheduleService.class.getName());
        // Runs the RPC off the main thread; all view changes go back through mHandler.
        taskService.parallelExecute(new Runnable() {
            public void run() {
                MicroApplicationContext microAppContext = LauncherApplicationAgent.getInstance().getMicroApplicationContext();
                RpcService rpcService = (RpcService) microAppContext.findServiceByInterface(RpcService.class.getName());
                NbsmtClient nbsmtClient = rpcService.getRpcProxy(NbsmtClient.class);
                RpcInvokeContext mRpcInvokeContext = rpcService.getRpcInvokeContext(nbsmtClient);
                //设置超时
                mRpcInvokeContext.setTimeout(11000);
                // Attaches the stored token to this call's context before the request.
                BaseUtil.setNBPI_Token(mRpcInvokeContext, NewLoginActivity.this);
                try {
                    LoginJsonPostReq loginJsonPostReq = new LoginJsonPostReq();
                    loginJsonPostReq._requestBody = login;
                    // Blocking call; it returns the raw JSON text or throws RpcException, which
                    // the catch turns into a tip.
                    String response = nbsmtClient.loginJsonPost(loginJsonPostReq);
                    JsonReader reader = new JsonReader(new StringReader(response));
                    // Lenient mode accepts JSON that strict parsing would reject.
                    reader.setLenient(true);
                    Gson gson = new GsonBuilder().disableHtmlEscaping().create();
                    // Gson reads JSON numbers in an untyped Map as Double.
                    loginInfo = gson.fromJson(reader, Map.class);
                    Message msg = new Message();
                    msg.what = what;
                    // The same map is also in loginInfo, which is what the handler actually reads.
                    msg.obj = loginInfo;
                    mHandler.sendMessage(msg);
                    // the login response carries user tokens, so its body is not logged
                    Log.i("TAG", "login result received");
                } catch (RpcException ex) {
                    // Closes this page's dialog, which password mode shows; in code mode the next
                    // lines also close the SMS page's dialog.
                    cancelLoadingDialog();
                    // 验证码页面的加载框也要关闭
                    if (what == LOGIN_SMSCODE) {
                        sendDissDialogMessageToSMS();
                    }
                    // Computed on the worker, then posted, so the views change on the main thread.
                    final String tip = errorTip(ex);
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (what == LOGIN_SMSCODE) {
                                sendErrorMessageToSMS(tip);
                            } else {
                                showPasswordError(tip);
                            }
                        }
                    });
                }
            }
        });
    }

    /**
     * Example: a server-side exception with a message shows that message; a client-side error, or
     * one with an empty message, shows the generic network text.
     */
    private String errorTip(RpcException ex) {
        //服务端异常时使用服务端返回的原因
        if (!ex.isClientError() && !TextUtils.isEmpty(ex.getMsg())) {
            return ex.getMsg();
        }
        return "网络异常，请稍后重试";
    }

    /**
     * Created on the main thread, so every case runs there; codes not listed, such as those from
     * UserHttpManager, do nothing.
     */
    Handler mHandler = new Handler() {

        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case LOGIN_SMSCODE:
                    // Closes the SMS page's loading dialog before the outcome is read, on both
                    // branches.
                    sendDissDialogMessageToSMS();
                    // Reads "success" as a boolean and, when it is true, passes the "result" map
                    // on to be saved.
                    if ((boolean) loginInfo.get("success")) {
                        saveLoginInfo((Map) loginInfo.get("result"));
                        // The SMS page shows the text and closes itself.
                        sendLoginSuccessMessageToSMS("登录成功");
                        onLoginSuccess();
                    } else {
                        // A failed login clears any login state left in UserSp before the server's
                        // message goes to the SMS page.
                        clearLoginInfo();
                        // Appending "" turns the message object into text, giving "null" when the
                        // key is absent.
                        sendErrorMessageToSMS(loginInfo.get("message") + "");
                    }
                    break;
                case LOGIN_PASSWORD:
                    cancelLoadingDialog();
                    if ((boolean) loginInfo.get("success")) {
                        saveLoginInfo((Map) loginInfo.get("result"));
                        // Password mode reports success with a toast here, while code mode has the
                        // SMS page show it.
                        Toast.makeText(NewLoginActivity.this, "登录成功", Toast.LENGTH_SHORT).show();
                        onLoginSuccess();
                    } else {
                        clearLoginInfo();
                        // The server's failure text appears under the password field.
                        showPasswordError(loginInfo.get("message") + "");
                    }
                    break;
                // The sign response is read from the alipaySign field.
                case ALIPAYSIGN:
                    // When "success" is true, "message" holds the signed auth string for the SDK;
                    // otherwise it holds the error text.
                    if (alipaySign.getBoolean("success")) {
                        // 授权信息
                        final String authInfo = alipaySign.getString("message");
                        // AuthTask.authV2 blocks while the Alipay auth page is shown, so it runs
                        // on its own thread and hands its result map back through SDK_AUTH_FLAG.
                        Runnable authRunnable = new Runnable() {
                            @Override
                            public void run() {
                                AuthTask authTask = new AuthTask(NewLoginActivity.this);
                                Map<String, String> result = authTask.authV2(authInfo, true);
                                Message msg = new Message();
                                msg.what = SDK_AUTH_FLAG;
                                msg.obj = result;
                                mHandler.sendMessage(msg);
                            }
                        };
                        // 必须异步调用
                        Thread authThread = new Thread(authRunnable);
                        authThread.start();
                    } else {
                        showEnsureDialog(alipaySign.getString("message"));
                    }
                    break;
                // msg.obj here is the map that authV2 returned on the auth thread.
                case SDK_AUTH_FLAG: {
                    @SuppressWarnings("unchecked")
                    AuthResult authResult = new AuthResult((Map<String, String>) msg.obj, true);
                    // resultStatus "9000" 且 result_code "200" 代表授权成功
                    if (TextUtils.equals(authResult.getResultStatus(), "9000") && TextUtils.equals(authResult.getResultCode(), "200")) {
                        // Alipay supplies no unionId, so it is cleared before the bind page opens.
                        oauthId = authResult.getAlipayOpenId();
                        unionId = "";
                        oauthType = "ALIPAY";
                        openBindPhone();
                    } else {
                        Toast.makeText(NewLoginActivity.this, "授权失败", Toast.LENGTH_SHORT).show();
                    }
                    break;
                }
            }
        }
    };

    /**
     * 保存登录用户信息，与绑定手机号登录相同
     */
    private void saveLoginInfo(Map<String, Object> result) {
        // 2 marks the user as logged in, as tested when the result intent is built
        MockLauncherApplicationAgent.ISLOGIN = 2;
        // The login flags are set first; the later fields come from the result map.
        sp.setLogin(true);
        sp.setPayAccountType("");
        sp.setCheckIdIsOpen(false);
        // Appending "" stores "null" when the key is missing.
        sp.setSpecialToken(result.get("userToken") + "");//userToken
        // tmpToken and idNum are updated only when certNbr is present.
        if (!StringUtils2.isNull(result.get("certNbr"))) {
            // Example: a reply with certNbr set updates both tmpToken and idNum; a reply without
            // it keeps their old values.
            sp.setTmpToken(result.get("tmpToken") + "");//tmpToken
            MockLauncherApplicationAgent.idNum = result.get("certNbr") + "";//cerNbr
        }
        //清除缓存
        MockLauncherApplicationAgent.outFirstLogin = 0;
        // Drops the cached lists under these three ItemSp keys.
        itemsp.clearDataList("primaryfirst");
        itemsp.clearDataList("columnabout");
        itemsp.clearDataList("APP_1101");
        // Gson gave pubUserId as a Double, so it goes from Double to int to String; for example
        // 1234.0 becomes "1234".
        sp.setPubUserId((int) ((double) result.get("pubUserId")) + "");//userId
        sp.setLoginName(result.get("loginName") + "");//loginName
        // The user name starts as the login name and is replaced below by pispAcct's
        // acctMobilePhone when that is present.
        sp.setUsername(result.get("loginName") + "");//mobile
        sp.setRealNameState(result.get("realNameState") + "");//realNameState
        if (!StringUtils2.isNull(result.get("nickName"))) {
            sp.setNickName(result.get("nickName") + "");//nickName
        } else {
            sp.setNickName("");
        }
        // appAtchId is cast rather than concatenated, so the reply must carry it as a string.
        if (!StringUtils2.isNull(result.get("appAtchId"))) sp.setAppAtchId((String) result.get("appAtchId"));
        if (!StringUtils2.isNull(result.get("email"))) {
            sp.setEmail(result.get("email") + "");//email
        } else {
            sp.setEmail("");
        }
        if (!StringUtils2.isNull(result.get("genderType"))) {
            sp.setGender(result.get("genderType") + "");//genderType
        }
        // 实名状态 M 为已实名
        if (sp.getRealNameState() != null && "M".equals(sp.getRealNameState().trim())) {
            // Any other state, including a missing one, maps to "02".
            sp.setIdentityStatus("03");
        } else {
            sp.setIdentityStatus("02");
        }
        sp.setUserType(result.get("userType") + "");//userType
        sp.setTelphone(result.get("tel") + "");//tel
        // Written unconditionally, unlike idNum above, so it holds "null" when certNbr is absent.
        sp.setIdnum(result.get("certNbr") + "");//certNbr
        sp.setGreenAccountStatus("");
        if (result.get("pispAcct") != null) {//绿色通道 pispAcct 不为空 且 acctType=G 设置 greenAccountStatus = 00
            Map<String, Object> pispAcct = (Map) result.get("pispAcct");
            if ("G".equals(pispAcct.get("acctType") + "")) {
                sp.setGreenAccountStatus("00");
            }
            if (!StringUtils2.isNull(pispAcct.get("acctMobilePhone"))) {
                sp.setUsername(pispAcct.get("acctMobilePhone") + "");//mobile
            }
        }
        sp.setOauthPlatType(result.get("oauthPlatType") + "");//第三方登录类型
        sp.setPayAccountType(result.get("payAccountType") + "");//支付方式类型
        // Stored as icon;url;name, in that order.
        sp.setbizManageInfo(result.get("bizManageIcon") + ";" + result.get("bizManageUrl") + ";" + result.get("bizManageName"));
        // Runs after setLoginName, so the history receives the new name.
        saveLoginHistory(sp.getLoginName());
        // 获取云卡用户信息，结果静默保存
        manager.userInfoMation();
    }

    /**
     * 登录失败：清除登录状态
     */
    private void clearLoginInfo() {
        sp.setLogin(false);
        sp.setCheckIdIsOpen(false);
        sp.setPayAccountType("");
        // 0 undoes the 2 that saveLoginInfo sets.
        MockLauncherApplicationAgent.ISLOGIN = 0;
        UserInfo userInfo = new UserInfo();
        // An empty UserInfo replaces any stored one.
        sp.setUserInfo(userInfo);
    }

    /**
     * Returns code 38 with the login name to the caller, then opens the city union page when the
     * login was started from there, and closes.
     */
    private void onLoginSuccess() {
        Intent intent = new Intent();
        intent.putExtra("userName", sp.getLoginName());
        // True only when saveLoginInfo has just set ISLOGIN to 2.
        intent.putExtra("isLogin", MockLauncherApplicationAgent.ISLOGIN == 2);
        // The result is set before finish so the caller receives it.
        setResult(RESULT_LOGIN, intent);
        if ("citylm".equals(cmfrom)) {
            // cityCode and homePageId come from the intent that opened this page; homePageId
            // defaults to 0.
            CLConfigure.startUnionView(this, getIntent().getStringExtra("cityCode"), getIntent().getIntExtra("homePageId", 0),
                    sp.getUsername(), "YOUR_CITYLINK_APP_KEY", sp.getNickName());
        }
        finish();
    }

    /**
     * QQ、微信授权：授权完成后获取用户资料
     */
    private UMAuthListener umAuthListener = new UMAuthListener() {
        @Override
        public void onStart(SHARE_MEDIA platform) {
        }

        @Override
        public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
            // Authorisation alone gives no ids here; the profile request's listener extracts them.
            mShareAPI.getPlatformInfo(NewLoginActivity.this, platform, umPlatformInfoAuthListener);
        }

        @Override
        public void onError(SHARE_MEDIA platform, int action, Throwable t) {
            Toast.makeText(context, "授权失败", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onCancel(SHARE_MEDIA platform, int action) {
            Toast.makeText(context, "取消授权", Toast.LENGTH_SHORT).show();
        }
    };

    /**
     * The profile map supplies the ids: "openid" for QQ and WeChat, and WeChat's "uid" as unionId.
     */
    private UMAuthListener umPlatformInfoAuthListener = new UMAuthListener() {
        @Override
        public void onStart(SHARE_MEDIA platform) {
        }

        @Override
        public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
            if (data == null) {
                Toast.makeText(context, "授权失败", Toast.LENGTH_SHORT).show();
                return;
            }
            // Cleared first so a WeChat unionId from an earlier attempt is not sent with a QQ
            // login.
            unionId = "";
            if (platform == SHARE_MEDIA.QQ) {
                oauthType = "QQ";
                oauthId = data.get("openid");
            } else if (platform == SHARE_MEDIA.WEIXIN) {
                oauthType = "WEIXIN";
                oauthId = data.get("openid");
                unionId = data.get("uid");
            }
            // A missing openid stops with a toast instead of opening the bind page.
            if (StringUtils2.isNull(oauthId)) {
                Toast.makeText(context, "授权失败", Toast.LENGTH_SHORT).show();
            } else {
                openBindPhone();
            }
        }

        @Override
        public void onError(SHARE_MEDIA platform, int action, Throwable t) {
            Toast.makeText(context, "授权失败", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onCancel(SHARE_MEDIA platform, int action) {
            Toast.makeText(context, "取消授权", Toast.LENGTH_SHORT).show();
        }
    };

    /**
     * 第三方授权成功后绑定手机号：BindPhoneNumberActivity logs in with the SMS code and the oauth
     * ids and returns code 38 on success.
     */
    private void openBindPhone() {
        Intent intent = new Intent(this, BindPhoneNumberActivity.class);
        intent.putExtra("thirdLogin", true);
        intent.putExtra("oauthId", oauthId);
        intent.putExtra("unionId", unionId);
        intent.putExtra("oauthType", oauthType);
        // The outcome arrives in onActivityResult with REQUEST_BINDPHONE.
        startActivityForResult(intent, REQUEST_BINDPHONE);
    }

    /**
     * 获取支付宝授权加签信息
     */
    private void getAlipaySign() {
        // Same worker setup as requestLogin, with the same timeout and token.
        ActivityApplication app = new ActivityHelper(this).getApp();
        MicroApplicationContext microAppContext = app.getMicroApplicationContext();
        TaskScheduleService taskService = microAppContext.findServiceByInterface(TaskScheduleService.class.getName());
        taskService.parallelExecute(new Runnable() {
            @Override
            public void run() {
                MicroApplicationContext microAppContext = LauncherApplicationAgent.getInstance().getMicroApplicationContext();
                RpcService rpcService = (RpcService) microAppContext.findServiceByInterface(RpcService.class.getName());
                NbsmtClient nbsmtClient = rpcService.getRpcProxy(NbsmtClient.class);
                RpcInvokeContext mRpcInvokeContext = rpcService.getRpcInvokeContext(nbsmtClient);
                mRpcInvokeContext.setTimeout(11000);
                BaseUtil.setNBPI_Token(mRpcInvokeContext, NewLoginActivity.this);
                try {
                    ApiAlipayGetsignJsonPostReq apiAlipayGetsignJsonPostReq = new ApiAlipayGetsignJsonPostReq();
                    // Sends an empty AlipayGetSign body.
                    apiAlipayGetsignJsonPostReq._requestBody = new AlipayGetSign();
                    String result = nbsmtClient.apiAlipayGetsignJsonPost(apiAlipayGetsignJsonPostReq);
                    // The "success" and "message" keys are what the ALIPAYSIGN case reads.
                    alipaySign = JSON.parseObject(result);
                    Message msg = new Message();
                    msg.what = ALIPAYSIGN;
                    msg.obj = alipaySign;
                    mHandler.sendMessage(msg);
                } catch (RpcException ex) {
                    // Failures only show a toast, since no loading dialog was opened for this
                    // request.
                    final String tip = errorTip(ex);
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(NewLoginActivity.this, tip, Toast.LENGTH_SHORT).show();
                        }
                    });
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // QQ and WeChat auth callbacks only fire when the result is forwarded to UMShareAPI.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
        // 绑定手机号并登录成功，把结果交给打开登录页的页面
        if (requestCode == REQUEST_BINDPHONE && resultCode == RESULT_LOGIN) {
            // Passes BindPhoneNumberActivity's intent on unchanged, so its extras reach this
            // page's caller.
            setResult(RESULT_LOGIN, data);
            // Closes only after a successful bind; any other result leaves the page open for
            // another try.
            finish();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The keyboard is hidden whenever the page leaves the foreground.
        hiddenSoftKeyboard();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops SMS-page events from reaching a destroyed page.
        EventBus.getDefault().unregister(this);
    }

    /**
     * 打开登录页（供新版页面调用）
     */
    public static void openLoginActivity(Context context, Intent intent) {
        // Starts whatever intent is passed; nothing here sets its target or extras.
        context.startActivity(intent);
    }
}
