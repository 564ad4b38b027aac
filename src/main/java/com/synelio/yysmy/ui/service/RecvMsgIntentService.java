/*
 * Receives push-SDK callbacks: incoming messages, the push registration id, and a third-party
 * channel token with its device channel. For a message, it parses the params JSON into a string
 * map holding jumpId, advertId, popUrl and folderKey. A jumpId of -1 signs the user out. A
 * folderKey starts a chain of background RPC calls. Otherwise a notification or the message's own
 * action follows at once. Worker threads store each RPC reply in an instance field and post a code
 * to mHandler, whose switch picks the next call or the Intent to show; the chain runs folder
 * lookup, then optionally the third-party token, then optionally registration, each step reading
 * fields set by the one before.
 */
package com.synelio.yysmy.ui.service;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alipay.mobile.common.rpc.RpcException;
import com.alipay.mobile.common.rpc.RpcInvokeContext;
import com.alipay.mobile.framework.LauncherApplicationAgent;
import com.alipay.mobile.framework.MicroApplicationContext;
import com.alipay.mobile.framework.service.common.RpcService;
import com.alipay.mobile.framework.service.common.TaskScheduleService;
import com.alipay.pushsdk.content.AliPushRcvService;
import com.alipay.pushsdk.data.BDataBean;
import com.alipay.pushsdk.push.PushAppInfo;
import com.google.gson.Gson;
import com.synelio.yysmy.R;
import com.synelio.yysmy.entity.UserInfo;
import com.synelio.yysmy.rpc.model.FolderSelectById;
import com.synelio.yysmy.rpc.model.GetThirdClientToken;
import com.synelio.yysmy.rpc.model.RegisterThirdClientUser;
import com.synelio.yysmy.rpc.request.FolderSelectbyidJsonPostReq;
import com.synelio.yysmy.rpc.request.ThirdclientGetthirdclienttokenJsonPostReq;
import com.synelio.yysmy.rpc.request.ThirdclientRegisterthirdclientuserJsonPostReq;
import com.synelio.yysmy.ui.activity.AuthorizationActivity;
import com.synelio.yysmy.ui.activity.MainActivity;
import com.synelio.yysmy.ui.activity.MessageCenterActivity;
import com.synelio.yysmy.ui.activity.MyAccountActivity;
import com.synelio.yysmy.ui.activity.NewLoginActivity;
import com.synelio.yysmy.ui.activity.RealManActivity;
import com.synelio.yysmy.ui.activity.ServiceActivity;
import com.synelio.yysmy.ui.activity.VoiceAIActivity;
import com.synelio.yysmy.ui.activity.WebViewActivity;
import com.synelio.yysmy.core.businessmodules.digitalbuscard.ui.activity.BusCodeMainActivity;
import com.synelio.yysmy.ui.activity.nfccharge.SwipingCardActivity;
import com.synelio.yysmy.ui.activity.rent.BikeMainActivity;
import com.synelio.yysmy.ui.base.MockLauncherApplicationAgent;
import com.synelio.yysmy.ui.fragment.PrimaryFragment;
import com.synelio.yysmy.ui.listener.DioLogListener;
import com.synelio.yysmy.ui.widget.LoadingDialog;
import com.synelio.yysmy.core.businessmodules.basebusiness.ui.dialog.commondialog.EnsureDialog;
import com.synelio.yysmy.unionrpc.rpcinterface.NbsmtClient;
import com.synelio.yysmy.utils.BaseUtil;
import com.synelio.yysmy.utils.ItemSp;
import com.synelio.yysmy.utils.LogUtils;
import com.synelio.yysmy.utils.PixelUtils;
import com.synelio.yysmy.utils.SharedPreferencesTools;
import com.synelio.yysmy.utils.StringUtils2;
import com.synelio.yysmy.utils.SystemUtils;
import com.synelio.yysmy.utils.UserSp;
import com.synelio.yysmy.utils.database.DatabaseBox;

import java.util.HashMap;
import java.util.Map;

/**
 * The SDK base service calls handleActionReceived, handleActionId and handleActionThirdId.
 * Per-message state lives in instance fields. So if one instance takes a second folderKey message
 * before the handler has finished the first, the later message's clicked flag, bean and folder
 * values replace the earlier ones.
 */
public class RecvMsgIntentService extends AliPushRcvService {

    /**
     * Both preference helpers are created in handleActionReceived, not in a constructor. exitLogin
     * and the mHandler branches call sp, so they depend on a message having been received first.
     */
    private ItemSp itemsp;
    private UserSp sp;
    /**
     * Parsed RPC replies. Each is written on a worker thread just before its code is posted, and
     * read only inside mHandler.handleMessage.
     */
    private JSONObject getthird_map;
    private JSONObject regisythird_map, getFolder_map;
    /**
     * title, url, channel and folderId are filled by the FOLDERKEY_MAP branch when jumpInfo is
     * "F". They are read later when the token and registration replies build WebViewActivity
     * intents. This class never assigns AdvertName or AdvertId, so here they keep their empty
     * start values.
     */
    public String AdvertName = "", title = "", channel = "", folderId = "", AdvertId = "", url = "";
    /**
     * Rebuilt for each message on the application context. The RPC reply branches dismiss it
     * through cancelLoadingDialog.
     */
    public LoadingDialog loadingDialog;
    /**
     * The service itself; the handler uses it as the package context for Intent.setClass.
     */
    private Context context;
    private EnsureDialog ensureDialog;
    /**
     * Saved only when a folderKey starts the RPC chain. The handler then reads them to choose
     * between running the bean's action and posting a notification.
     */
    private boolean itemclicked;
    private BDataBean itembDataBea;
    private Map<String, String> itemmap = new HashMap<>();
    /**
     * Message codes for mHandler's switch; each worker thread posts its own code with its reply.
     */
    public static final int GETTHIRD_MAP = 65554;
    public static final int REGISTTHIRD_MAP = 65555;
    public static final int FOLDERKEY_MAP = 65556;
    /**
     * Static so other code can read them without this service instance. They are set by
     * handleActionId and handleActionThirdId and kept only for the life of the process.
     */
    public static String adToken = "";
    public static String thirdToken = "";
    public static int platform = 0;

