/*
 * Launch screen that decides where the user goes after the app starts. onCreate reads the
 * workspace metadata and the service URL and closes itself if it is not the task root. It then
 * opens the privacy-policy grant screen after 600 ms on first use, fetches an "openApp" banner
 * over async RPC when the policy is granted, or goes straight to the main page. The RPC result
 * comes back to the main-looper handler under code 99, and the first banner's picture is
 * downloaded through Glide before MainActivity starts with that banner attached. Every path except
 * the first-use delay ends in startTargetActivity, which also finishes this activity.
 */
package com.synelio.yysmy.core.businessmodules.basebusiness.mpaasmocklauncher;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.Window;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.synelio.repository.base.utils.MessageNullVerifyUtil;
import com.synelio.repository.base.utils.MetaDataUtil;
import com.synelio.yysmy.R;
import com.synelio.yysmy.core.businessmodules.basebusiness.constants.NBSmtConstants;
import com.synelio.yysmy.core.businessmodules.basebusiness.entity.BannerInfoBean;
import com.synelio.yysmy.core.businessmodules.basebusiness.infostore.AppSpecializedInfoStoreManager;
import com.synelio.yysmy.core.businessmodules.basebusiness.init.MoreSDKInit;
import com.synelio.yysmy.core.businessmodules.basebusiness.init.OneKeyInit;
import com.synelio.yysmy.core.businessmodules.basebusiness.init.UMInit;
import com.synelio.yysmy.ui.activity.MainActivity;
import com.synelio.yysmy.core.businessmodules.basebusiness.ui.activity.userpolicy.RequestUserPrivacyPolicyGrantActivity;
import com.synelio.yysmy.core.unionrpc.rpcrequestmanager.NetworkRequestManager;
import com.synelio.yysmy.core.unionrpc.rpcrequestmodel.parammodel.postparma.RequestBannerType;
import com.synelio.yysmy.core.unionrpc.rpcresultprocess.RPCResultHelper;
import com.synelio.yysmy.ui.base.NbsmtConst;
import com.umeng.commonsdk.UMConfigure;

