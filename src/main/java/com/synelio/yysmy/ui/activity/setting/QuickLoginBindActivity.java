/*
 * Shows whether the signed-in account is linked to QQ, WEIXIN and ALIPAY quick login, and lets the
 * user bind or unbind each one. QQ and WEIXIN binding goes through two UMShareAPI callbacks, one
 * for authorization and one for profile data. ALIPAY first fetches a sign string over RPC, then
 * runs AuthTask on its own thread. Both paths fill the oauthId, unionId and oauthType fields and
 * then call bindAccount. Its worker-thread RPC result comes back through mHandler, which edits the
 * concatenated platform-type string in UserSp and calls initColorView to rebuild the labels and
 * the three bound flags from that string.
 */
package com.synelio.yysmy.ui.activity.setting;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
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
import com.alipay.mobile.framework.service.common.RpcService;
import com.alipay.mobile.framework.service.common.TaskScheduleService;
import com.alipay.sdk.app.AuthTask;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.stream.JsonReader;
import com.synelio.yysmy.R;
import com.synelio.yysmy.rpc.model.AlipayGetSign;
import com.synelio.yysmy.rpc.model.OauthLogin;
import com.synelio.yysmy.rpc.model.OauthUnbinding;
import com.synelio.yysmy.rpc.request.ApiAlipayGetsignJsonPostReq;
import com.synelio.yysmy.rpc.request.ApiOauthbindingJsonPostReq;
import com.synelio.yysmy.rpc.request.ApiOauthunbindingJsonPostReq;
import com.synelio.yysmy.ui.base.BaseNBPIActivity;
import com.synelio.yysmy.unionrpc.rpcinterface.NbsmtClient;
import com.synelio.repository.base.utils.AppStatusUtil;
import com.synelio.yysmy.utils.AuthResult;
import com.synelio.yysmy.utils.BaseUtil;
import com.synelio.yysmy.utils.StringUtils2;
import com.synelio.yysmy.utils.UserSp;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.io.StringReader;
import java.util.Map;

/**
 * 快捷登录绑定（QQ、微信、支付宝）
 */
public class QuickLoginBindActivity extends BaseNBPIActivity {


    /**
     * ButterKnife.bind fills these seven views in onCreate and ButterKnife.unbind clears them in
     * onDestroy. The back icon and the three layouts send their clicks to onClick.
     */
    @Bind(R.id.app_left_textview)
    ImageView app_left_textview;
    @Bind(R.id.personal_layout1)
    RelativeLayout personal_layout1;//qq
    @Bind(R.id.personal_layout2)
    RelativeLayout personal_layout2;//微信
    @Bind(R.id.personal_layout3)
    RelativeLayout personal_layout3;//支付宝
    /**
     * initColorView always sets these labels together with isQQbind, isWeichatbind and
     * isAlipaybind, so what the label shows matches what a tap will do.
     */
    @Bind(R.id.tv_isbind1)
    TextView tv_isbind1;//qq是否绑定
    @Bind(R.id.tv_isbind2)
    TextView tv_isbind2;//微信是否绑定
    @Bind(R.id.tv_isbind3)
    TextView tv_isbind3;//支付宝是否绑定

    /**
     * Holds this activity. It is used for toasts and is cast back to Activity for getPlatformInfo.
     */
    private Context context;
    private UMShareAPI mShareAPI = null;
    /**
     * Holds the result of the last authorization. The main thread writes it in the auth callbacks,
     * and the worker runnable in bindAccount reads it when it builds OauthLogin, so it must be set
     * before bindAccount is called.
     */
    private String oauthType = null;
    private String oauthName;
    private String oauthId;
    private String unionId;
    private UserSp sp;
    protected DisplayImageOptions options;

    /**
     * These are the message what codes for mHandler. For UNBIND and BIND, msg.obj carries the
     * platform type string that the request was made for.
     */
    private final int UNBIND = 2406, BIND = 1689, ALIPAYSIGN = 260;
    /**
     * Each flag decides whether a tap on its layout offers unbinding or starts a new
     * authorization.
     */
    boolean isQQbind, isWeichatbind, isAlipaybind;

