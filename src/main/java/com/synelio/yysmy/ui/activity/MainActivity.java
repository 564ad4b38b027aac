/*
 * Runs the app's main screen: four tab fragments share one container, and the bottom bar switches
 * between them by hiding and showing them. At startup it opens the local databases and refreshes
 * the card white list. It then either hands the launch ad to ADActivity or starts location, loads
 * the current user and fetches popups. Each server call runs as a task on the framework's
 * TaskScheduleService and reports back by sending a Message with its own code to mHandler, which
 * runs on the main thread and updates preferences, views and navigation. Several results pass
 * through fields the worker writes before sending, and some replies chain further calls: the
 * current-user reply triggers the version check, and a folder lookup can lead to a third-party
 * token request and then a third-party registration.
 */
package com.synelio.yysmy.ui.activity;

import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.jpush.android.api.JPushInterface;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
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
import com.baidu.mapapi.SDKInitializer;
import com.synelio.repository.base.utils.AppStatusUtil;
import com.synelio.yysmy.R;
import com.synelio.yysmy.db.DbHelper;
import com.synelio.yysmy.entity.PopUpBean;
import com.synelio.yysmy.entity.QXInfo;
import com.synelio.yysmy.entity.UserInfo;
import com.synelio.yysmy.entity.VersionInfo;
import com.synelio.yysmy.map.MapManager;
import com.synelio.yysmy.rpc.TicketRPCInterceptor;
import com.synelio.yysmy.rpc.UserHttpManager;
import com.synelio.yysmy.rpc.model.ADModel;
import com.synelio.yysmy.rpc.model.AppShareCode;
import com.synelio.yysmy.rpc.model.CurrentUser;
import com.synelio.yysmy.rpc.model.FolderSelectById;
import com.synelio.yysmy.rpc.model.GetNews;
import com.synelio.yysmy.rpc.model.GetSysTips;
import com.synelio.yysmy.rpc.model.GetThirdClientToken;
import com.synelio.yysmy.rpc.model.PopupWindowSelect;
import com.synelio.yysmy.rpc.model.RegisterThirdClientUser;
import com.synelio.yysmy.rpc.request.ApiAdvertGetnewsJsonPostReq;
import com.synelio.yysmy.rpc.request.ApiGetsystipsJosnPostReq;
import com.synelio.yysmy.rpc.request.ApiPopupwindowSelectJsonPostReq;
import com.synelio.yysmy.rpc.request.ApiSetappsharecodeJsonPostReq;
import com.synelio.yysmy.rpc.request.CurrentuserJsonPostReq;
import com.synelio.yysmy.rpc.request.FolderSelectbyidJsonPostReq;
import com.synelio.yysmy.rpc.request.ThirdclientGetthirdclienttokenJsonPostReq;
import com.synelio.yysmy.rpc.request.ThirdclientRegisterthirdclientuserJsonPostReq;
import com.synelio.yysmy.core.businessmodules.basebusiness.constants.NBSmtConstants;
import com.synelio.yysmy.core.businessmodules.basebusiness.entity.BannerInfoBean;
import com.synelio.yysmy.core.businessmodules.digitalbuscard.ui.activity.BusCodeMainActivity;
import com.synelio.yysmy.core.businessmodules.moreapps.ui.activity.MoreAppsActivity;
import com.synelio.yysmy.ui.activity.nfccharge.SwipingCardActivity;
import com.synelio.yysmy.ui.activity.rent.BikeMainActivity;
import com.synelio.yysmy.ui.base.BaseNBPIFragmentActivity;
import com.synelio.yysmy.ui.base.MockLauncherActivityAgent;
import com.synelio.yysmy.ui.base.MockLauncherApplicationAgent;
import com.synelio.yysmy.ui.base.NbsmtConst;
import com.synelio.yysmy.ui.dialog.PrizesDialog;
import com.synelio.yysmy.ui.fragment.ADActivity;
import com.synelio.yysmy.ui.fragment.BackHandledFragment;
import com.synelio.yysmy.ui.fragment.BackHandledInterface;
import com.synelio.yysmy.ui.fragment.FindFragment;
import com.synelio.yysmy.ui.fragment.NewFindFragment;
import com.synelio.yysmy.ui.fragment.NewMyFragment;
import com.synelio.yysmy.ui.fragment.PrimaryFragment;
import com.synelio.yysmy.ui.fragment.ShootQuFragment;
import com.synelio.yysmy.ui.listener.DioLogListener;
import com.synelio.yysmy.ui.widget.ImageViewPlus;
import com.synelio.yysmy.ui.widget.MyWebView;
import com.synelio.yysmy.ui.widget.banner.BannerBean;
import com.synelio.yysmy.core.businessmodules.basebusiness.ui.dialog.commondialog.EnsureDialog;
import com.synelio.yysmy.ui.widget.customdialog.PopWindowDialog;
import com.synelio.repository.base.utils.LogUtil;
import com.synelio.yysmy.unionrpc.rpcinterface.NbsmtClient;
import com.synelio.yysmy.utils.BaseUtil;
import com.synelio.yysmy.utils.ClipBoardUtil;
import com.synelio.yysmy.utils.ItemSp;
import com.synelio.yysmy.utils.LogUtils;
import com.synelio.yysmy.utils.SharedPreferencesTools;
import com.synelio.yysmy.utils.StringUtils2;
import com.synelio.yysmy.utils.UserSp;
import com.synelio.yysmy.utils.database.DBHelper;
import com.synelio.yysmy.utils.database.DatabaseBox;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONException;

/**
 * Hosts the tab fragments and acts as the BackHandledInterface, so a fragment can register itself
 * to get the first chance at handling back presses.
 */
public class MainActivity extends BaseNBPIFragmentActivity implements BackHandledInterface {
    /**
     * Set to the newest instance in onCreate so other code can reach the running main screen;
     * nothing in this class clears it.
     */
    public static MainActivity instance = null;

    /**
     * These public codes are Message.what values for mHandler. They differ from the private codes
     * below (2452, 2453, 2455, 2457, 665, 101) and from 0, which the exit timer uses, so a switch
     * case can never catch another request's reply.
     */
    public static final int GETTHIRD_MAP = 65554;
    public static final int REGISTTHIRD_MAP = 65555;
    public static final int FOLDERKEY_MAP = 65556;
    public static final int ACTIVITY_FLAG = 65557;
    public static final int MyFragmentRedPoint = 65558;
    @Bind(R.id.ll_img_main_center3)
    LinearLayout img_main_center3;
    @Bind(R.id.rl_main_center)
    RelativeLayout ll_main_center;

    // 首页HOME
    @Bind(R.id.ll_main_home)
    public LinearLayout ll_main_home;
    // 首页图片
    @Bind(R.id.img_main_home)
    public ImageView img_main_home;
    // 首页文字
    @Bind(R.id.text_main_home)
    public TextView text_main_home;

    // 发现FIND
    @Bind(R.id.ll_main_find)
    RelativeLayout ll_main_find;
    // 发现图片
    @Bind(R.id.img_main_find)
    ImageView img_main_find;
    // 发现文字
    @Bind(R.id.text_main_find)
    TextView text_main_find;

    // 我的MY
    @Bind(R.id.ll_main_my)
    public RelativeLayout ll_main_my;
    // 我的图片
    @Bind(R.id.img_main_my)
    public ImageView img_main_my;
    // 我的文字
    @Bind(R.id.text_main_my)
    public TextView text_main_my;

    // 更多服务
    @Bind(R.id.ll_main_shootqu)
    LinearLayout ll_main_shootqu;
    // 更多服务图片
    @Bind(R.id.img_main_shootqu)
    ImageView img_main_shootqu;
    // 更多服务文字
    @Bind(R.id.text_main_shootqu)
    TextView text_main_shootqu;

    // PrimaryFragment 首页频道
    public static final String TAG_NINGBO = "ningbo";
    /**
     * Created eagerly so a first launch has instances ready. When the activity is recreated,
     * onCreate replaces these with the fragments the FragmentManager restored under the matching
     * tags. updateFragment shows the field's object, so the field must point at the fragment that
     * is actually attached.
     */
    public PrimaryFragment homeFragment = new PrimaryFragment();

    // ShootQuFragment
    public static final String TAG_SQ = "sq";
    public ShootQuFragment shootQuFragment = new ShootQuFragment();

    // FindFragment 发现频道
    public static final String TAG_Find = "faxian";
    public FindFragment findFragment = new FindFragment();
    public NewFindFragment newFindFragment = new NewFindFragment();

    // MyFragment 我的频道
    public static final String TAG_MY = "my";
    public NewMyFragment newMyFragment = new NewMyFragment();

    public static final String KEY_TITLE = "title";
    public static final String KEY_MESSAGE = "message";
    public static final String KEY_EXTRAS = "extras";

    /**
     * These two lists run in parallel. The dialog at index i in popWindowDialogs was built from
     * the bean at index i here, and the button handlers use that pairing to find the next dialog.
     * Both lists are cleared together when the last dialog in the chain is handled.
     */
    List<PopUpBean> popUpBeanList = new ArrayList<>();
    List<PopWindowDialog> popWindowDialogs = new ArrayList<>();
    public static final String MESSAGE_RECEIVED_ACTION = "com.synelio.yysmy.MESSAGE_RECEIVED_ACTION";
    /**
     * True from onResume until onPause. Because it is static, it reflects the foreground state of
     * the latest instance. The prize dialog code reads it to decide whether to show a dialog at
     * once or wait for the next resume.
     */
    public static boolean isForeground = false;
    FragmentManager fragmentManager;
    /**
     * The folder, registration and third-party token results are stored here by worker threads
     * just before their messages are sent. The handler cases read these fields rather than
     * msg.obj, so each one holds the latest reply of its kind.
     */
    private JSONObject getFolder_map;
    private JSONObject regisythird_map;
    private JSONObject getthird_map;

    @Bind(R.id.img_hasnews)
    ImageView img_hasnews;

    @Bind(R.id.img_hasnotification)
    ImageView img_hasnotification;