import java.io.File;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class MyLauncherActivity extends Activity {
    /**
     * Passed to the RPC call in checkAppOpenAD and matched again in the handler's switch, so both
     * places must use the same value.
     */
    private final int REQUESTAD = 99;
    /**
     * Runs on the main looper, so starting activities from here is done on the UI thread.
     */
    private Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            try {
                switch (msg.what) {
                    case REQUESTAD:
                        if (MessageNullVerifyUtil.isEffectiveMessage(msg)) {
                            JSONObject contentJSON = (JSONObject) msg.obj;
                            if (RPCResultHelper.isSuccess(contentJSON)) {
                                JSONArray dataJSONArray = RPCResultHelper.getRPCResultDataJSON(contentJSON, JSONArray.class);
                                List<BannerInfoBean> bannerInfoBeanList = JSON.parseObject(dataJSONArray.toString(), new TypeReference<List<BannerInfoBean>>() {
                                });
                                // Only the first banner is used; an empty list makes get(0) throw,
                                // and the catch block below then opens the main page without an
                                // ad.
                                BannerInfoBean bannerInfoBean = bannerInfoBeanList.get(0);
                                downloadAppOpenADResource(bannerInfoBean);
                            } else {
                                startTargetActivity(MainActivity.class, null);
                            }
                        }
                        break;
                    // A second message code that also leads to the main page without a banner.
                    case -9999:
                        startTargetActivity(MainActivity.class, null);
                        break;
                }
            } catch (Exception e) {
                // 兜底：出现异常时仍然启动主页面
                e.printStackTrace();
                startTargetActivity(MainActivity.class, null);
            }
        }
    };

    /**
     * Downloads only the file and not a decoded image. A failed load falls back to the main page
     * without a banner. On success the file goes into the static NBSmtConstants.APPOPENADCACHEFILE
     * and the banner is passed along to MainActivity.
     */
    private void downloadAppOpenADResource(BannerInfoBean bannerInfoBean) {
        Glide.with(this).load(bannerInfoBean.picUrl).downloadOnly(new SimpleTarget<File>() {
            @Override
            public void onLoadFailed(Exception e, Drawable errorDrawable) {
                super.onLoadFailed(e, errorDrawable);
                startTargetActivity(MainActivity.class, null);
            }

            @Override
            public void onResourceReady(File resource, GlideAnimation<? super File> glideAnimation) {
                NBSmtConstants.APPOPENADCACHEFILE = resource;
                startTargetActivity(MainActivity.class, bannerInfoBean);
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Portrait is forced on every API level except 26, and it is requested before
        // super.onCreate.
        if (Build.VERSION.SDK_INT != Build.VERSION_CODES.O) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);//强制竖屏
        }
        super.onCreate(savedInstanceState);

        setContentView(R.layout.init);

        // This runs before the task-root check, so environment info and the service URL are set
        // even when the activity then finishes at once.
        String workSpaceId = MetaDataUtil.getMetaData(this, "workspaceId");
        NbsmtConst.initEnvironmentInfo(workSpaceId);
        // 服务地址为设置项 web.service.url（本机运行时指向后端替代服务）
        NbsmtConst.CURRENT_MOBILE_REMOTE_SERVICE_URL = MetaDataUtil.getSetting(this, "web.service.url");

        //判断是否是task的根堆栈，若不是则关闭界面
        if (!isTaskRoot()) {
            finish();
            return;
        }
        applyStatusBarTranslucency(this);
        // Set on every real launch that passes the task-root check.
        AppSpecializedInfoStoreManager.setCanInvokeCityUnionDialog(true);
        // Three outcomes: first use waits for the grant screen; granted users get the ad check;
        // everyone else goes to startTargetActivity, which still redirects to the grant screen if
        // the policy is not granted.
        if (AppSpecializedInfoStoreManager.isFirstUseApp()) {
            // After 600 ms the grant screen opens and this activity finishes; no ad is requested
            // on first use.
            new Handler(Looper.getMainLooper()).postDelayed(() -> {
                openRequestUserPrivacyPolicyGrantActivity(RequestUserPrivacyPolicyGrantActivity.class, null);
            }, 600);
        } else {
            if (AppSpecializedInfoStoreManager.isGrantedUserPrivacyPolicy()) {
                checkAppOpenAD();
            } else {
                startTargetActivity(MainActivity.class, null);
            }
        }
    }

    /**
     * The banner argument is not used; the target class is started as is, and this activity is
     * finished.
     */
    private void openRequestUserPrivacyPolicyGrantActivity(Class targetActivityClass, BannerInfoBean bannerInfoBean) {
        Intent intent = new Intent(this, targetActivityClass);
        startActivity(intent);
        finish();
    }

    /**
     * If the policy is granted, Umeng, one-key login and the other SDKs are each initialised only
     * when their own flag says not yet, and the requested class is opened. If it is not granted,
     * the grant screen opens with the requested class in the "nextPageClazz" extra. A non-null
     * banner travels as "ADDataTransfer", and this activity always finishes.
     */
    private void startTargetActivity(Class targetActivityClass, BannerInfoBean bannerInfoBean) {
        Intent intent = null;
        if (AppSpecializedInfoStoreManager.isGrantedUserPrivacyPolicy()) {
            if (!UMConfigure.isInit) {
                new UMInit().init(getApplicationContext());//开放许可后，再初始化
            }
            if (!AppSpecializedInfoStoreManager.isOneKeyInit()) {
                new OneKeyInit().init(getApplicationContext());
            }
            if (!AppSpecializedInfoStoreManager.isMoreSDKInit()) {
                new MoreSDKInit().init(getApplicationContext());
            }
            intent = new Intent(this, targetActivityClass);
        } else {
            intent = new Intent(this, RequestUserPrivacyPolicyGrantActivity.class);
            intent.putExtra("nextPageClazz", targetActivityClass);
        }
        if (bannerInfoBean != null) {
            intent.putExtra("ADDataTransfer", bannerInfoBean);
        }
        startActivity(intent);
        finish();
    }

    /**
     * Activity状态栏透明
     *
     * @param activity Activity
     */
    protected void applyStatusBarTranslucency(Activity activity) {
        // setStatusBarColor exists only from API 21, so older devices keep the default status bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = activity.getWindow();
            window.addFlags(Integer.MIN_VALUE); // WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS;
            window.clearFlags(0x04000000);  // WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
            window.setStatusBarColor(Color.parseColor("#FFCD462F"));
        }
    }

    /**
     * The reply is delivered to handler with what set to REQUESTAD and this activity as the
     * request context.
     */
    private void checkAppOpenAD() {
        RequestBannerType requestBannerType = new RequestBannerType();
        requestBannerType.type = "openApp";
        NetworkRequestManager.getInstance().requestMpaasRPCAsync("com.synelio.smt.advert.getBanner", requestBannerType, this, REQUESTAD, handler);
    }
}
