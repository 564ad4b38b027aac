/*
 * Base activity that other screens extend: it styles the status bar, reports soft-keyboard
 * changes, sends lifecycle events to MobclickAgent, and fetches network data when the app comes
 * back to the foreground. onStop records when the app went to the background. The next onResume
 * then fetches the global config, and after more than 30 minutes away it also re-runs the ad
 * query. Both network calls are synchronous RPCs run on a TaskScheduleService worker thread. The
 * ad result comes back to the main thread through mHandler, which sets adModel and calls
 * cacheADPage. That method downloads the image with Glide and opens ADActivity.
 */
package com.synelio.yysmy.ui.base;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.alibaba.fastjson.JSONArray;
import com.alipay.mobile.common.rpc.RpcException;
import com.alipay.mobile.common.rpc.RpcInvokeContext;
import com.alipay.mobile.framework.LauncherApplicationAgent;
import com.alipay.mobile.framework.MicroApplicationContext;
import com.alipay.mobile.framework.app.ActivityApplication;
import com.alipay.mobile.framework.app.ui.ActivityHelper;
import com.alipay.mobile.framework.service.common.RpcService;
import com.alipay.mobile.framework.service.common.TaskScheduleService;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.synelio.yysmy.R;
import com.synelio.yysmy.rpc.model.ADModel;
import com.synelio.yysmy.rpc.model.startPage;
import com.synelio.yysmy.rpc.request.ApiStartpageJsonPostReq;
import com.synelio.yysmy.ui.fragment.ADActivity;
import com.synelio.repository.base.utils.ScreenUtil;
import com.synelio.yysmy.unionrpc.rpcinterface.NbsmtClient;
import com.synelio.repository.base.utils.AppStatusUtil;
import com.synelio.yysmy.utils.BaseUtil;
import com.synelio.yysmy.utils.SoftHideKeyBoardUtils;
import com.synelio.repository.base.page.manager.SystemBarTintManager;
import com.synelio.yysmy.utils.UserSp;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONObject;

/**
 * 公共部分Activity
 */
public class NBPIAppCompatActivity extends AppCompatActivity {

    /**
     * First entry of the most recent successful ad query, set in mHandler; cacheADPage reads it
     * and passes it to ADActivity as the "ADModel" extra.
     */
    private ADModel adModel;
    /**
     * Assigned at the start of onCreate; it is 0 before that, so it must not be read earlier.
     */
    public int headBackgroundGrayColor;
    protected SoftHideKeyBoardUtils softHideKeyBoardUtils;
    /**
     * Last height reported by onSoftkeyboardVisible, kept so the hidden event can still report how
     * tall the keyboard was.
     */
    private int softkeyboardHeight = 0;//保存键盘的高度
    /**
     * Only wired up when detecteSoftKeyboardHeight passes it to SoftHideKeyBoardUtils; until then
     * onSoftkeyboardChange is never called.
     */
    private SoftHideKeyBoardUtils.SoftkeyboardChangeListener softkeyboardChangeListener = new SoftHideKeyBoardUtils.SoftkeyboardChangeListener() {
        @Override
        public void onSoftkeyboardVisible(View focusView, int softkeyboardHeight) {
            NBPIAppCompatActivity.this.softkeyboardHeight = softkeyboardHeight;
            onSoftkeyboardChange(true, focusView, softkeyboardHeight);
        }

        @Override
        public void onSoftkeyboardHidden() {
            // The stored height is passed to the hook first and only then reset to 0; reversing
            // the order would report 0 on every hide.
            onSoftkeyboardChange(false, null, NBPIAppCompatActivity.this.softkeyboardHeight);
            NBPIAppCompatActivity.this.softkeyboardHeight = 0;
        }
    };

    /**
     * Empty hook for subclasses. On a hide, focusView is null and the height is the one from the
     * last show.
     */
    protected void onSoftkeyboardChange(boolean SoftkeyboardVisible, View focusView, int softkeyboardHeight) {

    }