    private DbHelper dbHelper;
    /**
     * The county list and news results are written by their worker tasks and read back in the
     * QXGET and FINDNEWSSTH cases.
     */
    JSONObject findQXValue;
    JSONObject findNewsValue;
    /**
     * Private message codes for this activity's own requests. They are kept apart from the public
     * codes above so every reply lands in exactly one handler case.
     */
    private final int FINDNEWSSTH = 2457;
    JSONObject popwindowValue;
    private final int POPWINDOWGET = 2453;
    UserSp sp;
    private ItemSp itemsp;
    ImageViewPlus img_primary_pepleicon;
    private final int CRRUNTUSER = 2455;
    private final int CHECKPRIZES = 101;
    /**
     * Parsed reply of the current-user request. It is written on the worker thread and read in the
     * CRRUNTUSER case.
     */
    JSONObject currentuser;
    private final int QXGET = 2452;
    private long onCreateTime;
    UserHttpManager manager;
    private final int VERSION_QUERY = 665;
    private ADModel adModel;
    private Map<String, Object> version_query;
    private String version;
    private BackHandledFragment mBackHandedFragment;
    /**
     * Static flag for exiting with two back presses. exit() sets it, and a delayed message 0
     * clears it again after two seconds.
     */
    private static boolean isExit = false;
    MyWebView myWebView;
    private PrizesDialog prizesDialog;

    /**
     * Passes a banner tap to the home fragment's alwaysclick together with the shared UserSp, the
     * flag true, the value 2000 and this activity as context.
     */
    public void openADContent(BannerBean bannerBean) {
        homeFragment.alwaysclick(bannerBean,sp,true,2000,MainActivity.this);
    }