    /**
     * 处理收到的推送消息
     */
    @Override
    protected void handleActionReceived(String intentId, String broadcastData, boolean itemclicked) {
        // Helpers and the loading dialog are rebuilt for every message, replacing the instances a
        // previous message left behind.
        this.itemsp = new ItemSp(this.getApplicationContext());
        this.sp = new UserSp(this.getApplicationContext());
        loadingDialog = new LoadingDialog(this.getApplicationContext());
        context = this;

        // A local broadcast with action "tt-action" carries the raw id and payload as text under
        // the extra key "intent :", with the space and colon included; a receiver must use that
        // exact key.
        Intent intent = new Intent("tt-action");// FILTER is a string to
        // identify this intent
        String message = "key:=" + intentId + "data:=" + broadcastData;
        intent.putExtra("intent :", message);
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
        Log.v("push-test", "onHandleIntent sendLocalBroadcast : " + intent.toString());

        // Null or empty payloads stop after the broadcast: there is no parsing, notification or
        // action.
        if (!TextUtils.isEmpty(broadcastData)) {
            BDataBean bDataBean = BDataBean.create(broadcastData);
            // A payload that does not yield a bean, or a bean without params, ends handling here.
            if (StringUtils2.isNull(bDataBean) || StringUtils2.isNull(bDataBean.getParams())) {
                return;
            }
            Map<String, String> map = new HashMap<>();
            Gson gson = new Gson();
            // Gson fills a plain HashMap from the params JSON. Values later go through
            // Integer.parseInt, so jumpId and advertId must arrive as decimal integer strings. For
            // example, {"jumpId":"3"} yields 3, while a value like "3a" throws
            // NumberFormatException.
            Map<String, String> params = gson.fromJson(bDataBean.getParams(), map.getClass());
            // The bean's url is carried on as jumpVal; a null url is stored as the text "no".
            if (StringUtils2.isNull(bDataBean.getUrl())) {//url作为跳转id使用
                map.put("jumpVal", "no");
            } else {
                map.put("jumpVal", bDataBean.getUrl());
            }
            // Defaults used when params omit a key: jumpId 255, advertId -1, and empty popuUrl and
            // folderKey.
            int jumpId = 255;
            int advertId = -1;
            String popuUrl = "";
            String folderKey = "";
            // The test is a substring search on the raw params text rather than a map lookup. When
            // it matches, params must hold the value, since Integer.parseInt needs a non-null
            // integer string.
            if (bDataBean.getParams().contains("jumpId")) {
                jumpId = Integer.parseInt(params.get("jumpId"));
            }
            // popuUrl is read only when advertId is present, so a popuUrl sent without advertId is
            // ignored.
            if (bDataBean.getParams().contains("advertId")) {
                advertId = Integer.parseInt(params.get("advertId"));
                popuUrl = params.get("popuUrl") != null ? params.get("popuUrl") : "";
            }
            if (bDataBean.getParams().contains("folderKey")) {
                folderKey = params.get("folderKey");
            }
            // Every value is stored as text. With no keys present, the map holds jumpId "255",
            // advertId "-1", popUrl "" and folderKey "". While the app is alive, that leads
            // getIntent to choose the message-center or login screen.
            map.put("jumpId", jumpId + "");
            map.put("advertId", advertId + "");
            // popuUrl stays empty when the params have advertId but no popuUrl. The map key is
            // popUrl while the params key is popuUrl.
            map.put("popUrl", popuUrl + "");
            map.put("folderKey", folderKey + "");

            if (map != null) {
                // A jumpId of -1 signs out only while the app process is alive. In either case
                // control leaves this block and still reaches the action-or-notification step
                // below, so the message is shown as well.
                if (Integer.parseInt(map.get("jumpId")) == -1) {
                    if (SystemUtils.isAppAlive(this.getApplicationContext(), "com.synelio.yysmy")) {
                        // 退出登录
                        this.exitLogin();
                        // 启动主页面，登录页面
                        Intent mainIntent = new Intent(this.getApplicationContext(), MainActivity.class);
                        // startActivities stacks the screens in array order. MainActivity is
                        // brought to the top with CLEAR_TOP, and NewLoginActivity opens above it,
                        // so leaving the login screen returns to the main page.
                        mainIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        Intent loginIntent = new Intent(this.getApplicationContext(), NewLoginActivity.class);
                        loginIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        Intent[] intents = {mainIntent, loginIntent};
                        this.getApplicationContext().startActivities(intents);
                    }
                } else {
                    /**根据 folderKey 获取url folderID**/
                    if (!StringUtils2.isNull(map.get("folderKey"))) {
                        this.itemclicked = itemclicked;
                        this.itembDataBea = bDataBean;
                        getFolder(map.get("folderKey") + "");
                        return;
                    }
                }
            }

            // Reached when there is no folderKey, or after the -1 branch. A click runs the bean's
            // own action; otherwise a notification opens the Intent from getIntent.
            if (itemclicked) {
                bDataBean.action(this);
            } else {
                showNotification(this, bDataBean, getIntent(this, map, bDataBean));
            }
        }
    }

    /**
     * Stores the registration id in three places: PushAppInfo's app token, the static adToken and
     * UserSp's persisted adToken. The local UserSp shadows the field, which stays null until
     * handleActionReceived runs, and the broadcast only reports the id.
     */
    @Override
    protected void handleActionId(String registrationId) {
        UserSp sp = new UserSp(this.getApplicationContext());
        PushAppInfo pushAppInfo = new PushAppInfo(this.getApplicationContext());
        pushAppInfo.setAppToken(registrationId);
        Log.e("push-test", "registrationId = " + registrationId);
        Intent intent = new Intent("tt-action");// FILTER is a string to
        // identify this intent
        String message = "adToken:=" + registrationId;
        intent.putExtra("intent :", message);
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
        Log.e("push-test", "onHandleIntent sendLocalBroadcast : " + intent.toString());
        adToken = registrationId;
        sp.setAdToken(registrationId);
    }

