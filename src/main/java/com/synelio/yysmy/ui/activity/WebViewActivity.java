/*
 * Shows a web page in MyWebView and gives it native features through two channels: named bridge
 * handlers registered in registerJsBridge, and @JavascriptInterface objects attached in initView.
 * onCreate reads the intent extras (url, title, content, id, channel, hiddenHead, native), wires
 * the title-bar menu and can start a share-settings lookup. Background RPC tasks (login, share
 * lookup, auth code) and the Alipay thread post their results to mHandler, which updates the UI
 * and UserSp on the main thread. Photo picking runs as a chain: getPhoto opens a popup, the camera
 * or gallery result goes to a crop activity (request 3), and the cropped image is saved and
 * uploaded. The uploaded URL then goes back to the stored bridge callback. The static fields
 * instance, wherefrom and wechatfunction let other classes reach the live activity and the pending
 * WeChat pay callback.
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
import com.synelio.yysmy.entity.UploadNewFileResultDto;
import com.synelio.yysmy.entity.UserInfo;
import com.synelio.yysmy.rpc.TicketRPCInterceptor;
import com.synelio.yysmy.rpc.UserHttpManager;
import com.synelio.yysmy.rpc.model.GetAuthCode;
import com.synelio.yysmy.rpc.model.Login;
import com.synelio.yysmy.rpc.model.ShareFolderAndAdvert;
import com.synelio.yysmy.rpc.request.LoginJsonPostReq;
import com.synelio.yysmy.rpc.request.OauthAppauthcodeJsonPostReq;
import com.synelio.yysmy.rpc.request.SharefolderandadvertJsonPostReq;
import com.synelio.yysmy.ui.activity.listener.CustomShareListener;
import com.synelio.yysmy.ui.activity.setting.FeedbackActivity;
import com.synelio.yysmy.ui.base.BaseNBPIActivity;
import com.synelio.yysmy.ui.base.JsonGenericsSerializator;
import com.synelio.yysmy.ui.base.MockLauncherApplicationAgent;
import com.synelio.yysmy.ui.base.NbsmtConst;
import com.synelio.yysmy.ui.js.JsInvokeClass;
import com.synelio.yysmy.ui.listener.DioLogListener;
import com.synelio.yysmy.ui.service.RecvMsgIntentService;
import com.synelio.yysmy.ui.widget.MenuPopWindow;
import com.synelio.yysmy.ui.widget.MyWebView;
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

@RuntimePermissions
public class WebViewActivity extends BaseNBPIActivity implements ReceiveListener {
    /**
     * Permission request codes used by the photo popup: CAMERAPRESS for the camera option,
     * ICONPRESS for the album option. ICONPRESS equals 8, the same number as a case in
     * onActivityResult, but permission answers come back through the platform's separate
     * permission-result callback.
     */
    static final int CAMERAPRESS = 7;
    static final int ICONPRESS = 8;
    /**
     * Static, so every instance shares it. onCreate overwrites it from the "where" extra, and a
     * scan result with data (case 8) sets it to "Scan"; whichever ran last wins.
     */
    public static String wherefrom;
    /**
     * Static holder for the callback of the latest payWithWechat call, so it outlives that handler
     * call; within this class it is only assigned.
     */
    public static CallBackFunction wechatfunction;
    /**
     * 调用照相机返回图片文件
     */
    static final int CAMERA = 5;
    /**
     * Request codes for startActivityForResult: TAKE_CAMERA comes from takeCamera and OPEN_PICTURE
     * from openPhoto, and both lead on to a crop request with code 3. A PHOTO_REQUEST_CUT result
     * uploads head.jpg directly.
     */
    private static final int TAKE_CAMERA = 1;
    private static final int PHOTO_REQUEST_CUT = 4;
    private static final int OPEN_PICTURE = 2;
    /**
     * Message codes for mHandler, posted from worker threads by getCodeme and getShare; LOGIN and
     * the Alipay code 80 are the handler's other two cases.
     */
    private static final int GET_CODE = 0x10012;
    private static final int GET_ISSHARE = 0x10013;
    /**
     * Most recently created activity. onDestroy clears it only while it still points at the
     * instance being destroyed, so an older page closing after openNewWin started a newer one does
     * not wipe the newer reference.
     */
    public static WebViewActivity instance = null;
    Bitmap bitmapdown;
    File imageFile;
    Uri imageUri;
    String imagePath;
    ItemSp itemsp;
    /**
     * Callback of the latest getPhoto request. uploadImg answers it with the uploaded file URL,
     * and a failed read of the cropped file answers it with an empty string.
     */
    private CallBackFunction OpenPhotoCallBack;
    private String title;
    private String url;
    /**
     * When set, a QR result in onActivityResult is returned here instead of being loaded into the
     * page.
     */
    private CallBackFunction ScanCallBack;
    /**
     * Callback of the latest payWithAliPay request; mHandler case 80 sends it the whole Alipay
     * result map as JSON.
     */
    private CallBackFunction alipayfunction;
    private View popView;
    private PopupWindow pop = null;
    private LayoutInflater mLayoutInflater;
    private ShareAction mShareAction;
    private UMShareListener mShareListener;
    private Context context;
    private IWXAPI wxApi;
    /**
     * 剪裁后头像file
     */
    private Uri uritempFile;

    /**
     * Working folder for the captured and saved head image. It ends with "/", so path + imageName
     * and new File(path, imageName) point to the same file.
     */
    private String path = Environment.getExternalStorageDirectory().getPath() + "/com.ztesoft.yysmy/";
    /**
     * Path handed to uploadImg. updateInServer and setPicToView set it, and setPicToView resets it
     * to empty when it cannot open the output file.
     */
    private String imagHeadPath = "";
    private String imageName = "head.jpg";
    private String content;
    private String id;
    private String channel;
    private String advertname;
    private String shareUrl;
    private String shareImg;
    private String shareTitle;
    private String shareDesc;
    private UserHttpManager manager;
    private JSONObject login_info;
    private final int LOGIN = 0x00102;
    /**
     * The Gson parse in getShare replaces this map wholesale on a worker thread; the GET_ISSHARE
     * case reads this field rather than msg.obj.
     */
    private Map<String, Object> getishare_map = new HashMap();
    private JSONObject code_info;
    /**
     * Right-button mode from the share lookup's "TYPE": B opens the share board, C scans, D shows
     * the menu popup and E loads shareUrl. It stays null until GET_ISSHARE arrives, so earlier
     * right-button clicks do nothing.
     */
    private String TYPE;
    private String RIGHTTITLE;
    private String inxs;
    private UserSp sp;
    /**
     * Read in onResume; a non-empty value makes the activity restart itself and then clears the
     * stored value.
     */
    private String DL;
    private JsInvokeClass jsClassObj;

    /**
     * From the "native" extra, default true. When false, initView attaches no JavaScript interface
     * objects, so the page can use only the bridge handlers.
     */
    private boolean nativeInvokeFlag;
    private String versionNum;
    @Bind(R.id.myWebview)
    MyWebView myWebView;
    @Bind(R.id.app_title_tv)
    TextView titleText;
    @Bind(R.id.network_error_ly)
    LinearLayout errorLy;
    @Bind(R.id.app_title_right_img)
    ImageView app_title_right_img;
    @Bind(R.id.app_title_right_tv)
    TextView app_title_right_tv;
    @Bind(R.id.ll_shootneed)
    LinearLayout ll_shootneed;
    @Bind(R.id.app_back_imgBtn)
    ImageButton backButton;
    @Bind(R.id.app_exit_imgBtn)
    ImageButton closeButton;

    /**
     * 右上角菜单弹框（扫一扫、分享）
     */
    MenuPopWindow popWindow;

    /**
     * Order matters here: the layout must be set before ButterKnife.bind, and bind must run before
     * anything touches myWebView or the title views. Intent extras are read into fields that
     * initView, called last, depends on.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webview_layout);
        this.context = this;
        instance = this;
        // Fills the @Bind fields; before this line they are all null.
        ButterKnife.bind(this);
        itemsp = new ItemSp(this);
        sp = new UserSp(this);
        // mHandler is a field initializer, so it already exists here even though it is declared
        // near the end of the class; the manager posts its results to it.
        manager = new UserHttpManager(this, mHandler);
        title = getIntent().getStringExtra("title");
        // title may be null when the extra is absent; initView sets the title text again.
        myWebView.setTextView(titleText, title);
        url = getIntent().getStringExtra("url");
        // A missing extra means false, so the header row is shown by default.
        boolean hiddenHead = getIntent().getBooleanExtra("hiddenHead", false);
        if (hiddenHead) {
            ll_shootneed.setVisibility(View.GONE);
        } else {
            ll_shootneed.setVisibility(View.VISIBLE);
        }
        inxs = SharedPreferencesTools.getPreferenceValue(this, "inxs", 2);


        //右上角菜单：扫一扫、分享
        List<MenuPopwindowBean> list = new ArrayList<>();
        // The list order fixes the indices seen in onItemClick below: 0 is scan, 1 is share.
        list.add(new MenuPopwindowBean("扫一扫", R.mipmap.scan_black));
        list.add(new MenuPopwindowBean("分享", R.mipmap.shape_black));
        wherefrom = getIntent().getStringExtra("where");

        // Creates wxApi once; payWithWechat later sends its request through it.
        initWX();
        // Kept for the version field of the login request built in logIn.
        versionNum = getVersionName();
        // Needs myWebView bound above; registers all named bridge handlers before initView loads
        // the page.
        registerJsBridge();
        popWindow = new MenuPopWindow(this, list);
        // Restores full opacity after onClick darkened the window to show the popup.
        popWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                popWindow.backgroundAlpha(1f);
            }
        });
        popWindow.setOnItemClick(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                if (i == 0) {
                    ScanHelper.getInstance().scan(WebViewActivity.this, new ScanHelper.ScanCallback() {
                        @Override
                        public void onScanResult(boolean isSuccess, Intent intent) {
                            // A failed or cancelled scan does nothing; only a successful scan
                            // whose Intent carries no data shows the toast.
                            if (isSuccess && intent != null) {
                                Uri uri = intent.getData();
                                if (uri == null) {
                                    Toast.makeText(WebViewActivity.this, "扫码失败，请重试！", Toast.LENGTH_SHORT)
                                            .show();
                                } else {
                                    // The scanned content is treated as a URL and loaded into this
                                    // page.
                                    myWebView.setUrl(uri.toString());
                                    myWebView.isgoalipay = false;
                                }
                            }
                        }
                    });
                } else if (i == 1) {
                    ShareBoardConfig shareBoardConfig = new ShareBoardConfig();
                    shareBoardConfig
                            .setMenuItemBackgroundShape(ShareBoardConfig.BG_SHAPE_NONE);
                    // initView builds mShareAction at the end of onCreate, before any menu item
                    // can be tapped.
                    mShareAction.open(shareBoardConfig);
                }
                // Runs for every index, so the popup closes and opacity is restored even for an
                // unexpected position.
                popWindow.dismiss();
                popWindow.backgroundAlpha(1f);
            }
        });
        content = getIntent().getStringExtra("content");
        id = getIntent().getStringExtra("id");
        channel = getIntent().getStringExtra("channel");
        advertname = getIntent().getStringExtra("advertname");
        // The share lookup runs only when an "id" extra is given; channel decides whether that id
        // is a folder or an advert id (see getShare).
        if (!StringUtils2.isNull(id)) {
            getShare(id, channel);
        }
        // Must be read before initView, which uses it to decide whether to attach the JS
        // interfaces.
        nativeInvokeFlag = getIntent().getBooleanExtra("native", true);
        initView();
    }

    /**
     * Returns null if the package lookup fails; that null then reaches the login request through
     * versionNum.
     */
    @Override
    public String getVersionName() {
        String versionName = null;
        try {
            versionName = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionName;
    }

    /**
     * Each handler is called with the raw string the page sent and a callback to answer it.
     * Handlers that read fields expect that string to be a JSON object. Several keep the callback
     * in a field and answer it later from another path.
     */
    public void registerJsBridge() {
        myWebView.getWebView().registerHandler("callOtherApps", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                try {
                    org.json.JSONObject jsonObject = new org.json.JSONObject(data);
                    // Matching is case-insensitive. Any other type, or none (defaulting to ""),
                    // launches nothing. Errors from parsing or starting the app are caught and
                    // only printed.
                    String type = jsonObject.optString("type", "");
                    PackageManager packageManager = getPackageManager();
                    if ("QQ".equalsIgnoreCase(type)) {
                        Intent intent = packageManager.getLaunchIntentForPackage("com.tencent.mobileqq");
                        startActivity(intent);
                    } else if ("WEIXIN".equalsIgnoreCase(type)) {
                        Intent intent = packageManager.getLaunchIntentForPackage("com.tencent.mm");
                        startActivity(intent);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        myWebView.getWebView().registerHandler("getPhoto", new BridgeHandler() {

            @Override
            public void handler(String data, CallBackFunction function) {
                // The callback is not answered now. It is kept until the chain popup, camera or
                // album, crop and upload finishes in uploadImg.
                OpenPhotoCallBack = function;
                initHeadPortraitPop();
            }
        });
        myWebView.getWebView().registerHandler("setTitle", new BridgeHandler() {

            @Override
            public void handler(String data, CallBackFunction function) {
                // An empty title is ignored and the current one stays.
                if (!StringUtils2.isNull(data)) {
                    myWebView.setTextView(titleText, data);
                    titleText.setText(data);
                }
            }

        });
        // 设置页面右侧按钮
        myWebView.getWebView().registerHandler("setRightButton", new BridgeHandler() {

            @Override
            public void handler(String data, CallBackFunction function) {
                // A non-empty btnTitle shows a text button that loads toUrl in this page;
                // otherwise both right-side views are hidden. Unlike the JavaScriptInterface
                // version, toUrl is not checked here.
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
                } else {
                    app_title_right_img.setVisibility(View.GONE);
                    app_title_right_tv.setVisibility(View.GONE);
                }
            }

        });
        // 扫码
        myWebView.getWebView().registerHandler("userScan", new BridgeHandler() {
            @Override
            public void handler(String data, final CallBackFunction function) {
                // The scanned URI is returned to the page as a string rather than loaded; a failed
                // or cancelled scan never answers the callback.
                ScanHelper.getInstance().scan(WebViewActivity.this, new ScanHelper.ScanCallback() {
                    @Override
                    public void onScanResult(boolean isSuccess, Intent intent) {
                        if (isSuccess && intent != null) {
                            Uri uri = intent.getData();
                            if (uri == null) {
                                Toast.makeText(WebViewActivity.this, "扫码失败，请重试！",
                                        Toast.LENGTH_SHORT).show();
                            } else {
                                function.onCallBack(uri.toString());
                            }
                        }
                    }
                });
            }
        });

        // 分享
        myWebView.getWebView().registerHandler("shareWithInfo", new BridgeHandler() {

            @Override
            public void handler(String data, CallBackFunction function) {
                // The share values are copied into finals and used only when the user picks a
                // platform on the board.
                JSONObject jsonObject = JSON.parseObject(data);
                final String shareTitle1 = jsonObject.getString("shareTitle");
                final String shareDes1 = jsonObject.getString("shareDes");
                final String shareImg1 = jsonObject.getString("shareImg");
                final String shareUrl1 = jsonObject.getString("shareUrl");

                ShareAction mShareAction1 = new ShareAction(WebViewActivity.this).setDisplayList(SHARE_MEDIA.WEIXIN,
                        SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.QQ).setShareboardclickCallback(new
                        ShareBoardlistener() {
                    @Override
                    public void onclick(SnsPlatform snsPlatform, SHARE_MEDIA share_media) {
                        // Fallbacks when a value is empty: the URL becomes this activity's url,
                        // the title becomes advertname if that is set and otherwise the page
                        // title, the description becomes two spaces, and the thumbnail becomes
                        // share_icon. For example, with no shareTitle and advertname "Spring", the
                        // title is "Spring".
                        UMWeb web = new UMWeb(StringUtils2.isNull(shareUrl1) ? url : shareUrl1);
                        if (!StringUtils2.isNull(advertname)) {
                            web.setTitle(StringUtils2.isNull(shareTitle1) ? advertname : shareTitle1);
                        } else {
                            web.setTitle(StringUtils2.isNull(shareTitle1) ? title : shareTitle1);
                        }
                        web.setDescription(StringUtils2.isNull(shareDes1) ? "  " : shareDes1);
                        web.setThumb(StringUtils2.isNull(shareImg1) ? new UMImage(WebViewActivity.this,
                                R.mipmap.share_icon) : new UMImage(WebViewActivity.this, shareImg1));
                        new ShareAction(WebViewActivity.this).withMedia(web).setPlatform(share_media).setCallback
                                (mShareListener).share();
                    }
                });
                ShareBoardConfig shareBoardConfig = new ShareBoardConfig();
                shareBoardConfig.setMenuItemBackgroundShape(ShareBoardConfig.BG_SHAPE_NONE);
                mShareAction1.open(shareBoardConfig);

            }
        });

        // Shares straight to one platform without the board; shareType picks WEIXIN, WEIXIN_CIRCLE
        // or QQ case-insensitively, and the same fallbacks as shareWithInfo apply.
        myWebView.getWebView().registerHandler("shareWithInfoWithoutUI", new BridgeHandler() {

            @Override
            public void handler(String data, CallBackFunction function) {
                JSONObject jsonObject = JSON.parseObject(data);
                // These locals shadow the shareTitle, shareImg and shareUrl fields, so the values
                // filled by GET_ISSHARE are neither read nor changed here.
                String shareTitle = jsonObject.getString("shareTitle");
                String shareDes = jsonObject.getString("shareDes");
                String shareImg = jsonObject.getString("shareImg");
                String shareUrl = jsonObject.getString("shareUrl");

                String shareType = jsonObject.getString("shareType");
                SHARE_MEDIA sharetype = null;
                if ("WEIXIN".equalsIgnoreCase(shareType)) {
                    sharetype = SHARE_MEDIA.WEIXIN;
                } else if ("WEIXIN_CIRCLE".equalsIgnoreCase(shareType)) {
                    sharetype = SHARE_MEDIA.WEIXIN_CIRCLE;
                } else if ("QQ".equalsIgnoreCase(shareType)) {
                    sharetype = SHARE_MEDIA.QQ;
                } else {
                    // Any other shareType leaves the platform null, and it is passed to
                    // setPlatform as is.
                    sharetype = null;
                }

                String utl = StringUtils2.isNull(shareUrl) ? url : shareUrl;
                UMWeb web = new UMWeb(utl);
                if (!StringUtils2.isNull(advertname)) {
                    web.setTitle(StringUtils2.isNull(shareTitle) ? advertname : shareTitle);
                } else {
                    web.setTitle(StringUtils2.isNull(shareTitle) ? title : shareTitle);
                }
                web.setDescription(StringUtils2.isNull(shareDes) ? "  " : shareDes);
                web.setThumb(StringUtils2.isNull(shareImg) ? new UMImage(WebViewActivity.this,
                        R.mipmap.share_icon) : new UMImage(WebViewActivity.this, shareImg));
                new ShareAction(WebViewActivity.this).withMedia(web).setPlatform(sharetype).setCallback(mShareListener).share();

            }
        });

        // 微信支付
        myWebView.getWebView().registerHandler("payWithWechat", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                // Stored statically before the request goes out; this handler itself never answers
                // the page.
                wechatfunction = function;
                JSONObject jsonObject = JSON.parseObject(data);

                PayReq req = new PayReq();
                // Keys are the lowercase names the page sends. "package" maps to packageValue, and
                // the other keys map to fields of the same name.
                req.appId = jsonObject.getString("appid");
                req.partnerId = jsonObject.getString("partnerid");
                req.prepayId = jsonObject.getString("prepayid");
                req.nonceStr = jsonObject.getString("noncestr");
                req.timeStamp = jsonObject.getString("timestamp");
                req.packageValue = jsonObject.getString("package");
                req.sign = jsonObject.getString("sign");
                wxApi.sendReq(req);
            }
        });
        // 支付宝,JS通知到Native之后做的事情
        myWebView.getWebView().registerHandler("payWithAliPay", new BridgeHandler() {

            @Override
            public void handler(final String data, CallBackFunction function) {
                alipayfunction = function;
                // payV2 blocks until the payment ends, so it runs on a new thread. The result map
                // comes back as message 80, so the callback and any UI work happen on mHandler's
                // thread.
                Runnable payRunnable = new Runnable() {
                    @Override
                    public void run() {
                        PayTask alipay = new PayTask(WebViewActivity.this);
                        Map<String, String> result = alipay.payV2(data, true);
                        Message msg = new Message();
                        msg.what = 80;
                        msg.obj = result;
                        mHandler.sendMessage(msg);
                    }
                };
                Thread payThread = new Thread(payRunnable);
                payThread.start();
            }
        });
        // 获取用户信息
        myWebView.getWebView().registerHandler("getUserInfo", new BridgeHandler() {

            @Override
            public void handler(String data, CallBackFunction function) {
                // Values come from UserSp; if building the JSON fails, the exception is swallowed
                // and the page gets no answer.
                org.json.JSONObject jsonObject = new org.json.JSONObject();
                try {
                    jsonObject.put("phoneNum", sp.getUsername());
                    jsonObject.put("headImg", sp.getAppAtchId());
                    jsonObject.put("nickName", sp.getNickName());
                    jsonObject.put("gender", sp.getGender());
                    function.onCallBack(jsonObject.toString());
                } catch (Exception e) {

                }
            }
        });
        // 打开新页面
        myWebView.getWebView().registerHandler("openNewWin", new BridgeHandler() {

            @Override
            public void handler(String data, CallBackFunction function) {
                // Starts another instance of this activity. hiddenHead defaults to false when
                // missing, and url or title may be null. The new instance becomes the static
                // instance.
                JSONObject json = JSON.parseObject(data);
                Intent intent = new Intent(WebViewActivity.this, WebViewActivity.class);
                intent.putExtra("url", json.getString("url"));
                intent.putExtra("title", json.getString("title"));
                intent.putExtra("hiddenHead", json.getBooleanValue("hiddenHead"));
                WebViewActivity.this.startActivity(intent);

            }
        });

        // 修改昵称
        myWebView.getWebView().registerHandler("changeNickname", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                // This handler and the two below answer "yes" at once, before the target screen
                // opens; no result from that screen reaches the page.
                function.onCallBack("yes");
                Intent intent = new Intent(WebViewActivity.this, ModeNickNameActivity.class);
                WebViewActivity.this.startActivity(intent);
            }
        });

        // 意见反馈
        myWebView.getWebView().registerHandler("feedback", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                function.onCallBack("yes");
                Intent intent = new Intent(WebViewActivity.this, FeedbackActivity.class);
                WebViewActivity.this.startActivity(intent);
            }
        });

        // 个人信息
        myWebView.getWebView().registerHandler("personInfo", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                function.onCallBack("yes");
                Intent intent = new Intent(WebViewActivity.this, PersonalInfoActivity.class);
                WebViewActivity.this.startActivity(intent);
            }
        });
    }

    /**
     * JavaScriptInterface is exposed to the page as "android" and JsInvokeClass as "native", but
     * only when nativeInvokeFlag is true. The URL then gets the stored temporary token filled in
     * and the page is loaded. Last, the default share action used by the right button and the menu
     * is built.
     */
    private void initView() {
        myWebView.setReceiveListener(this);
        titleText.setText(title);
        if (nativeInvokeFlag) {
            jsClassObj = new JsInvokeClass(this);
            myWebView.setNativeInterface(new JavaScriptInterface(this), "android");
            myWebView.setNativeInterface(jsClassObj, "native");
        }
        if (url != null) {
            // Step one replaces the {tmpToken} placeholder, using the token only when the user is
            // logged in and a token exists. Step two appends the token to a URL ending in
            // tmpToken= when the user is logged in or a token exists. Trace: url
            // ".../p?tmpToken={tmpToken}", not logged in, stored token "abc"; step one gives
            // ".../p?tmpToken=", and step two gives ".../p?tmpToken=abc".
            if (url.contains("{tmpToken}")) {
                if (sp.getLogin() && !StringUtils2.isNull(sp.getTmpToken())) {
                    url = url.replace("{tmpToken}", sp.getTmpToken());
                } else {
                    url = url.replace("{tmpToken}", "");
                }
            }
            if ((sp.getLogin() || !StringUtils2.isNull(sp.getTmpToken()))) {
                if (url.endsWith("tmpToken=")) {
                    url = url + sp.getTmpToken();
                }
            }

            myWebView.setUrl(url);
            // isgoalipay is reset to false after each setUrl of a new page in this class.
            myWebView.isgoalipay = false;
        }
        // With both extras present, the URL is loaded first and then setContent is called.
        if (content != null) {
            myWebView.setContent(content);
        }
        // mShareListener is shared with the bridge share handlers registered earlier.
        mShareListener = new CustomShareListener(this);
        mShareAction = new ShareAction(this).setDisplayList(SHARE_MEDIA.WEIXIN,
                SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.QQ).setShareboardclickCallback(new
                ShareBoardlistener() {
            // This default share reads the fields filled by GET_ISSHARE when the platform is
            // clicked; before they arrive, the URL and title fall back to url and title, as in the
            // bridge share handler.
            @Override
            public void onclick(SnsPlatform snsPlatform, SHARE_MEDIA share_media) {
                UMWeb web = new UMWeb(StringUtils2.isNull(shareUrl) ? url : shareUrl);
                if (!StringUtils2.isNull(advertname)) {
                    web.setTitle(StringUtils2.isNull(shareTitle) ? advertname : shareTitle);
                } else {
                    web.setTitle(StringUtils2.isNull(shareTitle) ? title : shareTitle);
                }
                web.setDescription(StringUtils2.isNull(shareDesc) ? "  " : shareDesc);
                web.setThumb(StringUtils2.isNull(shareImg) ? new UMImage(WebViewActivity.this,
                        R.mipmap.share_icon) : new UMImage(WebViewActivity.this, shareImg));
                new ShareAction(WebViewActivity.this).withMedia(web).setPlatform(share_media).setCallback
                        (mShareListener).share();
            }
        });
    }

    /**
     * Bound through the generated ViewBinder with debounced listeners. Exit finishes at once. Back
     * finishes when the received page title contains the express_msg string; otherwise it steps
     * back in web history and finishes only when there is none.
     */
    @OnClick({R.id.app_exit_imgBtn, R.id.app_back_imgBtn, R.id.app_title_right_img, R.id.rl_right_click})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.app_exit_imgBtn:
                finish();
                break;
            case R.id.app_back_imgBtn:
                if (myWebView.getReceiveTitle() != null
                        && myWebView.getReceiveTitle().contains(getString(R.string.express_msg))) {
                    finish();
                } else {
                    if (!myWebView.webViewGoBack()) WebViewActivity.this.finish();
                }
                break;
            case R.id.app_title_right_img:
            case R.id.rl_right_click:
                // The image and the rl_right_click area both act on TYPE from the share lookup;
                // while TYPE is still null, nothing happens.
                if ("B".equals(TYPE)) {
                    ShareBoardConfig shareBoardConfig = new ShareBoardConfig();
                    shareBoardConfig
                            .setMenuItemBackgroundShape(ShareBoardConfig.BG_SHAPE_NONE);
                    mShareAction.open(shareBoardConfig);
                } else if ("C".equals(TYPE)) {
                    ScanHelper.getInstance().scan(WebViewActivity.this, new ScanHelper.ScanCallback() {
                        @Override
                        public void onScanResult(boolean isSuccess, Intent intent) {
                            if (isSuccess && intent != null) {
                                Uri uri = intent.getData();
                                if (uri == null) {
                                    Toast.makeText(WebViewActivity.this, "扫码失败，请重试！",
                                            Toast.LENGTH_SHORT).show();
                                } else {
                                    myWebView.setUrl(uri.toString());
                                    myWebView.isgoalipay = false;
                                }
                            }
                        }
                    });
                } else if ("D".equals(TYPE)) {
                    // Anchored to the right image; it dims the window to half opacity, and the
                    // dismiss listener set in onCreate restores it.
                    popWindow.showPopupWindow(findViewById(R.id.app_title_right_img));
                    popWindow.backgroundAlpha(0.5f);
                } else if ("E".equals(TYPE)) {
                    // Loads the SHARE_URL value from the lookup into this page.
                    myWebView.setUrl(shareUrl);
                    myWebView.isgoalipay = false;
                }

                break;
        }
    }

    /**
     * A non-empty DL preference makes this activity reopen the same url and title as a fresh
     * instance, finish, and clear the flag. finish() does not stop this method, so the clearing
     * and the lines below still run. The page is then told it is visible through onPageAppear,
     * wrapped in try/catch so a page without that function raises no error.
     */
    @Override
    protected void onResume() {
        super.onResume();
        DL = SharedPreferencesTools.getPreferenceValue(WebViewActivity.this, "DL", 2);
        if (!StringUtils2.isNull(DL)) {
            Intent intent = new Intent(WebViewActivity.this, WebViewActivity.class);
            intent.putExtra("url", url);
            intent.putExtra("title", title);
            startActivity(intent);
            finish();
            SharedPreferencesTools.setPreferenceValue(WebViewActivity.this, "DL", "", 2);
        }
        myWebView.webViewResume();
        myWebView.setUrl("javascript:try{onPageAppear();}catch(e){}");
    }

    /**
     * The page is told it is hidden before the web view is paused; onResume resumes first and then
     * notifies.
     */
    @Override
    public void onPause() {
        super.onPause();
        myWebView.setUrl("javascript:try{onPageDisappear();}catch(e){}");
        myWebView.webViewPause();
    }

    /**
     * JsInvokeClass exists only when native interfaces were attached, hence the null check. The
     * static instance is cleared only if no newer activity has replaced it.
     */
    @Override
    protected void onDestroy() {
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

    /**
     * Back first steps through web history. When the received title contains express_msg, or no
     * history is left, the key falls through to super.onKeyDown.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (myWebView.getReceiveTitle() != null
                    && myWebView.getReceiveTitle().contains(getString(R.string.express_msg))) {

            } else {
                if (keyCode == KeyEvent.KEYCODE_BACK && myWebView.webViewGoBack()) {
                    return true;
                }
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Called by MyWebView through ReceiveListener when loading fails. The page is hidden and the
     * error layout shown; nothing in this class switches back.
     */
    @Override
    public void onFailure() {
        myWebView.setVisibility(View.GONE);
        errorLy.setVisibility(View.VISIBLE);
    }

    /**
     * Also reached through ReceiveListener with a phone number. After the user confirms, it calls
     * directly when CALL_PHONE is granted; otherwise it opens the dialer with the number filled
     * in, which needs no permission.
     */
    @Override
    public void doSomething(final String phone) {
        showConfirmAndDosomething(phone, "取消", "呼叫", new DioLogListener() {

            @Override
            public void doSomething() {
                Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phone));
                if (ActivityCompat.checkSelfPermission(WebViewActivity.this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                    intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
                }
                startActivity(intent);
            }
        });
    }

    /**
     * 显示当前位置地址
     *
     * @param addr
     */
    public void setLocationAddr(String addr) {
        // This method and the ones below push native results into the page by loading a
        // javascript: URL through setUrl. The value is pasted inside single quotes, so for addr
        // "Main St" the page runs displayLocationAddr('Main St').
        myWebView.setUrl("javascript:displayLocationAddr('" + addr + "')");
    }

    /**
     * 上传GPS经纬度
     *
     * @param lng
     * @param lat
     */
    public void SendGpsLocation(String lng, String lat) {
        // Longitude and latitude go in as quoted strings inside an object literal passed to
        // sendGpsLocation.
        myWebView.setUrl("javascript:sendGpsLocation({\"精度\":'" + lng + "',\"维度\":'" + lat + "'})");
    }

    /**
     * 上传陀螺仪Gryo
     *
     * @param x
     * @param y
     * @param z
     */
    public void sendGyroXYZ(String x, String y, String z) {
        // Values are inserted unquoted, so they must already be numeric text: x "1", y "2", z "3"
        // gives sendGpsLocation({'x':1,'y':2,'z':3}). They go to the same page function as the GPS
        // values.
        myWebView.setUrl("javascript:sendGpsLocation({'x':" + x + ",'y':" + y + ",'z':" + z + "})");
    }

    /**
     * 陀螺仪，失败
     */
    public void sendGyroXYZ() {
        // The no-argument overload sends the text 'fail' to that same sendGpsLocation function.
        myWebView.setUrl("javascript:sendGpsLocation('fail')");
    }

    /**
     * 声音录音
     */
    public void setAudioRecordFilePath(String path) {
        myWebView.setUrl("javascript:displayFile('" + path + "')");
    }

    /**
     * 上传电池电量
     */
    public void setBatterStatus(String BatterStatus) {
        myWebView.setUrl("javascript:sendBatter('" + BatterStatus + "')");
    }

    /**
     * 上传手机平台信息
     */
    public void sendPhonePlatform(String PhonePlatform) {
        myWebView.setUrl("javascript:sendPhonePlatform('" + PhonePlatform + "')");
    }

    /**
     * Routes each result by request code. The photo chain runs TAKE_CAMERA or OPEN_PICTURE, then
     * crop (3), then save and upload. Codes 11 and 12 are handed to MyWebView, and any unmatched
     * code goes to UMShareAPI.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case TAKE_CAMERA:
                if (resultCode == RESULT_OK) {
                    // Up to API 20 the camera output is passed to the crop app as a plain file
                    // Uri. Later versions look the file up in MediaStore, or add it there, to get
                    // a content Uri. Both paths crop to 200 by 200.
                    if (Build.VERSION.SDK_INT <= 20) {
                        File tempFile = new File(path, imageName);
                        startPhotoZoom(Uri.fromFile(tempFile), 200);
                    } else {
                        // 照相加头像，通过MediaStore取得拍照文件的content Uri
                        Uri headuri = getImageContentUri(new File(path, imageName));
                        startPhotoZoom(headuri, 200);
                    }
                }
                break;

            case OPEN_PICTURE:
                // A null Intent returns early, before resultCode is checked.
                if (data == null) {
                    return;
                }
                if (resultCode == RESULT_OK) {
                    // Album picks are cropped to 150 by 150 through cropPhoto.
                    cropPhoto(data.getData());// 裁剪图片
                }
                break;

            // Crop result for both paths: the image is read back from uritempFile, written to
            // head.jpg and uploaded. If the file cannot be opened, the pending getPhoto callback
            // gets an empty string.
            case 3:
                if (data != null) {
                    Bitmap bitmap = null;
                    InputStream in = null;
                    try {
                        in = getContentResolver().openInputStream(uritempFile);
                        bitmap = BitmapFactory.decodeStream(in);
                        setPicToView(bitmap);// 保存在SD卡中
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                        if (OpenPhotoCallBack != null) {
                            OpenPhotoCallBack.onCallBack("");
                        }
                    } finally {
                        if (in != null) {
                            try {
                                in.close();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
                // Separately, when native interfaces exist, the page's displayFile is given the
                // JsInvokeClass image path.
                if (jsClassObj != null) {
                    myWebView.setUrl("javascript:displayFile('" + NbsmtConst.STORE_PATH + jsClassObj.getImageName() + "')");
                }
                break;
            case PHOTO_REQUEST_CUT:
                // Uploads the existing head.jpg without cropping.
                updateInServer();
                break;
            case CAMERA:
                myWebView.setUrl("javascript:displayFile('" + NbsmtConst.STORE_PATH + jsClassObj.getImageName() + "')");
                break;
            // Scan result: a "QR" result goes to ScanCallBack when that is set, and is otherwise
            // loaded in the page; any other type is shown as content. Each result with data sets
            // wherefrom to "Scan".
            case 8:
                if (data != null) {
                    String url = data.getStringExtra("url");

                    String type = data.getStringExtra("type");
                    WebViewActivity.wherefrom = "Scan";
                    if ("QR".equals(type)) {
                        if (ScanCallBack != null) {
                            ScanCallBack.onCallBack(url);
                        } else {
                            myWebView.setUrl(url);
                        }
                        myWebView.isgoalipay = false;
                    } else {
                        // 设置条形码内容处理。
                        myWebView.setContent(url);
                    }
                }
                break;
            // Codes 11 and 12 are passed through to MyWebView unchanged.
            case 11:
                myWebView.takePictureResult(resultCode);
                break;
            case 12:
                myWebView.takePhotoResult(resultCode, data);
                break;

            default:
                // Unmatched codes are forwarded to UMShareAPI so its share flow can complete.
                UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
                break;
        }

    }


    /**
     * Exchanges the token from the page for a session. The RPC runs on the TaskScheduleService
     * pool with an 11000 ms timeout; the parsed reply is stored in login_info and LOGIN is posted.
     * On RpcException, login_info becomes {"success":false} and an empty LOGIN message is posted,
     * which works because the handler reads the field, not msg.obj.
     */
    private void logIn(final String token, final String phoneNumber) {
        ActivityApplication app = new ActivityHelper(this).getApp();
        MicroApplicationContext microAppContext = app.getMicroApplicationContext();
        TaskScheduleService taskService = (TaskScheduleService) microAppContext
                .findServiceByInterface(TaskScheduleService.class.getName());
        // Computed here on the calling thread and captured for the task.
        final String deviceId = new DeviceUuidFactory(this).getDeviceUuid();
        taskService.parallelExecute(new Runnable() {

            @Override
            public void run() {
                Login login = new Login();
                login.loginName = phoneNumber;
                login.deviceId = deviceId;
                login.channelId = sp.getAdToken();
                // Fixed values: platType "A" and loginType "T" are sent with the page's token as
                // jwtToken.
                login.platType = "A";
                login.version = versionNum;

                //设置nbsmt_token
                login.jwtToken = token;
                login.loginType = "T";

                MicroApplicationContext microAppContext = (LauncherApplicationAgent
                        .getInstance()).getMicroApplicationContext();
                RpcService rpcService = microAppContext
                        .findServiceByInterface(RpcService.class.getName());
                // Adds the ticket interceptor before the proxy call, on each login attempt.
                rpcService.addRpcInterceptor(OperationType.class,
                        new TicketRPCInterceptor());
                NbsmtClient nbsmtClient = rpcService
                        .getRpcProxy(NbsmtClient.class);
                RpcInvokeContext mRpcInvokeContext = rpcService
                        .getRpcInvokeContext(nbsmtClient);
                mRpcInvokeContext.setTimeout(11000);
                // Login uses setNBPI_Token2, while getShare and getCodeme use setNBPI_Token.
                BaseUtil.setNBPI_Token2(mRpcInvokeContext, WebViewActivity.this);
                try {
                    LoginJsonPostReq loginJsonPostReq = new LoginJsonPostReq();
                    loginJsonPostReq._requestBody = login;
                    String result = nbsmtClient
                            .loginJsonPost(loginJsonPostReq);
                    login_info = JSON.parseObject(result);
                    Message msg = new Message();
                    msg.what = LOGIN;
                    msg.obj = login_info;

                    mHandler.sendMessage(msg);
                } catch (RpcException ex) {
                    cancelLoadingDialog();
                    login_info = new JSONObject();
                    login_info.put("success", false);
                    mHandler.sendEmptyMessage(LOGIN);
                    ex.getCode();
                    if (!ex.isClientError()) {
                        ex.getMsg();
                    }
                }
            }
        });
    }

    /**
     * 尝试绑定
     */
    private void tryBind() {
        // Registers the push binding on its own thread with the stored pubUserId and
        // RecvMsgIntentService.adToken; the result is only logged. The LOGIN case calls this after
        // it saves pubUserId.
        new Thread("bindThread") {
            @Override
            public void run() {
                BIND b = new BIND();
                Log.e("suj", b.bind(getApplicationContext(), sp.getPubUserId(), RecvMsgIntentService.adToken).toString());
            }
        }.start();
    }

    /**
     * Builds a fresh full-screen popup on each getPhoto call. On API 23 and up, the camera choice
     * needs CAMERA and WRITE_EXTERNAL_STORAGE and requests them with CAMERAPRESS when either is
     * missing. The album choice checks the same pair and uses ICONPRESS. The popup is dismissed
     * after either choice.
     */
    private void initHeadPortraitPop() {

        pop = new PopupWindow(context) {
            @Override
            public void dismiss() {
                super.dismiss();
            }
        };
        mLayoutInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        popView = mLayoutInflater.inflate(R.layout.layout_head_portrait_pop, null);
        // 设置各个参数
        pop.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        pop.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        ColorDrawable dw = new ColorDrawable(0x33000000);
        pop.setBackgroundDrawable(dw);
        pop.setFocusable(true);
        pop.setOutsideTouchable(true);
        pop.setAnimationStyle(R.style.AnimBottom);

        pop.setContentView(popView);
        // Shown at the bottom centre of the window that holds the title view.
        pop.showAtLocation(titleText, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);

        TextView mSelectCameraTV = (TextView) popView.findViewById(R.id.select_camera);
        mSelectCameraTV.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (Build.VERSION.SDK_INT >= 23) {
                    if ((ContextCompat.checkSelfPermission(WebViewActivity.this,
                            Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED)

                            && (ContextCompat.checkSelfPermission(WebViewActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) ==
                            PackageManager.PERMISSION_GRANTED))

                    {
                        try {
                            takeCamera();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    } else {
                        ActivityCompat.requestPermissions(WebViewActivity.this, new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE}, CAMERAPRESS);
                    }
                } else {
                    try {
                        takeCamera();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                pop.dismiss();
            }

        });
        TextView mSelectAlbumTV = (TextView) popView.findViewById(R.id.select_album);
        mSelectAlbumTV.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (Build.VERSION.SDK_INT >= 23) {
                    if ((ContextCompat.checkSelfPermission(WebViewActivity.this,
                            Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED)

                            && (ContextCompat.checkSelfPermission(WebViewActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) ==
                            PackageManager.PERMISSION_GRANTED))

                    {
                        openPhoto();
                    } else {
                        ActivityCompat.requestPermissions(WebViewActivity.this, new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE}, ICONPRESS);
                    }
                } else {
                    openPhoto();
                }
                pop.dismiss();
            }

        });
        TextView mCancelPopTV = (TextView) popView.findViewById(R.id.cancel_popup_textview);
        mCancelPopTV.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                pop.dismiss();

            }

        });
        // Tapping the popup's root layout outside the choices dismisses it, just like Cancel.
        RelativeLayout parent = (RelativeLayout) popView.findViewById(R.id.popup_parent_head);
        parent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pop.dismiss();
            }
        });
    }


    /**
     * 调用照相机
     *
     * @throws IOException
     */
    private void takeCamera() throws IOException {

        // Both branches create the folder and an empty head.jpg, then ask the camera to write into
        // it with TAKE_CAMERA; nothing happens when external storage is not mounted. Up to API 20
        // a file Uri is passed. Later versions pass a FileProvider Uri whose authority is the
        // package name plus ".provider", which must match a FileProvider declared for the app.
        if (Build.VERSION.SDK_INT <= 20) {
            Intent intent1 = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                File dir = new File(path);
                if (!dir.exists()) {
                    dir.mkdirs();
                }
                File tempFile = new File(path + imageName);
                if (!tempFile.exists()) {
                    tempFile.createNewFile();
                }
                //        拍摄保存文件绝对路径
                LogUtils.e("拍照存储文件绝对路径", tempFile.getAbsolutePath());
                intent1.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(path, imageName)));
                startActivityForResult(intent1, TAKE_CAMERA);
            }
        } else //较新的系统版本通过FileProvider提供拍照输出Uri
        {
//        构建启动系统相机的意图对象
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
//        判断sd卡状态，设置资源保存路径
            if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                File dir = new File(path);
                if (!dir.exists()) {
                    dir.mkdirs();
                }
                File tempFile = new File(path + imageName);
                if (!tempFile.exists()) {
                    tempFile.createNewFile();
                }
//        拍摄保存文件绝对路径
                LogUtils.e("拍照存储文件绝对路径", tempFile.getAbsolutePath());
//        调用系统相机拍摄时，将文件输出到已经设置好的图片资源保存路径地址
                intent.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(this, LauncherApplicationAgent.getInstance().getPackageName() + ".provider", tempFile));
