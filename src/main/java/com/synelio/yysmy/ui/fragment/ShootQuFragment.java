/*
 * Shows the community web page in a WebView fragment and links it to native login, auth-code,
 * dialing and sharing features. onCreateView binds views and creates the preference stores, the
 * HTTP manager and the loading dialog. The page URL carries the stored temporary token when the
 * user is logged in, and it is loaded by either the enter animation or onResume, whichever runs
 * first, using the shared isGetData flag. JavaScript calls reach JavaScriptInterface, which starts
 * login or auth-code RPCs on a background task service. Their results come back as Messages to
 * mHandler, which either stores the login profile or passes the code into the page.
 */
package com.synelio.yysmy.ui.fragment;

import android.animation.Animator;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alipay.mobile.common.rpc.RpcException;
import com.alipay.mobile.common.rpc.RpcInvokeContext;
import com.alipay.mobile.framework.LauncherApplicationAgent;
import com.alipay.mobile.framework.MicroApplicationContext;
import com.alipay.mobile.framework.app.ActivityApplication;
import com.alipay.mobile.framework.app.ui.ActivityHelper;
import com.alipay.mobile.framework.service.annotation.OperationType;
import com.alipay.mobile.framework.service.common.RpcService;
import com.alipay.mobile.framework.service.common.TaskScheduleService;
import com.alipay.pushsdk.rpc.BIND;
import com.github.lzyzsd.jsbridge.ReceiveListener;
import com.synelio.yysmy.R;
import com.synelio.yysmy.entity.UserInfo;
import com.synelio.yysmy.rpc.TicketRPCInterceptor;
import com.synelio.yysmy.rpc.UserHttpManager;
import com.synelio.yysmy.rpc.model.GetAuthCode;
import com.synelio.yysmy.rpc.model.Login;
import com.synelio.yysmy.rpc.request.LoginJsonPostReq;
import com.synelio.yysmy.rpc.request.OauthAppauthcodeJsonPostReq;
import com.synelio.yysmy.ui.activity.MainActivity;
import com.synelio.yysmy.ui.base.MockLauncherApplicationAgent;
import com.synelio.yysmy.ui.base.NbsmtConst;
import com.synelio.yysmy.ui.js.JsInvokeClass;
import com.synelio.yysmy.ui.listener.DioLogListener;
import com.synelio.yysmy.ui.service.RecvMsgIntentService;
import com.synelio.yysmy.ui.widget.LoadingDialog;
import com.synelio.yysmy.ui.widget.MyWebView;
import com.synelio.yysmy.ui.widget.Window;
import com.synelio.yysmy.ui.widget.dispatcher.NeedsPermission;
import com.synelio.yysmy.ui.widget.dispatcher.OnNeverAskAgain;
import com.synelio.yysmy.ui.widget.dispatcher.OnPermissionDenied;
import com.synelio.yysmy.ui.widget.dispatcher.OnShowRationale;
import com.synelio.yysmy.ui.widget.dispatcher.PermissionRequest;
import com.synelio.yysmy.unionrpc.rpcinterface.NbsmtClient;
import com.synelio.yysmy.utils.BaseUtil;
import com.synelio.yysmy.utils.DeviceUuidFactory;
import com.synelio.yysmy.utils.ItemSp;
import com.synelio.yysmy.utils.PixelUtils;
import com.synelio.yysmy.utils.StringUtils2;
import com.synelio.yysmy.utils.UserSp;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.shareboard.ShareBoardConfig;

import java.util.Map;

/**
 * As the ReceiveListener registered in initView, the fragment gets myWebView's callbacks:
 * onFailure on a load error and doSomething with a phone number.
 */
public class ShootQuFragment extends BackHandledFragment implements ReceiveListener {

    /**
     * These view fields are filled by the generated view binder during onCreateView and set back
     * to null by its unbind.
     */
    @Bind(R.id.app_title_tv)
    TextView titleText;
    @Bind(R.id.myWebview)
    MyWebView myWebView;
    @Bind(R.id.ll_shootneed)
    LinearLayout ll_shootneed;
    @Bind(R.id.network_error_ly)
    LinearLayout errorLy;
    @Bind(R.id.app_title_right_img)
    ImageView app_title_right_img;
    @Bind(R.id.app_exit_imgBtn)
    ImageButton app_exit_imgBtn;