    /**
     * The third-party token and its device channel go only into static fields. Unlike adToken they
     * are not persisted, so they are gone when the process ends.
     */
    @Override
    protected void handleActionThirdId(String token, int deviceChannel) {
        Intent intent = new Intent("tt-action");// FILTER is a string to
        // identify this intent
        String message = "third token:=" + token + "channel" + deviceChannel;
        intent.putExtra("intent :", message);
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
        Log.e("push-test", "onHandleIntent sendLocalBroadcast : " + intent.toString());
        thirdToken = token;
        platform = deviceChannel;
    }

    /**
     * Posts a notification whose tap fires replyIntent through an activity PendingIntent. The
     * shared counter NOTIFICATION_ID serves as both the PendingIntent request code and the
     * notification id, and advances after each post. For example, at 5 both use 5 and the counter
     * becomes 6, so successive calls here post separate notifications rather than replacing one.
     */
    private void showNotification(Context context, BDataBean bDataBean, Intent replyIntent) {

        // FLAG_UPDATE_CURRENT makes an existing matching PendingIntent with the same request code
        // take this Intent's extras instead of keeping its old ones.
        PendingIntent pendingIntent = PendingIntent.getActivity(context,
                MockLauncherApplicationAgent.NOTIFICATION_ID,
                replyIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        Notification notification = new Notification.Builder(
                context).setContentTitle(bDataBean.getTitle())
                .setContentText(bDataBean.getContent())
                .setSmallIcon(context.getApplicationInfo().icon)
                .setAutoCancel(true)
                .setContentIntent(pendingIntent)
                .build();
        // Plain assignment overwrites whatever flags the builder set, leaving FLAG_AUTO_CANCEL as
        // the only flag.
        notification.flags = Notification.FLAG_AUTO_CANCEL;
        // Sound, vibration and lights use the device defaults.
        notification.defaults = Notification.DEFAULT_SOUND | Notification.DEFAULT_VIBRATE | Notification.DEFAULT_LIGHTS;
        String ns = Context.NOTIFICATION_SERVICE;
        NotificationManager mNotificationManager = (NotificationManager) context.getSystemService(ns);
        // Post-increment: this notification takes the current id and the next call gets the
        // following one.
        mNotificationManager.notify(MockLauncherApplicationAgent.NOTIFICATION_ID++, notification);
    }

    /**
     * 不同情况下获取意图
     */
    private Intent getIntent(Context context, Map<String, String> map, BDataBean bDataBean) {
        // Chooses the tap target. With the app process alive, an advertId other than -1 opens
        // WebViewActivity on popUrl with channel "B"; otherwise the stored login state picks the
        // message center or the login screen. With the process gone, it returns the package launch
        // intent and passes jumpId inside a "launchBundle" extra; for example, the default jumpId
        // 255 arrives as notification=255.
        Intent intent;
        if (SystemUtils.isAppAlive(context, "com.synelio.yysmy")) {
            // advertId is "-1" whenever params lacked it, so only pushes naming an advertId reach
            // the web page.
            if (Integer.parseInt(map.get("advertId")) != -1) {// 启用跳转
                intent = new Intent();
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.setClass(context, WebViewActivity.class);
                intent.putExtra("url", map.get("popUrl"));
                intent.putExtra("title", "详情");
                intent.putExtra("channel", "B");
                intent.putExtra("advertId", map.get("advertId"));
            } else {
                intent = new Intent();
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // sp here is the field set in handleActionReceived, which runs before this method.
                if (sp.getLogin()) {
                    intent.setClass(context, MessageCenterActivity.class);
                } else {
                    intent.setClass(context, NewLoginActivity.class);
                }
            }
        } else {
            LogUtils.i("NotificationReceiver", "the app process is dead");
            intent = context.getPackageManager().getLaunchIntentForPackage("com.synelio.yysmy");
            // NEW_TASK with RESET_TASK_IF_NEEDED starts the app as the home launcher would,
            // bringing an existing task forward rather than stacking a new copy.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
            Bundle bundle = new Bundle();
            // jumpId goes in as an int under "notification" inside the bundle, not as a direct
            // extra.
            bundle.putInt("notification", Integer.parseInt(map.get("jumpId")));
            intent.putExtra("launchBundle", bundle);
        }
        return intent;
    }

    /**
     * 退出登录
     */
    private void exitLogin() {
        // Signs the user out by blanking stored account fields, resetting static login state in
        // MockLauncherApplicationAgent, clearing cached item lists and removing cookies. The
        // UserInfo stored is a fresh, empty object rather than null.
        sp.setLogin(false);
        sp.setPayAccountType("");
        sp.setCheckIdIsOpen(false);
        // 0 marks signed out; the SMKCZ branch of the handler treats only 2 as signed in.
        MockLauncherApplicationAgent.ISLOGIN = 0;
        sp.setIdCodeToken("");
        MockLauncherApplicationAgent.bikeStatus = "";
        MockLauncherApplicationAgent.idNum = "";
        UserInfo userInfo = new UserInfo();
        sp.setUserInfo(userInfo);
        sp.setLoginCookie("");
        // getPubUserId is not cleared by this method, so the message box time is reset for the
        // user who was signed in.
        DatabaseBox.getInstance().getMessageBoxOperator().saveTime("", sp.getPubUserId());
        // The preference keyed by today's date is blanked; the mode 2 is passed through unchanged.
        SharedPreferencesTools.setPreferenceValue(getApplicationContext(), BaseUtil.getCurrentDate(), "", 2);
        sp.setSubmitCode("");
        sp.setUserId("");
        sp.setRealname("");
        sp.setIdnum("");
        sp.setLoginSession("");
        sp.setLoginRemember("");
        sp.setLoginIMEI("");
        sp.setSpecialToken("");
        sp.setAppAtchId("");
        sp.setRentStatus("");//清除租借状态信息
        MockLauncherApplicationAgent.outFirstLogin = 0;
        // Removes the three cached item lists by their keys.
        itemsp.clearDataList("primaryfirst");
        itemsp.clearDataList("columnabout");
        itemsp.clearDataList("APP_1101");
        sp.setCheckIdIsOpen(false);
        BaseUtil.removeCookie(this.getApplicationContext());
    }

    /**
     * 处理 RPC 请求结果
     */
    @SuppressLint("HandlerLeak")
    Handler mHandler = new Handler() {
        // mHandler is built with the no-argument constructor, so it is tied to the Looper of the
        // main thread, where Android creates services, and every reply runs there. Workers store
        // their reply in a field before posting, and each case reads the field, not msg.obj. Cases
        // that produce an Intent hand it on the same way: a clicked message runs the saved bean's
        // action, otherwise the Intent is posted as a notification.
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case GETTHIRD_MAP:
                    // Reply from getOauthThirdToken1. On success its type chooses the page.
                    // "oauth" with flag "A" asks for consent first. "oauth" without that flag, and
                    // "third", open folderUrl directly. Any other type falls back with a toast.
                    if (getthird_map.size() > 0 && getthird_map.getBoolean("success")) {
                        cancelLoadingDialog();
                        if (getthird_map.getString("type") != null && "oauth".equals(getthird_map.getString("type"))) {
                            if (getthird_map.getString("flag") != null && "A".equals(getthird_map.getString("flag"))) {
                                // The locals are final so the listener below can read them when
                                // the user confirms, after this handler call has returned.
                                final String folderUrl = getthird_map.getString("folderUrl");
                                final String licenseUrl = getthird_map.getString("licenseUrl");
                                // The dialog shows licenseUrl. Only its confirm button runs
                                // doSomething, so cancelling ends the message with no notification
                                // or action.
                                showWebViewDialog(new DioLogListener() {
                                    @Override
                                    public void doSomething() {
                                        Intent intent = new Intent(getApplicationContext(), WebViewActivity.class);
                                        intent.putExtra("advertname", AdvertName);
                                        intent.putExtra("title", title);
                                        intent.putExtra("url", folderUrl);
                                        intent.putExtra("channel", channel);
                                        intent.putExtra("id", folderId);
                                        // When the message was clicked, the built Intent is not
                                        // used; the bean's own action runs instead.
                                        if (itemclicked)
                                            itembDataBea.action(RecvMsgIntentService.this);
                                        else
                                            showNotification(getApplicationContext(), itembDataBea, intent);
                                    }
                                }, licenseUrl);
                            } else {
                                String folderUrl = getthird_map.getString("folderUrl");
                                Intent intent = new Intent(getApplicationContext(), WebViewActivity.class);
                                intent.putExtra("title", title);
                                intent.putExtra("url", folderUrl);
                                intent.putExtra("channel", channel);
                                intent.putExtra("advertname", AdvertName);
                                // channel is "A" after the folder path, so the folder id is sent;
                                // AdvertId is sent only for other channel values.
                                if ("A".equals(channel)) {
                                    intent.putExtra("id", folderId);
                                } else {
                                    intent.putExtra("id", AdvertId);
                                }
                                if (itemclicked)
                                    itembDataBea.action(RecvMsgIntentService.this);
                                else
                                    showNotification(getApplicationContext(), itembDataBea, intent);
                            }
                        } else if (getthird_map.getString("type") != null && "third".equals(getthird_map.getString("type"))) {
                            String folderUrl = getthird_map.getString("folderUrl");
                            Intent intent = new Intent(getApplicationContext(), WebViewActivity.class);
                            intent.putExtra("title", title);
                            intent.putExtra("url", folderUrl);
                            intent.putExtra("channel", channel);
                            intent.putExtra("advertname", AdvertName);
                            if ("A".equals(channel)) {
                                intent.putExtra("id", folderId);
                            } else {
                                intent.putExtra("id", AdvertId);
                            }
                            if (itemclicked)
                                itembDataBea.action(RecvMsgIntentService.this);
                            else
                                showNotification(getApplicationContext(), itembDataBea, intent);
                        } else {
                            // An unknown type routes to the message center or login screen and
                            // shows the reply's message text.
                            Intent intent1 = new Intent();
                            intent1.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            if (sp.getLogin()) {
                                intent1.setClass(context, MessageCenterActivity.class);
                            } else {
                                intent1.setClass(context, NewLoginActivity.class);
                            }
                            if (itemclicked)
                                itembDataBea.action(RecvMsgIntentService.this);
                            else
                                showNotification(getApplicationContext(), itembDataBea, intent1);
                            Toast.makeText(getApplicationContext(), getthird_map.getString("message"), Toast.LENGTH_SHORT).show();
                        }

                    } else {
                        // Failure replies are told apart by which key is present. isNeed opens the
                        // folder's own uri saved earlier in url. isExist leads to authorization or
                        // registration. Neither key falls back with a toast.
                        if (getthird_map.getString("isNeed") != null) {
                            cancelLoadingDialog();
                            Intent intent = new Intent(getApplicationContext(), WebViewActivity.class);
                            intent.putExtra("title", title);
                            // url is the folderUri stored by the FOLDERKEY_MAP branch.
                            intent.putExtra("url", url);
                            intent.putExtra("channel", channel);
                            intent.putExtra("advertname", AdvertName);
                            if ("A".equals(channel)) {
                                intent.putExtra("id", folderId);
                            } else {
                                intent.putExtra("id", AdvertId);
                            }
                            if (itemclicked)
                                itembDataBea.action(RecvMsgIntentService.this);
                            else
                                showNotification(getApplicationContext(), itembDataBea, intent);
                        } else if (getthird_map.getString("isExist") != null) {
                            cancelLoadingDialog();
                            if (getthird_map.getString("flag") != null && "A".equals(getthird_map.getString("flag") + "")) {
                                // Flag "A" hands the reply's license, content and owner to
                                // AuthorizationActivity. Any other flag calls thirdRegister1,
                                // whose reply arrives as REGISTTHIRD_MAP.
                                Intent intent = new Intent(getApplicationContext(), AuthorizationActivity.class);
                                intent.putExtra("folderId", folderId);
                                intent.putExtra("title", title);
                                intent.putExtra("channel", channel);
                                intent.putExtra("AdvertId", AdvertId);
                                intent.putExtra("AdvertName", AdvertName);
                                // Concatenating with "" turns a missing reply value into the text
                                // "null"; for example, no license gives the extra "null".
                                intent.putExtra("license", getthird_map.getString("license") + "");
                                intent.putExtra("advertContent", getthird_map.getString("advertContent") + "");
                                // This second AdvertName extra replaces the first, so the activity
                                // receives the reply's advertName, not the field.
                                intent.putExtra("AdvertName", getthird_map.getString("advertName") + "");
                                intent.putExtra("clientOwner", getthird_map.get("clientOwner") + "");
                                if (itemclicked)
                                    itembDataBea.action(RecvMsgIntentService.this);
                                else
                                    showNotification(getApplicationContext(), itembDataBea, intent);
                            } else {
                                // The loading dialog was already dismissed above and is not shown
                                // again while registration runs.
                                thirdRegister1(folderId);
                            }

                        } else {
                            // Also reached for the reply that getOauthThirdToken1 builds on an
                            // RpcException. That reply has success false and only a message, so
                            // the toast shows the error text.
                            cancelLoadingDialog();
                            Intent intent1 = new Intent();
                            intent1.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            if (sp.getLogin()) {
                                intent1.setClass(context, MessageCenterActivity.class);
                            } else {
                                intent1.setClass(context, NewLoginActivity.class);
                            }
                            if (itemclicked)
                                itembDataBea.action(RecvMsgIntentService.this);
                            else
                                showNotification(getApplicationContext(), itembDataBea, intent1);
                            Toast.makeText(getApplicationContext(), getthird_map.getString("message"), Toast.LENGTH_SHORT).show();
                        }
                    }
                    break;

                // Reply from thirdRegister1. Success with type "third" opens folderUrl in
                // WebViewActivity. Success with any other type shows nothing. Failure falls back
                // to the message center or login screen and toasts the reply's message.
                case REGISTTHIRD_MAP:
                    cancelLoadingDialog();
                    if (regisythird_map.getBoolean("success")) {
                        if (regisythird_map.getString("type") != null && "third".equals(regisythird_map.getString("type"))) {
                            // This local url hides the field of the same name; the field is not
                            // changed.
                            String url = regisythird_map.getString("folderUrl");
                            Intent intent = new Intent(getApplicationContext(), WebViewActivity.class);
                            intent.putExtra("title", title);
                            intent.putExtra("url", url);
                            intent.putExtra("channel", channel);
                            intent.putExtra("advertname", AdvertName);
                            if ("A".equals(channel)) {
                                intent.putExtra("id", folderId);
                            } else {
                                intent.putExtra("id", AdvertId);
                            }
                            if (itemclicked)
                                itembDataBea.action(RecvMsgIntentService.this);
                            else
                                showNotification(getApplicationContext(), itembDataBea, intent);
                        }
                    } else {
                        Intent intent1 = new Intent();
                        intent1.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        if (sp.getLogin()) {
                            intent1.setClass(context, MessageCenterActivity.class);
                        } else {
                            intent1.setClass(context, NewLoginActivity.class);
                        }
                        if (itemclicked)
                            itembDataBea.action(RecvMsgIntentService.this);
                        else
                            showNotification(getApplicationContext(), itembDataBea, intent1);
                        Toast.makeText(getApplicationContext(), regisythird_map.getString("message"), Toast.LENGTH_SHORT).show();
                    }
                    break;
                case FOLDERKEY_MAP:
                    cancelLoadingDialog();
                    // Reply from getFolder. isLogin "Y" while signed out shows the login dialog
                    // and stops. jumpInfo "F" saves the folder's name, uri and id and chains to
                    // the token call. "Y" picks a native screen by folderKey, or WebViewActivity
                    // for keys not listed. Any other jumpInfo leaves the bare Intent built below,
                    // which names no activity.
                    if (getFolder_map != null) {
                        if ("Y".equals(getFolder_map.getString("isLogin")) && !sp.getLogin()) {
                            showLoginDialog();
                        } else {
                            // Default Intent with only FLAG_ACTIVITY_NEW_TASK; branches that set
                            // nothing else leave it as the notification target.
                            Intent intent = new Intent();
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            if ("F".equals(getFolder_map.getString("jumpInfo"))) {
                                title = getFolder_map.getString("folderName");
                                url = getFolder_map.getString("folderUri");
                                channel = "A";
                                folderId = getFolder_map.getString("folderId");
                                // Setting channel "A" here makes the later token and registration
                                // branches send folderId as the id.
                                getOauthThirdToken1(getFolder_map.getString("folderId"));
                                // This break leaves the switch, so no notification is posted now;
                                // it comes from the GETTHIRD_MAP reply.
                                break;
                            } else if ("Y".equals(getFolder_map.getString("jumpInfo"))) {// 启用跳转
                                // Both login states open BikeMainActivity; a signed-in user also
                                // gets the rent_manage extra.
                                if ("GGZXC".equals(getFolder_map.getString("folderKey"))) {
                                    intent = new Intent();
                                    if (sp.getLogin()) {
                                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                        intent.putExtra("rent_manage", "rent_manage");
                                        intent.setClass(getApplicationContext(), BikeMainActivity.class);
                                    } else {
                                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                        intent.setClass(getApplicationContext(), BikeMainActivity.class);
                                    }
                                } else if ("JTYK".equals(getFolder_map.getString("folderKey"))) {// 交通一卡通
                                    // A real-name state other than "M" sends the user to
                                    // RealManActivity first.
                                    if (!"M".equals(sp.getRealNameState())) {// 实名认证验证
                                        intent = new Intent();
                                        intent.setClass(getApplicationContext(), RealManActivity.class);
                                    } else {
                                        intent = new Intent(getApplicationContext(), BusCodeMainActivity.class);
                                    }

                                } else if ("SFM".equals(getFolder_map.getString("folderKey"))) {
                                    // The same screen as JTYK, without the real-name check, with
                                    // sfmcode "1".
                                    intent = new Intent(getApplicationContext(), BusCodeMainActivity.class);
                                    intent.putExtra("sfmcode", "1");
                                } else if ("VOICEAI".equals(getFolder_map.getString("folderKey"))) {
                                    intent = new Intent(getApplicationContext(), VoiceAIActivity.class);
                                    // Passes the current contents of PrimaryFragment's static
                                    // list.
                                    intent.putStringArrayListExtra("voiceGuideItemNames", PrimaryFragment.voiceGuideItemNames);
                                } else if ("SMKJHY".equals(getFolder_map.getString("folderKey"))) {// 绿色账户
                                    // With state "M" and a green account status other than "00",
                                    // no branch here matches and the bare Intent stays.
                                    if (!"M".equals(sp.getRealNameState())) {// 实名认证验证
                                        intent = new Intent();
                                        intent.setClass(getApplicationContext(), RealManActivity.class);
                                    } else if (sp.getGreenAccountStatus().equals("00")) {
                                        intent = new Intent(getApplicationContext(), MyAccountActivity.class);
                                    }
                                } else if ("FWWD".equals(getFolder_map.getString("folderKey"))) {// 服务网点
                                    intent = new Intent(getApplicationContext(), ServiceActivity.class);
                                } else if ("XGB".equals(getFolder_map.getString("folderKey"))
                                        || "GDJT".equals(getFolder_map.getString("folderKey"))
                                        || "DTCX".equals(getFolder_map.getString("folderKey"))) {
                                    //暂无
                                } else if ("SMKCZ".equals(getFolder_map.getString("folderKey"))) {// 公交圈充值卡
                                    intent = new Intent(getApplicationContext(), SwipingCardActivity.class);
                                    Bundle bundle = new Bundle();
                                    bundle.putString("userName", sp.getUsername());
                                    // Counts as signed in only when ISLOGIN is 2, so the 0 set by
                                    // exitLogin gives false.
                                    bundle.putBoolean("isLogin", MockLauncherApplicationAgent.ISLOGIN == 2 ? true : false);
                                    // The login activity's class is passed as a Serializable
                                    // extra.
                                    bundle.putSerializable("activity", NewLoginActivity.class);
                                    intent.putExtras(bundle);
                                } else {
                                    // Folder keys not listed open the folder's uri as a web page
                                    // with channel "A" and the folder id.
                                    intent = new Intent(getApplicationContext(), WebViewActivity.class);
                                    intent.putExtra("title", getFolder_map.getString("folderName"));
                                    intent.putExtra("url", getFolder_map.getString("folderUri"));
                                    intent.putExtra("channel", "A");
                                    intent.putExtra("advertname", AdvertName);
                                    intent.putExtra("id", getFolder_map.getString("folderId"));
                                }
                            }

                            // A clicked message runs the bean's action with the application
                            // context; otherwise the chosen Intent is posted as a notification.
                            if (itemclicked)
                                itembDataBea.action(getApplicationContext());
                            else {
                                if (itemclicked)
                                    itembDataBea.action(RecvMsgIntentService.this);
                                else
                                    showNotification(getApplicationContext(), itembDataBea, intent);
                            }
                        }
                    }
                    break;

                default:
                    break;
            }
        }

    };

    /**
     * 弹出登录登录窗口
     */
    public void showLoginDialog() {
        // Built on the application context because the caller is a service; serviceshow is called
        // before show. The negative button only dismisses, while the positive one dismisses and
        // opens the login screen.
        ensureDialog = new EnsureDialog(this.getApplicationContext()).builder().setGravity(Gravity.CENTER)
                .setTitle("", getResources().getColor(R.color.sd_color_black)).setSubTitle("请先登录市民云").setCancelable(false)
                .setNegativeButton("取消", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ensureDialog.dismiss();

                    }
                }).setPositiveButton("确认", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ensureDialog.dismiss();
                        Intent intent = new Intent(getApplicationContext(), NewLoginActivity.class);
                        // NEW_TASK is required to start an activity from a non-activity context
                        // such as a service.
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);
                    }
                });
        ensureDialog.serviceshow();
        ensureDialog.show();

    }

    /**
     * 取消对话框
     */
    @SuppressWarnings("deprecation")
    public void cancelLoadingDialog() {
        // The null check lets reply branches call this even when no dialog was made.
        if (loadingDialog != null)
            loadingDialog.dismiss();
    }

    /**
     * 显示对话框
     */
    @SuppressWarnings("deprecation")
    public void showLoadingDialog(String str) {
        // Does nothing when no dialog exists; otherwise it sets the text before showing.
        if (loadingDialog != null) {
            loadingDialog.setMessage(str);
            loadingDialog.show();
        }
    }

    /**
     * 对话框提示
     */
    public void showWebViewDialog(final DioLogListener listener, String url) {
        // Shows a non-cancellable consent dialog around a WebView that loads url. Confirm closes
        // it and runs listener.doSomething; cancel only closes it.
        AlertDialog.Builder builder = new AlertDialog.Builder(RecvMsgIntentService.this.getApplicationContext());
        final AlertDialog dialog = builder.create();
        // A service has no activity window, so the dialog is an overlay window.
        setOverlayType(dialog.getWindow());
        // show() comes before setContentView because AlertDialog installs its own layout when
        // first shown, which would replace a view set earlier.
        dialog.show();
        dialog.setCancelable(false);
        Window window = dialog.getWindow();
        View view = LayoutInflater.from(getApplicationContext()).inflate(R.layout.dialog_webview_authorize, null);
        window.setContentView(view);
        // Width is 300 dp converted to pixels; height wraps the content.
        window.setLayout(PixelUtils.dip2px(getApplicationContext(), 300), WindowManager.LayoutParams.WRAP_CONTENT);
        window.setBackgroundDrawableResource(R.drawable.rounded_corners_white_without_stroke);
        final TextView cancelTv = (TextView) view.findViewById(R.id.cancelTxt);
        final TextView registerTv = (TextView) view.findViewById(R.id.registerTxt);
        registerTv.setText("确定");
        cancelTv.setText("取消");
        WebView webView = (WebView) view.findViewById(R.id.webView);
        WebSettings setting = webView.getSettings();
        setting.setJavaScriptEnabled(true);
        // GBK is the fallback text encoding for pages that do not declare one; text is drawn one
        // size smaller.
        setting.setDefaultTextEncodingName("GBK");
        setting.setTextSize(WebSettings.TextSize.SMALLER);
        webView.loadUrl(url);
        // Returning true for every URL keeps the WebView on the loaded page. A link containing the
        // marker text instead opens the bundled policy page in a second dialog.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (url.indexOf("http://www.123.com/") != -1)
                    showOpenDialog("file:///android_asset/token_81890_policy.html", "用户授权协议");
                return true;
            }
        });
        cancelTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
            }
        });
        registerTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
                listener.doSomething();

            }
        });
    }

    /** Makes the window an overlay, which a dialog built on the application context needs. */
    public static void setOverlayType(Window window) {
        // From API 26 (O), TYPE_APPLICATION_OVERLAY is the overlay type an app may use; earlier
        // versions take TYPE_SYSTEM_ALERT. Either one needs the draw-over-other-apps permission.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            window.setType(WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY);
        } else {
            window.setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
        }
    }

    /**
     * 对话框提示
     */
    public void showOpenDialog(String url, String title) {
        // Shows a page with the given title in a fixed 300 by 450 dp overlay dialog; its single
        // button, labelled with the confirm text, dismisses it. Unlike showWebViewDialog, it
        // leaves JavaScript and link handling at WebView defaults.
        AlertDialog.Builder builder = new AlertDialog.Builder(RecvMsgIntentService.this.getApplicationContext());
        final AlertDialog dialog = builder.create();
        setOverlayType(dialog.getWindow());
        dialog.show();
        View view = LayoutInflater.from(getApplicationContext()).inflate(R.layout.opendialog_policy, null);
        final Window window = dialog.getWindow();
        window.setContentView(view);
        window.setLayout(PixelUtils.dip2px(getApplicationContext(), 300),
                PixelUtils.dip2px(getApplicationContext(), 450));
        window.setBackgroundDrawableResource(R.drawable.rounded_corners_white_without_stroke);
        final TextView tvTitle = (TextView) view.findViewById(R.id.tv_title);
        final TextView cancelTv = (TextView) view.findViewById(R.id.cancelTxt);
        WebView webView = (WebView) view.findViewById(R.id.webView);
        webView.getSettings().setTextSize(WebSettings.TextSize.SMALLER);
        webView.loadUrl(url);
        tvTitle.setText(title);
        cancelTv.setText("确认");
        cancelTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    /**
     * 根据 folderKey 获取栏目信息
     */
    private void getFolder(final String folderKey) {
        // 1.获取MicroApplicationContext
        MicroApplicationContext microAppContext = LauncherApplicationAgent.getInstance().getMicroApplicationContext();
        // 2.通过MicroApplicationContext 查找服务，这里是查找任务调度服务
        final TaskScheduleService taskService = (TaskScheduleService) microAppContext.findServiceByInterface(TaskScheduleService.class.getName());
        // Looks up the folder for folderKey on a TaskScheduleService worker thread, with an 11000
        // timeout and platform "A". On success the parsed reply goes into getFolder_map and
        // FOLDERKEY_MAP is posted. On an RpcException nothing is posted, so the message ends with
        // no notification or action and the loading dialog is left as it was.
        taskService.parallelExecute(new Runnable() {
            @Override
            public void run() {
                // 1.通过RpcService获取Rpc代理对象
                MicroApplicationContext microAppContext = LauncherApplicationAgent.getInstance().getMicroApplicationContext();
                RpcService rpcService = (RpcService) microAppContext.findServiceByInterface(RpcService.class.getName());
                NbsmtClient nbsmtClient = rpcService.getRpcProxy(NbsmtClient.class);

                // 可以设置RPC调用的超时的时间和请求的类型
                RpcInvokeContext mRpcInvokeContext = rpcService.getRpcInvokeContext(nbsmtClient);
                mRpcInvokeContext.setTimeout(11000L);
                // BaseUtil attaches its token setting to the invoke context before any request is
                // made.
                BaseUtil.setNBPI_Token(mRpcInvokeContext, getApplicationContext());
                // 2.Rpc代理对象调用方法
                try {
                    FolderSelectById folderSelectById = new FolderSelectById();
                    folderSelectById.folderKey = folderKey;
                    folderSelectById.platform = "A";
                    FolderSelectbyidJsonPostReq folderSelectbyidJsonPostReq = new FolderSelectbyidJsonPostReq();
                    folderSelectbyidJsonPostReq._requestBody = folderSelectById;
                    String result = nbsmtClient.apiFolderSelectbyidJsonPost(folderSelectbyidJsonPostReq);
                    Message msg = new Message();
                    // The field is set before sendMessage, so the handler reads this reply when it
                    // handles the message on its own thread.
                    getFolder_map = JSON.parseObject(result);
                    msg.what = FOLDERKEY_MAP;
                    msg.obj = getFolder_map;
                    mHandler.sendMessage(msg);
                    Log.i("TAG", "result: " + result);
                } catch (RpcException ex) {
                    // The code and message are read and discarded; the catch only keeps the
                    // exception from leaving the worker.
                    ex.getCode();
                    if (!ex.isClientError()) {
                        ex.getMsg();
                    }
                }
            }
        });
    }

    /**
     * 获取第三方平台token
     */
    private void getOauthThirdToken1(final String folderId) {
        // 1.获取MicroApplicationContext
        MicroApplicationContext microAppContext = LauncherApplicationAgent.getInstance().getMicroApplicationContext();
        // 2.通过MicroApplicationContext 查找服务，这里是查找任务调度服务
        final TaskScheduleService taskService = (TaskScheduleService) microAppContext.findServiceByInterface(TaskScheduleService.class.getName());
        // Requests the third-party token for folderId on a worker thread, with the same call setup
        // as getFolder. It posts GETTHIRD_MAP both on success, with the parsed reply, and on an
        // RpcException. In the failure case getthird_map becomes {"success":false,"message":<error
        // text>}, which the handler routes to its toast fallback.
        taskService.parallelExecute(new Runnable() {
            @Override
            public void run() {
                // 1.通过RpcService获取Rpc代理对象
                MicroApplicationContext microAppContext = LauncherApplicationAgent.getInstance().getMicroApplicationContext();
                RpcService rpcService = (RpcService) microAppContext.findServiceByInterface(RpcService.class.getName());
                NbsmtClient nbsmtClient = rpcService.getRpcProxy(NbsmtClient.class);
                // 可以设置RPC调用的超时的时间和请求的类型
                RpcInvokeContext mRpcInvokeContext = rpcService.getRpcInvokeContext(nbsmtClient);
                mRpcInvokeContext.setTimeout(11000L);
                BaseUtil.setNBPI_Token(mRpcInvokeContext, getApplicationContext());
                // 2.Rpc代理对象调用方法
                try {
                    GetThirdClientToken getThirdClientToken = new GetThirdClientToken();
                    getThirdClientToken.folderId = folderId;
                    ThirdclientGetthirdclienttokenJsonPostReq clientuser = new ThirdclientGetthirdclienttokenJsonPostReq();
                    clientuser._requestBody = getThirdClientToken;
                    String result = nbsmtClient.thirdclientGetthirdclienttokenJsonPost(clientuser);
                    Message msg = new Message();
                    getthird_map = JSON.parseObject(result);
                    msg.what = GETTHIRD_MAP;
                    msg.obj = getthird_map;
                    mHandler.sendMessage(msg);
                    Log.i("TAG", "result: " + result);
                } catch (RpcException ex) {
                    ex.getCode();
                    if (!ex.isClientError()) {
                        ex.getMsg();
                    }
                    // The built reply has no isNeed or isExist key, so the handler's last failure
                    // branch shows its message.
                    JSONObject failed = new JSONObject();
                    failed.put("success", false);
                    failed.put("message", ex.getMsg());
                    getthird_map = failed;
                    mHandler.sendEmptyMessage(GETTHIRD_MAP);
                }
            }
        });
    }

    /**
     * 第三方平台注册
     */
    private void thirdRegister1(final String folderId) {
        // 1.获取MicroApplicationContext
        MicroApplicationContext microAppContext = LauncherApplicationAgent.getInstance().getMicroApplicationContext();
        // 2.通过MicroApplicationContext 查找服务，这里是查找任务调度服务
        final TaskScheduleService taskService = (TaskScheduleService) microAppContext.findServiceByInterface(TaskScheduleService.class.getName());
        // Registers the user with the third-party client for folderId, with the same setup. It
        // posts REGISTTHIRD_MAP with the parsed reply, or with a built
        // {"success":false,"message":...} reply after an RpcException.
        taskService.parallelExecute(new Runnable() {
            @Override
            public void run() {
                // 1.通过RpcService获取Rpc代理对象
                MicroApplicationContext microAppContext = LauncherApplicationAgent.getInstance().getMicroApplicationContext();
                RpcService rpcService = (RpcService) microAppContext.findServiceByInterface(RpcService.class.getName());
                NbsmtClient nbsmtClient = rpcService.getRpcProxy(NbsmtClient.class);
                // 可以设置RPC调用的超时的时间和请求的类型
                RpcInvokeContext mRpcInvokeContext = rpcService.getRpcInvokeContext(nbsmtClient);
                mRpcInvokeContext.setTimeout(11000L);
                BaseUtil.setNBPI_Token(mRpcInvokeContext, getApplicationContext());
                // 2.Rpc代理对象调用方法
                try {
                    RegisterThirdClientUser getThirdClientToken = new RegisterThirdClientUser();
                    getThirdClientToken.folderId = folderId;
                    ThirdclientRegisterthirdclientuserJsonPostReq registerthirdtoken = new ThirdclientRegisterthirdclientuserJsonPostReq();
                    registerthirdtoken._requestBody = getThirdClientToken;
                    String result = nbsmtClient.thirdclientRegisterthirdclientuserJsonPost(registerthirdtoken);
                    Message msg = new Message();
                    regisythird_map = JSON.parseObject(result);
                    msg.what = REGISTTHIRD_MAP;
                    msg.obj = regisythird_map;
                    mHandler.sendMessage(msg);
                    Log.i("TAG", "result: " + result);
                } catch (RpcException ex) {
                    ex.getCode();
                    if (!ex.isClientError()) {
                        ex.getMsg();
                    }
                    // With success false, the handler takes its fallback branch and toasts this
                    // message.
                    JSONObject failed = new JSONObject();
                    failed.put("success", false);
                    failed.put("message", ex.getMsg());
                    regisythird_map = failed;
                    mHandler.sendEmptyMessage(REGISTTHIRD_MAP);
                }
            }
        });
    }
}
