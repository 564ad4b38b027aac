/*
 * Settings screen that shows the cache size, opens sub-screens, clears the cache and logs the user
 * out. onCreate inflates the layout, binds the views and sets visibility from the stored login
 * flag; each bound click lands in onClick, which switches on the view id. Logout runs an RPC on a
 * TaskScheduleService task, parses the JSON reply into the shared logout_info field and posts
 * LOGOUT to mHandler. On success the handler wipes the stored session and returns to MainActivity.
 * Cache clearing posts a delayed message to the same handler, which refreshes the size and closes
 * the loading dialog.
 */
package com.synelio.yysmy.ui.activity.setting;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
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
import com.alipay.mobile.framework.service.annotation.OperationType;
import com.alipay.mobile.framework.service.common.RpcService;
import com.alipay.mobile.framework.service.common.TaskScheduleService;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.stream.JsonReader;
import com.synelio.yysmy.R;
import com.synelio.yysmy.entity.UserInfo;
import com.synelio.yysmy.rpc.TicketRPCInterceptor;
import com.synelio.yysmy.ui.activity.MainActivity;
import com.synelio.yysmy.ui.base.BaseNBPIActivity;
import com.synelio.yysmy.ui.base.MockLauncherApplicationAgent;
import com.synelio.yysmy.ui.widget.DialogActivity;
import com.synelio.yysmy.unionrpc.rpcinterface.NbsmtClient;
import com.synelio.repository.base.utils.AppStatusUtil;
import com.synelio.yysmy.utils.BaseUtil;
import com.synelio.yysmy.utils.ButtonUtils;
import com.synelio.yysmy.utils.CleanMessageUtil;
import com.synelio.yysmy.utils.ItemSp;
import com.synelio.yysmy.utils.SharedPreferencesTools;
import com.synelio.yysmy.utils.UserSp;
import com.synelio.yysmy.utils.database.DatabaseBox;
import com.umeng.analytics.MobclickAgent;

import java.io.StringReader;
import java.util.Map;

public class SettingActivity extends BaseNBPIActivity {

    private Context context;
    private ItemSp itemSp;
    private DialogActivity mProgressDialog;
    /**
     * The ItemSp whose cached lists are cleared on a successful logout.
     */
    private ItemSp itemsp;
    @Bind(R.id.app_left_textview)
    ImageView app_left_textview;
    @Bind(R.id.messageandpush_layout)
    RelativeLayout messageandpush_layout;
    @Bind(R.id.setting_layout_aq)
    RelativeLayout setting_layout_aq;
    @Bind(R.id.setting_layout_clear)
    RelativeLayout setting_layout_clear;
    @Bind(R.id.setting_layout_about)
    RelativeLayout setting_layout_about;

    @Bind(R.id.log_out_btn)
    TextView exitBtn;
    @Bind(R.id.totalCache)
    TextView totalCache;

    private UserSp sp;

