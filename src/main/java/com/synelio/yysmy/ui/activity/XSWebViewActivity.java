/*
 * Shows a web page in MyXSWebView and bridges it to native features: title and right-button
 * control, code scanning, sharing, WeChat and Alipay payment, stored profile reads, photo upload
 * and token login. Network work runs on worker threads, stores its result in a field and sends a
 * Message to mHandler, whose switch applies it to preferences and views on the main thread. The
 * photo flow chains through onActivityResult: camera or album, crop into small.jpg, save as
 * head.jpg, upload, then answer OpenPhotoCallBack. Back, exit and the back key compare the intent
 * title with the shown title to decide whether to offer clearing the stored "inqx" district
 * choice.
 */
package com.synelio.yysmy.ui.activity;

import android.Manifest;
import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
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
import com.alipay.mobile.framework.service.annotation.OperationType;
import com.alipay.mobile.framework.service.common.RpcService;
import com.alipay.mobile.framework.service.common.TaskScheduleService;
import com.alipay.pushsdk.rpc.BIND;
import com.alipay.sdk.app.PayTask;
import com.synelio.repository.webview.jsbridge.BridgeHandler;
import com.synelio.repository.webview.jsbridge.CallBackFunction;
import com.github.lzyzsd.jsbridge.ReceiveListener;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.stream.JsonReader;
import com.mpaas.demo.custom.ScanHelper;
import com.synelio.yysmy.R;
import com.synelio.yysmy.entity.MenuPopwindowBean;
import com.synelio.yysmy.entity.QXInfo;
import com.synelio.yysmy.entity.UploadNewFileResultDto;
import com.synelio.yysmy.entity.UserInfo;
import com.synelio.yysmy.map.MapManager;
import com.synelio.yysmy.rpc.TicketRPCInterceptor;
import com.synelio.yysmy.rpc.UserHttpManager;
import com.synelio.yysmy.rpc.model.GetAuthCode;
import com.synelio.yysmy.rpc.model.Login;
import com.synelio.yysmy.rpc.model.ShareFolderAndAdvert;
import com.synelio.yysmy.rpc.request.LoginJsonPostReq;
import com.synelio.yysmy.rpc.request.OauthAppauthcodeJsonPostReq;
import com.synelio.yysmy.rpc.request.SharefolderandadvertJsonPostReq;
import com.synelio.yysmy.ui.activity.listener.CustomShareListener;
import com.synelio.yysmy.ui.base.BaseNBPIActivity;
import com.synelio.yysmy.ui.base.JsonGenericsSerializator;
import com.synelio.yysmy.ui.base.MockLauncherApplicationAgent;
import com.synelio.yysmy.ui.base.NbsmtConst;
import com.synelio.yysmy.ui.js.JsInvokeClass;
import com.synelio.yysmy.ui.listener.DioLogListener;
import com.synelio.yysmy.ui.service.RecvMsgIntentService;
import com.synelio.yysmy.ui.widget.MenuPopWindow;
import com.synelio.yysmy.ui.widget.MyXSWebView;
import com.synelio.yysmy.ui.widget.dispatcher.RuntimePermissions;
import com.synelio.yysmy.unionrpc.rpcinterface.NbsmtClient;
import com.synelio.yysmy.utils.BaseUtil;
import com.synelio.yysmy.utils.DeviceUuidFactory;
import com.synelio.yysmy.utils.ItemSp;
import com.synelio.yysmy.utils.LogUtils;
import com.synelio.yysmy.core.businessmodules.basebusiness.entity.PayResult;
import com.synelio.yysmy.utils.SharedPreferencesTools;
import com.synelio.yysmy.utils.StringUtils2;
import com.synelio.yysmy.utils.UserSp;
import com.synelio.yysmy.utils.okhttp.OkHttpUtils;
import com.synelio.yysmy.utils.okhttp.builder.PostFormBuilder;
import com.synelio.yysmy.utils.okhttp.callback.GenericsCallback;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.umeng.socialize.shareboard.ShareBoardConfig;
import com.umeng.socialize.shareboard.SnsPlatform;
import com.umeng.socialize.utils.ShareBoardlistener;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

/**
 * Registered in initView as the web view's ReceiveListener, so load failures arrive in onFailure.
 * A district change or a non-empty "DL" flag replaces this screen by starting a fresh instance of
 * the same class and finishing the current one.
 */
@RuntimePermissions
public class XSWebViewActivity extends BaseNBPIActivity implements ReceiveListener {

    /**
     * Set in onCreate and cleared in onDestroy only while it still points at that instance. A
     * district switch starts the new screen before finishing the old one, so the new onCreate
     * normally runs before the old onDestroy, and the check keeps the newer reference.
     */
    public static XSWebViewActivity instance = null;
    /**
     * Bound fields are package-private so the generated ViewBinder in the same package can assign
     * and clear them directly.
     */
    @Bind(R.id.app_title_tv)
    TextView titleText;
    @Bind(R.id.myWebview)
    MyXSWebView myWebView;
    @Bind(R.id.network_error_ly)
    LinearLayout errorLy;
    @Bind(R.id.app_title_right_img)
    ImageView app_title_right_img;
    @Bind(R.id.app_title_right_tv)
    TextView app_title_right_tv;
    @Bind(R.id.app_exit_imgBtn)
    ImageButton app_exit_imgBtn;
    /**
     * Title from the launching intent. While the title bar still shows exactly this text, back,
     * exit and the back key treat the page as the district's top page and offer to clear "inqx"
     * instead of navigating.
     */
    private String title;
    /**
     * Start address from the intent. initView may rewrite its token placeholder, and both share
     * boards fall back to it when no share link is known.
     */
    private String url;
    private PopupWindow pop = null;
    /**
     * Capture and head-image directory. It ends with a slash because takeCamera, updateInServer
     * and setPicToView build file paths by plain concatenation.
     */
    private String path = Environment.getExternalStorageDirectory()
            .getPath() + "/com.ztesoft.yysmy/";
    /**
     * Crop output location, set by cropPhoto and startPhotoZoom just before they start request 3,
     * and read back when that request returns.
     */
    private Uri uritempFile;
    /**
     * 拍照
     */
    static final int CAMERA = 5;
    /**
     * 照相机权限
     */
    static final int CAMERAPRESS = 7;
    /**
     * 头像点击权限
     */
    static final int ICONPRESS = 8;
    /**
     * Callback of the most recent getPhoto bridge call; a later call replaces it. It is answered
     * with the uploaded image URL, or with an empty string when the cropped file cannot be opened.
     */
    private CallBackFunction OpenPhotoCallBack;
    /**
     * Menu shown from the title bar when the share type is D; item 0 scans and item 1 opens the
     * share board.
     */
    MenuPopWindow popWindow;
    private String content;
    private UserSp sp;
    private String id;
    private String channel;
    private String advertname;

    /**
     * Restart flag read in onResume: any non-empty value makes this screen relaunch itself and
     * then clears the stored flag.
     */
    private String DL;
    private String shareUrl;
    private String shareImg;
    /**
     * Share type from the share settings reply. B, C, D and E each pick a right-button look in
     * mHandler and an action in onClick; any other value changes neither.
     */
    private String TYPE;
    private String isShare;
    private String shareTitle;
    private String shareDesc;
    private String RIGHTTITLE;
    private String versionNum;
    private String inqx;

    private Context context;
    private View popView;
    private LayoutInflater mLayoutInflater;
    /**
     * Static, so it outlives this instance. It is set from the "where" extra in onCreate and
     * overwritten with "Scan" when a local scan result returns.
     */
    public static String wherefrom;
    ItemSp itemsp;
    /**
     * Read from the "native" extra with a default of true; when false, initView skips exposing the
     * JavaScript interfaces and jsClassObj stays null.
     */
    private boolean nativeInvokeFlag;
    private UserHttpManager manager;
    /**
     * Written by the login worker thread and read by mHandler's LOGIN branch; the message only
     * signals that the reply is ready.
     */
    private JSONObject login_info;
    /**
     * Same pattern for the auth-code reply, which the GET_CODE branch reads.
     */
    private JSONObject code_info;
    /**
     * Message codes for mHandler; each code selects one branch of its switch. UserHttpManager is
     * also handed mHandler in onCreate.
     */
    private final int LOGIN = 258;
    private static final int GET_CODE = 65554;
    /**
     * Replaced wholesale by the Gson parse in getShare; the GET_ISSHARE branch reads this field
     * rather than the message object.
     */
    private Map<String, Object> getishare_map = new HashMap<String, Object>();