    public void showSoftKeyboard(final EditText editText) {
        // A new Timer is created on each call, and its single task fires once after 900 ms.
        final Timer timer = new Timer();
        timer.schedule(new TimerTask() {

            @Override
            public void run() {
                InputMethodManager inputManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                if (inputManager != null)
                    inputManager.showSoftInput(editText, 0);
                // Cancelling from inside the task ends this Timer's background thread after its
                // one run.
                timer.cancel();

            }

        }, 900);
    }

    public void hiddenSoftKeyboard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        if (imm != null) {
            // Uses the decor view's window token, so the caller does not need to know which view
            // has focus.
            imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
        }
    }

    public void detecteSoftKeyboardHeight() {
        // Creates a new helper on each call; onDestroy removes its layout listener, but only for
        // the helper held last.
        softHideKeyBoardUtils = new SoftHideKeyBoardUtils();
        softHideKeyBoardUtils.assistActivity(this, softkeyboardChangeListener);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        headBackgroundGrayColor=Color.parseColor("#757575");
        // fixOrientation is only applied when the check returns false, and it runs before
        // super.onCreate.
        boolean isEnableFixedScreenOrientation = AppStatusUtil.isEnableFixedScreenOrientation(this);
        if (!isEnableFixedScreenOrientation) {
            AppStatusUtil.fixOrientation(this);
        }
        super.onCreate(savedInstanceState);
        // isImmersionStatusBarTint is false here, so only subclasses that override it take the
        // translucent branch, and only on KitKat or later.
        if (!isImmersionStatusBarTint()) {
            AppStatusUtil.modifyStatusbarColor(this, headBackgroundGrayColor);
        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                setTranslucentStatus(true);
                // This is the only place in this class that sets statusBarHeight, so without the
                // translucent branch it stays -1.
                setUpStatusBar();
                SystemBarTintManager mTintManager = new SystemBarTintManager(this);
                mTintManager.setStatusBarTintEnabled(true);
                mTintManager.setStatusBarTintColor(Color.TRANSPARENT);
            }
        }
    }


    /**
     * Sets the view's height (not its padding) to the status bar height. The view's layout params
     * must be LinearLayout.LayoutParams; any other type throws a ClassCastException, which is
     * caught and printed. Nothing changes while statusBarHeight is still -1.
     */
    public void modifyHeadPaddingTop(View view, int statusbarColor) {
        try {
            int statusBarHeight = getStatusBarHeight();
            if (statusBarHeight > 0) {
                LinearLayout.LayoutParams ll = (LinearLayout.LayoutParams) view.getLayoutParams();
                ll.height = statusBarHeight;
                view.setLayoutParams(ll);
                // Only -1 applies the gray background; any other value leaves the view's
                // background as it is.
                if (statusbarColor == -1) {
                    view.setBackgroundColor(headBackgroundGrayColor);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * -1 means not measured; setUpStatusBar replaces it with the height from ScreenUtil.
     */
    public int statusBarHeight = -1;

    public void setUpStatusBar() {
        statusBarHeight = ScreenUtil.getStatusBarHeight(this);
    }

    public int getStatusBarHeight() {
        return statusBarHeight;
    }

    @TargetApi(Build.VERSION_CODES.KITKAT)
    public void setTranslucentStatus(boolean on) {
        Window win = getWindow();
        WindowManager.LayoutParams winParams = win.getAttributes();
        final int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
        if (on) {
            // Sets or clears only the translucent-status bit and keeps the window's other flags.
            winParams.flags |= bits;
        } else {
            winParams.flags &= ~bits;
        }
        win.setAttributes(winParams);
    }

    public boolean isImmersionStatusBarTint() {
        return false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        try {
            // The static flag is false only after an onStop found the app in the background, so
            // the global config is fetched once per return to the foreground, not on every resume.
            boolean isAppForeGround = AppStatusUtil.isAppForeground;
            if (!isAppForeGround) {
                getGlobalConfig();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        AppStatusUtil.isAppForeground = true;

        // Example: stopped at time T and resumed at T + 31 minutes gives 1,860,000 ms, which is
        // more than 30 * 60 * 1000 = 1,800,000, so the ad is queried again.
        if (enterBackgroundTime != -1 && System.currentTimeMillis() - enterBackgroundTime > 30 * 60 * 1000) {
            showADAgain();
        }
        // Reset on every resume so that the same background period cannot trigger the ad twice.
        enterBackgroundTime = -1;
    }

    /**
     * -1 means no background period is pending. It is per instance, so only the activity that was
     * stopped when the app went to the background compares the elapsed time.
     */
    public long enterBackgroundTime = -1;

    /**
     * 触发广告页面 show
     */
    public void showADAgain(){
        queryADData(this);
    }

    /**
     * 开启广告页面
     */
    public void cacheADPage() {
        // Nothing happens without a model or with an empty image URL.
        if (adModel != null && !TextUtils.isEmpty(adModel.imgUrl)) {
            Glide.with(NBPIAppCompatActivity.this).load(adModel.imgUrl).downloadOnly(new SimpleTarget<File>() {
                @Override
                public void onLoadFailed(Exception e, Drawable errorDrawable) {
                    super.onLoadFailed(e, errorDrawable);
                }

                @Override
                public void onResourceReady(File resource, GlideAnimation<? super File> glideAnimation) {
                    // The downloaded file goes into a static field on ADActivity, so that activity
                    // reads the image from here rather than from the intent. If the download
                    // fails, no activity is started.
                    ADActivity.ADCacheFile = resource;
                    Intent intent = new Intent(NBPIAppCompatActivity.this, ADActivity.class);
                    intent.putExtra("ADModel", adModel);
                    // true tells ADActivity it is being shown on a return to the foreground.
                    intent.putExtra("isRestore", true);/*是否恢复到前台*/
                    startActivity(intent);
                    overridePendingTransition(R.anim.activity_quickenter, R.anim.activity_stay);
                }
            });
        }
    }


    /**
     * The RPC runs on a worker thread; the result is always sent to mHandler, because the UI work
     * has to happen on the main thread.
     */
    private void queryADData(final Activity activity){
        ActivityHelper activityHelper = new ActivityHelper(activity);
        ActivityApplication app = activityHelper.getApp();
        MicroApplicationContext microAppContext = app.getMicroApplicationContext();
        //start a task
        TaskScheduleService taskService = (TaskScheduleService) microAppContext.findServiceByInterface(TaskScheduleService.class.getName());
        taskService.parallelExecute(new Runnable() {
            @Override
            public void run() {
                //通过网关接口，同步接口
                MicroApplicationContext microAppContext = LauncherApplicationAgent.getInstance().getMicroApplicationContext();
                RpcService rpcService = microAppContext.findServiceByInterface(RpcService.class.getName());
                NbsmtClient nbsmtClient = rpcService.getRpcProxy(NbsmtClient.class);
                RpcInvokeContext mRpcInvokeContext = rpcService.getRpcInvokeContext(nbsmtClient);
                // 5-second timeout; a timeout ends up in the catch below like any other failure.
                mRpcInvokeContext.setTimeout(5000L);
                BaseUtil.setNBPI_Token(mRpcInvokeContext, activity);
                try {
                    startPage startPage = new startPage();
                    // Request type "1" is sent as-is in the request body.
                    startPage.type = "1";
                    ApiStartpageJsonPostReq apiStartpageJsonPostReq = new ApiStartpageJsonPostReq();
                    apiStartpageJsonPostReq._requestBody = startPage;
                    String result = nbsmtClient.apiStartpageJsonPost(apiStartpageJsonPostReq);
                    Message message = mHandler.obtainMessage();
                    message.what = ADFALG;
                    message.obj = result;
                    mHandler.sendMessage(message);
                } catch (Exception e) {
                    e.printStackTrace();
                    // On failure an empty string is posted, and mHandler ignores empty results, so
                    // no ad is shown.
                    Message message = mHandler.obtainMessage();
                    message.what = ADFALG;
                    message.obj = "";
                    mHandler.sendMessage(message);
                }
            }
        });
    }

    private final int ADFALG = 65559;
    /**
     * The no-argument Handler binds to the looper of the thread that builds the activity, so
     * handleMessage runs on the main thread.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case ADFALG:
                    try {
                        if (msg != null && msg.obj != null) {
                            String result = (String) msg.obj;
                            if (!TextUtils.isEmpty(result)) {
                                JSONObject resultJSON = new JSONObject(result);
                                // The list is only parsed when "success" is true; a missing key
                                // counts as false.
                                if (resultJSON.optBoolean("success", false)) {
                                    List<ADModel> adModels = JSONArray.parseArray(resultJSON.optString("result"), ADModel.class);
                                    if (adModels != null && adModels.size() > 0) {
                                        // Only the first ad is used; an empty or null list leaves
                                        // the previous adModel unchanged.
                                        adModel = adModels.get(0);
                                        cacheADPage();
                                    }
                                }
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
            }
        }
    };


    @Override
    protected void onStop() {
        super.onStop();
        // The flag and timestamp are only set when the whole app is in the background, not when
        // another of its screens covers this one.
        if (!AppStatusUtil.isAppForeground(this)) {
            AppStatusUtil.isAppForeground = false;
            enterBackgroundTime = System.currentTimeMillis();

        }
    }

    /**
     * get global message by network
     */
    protected void getGlobalConfig() {
        // Synchronous RPC with an 11-second timeout on a worker thread. Fields missing from the
        // result keep their previously stored values in UserSp.
        ActivityHelper activityHelper = new ActivityHelper(NBPIAppCompatActivity.this);
        ActivityApplication app = activityHelper.getApp();
        MicroApplicationContext microAppContext = app.getMicroApplicationContext();
        //start a task
        TaskScheduleService taskService = (TaskScheduleService) microAppContext.findServiceByInterface(TaskScheduleService.class.getName());
        taskService.parallelExecute(new Runnable() {
            @Override
            public void run() {
                //通过网关接口，同步接口
                MicroApplicationContext microAppContext = LauncherApplicationAgent.getInstance().getMicroApplicationContext();
                RpcService rpcService = microAppContext.findServiceByInterface(RpcService.class.getName());
                NbsmtClient nbsmtClient = rpcService.getRpcProxy(NbsmtClient.class);
                RpcInvokeContext mRpcInvokeContext = rpcService.getRpcInvokeContext(nbsmtClient);
                mRpcInvokeContext.setTimeout(11000L);
                BaseUtil.setNBPI_Token(mRpcInvokeContext, NBPIAppCompatActivity.this);
                try {
                    String returnData = nbsmtClient.apiGlobalconfigJsonPost();
                    try {
                        if (!TextUtils.isEmpty(returnData)) {
                            JSONObject returnDataJSON = new JSONObject(returnData);
                            if (returnDataJSON != null && returnDataJSON.has("result")) {
                                JSONObject resultSON = returnDataJSON.optJSONObject("result");
                                if (resultSON != null) {
                                    UserSp sp = new UserSp(NBPIAppCompatActivity.this);
                                    if (resultSON.has("qrCode")) {
                                        // getInt on a value that is not a number throws
                                        // JSONException, which the inner catch prints, and
                                        // payStatus is then skipped.
                                        sp.setJtykCode(resultSON.getInt("qrCode") + "");
                                    }
                                    if (resultSON.has("payStatus")) {
                                        sp.setIsZhiFuBaoRefundEnable(resultSON.getBoolean("payStatus"));
                                    }
                                }
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } catch (RpcException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pairs with MobclickAgent.onResume in onResume.
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The helper is non-null only if detecteSoftKeyboardHeight was called.
        if (softHideKeyBoardUtils != null) {
            softHideKeyBoardUtils.removeViewTreeGlobalLayoutListener();
        }
    }

    /**
     * Returns null if the package lookup throws NameNotFoundException.
     */
    public String getVersionName() {
        String versionName = null;
        try {
            // 获取packagemanager的实例
            PackageManager packageManager = getPackageManager();
            // getPackageName()是当前类的包名，0代表是获取版本信息
            PackageInfo packInfo = packageManager.getPackageInfo(getPackageName(), 0);
            versionName = packInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionName;
    }

}
