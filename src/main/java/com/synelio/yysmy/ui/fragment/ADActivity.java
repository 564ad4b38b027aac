/*
 * Shows a full-screen splash advertisement that arrives as an ADModel in the launching Intent,
 * counts down its display time and then closes itself. onCreate reads the model and a restore
 * flag, and initView builds the views, starts the CountDownTimer and shows either a still image or
 * a GIF from the static ADCacheFile. Tapping the ad passes its id to advertClick, opens its target
 * in WebViewActivity or through MainActivity, and closes; tapping the countdown area closes only
 * after the fixed, unskippable part has passed. Every close path ends in dimissSelf, which
 * notifies MainActivity's listener unless restoring, clears the cache file and finishes. Two
 * background RPC helpers store parsed JSON results in fields and post a message code to mHandler,
 * which opens WebViewActivity or AuthorizationActivity or shows a toast.
 */
package com.synelio.yysmy.ui.fragment;

import android.app.FragmentTransaction;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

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
import com.bumptech.glide.Glide;
import com.synelio.yysmy.R;
import com.synelio.yysmy.rpc.model.ADModel;
import com.synelio.yysmy.rpc.model.GetThirdClientToken;
import com.synelio.yysmy.rpc.model.RegisterThirdClientUser;
import com.synelio.yysmy.rpc.request.ThirdclientGetthirdclienttokenJsonPostReq;
import com.synelio.yysmy.rpc.request.ThirdclientRegisterthirdclientuserJsonPostReq;
import com.synelio.yysmy.ui.activity.AuthorizationActivity;
import com.synelio.yysmy.ui.activity.MainActivity;
import com.synelio.yysmy.ui.activity.WebViewActivity;
import com.synelio.yysmy.ui.base.BaseNBPIActivity;
import com.synelio.yysmy.ui.listener.DioLogListener;
import com.synelio.yysmy.ui.widget.banner.BannerBean;
import com.synelio.yysmy.unionrpc.rpcinterface.NbsmtClient;
import com.synelio.yysmy.utils.BaseUtil;
import com.synelio.yysmy.utils.UserSp;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.io.File;
import java.io.IOException;

import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;

/**
 * Implements OnClickListener so that a single onClick, switching on view id, serves the still
 * image, the GIF and the countdown area.
 */
public class ADActivity extends BaseNBPIActivity implements View.OnClickListener {
    private ImageView mainAdImg;
    private RelativeLayout container;
    private GifImageView gifImageView;
    private TextView mainAdText;
    /**
     * Read from the "ADModel" extra in onCreate; initView uses it for the timer and for newsType
     * without a null check, so the launching Intent must carry it.
     */
    private ADModel adModel;
    private TextView adFlag;
    private EmptyFragment emptyFragment;
    private DisplayImageOptions options;
    /**
     * 缓存图片
     */
    public static File ADCacheFile = null;
    /**
     * Counts down adModel.getTotalTime() seconds in one-second ticks; the manual close paths
     * cancel it first so onFinish cannot run dimissSelf a second time.
     */
    private CountDownTimer timer;