    private static final int GET_ISSHARE = 65555;

    /**
     * Activity request codes, matched in onActivityResult together with the literal codes 3, 11
     * and 12. LOCAL_SCAN_GO shares the value 8 with ICONPRESS, which is a permission request code
     * and is delivered to the permission callback instead.
     */
    private static final int OPEN_PICTURE = 2;
    private static final int TAKE_CAMERA = 1;
    private JsInvokeClass jsClassObj;
    private static final int LOCAL_SCAN_GO = 8;
    private static final int PHOTO_REQUEST_CUT = 4;
    File imageFile;
    Uri imageUri;
    private String imagHeadPath = "";
    private String imageName = "head.jpg";
    Bitmap bitmapdown;
    /**
     * Share board built once in initView. Its click callback reads the share fields at click time,
     * so values that arrive later from getShare are still used.
     */
    private ShareAction mShareAction;
    private UMShareListener mShareListener;
    String imagePath;
    private IWXAPI wxApi;
    /**
     * Static so it can be reached without a reference to this screen; set by the payWithWechat
     * handler and not invoked anywhere in this class.
     */
    public static CallBackFunction wechatfunction;
    private CallBackFunction alipayfunction;
    private static final int SDK_PAY_FLAG = 80;//支付宝支付回调标识
    private CallBackFunction ScanCallBack;