    private Context context;
    private View view;
    /**
     * sp holds the login flag, tokens and profile; the JavaScript bridge reads them and mHandler's
     * LOGIN branch writes them.
     */
    private UserSp sp;
    /**
     * itemsp holds cached item lists, which a successful login clears under three keys.
     */
    ItemSp itemsp;
    private UserHttpManager manager;
    private String title;
    private ShareAction mShareAction;
    private JsInvokeClass jsClassObj;
    private boolean nativeInvokeFlag;
    /**
     * Written by the getCodeme task thread and read by mHandler's GET_CODE branch, which takes the
     * reply from this field rather than from msg.obj.
     */
    private JSONObject code_info;
    private String url;

    public LoadingDialog loadingDialog;

    private String versionNum;
    /**
     * These are message codes that mHandler switches on: logIn posts LOGIN and getCodeme posts
     * GET_CODE.
     */
    private static final int GET_CODE = 0x00010012;
    private static final int GET_ISSHARE = 0x00010013;
    private final int LOGIN = 0x000102;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Binding must happen before anything below touches titleText, myWebView or ll_shootneed.
        view = inflater.inflate(R.layout.activity_webview_layout, null);
        ButterKnife.bind(this, view);
        // context is the host activity; logIn, getCodeme and showLoadingDialog later cast it to
        // Activity.
        context = getActivity();
        sp = new UserSp(context);
        // The manager receives mHandler, the same handler that processes the LOGIN and GET_CODE
        // messages.
        manager = new UserHttpManager(context, mHandler);
        itemsp = new ItemSp(context);
        ll_shootneed.setVisibility(View.GONE);
        // Read once here and sent as the version of each login request; it stays null if the
        // package lookup fails.
        versionNum = getVersionName();
        loadingDialog = new LoadingDialog(context);
        title = "社区";
        myWebView.setTextView(titleText, title);
        nativeInvokeFlag = true;
        initView();
        return view;
    }

    /**
     * Registers this fragment for WebView callbacks and exposes two JavaScript objects: the inner
     * JavaScriptInterface under the name android, and JsInvokeClass under native.
     */
    private void initView() {
        myWebView.setReceiveListener(this);
        titleText.setText(title);
        jsClassObj = new JsInvokeClass(getActivity());
        myWebView.setNativeInterface(new JavaScriptInterface(getActivity()), "android");
        myWebView.setNativeInterface(jsClassObj, "native");
    }

    /**
     * True once the page load has been triggered for the current showing. onCreateAnimator and
     * onResume both check it so that only the first of them loads the URL. An exit transition and
     * onDestroy reset it.
     */
    private boolean isGetData = false;

    @Override
    public Animator onCreateAnimator(int transit, boolean enter, int nextAnim) {
        // On an entering transition that has not loaded yet, the page is resumed and loaded here.
        // Any other case, including an exit, clears the flag so the next entry loads again.
        if (enter && !isGetData) {
            isGetData = true;
            myWebView.webViewResume();
            url = "https://portal.example/community/index?tmpToken={tmpToken}";
            // The placeholder becomes the stored temporary token only when logged in with a
            // non-null token; otherwise it is removed. For example, a token abc gives the query
            // tmpToken=abc, while a logged-out user gets tmpToken= with no value.
            if (url.contains("{tmpToken}")) {
                if (sp.getLogin() && !(StringUtils2.isNull(sp.getTmpToken()))) {
                    url = url.replace("{tmpToken}", sp.getTmpToken());
                } else {
                    url = url.replace("{tmpToken}", "");
                }
                myWebView.setUrl(url);
            }
        } else {
            isGetData = false;
        }
        return super.onCreateAnimator(transit, enter, nextAnim);
    }

    /**
     * 获取当前应用的版本号
     */
    private String getVersionName() {
        // Returns null if getPackageInfo throws NameNotFoundException; the stack trace is printed
        // and nothing else happens.
        String versionName = null;
        try {
            versionName = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionName;
    }

    @OnClick({R.id.app_exit_imgBtn, R.id.app_back_imgBtn, R.id.app_title_right_img})
    public void onClick(View view) {
        // Handles the three buttons wired by the view binder: exit, back and the title-right share
        // image.
        switch (view.getId()) {
            case R.id.app_exit_imgBtn:
                getActivity().finish();
                break;
            case R.id.app_back_imgBtn:
                // If the title reported by the WebView contains the express_msg string, back
                // leaves the activity at once instead of moving through the page history.
                if (myWebView.getReceiveTitle() != null && myWebView.getReceiveTitle().contains(getString(R.string.express_msg))) {
                    getActivity().finish();
                    return;
                }
                // If webViewGoBack returns false, the activity is finished instead.
                if (!myWebView.webViewGoBack()) {
                    getActivity().finish();
                }
                break;
            case R.id.app_title_right_img:

                // Opens the share board of mShareAction with no background shape behind the menu
                // items.
                ShareBoardConfig config = new ShareBoardConfig();
                config.setMenuItemBackgroundShape(ShareBoardConfig.BG_SHAPE_NONE);
                mShareAction.open(config);

                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The WebView is resumed on every resume. The URL is loaded only if onCreateAnimator has
        // not already done so, and the flag is then set in both cases so a later entering
        // animation skips loading.
        myWebView.webViewResume();
        if (!isGetData) {
            url = "https://portal.example/community/index?tmpToken={tmpToken}";
            if (url.contains("{tmpToken}")) {
                if (sp.getLogin() && !(StringUtils2.isNull(sp.getTmpToken()))) {
                    url = url.replace("{tmpToken}", sp.getTmpToken());
                } else {
                    url = url.replace("{tmpToken}", "");
                }
                myWebView.setUrl(url);
            }
        }
        isGetData = true;
    }

    private void tryBind() {
        // The push-service bind runs on its own thread so the call does not block the caller; its
        // result is only logged. It reads pubUserId from sp, so it must be called after that value
        // is stored.
        new Thread("bindThread") {
            @Override
            public void run() {
                BIND bind = new BIND();
                Log.e("suj", bind.bind(context.getApplicationContext(), sp.getPubUserId(), RecvMsgIntentService.adToken).toString());
            }
        }.start();
    }


    @Override
    public void onPause() {
        super.onPause();
        myWebView.webViewPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the gyroscope updates of the JavaScript bridge object, then clears isGetData so
        // that a new view loads the page again, and destroys the WebView.
        if (jsClassObj != null) {
            jsClassObj.stopGyro();
        }
        if (myWebView != null) {
            isGetData = false;
            myWebView.webViewDestroy();
        }
    }

    @Override
    public void onFailure() {
        // On a load failure the page is hidden and the network-error layout is shown in its place.
        myWebView.setVisibility(View.GONE);
        errorLy.setVisibility(View.VISIBLE);
    }

    @Override
    public void doSomething(final String phoneNumber) {
        // Asks for confirmation first. It then places the call directly when CALL_PHONE is
        // granted, or otherwise opens the dialer with the number filled in, which needs no
        // permission.
        showConfirmAndDosomething(phoneNumber, "取消", "呼叫", new DioLogListener() {
            @Override
            public void doSomething() {
                Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phoneNumber));
                if (ActivityCompat.checkSelfPermission(getActivity(), android.Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                    intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phoneNumber));
                }
                startActivity(intent);
            }
        });
    }

    //登录处理
    Handler mHandler = new Handler() {
        // Handler() uses the looper of the thread that constructs the fragment, so messages posted
        // by the logIn and getCodeme background tasks are handled on that thread.
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {

                // msg.obj is either the parsed login reply or, after an RPC failure, an object
                // that holds only success=false.
                case LOGIN:
                    JSONObject login_info = (JSONObject) msg.obj;
                    if (login_info.getBoolean("success")) {//登录成功已经获取用户信息
                        itemsp.clearDataList("primaryfirst");
                        Map<String, Object> result = (Map<String, Object>) login_info.get("result");
                        // Values are joined with an empty string, so a missing key is stored as
                        // the text null rather than a Java null.
                        sp.setTmpToken(result.get("tmpToken") + "");
                        sp.setSpecialToken(result.get("userToken") + "");
                        // Besides sp, the session also updates the global ISLOGIN, outFirstLogin
                        // and idNum fields of MockLauncherApplicationAgent.
                        MockLauncherApplicationAgent.ISLOGIN = 2;
                        sp.setLogin(true);
                        MockLauncherApplicationAgent.outFirstLogin = 0;
                        // The cached lists primaryfirst, columnabout and APP_1101 are cleared for
                        // the new user; primaryfirst is cleared once above and again here.
                        itemsp.clearDataList("primaryfirst");
                        itemsp.clearDataList("columnabout");
                        itemsp.clearDataList("APP_1101");
                        if (!(StringUtils2.isNull(result.get("certNbr")))) {
                            MockLauncherApplicationAgent.idNum = result.get("certNbr") + "";
                        }
                        // pubUserId must be present and numeric, since it is cast to Number and
                        // unboxed. It is stored before tryBind, whose thread reads it from sp.
                        sp.setPubUserId(((Number) result.get("pubUserId")).intValue() + "");
                        tryBind();
                        // username starts as loginName and is replaced below by the account mobile
                        // phone when the reply has a pispAcct that holds one.
                        sp.setLoginName(result.get("loginName") + "");
                        sp.setUsername(result.get("loginName") + "");
                        sp.setRealname(result.get("realName") + "");
                        sp.setRealNameState(result.get("realNameState") + "");
                        if (!(StringUtils2.isNull(result.get("nickName")))) {
                            sp.setNickName("" + result.get("nickName"));
                        } else {
                            sp.setNickName("");
                        }

                        if (!(StringUtils2.isNull(result.get("appAtchId")))) {
                            sp.setAppAtchId((String) result.get("appAtchId"));
                        }
                        if (!(StringUtils2.isNull(result.get("email")))) {
                            sp.setEmail(result.get("email") + "");
                        } else {
                            sp.setEmail("");
                        }
                        if (!(StringUtils2.isNull(result.get("genderType")))) {
                            sp.setGender(result.get("genderType") + "");
                        }
                        // Identity status is 03 when the stored real-name state, trimmed, is M,
                        // and 02 otherwise. The bridge's IsRealName tests the same M value.
                        if (null != sp.getRealNameState() && "M".equals(sp.getRealNameState().trim())) {
                            sp.setIdentityStatus("03");
                        } else {
                            sp.setIdentityStatus("02");
                        }
                        sp.setUserType(result.get("userType") + "");
                        sp.setTelphone(result.get("tel") + "");
                        sp.setIdnumGone(result.get("certNbr") + "");
                        // Green account status is reset to empty on each login and becomes 00 only
                        // when pispAcct has acctType G.
                        sp.setGreenAccountStatus("");

                        if (null != result.get("pispAcct")) {
                            Map<String, Object> pispAcct = (Map<String, Object>) result.get("pispAcct");
                            //绿色通道认证
                            if ("G".equals(pispAcct.get("acctType") + "")) {
                                sp.setGreenAccountStatus("00");
                            }
                            if (!(StringUtils2.isNull(pispAcct.get("acctCertNbr") + ""))) {
                            }
                            // acctCertNbr is stored whenever pispAcct exists, so an absent value
                            // becomes the text null.
                            sp.setIdnum(pispAcct.get("acctCertNbr") + "");
                            if (!(StringUtils2.isNull(pispAcct.get("acctMobilePhone")))) {
                                sp.setUsername(pispAcct.get("acctMobilePhone") + "");
                            }
                        }
                        sp.setOauthPlatType(result.get("oauthPlatType") + "");
                        // These two manager requests are issued only after all of the session
                        // fields above have been stored.
                        manager.userInfoMation();
                        manager.rent_status();
                    } else {
                        // In the logged-out branch the login flag becomes false, ISLOGIN becomes 0
                        // and an empty UserInfo replaces the stored one. The stored tokens are
                        // left unchanged.
                        sp.setLogin(false);
                        sp.setPayAccountType("");
                        sp.setCheckIdIsOpen(false);
                        MockLauncherApplicationAgent.ISLOGIN = 0;
                        UserInfo userInfo = new UserInfo();
                        sp.setUserInfo(userInfo);
                    }
                    break;
                case GET_CODE:
                    // Only a resultCode of 000000 passes the code to the page's setCode function.
                    // Other results send nothing to the page, and any exception from evaluating
                    // the script is ignored.
                    if ("000000".equals(code_info.getString("resultCode"))) {
                        if (myWebView != null) {
                            try {
                                myWebView.setEvaluateJavascript("setCode('" + code_info.getString("code") + "')");
                            } catch (Exception ex) {

                            }
                        }
                    }
                    break;
            }
        }
    };

    private void logIn(final String token, final String phoneNumber) {

        // context must be an Activity hosted by the micro-application framework, so that
        // ActivityHelper can find its app and the task scheduling service.
        ActivityApplication app = new ActivityHelper((Activity) context).getApp();
        MicroApplicationContext microAppContext = app.getMicroApplicationContext();
        TaskScheduleService taskService = microAppContext.findServiceByInterface(TaskScheduleService.class.getName());
        // The device id is read on the calling thread before the background task starts.
        final String deviceId = new DeviceUuidFactory(context).getDeviceUuid();
        taskService.parallelExecute(new Runnable() {
            @Override
            public void run() {
                Login login = new Login();
                // This is a token login: loginName is the phone number from the page, jwtToken is
                // the page's token, and platType A and loginType T are fixed.
                login.loginName = phoneNumber;
                login.deviceId = deviceId;
                login.channelId = sp.getAdToken();
                login.platType = "A";
                login.version = versionNum;
                login.jwtToken = token;
                login.loginType = "T";


                MicroApplicationContext microAppContext = LauncherApplicationAgent.getInstance().getMicroApplicationContext();
                RpcService rpcService = microAppContext.findServiceByInterface(RpcService.class.getName());
                // TicketRPCInterceptor is registered for OperationType-annotated calls each time
                // logIn runs, before the proxy is created.
                rpcService.addRpcInterceptor(OperationType.class, new TicketRPCInterceptor());

                NbsmtClient nbsmtClient = rpcService.getRpcProxy(NbsmtClient.class);
                RpcInvokeContext mRpcInvokeContext = rpcService.getRpcInvokeContext(nbsmtClient);
                // Sets an 11-second timeout, 11 times 1000 ms, for this proxy's calls.
                mRpcInvokeContext.setTimeout(11 * 1000L);
                // logIn prepares the invoke context with setNBPI_Token2, while getCodeme uses
                // setNBPI_Token.
                BaseUtil.setNBPI_Token2(mRpcInvokeContext, context);
                try {
                    LoginJsonPostReq loginJsonPostReq = new LoginJsonPostReq();
                    loginJsonPostReq._requestBody = login;
                    String result = nbsmtClient.loginJsonPost(loginJsonPostReq);
                    JSONObject login_info = JSON.parseObject(result);
                    Message msg = new Message();
                    msg.what = LOGIN;
                    msg.obj = login_info;
                    mHandler.sendMessage(msg);
                    Log.i("TAG", "login result received");
                } catch (RpcException ex) {
                    // error occurs
                    JSONObject failInfo = new JSONObject();
                    // An RPC failure still posts a LOGIN message, so the handler runs its
                    // logged-out branch.
                    failInfo.put("success", false);
                    Message msg = new Message();
                    msg.what = LOGIN;
                    msg.obj = failInfo;
                    mHandler.sendMessage(msg);
                    ex.getCode();
                    if (!ex.isClientError()) {
                        ex.getMsg();
                    }
                }
            }
        });
    }

    private void getCodeme(final String token, final String clientId) {

        ActivityApplication app = new ActivityHelper((Activity) context).getApp();
        MicroApplicationContext microAppContext = app.getMicroApplicationContext();
        TaskScheduleService taskService = microAppContext.findServiceByInterface(TaskScheduleService.class.getName());
        taskService.parallelExecute(new Runnable() {
            @Override
            public void run() {
                // Unlike logIn, this task adds no RPC interceptor before getting the proxy.
                MicroApplicationContext microAppContext = LauncherApplicationAgent.getInstance().getMicroApplicationContext();
                RpcService rpcService = microAppContext.findServiceByInterface(RpcService.class.getName());
                NbsmtClient nbsmtClient = rpcService.getRpcProxy(NbsmtClient.class);
                RpcInvokeContext mRpcInvokeContext = rpcService.getRpcInvokeContext(nbsmtClient);
                mRpcInvokeContext.setTimeout(11 * 1000L);
                BaseUtil.setNBPI_Token(mRpcInvokeContext, context);
                try {
                    GetAuthCode getAuthCode = new GetAuthCode();
                    getAuthCode.clientId = clientId;
                    getAuthCode.token = token;
                    // userId comes from UserSp, while clientId and token come from the page's
                    // getCode call.
                    getAuthCode.userId = sp.getUserId();
                    OauthAppauthcodeJsonPostReq oauthAppauthcodeJsonPostReq = new OauthAppauthcodeJsonPostReq();
                    oauthAppauthcodeJsonPostReq._requestBody = getAuthCode;
                    String result = nbsmtClient.oauthAppauthcodeJsonPost(oauthAppauthcodeJsonPostReq);
                    // The reply is stored in the shared field before the message is posted,
                    // because the handler reads it from there.
                    code_info = JSON.parseObject(result);
                    Message msg = new Message();
                    msg.what = GET_CODE;
                    msg.obj = code_info;
                    mHandler.sendMessage(msg);
                    Log.i("TAG", "result: " + result);
                } catch (RpcException ex) {
                    // error occurs
                    cancelLoadingDialog();
                    ex.getCode();
                    if (!ex.isClientError()) {
                        ex.getMsg();
                    }
                }
            }
        });

    }

    /**
     * Marked for the permission dispatcher. The call starts only if CALL_PHONE is granted at that
     * moment; otherwise nothing happens.
     */
    @NeedsPermission(android.Manifest.permission.CALL_PHONE)
    public void callPhone(String number) {
        Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + number));
        if (ActivityCompat.checkSelfPermission(getActivity(), android.Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED) {
            startActivity(intent);
        }
    }

    @OnShowRationale(android.Manifest.permission.CALL_PHONE)
    void showRationaleForPhoneState(PermissionRequest request) {
        // The dispatcher's request is passed to the dialog, so the user's choice there can
        // continue or cancel the permission request.
        Window.showRationaleDialog(getActivity(), R.string.permission_call_phone_rationale, request);
    }

    @OnPermissionDenied(android.Manifest.permission.CALL_PHONE)
    void onPhoneStateDenied() {
        Toast.makeText(getActivity(), R.string.permission_call_phone_denied, Toast.LENGTH_SHORT).show();
    }

    @OnNeverAskAgain(android.Manifest.permission.CALL_PHONE)
    void onPhoneStateNeverAskAgain() {
        Toast.makeText(getActivity(), R.string.permission_call_phone_never_askagain, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Only calls the superclass; this override adds no handling of its own.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    // 在h5中显示定位地址
    public void setLocationAddr(String addr) {
        // Runs displayLocationAddr in the loaded page by loading a javascript: URL that passes
        // addr as a single-quoted string.
        myWebView.setUrl("javascript:displayLocationAddr('" + addr + "')");
    }

    /**
     * 设置录音文件
     *
     * @param path 文件路径
     */
    public void setAudioRecordFilePath(String path) {
        // Same mechanism as setLocationAddr, calling the page's displayFile with the path.
        myWebView.setUrl("javascript:displayFile('" + path + "')");
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Code 5 shows the picture stored under STORE_PATH with jsClassObj's image name. Codes 11
        // and 12 go to the WebView's camera and photo handlers. Every other code is passed to the
        // share SDK so it can complete its share flow.
        switch (requestCode) {
            case 5:
                myWebView.setUrl("javascript:displayFile('" + NbsmtConst.STORE_PATH + jsClassObj.getImageName() + "')");
                break;
            case 11:
                myWebView.takePictureResult(resultCode);
                break;
            case 12:
                myWebView.takePhotoResult(resultCode, data);
                break;
            default:
                UMShareAPI.get(getActivity()).onActivityResult(requestCode, resultCode, data);

        }
    }


    //菊花控件
    public void cancelLoadingDialog() {
        // The null check covers calls made before onCreateView has created the dialog.
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    public void showLoadingDialog(String message) {
        // Showing is skipped once the host activity is finishing, so no dialog is attached to a
        // window that is going away.
        if (loadingDialog != null && !((Activity) context).isFinishing()) {
            loadingDialog.setMessage(message);
            loadingDialog.show();
        }
    }

    /* 与js交互时用到的方法，在js里直接调用的 */
    public class JavaScriptInterface {

        /**
         * JavaScriptInterface is exposed to the page as android. mActivity is used to post UI
         * work, because page calls arrive on a WebView thread, not the main thread.
         */
        private Activity mActivity;

        public JavaScriptInterface(Activity activity) {
            this.mActivity = activity;
        }

        @JavascriptInterface
        public void getCode(String result) {
            JSONObject jsonObject = JSON.parseObject(result);
            String clientId = jsonObject.getString("clientId");
            String token = jsonObject.getString("token");
            getCodeme(token, clientId);
        }

        @JavascriptInterface
        public void setWebTitle(final String title) {
            mActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    titleText.setText(title);
                }
            });
        }



        @JavascriptInterface
        public boolean IsLogin() {
            // Returns the stored login flag, which mHandler's LOGIN branch sets.
            return sp.getLogin();
        }

        @JavascriptInterface
        public boolean IsRealName() {
            // True unless the stored real-name state is exactly M, so a null state also returns
            // true.
            return !"M".equals(sp.getRealNameState());
        }

        @JavascriptInterface
        public void loginSuccsee(String result) {
            JSONObject jsonObject = JSON.parseObject(result);
            String phoneNumber = jsonObject.getString("phoneNumber");
            String token = jsonObject.getString("token");
            logIn(token, phoneNumber);
        }
    }

    /**
     * @param content   显示内容
     * @param cancelStr 左边按钮内容
     * @param sureStr   右边按钮内容
     */
    public void showConfirmAndDosomething(final String content, String cancelStr, String sureStr, final DioLogListener listener) {
        // The dialog is shown first so that AlertDialog builds its own layout, which
        // setContentView then replaces; content set before show would be overwritten when the
        // dialog is created.
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        final AlertDialog dialog = builder.create();
        dialog.show();
        // Not cancelable, so back and outside taps are ignored and only the two buttons close it.
        dialog.setCancelable(false);
        android.view.Window window = dialog.getWindow();
        View v = LayoutInflater.from(context).inflate(R.layout.activity_compre_dialog_rescue, null);
        window.setContentView(v);
        // 设置窗口的大小
        window.setLayout(PixelUtils.dip2px(context, 250), ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setBackgroundDrawableResource(R.drawable.rounded_corners_white_without_stroke);
        TextView finish_cancel_tv = (TextView) v.findViewById(R.id.btn_rescue_cancel);
        TextView finish_sure_tv = (TextView) v.findViewById(R.id.btn_rescue_sure);
        TextView finish_comtent_tv = (TextView) v.findViewById(R.id.onekey_Comments);
        finish_comtent_tv.setText(content);
        finish_sure_tv.setText(sureStr);
        finish_cancel_tv.setText(cancelStr);
        finish_cancel_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        finish_sure_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is dismissed before the listener runs, so an activity the listener
                // starts does not open over an open dialog.
                dialog.dismiss();
                listener.doSomething();
            }
        });
    }

    /**
     * Returns true when the back press moved back in the page history. Otherwise it switches
     * MainActivity to its home fragment and tab and returns false. The host activity must be a
     * MainActivity for the cast.
     */
    @Override
    public boolean onBackPressed() {
        boolean iWantQuit = true;
        if (myWebView.webViewCanGoBack()) {
            myWebView.goBack();
            iWantQuit = true;
        } else {
            iWantQuit = false;
            MainActivity mainActivity = (MainActivity) getActivity();
            mainActivity.updateFragment(mainActivity.homeFragment, "ningbo", false);
            mainActivity.updateTabState(mainActivity.img_main_home, mainActivity.text_main_home, true);
        }
        return iWantQuit;
    }
}