    /**
     * Message code for the map returned by AuthTask.authV2.
     */
    private static final int SDK_AUTH_FLAG = 261;
    private static final String TAG = "QuickLoginBindActivity";

    /**
     * The handler is created while the activity is built on the main thread, so handleMessage and
     * the posted toast runnables run on the UI thread. Worker threads first store their result in
     * alipaySign, bind_info or unbind_info and then send a message, so the field is set before the
     * case that reads it.
     */
    Handler mHandler = new Handler() {
        @SuppressWarnings("unused")
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {

                // The value 260 equals ALIPAYSIGN, which getAlipaySign sends after it has assigned
                // alipaySign. When success is false, the server message is shown and no
                // authorization starts.
                case 260:
                    if (alipaySign.getBoolean("success")) {
                        // 授权信息
                         String authInfo = alipaySign.getString("message");
                        // authV2 blocks until the user finishes in the Alipay UI, so it runs on a
                        // new thread instead of the UI thread. Its result comes back to this
                        // handler as SDK_AUTH_FLAG.
                        Runnable authRunnable = new Runnable() {

                            @Override
                            public void run() {
                                // 构造AuthTask 对象
                                AuthTask authTask = new AuthTask(QuickLoginBindActivity.this);
                                // 调用授权接口，获取授权结果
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

                // Only the pair resultStatus 9000 and resultCode 200 leads to bindAccount. Any
                // other pair shows a toast with the authCode and leaves the stored bindings as
                // they are.
                case SDK_AUTH_FLAG: {
                    @SuppressWarnings("unchecked")
                    AuthResult authResult = new AuthResult((Map<String, String>) msg.obj, true);
                    // 判断resultStatus 为“9000”且result_code
                    // 为“200”则代表授权成功
                    if (TextUtils.equals(authResult.getResultStatus(), "9000") && TextUtils.equals(authResult.getResultCode(), "200")) {
                        Toast.makeText(QuickLoginBindActivity.this, "授权成功", Toast.LENGTH_SHORT).show();
                        oauthId = authResult.getAlipayOpenId();
                        // Alipay has no unionId, so any value left by an earlier WeChat
                        // authorization is cleared.
                        unionId = null;
                        oauthType = "ALIPAY";
                        bindAccount();
                    } else {
                        // 其他状态值则为授权失败
                        Toast.makeText(QuickLoginBindActivity.this, "授权失败" + String.format("authCode:%s", authResult.getAuthCode()), Toast.LENGTH_SHORT).show();

                    }
                    break;
                }
                // Removes the unbound type from the stored string. For example, "QQALIPAY" with
                // msg.obj "ALIPAY" becomes "QQ", and initColorView then turns isAlipaybind false.
                // String.replace removes every occurrence, so a type that was appended twice is
                // cleared fully.
                case UNBIND:
                    cancelLoadingDialog();
                    // unbind_info comes from Gson parsing into a Map, which turns a JSON boolean
                    // into Boolean, so this cast matches a boolean success field.
                    if (((Boolean) unbind_info.get("success"))) {
                        showEnsureDialog("解除绑定成功");
                        sp.setOauthPlatType(sp.getOauthPlatType().replace(msg.obj.toString(), ""));
                        initColorView();
                    } else {
                        String my_msg = (String) unbind_info.get("message");
                        if (!TextUtils.isEmpty(my_msg)) {
                            showEnsureDialog(my_msg);
                        } else {
                            showEnsureDialog("解除绑定失败");
                        }
                    }
                    break;
                // Appends the bound type to the stored string. For example, "QQ" plus "WEIXIN"
                // gives "QQWEIXIN", and the contains checks in initColorView then mark both as
                // bound.
                case BIND:
                    cancelLoadingDialog();
                    if (((Boolean) bind_info.get("success"))) {
                        showEnsureDialog("绑定成功");
                        sp.setOauthPlatType(sp.getOauthPlatType() + msg.obj.toString());
                        initColorView();
                    } else {
                        String my_msg = (String) bind_info.get("message");
                        if (!TextUtils.isEmpty(my_msg)) {
                            showEnsureDialog(my_msg);
                        } else {
                            showEnsureDialog("绑定失败");
                        }
                    }
                    break;
            }

        }


    };
    /**
     * First step for QQ and WEIXIN. A completed authorization asks for the profile through
     * umPlatformInfoAuthListener, while an error or cancel only shows a toast.
     */
    private UMAuthListener umAuthListener = new UMAuthListener() {
        @Override
        public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
            mShareAPI.getPlatformInfo((Activity) context, platform, umPlatformInfoAuthListener);

        }

        @Override
        public void onError(SHARE_MEDIA platform, int action, Throwable t) {
            Toast.makeText(context, "授权失败", Toast.LENGTH_SHORT).show();


        }

        @Override
        public void onCancel(SHARE_MEDIA platform, int action) {
            Toast.makeText(context, "取消授权", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onStart(SHARE_MEDIA platform) {


        }
    };
    /**
     * Second step. It takes openid as oauthId and screen_name as oauthName. For WEIXIN it takes
     * uid as unionId; for QQ it sets unionId to null so that an older WEIXIN value is not sent.
     * The ALIPAY branch sets only oauthType.
     */
    private UMAuthListener umPlatformInfoAuthListener = new UMAuthListener() {
        @Override
        public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
            if (data != null) {
                oauthName = data.get("screen_name");

                if (platform == SHARE_MEDIA.QQ) {
                    oauthType = "QQ";
                    oauthId = data.get("openid");
                    unionId = null;
                } else if (platform == SHARE_MEDIA.WEIXIN) {
                    oauthType = "WEIXIN";
                    oauthId = data.get("openid");
                    unionId = data.get("uid");
                } else if (platform == SHARE_MEDIA.ALIPAY)
                    oauthType = "ALIPAY";
                // When no id was obtained, no bind request is made; otherwise the profile map is
                // kept in oauthdata and bindAccount runs with the fields just set.
                if (StringUtils2.isNull(oauthId)) {
                    Toast.makeText(context, "授权失败", Toast.LENGTH_SHORT).show();
                } else {
                    oauthdata = data;
                    bindAccount();
                }
            } else {
                Toast.makeText(context, "授权失败", Toast.LENGTH_SHORT).show();

            }
        }

        @Override
        public void onError(SHARE_MEDIA platform, int action, Throwable t) {
            Toast.makeText(context, "get fail", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onCancel(SHARE_MEDIA platform, int action) {
            Toast.makeText(context, "get cancel", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onStart(SHARE_MEDIA platform) {

        }
    };

    /**
     * setContentView must come before ButterKnife.bind so the views exist. sp must be created
     * before initColorView, which reads the stored platform types. mShareAPI must be ready before
     * any tap starts an authorization.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_quicklogin);
        AppStatusUtil.modifyStatusbarColor(this, headBackgroundGrayColor);
        context = this;
        ButterKnife.bind(this);
        mShareAPI = UMShareAPI.get(this);
        sp = new UserSp(this);
        initColorView();
    }

    /**
     * For each platform, the bound flag picks the branch. When bound, a confirm dialog's confirm
     * button dismisses it and calls unbind with the same type string that initColorView searches
     * for. When not bound, QQ and WEIXIN start UMShareAPI authorization and ALIPAY starts
     * getAlipaySign.
     */
    @OnClick({R.id.app_left_textview, R.id.personal_layout1, R.id.personal_layout2, R.id.personal_layout3})
    public void onClick(View view) {
        switch (view.getId()) {

            case R.id.app_left_textview:
                finish();
                break;
            case R.id.personal_layout1:

                if (isQQbind) {
                    showEnsureDialog("是否需要解除快捷登录绑定", "取消", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            ensureDialog.dismiss();

                        }
                    }, "确认", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            ensureDialog.dismiss();
                            unbind("QQ");

                        }
                    });
                } else
                    mShareAPI.doOauthVerify(this, SHARE_MEDIA.QQ, umAuthListener);
                break;
            case R.id.personal_layout2:
                if (isWeichatbind) {
                    showEnsureDialog("是否需要解除快捷登录绑定", "取消", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            ensureDialog.dismiss();

                        }
                    }, "确认", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            ensureDialog.dismiss();
                            unbind("WEIXIN");

                        }
                    });
                } else
                    mShareAPI.doOauthVerify(this, SHARE_MEDIA.WEIXIN, umAuthListener);
                break;
            case R.id.personal_layout3:
                if (isAlipaybind) {
                    showEnsureDialog("是否需要解除快捷登录绑定", "取消", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            ensureDialog.dismiss();

                        }
                    }, "确认", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            ensureDialog.dismiss();
                            unbind("ALIPAY");

                        }
                    });
                }else
                    getAlipaySign();
                break;


        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * After unbind clears the view fields, a late BIND or UNBIND message reaches initColorView,
     * whose null check on tv_isbind1 then returns early.
     */
    public void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(this);
    }

    /**
     * Passes the activity result to UMShareAPI so that the authorization started by doOauthVerify
     * can finish and call umAuthListener.
     */
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    /**
     * bind_info, unbind_info and alipaySign are written on worker threads and read only in
     * mHandler after the matching message arrives.
     */
    Map<String, String> oauthdata;
    Map<String, Object> bind_info, unbind_info;
    JSONObject alipaySign;

    /**
     * Shows a loading dialog and sends the current oauthId, unionId and oauthType as OauthLogin to
     * the binding RPC on a TaskScheduleService thread. The BIND case in mHandler closes the dialog
     * and applies the result.
     */
    private void bindAccount() {
        showLoadingDialog("绑定中...");
        ActivityApplication app = new ActivityHelper(this).getApp();
        MicroApplicationContext microAppContext = app.getMicroApplicationContext();
        TaskScheduleService taskService = microAppContext.findServiceByInterface(TaskScheduleService.class.getName());
        taskService.parallelExecute(new Runnable() {
            @Override
            public void run() {
                // 处理耗时操作
                OauthLogin oauthLogin = new OauthLogin();

                oauthLogin.oauthId = oauthId;
                oauthLogin.unionId = unionId;

                oauthLogin.oauthPlatType = oauthType;


                MicroApplicationContext microAppContext = LauncherApplicationAgent.getInstance().getMicroApplicationContext();
                RpcService rpcService = (RpcService) microAppContext.findServiceByInterface(RpcService.class.getName());
                NbsmtClient nbsmtClient = rpcService.getRpcProxy(NbsmtClient.class);
                RpcInvokeContext mRpcInvokeContext = rpcService.getRpcInvokeContext(nbsmtClient);
                // Each RPC here sets the same timeout of 11000 on its invoke context and applies
                // BaseUtil.setNBPI_Token before the call.
                mRpcInvokeContext.setTimeout(11000);
                BaseUtil.setNBPI_Token(mRpcInvokeContext, QuickLoginBindActivity.this);
                String result;
                try {

                    ApiOauthbindingJsonPostReq oauthbindingJsonPostReq = new ApiOauthbindingJsonPostReq();

                    oauthbindingJsonPostReq._requestBody = oauthLogin;
                    result = nbsmtClient.apiOauthbindingJsonPost(oauthbindingJsonPostReq);


                    // Lenient mode lets Gson read responses that are not strictly valid JSON
                    // instead of throwing.
                    JsonReader reader = new JsonReader(new StringReader(result));
                    reader.setLenient(true);


                    Gson gson = new GsonBuilder().disableHtmlEscaping().create();
                    bind_info = gson.fromJson(reader, Map.class);
                    Message msg = new Message();
                    msg.what = BIND;
                    // The handler appends this value, which is read when the message is sent, to
                    // the stored type string.
                    msg.obj = oauthType;
                    mHandler.sendMessage(msg);
                    Log.i("TAG", "result: " + result);
                } catch (RpcException ex) {
                    cancelLoadingDialog();
                    int code = ex.getCode(); // 获取错误码
                    if (ex.isClientError()) {
                    } else {
                        String errDesc = ex.getMsg();
                    }
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(context, "绑定失败", Toast.LENGTH_SHORT).show();
                        }
                    });
                }
            }
        });
    }

    /**
     * Mirrors bindAccount. It sends the platform type and the user id to the unbinding RPC, and
     * the UNBIND case removes that type from the stored string when the request succeeds.
     */
    private void unbind(String OauthPlatType) {
        showLoadingDialog("解绑中...");
        ActivityApplication app = new ActivityHelper(this).getApp();
        MicroApplicationContext microAppContext = app.getMicroApplicationContext();
        TaskScheduleService taskService = microAppContext.findServiceByInterface(TaskScheduleService.class.getName());
        taskService.parallelExecute(new Runnable() {
            @Override
            public void run() {
                // 处理耗时操作
                OauthUnbinding oauthUnbinding = new OauthUnbinding();

                oauthUnbinding.oauthPlatType = OauthPlatType;
                // The stored id is read as a double and cut to an int, so "123.0" and "123" are
                // both sent as "123".
                oauthUnbinding.userId = (int) Double.parseDouble(sp.getPubUserId()) + "";


                MicroApplicationContext microAppContext = LauncherApplicationAgent.getInstance().getMicroApplicationContext();
                RpcService rpcService = (RpcService) microAppContext.findServiceByInterface(RpcService.class.getName());
                NbsmtClient nbsmtClient = rpcService.getRpcProxy(NbsmtClient.class);
                RpcInvokeContext mRpcInvokeContext = rpcService.getRpcInvokeContext(nbsmtClient);
                mRpcInvokeContext.setTimeout(11000);
                BaseUtil.setNBPI_Token(mRpcInvokeContext, QuickLoginBindActivity.this);
                String result;
                try {
                    ApiOauthunbindingJsonPostReq oauthunbindingJsonPostReq = new ApiOauthunbindingJsonPostReq();

                    oauthunbindingJsonPostReq._requestBody = oauthUnbinding;
                    result = nbsmtClient.apiOauthunbindingJsonPost(oauthunbindingJsonPostReq);
                    JsonReader reader = new JsonReader(new StringReader(result));
                    reader.setLenient(true);


                    Gson gson = new GsonBuilder().disableHtmlEscaping().create();
                    unbind_info = gson.fromJson(reader, Map.class);
                    Message msg = new Message();
                    msg.what = UNBIND;
                    msg.obj = OauthPlatType;
                    mHandler.sendMessage(msg);
                    Log.i("TAG", "result: " + result);
                } catch (RpcException ex) {
                    cancelLoadingDialog();
                    int code = ex.getCode(); // 获取错误码
                    if (ex.isClientError()) {
                    } else {
                        String errDesc = ex.getMsg();
                    }
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(context, "解除绑定失败", Toast.LENGTH_SHORT).show();
                        }
                    });
                }
            }
        });
    }

    /**
     * Asks the server for the Alipay authorization string. No loading dialog is shown here, and
     * the result moves on through the ALIPAYSIGN case in mHandler.
     */
    private void getAlipaySign() {

        ActivityApplication app = new ActivityHelper(this).getApp();
        MicroApplicationContext microAppContext = app.getMicroApplicationContext();
        TaskScheduleService taskService = microAppContext.findServiceByInterface(TaskScheduleService.class.getName());
        taskService.parallelExecute(new Runnable() {
            @Override
            public void run() {
                // 处理耗时操作

                MicroApplicationContext microAppContext = LauncherApplicationAgent.getInstance().getMicroApplicationContext();
                RpcService rpcService = (RpcService) microAppContext.findServiceByInterface(RpcService.class.getName());
                NbsmtClient nbsmtClient = rpcService.getRpcProxy(NbsmtClient.class);
                RpcInvokeContext mRpcInvokeContext = rpcService.getRpcInvokeContext(nbsmtClient);
                mRpcInvokeContext.setTimeout(11000);
                BaseUtil.setNBPI_Token(mRpcInvokeContext, QuickLoginBindActivity.this);
                String result;
                try {
                    ApiAlipayGetsignJsonPostReq apiAlipayGetsignJsonPostReq = new ApiAlipayGetsignJsonPostReq();

                    apiAlipayGetsignJsonPostReq._requestBody = new AlipayGetSign();
                    result = nbsmtClient.apiAlipayGetsignJsonPost(apiAlipayGetsignJsonPostReq);
                    // Parsed with fastjson into a JSONObject because the handler reads it with
                    // getBoolean and getString.
                    alipaySign = JSON.parseObject(result);
                    Message msg = new Message();
                    msg.what = ALIPAYSIGN;
                    msg.obj = alipaySign;
                    mHandler.sendMessage(msg);

                    Log.i("TAG", "result: " + result);
                } catch (RpcException ex) {
                    cancelLoadingDialog();
                    int code = ex.getCode(); // 获取错误码
                    if (ex.isClientError()) {
                    } else {
                        String errDesc = ex.getMsg();
                    }
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(context, "获取授权信息失败", Toast.LENGTH_SHORT).show();
                        }
                    });
                }
            }
        });
    }


    /**
     * Rebuilds the three labels and flags from the stored type string, which bind and unbind
     * change by concatenation and removal. For example, "QQALIPAY" marks QQ and ALIPAY as bound
     * and WEIXIN as not bound.
     */
    public void initColorView() {
        // The views are null before ButterKnife.bind and after onDestroy, so a handler message in
        // either state does not touch them.
        if (tv_isbind1 == null) {
            return;
        }
        // An empty stored value skips the substring checks and marks all three platforms as not
        // bound.
        if (!StringUtils2.isNull(sp.getOauthPlatType())) {

            // A match is a plain substring test against the concatenated string, so the types need
            // no separator.
            if (sp.getOauthPlatType().contains("QQ")) {
                tv_isbind1.setText("已绑定");
                tv_isbind1.setTextColor(getResources().getColor(R.color.d71301_text));
                isQQbind = true;
            } else {
                tv_isbind1.setText("未绑定");
                tv_isbind1.setTextColor(Color.parseColor("#999999"));
                isQQbind = false;
            }
            if (sp.getOauthPlatType().contains("WEIXIN")) {
                tv_isbind2.setText("已绑定");
                tv_isbind2.setTextColor(getResources().getColor(R.color.d71301_text));
                isWeichatbind = true;
            } else {
                tv_isbind2.setText("未绑定");
                tv_isbind2.setTextColor(Color.parseColor("#999999"));
                isWeichatbind = false;
            }
            if (sp.getOauthPlatType().contains("ALIPAY")) {
                tv_isbind3.setText("已绑定");
                tv_isbind3.setTextColor(getResources().getColor(R.color.d71301_text));
                isAlipaybind = true;
            } else {
                tv_isbind3.setText("未绑定");
                tv_isbind3.setTextColor(Color.parseColor("#999999"));
                isAlipaybind = false;
            }
        } else {
            tv_isbind1.setText("未绑定");
            tv_isbind1.setTextColor(Color.parseColor("#999999"));
            isQQbind = false;
            tv_isbind2.setText("未绑定");
            tv_isbind2.setTextColor(Color.parseColor("#999999"));
            isWeichatbind = false;
            tv_isbind3.setText("未绑定");
            tv_isbind3.setTextColor(Color.parseColor("#999999"));
            isAlipaybind = false;
        }
    }

}