    // 处理支付宝支付、登录、授权码和分享信息的回调
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // The handler is created while the activity is constructed on the main thread, so this
            // switch runs there. Worker threads in logIn, getShare, getCodeme and the Alipay task
            // use mHandler to get back onto the UI thread.
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    // Closes any loading dialog before the result is handed to the page.
                    cancelLoadingDialog();
                    @SuppressWarnings("unchecked")
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    JSONObject payJSON = new JSONObject((Map<String, Object>) msg.obj);
                    String resultInfo = payJSON.toJSONString();
                    // alipayfunction was set before the pay thread started, so it is the callback
                    // of the call that began this payment unless a newer payWithAliPay call has
                    // replaced it in the meantime.
                    if (alipayfunction != null)
                        alipayfunction.onCallBack(resultInfo);//把支付结果返回给h5
                    payResult.getResult();
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        // 该笔订单是否真实支付成功，需要依赖服务端的异步通知。
                    }
                    break;
                }
                case LOGIN:
                    // A failed call is turned into {"success": false} in logIn, so it lands in the
                    // else branch below.
                    if (login_info.getBoolean("success")) {
                        itemsp.clearDataList("primaryfirst");
                        Map<String, Object> result = (Map<String, Object>) login_info
                                .get("result");
                        // Values are turned into text with + "", so a missing key is stored as the
                        // four letters "null" rather than as an empty string.
                        sp.setTmpToken(result.get("tmpToken") + "");
                        // userToken is stored as the special token next to tmpToken; initView
                        // later places tmpToken into page URLs.
                        sp.setSpecialToken(result.get("userToken") + "");
                        // ISLOGIN is 2 after a successful login here and 0 in the failure branch.
                        MockLauncherApplicationAgent.ISLOGIN = 2;
                        sp.setLogin(true);
                        MockLauncherApplicationAgent.outFirstLogin = 0;
                        itemsp.clearDataList("primaryfirst");
                        itemsp.clearDataList("columnabout");
                        itemsp.clearDataList("APP_1101");
                        if (!StringUtils2.isNull(result.get("certNbr"))) {
                            MockLauncherApplicationAgent.idNum = result.get("certNbr") + "";
                        }

                        // pubUserId must be present and numeric; a reply value of 1024 is stored
                        // as "1024". It has to be stored before tryBind, which reads it back from
                        // sp on its own thread.
                        sp.setPubUserId(((Number) result
                                .get("pubUserId")).intValue() + "");
                        tryBind();
                        sp.setLoginName(result.get("loginName") + "");
                        sp.setUsername(result.get("loginName") + "");
                        sp.setRealname(result.get("realName") + "");
                        sp.setRealNameState(result.get("realNameState") + "");
                        if (!StringUtils2.isNull(result.get("nickName"))) {
                            sp.setNickName(result.get("nickName") + "");
                        } else {
                            sp.setNickName("");
                        }

                        if (!StringUtils2.isNull(result.get("appAtchId"))) {
                            sp.setAppAtchId((String) result.get("appAtchId"));
                        }
                        if (!StringUtils2.isNull(result.get("email"))) {
                            sp.setEmail(result.get("email") + "");
                        } else {
                            sp.setEmail("");
                        }

                        if (!StringUtils2.isNull(result.get("genderType"))) {
                            sp.setGender(result.get("genderType") + "");
                        }

                        // Example: realNameState " M " trims to "M" and gives identity status 03;
                        // null or any other value gives 02.
                        if (sp.getRealNameState() != null
                                && "M".equals(sp.getRealNameState().trim())) {
                            sp.setIdentityStatus("03");
                        } else {
                            sp.setIdentityStatus("02");
                        }

                        sp.setUserType(result.get("userType") + "");
                        sp.setTelphone(result.get("tel") + "");
                        sp.setIdnumGone(result.get("certNbr") + "");
                        sp.setGreenAccountStatus("");
                        // Green status starts as "" from the line above and becomes "00" only when
                        // acctType is "G". acctMobilePhone, when present, overrides the username
                        // taken from loginName earlier.
                        if (result.get("pispAcct") != null) {
                            Map<String, Object> pispAcct = (Map<String, Object>) result.get("pispAcct");
                            if ("G".equals("" + pispAcct.get("acctType"))) {
                                sp.setGreenAccountStatus("00");
                            }

                            if (!StringUtils2.isNull("" + pispAcct.get("acctCertNbr"))) {
                            }

                            sp.setIdnum("" + pispAcct.get("acctCertNbr"));

                            if (!StringUtils2.isNull(pispAcct.get("acctMobilePhone"))) {
                                sp.setUsername("" + pispAcct.get("acctMobilePhone"));
                            }
                        }
                        sp.setOauthPlatType("" + result.get("oauthPlatType"));

                        // The follow-up requests are issued only after every login field above has
                        // been stored.
                        manager.userInfoMation();
                        manager.rent_status();

                    } else {
                        // A failed login resets the stored state to logged out, with an empty
                        // UserInfo.
                        sp.setLogin(false);
                        sp.setPayAccountType("");
                        sp.setCheckIdIsOpen(false);
                        MockLauncherApplicationAgent.ISLOGIN = 0;
                        UserInfo userInfo = new UserInfo();
                        sp.setUserInfo(userInfo);
                    }
                    break;
                case GET_CODE:
                    // The page receives setCode with the code when resultCode is "000000",
                    // otherwise setCode with an empty string. A read error is swallowed, and the
                    // page then gets no call at all.
                    if (myWebView != null) {
                        try {
                            if ("000000".equals(code_info.getString("resultCode"))) {
                                myWebView.setEvaluateJavascript("setCode('" + code_info.getString("code") + "')");
                            } else {
                                myWebView.setEvaluateJavascript("setCode('')");
                            }
                        } catch (Exception e) {

                        }
                    }
                    break;
                case GET_ISSHARE:
                    // Without a shareObj entry nothing changes, so the right-hand buttons keep
                    // their current state.
                    if (getishare_map.get("shareObj") != null) {
                        Map<String, String> map = (Map<String, String>) getishare_map.get("shareObj");
                        isShare = map.get("isShare");
                        // These come from the top level of the reply, while isShare, shareTitle
                        // and shareDesc come from the nested shareObj map.
                        shareUrl = getishare_map.get("SHARE_URL") + "";
                        shareImg = getishare_map.get("SHARE_IMG_SRC") + "";
                        TYPE = getishare_map.get("TYPE") + "";
                        RIGHTTITLE = getishare_map.get("BTN_CHAR") + "";
                        if ("B".equals(TYPE)) {
                            app_title_right_img.setVisibility(View.VISIBLE);
                            app_title_right_img.setImageResource(R.drawable.share);
                        } else if ("C".equals(TYPE)) {
                            app_title_right_img.setVisibility(View.VISIBLE);
                            app_title_right_img.setImageResource(R.drawable.saoyisao);
                        } else if ("D".equals(TYPE)) {
                            app_title_right_img.setVisibility(View.VISIBLE);
                            app_title_right_img.setImageResource(R.drawable.share_point);
                        } else if ("E".equals(TYPE)) {
                            // Type E shows the text button only when a share URL exists, and puts
                            // BTN_CHAR on it when that is non-empty; onClick then loads shareUrl.
                            if (!StringUtils2.isNull(shareUrl)) {
                                app_title_right_tv.setVisibility(View.VISIBLE);
                                if (!StringUtils2.isNull(RIGHTTITLE)) {
                                    app_title_right_tv.setText(RIGHTTITLE);
                                }
                            }
                        }
                        shareTitle = map.get("shareTitle") + "";
                        shareDesc = map.get("shareDesc") + "";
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
        // The layout must be set before ButterKnife.bind, which looks up every bound view in it
        // and fails if one is missing.
        setContentView(R.layout.activity_xswebview_layout);
        context = this;
        instance = this;
        ButterKnife.bind(this);
        itemsp = new ItemSp(this);
        sp = new UserSp(this);
        // The manager receives mHandler and is used by the LOGIN branch for follow-up requests.
        manager = new UserHttpManager(this, mHandler);
        title = getIntent().getStringExtra("title");
        // Passes the title bar to the web view together with the intent title, before any page
        // loads.
        myWebView.setTextView(titleText, title);
        url = getIntent().getStringExtra("url");
        inqx = SharedPreferencesTools.getPreferenceValue(this, "inqx", 2);

        // Menu order matters: onItemClick treats position 0 as scan and position 1 as share.
        List<MenuPopwindowBean> list = new ArrayList<>();
        list.add(new MenuPopwindowBean("扫一扫", R.mipmap.scan_black));
        list.add(new MenuPopwindowBean("分享", R.mipmap.shape_black));
        wherefrom = getIntent().getStringExtra("where");
        initWX();
        versionNum = getVersionName();
        // Needs myWebView bound above. The handlers run only later, when the page calls them, and
        // payWithWechat then uses the wxApi created by initWX.
        registerJsBridge();

        popWindow = new MenuPopWindow(this, list);
        popWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Restores the full opacity that onClick dims to 0.5 when it shows this menu.
                popWindow.backgroundAlpha(1);
            }
        });
        popWindow.setOnItemClick(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                if (i == 0) {

                    ScanHelper.getInstance().scan(XSWebViewActivity.this, new ScanHelper.ScanCallback() {
                        @Override
                        public void onScanResult(boolean isSuccess, Intent result) {
                            if (isSuccess && result != null) {
                                // 跳转H5扫码结果处理页面。实际应用时应该H5要做这件事
                                Uri uri = result.getData();
                                if (uri == null) {
                                    Toast.makeText(XSWebViewActivity.this,
                                            "扫码失败，请重试！", Toast.LENGTH_SHORT)
                                            .show();
                                } else {
                                    myWebView.setUrl(uri.toString());
                                    // The isgoalipay flag of MyXSWebView is cleared whenever this
                                    // class loads a scanned or chosen page address.
                                    myWebView.isgoalipay = false;
                                }
                            }
                        }
                    });

                } else if (i == 1) {
                    ShareBoardConfig config = new ShareBoardConfig();
                    config.setMenuItemBackgroundShape(ShareBoardConfig.BG_SHAPE_NONE);
                    mShareAction.open(config);
                }
                // Dismissal happens for every position, and alpha is reset here as well as in the
                // dismiss listener.
                popWindow.dismiss();
                popWindow.backgroundAlpha(1);
            }
        });

        content = getIntent().getStringExtra("content");
        id = getIntent().getStringExtra("id");
        channel = getIntent().getStringExtra("channel");
        advertname = getIntent().getStringExtra("advertname");
        // Share settings are fetched only when an id extra is given. The reply arrives
        // asynchronously as GET_ISSHARE, so the right-hand button may appear after the page has
        // loaded.
        if (!StringUtils2.isNull(id)) {
            getShare(id, channel);
        }

        // Must be read before initView runs at the end of onCreate, which uses it to decide
        // whether to expose the JavaScript interfaces.
        nativeInvokeFlag = getIntent().getBooleanExtra("native", true);
        // Runs the district check on the main thread after 4000 ms. The check applies only when
        // the screen was not opened with xsclick "true", the located city contains the fixed city
        // name, a district is known, and that district differs from this screen's title.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!"true".equals(getIntent().getStringExtra("xsclick"))
                        && MapManager.getLocationCity().contains("宁波")
                        && MapManager.getLocationDistrict() != null
                        && !title.equals(MapManager.getLocationDistrict())) { // 判断当前城市
                    // Example: if the first cached entry's county equals the located district and
                    // has a URL, the dialog offers that county. If its URL is empty, or its county
                    // differs, the dialog offers leaving the district instead. An empty list shows
                    // no dialog.
                    List<QXInfo> list = itemsp.getDataList("QXInfo", QXInfo.class);
                    // 只按列表中的第一项判断
                    int i = 0;
                    if (i < list.size()) {
                        if (list.get(i).getCounty().equals(MapManager.getLocationDistrict())) {
                            if (!StringUtils2.isNull(list.get(i).getUrl())) {
                                final String County = list.get(i).getCounty();
                                final String Url = list.get(i).getUrl();
                                showEnsureDialog("当前定位为" + County + "\n是否切换为当前城市？", "否", new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        ensureDialog.dismiss();
                                    }
                                }, "是", new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        // Stores "County;Url" so the district choice persists,
                                        // then relaunches this screen on the county's URL and
                                        // title and closes the current one.
                                        SharedPreferencesTools.setPreferenceValue(XSWebViewActivity.this, "inqx", (County + ";" + Url), 2);
                                        Intent intent = new Intent(XSWebViewActivity.this, XSWebViewActivity.class);
                                        intent.putExtra("url", Url);
                                        intent.putExtra("title", County);
                                        startActivity(intent);
                                        finish();
                                        ensureDialog.dismiss();
                                    }
                                });
                            } else {
                                showEnsureDialog("当前定位为宁波市\n是否切换为当前城市？", "否", new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        ensureDialog.dismiss();
                                    }
                                }, "是", new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        // Clearing inqx to an empty string and finishing leaves
                                        // this district page.
                                        SharedPreferencesTools.setPreferenceValue(XSWebViewActivity.this, "inqx", "", 2);
                                        finish();
                                        ensureDialog.dismiss();
                                    }
                                });
                            }
                        } else {
                            showEnsureDialog("当前定位为宁波市\n是否切换为当前城市？", "否", new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    ensureDialog.dismiss();
                                }
                            }, "是", new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    SharedPreferencesTools.setPreferenceValue(XSWebViewActivity.this, "inqx", "", 2);
                                    finish();
                                    ensureDialog.dismiss();
                                }
                            });
                        }
                    }
                }

            }
        }, 4000);

        // Comes last because it uses title, url, content and nativeInvokeFlag, all read from the
        // intent above.
        initView();
    }

    /**
     * Returns the package's versionName, or null when the lookup fails; onCreate stores it in
     * versionNum for the login request.
     */
    @Override
    public String getVersionName() {
        // 获取packagemanager的实例
        String versionName = null;
        PackageManager packageManager = getPackageManager();
        PackageInfo packInfo = null;
        try {
            packInfo = packageManager.getPackageInfo(getPackageName(), 0);
            versionName = packInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionName;
    }



    /**
     * Registers each handler under the name the page calls. data is the page's JSON or text
     * argument, and function replies to that page call. getPhoto, payWithWechat and payWithAliPay
     * keep function in a field and answer later.
     */
    public void registerJsBridge() {
        //获取图片
        myWebView.getWebView().registerHandler("getPhoto", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                // Only stores the callback and shows the picker; the answer comes from uploadImg
                // or from the crop-result branch in onActivityResult.
                OpenPhotoCallBack = function;
                initHeadPortraitPop();
            }
        });
        //设置标题
        myWebView.getWebView().registerHandler("setTitle", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                // An empty title is ignored; otherwise both the web view's title binding and the
                // text itself are updated.
                if (!StringUtils2.isNull(data)) {
                    myWebView.setTextView(titleText, data);
                    titleText.setText(data);
                }
            }
        });
        //设置右上角
        myWebView.getWebView().registerHandler("setRightButton", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                // Runs only when btnTitle is non-empty: the image button hides, and the text
                // button loads toUrl into this same web view. An empty btnTitle leaves the buttons
                // as they were, unlike the JavaScriptInterface version, which hides both.
                JSONObject jsonObject = JSON.parseObject(data);
                String btnTitle = jsonObject.getString("btnTitle");
                final String toUrl = jsonObject.getString("toUrl");
                if (!StringUtils2.isNull(btnTitle)) {
                    app_title_right_img.setVisibility(View.GONE);
                    app_title_right_tv.setVisibility(View.VISIBLE);
                    app_title_right_tv.setText(btnTitle);
                    app_title_right_tv.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            myWebView.setUrl(toUrl);
                            myWebView.isgoalipay = false;
                        }
                    });
                }

            }
        });