    private Map<String, Object> version_query;
    private final int VERSION_QUERY = 0X0299;
    /**
     * Written by the logout worker task and read by mHandler on the main thread; the handler reads
     * this field, not msg.obj.
     */
    private Map<String, Object> logout_info;
    /**
     * what-code for the parsed logout reply; 0X0300 is 768.
     */
    private final int LOGOUT = 0X0300;
    private String version = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        //modify the top status bar's color
        AppStatusUtil.modifyStatusbarColor(this, headBackgroundGrayColor);
        context = this;
        itemsp = new ItemSp(context);
        ButterKnife.bind(this);
        sp = new UserSp(this);
        itemSp = new ItemSp(this);
        initView();
    }

    /**
     * If computing the cache size throws, the exception is only printed and totalCache keeps
     * whatever text the layout gave it.
     */
    private void initView() {
        try {
            totalCache.setText(CleanMessageUtil.getTotalCacheSize(this));
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (sp.getLogin()) {
            exitBtn.setVisibility(View.VISIBLE);
            setting_layout_aq.setVisibility(View.VISIBLE);
        } else {
            exitBtn.setVisibility(View.INVISIBLE);
            setting_layout_aq.setVisibility(View.GONE);
        }
    }

    @OnClick({R.id.app_left_textview, R.id.setting_layout_aq, R.id.messageandpush_layout,
            R.id.setting_layout_clear, R.id.setting_layout_about, R.id.log_out_btn})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.app_left_textview:
                finish();
                break;
            case R.id.setting_layout_aq:
                //Safety set up
                Intent intent_aq = new Intent(this, SafeSettingActivity.class);
                startActivity(intent_aq);
                MobclickAgent.onEvent(this, "set-security");
                break;
            case R.id.messageandpush_layout:
                setPushStatus();
                break;
            case R.id.setting_layout_clear:
                //clear cache
                MobclickAgent.onEvent(this, "set-clean");
                // The dialog opened here is closed by mHandler's 349525 case. The message is
                // delayed 1000 ms, so the handler recomputes the size about a second after
                // clearAllCache returns.
                showLoadingDialog("清理中，\n请稍后...");
                CleanMessageUtil.clearAllCache(this);
                Message msg = mHandler.obtainMessage();
                msg.what = 349525;
                mHandler.sendMessageDelayed(msg, 1000);
                break;
            case R.id.setting_layout_about:
                //About us
                MobclickAgent.onEvent(this, "set-aboutus");
                Intent intent = new Intent(context, AboutActivity.class);
                startActivity(intent);
                break;
            case R.id.log_out_btn:
                // logout runs only when ButtonUtils.isFastDoubleClick returns false for this
                // button's id.
                if (!ButtonUtils.isFastDoubleClick(R.id.log_out_btn)) {
                    MobclickAgent.onEvent(this, "set-logout");
                    logout();//exit account
                }
                break;


        }

    }

    //log out
    private void logout() {
        // The RPC is handed to TaskScheduleService.parallelExecute, and its result comes back to
        // the UI only through mHandler. version is refreshed here; a null version name becomes the
        // text "null".
        version = "" + getVersionName();
        ActivityHelper helper = new ActivityHelper(this);
        ActivityApplication app = helper.getApp();
        MicroApplicationContext microAppContext = app.getMicroApplicationContext();
        TaskScheduleService taskService = (TaskScheduleService) microAppContext.findServiceByInterface(TaskScheduleService.class.getName());
        taskService.parallelExecute(new Runnable() {
            @Override
            public void run() {

                MicroApplicationContext microAppContext = LauncherApplicationAgent.getInstance().getMicroApplicationContext();
                RpcService rpcService = (RpcService) microAppContext.findServiceByInterface(RpcService.class.getName());

                // The TicketRPCInterceptor is added for OperationType-annotated calls before the
                // proxy is created. The client is then built from the launcher agent's context,
                // not from the activity's.
                rpcService.addRpcInterceptor(OperationType.class, new TicketRPCInterceptor());
                NbsmtClient nbsmtClient = rpcService.getRpcProxy(NbsmtClient.class);
                RpcInvokeContext mRpcInvokeContext = rpcService.getRpcInvokeContext(nbsmtClient);//RPC上下文
                // The timeout of 11000 ms is 11 seconds for this single logout call.
                mRpcInvokeContext.setTimeout(11000);
                //设置Token
                BaseUtil.setNBPI_Token(mRpcInvokeContext, SettingActivity.this);
                try {
                    String result = nbsmtClient.apiLogoutJsonPost();

                    // The lenient reader lets Gson accept loosely formed JSON. Parsing into
                    // Map.class gives JSON true as a Boolean, which the handler's success check
                    // relies on.
                    JsonReader reader = new JsonReader(new StringReader(result));
                    reader.setLenient(true);
                    Gson gson = new GsonBuilder().disableHtmlEscaping().create();
                    logout_info = gson.fromJson(reader, Map.class);
                    Message msg = new Message();
                    msg.what = LOGOUT;
                    msg.obj = logout_info;
                    mHandler.sendMessage(msg);

                    Log.i("TAG", "result: " + result);
                } catch (RpcException ex) {
                    cancelLoadingDialog();
                    ex.getCode();
                    boolean isClientError = ex.isClientError();
                    if (!isClientError) {//todo 此时可以对错误信息进行提示
                        String message = ex.getMsg();


                    }
                }
            }
        });

    }


    @Override
    public String getVersionName() {
        // 获取packagemanager的实例
        String versionName = null;

        try {
            versionName = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionName;

    }

    /**
     * Created without an explicit Looper, so it is tied to the thread that constructs the
     * activity. Both the worker's LOGOUT message and the delayed cache message arrive here.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case LOGOUT:
                    // Only a boolean "success" of true logs out. An empty body parses to null, and
                    // it and a reply without that key count as a failure.
                    if (logout_info != null && Boolean.TRUE.equals(logout_info.get("success"))) {
                        // The login flags and stored user values are cleared before MainActivity
                        // starts, so that activity opens with the logged-out state already saved.
                        MockLauncherApplicationAgent.ISLOGIN = 0;
                        sp.setLogin(false);
                        //清除payaccounttype
                        sp.setPayAccountType("");
                        //清除开通状态
                        sp.setCheckIdIsOpen(false);
                        // sp.getPubUserId is still readable here, because it is not among the
                        // values this branch clears.
                        DatabaseBox.getInstance().getMessageBoxOperator().saveTime("", sp.getPubUserId());// 清除记录的信息
                        UserInfo user = new UserInfo();
                        sp.setUserInfo(user);
                        //androidpush
                        SharedPreferencesTools.setPreferenceValue(SettingActivity.this, BaseUtil.getCurrentDate(), "", 2);
                        //重置zmm_code
                        sp.setSubmitCode("");
                        sp.setUserId("");
                        sp.setRealname("");
                        sp.setIdCodeToken("");
                        sp.setIdnum("");
                        sp.setLoginSession("");
                        sp.setLoginRemember("");
                        sp.setLoginIMEI("");
                        sp.setSpecialToken("");
                        sp.setAppAtchId("");
                        sp.setRentStatus("");
                        sp.setIdCodeToken("");
                        //清除payaccounttype
                        sp.setPayAccountType("");
                        //退出登录所有项目信息要清空保持状态唯一性
                        MockLauncherApplicationAgent.outFirstLogin = 0;
                        // These three keyed lists are cleared so the next login starts without the
                        // previous user's cached items.
                        itemsp.clearDataList("primaryfirst");
                        itemsp.clearDataList("columnabout");
                        itemsp.clearDataList("APP_1101");

                        Intent intent = new Intent(SettingActivity.this, MainActivity.class);
                        // MainActivity receives the extra "where" set to "1".
                        intent.putExtra("where", "1");
                        startActivity(intent);
                        Toast.makeText(SettingActivity.this, "退出成功", Toast.LENGTH_SHORT).show();
                        // The cookie is removed after MainActivity is started, and then the
                        // settings screen finishes.
                        BaseUtil.removeCookie(SettingActivity.this);
                        SettingActivity.this.finish();
                    } else {
                        // The server "message" is shown as is; a missing key or body shows as "null".
                        showEnsureDialog("" + (logout_info == null ? null : logout_info.get("message")));
                    }
                    break;
                // The message sent by the clear-cache click. It shows the recomputed size, closes
                // the loading dialog and confirms with a toast.
                case 349525:
                    try {
                        totalCache.setText(CleanMessageUtil.getTotalCacheSize(SettingActivity.this));
                        cancelLoadingDialog();
                        Toast.makeText(context, "清理成功", Toast.LENGTH_SHORT).show();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
            }
        }
    };

    @Override
    protected void onResume() {
        super.onResume();

    }

    /**
     * Opens the message and push settings screen with no extras.
     */
    private void setPushStatus() {
        Intent intent = new Intent(this, MessagePushSettingActivity.class);
        startActivity(intent);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(this);
    }
}