    //抽奖页因未登录弹登录页，登录页销毁后的回调方法
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 0 is used by both login launches in this class: the My tab when logged out,
        // and the prize dialog for users who are not logged in. A non-null data Intent is the only
        // signal the code checks; resultCode is not examined.
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode){
            case 0:
                if(data!=null){
                    //登录页登录成功，切换到我的页面
                    updateFragment(newMyFragment, TAG_MY, false);
                    updateTabState(img_main_my, text_main_my, true);
                }
                break;
        }
    }

    @Override
    public boolean isImmersionStatusBarTint() {
        return true;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Order matters below. The layout must be inflated before ButterKnife binds views, manager
        // needs mHandler before loadWhiteCard uses it, and fragmentManager must be assigned before
        // updateFragment, because hideFragment reads that field.
        super.onCreate(savedInstanceState);
        instance = this;
        sp = new UserSp(this);
        itemsp = new ItemSp(this);
        UMConfigure.setLogEnabled(true);
        setContentView(R.layout.activity_main);
        getGlobalConfig();
        // After a process or configuration restore, the FragmentManager already holds the tab
        // fragments. Picking them up by tag keeps updateFragment from adding a second copy under
        // the same tag. A new instance is made only when a tag has nothing attached.
        if (savedInstanceState != null) {
            homeFragment = (PrimaryFragment) getFragmentManager().findFragmentByTag(TAG_NINGBO);
            if (homeFragment == null)
                homeFragment = new PrimaryFragment();
            findFragment = (FindFragment) getFragmentManager().findFragmentByTag(TAG_Find);
            if (findFragment == null)
                findFragment = new FindFragment();
            newMyFragment = (NewMyFragment) getFragmentManager().findFragmentByTag(TAG_MY);
            if (newMyFragment == null)
                newMyFragment = new NewMyFragment();
            shootQuFragment = (ShootQuFragment) getFragmentManager().findFragmentByTag(TAG_SQ);
            if (shootQuFragment == null)
                shootQuFragment = new ShootQuFragment();
        }
        // Binds the @Bind fields. It has to run before updateTabState, which calls setSelected on
        // the bound icons, and before any click can reach onClick.
        ButterKnife.bind(this);
        sp = new UserSp(this);
        // UserHttpManager gets mHandler so its replies can be posted to this activity. It must
        // exist before loadWhiteCard, which calls manager.cardTypeQuery.
        manager = new UserHttpManager(this, mHandler);
        // Opens CITIZEN.db at schema version 5 and registers it with the DatabaseBox singleton.
        // The logout path in the CRRUNTUSER case later reaches the database through that
        // singleton.
        initDatabase(5);
        loadWhiteCard();
        fragmentManager = getFragmentManager();
        // The home tab is shown and marked selected on every creation. A restored instance
        // therefore starts on home, whatever tab was active before.
        updateFragment(homeFragment, TAG_NINGBO, false);
        updateTabState(img_main_home, text_main_home, true);
        onCreateTime = System.currentTimeMillis();
        // On a first launch the ad step is skipped and startup goes straight to location, user and
        // popups. Later launches look for an ad passed in by the launcher. The Serializable
        // ADModel extra wins, and the parcelable BannerInfoBean is converted only when that extra
        // is missing; the conversion also points ADActivity's static cache file at the app-open ad
        // cache.
        if (!sp.isFirstOpen()) {
            Serializable serializable = getIntent().getSerializableExtra("ADModel");
            // 启动页传来的开屏广告（ADDataTransfer）同样由广告页展示
            BannerInfoBean openAppAD = getIntent().getParcelableExtra("ADDataTransfer");
            if (serializable == null && openAppAD != null) {
                serializable = openAppAD.toADModel();
                ADActivity.ADCacheFile = NBSmtConstants.APPOPENADCACHEFILE;
            }
            // When an ad is shown, the three startup calls are not made here. adListener.onDismiss
            // makes the same three calls, so they can run once the ad is finished with.
            if (serializable != null) {
                adModel = (ADModel) serializable;
                showADActivity(adModel);
            } else {
                initBaiduMap();
                getCurrentUser();
                getPopupWindow();
            }
        } else {//首次进入
            initBaiduMap();
            getCurrentUser();
            getPopupWindow();
        }
    }

    /**
     * Claims a share code taken from the clipboard. Any prize dialog already open is hidden and
     * its pending flag cleared first, so only the dialog from this round can appear. The clipboard
     * is read on the calling thread. The phone number and code are then sent from a worker, and
     * the reply string is posted as CHECKPRIZES.
     */
    public void checkPrizes(){
        if(prizesDialog!=null){
            prizesDialog.hidde();
            isNeedShowPrizesDialogNow =false;
        }
        final String code = ClipBoardUtil.getClipBoardContent(this);
        ActivityApplication app = new ActivityHelper(this).getApp();
        MicroApplicationContext microAppContext = app.getMicroApplicationContext();
        TaskScheduleService taskService = microAppContext.findServiceByInterface(TaskScheduleService.class.getName());
        taskService.parallelExecute(new Runnable() {
            @Override
            public void run() {
                MicroApplicationContext microAppContext = LauncherApplicationAgent.getInstance().getMicroApplicationContext();
                RpcService rpcService = microAppContext.findServiceByInterface(RpcService.class.getName());
                NbsmtClient nbsmtClient = rpcService.getRpcProxy(NbsmtClient.class);
                RpcInvokeContext mRpcInvokeContext = rpcService.getRpcInvokeContext(nbsmtClient);
                // Each request in this class sets an 11000 ms timeout on its RPC invoke context
                // before calling.
                mRpcInvokeContext.setTimeout(11000);
                // Logged-out users get the token from setNBPI_Token2, and logged-in users get
                // setNBPI_Token. requestMyRedPoint chooses the same way, while the other requests
                // always use setNBPI_Token.
                if (!sp.getLogin()) {
                    BaseUtil.setNBPI_Token2(mRpcInvokeContext, MainActivity.this);
                } else {
                    BaseUtil.setNBPI_Token(mRpcInvokeContext, MainActivity.this);
                }
                // Starts as an empty string so a failed call still posts a CHECKPRIZES message.
                // The handler skips parsing when the string is empty.
                String reslut="";
                try {
                    AppShareCode appShareCode = new AppShareCode();
                    appShareCode.tel=sp.getTelphone();
                    appShareCode.code=code;
                    ApiSetappsharecodeJsonPostReq apiSetappsharecodeJsonPostReq = new ApiSetappsharecodeJsonPostReq();
                    apiSetappsharecodeJsonPostReq._requestBody=appShareCode;
                    reslut = nbsmtClient.apiSetappsharecodeJsonPost(apiSetappsharecodeJsonPostReq);
                } catch (RpcException ex) {
                    if (!ex.isClientError()) {
                        ex.getMsg();
                    }
                }
                Message message = mHandler.obtainMessage();
                message.what = CHECKPRIZES;
                message.obj= reslut;
                mHandler.sendMessage(message);
            }
        });
    }

    /**
     * Shows a prize dialog chosen by type, after a delay. Type 0 does nothing. A negative delay is
     * treated as zero. After the delay, any old dialog is hidden and a new one is built. Types 3,
     * 2 and 1 each set their own image and click action; for any other non-zero type the new
     * dialog is built but not shown. For example, CHECKPRIZES passes 500 and share=2, so after
     * half a second the dialog for existing logged-in users appears, with the invite-friends page
     * as its click target.
     */
    public void showPrizesDialog(long delayTime, final int type){
        if(type!=0){
            if(delayTime<0){
                delayTime=0;
            }
                // The runnable is posted on the main looper, so the dialog is built on the UI
                // thread whatever thread calls this method.
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (prizesDialog != null) {
                            prizesDialog.hidde();
                            isNeedShowPrizesDialogNow = false;
                        }
                        prizesDialog = new PrizesDialog(MainActivity.this);
                        if(type==3) {
                            // Type 3 asks the user to log in. The login page is started with
                            // request code 0, and onActivityResult then switches to the My tab.
                            // The dialog can't be cancelled, so the user must either use the
                            // button or wait for it to be hidden in code.
                            prizesDialog.setPrizesImage(R.drawable.activity_prizes_unlog).setClickListener(new PrizesDialog.ClickListener() {
                                @Override
                                public void onClick() {
                                    Intent intentlogin = new Intent(MainActivity.this, NewLoginActivity.class);
                                    intentlogin.putExtra("cmfrom", "main_my");
                                    startActivityForResult(intentlogin, 0);
                                }
                            }).setCancelable(false);
                            // If the activity is in the background when the delay ends, the dialog
                            // is only marked as pending. onResume shows it and clears the flag.
                            if (!isForeground) {
                                isNeedShowPrizesDialogNow =true;
                            } else {
                                prizesDialog.show();
                            }
                        }else if(type==2){
                            prizesDialog.setPrizesImage(R.drawable.activity_prizes_login_old).setClickListener(new PrizesDialog.ClickListener() {
                                @Override
                                public void onClick() {
                                    Intent activityIntent = new Intent(MainActivity.this, WebViewActivity.class);
                                    activityIntent.putExtra("url", "https://share.example/toshare/#/index");
                                    activityIntent.putExtra("title", "邀请好友");
                                    startActivity(activityIntent);
                                }
                            }).setCancelable(false);
                            if (!isForeground) {
                                isNeedShowPrizesDialogNow = true;
                            } else {
                                prizesDialog.show();
                            }
                        }else if(type==1){
                            prizesDialog.setPrizesImage(R.drawable.activity_prizes_login_new).setClickListener(new PrizesDialog.ClickListener() {
                                @Override
                                public void onClick() {
                                    // The folder id depends on NbsmtConst.isTestEnvironment(). The
                                    // token reply comes back as ACTIVITY_FLAG and opens a web page
                                    // only when the server answers with type "third".
                                    if(NbsmtConst.isTestEnvironment()) {
                                        getActivityOauthThirdToken("90388");
                                    }else{
                                        getActivityOauthThirdToken("100183");
                                    }
                                }
                            }).setCancelable(false);
                            if(!isForeground){
                                isNeedShowPrizesDialogNow = true;
                            }else{
                                prizesDialog.show();
                            }
                        }
                    }
                }, delayTime);
            }
    }

    /**
     * Opens the writable database on the application context and gives both the database and the
     * context to the DatabaseBox singleton, which other parts of the app use to reach shared
     * tables.
     */
    private void initDatabase(int dbVer) {
        DatabaseBox db = DatabaseBox.getInstance();
        SQLiteDatabase writableDatabase = new DBHelper(getApplicationContext(), "CITIZEN.db", dbVer).getWritableDatabase();
        db.setDatabase(writableDatabase);
        db.setApplicationContext(this.getApplicationContext());
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Looks up the home fragment's avatar view through the FragmentManager by tag, so it finds
        // the attached instance even after a restore. This needs the home fragment to be attached
        // and its view created by the time the activity resumes.
        img_primary_pepleicon = (ImageViewPlus) fragmentManager.findFragmentByTag(TAG_NINGBO).getView().findViewById(R.id.img_primary_pepleicon);
        isForeground = true;
        JPushInterface.resumePush(getApplicationContext());
        // Every resume refreshes page 1 of the news feed, the My tab red dot, the county list and
        // the clipboard share code. These calls reach the server again each time the user comes
        // back to this screen.
        find_news("1");
        requestMyRedPoint();
        getQX();
        // 剪贴板中的分享码兑奖
        checkPrizes();
        // The first resume after install only clears the first-open flag. The delayed page below
        // can therefore appear from the second launch on, and only when getExhibition() is true.
        if (sp.isFirstOpen()) {
            sp.setIsFirstOpen(false);
        }else{
            if (sp.getExhibition()) {
                new Handler().postDelayed(new Runnable(){
                    public void run() {
                        String inqx = SharedPreferencesTools.getPreferenceValue(MainActivity.this, "inqx", 2);
                        LogUtil.e("inqx" + inqx);
                        if (!StringUtils2.isNull(inqx)) {
                            String[] inqxinfo = inqx.split(";");
                            Intent intent = new Intent(MainActivity.this, XSWebViewActivity.class);
                            intent.putExtra("url", inqxinfo[1]);
                            intent.putExtra("title", inqxinfo[0]);
                            startActivity(intent);
                        }
                    }
                }, 3000);
            }
        }
        // Shows the prize dialog that was prepared while the activity was in the background. The
        // flag is cleared even when no dialog exists, so a stale flag does not carry over.
        if(isNeedShowPrizesDialogNow){
            if(prizesDialog!=null) {
                prizesDialog.show();
            }
            isNeedShowPrizesDialogNow =false;
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Because this activity gets onNewIntent, it can be brought back with the extra "where"
        // set to "1" to return to the home tab. Other values leave the current tab as it is.
        if ("1".equals(intent.getStringExtra("where"))) {
            updateFragment(homeFragment, TAG_NINGBO, false);
            updateTabState(img_main_home, text_main_home, true);
        }
    }

    // 打开广告页面
    private void showADActivity(ADModel adModel) {
        Intent intent = new Intent(this, ADActivity.class);
        intent.putExtra("ADModel", adModel);
        startActivity(intent);
    }

    /**
     * Records the tab-found analytics event, then shows findFragment and selects its icon. The
     * Find tab click and outside callers use this same path.
     */
    public void switchToFindFragment() {
        MobclickAgent.onEvent(this, "tab-found");
        updateFragment(findFragment, TAG_Find, false);
        updateTabState(img_main_find, text_main_find, true);
    }

    /**
     * Context for the third-party page flow. The FOLDERKEY_MAP case sets title, url, channel ("A")
     * and folderId before asking for a token, and the GETTHIRD_MAP and REGISTTHIRD_MAP cases read
     * them to fill the WebViewActivity extras. The id extra is folderId when channel is "A" and
     * AdvertId otherwise.
     */
    public String AdvertName = "";
    public String title = "";
    public String channel = "";
    public String folderId = "";
    public String AdvertId = "";
    public String url = "";

    /**
     * Set when a prize dialog was ready while isForeground was false. onResume reads it to show
     * the dialog late.
     */
    private boolean isNeedShowPrizesDialogNow;

    /**
     * Runs the startup steps that onCreate skipped because an ad was shown: location init,
     * current-user fetch and popup fetch, in that order.
     */
    public ADActivity.ADListener adListener=new ADActivity.ADListener() {
        @Override
        public void onDismiss() {
            //按正常流程，先获取地理位置，再获取账号，再拉取弹窗
            initBaiduMap();
            getCurrentUser();
            getPopupWindow();
        }
    };

    // 独立控件点击动作
    @OnClick({R.id.ll_main_home, R.id.ll_main_find, R.id.ll_main_my, R.id.ll_main_shootqu, R.id.rl_main_center})
    public void onClick(View view) {
        // Bottom bar handling. Home and Find switch tabs directly. My needs a login. The centre
        // button opens the bus code page for logged-in users and the login dialog otherwise. More
        // services always opens the app list.
        switch (view.getId()) {
            case R.id.ll_main_home://首页
                updateFragment(homeFragment, TAG_NINGBO, false);
                updateTabState(img_main_home, text_main_home, true);
                break;
            case R.id.ll_main_find://发现
                switchToFindFragment();
                break;
            case R.id.ll_main_my://我的
                // isNotFastClick debounces repeated taps so one tap can't start the login page or
                // the bus code page twice. The tab-my event is logged even for taps the debounce
                // drops.
                if (BaseUtil.isNotFastClick()) {
                    if (!sp.getLogin()) {
                        Intent intentlogin;
                        if(MockLauncherActivityAgent.isUseNewVersion){
                            intentlogin = new Intent(this, NewLoginActivity.class);
                        }else{
                            intentlogin = new Intent(this, NewLoginActivity.class);
                        }
                        intentlogin.putExtra("cmfrom", "main_my");
                        // Login is started for a result with request code 0. onActivityResult
                        // moves to the My tab when the login page returns data.
                        startActivityForResult(intentlogin, 0);
                    } else {
                        updateFragment(newMyFragment, TAG_MY, false);
                        updateTabState(img_main_my, text_main_my, true);
                    }
                }
                MobclickAgent.onEvent(this, "tab-my");
                break;
            case R.id.rl_main_center://乘车码
                if (BaseUtil.isNotFastClick()) {
                    MobclickAgent.onEvent(this, "tab-payment");
                    // The null check on sp comes before getLogin(). Users who are not logged in
                    // get showLoginDialog from the base class instead of the bus code page.
                    if(sp!=null && sp.getLogin()){
                        Intent buscodeintent = new Intent(this, BusCodeMainActivity.class);
                        startActivity(buscodeintent);
                    }else {
                        showLoginDialog();
                    }
                }
                break;
            case R.id.ll_main_shootqu:
                Intent intent_moreservice = new Intent(this, MoreAppsActivity.class);
                startActivity(intent_moreservice);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onPause() {
        // The flag is cleared before super.onPause(), so a prize dialog whose delay ends during
        // pausing is kept pending rather than shown.
        isForeground = false;
        super.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    /**
     * Hides every fragment attached under the four tab tags. It looks them up through the
     * FragmentManager rather than the fields, so restored instances are hidden too. A tag with
     * nothing attached is skipped.
     */
    private void hideFragment(FragmentTransaction fTransaction) {
        PrimaryFragment homeFrag = (PrimaryFragment) fragmentManager.findFragmentByTag(TAG_NINGBO);
        Fragment findFrag = (FindFragment) fragmentManager.findFragmentByTag(TAG_Find);
        Fragment myFrag = (NewMyFragment) fragmentManager.findFragmentByTag(TAG_MY);
        ShootQuFragment shootFrag = (ShootQuFragment) fragmentManager.findFragmentByTag(TAG_SQ);
        if (null != homeFrag) {
            fTransaction.hide(homeFrag);
        }
        if (null != findFrag) {
            fTransaction.hide(findFrag);
        }
        if (null != myFrag) {
            fTransaction.hide(myFrag);
        }
        if (null != shootFrag) {
            fTransaction.hide(shootFrag);
        }
    }

    /**
     * Shows one tab inside a single transaction: all tabs are hidden first, then the target is
     * added on first use and shown on later uses. Fragments are never removed, so each tab keeps
     * its state. For example, the first tap on Find adds findFragment under "faxian", and the next
     * tap only shows it. Every call in this class passes addToBackStack as false.
     */
    public void updateFragment(Fragment fragment, String tag, boolean addToBackStack) {
        FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction();
        hideFragment(fragmentTransaction);
        Fragment fg = fragmentManager.findFragmentByTag(tag);
        if (fg == null) {
            fragmentTransaction.add(R.id.content, fragment, tag);
        } else {
            // When the tag is already attached, the fragment passed in is shown, not fg. This
            // relies on the field and the attached instance being the same object, which onCreate
            // ensures after a restore.
            fragmentTransaction.show(fragment);
        }
        if (addToBackStack) {
            fragmentTransaction.addToBackStack(null);
        }
        fragmentTransaction.commit();
    }

    /**
     * Clears the selected state of all four tab icons, then sets the given icon to flag. Passing
     * flag false leaves every icon unselected. A null imgView only clears them.
     */
    public void updateTabState(ImageView imgView, TextView textView, boolean flag) {
        if (img_main_home != null) {
            img_main_home.setSelected(false);
        }
        if (img_main_find != null) {
            img_main_find.setSelected(false);
        }
        if (img_main_my != null) {
            img_main_my.setSelected(false);
        }
        if (img_main_shootqu != null) {
            img_main_shootqu.setSelected(false);
        }

        if (imgView != null) {
            imgView.setSelected(flag);
        }
    }

    /**
     * Keeps the local card white list current. An empty CardWhite table triggers a server query
     * stamped with DbHelper.getTime(). Otherwise the first row's first column of the Time table is
     * compared with the current value, and a difference of at least 1 triggers a refresh. For
     * example, stored 5 and current 6 refresh, while stored 6 and current 6 do not.
     */
    private void loadWhiteCard() {
        dbHelper = new DbHelper(this);
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        Cursor query = db.query("CardWhite", null, null, null, null, null, null);
        if (query.getCount() < 1) {
            manager.cardTypeQuery("" + DbHelper.getTime(), dbHelper, this);
        } else {
            // The first cursor is closed before the variable is reused for the Time query. The
            // close at the end then closes whichever cursor the variable holds.
            query.close();
            query = db.query("Time", null, null, null, null, null, null);
            query.moveToNext();
            int time = query.getInt(0);
            LogUtils.e("TAG", "db" + time);
            LogUtils.e("TAG", "get" + DbHelper.getTime());
            if (DbHelper.getTime() - time >= 1) {
                manager.cardTypeQuery("" + DbHelper.getTime(), dbHelper, this);
            }
        }
        query.close();

    }

    /**
     * Sends the installed version name to the base class's version check. The reply arrives as
     * VERSION_QUERY and is compared with this stored version string. It is called from the
     * CRRUNTUSER case, after the user state is known.
     */
    private void checkVersion() {
        version = "" + getVersionName();
        checkVersionInner(this, version, "", VERSION_QUERY, mHandler);
    }

    /**
     * Fetches the county list. The parsed reply is stored in findQXValue before the QXGET message
     * is sent, because the handler reads the field. An RpcException ends the task with no message,
     * so the cached list stays as it was.
     */
    private void getQX() {
        ActivityApplication app = new ActivityHelper(this).getApp();
        MicroApplicationContext microAppContext = app.getMicroApplicationContext();
        TaskScheduleService taskService = microAppContext.findServiceByInterface(TaskScheduleService.class.getName());
        taskService.parallelExecute(new Runnable() {
            @Override
            public void run() {
                MicroApplicationContext microAppContext = LauncherApplicationAgent.getInstance().getMicroApplicationContext();
                RpcService rpcService = microAppContext.findServiceByInterface(RpcService.class.getName());
                NbsmtClient nbsmtClient = rpcService.getRpcProxy(NbsmtClient.class);
                RpcInvokeContext mRpcInvokeContext = rpcService.getRpcInvokeContext(nbsmtClient);
                mRpcInvokeContext.setTimeout(11000);
                BaseUtil.setNBPI_Token(mRpcInvokeContext, MainActivity.this);
                try {
                    String result = nbsmtClient.apiCountysearchJsonPost();
                    findQXValue = JSON.parseObject(result);
                    Message msg = new Message();
                    msg.what = QXGET;
                    msg.obj = findQXValue;
                    mHandler.sendMessage(msg);
                    Log.i("TAG", "result: " + result);
                } catch (RpcException ex) {
                    int code = ex.getCode();
                    if (!ex.isClientError()) {
                        ex.getMsg();
                    }
                }
            }
        });
    }

    /**
     * Requests one page of news for the folder code. The page number is passed in as a string, and
     * onResume asks for "1". The QQXGET-style pattern applies: the result goes into findNewsValue,
     * which the FINDNEWSSTH case reads to set the Find tab dot.
     */
    private void find_news(final String pagenum) {
        ActivityApplication app = new ActivityHelper(this).getApp();
        MicroApplicationContext microAppContext = app.getMicroApplicationContext();
        TaskScheduleService taskService = microAppContext.findServiceByInterface(TaskScheduleService.class.getName());

        taskService.parallelExecute(new Runnable() {
            @Override
            public void run() {
                GetNews getNews = new GetNews();
                getNews.folderCode = "APP_1120";
                getNews.isIosFlag = "0";
                getNews.pageNum = pagenum;

                MicroApplicationContext microAppContext = LauncherApplicationAgent.getInstance().getMicroApplicationContext();
                RpcService rpcService = microAppContext.findServiceByInterface(RpcService.class.getName());
                // A TicketRPCInterceptor is added for OperationType on the shared RpcService
                // before the proxy is made, on each call of this task. getPopupWindow does the
                // same.
                rpcService.addRpcInterceptor(OperationType.class, new TicketRPCInterceptor());
                NbsmtClient nbsmtClient = rpcService.getRpcProxy(NbsmtClient.class);
                RpcInvokeContext mRpcInvokeContext = rpcService.getRpcInvokeContext(nbsmtClient);
                mRpcInvokeContext.setTimeout(11000);
                BaseUtil.setNBPI_Token(mRpcInvokeContext, MainActivity.this);

                try {
                    ApiAdvertGetnewsJsonPostReq apiAdvertGetnewsJsonPostReq = new ApiAdvertGetnewsJsonPostReq();
                    apiAdvertGetnewsJsonPostReq._requestBody = getNews;
                    String result = nbsmtClient.apiAdvertGetnewsJsonPost(apiAdvertGetnewsJsonPostReq);
                    findNewsValue = JSON.parseObject(result);
                    Message msg = new Message();
                    msg.what = FINDNEWSSTH;
                    msg.obj = findNewsValue;
                    mHandler.sendMessage(msg);
                    Log.i("TAG", "result: " + result);
                } catch (RpcException ex) {
                    int code = ex.getCode();
                    if (!ex.isClientError()) {
                        ex.getMsg();
                    }
                }
            }
        });
    }

    /**
     * Popups are fetched only when the primary-page preference is non-empty and not "false" in any
     * letter case. For example, "true" or "1" go ahead, while "" or "FALSE" skip the request
     * entirely.
     */
    private void getPopupWindow() {
        String enablePopWindowOnPrimaryPage = sp.getEnablePopWindowOnPrimaryPage();
        if (!TextUtils.isEmpty(enablePopWindowOnPrimaryPage) && !"false".equalsIgnoreCase(enablePopWindowOnPrimaryPage)) {
            ActivityApplication app = new ActivityHelper(this).getApp();
            MicroApplicationContext microAppContext = app.getMicroApplicationContext();
            TaskScheduleService taskService = microAppContext.findServiceByInterface(TaskScheduleService.class.getName());
            taskService.parallelExecute(new Runnable() {
                @Override
                public void run() {
                    MicroApplicationContext microAppContext = LauncherApplicationAgent.getInstance().getMicroApplicationContext();
                    RpcService rpcService = microAppContext.findServiceByInterface(RpcService.class.getName());
                    rpcService.addRpcInterceptor(OperationType.class, new TicketRPCInterceptor());
                    NbsmtClient nbsmtClient = rpcService.getRpcProxy(NbsmtClient.class);
                    RpcInvokeContext mRpcInvokeContext = rpcService.getRpcInvokeContext(nbsmtClient);
                    mRpcInvokeContext.setTimeout(11000);
                    BaseUtil.setNBPI_Token(mRpcInvokeContext, MainActivity.this);
                    try {
                        PopupWindowSelect popupWindowSelect = new PopupWindowSelect();
                        popupWindowSelect.isIosFlag = "0";
                        ApiPopupwindowSelectJsonPostReq apiPopupwindowSelectJsonPostReq = new ApiPopupwindowSelectJsonPostReq();
                        apiPopupwindowSelectJsonPostReq._requestBody = popupWindowSelect;
                        String result = nbsmtClient.apiPopupwindowSelectJsonPost(apiPopupwindowSelectJsonPostReq);
                        popwindowValue = JSON.parseObject(result);
                        Message msg = new Message();
                        msg.what = POPWINDOWGET;
                        msg.obj = popwindowValue;
                        mHandler.sendMessage(msg);
                        Log.i("TAG", "result: " + result);
                    } catch (RpcException ex) {
                        int code = ex.getCode();
                        if (!ex.isClientError()) {
                            ex.getMsg();
                        }
                    }
                }
            });
        }
    }

    /**
     * Built with the no-argument constructor during field initialisation, so it binds to the main
     * looper on which the activity is created. Every worker task hands its result here, so the
     * cases below run on the UI thread and may touch views and start activities.
     */
    Handler mHandler = new Handler() {

        @Override
        public void handleMessage(final Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    // Sent two seconds after the first back press. It ends the window in which a
                    // second press exits the app.
                    isExit = false;
                    break;
                // Offers an upgrade only when the reply has success true, a result map, upgrade
                // true, and a versionNbr that AppStatusUtil.compareVersionNames ranks above the
                // installed version. appForce chooses the forced form of the dialog. Any cast or
                // null-unboxing failure on an odd reply is caught and printed, so no dialog
                // appears.
                case VERSION_QUERY:
                    version_query = (Map<String, Object>) msg.obj;
                    try {
                        if (version_query != null && (Boolean) version_query.get("success") && version_query.get("result") != null) {
                            Map<String, Object> result = (Map<String, Object>) version_query.get("result");
                            if ((Boolean) result.get("upgrade")) {
                                VersionInfo versionBean = new VersionInfo();
                                versionBean.setVerId("" + result.get("verId"));
                                versionBean.setPlatType("" + result.get("platType"));
                                versionBean.setVersionContent("" + result.get("versionContent"));
                                versionBean.setAppPath("" + result.get("appPath"));
                                versionBean.setAppSysId("" + result.get("appSysId"));
                                versionBean.setForceFolder((List<String>) result.get("forceFolder"));
                                versionBean.setAppForce((Boolean) result.get("appForce"));
                                versionBean.setUpgrade((Boolean) result.get("upgrade"));
                                String versionNbr = "" + result.get("versionNbr");
                                versionBean.setVersionNbr(versionNbr);
                                if (versionNbr != null && (AppStatusUtil.compareVersionNames(versionNbr, version) > 0)) {
                                    if (versionBean.isAppForce()) {
                                        showVersionDialog(versionBean, true, MainActivity.this);
                                    } else {
                                        showVersionDialog(versionBean, false, MainActivity.this);
                                    }
                                }
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                // Reads result.share from the share-code reply, defaulting to 0, and passes it
                // with a 500 ms delay to showPrizesDialog. An empty reply, from a failed call or
                // an empty body, skips parsing, so no dialog appears.
                case CHECKPRIZES:
                    String reslut = (String)msg.obj;
                    long checkPrizeDelayTime = 500;
                    if (!TextUtils.isEmpty(reslut)) {
                        try {
                            org.json.JSONObject reslutJSON = new org.json.JSONObject(reslut);
                            org.json.JSONObject reslutInner = reslutJSON.optJSONObject("result");
                            if (reslutInner == null) {
                                break;
                            }
                            int type = reslutInner.optInt("share", 0);
                            showPrizesDialog(checkPrizeDelayTime,type);
                        }catch (JSONException e){
                            e.printStackTrace();
                        }
                    }
                    postDelayed(new Runnable() {
                        @Override
                        public void run() {
                        }
                    },500+checkPrizeDelayTime);
                    break;
                // Only resultCode "000000" is accepted. Each element of the result array is
                // converted to QXInfo and the list is saved under "QXInfo" in ItemSp for other
                // screens to read. Any other code leaves the saved list untouched.
                case QXGET:
                    cancelLoadingDialog();
                    if ("000000".equals(findQXValue.getString("resultCode"))) {
                        JSONArray jsonArray = findQXValue.getJSONArray("result");
                        List<QXInfo> datas = new ArrayList<>();
                        for (int i = 0; i < jsonArray.size(); i++) {
                            JSONObject jsonArrayJSONObject = jsonArray.getJSONObject(i);
                            QXInfo qxInfo = JSONObject.toJavaObject(jsonArrayJSONObject, QXInfo.class);
                            datas.add(qxInfo);
                            itemsp.setDataList("QXInfo", datas);
                        }
                    }
                    break;
                // The Find dot is hidden only when a stored news timestamp exists and equals the
                // server's timestamp exactly. For example, stored "T1" with server "T1" hides it,
                // while a missing stored value or server "T2" shows it.
                case FINDNEWSSTH:
                    if (findNewsValue.getBoolean("success")) {
                        JSONObject result = findNewsValue.getJSONObject("result");
                        setFindPointGone((!StringUtils2.isNull(sp.getFindNewsTimeStamp()) && result.getString("timestamp").compareTo(sp.getFindNewsTimeStamp()) == 0));
                    }
                    break;
                // The popId preference holds the ids of popups already queued, joined with commas.
                // A popup from the reply is queued only if its id is not yet in that string, and
                // the id is appended when it is queued. The check is a substring test on the
                // joined string.
                case POPWINDOWGET://弹窗
                    if (popwindowValue.getBoolean("success")) {
                        JSONArray array = popwindowValue.getJSONArray("result");
                        for (int t = 0; t < array.size(); t++) {
                            JSONObject jsonObject = array.getJSONObject(t);
                            if (StringUtils2.isNull(sp.getPopId())) {
                                sp.setPopId(jsonObject.getString("popupId"));
                                popUpBeanList.add(setPopUpBeanList(jsonObject));
                            } else {
                                if (!sp.getPopId().contains(jsonObject.getString("popupId"))) {
                                    sp.setPopId(sp.getPopId() + "," + jsonObject.getString("popupId"));
                                    popUpBeanList.add(setPopUpBeanList(jsonObject));
                                }
                            }
                        }

                        if (array.size() > 0) {

                            // Builds one dialog per queued popup. The show button, the image and
                            // the close button each record the popup id in popClickId, dismiss
                            // their own dialog, and then either show the next dialog, unless its
                            // id is already recorded, or clear both lists when this is the last
                            // one. The loop index is copied into a final so each listener keeps
                            // its own position.
                            for (int i = 0; i < popUpBeanList.size(); i++) {
                                final int position = i;
                                final PopUpBean popUpBean = popUpBeanList.get(position);
                                PopWindowDialog popWindowDialog = new PopWindowDialog(MainActivity.this).builder()
                                        .setImgShowPopResource(popUpBeanList.get(i).getPicUrl())
                                        .setTitle(popUpBeanList.get(i).getPopupTitle())
                                        .setContent(popUpBeanList.get(i).getPopupContent())
                                        .setShowButton(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                if (StringUtils2.isNull(sp.getPopClickId())) {
                                                    sp.setPopClickId(popUpBeanList.get(position).getPopupId());
                                                } else {
                                                    if (!sp.getPopClickId().contains(popUpBeanList.get(position).getPopupId())) {
                                                        sp.setPopClickId(sp.getPopClickId() + "," + popUpBeanList.get(position).getPopupId());
                                                    }
                                                }
                                                // A popup with an advertId opens its URL in
                                                // WebViewActivity with channel "B" and the advert
                                                // id. Without one, a folderKey triggers getFolder,
                                                // whose FOLDERKEY_MAP reply decides where to go.
                                                // Popups with neither only record the click and
                                                // close.
                                                if (!StringUtils2.isNull(popUpBean.getAdvertId())) {
                                                    String url = popUpBean.getPopuUrl();
                                                    Intent intent = new Intent(MainActivity.this, WebViewActivity.class);
                                                    intent.putExtra("title", popUpBean.getPopupTitle());
                                                    intent.putExtra("url", url);
                                                    intent.putExtra("channel", "B");
                                                    intent.putExtra("id", popUpBean.getAdvertId());
                                                    startActivity(intent);
                                                } else if (!StringUtils2.isNull(popUpBean.getFolderKey())) {
                                                    getFolder(popUpBean.getFolderKey());
                                                }
                                                popWindowDialogs.get(position).dismiss();
                                                if (position == popUpBeanList.size() - 1) {
                                                    popUpBeanList.clear();
                                                    popWindowDialogs.clear();
                                                } else {
                                                    if (StringUtils2.isNull(sp.getPopClickId()) || !sp.getPopClickId().contains(popUpBeanList.get(position + 1).getPopupId())) {
                                                        popWindowDialogs.get(position + 1).show();
                                                    }

                                                }
                                            }
                                        })
                                        .setShowImg(popUpBeanList.get(i).getStyleType(), new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                if (StringUtils2.isNull(sp.getPopClickId())) {
                                                    sp.setPopClickId(popUpBeanList.get(position).getPopupId());
                                                } else {
                                                    if (!sp.getPopClickId().contains(popUpBeanList.get(position).getPopupId())) {
                                                        sp.setPopClickId(sp.getPopClickId() + "," + popUpBeanList.get(position).getPopupId());
                                                    }
                                                }
                                                if (!StringUtils2.isNull(popUpBean.getAdvertId())) {
                                                    String url = popUpBean.getPopuUrl();
                                                    Intent intent = new Intent(MainActivity.this, WebViewActivity.class);
                                                    intent.putExtra("title", popUpBean.getPopupTitle());
                                                    intent.putExtra("url", url);
                                                    intent.putExtra("channel", "B");
                                                    intent.putExtra("id", popUpBean.getAdvertId());
                                                    startActivity(intent);
                                                } else if (!StringUtils2.isNull(popUpBean.getFolderKey())) {
                                                    getFolder(popUpBean.getFolderKey());
                                                }
                                                popWindowDialogs.get(position).dismiss();
                                                if (position == popUpBeanList.size() - 1) {
                                                    popUpBeanList.clear();
                                                    popWindowDialogs.clear();
                                                } else {
                                                    if (StringUtils2.isNull(sp.getPopClickId()) || !sp.getPopClickId().contains(popUpBeanList.get(position + 1).getPopupId())) {
                                                        popWindowDialogs.get(position + 1).show();
                                                    }
                                                }

                                            }
                                        })
                                        .setCloseButton(new View.OnClickListener() {

                                            @Override
                                            public void onClick(View view) {
                                                if (StringUtils2.isNull(sp.getPopClickId())) {
                                                    sp.setPopClickId(popUpBeanList.get(position).getPopupId());
                                                } else {
                                                    if (!sp.getPopClickId().contains(popUpBeanList.get(position).getPopupId())) {
                                                        sp.setPopClickId(sp.getPopClickId() + "," + popUpBeanList.get(position).getPopupId());
                                                    }
                                                }
                                                popWindowDialogs.get(position).dismiss();
                                                if (position == popUpBeanList.size() - 1) {
                                                    popUpBeanList.clear();
                                                    popWindowDialogs.clear();
                                                } else {
                                                    // The close button appends the id before this test,
                                                    // so popClickId is never null here and the next
                                                    // dialog is shown unless its id is already in the
                                                    // string.
                                                    if (!sp.getPopClickId().contains(popUpBeanList.get(position + 1).getPopupId())) {
                                                        popWindowDialogs.get(position + 1).show();
                                                    }
                                                }

                                            }
                                        }).setType(popUpBeanList.get(i).getButtonText(), popUpBeanList.get(i).getStyleType());
                                popWindowDialogs.add(popWindowDialog);
                            }
                            if (popWindowDialogs.size() > 0) {
                                if (StringUtils2.isNull(sp.getPopClickId()) || !sp.getPopClickId().contains(popUpBeanList.get(0).getPopupId())) {
                                    popWindowDialogs.get(0).show();
                                }
                                popWindowDialogs.get(0).show();
                            }
                        }
                    }
                    break;
                // On success, the user profile from result is copied into UserSp and the login
                // state is set to 2. An identity status of "03" is stored when realNameState is
                // "M" after trimming, and "02" otherwise. The green account status becomes "00"
                // only for pispAcct.acctType "G", and a pispAcct phone number replaces the login
                // name as username.
                case CRRUNTUSER:
                    if (currentuser.getBoolean("success")) {
                        sp.setLogin(true);
                        MockLauncherApplicationAgent.ISLOGIN = 2;
                        if (!StringUtils2.isNull(currentuser.getJSONObject("result").getString("certNbr")))
                            MockLauncherApplicationAgent.idNum = currentuser.getJSONObject("result").getString("certNbr");
                        if (currentuser.getJSONObject("result").getString("realName") != null) {
                            sp.setRealname(currentuser.getJSONObject("result").getString("realName"));
                        }
                        JSONObject obj = currentuser.getJSONObject("result");
                        sp.setPubUserId(obj.getString("pubUserId"));
                        sp.setLoginName(obj.getString("loginName"));
                        sp.setUsername(obj.getString("loginName"));
                        sp.setGender(obj.getString("genderType"));
                        sp.setEmail(obj.getString("email"));
                        sp.setNickName(obj.getString("nickName"));
                        sp.setRealNameState(obj.getString("realNameState"));
                        if(obj.getString("realNameState")!=null&&"M".equals(obj.getString("realNameState").trim())){
                            sp.setIdentityStatus("03");
                        }else{
                            sp.setIdentityStatus("02");
                        }
                        sp.setAppAtchId(obj.getString("appAtchId"));
                        sp.setUserType(obj.getString("userType"));
                        sp.setTelphone(obj.getString("tel"));
                        sp.setIdnumGone(obj.getString("certNbr"));
                        // Cleared before the pispAcct check, so a user without a green account
                        // ends with an empty status rather than a value left from an earlier
                        // login.
                        sp.setGreenAccountStatus("");
                        if(obj.getJSONObject("pispAcct")!=null){
                            if(!StringUtils2.isNull(obj.getJSONObject("pispAcct").getString("acctType")) && "G".equals(obj.getJSONObject("pispAcct").getString("acctType").trim())){
                                sp.setGreenAccountStatus("00");
                            }
                            if(!StringUtils2.isNull(obj.getJSONObject("pispAcct").getString("acctMobilePhone"))){
                                sp.setUsername(obj.getJSONObject("pispAcct").getString("acctMobilePhone"));
                            }
                        }
                        sp.setOauthPlatType(obj.getString("oauthPlatType"));
                    } else {
                        // 退出登录
                        MockLauncherApplicationAgent.ISLOGIN = 0;
                        // A failed reply is treated as a logout. The message-box time is reset for
                        // the old pubUserId before that id could change, then the stored user
                        // data, session tokens, cached lists and cookies are cleared, and the
                        // login flags are set to false.
                        DatabaseBox.getInstance().getMessageBoxOperator().saveTime("", sp.getPubUserId());
                        UserInfo userInfo = new UserInfo();
                        sp.setUserInfo(userInfo);
                        SharedPreferencesTools.setPreferenceValue(MainActivity.this, BaseUtil.getCurrentDate(), "", 2);

                        sp.setSubmitCode("");
                        sp.setUserId("");
                        sp.setRealname("");
                        sp.setIdnum("");
                        sp.setIdCodeToken("");
                        sp.setLoginSession("");
                        sp.setLoginRemember("");
                        sp.setLoginIMEI("");
                        sp.setSpecialToken("");
                        sp.setAppAtchId("");
                        sp.setRentStatus("");
                        sp.setPayAccountType("");

                        MockLauncherApplicationAgent.outFirstLogin = 0;
                        itemsp.clearDataList("primaryfirst");
                        itemsp.clearDataList("columnabout");
                        itemsp.clearDataList("APP_1101");
                        BaseUtil.removeCookie(MainActivity.this);
                        sp.setLogin(false);
                        sp.setCheckIdIsOpen(false);
                    }
                    // Runs after both branches, so the version check comes once the login state is
                    // settled. If the current-user request throws an RpcException, no CRRUNTUSER
                    // message is sent and this check does not run from this path.
                    checkVersion();
                    break;
                // Handles the third-party token reply. For type "oauth", flag "A" first shows a
                // licence dialog in a web view and opens folderUrl once the user agrees; any other
                // flag opens folderUrl at once. Type "third" opens folderUrl directly. Any other
                // successful type restarts MainActivity and finishes this one.
                case GETTHIRD_MAP:
                    if (getthird_map.size() > 0 && getthird_map.getBoolean("success")) {
                        cancelLoadingDialog();
                        if (getthird_map.getString("type") != null && "oauth".equals(getthird_map.getString("type"))) {
                            if (getthird_map.getString("flag") != null && "A".equals(getthird_map.getString("flag"))) {
                                final String folderUrl = getthird_map.getString("folderUrl");
                                final String licenseUrl = getthird_map.getString("licenseUrl");
                                showWebViewDialog(new DioLogListener() {
                                    @Override
                                    public void doSomething() {
                                        Intent intent = new Intent(MainActivity.this,
                                                WebViewActivity.class);
                                        intent.putExtra("advertname",AdvertName);
                                        intent.putExtra("title", title);
                                        intent.putExtra("url", folderUrl);
                                        intent.putExtra("channel", channel);
                                        intent.putExtra("id", folderId);
                                        startActivity(intent);
                                    }
                                },licenseUrl);
                            } else {
                                String url = getthird_map.getString("folderUrl");
                                Intent intent = new Intent(MainActivity.this,
                                        WebViewActivity.class);
                                intent.putExtra("title", title);
                                intent.putExtra("url", url);
                                intent.putExtra("channel", channel);
                                intent.putExtra("advertname",AdvertName);
                                if ("A".equals(channel)) {
                                    intent.putExtra("id", folderId);
                                } else {
                                    intent.putExtra("id", AdvertId);
                                }
                                startActivity(intent);
                            }
                        } else if (getthird_map.getString("type") != null && "third".equals(getthird_map.getString("type"))) {
                            String url = getthird_map.getString("folderUrl");
                            Intent intent = new Intent(MainActivity.this, WebViewActivity.class);
                            intent.putExtra("title", title);
                            intent.putExtra("url", url);
                            intent.putExtra("channel", channel);
                            intent.putExtra("advertname",AdvertName);
                            if ("A".equals(channel)) {
                                intent.putExtra("id", folderId);
                            } else {
                                intent.putExtra("id", AdvertId);
                            }
                            startActivity(intent);
                        } else {
                            Intent aIntent = new Intent(MainActivity.this, MainActivity.class);
                            startActivity(aIntent);
                            finish();
                        }
                    } else {
                        if (getthird_map.getString("isNeed") != null) {//需要授权的
                            cancelLoadingDialog();
                            Intent intent = new Intent(MainActivity.this, WebViewActivity.class);
                            intent.putExtra("title", title);
                            intent.putExtra("url", url);
                            intent.putExtra("channel", channel);
                            intent.putExtra("advertname",AdvertName);
                            if ("A".equals(channel)) {
                                intent.putExtra("id", folderId);
                            } else {
                                intent.putExtra("id", AdvertId);
                            }
                        } else {
                            // When the reply says the third-party user exists, flag "A" sends the
                            // licence, advert content, advert name and client owner to
                            // AuthorizationActivity. Otherwise thirdRegister1 registers the user,
                            // and its reply arrives as REGISTTHIRD_MAP.
                            if (getthird_map.getString("isExist") != null) {
                                cancelLoadingDialog();
                                if("" + getthird_map.getString("flag") != null && "A".equals("" + getthird_map.getString("flag"))) {
                                    Intent intent = new Intent(MainActivity.this, AuthorizationActivity.class);
                                    intent.putExtra("folderId", folderId);
                                    intent.putExtra("title", title);
                                    intent.putExtra("channel", channel);
                                    intent.putExtra("AdvertId", AdvertId);
                                    intent.putExtra("AdvertName", AdvertName);
                                    intent.putExtra("license", "" + getthird_map.getString("license"));
                                    intent.putExtra("advertContent", "" + getthird_map.getString("advertContent"));
                                    intent.putExtra("AdvertName", "" + getthird_map.getString("advertName"));
                                    intent.putExtra("clientOwner", "" + getthird_map.get("clientOwner"));
                                    startActivity(intent);
                                }else{
                                    thirdRegister1(folderId);
                                }
                            }
                        }
                    }
                    break;
                // The loading dialog is closed first in every case. Only a successful reply of
                // type "third" opens the page, using the title, channel and id context set by the
                // folder flow.
                case REGISTTHIRD_MAP:
                    cancelLoadingDialog();
                    if (regisythird_map.getBoolean("success")) {
                        if (regisythird_map.getString("type") != null && "third".equals(regisythird_map.getString("type"))) {
                            final String url = regisythird_map.getString("folderUrl");
                            Intent intent = new Intent(MainActivity.this, WebViewActivity.class);
                            intent.putExtra("title", title);
                            intent.putExtra("url", url);
                            intent.putExtra("channel", channel);
                            intent.putExtra("advertname",AdvertName);
                            if ("A".equals(channel)) {
                                intent.putExtra("id", folderId);
                            } else {
                                intent.putExtra("id", AdvertId);
                            }
                            startActivity(intent);
                        }
                    }
                    break;
                // Routes a folder reply. isLogin "Y" needs a logged-in user, and "R" also needs
                // ISLOGIN 2 and a real-name state of "M"; otherwise a dialog offers
                // RealManActivity. When these checks fail, the break leaves the case before any
                // navigation. jumpInfo "F" stores the folder context and requests a third-party
                // token, "Y" routes by folderKey, and other values open nothing.
                case FOLDERKEY_MAP:
                    cancelLoadingDialog();
                    if ("Y".equals(getFolder_map.getString("isLogin"))) {
                        if (!sp.getLogin()) {
                            showLoginDialog();
                            break;
                        }
                    } else if ("R".equals(getFolder_map.getString("isLogin"))) {//需要实名认证
                        if (MockLauncherApplicationAgent.ISLOGIN != 2) {
                            showLoginDialog();
                            break;
                        } else {
                            if (!"M".equals(sp.getRealNameState())) {//未实名认证
                                ensureDialog = new EnsureDialog(MainActivity.this).builder().setGravity(Gravity.CENTER).setTitle("", getResources().getColor(R.color.sd_color_black))
                                        .setSubTitle("你没有实名认证，暂无法使用该功能，请立即进行实名认证").setCancelable(false).setCancelVisble(true)
                                        .setNegativeButton("取消", new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                ensureDialog.dismiss();
                                            }
                                        }).setPositiveButton("去实名认证", new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                ensureDialog.dismiss();
                                                Intent toActiveIntent = new Intent();
                                                toActiveIntent.setClass(MainActivity.this, RealManActivity.class);
                                                startActivity(toActiveIntent);
                                            }
                                        });
                                ensureDialog.show();
                                break;
                            }
                        }
                    }
                    // The default intent carries NEW_TASK. Most branches replace it with a new
                    // Intent, so the flag stays only where a branch adds it again, as the GGZXC
                    // branch does.
                    Intent aIntent = new Intent();
                    aIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    if ("F".equals(getFolder_map.getString("jumpInfo"))) {//三方跳转
                        title = getFolder_map.getString("folderName");
                        url = getFolder_map.getString("folderUri");
                        channel = "A";
                        folderId = getFolder_map.getString("folderId");
                        getOauthThirdToken1(getFolder_map.getString("folderId"));
                    } else if ("Y".equals(getFolder_map.getString("jumpInfo"))) {//native跳转
                        // GGZXC opens BikeMainActivity in either case. Logged-in users also get
                        // the rent_manage extra, so the bike page can open its management view.
                        if ("GGZXC".equals(getFolder_map.getString("folderKey"))) {
                            aIntent = new Intent();
                            if (sp.getLogin()) {
                                aIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                aIntent.putExtra("rent_manage", "rent_manage");
                                aIntent.setClass(MainActivity.this, BikeMainActivity.class);
                            } else {
                                aIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                aIntent.setClass(MainActivity.this, BikeMainActivity.class);
                            }
                        } else if ("JTYK".equals(getFolder_map.getString("folderKey"))) {
                            // JTYK sends users whose real-name state is not "M" to
                            // RealManActivity, and others to the bus code page. SFM opens the same
                            // bus code page with sfmcode "1".
                            if (!"M".equals(sp.getRealNameState())) {
                                aIntent = new Intent();
                                aIntent.setClass(MainActivity.this, RealManActivity.class);
                            } else {
                                aIntent = new Intent(MainActivity.this, BusCodeMainActivity.class);
                            }
                        }else if("SFM".equals(getFolder_map.getString("folderKey"))){
                            aIntent = new Intent(MainActivity.this, BusCodeMainActivity.class);
                            aIntent.putExtra("sfmcode","1");
                        }else if("VOICEAI".equals(getFolder_map.getString("folderKey"))){
                            aIntent = new Intent(MainActivity.this, VoiceAIActivity.class);
                            aIntent.putStringArrayListExtra("voiceGuideItemNames",PrimaryFragment.voiceGuideItemNames);
                        }else if("SMKJHY".equals(getFolder_map.getString("folderKey"))){
                            // SMKJHY requires green account status "00", as stored by the
                            // current-user handling. Without it, a toast is shown and the case
                            // ends before any navigation.
                            if(!sp.getGreenAccountStatus().equals("00")){
                                showToast(getApplicationContext(), "账号未激活绿色账号", 2000);
                                break;
                            }else{
                                //个人中心
                                Intent intent_account = new Intent(MainActivity.this, MyAccountActivity.class);
                                startActivity(intent_account);
                            }
                        } else if ("FWWD".equals(getFolder_map.getString("folderKey"))) {
                            aIntent = new Intent(MainActivity.this, ServiceActivity.class);
                        }else if("XGB".equals(getFolder_map.getString("folderKey")) || "GDJT".equals(getFolder_map.getString("folderKey")) ||
                                "DTCX".equals(getFolder_map.getString("folderKey"))){
                            // 这些功能没有专属页面，不打开页面
                            break;
                        } else if ("SMKCZ".equals(getFolder_map.getString("folderKey"))) {
                            // SMKCZ passes the username, whether ISLOGIN equals 2, and the login
                            // activity class in a Bundle, so the card-charging page can start the
                            // login page itself.
                            aIntent = new Intent(MainActivity.this, SwipingCardActivity.class);
                            Bundle bundle = new Bundle();
                            bundle.putString("userName", sp.getUsername());
                            bundle.putBoolean("isLogin", MockLauncherApplicationAgent.ISLOGIN == 2);
                            if(MockLauncherActivityAgent.isUseNewVersion){
                                bundle.putSerializable("activity", NewLoginActivity.class);
                            }else{
                                bundle.putSerializable("activity", NewLoginActivity.class);
                            }
                            aIntent.putExtras(bundle);
                        } else {
                            // Any other folder key opens the folder URI in WebViewActivity with
                            // channel "A" and the folder id, the same extras the third-party flow
                            // uses.
                            aIntent = new Intent(MainActivity.this, WebViewActivity.class);
                            aIntent.putExtra("title", getFolder_map.getString("folderName"));
                            aIntent.putExtra("url", getFolder_map.getString("folderUri"));
                            aIntent.putExtra("channel", "A");
                            aIntent.putExtra("advertname",AdvertName);
                            aIntent.putExtra("id", getFolder_map.getString("folderId"));
                        }
                        startActivity(aIntent);
                    }
                    break;
                // msg.obj here is an org.json JSONObject made by getActivityOauthThirdToken, not a
                // fastjson object. The points page opens only for success true and type "third",
                // and missing fields fall back to false and "".
                case ACTIVITY_FLAG:
                    final org.json.JSONObject returnedJsonObject=(org.json.JSONObject)msg.obj;
                    if(returnedJsonObject!=null && returnedJsonObject.optBoolean("success",false) && "third".equals(returnedJsonObject.optString("type",""))){
                        runOnUiThread(new Runnable(){
                            public void run() {
                                // UI code goes here
                                Intent intent_jifen=new Intent(MainActivity.this,WebViewActivity.class);
                                intent_jifen.putExtra("url",returnedJsonObject.optString("folderUrl",""));
                                intent_jifen.putExtra("title","我的积分");
                                startActivity(intent_jifen);
                            }
                        });
                    }
                    break;
                // status 1 shows the My tab dot and status 0 hides it. Any other status, or a
                // reply without success, leaves the dot as it was. JSON parse errors are caught
                // and printed.
                case MyFragmentRedPoint:
                    try{
                        String reslut1 = (String)msg.obj;
                        if (!TextUtils.isEmpty(reslut1)) {
                            org.json.JSONObject reslutJSON = new org.json.JSONObject(reslut1);
                            if (reslutJSON == null) {
                                break;
                            }
                            if (reslutJSON.optBoolean("success")) {
                                org.json.JSONObject reslutInner = reslutJSON.optJSONObject("result");
                                int status = reslutInner.optInt("status", 0);
                                if(status==1){
                                    setMyPointGone(false);
                                }else if(status==0){
                                    setMyPointGone(true);
                                }
                            }
                        }
                    }catch (JSONException e){
                        e.printStackTrace();
                    }
                    break;

            }
        }

    };

    /**
     * Hides the Find tab's new-content dot when isGone is true and shows it otherwise. The
     * FINDNEWSSTH case calls it with the result of the timestamp comparison.
     */
    public void setFindPointGone(boolean isGone) {
        if (isGone) {
            img_hasnews.setVisibility(View.GONE);
        } else {
            img_hasnews.setVisibility(View.VISIBLE);
        }
    }
    /**
     * Same pattern for the My tab notification dot, driven by the status in the MyFragmentRedPoint
     * case.
     */
    public void setMyPointGone(boolean isGone) {
        if (isGone) {
            img_hasnotification.setVisibility(View.GONE);
        } else {
            img_hasnotification.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Lets fragments ask whether the Find tab currently shows its new-content dot.
     */
    public boolean getFindPointVisible() {
        return img_hasnews.getVisibility() == View.VISIBLE;
    }

    /**
     * The hardware back key goes to exit() and returns false. Other keys go to the default
     * handling.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            exit();
            return false;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    /**
     * The first press sets isExit, shows a toast and sends message 0 two seconds later to clear
     * the flag. A second press while the flag is set ends the process with System.exit(0). For
     * example, presses at 0 s and 1.5 s exit, while presses at 0 s and 2.5 s just show the toast
     * again.
     */
    private void exit() {
        if (!isExit) {
            isExit = true;
            Toast.makeText(getApplicationContext(), "再按一次退出程序", Toast.LENGTH_SHORT).show();
            mHandler.sendEmptyMessageDelayed(0, 2000);
        } else {
            System.exit(0);
        }
    }

    /**
     * Initialises the Baidu map SDK before creating the location client, both with the application
     * context so they do not keep this activity alive.
     */
    private void initBaiduMap() {
        SDKInitializer.initialize(getApplicationContext());
        MapManager.createLocationClient(getApplicationContext());
    }

    /**
     * Copies one popup record from the server into a PopUpBean. fastjson's getString returns null
     * for a missing key, so absent fields become null rather than throwing.
     */
    private PopUpBean setPopUpBeanList(JSONObject jsonObject) {
        PopUpBean popUpBean = new PopUpBean();
        popUpBean.setButtonText(jsonObject.getString("buttonText"));
        popUpBean.setDeadDate(jsonObject.getString("deadDate"));
        popUpBean.setEffectDate(jsonObject.getString("effectDate"));
        popUpBean.setFolderKey(jsonObject.getString("folderKey"));
        popUpBean.setAdvertId(jsonObject.getString("advertId"));
        popUpBean.setPicUrl(jsonObject.getString("picUrl"));
        popUpBean.setPopupId(jsonObject.getString("popupId"));
        popUpBean.setPopuUrl(jsonObject.getString("popuUrl"));
        popUpBean.setPopupContent(jsonObject.getString("popupTitle"));
        popUpBean.setPopupTitle(jsonObject.getString("popupContent"));
        popUpBean.setStyleType(jsonObject.getString("styleType"));
        return popUpBean;
    }

    /**
     * Looks up a folder by key for the Android platform ("A"). The parsed reply is stored in
     * getFolder_map before the FOLDERKEY_MAP message is sent, so the handler reads a complete
     * reply. An RpcException ends the task without a message.
     */
    private void getFolder(final String folderKey) {
        MicroApplicationContext microAppContext = LauncherApplicationAgent.getInstance().getMicroApplicationContext();
        TaskScheduleService taskService = microAppContext.findServiceByInterface(TaskScheduleService.class.getName());
        taskService.parallelExecute(new Runnable() {
            @Override
            public void run() {
                MicroApplicationContext microAppContext = LauncherApplicationAgent.getInstance().getMicroApplicationContext();
                RpcService rpcService = microAppContext.findServiceByInterface(RpcService.class.getName());
                NbsmtClient nbsmtClient = rpcService.getRpcProxy(NbsmtClient.class);
                RpcInvokeContext mRpcInvokeContext = rpcService.getRpcInvokeContext(nbsmtClient);
                mRpcInvokeContext.setTimeout(11000);
                BaseUtil.setNBPI_Token(mRpcInvokeContext, MainActivity.this);

                try {
                    FolderSelectById folderSelectById = new FolderSelectById();
                    folderSelectById.folderKey = folderKey;
                    folderSelectById.platform = "A";
                    FolderSelectbyidJsonPostReq folderSelectbyidJsonPostReq = new FolderSelectbyidJsonPostReq();
                    folderSelectbyidJsonPostReq._requestBody = folderSelectById;
                    String result = nbsmtClient.apiFolderSelectbyidJsonPost(folderSelectbyidJsonPostReq);
                    Message msg = new Message();
                    getFolder_map = JSON.parseObject(result);
                    msg.what = FOLDERKEY_MAP;
                    msg.obj = getFolder_map;
                    mHandler.sendMessage(msg);
                    Log.i("TAG", "result: " + result);
                } catch (RpcException ex) {
                    int code = ex.getCode();
                    if (!ex.isClientError()) {
                        ex.getMsg();
                    }
                }

            }
        });
    }

    /***********获取三方token************/
    private void getOauthThirdToken1(final String folderId) {
        MicroApplicationContext microAppContext = LauncherApplicationAgent.getInstance().getMicroApplicationContext();
        TaskScheduleService taskService = microAppContext.findServiceByInterface(TaskScheduleService.class.getName());
        taskService.parallelExecute(new Runnable() {
            @Override
            public void run() {
                MicroApplicationContext microAppContext = LauncherApplicationAgent.getInstance().getMicroApplicationContext();
                RpcService rpcService = microAppContext.findServiceByInterface(RpcService.class.getName());
                NbsmtClient nbsmtClient = rpcService.getRpcProxy(NbsmtClient.class);
                RpcInvokeContext mRpcInvokeContext = rpcService.getRpcInvokeContext(nbsmtClient);
                mRpcInvokeContext.setTimeout(11000);
                BaseUtil.setNBPI_Token(mRpcInvokeContext, MainActivity.this);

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
                } catch (RpcException ex) {
                    int code = ex.getCode();
                    if (!ex.isClientError()) {
                        ex.getMsg();
                    }
                    postRpcError();
                }

            }
        });
    }

    /**
     * Runs on a worker thread, so the dialog and toast work is posted to mHandler to happen on the
     * main thread.
     */
    private void postRpcError() {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                cancelLoadingDialog();
                Toast.makeText(MainActivity.this, "网络异常，请稍后重试", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Registers the user with the third-party client for the folder. It is called when the token
     * reply says the user exists without flag "A". The reply is handled as REGISTTHIRD_MAP, and
     * failures go through postRpcError like the token request.
     */
    private void thirdRegister1(final String folderId) {
        MicroApplicationContext microAppContext = LauncherApplicationAgent.getInstance().getMicroApplicationContext();
        TaskScheduleService taskService = microAppContext.findServiceByInterface(TaskScheduleService.class.getName());
        taskService.parallelExecute(new Runnable() {
            @Override
            public void run() {
                MicroApplicationContext microAppContext = LauncherApplicationAgent.getInstance().getMicroApplicationContext();
                RpcService rpcService = microAppContext.findServiceByInterface(RpcService.class.getName());
                NbsmtClient nbsmtClient = rpcService.getRpcProxy(NbsmtClient.class);
                RpcInvokeContext mRpcInvokeContext = rpcService.getRpcInvokeContext(nbsmtClient);
                mRpcInvokeContext.setTimeout(11000);
                BaseUtil.setNBPI_Token(mRpcInvokeContext, MainActivity.this);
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
                } catch (RpcException ex) {
                    int code = ex.getCode();
                    if (!ex.isClientError()) {
                        ex.getMsg();
                    }
                    postRpcError();
                }

            }
        });
    }

    /**
     * Fetches the logged-in user's profile with an empty CurrentUser body. The CRRUNTUSER case
     * either saves the profile or treats the reply as a logout, then starts the version check.
     */
    private void getCurrentUser() {
        ActivityApplication app = new ActivityHelper(this).getApp();
        MicroApplicationContext microAppContext = app.getMicroApplicationContext();
        TaskScheduleService taskService = microAppContext.findServiceByInterface(TaskScheduleService.class.getName());
        taskService.parallelExecute(new Runnable() {
            @Override
            public void run() {
                MicroApplicationContext microAppContext = LauncherApplicationAgent.getInstance().getMicroApplicationContext();
                RpcService rpcService = microAppContext.findServiceByInterface(RpcService.class.getName());
                NbsmtClient nbsmtClient = rpcService.getRpcProxy(NbsmtClient.class);
                RpcInvokeContext mRpcInvokeContext = rpcService.getRpcInvokeContext(nbsmtClient);
                mRpcInvokeContext.setTimeout(11000);
                BaseUtil.setNBPI_Token(mRpcInvokeContext, MainActivity.this);
                try {
                    CurrentUser currentUser = new CurrentUser();
                    CurrentuserJsonPostReq currentuserJsonPostReq = new CurrentuserJsonPostReq();
                    currentuserJsonPostReq._requestBody = currentUser;
                    String result = nbsmtClient.currentuserJsonPost(currentuserJsonPostReq);
                    currentuser = JSON.parseObject(result);
                    Message msg = new Message();
                    msg.what = CRRUNTUSER;
                    msg.obj = currentuser;
                    mHandler.sendMessage(msg);
                } catch (RpcException ex) {
                    int code = ex.getCode();
                    if (!ex.isClientError()) {
                        ex.getMsg();
                    }
                }

            }
        });
    }

    /**
     * Called by a BackHandledFragment to make itself the fragment that sees back presses first.
     */
    @Override
    public void setSelectedFragment(BackHandledFragment selectedFragment) {
        this.mBackHandedFragment = selectedFragment;
    }

    /**
     * The registered fragment gets the first chance. If it is missing or returns false, an empty
     * back stack leads to exit() and the default back handling, and otherwise the top entry is
     * popped.
     */
    @Override
    public void onBackPressed() {
        if (mBackHandedFragment == null || !mBackHandedFragment.onBackPressed()) {
            if (getSupportFragmentManager().getBackStackEntryCount() == 0) {
                exit();
                super.onBackPressed();
            } else {
                getSupportFragmentManager().popBackStack();
            }
        }
    }

    /**
     * Public so other screens can refresh the My tab dot. The token helper is chosen by login
     * state, and the user's phone number is sent. The raw reply string goes to the
     * MyFragmentRedPoint case, and an RpcException is only printed.
     */
    public void requestMyRedPoint(){
        ActivityApplication app = new ActivityHelper(this).getApp();
        MicroApplicationContext microAppContext = app.getMicroApplicationContext();
        TaskScheduleService taskService = microAppContext.findServiceByInterface(TaskScheduleService.class.getName());
        taskService.parallelExecute(new Runnable() {
            @Override
            public void run() {
                MicroApplicationContext microAppContext = LauncherApplicationAgent.getInstance().getMicroApplicationContext();
                RpcService rpcService = microAppContext.findServiceByInterface(RpcService.class.getName());
                NbsmtClient nbsmtClient = rpcService.getRpcProxy(NbsmtClient.class);
                RpcInvokeContext mRpcInvokeContext = rpcService.getRpcInvokeContext(nbsmtClient);
                mRpcInvokeContext.setTimeout(11000);
                if (!sp.getLogin()) {
                    BaseUtil.setNBPI_Token2(mRpcInvokeContext, MainActivity.this);
                } else {
                    BaseUtil.setNBPI_Token(mRpcInvokeContext, MainActivity.this);
                }
                try {
                    GetSysTips getSysTips=new GetSysTips();
                    getSysTips.tel=sp.getTelphone();
                    ApiGetsystipsJosnPostReq apiGetsystipsJosnPostReq=new ApiGetsystipsJosnPostReq();
                    apiGetsystipsJosnPostReq._requestBody=getSysTips;
                    String reslut = nbsmtClient.apiGetsystipsJosnPost(apiGetsystipsJosnPostReq);

                    Message msg = mHandler.obtainMessage();
                    msg.what = MyFragmentRedPoint;
                    msg.obj = reslut;
                    mHandler.sendMessage(msg);
                } catch (RpcException e) {
                    e.printStackTrace();
                }

            }
        });


    }

    /**
     * Token request used by the new-user prize dialog. Unlike getOauthThirdToken1, the reply is
     * parsed with org.json and sent as ACTIVITY_FLAG. Any other exception, including a
     * JSONException from parsing, is caught and printed, so no message is sent and the points page
     * does not open.
     */
    private void getActivityOauthThirdToken(final String folderId) {
        ActivityApplication app = new ActivityHelper(this).getApp();
        MicroApplicationContext microAppContext = app.getMicroApplicationContext();
        TaskScheduleService taskService = microAppContext.findServiceByInterface(TaskScheduleService.class.getName());
        taskService.parallelExecute(new Runnable() {
            @Override
            public void run() {
                MicroApplicationContext microAppContext = LauncherApplicationAgent.getInstance().getMicroApplicationContext();
                RpcService rpcService = microAppContext.findServiceByInterface(RpcService.class.getName());
                NbsmtClient nbsmtClient = rpcService.getRpcProxy(NbsmtClient.class);
                RpcInvokeContext mRpcInvokeContext = rpcService.getRpcInvokeContext(nbsmtClient);
                mRpcInvokeContext.setTimeout(11000);
                BaseUtil.setNBPI_Token(mRpcInvokeContext, MainActivity.this);
                try {
                    GetThirdClientToken getThirdClientToken = new GetThirdClientToken();
                    getThirdClientToken.folderId = folderId;
                    ThirdclientGetthirdclienttokenJsonPostReq clientuser = new ThirdclientGetthirdclienttokenJsonPostReq();
                    clientuser._requestBody = getThirdClientToken;
                    String result = nbsmtClient.thirdclientGetthirdclienttokenJsonPost(clientuser);

                    Message msg = mHandler.obtainMessage();
                    org.json.JSONObject getthird_map = new org.json.JSONObject(result);
                    msg.what = ACTIVITY_FLAG;
                    msg.obj = getthird_map;
                    mHandler.sendMessage(msg);
                } catch (RpcException ex) {
                    int code = ex.getCode();
                    if (!ex.isClientError()) {
                        ex.getMsg();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });
    }


}