//扫码
        myWebView.getWebView().registerHandler("userScan", new BridgeHandler() {
            @Override
            public void handler(String data, final CallBackFunction function) {
                // The scanned URI goes back to the page as a string. A cancelled or failed scan
                // sends no reply, and a success without a URI only shows a toast.
                ScanHelper.getInstance().scan(XSWebViewActivity.this, new ScanHelper.ScanCallback() {
                    @Override
                    public void onScanResult(boolean isSuccess, Intent result) {
                        if (isSuccess && result != null) {
                            Uri uri = result.getData();
                            if (uri == null) {
                                Toast.makeText(XSWebViewActivity.this,
                                        "扫码失败，请重试！", Toast.LENGTH_SHORT)
                                        .show();
                            } else
                                function.onCallBack(uri.toString());
                        }
                    }
                });
            }
        });
//分享
        myWebView.getWebView().registerHandler("shareWithInfo", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                // Fallbacks at share time: no shareUrl uses this screen's url; no shareTitle uses
                // advertname when it exists or else the title; no description uses two spaces; no
                // image uses the bundled share icon.
                JSONObject jsonObject = JSON.parseObject(data);
                final String shareTitle1 = jsonObject.getString("shareTitle");
                final String shareDes1 = jsonObject.getString("shareDes");
                final String shareImg1 = jsonObject.getString("shareImg");
                final String shareUrl1 = jsonObject.getString("shareUrl");
                ShareAction mShareAction1 = new ShareAction(XSWebViewActivity.this)
                        .setDisplayList(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.QQ)
                        .setShareboardclickCallback(new ShareBoardlistener() {
                            @Override
                            public void onclick(SnsPlatform snsPlatform, SHARE_MEDIA share_media) {
                                UMWeb web = new UMWeb(StringUtils2.isNull(shareUrl1) ? url : shareUrl1);
                                if (!StringUtils2.isNull(advertname)) {
                                    web.setTitle(StringUtils2.isNull(shareTitle1)?advertname:shareTitle1);
                                } else {
                                    web.setTitle(StringUtils2.isNull(shareTitle1)?title:shareTitle1);
                                }
                                web.setDescription(StringUtils2.isNull(shareDes1) ? "  " : shareDes1);

                                web.setThumb(StringUtils2.isNull(shareImg1) ? new UMImage(XSWebViewActivity.this, R.mipmap.share_icon) : new UMImage(XSWebViewActivity.this, shareImg1));

                                new ShareAction(XSWebViewActivity.this).withMedia(web)
                                        .setPlatform(share_media)
                                        .setCallback(mShareListener)
                                        .share();
                            }
                        });
                ShareBoardConfig config1 = new ShareBoardConfig();
                config1.setMenuItemBackgroundShape(ShareBoardConfig.BG_SHAPE_NONE);
                mShareAction1.open(config1);
            }
        });
//微信支付
        myWebView.getWebView().registerHandler("payWithWechat", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                // Copies the page's lowercase keys into PayReq, with "package" going to
                // packageValue, and hands the request to the WeChat SDK. Missing keys become null
                // fields.
                wechatfunction = function;
                JSONObject jsonObject = JSON.parseObject(data);
                PayReq payReq = new PayReq();
                payReq.appId = jsonObject.getString("appid");
                payReq.partnerId = jsonObject.getString("partnerid");
                payReq.prepayId = jsonObject.getString("prepayid");
                payReq.nonceStr = jsonObject.getString("noncestr");
                payReq.timeStamp = jsonObject.getString("timestamp");
                payReq.packageValue = jsonObject.getString("package");
                payReq.sign = jsonObject.getString("sign");
                wxApi.sendReq(payReq);
            }
        });
//支付宝支付
        myWebView.getWebView().registerHandler("payWithAliPay", new BridgeHandler() {
            @Override
            public void handler(final String data, CallBackFunction function) {

                // payV2 blocks until the payment flow returns, so it runs on a separate thread,
                // and its result map comes back through mHandler as SDK_PAY_FLAG. The true
                // argument asks the SDK to show its own loading indicator.
                alipayfunction = function;
                Runnable payRunnable = new Runnable() {
                    @Override
                    public void run() {
                        PayTask alipay = new PayTask(XSWebViewActivity.this);
                        Map<String, String> result = alipay.payV2(data, true);
                        Message msg = new Message();
                        msg.what = SDK_PAY_FLAG;
                        msg.obj = result;
                        mHandler.sendMessage(msg);
                    }
                };
                // 必须异步调用
                Thread payThread = new Thread(payRunnable);
                payThread.start();

            }
        });
        myWebView.getWebView().registerHandler("getUserInfo", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                // Builds the reply with org.json rather than fastjson. phoneNum is the stored
                // username, which the login branch sets from the account mobile number when one
                // exists. A JSON error sends no reply.
                org.json.JSONObject object = new org.json.JSONObject();
                try {
                    object.put("phoneNum", sp.getUsername());
                    object.put("headImg", sp.getAppAtchId());
                    object.put("nickName", sp.getNickName());
                    object.put("gender", sp.getGender());
                    function.onCallBack(object.toString());
                } catch (Exception e) {
                }
            }
        });