//        startActivityForResult表示需要返回结果，第一个参数表示启动系统相机的意图，第二个参数表示请求码
                startActivityForResult(intent, TAKE_CAMERA);
            }
        }
    }

    /**
     * 选择相片
     */
    private void openPhoto() {
        // Opens the gallery picker limited to images; the choice returns as OPEN_PICTURE.
        Intent intent = new Intent(Intent.ACTION_PICK,
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                "image/*");
        startActivityForResult(intent, OPEN_PICTURE);
    }


    /**
     * 照片剪裁
     *
     * @param uri
     */
    public void cropPhoto(Uri uri) {
        // Asks the system crop activity for a square 150 by 150 JPEG written to small.jpg, without
        // face detection; the result comes back with code 3.
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");
        // aspectX aspectY 是宽高的比例
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        // outputX outputY 是裁剪图片宽高
        intent.putExtra("outputX", 150);
        intent.putExtra("outputY", 150);
        // save output image in uri
        uritempFile = Uri.parse("file:///"
                + Environment.getExternalStorageDirectory().getPath()
                + "/small.jpg");
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uritempFile);
        intent.putExtra("outputFormat",
                Bitmap.CompressFormat.JPEG.toString());
        intent.putExtra("noFaceDetection", true);
        startActivityForResult(intent, 3);
    }


    public Uri getImageContentUri(File imageFile) {
        String filePath = imageFile.getAbsolutePath();
        Cursor cursor = this.getContentResolver().query(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media._ID},
                MediaStore.Images.Media.DATA + "=? ",
                new String[]{filePath}, null);
        try {
            if (cursor != null && cursor.moveToFirst()) {
                int id = cursor.getInt(cursor
                        .getColumnIndex(MediaStore.MediaColumns._ID));
                Uri baseUri = Uri.parse("content://media/external/images/media");
                return Uri.withAppendedPath(baseUri, "" + id);
            } else {
                if (imageFile.exists()) {
                    ContentValues values = new ContentValues();
                    values.put(MediaStore.Images.Media.DATA, filePath);
                    return this.getContentResolver().insert(
                            MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                            values);
                } else {
                    return null;
                }
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * 裁剪拍摄的图像
     *
     * @param uri
     * @param outputY
     */
    private void startPhotoZoom(Uri uri, int outputY) {
        // Same crop request as cropPhoto, but with a caller-chosen square size (200 from the
        // camera path) and without the noFaceDetection flag.
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");


        intent.putExtra("crop", "true");
        // aspectX aspectY 是宽高的比例
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        // outputX outputY 是裁剪图片宽高
        intent.putExtra("outputX", outputY);
        intent.putExtra("outputY", outputY);


        // save output image in uri
        uritempFile =
                Uri.parse("file:///" + Environment.getExternalStorageDirectory().getPath() + "/small.jpg");
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uritempFile);
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        startActivityForResult(intent, 3);
    }


    /**
     * Points imagHeadPath at head.jpg and uploads it as is; skipped when storage is not mounted.
     */
    private void updateInServer() {
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            File dir = new File(path);
            dir.mkdirs();
            imagHeadPath = path + imageName;
            uploadImg();
        }
    }

    /**
     * 保存裁剪之后的图片数据
     *
     * @param mBitmap
     */
    private void setPicToView(Bitmap mBitmap) {
        // Writes the cropped bitmap as a quality-100 JPEG to head.jpg and uploads it from the
        // finally block. When the file cannot be created, imagHeadPath is emptied before the
        // upload attempt. An IOException from flush or close skips uploadImg, because the call
        // sits in the same try.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {

            FileOutputStream b = null;
            File dir = new File(path);
            // 在指定路径下创建文件夹
            dir.mkdirs();
            imagHeadPath = path + "head.jpg";
            try {
                b = new FileOutputStream(imagHeadPath);
                mBitmap.compress(Bitmap.CompressFormat.JPEG, 100, b);

            } catch (FileNotFoundException e) {
                imagHeadPath = "";
                e.printStackTrace();
            } finally {
                try {
                    if (b != null) {
                        b.flush();
                        b.close();
                    }
                    uploadImg();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * 分享相关
     */
    private void getShare(final String id, final String channel) {
        // Fetches share and right-button settings on a worker thread. Channel "A" sends the id as
        // folderId, and any other channel sends it as advertId. The reply is stored in
        // getishare_map and announced with GET_ISSHARE. On RpcException no message is posted, so
        // the right button keeps its layout state.
        ActivityApplication app = new ActivityHelper(this).getApp();
        MicroApplicationContext microAppContext = app.getMicroApplicationContext();

        TaskScheduleService taskService = (TaskScheduleService) microAppContext
                .findServiceByInterface(TaskScheduleService.class.getName());

        taskService.parallelExecute(new Runnable() {

            @Override
            public void run() {
                MicroApplicationContext microAppContext = (LauncherApplicationAgent
                        .getInstance()).getMicroApplicationContext();
                RpcService rpcService = microAppContext
                        .findServiceByInterface(RpcService.class.getName());

                NbsmtClient nbsmtClient = rpcService
                        .getRpcProxy(NbsmtClient.class);
                RpcInvokeContext mRpcInvokeContext = rpcService
                        .getRpcInvokeContext(nbsmtClient);
                mRpcInvokeContext.setTimeout(11000);
                BaseUtil.setNBPI_Token(mRpcInvokeContext, WebViewActivity.this);
                try {
                    ShareFolderAndAdvert shareFolderAndAdvert = new ShareFolderAndAdvert();
                    shareFolderAndAdvert.channel = channel;
                    if ("A".equals(channel)) {
                        shareFolderAndAdvert.folderId = id;
                    } else {
                        shareFolderAndAdvert.advertId = id;
                    }

                    SharefolderandadvertJsonPostReq sharefolderandadvertJsonPostReq = new SharefolderandadvertJsonPostReq();
                    sharefolderandadvertJsonPostReq._requestBody = shareFolderAndAdvert;
                    String result = nbsmtClient
                            .sharefolderandadvertJsonPost(sharefolderandadvertJsonPostReq);

                    JsonReader reader = new JsonReader(new StringReader(result));
                    reader.setLenient(true);
                    Message msg = new Message();
                    //使用gson转为json时 防止对字符进行转义
                    Gson gson = new GsonBuilder().disableHtmlEscaping().create();
                    // The lenient reader accepts loosely formed JSON. Parsed into an untyped Map,
                    // JSON numbers become Double and nested objects become maps, which the
                    // GET_ISSHARE case then casts.
                    getishare_map = gson.fromJson(reader, Map.class);

                    msg.what = GET_ISSHARE;
                    msg.obj = getishare_map;
                    mHandler.sendMessage(msg);
                    Log.i("TAG", "result: " + result);
                } catch (RpcException ex) {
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
     * 免登任务
     *
     * @param token
     * @param clientId
     */
    private void getCodeme(final String token, final String clientId) {
        // Requests an authorization code for the page's clientId and token together with the
        // stored user id. Success posts GET_CODE. On RpcException, a runnable on mHandler closes
        // the loading dialog and calls setCode('') so the page still receives an answer.
        ActivityApplication app = new ActivityHelper(this).getApp();
        MicroApplicationContext microAppContext = app.getMicroApplicationContext();

        TaskScheduleService taskService = (TaskScheduleService) microAppContext
                .findServiceByInterface(TaskScheduleService.class.getName());

        taskService.parallelExecute(new Runnable() {

            @Override
            public void run() {
                MicroApplicationContext microAppContext = (LauncherApplicationAgent
                        .getInstance()).getMicroApplicationContext();
                RpcService rpcService = microAppContext
                        .findServiceByInterface(RpcService.class.getName());

                NbsmtClient nbsmtClient = rpcService
                        .getRpcProxy(NbsmtClient.class);
                RpcInvokeContext mRpcInvokeContext = rpcService
                        .getRpcInvokeContext(nbsmtClient);
                mRpcInvokeContext.setTimeout(11000);
                BaseUtil.setNBPI_Token(mRpcInvokeContext, WebViewActivity.this);
                try {
                    GetAuthCode getAuthCode = new GetAuthCode();
                    getAuthCode.clientId = clientId;
                    getAuthCode.token = token;
                    getAuthCode.userId = sp.getUserId();
                    OauthAppauthcodeJsonPostReq oauthAppauthcodeJsonPostReq = new OauthAppauthcodeJsonPostReq();
                    oauthAppauthcodeJsonPostReq._requestBody = getAuthCode;
                    String result = nbsmtClient
                            .oauthAppauthcodeJsonPost(oauthAppauthcodeJsonPostReq);
                    code_info = JSON.parseObject(result);
                    Message msg = new Message();
                    msg.what = GET_CODE;
                    msg.obj = code_info;
                    mHandler.sendMessage(msg);
                } catch (RpcException ex) {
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
                    if (!ex.isClientError()) {
                        ex.getMsg();
                    }
                }
            }
        });
    }

    private void uploadImg() {
        File file = new File(imagHeadPath);
        if (file.exists()) {
            String imageFileName = imagHeadPath.substring(imagHeadPath.lastIndexOf("/") + 1);
            //新建一个map用于存放参数
            final Map<String, String> params = new HashMap();
            // Uploads imagHeadPath as the multipart field "file", named after the last path
            // segment (".../head.jpg" gives "head.jpg"), to /api/uploadFile with an App-Version
            // header; the params map is empty and nothing is sent if the file does not exist. A
            // result code of "000000" passes the returned URL to the getPhoto callback, any other
            // code shows a toast, and a network error shows a dialog.
            showLoadingDialog("上传中...");
            PackageInfo localPackageInfo = null;
            try {
                localPackageInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
            OkHttpUtils.post()
                    .addHeader("App-Version", localPackageInfo.versionName)
                    .addFile("file", imageFileName, file)
                    .url(NbsmtConst.CURRENT_MOBILE_REMOTE_SERVICE_URL + "/api/uploadFile")
                    .tag(this)
                    .params(params)
                    .build()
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
                                String url = response.getResult();
                                OpenPhotoCallBack.onCallBack(url);
                            } else {
                                Toast.makeText(context, "上传失败", Toast.LENGTH_SHORT).show();
                            }
                        }
                    });
        }
    }


    /**
     * Creates and registers the WeChat API object once per activity; payWithWechat sends through
     * it.
     */
    private void initWX() {
        if (wxApi == null) {
            wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
            wxApi.registerApp("YOUR_WECHAT_APP_ID");
        }
    }

    /**
     * Created together with the activity on the main thread, so its cases run there; worker
     * threads and the pay thread post their results here. Cases read the shared fields login_info,
     * code_info and getishare_map, which the workers write before posting.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 80:
                    cancelLoadingDialog();
                    PayResult payResult = new PayResult(
                            (Map<String, String>) msg.obj);
                    // The JS callback gets the full result map as JSON; PayResult is parsed from
                    // the same map to read the status.
                    JSONObject jsonObject = new JSONObject((Map) msg.obj);
                    String data = jsonObject.toJSONString();
                    if (alipayfunction != null) {
                        alipayfunction.onCallBack(data);
                    }
                    /**
                     * 对于支付结果，请商户依赖服务端的异步通知结果。同步通知结果，仅作为支付结束的通知。
                     */
                    String resultInfo = payResult.getResult();// 同步返回需要验证的信息
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        // 该笔订单是否真实支付成功，需要依赖服务端的异步通知。

                    } else {
                        // 该笔订单真实的支付结果，需要依赖服务端的异步通知。

                    }
                    break;


                // Uses code_info from getCodeme: resultCode "000000" sends setCode('<code>') to
                // the page, and anything else sends setCode(''). Exceptions here are swallowed.
                case GET_CODE:
                    if (myWebView!=null){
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
                    // Only a reply containing shareObj changes anything. String.valueOf turns a
                    // missing key into the text "null", which matches none of the TYPE letters, so
                    // no right button is shown in that case.
                    if (getishare_map.get("shareObj") != null) {
                        Map<String, String> sharemap = (Map<String, String>) getishare_map.get("shareObj");
                        shareUrl = String.valueOf(getishare_map.get("SHARE_URL"));
                        shareImg = String.valueOf(getishare_map.get("SHARE_IMG_SRC"));
                        TYPE = String.valueOf(getishare_map.get("TYPE"));
                        RIGHTTITLE = String.valueOf(getishare_map.get("BTN_CHAR"));
                        // B, C and D show the right image with a share, scan or menu icon. E shows
                        // the text button only when shareUrl is non-empty, and labels it with
                        // BTN_CHAR when that is non-empty.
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
                            if (!StringUtils2.isNull(shareUrl)) {
                                app_title_right_tv.setVisibility(View.VISIBLE);
                                if (!StringUtils2.isNull(RIGHTTITLE)) {
                                    app_title_right_tv.setText(RIGHTTITLE);
                                }
                            }
                        }
                        // Title and description come from the nested shareObj; a missing entry
                        // becomes the text "null" through string concatenation.
                        shareTitle = "" + sharemap.get("shareTitle");
                        shareDesc = "" + sharemap.get("shareDesc");
                    }
                    break;
                // Uses login_info from logIn. Success stores the new tokens and profile in UserSp,
                // sets the global login state (ISLOGIN 2, outFirstLogin 0) and clears cached item
                // lists. It then starts push binding and asks the manager for user info and rent
                // status. Failure, including an RpcException, clears the login state and stores an
                // empty UserInfo.
                case LOGIN:
                    if (login_info.getBoolean("success")) {
                        itemsp.clearDataList("primaryfirst");
                        Map<String, Object> map = (Map<String, Object>) login_info.get("result");
                        sp.setTmpToken(map.get("tmpToken") + "");
                        sp.setSpecialToken(map.get("userToken") + "");
                        MockLauncherApplicationAgent.ISLOGIN = 2;
                        sp.setLogin(true);
                        MockLauncherApplicationAgent.outFirstLogin = 0;
                        itemsp.clearDataList("primaryfirst");
                        itemsp.clearDataList("columnabout");
                        itemsp.clearDataList("APP_1101");

                        //证件号
                        if (!StringUtils2.isNull(map.get("certNbr"))) {
                            MockLauncherApplicationAgent.idNum = "" + map.get("certNbr");
                        }
                        // pubUserId arrives as a JSON number, so it is cast to Number and stored
                        // as an integer string: 1234 gives "1234".
                        sp.setPubUserId("" + ((Number) map.get("pubUserId")).intValue());
                        //进行绑定
                        tryBind();
                        sp.setLoginName("" + map.get("loginName"));
                        sp.setUsername("" + map.get("loginName"));
                        sp.setRealname("" + map.get("realName"));
                        sp.setRealNameState("" + map.get("realNameState"));
                        //昵称
                        if (!StringUtils2.isNull(map.get("nickName"))) {
                            sp.setNickName("" + map.get("nickName"));
                        } else {
                            sp.setNickName("");
                        }
                        //头像
                        if (!StringUtils2.isNull(map.get("appAtchId"))) {
                            sp.setAppAtchId((String) map.get("appAtchId"));
                        }
                        //邮箱
                        if (!StringUtils2.isNull(map.get("email"))) {
                            sp.setEmail("" + map.get("email"));
                        } else {
                            sp.setEmail("");
                        }
                        //性别
                        if (!StringUtils2.isNull(map.get("genderType"))) {
                            sp.setGender("" + map.get("genderType"));
                        }
                        // A real-name state of "M" after trimming sets identity status "03";
                        // anything else, including null, sets "02".
                        if (sp.getRealNameState() != null && "M".equals(sp.getRealNameState().trim())) {
                            sp.setIdentityStatus("03");
                        } else {
                            sp.setIdentityStatus("02");
                        }
                        sp.setUserType("" + map.get("userType"));
                        sp.setTelphone("" + map.get("tel"));
                        sp.setIdnumGone("" + map.get("certNbr"));
                        sp.setGreenAccountStatus("");
                        // A pispAcct object supplies account data: acctType "G" sets the green
                        // account status to "00", its acctCertNbr becomes the id number, and a
                        // non-empty acctMobilePhone replaces the username set above.
                        if (map.get("pispAcct") != null) {
                            Map<String, Object> map1 = (Map<String, Object>) map.get("pispAcct");
                            if ("G".equals("" + map1.get("acctType"))) {
                                sp.setGreenAccountStatus("00");
                            }
                            if (!StringUtils2.isNull("" + map1.get("acctCertNbr"))) {// 如果存在绿色账户，实名信息以绿色账户为准,acctType值为G
                            }
                            sp.setIdnum("" + map1.get("acctCertNbr"));
                            // 绿色账户手机号
                            if (!StringUtils2.isNull(map1.get("acctMobilePhone"))) {
                                sp.setUsername("" + map1.get("acctMobilePhone"));
                            }
                        }
                        //第三方账号
                        sp.setOauthPlatType("" + map.get("oauthPlatType"));

                        // These requests go through the manager created with mHandler in onCreate.
                        manager.userInfoMation();
                        manager.rent_status();
                    } else {
                        sp.setLogin(false);
                        sp.setPayAccountType("");
                        sp.setCheckIdIsOpen(false);
                        MockLauncherApplicationAgent.ISLOGIN = 0;
                        UserInfo userInfo = new UserInfo();
                        sp.setUserInfo(userInfo);
                    }

                    break;
            }
        }
    };


    /**
     * Exposed to the page as "android" when nativeInvokeFlag is true. Its methods run on the
     * WebView's JavaScript thread, not the UI thread, which is why the two that touch views post
     * to myWebView.
     */
    public class JavaScriptInterface {
        private Activity mActivity;

        public JavaScriptInterface(Activity mActivity) {
            this.mActivity = mActivity;
        }

        @JavascriptInterface
        public void getCode(String data) {
            // Reads clientId and token from the page's JSON and starts getCodeme; the answer comes
            // back later through setCode.
            JSONObject jsonObject = JSON.parseObject(data);
            String clientId = jsonObject.getString("clientId");
            String token = jsonObject.getString("token");
            getCodeme(token, clientId);
        }

        @JavascriptInterface
        public void closeTheView() {
            WebViewActivity.this.finish();
        }

        @JavascriptInterface
        public void setWebTitle(final String title) {
            myWebView.post(new Runnable() {
                @Override
                public void run() {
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
            // Returns false only when the real-name state is exactly "M"; any other value,
            // including null, gives true.
            if ("M".equals(sp.getRealNameState())) {
                return false;
            }
            return true;
        }

        @JavascriptInterface
        public void setRightButton(final String data) {
            myWebView.post(new Runnable() {

                @Override
                public void run() {
                    JSONObject jsonObject = JSON.parseObject(data);
                    String btnTitle = jsonObject.getString("btnTitle");
                    final String toUrl = jsonObject.getString("toUrl");
                    // Unlike the bridge handler of the same name, this version shows the button
                    // only when both btnTitle and toUrl are non-empty.
                    if (!StringUtils2.isNull(btnTitle) && !StringUtils2.isNull(toUrl)) {
                        app_title_right_tv.setVisibility(View.VISIBLE);
                        app_title_right_img.setVisibility(View.GONE);
                        app_title_right_tv.setText(btnTitle);
                        app_title_right_tv.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (!StringUtils2.isNull(toUrl)) {
                                    myWebView.setUrl(toUrl);
                                    myWebView.isgoalipay = false;
                                }
                            }
                        });
                    } else {
                        app_title_right_tv.setVisibility(View.GONE);
                        app_title_right_img.setVisibility(View.GONE);
                    }
                }
            });
        }

        @JavascriptInterface
        public void loginSuccsee(String data) {
            // Passes the page's token and phone number to logIn; the LOGIN case of mHandler
            // applies the outcome.
            JSONObject jsonObject = JSON.parseObject(data);
            String phoneNumber = jsonObject.getString("phoneNumber");
            String token = jsonObject.getString("token");
            //JS传过来的数据以及和token需要做的事情
            logIn(token, phoneNumber);
        }

    }
}