    private UserSp sp;
    private LinearLayout home_ad_ll;
    /**
     * AdvertName, title, channel, folderId, AdvertId and url are copied into Intent extras by
     * mHandler; within this class only folderId is assigned, by thirdRegister1 and
     * getOauthThirdToken1, so the others keep their empty defaults unless set from outside.
     */
    public String AdvertName = "";
    public String title = "";
    public String channel = "";
    public String folderId = "";
    public String AdvertId = "";
    public String url = "";
    /**
     * True when the Intent carries the "isRestore" extra; dimissSelf then skips MainActivity's
     * dismiss callback.
     */
    private boolean isRestore = false;
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_home_ad);
        adModel = (ADModel) getIntent().getSerializableExtra("ADModel");
        isRestore = getIntent().getBooleanExtra("isRestore",false);
        sp = new UserSp(this);
        // Must come after adModel and sp are set, because initView and the timer it starts use
        // both.
        initView();
    }

    @Override
    public boolean isImmersionStatusBarTint() {
        return true;
    }

    private void initView() {
        emptyFragment = new EmptyFragment();
        FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction();
        fragmentTransaction.add(R.id.emptyFragmentContainer, emptyFragment);
        // commitAllowingStateLoss lets the transaction go through even if the activity's state has
        // already been saved, where commit would throw IllegalStateException.
        fragmentTransaction.commitAllowingStateLoss();
        mainAdImg = (ImageView) findViewById(R.id.home_ad_imageview);
        mainAdText = (TextView) findViewById(R.id.home_ad_text);
        home_ad_ll = (LinearLayout)findViewById(R.id.home_ad_ll);
        gifImageView = (GifImageView)findViewById(R.id.gifImageView);
        adFlag = (TextView) findViewById(R.id.adFlag);
        mainAdImg.setOnClickListener(this);
        home_ad_ll.setOnClickListener(this);
        gifImageView.setOnClickListener(this);
        // The label view is shown only for a non-empty advertLabel; otherwise it keeps its layout
        // visibility.
        if(adModel != null && !TextUtils.isEmpty(adModel.advertLabel)){
            adFlag.setVisibility(View.VISIBLE);
            adFlag.setText(adModel.advertLabel);
        }
        // Pushes the countdown area down by the status bar height so it is not drawn under the
        // bar; for example, a 16 px top margin with a 24 px bar becomes 40 px.
        if(statusBarHeight > 0) {
            RelativeLayout.LayoutParams ll = (RelativeLayout.LayoutParams) home_ad_ll.getLayoutParams();
            ll.topMargin = ll.topMargin + statusBarHeight;
            home_ad_ll.setLayoutParams(ll);
        }
        // The 1000L makes the duration a long millisecond count, so 5 seconds becomes 5000 ms;
        // onTick then fires about every 1000 ms.
        timer = new CountDownTimer(adModel.getTotalTime() * 1000L, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Whole seconds left are compared with totalTime minus fixedTime; with totalTime 5
                // and fixedTime 3 the threshold is 2, so 3 or more seconds left shows only the
                // count and blocks skipping, and 2 or fewer adds the skip text and sets canJump.
                long l = millisUntilFinished / 1000;
                if (l > adModel.getTotalTime() - adModel.fixedTime) {
                    mainAdText.setText(((millisUntilFinished / 1000) + "s"));
                    canJump = false;
                } else {
                    mainAdText.setText(((millisUntilFinished / 1000) + "s 跳过"));
                    canJump = true;
                }
            }

            @Override
            public void onFinish() {
                // Clears the UserSp open-city flag before closing, as the skip path does too.
                sp.setIsOpenCity(false);
                // dimissSelf reaches MainActivity.instance, so any exception from it is caught
                // here, inside the timer callback, and only printed.
                try {
                    dimissSelf();
                }catch (Exception e){
                    e.printStackTrace();
                }
            }

        }.start();
        // newsType 1 is a still image: the cached file is decoded if present, otherwise Glide
        // loads imgUrl. Any other value is treated as a GIF read only from ADCacheFile, and an
        // IOException leaves the GIF view empty.
        if (adModel.newsType == 1) {
            gifImageView.setVisibility(View.GONE);
            mainAdImg.setVisibility(View.VISIBLE);
            if (ADCacheFile != null) {
                mainAdImg.setImageBitmap(BitmapFactory.decodeFile(ADCacheFile.getAbsolutePath()));
            } else {
                Glide.with(this).load(adModel.imgUrl).dontAnimate().into(mainAdImg);
            }
        } else {
            try {
                gifImageView.setVisibility(View.VISIBLE);
                mainAdImg.setVisibility(View.GONE);
                GifDrawable gifFromFile = new GifDrawable(ADCacheFile);
                gifImageView.setImageDrawable(gifFromFile);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Shared close path for timeout, skip, ad tap and onStop: notifies MainActivity unless
     * restoring, drops the static cache file so a later ad cannot reuse it, then finishes with a
     * custom exit animation.
     */
    private void dimissSelf(){
        if(!isRestore) {
            MainActivity.instance.adListener.onDismiss();
        }
        ADCacheFile = null;
        finish();
        // overridePendingTransition takes effect only when called right after finish(), which is
        // why it follows it directly.
        overridePendingTransition(R.anim.activity_stay,R.anim.activity_quickclose);
        try {
            // The 1500 ms delay keeps the GIF attached while the exit animation runs; after that
            // the drawable is detached and then recycled to release its native frame memory, and
            // the isRecycled check stops a second recycle.
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if(gifImageView != null && gifImageView.getDrawable() != null){
                        GifDrawable gifDrawable = (GifDrawable) gifImageView.getDrawable();
                        if(gifDrawable != null && !gifDrawable.isRecycled()){
                            gifImageView.setImageDrawable(null);
                            gifDrawable.recycle();
                        }
                    }
                }
            },1500);
        }catch (Exception e){
            e.printStackTrace();
        }
    }


    /**
     * Type of MainActivity's adListener; dimissSelf calls onDismiss on every close that is not a
     * restore.
     */
    public interface ADListener {
        void onDismiss();
    }

    @Override
    public void onClick(View v) {
        // Both ad views lead to the same click handling; the countdown area acts as the skip
        // button.
        switch (v.getId()) {
            case R.id.home_ad_imageview:
                onADImageClicked();
                break;
            case R.id.gifImageView:
                onADImageClicked();
                break;
            case R.id.home_ad_ll:
                    // Taps before the fixed time has passed are ignored because canJump is still
                    // false.
                    if (canJump) {
                        sp.setIsOpenCity(false);
                        if(timer != null){
                            timer.cancel();
                        }
                        dimissSelf();
                    }
                    break;
        }
    }

    /**
     * Does nothing when adModel is null. Otherwise it stops the timer, passes the ad id to
     * advertClick when one is present, opens the ad target and closes.
     */
    public void onADImageClicked() {
        if (adModel != null) {
            if (timer != null) {
                timer.cancel();
            }
            if(!TextUtils.isEmpty(adModel.id)){
                advertClick(this,adModel.id,null,0);
            }
            // For type 1, linkUrl is a web address opened in WebViewActivity with channel "B". For
            // any other type, linkUrl holds JSON parsed into a BannerBean for MainActivity; a
            // parse failure is only printed, and the ad still closes.
            if(adModel.type == 1){
                Intent intent = new Intent(this,WebViewActivity.class);
                intent.putExtra("advertname",adModel.title);
                intent.putExtra("title",adModel.title);
                intent.putExtra("url",adModel.linkUrl);
                intent.putExtra("channel","B");
                startActivity(intent);
            }else{
                try {
                    BannerBean bannerBean = JSONObject.parseObject(adModel.linkUrl,BannerBean.class);
                    MainActivity.instance.openADContent(bannerBean);
                }
                catch (Exception e){
                    e.printStackTrace();
                }
            }
            dimissSelf();
        }
    }

    /**
     * Built with the no-argument Handler on the thread that creates the activity, so handleMessage
     * runs there. It reads results from the regisythird_map and getthird_map fields, not from
     * msg.obj.
     */
    Handler mHandler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // Result of thirdRegister1. On success with type "third", folderUrl from the
                // response opens in WebViewActivity; on failure the server message is shown. A
                // success with any other type only hides the dialog.
                case REGISTTHIRD_MAP:
                    cancelLoadingDialog();
                    if (regisythird_map.getBoolean("success")) {
                        if (regisythird_map.getString("type") != null && "third".equals(regisythird_map.getString("type"))) {
                            String url = regisythird_map.getString("folderUrl");
                            Intent intent = new Intent(ADActivity.this, WebViewActivity.class);
                            intent.putExtra("title", title);
                            intent.putExtra("url", url);
                            intent.putExtra("channel", channel);
                            intent.putExtra("advertname", AdvertName);
                            // Channel "A" sends folderId as the id extra; any other channel,
                            // including the empty default, sends AdvertId.
                            if ("A".equals(channel)) {
                                intent.putExtra("id", folderId);
                            } else {
                                intent.putExtra("id", AdvertId);
                            }
                            startActivity(intent);

                        }
                    } else {
                        Toast.makeText(ADActivity.this, regisythird_map.getString("message"), Toast.LENGTH_SHORT).show();
                    }
                    break;
                // Result of getOauthThirdToken1. It is checked in this order: success, then an
                // "isNeed" key, then an "isExist" key, then a failure toast. Every branch hides
                // the loading dialog shown before the call.
                case GETTHIRD_MAP:
                    if (getthird_map.size() > 0 && getthird_map.getBoolean("success")) {
                        cancelLoadingDialog();
                        // For type "oauth" with flag "A", a dialog shows licenseUrl first, and
                        // folderUrl opens only after it is confirmed. With any other flag,
                        // folderUrl opens at once.
                        if (getthird_map.getString("type") != null && "oauth".equals(getthird_map.getString("type"))) {
                            if (getthird_map.getString("flag") != null && "A".equals(getthird_map.getString("flag"))) {
                                String folderUrl = getthird_map.getString("folderUrl");
                                String licenseUrl = getthird_map.getString("licenseUrl");
                                showWebViewDialog(new DioLogListener() {
                                    @Override
                                    public void doSomething() {
                                        Intent intent = new Intent(ADActivity.this, WebViewActivity.class);
                                        intent.putExtra("advertname", AdvertName);
                                        intent.putExtra("title", title);
                                        intent.putExtra("url", folderUrl);
                                        intent.putExtra("channel", channel);
                                        intent.putExtra("id", folderId);
                                        startActivity(intent);
                                    }
                                }, licenseUrl);
                            } else {
                                String folderUrl = getthird_map.getString("folderUrl");
                                Intent intent = new Intent(ADActivity.this, WebViewActivity.class);
                                intent.putExtra("title", title);
                                intent.putExtra("url", folderUrl);
                                intent.putExtra("channel", channel);
                                intent.putExtra("advertname", AdvertName);
                                if ("A".equals(channel)) {
                                    intent.putExtra("id", folderId);
                                } else {
                                    intent.putExtra("id", AdvertId);
                                }
                                startActivity(intent);
                            }
                        } else if (getthird_map.getString("type") != null && "third".equals(getthird_map.getString("type"))) {
                            String folderUrl = getthird_map.getString("folderUrl");
                            Intent intent = new Intent(ADActivity.this, WebViewActivity.class);
                            intent.putExtra("title", title);
                            intent.putExtra("url", folderUrl);
                            intent.putExtra("channel", channel);
                            intent.putExtra("advertname", AdvertName);
                            if ("A".equals(channel)) {
                                intent.putExtra("id", folderId);
                            } else {
                                intent.putExtra("id", AdvertId);
                            }
                            startActivity(intent);
                        } else {
                            Toast.makeText(ADActivity.this, getthird_map.getString("message"), Toast.LENGTH_SHORT).show();
                        }
                    } else if (getthird_map.getString("isNeed") != null) {
                        cancelLoadingDialog();
                        Intent intent = new Intent(ADActivity.this, WebViewActivity.class);
                        intent.putExtra("title", title);
                        intent.putExtra("url", url);
                        intent.putExtra("channel", channel);
                        intent.putExtra("advertname", AdvertName);
                        if ("A".equals(channel)) {
                            intent.putExtra("id", folderId);
                        } else {
                            intent.putExtra("id", AdvertId);
                        }
                        startActivity(intent);
                    } else if (getthird_map.getString("isExist") != null) {
                        cancelLoadingDialog();
                        // Appending "" turns a missing value into the text "null", so the null
                        // check always passes and only the equals test decides. The later
                        // "AdvertName" put replaces the earlier one, so the response's advertName
                        // is the value that is delivered.
                        if ((getthird_map.getString("flag")+"") != null && "A".equals(getthird_map.getString("flag")+"")) {//跳烽火台授权页面
                            Intent intent = new Intent(ADActivity.this, AuthorizationActivity.class);
                            intent.putExtra("folderId", folderId);
                            intent.putExtra("title", title);
                            intent.putExtra("channel", channel);
                            intent.putExtra("AdvertId", AdvertId);
                            intent.putExtra("AdvertName", AdvertName);
                            intent.putExtra("license", getthird_map.getString("license")+"");
                            intent.putExtra("advertContent",getthird_map.getString("advertContent")+"");
                            intent.putExtra("AdvertName",getthird_map.getString("advertName")+"");
                            intent.putExtra("clientOwner",getthird_map.get("clientOwner")+"");
                            startActivity(intent);
                        } else {
                            // Without flag "A", the user is registered for folderId, and that
                            // result returns as REGISTTHIRD_MAP.
                            thirdRegister1(folderId);
                        }
                    } else {
                        cancelLoadingDialog();
                        Toast.makeText(ADActivity.this, getthird_map.getString("message"), Toast.LENGTH_SHORT).show();
                    }
                    break;
            }
        }
    };
    /**
     * Written on the worker thread just before the matching message is posted, then read in
     * handleMessage.
     */
    private JSONObject regisythird_map;
    private JSONObject getthird_map;
    public static final int GETTHIRD_MAP = 65554;
    public static final int REGISTTHIRD_MAP = 65555;
    /**
     * Stays false until onTick finds that the remaining time is within totalTime minus fixedTime.
     */
    private boolean canJump = false;


    /**
     * 注册烽火台数据
     *
     * @param folderId
     */
    private void thirdRegister1(String folderId) {
        // Stores folderId for the handler's Intent extras, then runs the registration call on
        // TaskScheduleService's parallel executor so the blocking RPC stays off the calling
        // thread.
        this.folderId = folderId;
        com.alipay.mobile.framework.app.ActivityApplication app = new com.alipay.mobile.framework.app.ui.ActivityHelper(this).getApp();
        MicroApplicationContext microAppContext = app.getMicroApplicationContext();
        TaskScheduleService taskService = (TaskScheduleService) microAppContext.findServiceByInterface(TaskScheduleService.class.getName());
        taskService.parallelExecute(new Runnable() {
            @Override
            public void run() {
                String result = "";
                //获取本地服务对象
                MicroApplicationContext microAppContext = LauncherApplicationAgent.getInstance().getMicroApplicationContext();
                //获取RpcService服务对象
                RpcService rpcService = (RpcService) microAppContext.findServiceByInterface(RpcService.class
                        .getName());
                //获取RpcProxy对象
                NbsmtClient nbsmtClient = rpcService.getRpcProxy(NbsmtClient.class);
                //获取上下文
                RpcInvokeContext mRpcInvokeContext = rpcService.getRpcInvokeContext(nbsmtClient);
                //设置超时时间
                mRpcInvokeContext.setTimeout(11000);
                //拿到参数后，可以设置到请求头中
                BaseUtil.setNBPI_Token(mRpcInvokeContext, ADActivity.this);
                try {
                    //设置参数参数1
                    RegisterThirdClientUser getThirdClientToken = new RegisterThirdClientUser();
                    //设置参数参数2
                    getThirdClientToken.folderId = folderId;
                    //设置请求的参数
                    ThirdclientRegisterthirdclientuserJsonPostReq registerthirdtoken = new ThirdclientRegisterthirdclientuserJsonPostReq();
                    registerthirdtoken._requestBody = getThirdClientToken;
                    //向服务端请求
                    result = nbsmtClient.thirdclientRegisterthirdclientuserJsonPost(registerthirdtoken);

                    Message msg = new Message();

                    // The field is assigned before sendMessage so that handleMessage finds the
                    // parsed result there. On RpcException nothing is posted, and the catch only
                    // reads the code and message.
                    regisythird_map = JSON.parseObject(result);
                    msg.what = REGISTTHIRD_MAP;
                    msg.obj = regisythird_map;
                    mHandler.sendMessage(msg);
                    Log.i("TAG", "result: " + result);
                } catch (RpcException ex) {
                    ex.getCode();
                    if (ex.isClientError()) {

                    } else {
                        String msg = ex.getMsg();
                    }
                }
            }
        });


    }

    /**
     * Runs whenever the activity leaves the foreground, for example on Home. If it is not already
     * finishing, the timer stops and the ad closes instead of showing again. A normal close calls
     * finish() first, so isFinishing blocks a second dimissSelf.
     */
    @Override
    protected void onStop() {
        super.onStop();
        if(this != null){
            try {
                if (!this.isFinishing() && !this.isDestroyed()) {
                    if (timer != null) {
                        timer.cancel();
                    }
                    dimissSelf();
                }
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }

    /**
     * Shows a loading dialog, stores folderId, then requests a third-party client token on the
     * parallel executor. This follows the same steps as thirdRegister1, but with the token
     * endpoint, and the parsed result is posted as GETTHIRD_MAP.
     */
    private void getOauthThirdToken1(String folderId) {
        showLoadingDialog("请稍后...");
        this.folderId = folderId;
        com.alipay.mobile.framework.app.ActivityApplication app = new com.alipay.mobile.framework.app.ui.ActivityHelper(this).getApp();
        MicroApplicationContext microAppContext = app.getMicroApplicationContext();
        TaskScheduleService taskService = (TaskScheduleService) microAppContext.findServiceByInterface(TaskScheduleService.class.getName());
        taskService.parallelExecute(new Runnable() {
            @Override
            public void run() {
                String result = "";
                //获取本地服务对象
                MicroApplicationContext microAppContext = LauncherApplicationAgent.getInstance().getMicroApplicationContext();
                //获取RpcService服务对象
                RpcService rpcService = (RpcService) microAppContext.findServiceByInterface(RpcService.class
                        .getName());
                //获取RpcProxy对象
                NbsmtClient nbsmtClient = rpcService.getRpcProxy(NbsmtClient.class);
                //获取上下文
                RpcInvokeContext mRpcInvokeContext = rpcService.getRpcInvokeContext(nbsmtClient);
                //设置超时时间
                mRpcInvokeContext.setTimeout(11000);
                //拿到参数后，可以设置到请求头中
                BaseUtil.setNBPI_Token(mRpcInvokeContext, ADActivity.this);
                try {
                    //设置参数参数1
                    GetThirdClientToken getThirdClientToken = new GetThirdClientToken();
                    //设置参数参数2
                    getThirdClientToken.folderId = folderId;
                    //设置请求的参数
                    ThirdclientGetthirdclienttokenJsonPostReq clientuser = new ThirdclientGetthirdclienttokenJsonPostReq();
                    clientuser._requestBody = getThirdClientToken;
                    //向服务端请求
                    result = nbsmtClient.thirdclientGetthirdclienttokenJsonPost(clientuser);

                    Message msg = new Message();

                    // Assigned before the message is sent for the same reason as in
                    // thirdRegister1; on RpcException no message is posted to mHandler.
                    getthird_map = JSON.parseObject(result);
                    msg.what = GETTHIRD_MAP;
                    msg.obj = getthird_map;
                    mHandler.sendMessage(msg);
                    Log.i("TAG", "result: " + result);
                } catch (RpcException ex) {
                    ex.getCode();
                    if (ex.isClientError()) {

                    } else {
                        String msg = ex.getMsg();
                    }
                }
            }
        });
    }
}