//打开新网页
        myWebView.getWebView().registerHandler("openNewWin", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                // Opens the address in a separate WebViewActivity rather than in this screen, so
                // this page stays in the back stack.
                JSONObject jsonObject = JSON.parseObject(data);
                Intent intent = new Intent(XSWebViewActivity.this, WebViewActivity.class);
                intent.putExtra("url", jsonObject.getString("url"));
                intent.putExtra("title", jsonObject.getString("title"));
                startActivity(intent);
            }
        });

    }


    private void initView() {
        // From here on, load failures come back to onFailure.
        myWebView.setReceiveListener(this);
        titleText.setText(title);
        if (nativeInvokeFlag) {
            jsClassObj = new JsInvokeClass(this);
            // The two objects are exposed to the page under the names android and native.
            myWebView.setNativeInterface(new JavaScriptInterface(this), "android");
            myWebView.setNativeInterface(jsClassObj, "native");
        }
        if (url != null) {
            // Example: logged in with token abc, "...?t={tmpToken}" becomes "...?t=abc"; when
            // logged out or without a token it becomes "...?t=".
            if (url.contains("{tmpToken}")) {
                if (sp.getLogin() && !StringUtils2.isNull(sp.getTmpToken())) {
                    url = url.replace("{tmpToken}", sp.getTmpToken());
                } else {
                    url = url.replace("{tmpToken}", "");
                }
            }
            // A URL ending in "tmpToken=" gets the stored token appended, e.g. "...&tmpToken="
            // becomes "...&tmpToken=abc". This needs either the login flag or a non-empty token.
            if ((sp.getLogin() || !StringUtils2.isNull(sp.getTmpToken())) && url.endsWith("tmpToken=")) {
                url += sp.getTmpToken();
            }
            myWebView.setUrl(url);
            myWebView.isgoalipay = false;
        }

        // Loaded after the URL, so when both extras are present the content call comes second.
        if (content != null) {
            myWebView.setContent(content);
        }


        // One listener instance reports results for this share board and for the boards opened by
        // the shareWithInfo handler.
        mShareListener = new CustomShareListener(this);

        mShareAction = new ShareAction(this)
                .setDisplayList(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.QQ)
                .setShareboardclickCallback(new ShareBoardlistener() {
                    @Override
                    public void onclick(SnsPlatform snsPlatform, SHARE_MEDIA share_media) {
                        // Same fallbacks as shareWithInfo, but read from the fields filled by
                        // GET_ISSHARE.
                        UMWeb web = new UMWeb(StringUtils2.isNull(shareUrl) ? url : shareUrl);
                        if (!StringUtils2.isNull(advertname)) {
                            web.setTitle(StringUtils2.isNull(shareTitle) ? advertname : shareTitle);
                        } else {
                            web.setTitle(StringUtils2.isNull(shareTitle) ? title : shareTitle);
                        }
                        web.setDescription(StringUtils2.isNull(shareDesc) ? "  " : shareDesc);

                        web.setThumb(StringUtils2.isNull(shareImg) ? new UMImage(XSWebViewActivity.this, R.mipmap.share_icon) : new UMImage(XSWebViewActivity.this, shareImg));

                        new ShareAction(XSWebViewActivity.this).withMedia(web)
                                .setPlatform(share_media)
                                .setCallback(mShareListener)
                                .share();
                    }
                });

    }


    /**
     * Single target for the four ids the ViewBinder wires; the right image and the right area
     * share one branch.
     */
    @OnClick({R.id.app_exit_imgBtn, R.id.rl_right_click, R.id.app_back_imgBtn, R.id.app_title_right_img})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.app_exit_imgBtn:
                // On the district's top page, exit asks whether to clear inqx; on any other page
                // it closes directly.
                if (title.equals(titleText.getText().toString())) {
                    showEnsureDialog("是否切换为宁波市？", "否", new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            ensureDialog.dismiss();
                        }
                    }, "是", new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            SharedPreferencesTools.setPreferenceValue(XSWebViewActivity.this, "inqx", "", 2);
                            finish();
                            ensureDialog.dismiss();
                        }
                    });
                } else {
                    finish();
                }
                break;
            case R.id.app_back_imgBtn:
                // Back chooses in order: the district prompt on the top page, finish when the
                // loaded page title contains express_msg, a step back in web history, and finish
                // when there is no history left.
                if (title.equals(titleText.getText().toString())) {
                    showEnsureDialog("是否切换为宁波市？", "否", new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            ensureDialog.dismiss();
                        }
                    }, "是", new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            SharedPreferencesTools.setPreferenceValue(XSWebViewActivity.this, "inqx", "", 2);
                            finish();
                            ensureDialog.dismiss();
                        }
                    });
                } else if (myWebView.getReceiveTitle() != null
                        && myWebView.getReceiveTitle().contains(getString(R.string.express_msg))) {
                    finish();
                } else if (!myWebView.webViewGoBack()) {
                    finish();
                }
                break;
            case R.id.app_title_right_img:
            case R.id.rl_right_click:
                // Example: type B opens the share board; C scans and loads the result; D shows the
                // menu under the image button with the screen dimmed to half; E loads shareUrl.
                if ("B".equals(TYPE)) {
                    ShareBoardConfig config = new ShareBoardConfig();
                    config.setMenuItemBackgroundShape(ShareBoardConfig.BG_SHAPE_NONE);
                    mShareAction.open(config);
                } else if ("C".equals(TYPE)) {
                    ScanHelper.getInstance().scan(this, new ScanHelper.ScanCallback() {
                        @Override
                        public void onScanResult(boolean isSuccess, Intent result) {
                            if (isSuccess && result != null) {
                                // 跳转H5扫码结果处理页面。实际应用时应该H5要做这件事
                                Uri uri = result.getData();
                                if (uri == null) {
                                    Toast.makeText(XSWebViewActivity.this,
                                            "扫码失败，请重试！", Toast.LENGTH_SHORT)
                                            .show();
                                } else {
                                    myWebView.setUrl(uri.toString());
                                    myWebView.isgoalipay = false;
                                }
                            }
                        }
                    });
                } else if ("D".equals(TYPE)) {
                    popWindow.showPopupWindow(findViewById(R.id.app_title_right_img));
                    popWindow.backgroundAlpha(0.5f);
                } else if ("E".equals(TYPE)) {
                    myWebView.setUrl(shareUrl);
                    myWebView.isgoalipay = false;
                }
                break;
            default:
                break;
        }

    }


    @Override
    protected void onResume() {
        super.onResume();
        // A non-empty DL relaunches this screen with the same url and title, then clears DL so the
        // new screen does not relaunch again.
        DL = SharedPreferencesTools.getPreferenceValue(this, "DL", 2);
        if (!StringUtils2.isNull(DL)) {
            Intent intent = new Intent(this, XSWebViewActivity.class);
            intent.putExtra("url", url);
            intent.putExtra("title", title);
            startActivity(intent);
            finish();
            SharedPreferencesTools.setPreferenceValue(this, "DL", "", 2);
        }
        // Resume is still passed to the web view even when this instance is about to finish.
        myWebView.webViewResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pairs with webViewResume in onResume.
        myWebView.webViewPause();
    }

    @Override
    protected void onDestroy() {

        // Stops the JsInvokeClass gyroscope work and tears down the web view before
        // super.onDestroy. jsClassObj is null when nativeInvokeFlag was false.
        if (jsClassObj != null) {
            jsClassObj.stopGyro();
        }
        if (myWebView != null) {
            myWebView.webViewDestroy();
        }
        if (instance == this) {
            instance = null;
        }

        super.onDestroy();


    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Mirrors the back button: it consumes the key for the district prompt, lets the system
        // handle it when the page title contains express_msg, consumes it when web history can go
        // back, and otherwise falls through to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && title.equals(titleText.getText().toString())) {
            showEnsureDialog("是否切换为宁波市？", "否", new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ensureDialog.dismiss();
                }
            }, "是", new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    SharedPreferencesTools.setPreferenceValue(XSWebViewActivity.this, "inqx", "", 2);
                    finish();
                    ensureDialog.dismiss();
                }
            });
            return true;
        } else if (keyCode == KeyEvent.KEYCODE_BACK
                && myWebView.getReceiveTitle() != null
                && myWebView.getReceiveTitle().contains(
                getString(R.string.express_msg)))
            return super.onKeyDown(keyCode, event);
        else if (keyCode == KeyEvent.KEYCODE_BACK && myWebView.webViewGoBack()) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onFailure() {
        // Swaps the web view for the error layout; this class has no step that switches them back.
        myWebView.setVisibility(View.GONE);
        errorLy.setVisibility(View.VISIBLE);
    }

    /**
     * Bridge exposed as "android" when nativeInvokeFlag is true. Its methods run on the WebView's
     * JavaScript thread, not the main thread, which is why the view changes are posted to
     * myWebView.
     */
    public class JavaScriptInterface {

        private Activity mActivity;

        public JavaScriptInterface(Activity activity) {
            this.mActivity = activity;
        }

        @JavascriptInterface
        public void getCode(String result) {
            // Expects JSON with clientId and token and starts the auth-code request; the result
            // reaches the page later through setCode.
            JSONObject jsonObject = JSON.parseObject(result);
            String clientId = jsonObject.getString("clientId");
            String token = jsonObject.getString("token");
            getCodeme(token, clientId);
        }

        @JavascriptInterface
        public void closeTheView() {
            finish();
        }

        @JavascriptInterface
        public void setWebTitle(final String title) {
            myWebView.post(new Runnable() {
                @Override
                public void run() {
                    // title here is the parameter, not the field, so the intent title used by the
                    // back checks stays unchanged.
                    titleText.setText(title);
                }
            });
        }

        @JavascriptInterface
        public boolean IsLogin() {
            return sp.getLogin();
        }

        @JavascriptInterface
        public boolean IsRealName() {
            // Returns false only when the stored realNameState is exactly "M". Unlike the login
            // branch, there is no trim, so " M" gives true.
            return !"M".equals(sp.getRealNameState());
        }

        @JavascriptInterface
        public void setRightButton(final String result) {
            myWebView.post(new Runnable() {
                @Override
                public void run() {
                    JSONObject jsonObject = JSON.parseObject(result);
                    String btnTitle = jsonObject.getString("btnTitle");
                    final String toUrl = jsonObject.getString("toUrl");
                    // If either value is empty, both right-hand buttons are hidden; otherwise the
                    // text button shows btnTitle and loads toUrl here when tapped.
                    if (StringUtils2.isNull(btnTitle) || StringUtils2.isNull(toUrl)) {
                        app_title_right_tv.setVisibility(View.GONE);
                        app_title_right_img.setVisibility(View.GONE);
                    } else {
                        app_title_right_tv.setVisibility(View.VISIBLE);
                        app_title_right_img.setVisibility(View.GONE);
                        app_title_right_tv.setText(btnTitle);
                        app_title_right_tv.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                if (!StringUtils2.isNull(toUrl)) {
                                    myWebView.setUrl(toUrl);
                                    myWebView.isgoalipay = false;
                                }
                            }
                        });
                    }
                }
            });


        }

        @JavascriptInterface
        public void loginSuccsee(String result) {
            // Expects JSON with phoneNumber and token. logIn performs a token login, and the reply
            // is applied by the LOGIN branch.
            JSONObject jsonObject = JSON.parseObject(result);
            final String phoneNumber = jsonObject.getString("phoneNumber");
            final String token = jsonObject.getString("token");
            logIn(token, phoneNumber);
        }

    }

    @Override
    public void doSomething(final String phone) {
        // Asks first and starts the call only on confirm. ACTION_CALL dials without the dialer
        // screen and needs the CALL_PHONE permission.
        showConfirmAndDosomething(phone, "取消", "呼叫", new DioLogListener() {
            @Override
            public void doSomething() {
                Intent intent = new Intent("android.intent.action.CALL", Uri.parse("tel:" + phone));
                startActivity(intent);
            }
        });
    }

    public void setLocationAddr(String addr) {
        // Each of these methods pushes data to the page by loading a javascript: URL. Arguments
        // are placed between single quotes without escaping, so they must not contain a quote or
        // backslash.
        myWebView.setUrl("javascript:displayLocationAddr('" + addr + "')");
    }

    public void SendGpsLocation(String lng, String lat) {
        // The two object keys are fixed strings the page expects; lng goes under the first and lat
        // under the second.
        myWebView.setUrl("javascript:sendGpsLocation({\"精度\":'" + lng + "',\"维度\":'" + lat + "'})");
    }

    public void sendGyroXYZ(String x, String y, String z) {
        // Gyroscope values reuse the page's sendGpsLocation function as an object with x, y and z.
        // These are inserted unquoted, so they must be valid number text.
        myWebView.setUrl("javascript:sendGpsLocation({'x':" + x + ",'y':" + y + ",'z':" + z + "})");
    }

    public void sendGyroXYZ() {
        // The no-argument overload reports failure by sending the string 'fail'.
        myWebView.setUrl("javascript:sendGpsLocation('fail')");
    }

    public void setAudioRecordFilePath(String path) {
        myWebView.setUrl("javascript:displayFile('" + path + "')");
    }

    public void setBatterStatus(String BatterStatus) {
        myWebView.setUrl("javascript:sendBatter('" + BatterStatus + "')");
    }

    public void sendPhonePlatform(String PhonePlatform) {
        myWebView.setUrl("javascript:sendPhonePlatform('" + PhonePlatform + "')");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {

            // The camera returns nothing in data; the photo is at path + imageName. API 20 and
            // below crop from a file URI, newer versions from a MediaStore content URI, and both
            // crop to 200 by 200 under request 3.
            case TAKE_CAMERA:
                if (resultCode == RESULT_OK) {
                    if (Build.VERSION.SDK_INT <= 20) {
                        File picture = new File(path, imageName);
                        startPhotoZoom(Uri.fromFile(picture), 200);
                    } else {
                        startPhotoZoom(getImageContentUri(new File(path, imageName)), 200);
                    }

                }

                break;

            // A picked image goes to cropPhoto, which crops it to 150 by 150 under request 3.
            case OPEN_PICTURE:
                // data is checked before resultCode because a cancelled pick can return none.
                if (data != null) {
                    if (resultCode == RESULT_OK) {
                        cropPhoto(data.getData());
                    }
                }
                break;

            case PHOTO_REQUEST_CUT: {
                // Uploads whatever head.jpg currently holds, without a crop step.
                updateInServer();
                break;
            }

            // Crop result: decodes small.jpg from uritempFile, writes it as head.jpg and uploads
            // it. If the file cannot be opened, the page is told with an empty string.
            case 3:
                if (data != null) {
                    try {
                        // The stream is closed in finally even if decoding throws, and a failure
                        // to close is ignored.
                        InputStream in = getContentResolver().openInputStream(uritempFile);
                        Bitmap bitmap;
                        try {
                            bitmap = BitmapFactory.decodeStream(in);
                        } finally {
                            try {
                                in.close();
                            } catch (IOException ignored) {
                            }
                        }
                        setPicToView(bitmap);//保存在SD卡中
                    } catch (FileNotFoundException e) {
                        Toast.makeText(context, "上传失败", Toast.LENGTH_SHORT).show();
                        if (OpenPhotoCallBack != null) {
                            OpenPhotoCallBack.onCallBack("");
                        }
                    }

                }
                // 继续执行下面的 displayFile
            case CAMERA:
                // Shows the file named by JsInvokeClass under STORE_PATH, but only when the native
                // interfaces were installed.
                if (jsClassObj != null) {
                    myWebView.setUrl("javascript:displayFile('"
                            + NbsmtConst.STORE_PATH
                            + jsClassObj.getImageName() + "')");
                }
                break;

            // Type "QR" loads the URL unless a ScanCallBack is set; any other type treats the
            // string as page content.
            case (LOCAL_SCAN_GO):
                if (data != null) {
                    String url = data.getStringExtra("url");
                    String type = data.getStringExtra("type");
                    wherefrom = "Scan";
                    if ("QR".equals(type)) {
                        if (ScanCallBack != null) {
                            ScanCallBack.onCallBack(url);
                        } else {
                            myWebView.setUrl(url);
                        }
                        myWebView.isgoalipay = false;
                    } else {
                        myWebView.setContent(url);
                    }
                }

                break;
            case 11://拍照
                // Codes 11 and 12 are passed to the web view, which resolves its own capture or
                // pick request.
                myWebView.takePictureResult(resultCode);//传给WebView做处理

                break;
            case 12://选择图片
                myWebView.takePhotoResult(resultCode, data);//传给WebView做处理

                break;

            default:
                // Other codes go to the share SDK, so results from share platforms can reach
                // mShareListener.
                UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
                break;

        }
    }

    /**
     * 登录
     **/
    private void logIn(final String token, final String phoneNumber) {
        //1.0 网络库接入
        ActivityApplication app = new ActivityHelper(this).getApp();
        // The task service comes from this activity's micro-application context, while the RPC
        // service inside the task comes from the launcher agent.
        MicroApplicationContext microAppContext = app.getMicroApplicationContext();
        TaskScheduleService taskService = (TaskScheduleService) microAppContext
                .findServiceByInterface(TaskScheduleService.class.getName());
        // The device id is computed on the calling thread and captured by the task.
        final String deviceId = new DeviceUuidFactory(this).getDeviceUuid();
        // Runs the request on the task service's worker; the result reaches the main thread only
        // through mHandler with LOGIN.
        taskService.parallelExecute(new Runnable() {
            @Override
            public void run() {
                Login login = new Login();
                login.loginName = phoneNumber;//手机号码
                login.deviceId = deviceId;
                // channelId is the stored ad token, and version is versionNum from onCreate, which
                // is null if the package lookup failed.
                login.channelId = sp.getAdToken();
                login.platType = "A";
                login.version = versionNum;
                login.jwtToken = token;
                login.loginType = "T";// 登录方式（T：token登录）
                //2.1 获取Rpc代理实例
                MicroApplicationContext microAppContext = LauncherApplicationAgent.getInstance().getMicroApplicationContext();
                RpcService rpcService = (RpcService) microAppContext.findServiceByInterface(RpcService.class.getName());
                // Adds a TicketRPCInterceptor for the OperationType annotation before the proxy is
                // obtained.
                rpcService.addRpcInterceptor(OperationType.class,new TicketRPCInterceptor());
                NbsmtClient nbsmtClient = rpcService.getRpcProxy(NbsmtClient.class);
                //2.2 获取RPC context
                RpcInvokeContext mRpcInvokeContext = rpcService.getRpcInvokeContext(nbsmtClient);
                // 11000 ms gives the call an 11-second limit.
                mRpcInvokeContext.setTimeout(11000L);
                BaseUtil.setNBPI_Token2(mRpcInvokeContext, XSWebViewActivity.this);
                //2.3 执行Rpc服务
                try {
                    LoginJsonPostReq loginJsonPostReq = new LoginJsonPostReq();
                    loginJsonPostReq._requestBody = login;
                    String result = nbsmtClient.loginJsonPost(loginJsonPostReq);
                    // login_info is assigned before the message is sent, so the handler sees the
                    // new reply.
                    login_info = JSON.parseObject(result);
                    Message msg = new Message();
                    msg.what = LOGIN;
                    msg.obj = login_info;
                    mHandler.sendMessage(msg);
                    // the login response carries user tokens, so its body is not logged
                    Log.i("TAG", "login result received");
                } catch (RpcException ex) {
                    cancelLoadingDialog();
                    // A failed call is reported as {"success": false}, so the handler still runs
                    // and resets the login state.
                    login_info = new JSONObject();
                    login_info.put("success", false);
                    mHandler.sendEmptyMessage(LOGIN);
                    ex.getCode();
                    if (ex.isClientError()) {
                    } else {
                        ex.getMsg();
                    }
                }

            }
        });
    }

    private void tryBind() {
        // Binds on its own thread using pubUserId, which the LOGIN branch stores just before
        // calling this, and RecvMsgIntentService.adToken; the bind result is logged.
        new Thread("bindThread") {
            @Override
            public void run() {
                BIND bind = new BIND();
                Log.e("suj",bind.bind(getApplicationContext(), sp.getPubUserId(), RecvMsgIntentService.adToken).toString());
            }
        }.start();
    }

    /**
     * 初始化PopWindow
     */
    private void initHeadPortraitPop() {
        // A new popup is built on every getPhoto call; the dismiss override only calls the
        // default.
        pop = new PopupWindow(context) {
            @Override
            public void dismiss() {
                super.dismiss();
            }
        };

        mLayoutInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        popView = mLayoutInflater.inflate(
                R.layout.layout_head_portrait_pop, null);
        pop.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        pop.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        // 0x33000000 is black at alpha 0x33, about 20 percent, dimming the page behind the
        // full-screen popup.
        ColorDrawable dw = new ColorDrawable(0x33000000);
        pop.setBackgroundDrawable(dw);

        // Focusable and outside-touchable let the back key and outside taps close it.
        pop.setFocusable(true);
        pop.setOutsideTouchable(true);
        pop.setAnimationStyle(R.style.AnimBottom);
        pop.setContentView(popView);

        // Shown at the bottom, centered horizontally; titleText only supplies the window to attach
        // to.
        pop.showAtLocation(titleText, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);

        TextView selectCamera = (TextView) popView
                .findViewById(R.id.select_camera);
        selectCamera.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {

                //如果大于6.0权限
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

                    // From API 23, both camera and storage permissions must already be granted. If
                    // either is missing, both are requested with CAMERAPRESS, and the camera is
                    // not opened on this tap.
                    if (ContextCompat.checkSelfPermission(XSWebViewActivity.this,
                            Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED && ContextCompat
                            .checkSelfPermission(XSWebViewActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {

                        //已经获得权限,执行要做的操作
                        try {
                            takeCamera();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }


                    } else {
                        //权限不通过,重新获取权限
                        ActivityCompat.requestPermissions(XSWebViewActivity.this, new String[]{
                                Manifest.permission.CAMERA, Manifest.permission
                                .WRITE_EXTERNAL_STORAGE
                        }, CAMERAPRESS);
                    }

                } else {//如果小于6.0权限
                    //执行要做的操作
                    try {
                        takeCamera();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                // The popup closes whether or not the camera was started.
                pop.dismiss();
            }

        });
        TextView selectAlbum = (TextView) popView
                .findViewById(R.id.select_album);
        selectAlbum.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                //如果大于6.0
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

                    // The album path checks the same two permissions and requests them with
                    // ICONPRESS.
                    if (ContextCompat.checkSelfPermission(XSWebViewActivity.this,
                            Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED && ContextCompat
                            .checkSelfPermission(XSWebViewActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {


                        //已经获得权限,执行要做的操作
                        openPhoto();

                    } else {
                        //权限不通过,重新获取权限
                        ActivityCompat.requestPermissions(XSWebViewActivity.this, new String[]{
                                Manifest.permission.CAMERA, Manifest.permission
                                .WRITE_EXTERNAL_STORAGE
                        }, ICONPRESS);
                    }

                } else {//如果小于6.0权限
                    //执行要做的操作
                    openPhoto();
                }
                pop.dismiss();
            }

        });
        TextView cancelPop = (TextView) popView
                .findViewById(R.id.cancel_popup_textview);
        cancelPop.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                pop.dismiss();
            }
        });
        // Tapping the dimmed backdrop also closes the popup.
        RelativeLayout parent = (RelativeLayout) popView.findViewById(R.id.popup_parent_head);
        parent.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                pop.dismiss();

            }
        });
    }

    /**
     * 启动相机
     *
     * @throws IOException
     */

    private void takeCamera() throws IOException {
        // 判断是否有SD卡
        if (Build.VERSION.SDK_INT <= 20) {
            // If external storage is not mounted, no camera starts and the page's getPhoto
            // callback gets no answer.
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            if (Environment.getExternalStorageState().equals(
                    Environment.MEDIA_MOUNTED)) {
                // 创建存放拍照文件地址
                File vFile = new File(path);
                if (!vFile.exists()) {
                    vFile.mkdirs();// 创建照片的存储目录
                }

                // Creates the target file ahead of the capture if it does not exist yet.
                File tempFile = new File(path + imageName);

                if (!tempFile.exists()) {
                    tempFile.createNewFile();
                }
                LogUtils.e("拍照存储文件绝对路径", tempFile.getAbsolutePath());
                intent.putExtra(MediaStore.EXTRA_OUTPUT,
                        Uri.fromFile(new File(path, imageName)));
                startActivityForResult(intent, TAKE_CAMERA);
            }
        } else {
            // From API 21 the output location is passed through FileProvider instead of a file
            // URI.
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            if (Environment.getExternalStorageState().equals(
                    Environment.MEDIA_MOUNTED))

            {//判断是否有外部存储库
                //创建存放拍照文件地址
                File vFile = new File(path);
                if (!vFile.exists()) {
                    vFile.mkdirs();//创建照片的存储目录
                }
                File tempFile = new File(path + imageName);
                if (!tempFile.exists()) {
                    tempFile.createNewFile();
                }
                LogUtils.e("拍照存储文件绝对路径", tempFile.getAbsolutePath());
                // The authority is the package name plus ".provider" and must match a provider
                // declared for this app.
                intent.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(
                        this, LauncherApplicationAgent.getInstance().getPackageName()
                                +
                                ".provider", tempFile));
                startActivityForResult(intent, TAKE_CAMERA);
            }
        }

    }

    /*
    * 打开系统相册选择照片
    *
    * */
    private void openPhoto() {
        // Opens the picker over external images; the chosen image returns under OPEN_PICTURE.
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        startActivityForResult(intent, OPEN_PICTURE);
    }

    /*
     * 剪切照片
     *
     * */

    public void cropPhoto(Uri uri) {
        // Sends the image to the system crop action with a square ratio and a 150 by 150 output.
        // The result is written as JPEG to small.jpg at the storage root, with face detection off,
        // and returns under request 3.
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        //下面这个crop加上去就可以按照特定的比例进行图片的剪切,1:1
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);

        intent.putExtra("outputX", 150);
        intent.putExtra("outputY", 150);

        uritempFile = Uri.parse("file:///" + Environment.getExternalStorageDirectory().getPath() + "/small.jpg");

        intent.putExtra("output", uritempFile);
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        intent.putExtra("noFaceDetection", true); // no face detection
        startActivityForResult(intent, 3);
    }

    public Uri getImageContentUri(File imageFile) {
        String filePath = imageFile.getAbsolutePath();
        Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media._ID}, MediaStore.Images.Media.DATA + "=? ",
                new String[]{filePath}, null);
        if (cursor != null && cursor.moveToFirst()) {
            int id = cursor.getInt(cursor.getColumnIndex(MediaStore.MediaColumns._ID));
            cursor.close();
            Uri baseUri = Uri.parse("content://media/external/images/media");
            return Uri.withAppendedPath(baseUri, "" + id);
        } else {
            if (cursor != null) {
                cursor.close();
            }
            // With no row, an existing file is inserted into MediaStore and the new row's URI
            // returned; a missing file gives null.
            if (imageFile.exists()) {
                ContentValues values = new ContentValues();
                values.put(MediaStore.Images.Media.DATA, filePath);
                return getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            } else {
                return null;
            }
        }
    }

    /**
     * Same crop request as cropPhoto, with the side length passed in and face detection left at
     * its default.
     */
    private void startPhotoZoom(Uri uri, int size) {
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        // crop为true是设置在开启的intent中设置显示的view可以剪裁
        intent.putExtra("crop", "true");

        // aspectX,aspectY是宽高的比例,这里设置的是正方形
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);

        // outputX,outputY是剪裁图片的宽高
        intent.putExtra("outputX", size);
        intent.putExtra("outputY", size);
        uritempFile = Uri.parse("file:///" + Environment.getExternalStorageDirectory().getPath() + "/small.jpg");
        intent.putExtra("output", uritempFile);
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        startActivityForResult(intent, 3);
    }

    /**
     * 更新到服务器
     */
    private void updateInServer() {
        // Only when storage is mounted: points imagHeadPath at head.jpg and uploads it; otherwise
        // nothing is uploaded.
        if (Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED)) {
            // 创建存放拍照文件地址
            File vFile = new File(path);
            vFile.mkdirs();

            imagHeadPath = path + imageName;
            uploadImg();

        }
    }

    /**
     * Writes the bitmap as JPEG at quality 100 to head.jpg and uploads it. The upload runs from
     * finally only after flush and close succeed, and a failed open clears imagHeadPath and skips
     * the upload.
     */
    private void setPicToView(Bitmap mBitmap) {
        FileOutputStream b = null;

        if (Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED)) {
            // 创建存放拍照文件地址
            File vFile = new File(path);
            vFile.mkdirs();

            imagHeadPath = path + "head.jpg";

            try {
                b = new FileOutputStream(imagHeadPath);
                mBitmap.compress(Bitmap.CompressFormat.JPEG, 100, b);// 把数据写入文件
            } catch (FileNotFoundException e) {
                imagHeadPath = "";
                e.printStackTrace();
            } finally {
                if (b != null) {
                    try {
                        b.flush();
                        b.close();
                        uploadImg();

                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }


            }
        }
    }

    //获取分享信息
    private void getShare(final String id, final String channel) {
        //1.0 网络库接入
        ActivityApplication app = new ActivityHelper(this).getApp();
        MicroApplicationContext microAppContext = app.getMicroApplicationContext();
        TaskScheduleService taskService = (TaskScheduleService) microAppContext
                .findServiceByInterface(TaskScheduleService.class.getName());

        // Runs on the task service's worker. A failed call only closes the loading dialog, so the
        // right-hand buttons keep their state.
        taskService.parallelExecute(new Runnable() {
            @Override
            public void run() {
                //2.1 获取Rpc代理实例
                MicroApplicationContext microAppContext = LauncherApplicationAgent.getInstance().getMicroApplicationContext();
                RpcService rpcService = (RpcService) microAppContext.findServiceByInterface(RpcService.class.getName());
                NbsmtClient nbsmtClient = rpcService.getRpcProxy(NbsmtClient.class);
                //2.2 获取RPC context
                RpcInvokeContext mRpcInvokeContext = rpcService.getRpcInvokeContext(nbsmtClient);
                mRpcInvokeContext.setTimeout(11000L);
                BaseUtil.setNBPI_Token(mRpcInvokeContext, XSWebViewActivity.this);
                //2.3 执行Rpc服务
                try {
                    ShareFolderAndAdvert shareFolderAndAdvert = new ShareFolderAndAdvert();
                    shareFolderAndAdvert.channel = channel;
                    // Channel "A" sends id as folderId; any other channel, including null, sends
                    // it as advertId.
                    if ("A".equals(channel)) {
                        shareFolderAndAdvert.folderId = id;
                    } else {
                        shareFolderAndAdvert.advertId = id;
                    }
                    SharefolderandadvertJsonPostReq sharefolderandadvertJsonPostReq = new SharefolderandadvertJsonPostReq();
                    sharefolderandadvertJsonPostReq._requestBody = shareFolderAndAdvert;
                    String result = nbsmtClient.sharefolderandadvertJsonPost(sharefolderandadvertJsonPostReq);
                    JsonReader reader = new JsonReader(new StringReader(result));
                    // Lenient parsing accepts non-strict JSON. Gson fills a raw Map with Double
                    // for numbers, so a numeric field such as 2 becomes "2.0" when the handler
                    // turns it into text.
                    reader.setLenient(true);
                    Message msg = new Message();
                    Gson gson = new GsonBuilder().disableHtmlEscaping().create();
                    getishare_map = gson.fromJson(reader, Map.class);
                    msg.what = GET_ISSHARE;
                    // The handler reads getishare_map directly; msg.obj carries the same map.
                    msg.obj = getishare_map;
                    mHandler.sendMessage(msg);
                    Log.i("TAG", "result: " + result);
                } catch (RpcException ex) {
                    cancelLoadingDialog();
                    ex.getCode();
                    if (ex.isClientError()) {
                    } else {
                        ex.getMsg();
                    }
                }

            }
        });

    }

    //传code给H5
    private void getCodeme(final String token, final String clientId) {
        //1.0 网络库接入
        ActivityApplication app = new ActivityHelper(this).getApp();
        MicroApplicationContext microAppContext = app.getMicroApplicationContext();
        TaskScheduleService taskService = (TaskScheduleService) microAppContext
                .findServiceByInterface(TaskScheduleService.class.getName());

        // Same RPC setup as getShare; userId comes from the stored profile.
        taskService.parallelExecute(new Runnable() {
            @Override
            public void run() {
                //2.1 获取Rpc代理实例
                MicroApplicationContext microAppContext = LauncherApplicationAgent.getInstance().getMicroApplicationContext();
                RpcService rpcService = (RpcService) microAppContext.findServiceByInterface(RpcService.class.getName());
                NbsmtClient nbsmtClient = rpcService.getRpcProxy(NbsmtClient.class);
                //2.2 获取RPC context
                RpcInvokeContext mRpcInvokeContext = rpcService.getRpcInvokeContext(nbsmtClient);
                mRpcInvokeContext.setTimeout(11000L);
                BaseUtil.setNBPI_Token(mRpcInvokeContext, XSWebViewActivity.this);
                //2.3 执行Rpc服务
                try {
                    GetAuthCode getAuthCode = new GetAuthCode();
                    getAuthCode.clientId = clientId;
                    getAuthCode.token = token;
                    getAuthCode.userId = sp.getUserId();
                    OauthAppauthcodeJsonPostReq oauthAppauthcodeJsonPostReq = new OauthAppauthcodeJsonPostReq();
                    oauthAppauthcodeJsonPostReq._requestBody = getAuthCode;
                    String result = nbsmtClient.oauthAppauthcodeJsonPost(oauthAppauthcodeJsonPostReq);
                    code_info = JSON.parseObject(result);
                    Message msg = new Message();
                    msg.what = GET_CODE;
                    msg.obj = code_info;
                    mHandler.sendMessage(msg);
                    Log.i("TAG", "result: " + result);
                } catch (RpcException ex) {
                    // On failure the page still gets setCode(''), posted to the main thread
                    // because it touches the web view.
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            cancelLoadingDialog();
                            if (myWebView != null) {
                                myWebView.setEvaluateJavascript("setCode('')");
                            }
                        }
                    });
                    ex.getCode();
                    if (ex.isClientError()) {
                    } else {
                        ex.getMsg();
                    }
                }

            }
        });

    }

    /**
     * Posts the head image as multipart field "file" to the upload endpoint with an App-Version
     * header. A "000000" reply hands the returned URL to OpenPhotoCallBack; other replies show a
     * toast, and network errors show a dialog. Nothing happens when the file does not exist.
     */
    private void uploadImg() {
        File file = new File(imagHeadPath);
        if (file.exists()) {// 如果文件存在
            // Example: a path ending in /head.jpg gives the file name head.jpg.
            String filename = imagHeadPath.substring(imagHeadPath.lastIndexOf("/") + 1);// 图像名
            Map<String, String> params = new HashMap<String, String>();

            showLoadingDialog("上传中...");

            PackageInfo info = null;
            try {
                info = getPackageManager().getPackageInfo(getPackageName(), 0);
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }

            PostFormBuilder postFormBuilder = OkHttpUtils
                    .post()
                    .addHeader("App-Version", info.versionName)
                    .addFile("file", filename, file)
                    .url(NbsmtConst.CURRENT_MOBILE_REMOTE_SERVICE_URL
                    + "/api/uploadFile")
                    .tag(this);
            // params is empty, so the form carries only the file part.
            postFormBuilder.params(params).build()
                    .execute(new GenericsCallback<UploadNewFileResultDto>(new JsonGenericsSerializator()) {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            cancelLoadingDialog();
                            showEnsureDialog(getString(R.string.no_network_message2));
                        }

                        @Override
                        public void onResponse(UploadNewFileResultDto response, int id) {
                            cancelLoadingDialog();
                            if ("000000".equals(response.getResultCode())) {
                                String imageUrl = response.getResult();
                                OpenPhotoCallBack.onCallBack(imageUrl);
                            } else {
                                Toast.makeText(context, "上传失败", Toast.LENGTH_SHORT).show();
                            }
                        }
                    });
        }
    }

    //    微信支付
    private void initWX() {
        // Creates and registers the WeChat API once per instance; payWithWechat sends its requests
        // through wxApi.
        if (wxApi == null) {
        wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
        wxApi.registerApp("YOUR_WECHAT_APP_ID");
        }
    }
}
