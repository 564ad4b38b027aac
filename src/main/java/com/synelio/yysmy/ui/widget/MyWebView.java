/*
 * Hosts a JavaScript-bridge web view inside a FrameLayout and stacks an inflated progress layout
 * over it. It gives the owning activity methods to load content, navigate, pause, resume and tear
 * down. The constructor creates the bridge view, registers a battery receiver and registers the
 * named bridge handlers. Those handlers let page scripts read battery, device, location, network
 * and stored values or open native screens. It then runs initWebView to configure settings, motion
 * sensors and the chrome client. A file-upload request from the page shows a camera-or-album sheet
 * and parks the page's callback in the static mFilePathCallback. The host activity must route its
 * activity results into takePhotoResult or takePictureResult so the page receives a file Uri or
 * null. webViewDestroy undoes the registrations and releases the view.
 */
package com.synelio.yysmy.ui.widget;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Vibrator;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.DownloadListener;
import android.webkit.GeolocationPermissions;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alipay.mobile.framework.LauncherApplicationAgent;
import com.synelio.repository.webview.client.NBPIWebChromeClient;
import com.synelio.repository.webview.jsbridge.BridgeHandler;
import com.synelio.repository.webview.jsbridge.BridgeWebView;
import com.synelio.repository.webview.jsbridge.CallBackFunction;
import com.synelio.repository.webview.jsbridge.DefaultHandler;
import com.github.lzyzsd.jsbridge.ReceiveListener;
import com.synelio.yysmy.R;
import com.synelio.yysmy.map.MapManager;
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
import com.synelio.yysmy.core.businessmodules.basebusiness.ui.dialog.commondialog.EnsureDialog;
import com.synelio.yysmy.utils.BaseUtil;
import com.synelio.yysmy.utils.BusWayIntoUtil;
import com.synelio.yysmy.utils.Connectivity;
import com.synelio.yysmy.utils.GetPathFromUri4kitkat;
import com.synelio.yysmy.utils.LogUtils;
import com.synelio.yysmy.utils.NetWorkUtils;
import com.synelio.yysmy.utils.SharedPreferencesTools;
import com.synelio.yysmy.utils.UserSp;

import java.io.File;
import java.io.IOException;
import java.util.Map;

import org.json.JSONObject;

/**
 * 公用的MyWebView
 */

public class MyWebView extends FrameLayout {
    /**
     * Constructor context. The camera, album and permission paths also cast it to Activity, and
     * closeTheView casts it to WebViewActivity, so those paths need this view to live in such an
     * activity.
     */
    private Context context;
    private BridgeWebView webView;
    private View progressView;
    private WebSettings mSettings;
    /**
     * Optional header that onReceivedTitle hides or shows. While it is null, that toggle is
     * skipped.
     */
    private View titleView = null;
    public ValueCallback<Uri> mUploadMessage;
    public ValueCallback<Uri[]> uploadMessage;
    /**
     * The page's pending file-chooser callback. It is a raw type because it holds either a
     * ValueCallback<Uri[]> from onShowFileChooser or a ValueCallback<Uri> from an openFileChooser
     * overload. It is static, so every instance shares it and the latest chooser request replaces
     * any earlier one.
     */
    public static ValueCallback mFilePathCallback;
    /**
     * Request code for the camera-plus-storage permission request in showDialog. The host
     * activity's permission result receives it.
     */
    static final int CAMERAPRESS = 7;
    /**
     * Result code for the FileProvider branch of takeCamera. The branch for SDK 20 and below uses
     * the literal 5 instead.
     */
    public static final int REQUEST_CODE_TAKE_PICETURE = 11;
    /**
     * Result code for the album pick in takeForPhoto. The host forwards this result to
     * takePhotoResult.
     */
    public static final int REQUEST_CODE_PICK_PHOTO = 12;
    private final static int REQUEST_CODE_PERMISSION = 13;
    private RelativeLayout progressViewlayout;
    private TextView textView;
    private String textviewName;
    private String receiveTitle;
    private SensorManager mSensorManager;
    private Sensor mSensor;
    private SensorManager mSensorManager1;
    private Sensor mSensor1;
    private ReceiveListener receiveListener;
    String jsStr ="";
    private boolean isThreadStop=false;
    private  int count=0;
    public boolean isgoalipay=false;
    /**
     * Folder under the external storage root where takeCamera writes imageName and
     * takePictureResult reads it back. Both build the file from path plus imageName, so the two
     * must stay in step.
     */
    private String path = Environment.getExternalStorageDirectory().getPath() + "/com.ztesoft.yysmy/";
    private String imagHeadPath = "";
    private String imageName = "head.jpg";
    private File picturefile;
    private ActionSheetDialog actionSheetDialog;
    private float timestamp = 0;
    private float angle[] = new float[3];
    /**
     * Factor that converts sensor event timestamps, which are given in nanoseconds, to seconds.
     */
    private static final float NS2S = 1.0f / 1000000000.0f;
    private float gx = 0, gy = 0, gz = 0;

    /**
     * Shared by every login and verification prompt in openAppByFolderKey. Each button listener
     * dismisses whatever dialog this field holds at click time, which is the most recently built
     * one.
     */
    EnsureDialog ensureDialog;

    /**
     * Receives the callback a page passes to the native getMotion handler.
     */
    private CallBackFunction yaoyiyaoCallBack;
    /**
     * Battery percentage written by onBatteryInfoReceiver and read by the getBatteryStatus
     * handler. It stays 0 until the first ACTION_BATTERY_CHANGED broadcast is handled.
     */
    int BetterPercent;

    private BroadcastReceiver mBatInfoReveiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The filter also admits the low and okay battery actions. Only ACTION_BATTERY_CHANGED
            // carries the level and scale extras, so the other actions pass through untouched.
            String action = intent.getAction();
            if (Intent.ACTION_BATTERY_CHANGED.equals(action)) {
                // Missing extras default to level 0 and scale 100, which gives 0 percent rather
                // than a division by zero.
                int Level = intent.getIntExtra("level", 0);
                int Scale = intent.getIntExtra("scale", 100);
                onBatteryInfoReceiver(Level, Scale);
            }
        }
    };

    /**
     * Builds the battery filter that the constructor registers and webViewDestroy unregisters.
     */
    private IntentFilter getFilter() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_BATTERY_CHANGED);
        filter.addAction(Intent.ACTION_BATTERY_LOW);
        filter.addAction(Intent.ACTION_BATTERY_OKAY);
        return filter;
    }




    private void onBatteryInfoReceiver(int intLevel, int intScale) {
        // Multiplies before dividing so integer arithmetic keeps precision. Level 37 with scale 50
        // gives 3700 / 50 = 74, whereas 37 / 50 * 100 would truncate to 0.
        BetterPercent = intLevel * 100 / intScale;
    }

    /**
     * Both shorter constructors chain to the three-argument one, so every inflation path runs the
     * same setup.
     */
    public MyWebView(Context context) {
        this(context, null, 0);
    }

    public MyWebView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Setup order matters. Settings are fetched from the new bridge view before initWebView
     * changes them. Handlers are registered before any page loads, so early bridge calls find
     * them. The progress view is added after the web view, so the FrameLayout draws it on top.
     */
    public MyWebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        this.context = context;
        webView = new BridgeWebView(context);
        mSettings = webView.getSettings();
        // Inside a FrameLayout subclass this LayoutParams is FrameLayout.LayoutParams, sized to
        // fill this container.
        webView.setLayoutParams(new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT));

        mSettings.setDefaultTextEncodingName("UTF-8");
        addView(webView);

        IntentFilter intentFilter = getFilter();
        // Registered on the constructor context. webViewDestroy unregisters it on that same
        // context, and only while webView is non-null, so a second destroy call does not
        // unregister twice.
        context.registerReceiver(mBatInfoReveiver, intentFilter);

        // Runs before initWebView, so handler registration does not depend on the settings or
        // sensors set up there.
        registerJSBridgeHander();


        // Inflated with a null root, so the layout's root parameters are not applied. The next
        // line sets them explicitly.
        progressView = LayoutInflater.from(context).inflate(R.layout.app_progress_view, null);

        progressView.setLayoutParams(new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT));

        addView(progressView);

        initWebView();
    }

    public void setTextView(TextView textView, String textviewName){
        this.textView=textView;
        this.textviewName=textviewName;
    }

    /**
     * Applies settings, sensor listeners and the chrome client. It is called once, from the
     * constructor, after both child views are added.
     */
    private void initWebView() {
        mSettings.setSupportZoom(true);
        mSettings.setBuiltInZoomControls(true);
        // Appends a fixed app marker to the existing user agent, so served pages can detect that
        // they run inside this container.
        mSettings.setUserAgentString(mSettings.getUserAgentString()+";nbpi-app:SMT;");

        // Cache mode is chosen once, at construction. Online it follows normal HTTP caching.
        // Offline it serves cached copies even when stale and only then goes to the network. Later
        // connectivity changes do not switch it.
        if(Connectivity.isConnected(context)){
            mSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        }else{
            mSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        }

        mSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        mSettings.setLoadWithOverviewMode(true);

        mSettings.setJavaScriptEnabled(true);
        //体感启动，分为加速度和陀螺仪

        // 获取传感器管理器的实例
        mSensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        //实例化传感器
        if (mSensorManager != null) {
            // 加速度感应器（需要去噪）
            mSensor = mSensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);

            // The accelerometer listener is registered only when the device reports such a sensor,
            // and it uses the UI delivery rate.
            if (mSensor != null) {
                mSensorManager.registerListener(
                        mSensorEventListener,
                        mSensor, // 获取传感器类型
                        SensorManager.SENSOR_DELAY_UI);
            }
        }

        // 陀螺仪
        mSensorManager1 = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        // The gyroscope feeds the same listener at the faster game rate. That listener's switch
        // has no gyroscope case, so these events fall into the default branch.
        mSensor1 = mSensorManager1.getDefaultSensor(Sensor.TYPE_GYROSCOPE);
        mSensorManager1.registerListener(mSensorEventListener, mSensor1, SensorManager.SENSOR_DELAY_GAME);

        webView.requestFocus();
        // Fallback for bridge messages that name no registered handler.
        webView.setDefaultHandler(new DefaultHandler());

        webView.requestFocusFromTouch();
        // Enable HTML5 DB support
        mSettings.setDatabaseEnabled(true);
        // getDir returns the app-private database folder, creating it when absent. That folder
        // becomes the geolocation permission store.
        String dir = context.getApplicationContext().getDir("database", Context.MODE_PRIVATE).getPath();
        // 地理定位数据库路径
        mSettings.setGeolocationDatabasePath(dir);
        // 启用地理定位
        mSettings.setGeolocationEnabled(true);
        // 启用 本地DOM 存储
        mSettings.setDomStorageEnabled(true);

        // 移除系统默认注入的js接口
        if (Build.VERSION.SDK_INT < 17) {
            // Below API 17 the platform itself can expose these names to page scripts, so they are
            // removed here.
            webView.removeJavascriptInterface("searchBoxJavaBridge_");
            webView.removeJavascriptInterface("accessibility");
            webView.removeJavascriptInterface("accessibilityTraversal");
        }
        if (Build.VERSION.SDK_INT >= 21) {
            // From API 21, compatibility mode lets an HTTPS page load some HTTP subresources, such
            // as images, instead of blocking every mixed request.
            mSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }

        //启用调试
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // Remote content debugging follows the FLAG_DEBUGGABLE bit of the running app, so it
            // is on only for debuggable builds.
            WebView.setWebContentsDebuggingEnabled((context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0);
        }

        // This chrome client drives title-based header visibility, failure reporting, geolocation
        // prompts and each file chooser path.
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                // A title containing any of the three resource strings hides the header. Any other
                // title shows it again, so navigating away from such a page restores the header.
                if(title.contains(context.getString(R.string.express_msg)) ||title.contains(context.getString(R.string.search_result)) || title.contains(context.getString(R.string.express_company))){
                    if (titleView != null) {
                        titleView.setVisibility(View.GONE);
                    }
                }else{
                    if (titleView != null){
                        titleView.setVisibility(View.VISIBLE);
                    }
                }
                // Kept for getReceiveTitle, including titles that trigger the failure report
                // below.
                receiveTitle = title;
                // A title carrying the fixed error-page phrase is reported as a failure through
                // the listener given to setReceiveListener, so that setter must run before such a
                // page loads.
                if(!TextUtils.isEmpty(title) && title.toLowerCase().contains("网页无法打开")){
                    receiveListener.onFailure();
                }
            }

            @Override
            public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
                // The shared client asks about and answers the location permission, and the super
                // call follows it.
                NBPIWebChromeClient.askForLocation(context, origin, callback);
                super.onGeolocationPermissionsShowPrompt(origin, callback);
            }

            // Used from API 21. Returning true means this class takes over the callback and must
            // later answer it through cancelFilePathCallback, takePhotoResult or
            // takePictureResult. The callback is stored right after the sheet is shown, and item
            // clicks arrive later, so they see it.
            @Override
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
                showDialog();
                mFilePathCallback = filePathCallback;
                return true;
            }

            //扩展浏览器上传文件
            public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
                // These overloads carry no @Override because the public WebChromeClient API does
                // not declare them. They store a single-Uri callback, which is why both result
                // methods pass a bare Uri when the SDK is 20 or below.
                showDialog();
                mFilePathCallback = uploadMsg;
            }

            public void openFileChooser(ValueCallback<Uri> uploadMsg) {
                showDialog();
                mFilePathCallback = uploadMsg;
            }

            public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType) {
                showDialog();
                mFilePathCallback = uploadMsg;
            }
        });

    }


    /**
     * Runs the script in the current page and discards its result. evaluateJavascript exists from
     * API 19.
     */
    public void setEvaluateJavascript(String data){
        webView.evaluateJavascript(data, new ValueCallback<String>() {
            @Override
            public void onReceiveValue(String value) {

            }
        });
    }


    /**
     * A plain substring test: any URL containing the start-app path returns true, even when that
     * text appears only inside a query parameter. A null url throws NullPointerException.
     */
    public boolean parseScheme(String url) {
            /**
             * 判断是否为跳转外部app的scheme
             */
            if (url.contains("platformapi/startApp")) {
                return true;
            }
        return false;
    }

    /**
     * Builds a non-cancelable camera-or-album sheet. The page's pending callback is released only
     * through an item's activity result or through the click listener set below, which calls
     * cancelFilePathCallback.
     */
    private void showDialog() {
        ActionSheetDialog actionSheetDialog = new ActionSheetDialog(context).builder().addSheetItem("拍照", ActionSheetDialog.SheetItemColor.Blue,
                new ActionSheetDialog.OnSheetItemClickListener() {
                    @Override
                    public void onClick(int which) {
                        // From API 23 both the camera and storage-write permissions are checked.
                        // If either is missing, both are requested under CAMERAPRESS and this
                        // click does not open the camera, which leaves the chooser callback
                        // pending.
                        if(Build.VERSION.SDK_INT>=23){//Android6.0及以上需要动态申请权限
                            Toast.makeText(context, "当前的版本号"+Build.VERSION.SDK_INT, Toast.LENGTH_LONG).show();
                            //判断有没有授予权限
                            if (ContextCompat.checkSelfPermission(context, Manifest.permission.CAMERA)
                                    != PackageManager.PERMISSION_GRANTED || ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE)  != PackageManager.PERMISSION_GRANTED) {
                                //没有授权则去申请权限
                                ActivityCompat.requestPermissions(((Activity)context), new String[]{
                                        Manifest.permission.CAMERA,Manifest.permission.WRITE_EXTERNAL_STORAGE}, CAMERAPRESS);
                                Toast.makeText(context, "执行了权限请求", Toast.LENGTH_LONG).show();
                            } else{
                                // An IOException from creating the photo file is only printed, and
                                // the page's callback stays pending.
                                try {
                                    takeCamera();
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                            }
                        }else {
                            try {
                                takeCamera();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }).addSheetItem("相册", ActionSheetDialog.SheetItemColor.Blue,
                new ActionSheetDialog.OnSheetItemClickListener() {
                    @Override
                    public void onClick(int which) {
                        // Launches the system picker. The host returns its result through
                        // takePhotoResult.
                        takeForPhoto();
                    }
                }).setCancelable(false).setCanceledOnTouchOutside(false);
        // Shown before the caller stores the page's callback, so mFilePathCallback is set after
        // this method returns.
        actionSheetDialog.show();
        //取消的时候取消关联mFilePathCallback
        actionSheetDialog.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Answers the page with null and clears the callback, so the page's chooser
                // completes with no file.
                cancelFilePathCallback();
            }
        });
    }

    /**
     * Last title from onReceivedTitle, or null before any title arrives.
     */
    public String getReceiveTitle(){
        return receiveTitle;
    }

    /**
     * Stored here for the failure check in onReceivedTitle, and also handed to the bridge view.
     */
    public void setReceiveListener(ReceiveListener ll){
        receiveListener = ll;
        webView.setReceiveListener(ll);
    }

    public void setTitleView(View titleView){
        this.titleView = titleView;
    }
    /**
     * 加载url
     *
     * @param url
     */
    public void setUrl(String url) {
        webView.loadUrl(url);
    }
    public void loadDatas(String data){
        webView.loadData(data, "text/html", "UTF-8");
    }

    /**
     * 加载url并附带请求头
     *
     * @param url
     * @param map
     */
    public void setUrlParam(String url, Map<String, String> map) {
        // The map's headers are sent with this top-level request.
        webView.loadUrl(url, map);
    }


    public void setContent(String htmlContent) {
        // A null base URL makes the page's base about:blank, so relative URLs in htmlContent do
        // not resolve to a site.
        webView.loadDataWithBaseURL(null, htmlContent, "text/html", "utf-8", null);
    }

    /**
     * 注册本地javascript接口
     *
     * @param object
     * @param interfaceName
     */
    @SuppressLint("JavascriptInterface")
    public void setNativeInterface(Object object, String interfaceName) {
        // From API 17, page scripts can reach only the methods of object that are marked
        // @JavascriptInterface. The lint warning about this call is suppressed on the method.
        webView.addJavascriptInterface(object, interfaceName);
    }

    /**
     * 返回
     * @return
     */
    public boolean webViewGoBack() {
        // Reports whether a back step happened, which lets the caller close its screen when no
        // history is left.
        boolean status = false;
        if (webView.canGoBack()) {
            webView.goBack();
            status = true;
        }
        return status;
    }

    public boolean webViewCanGoBack(){
        return webView.canGoBack();
    }

    /**
     * Unlike webViewGoBack, this steps back without checking canGoBack first.
     */
    public void goBack(){
        webView.goBack();
    }

    /**
     * webViewResume and webViewPause forward the host's lifecycle to the web view's onResume and
     * onPause.
     */
    public void webViewResume() {
        webView.onResume();
    }

    public void webViewPause() {
        webView.onPause();
    }

    /**
     * Must be the last call on this instance. It ends with webView set to null, after which
     * getWebView returns null and no other web view method here may be called. The null guard
     * makes repeated calls do nothing.
     */
    public void webViewDestroy() {
        if (webView != null) {
            // Detached from its parent before destroy so the view tree no longer references it.
            ViewGroup vp = (ViewGroup) webView.getParent();
            if (vp != null) {
                vp.removeView(webView);
            }
            // CookieSyncManager must exist before its getInstance is used. CookieManager is
            // process-wide, so removing all cookies here clears them for every web view in the
            // app, not just this one.
            CookieSyncManager.createInstance(context);
            CookieManager cookieManager = CookieManager.getInstance();
            cookieManager.removeAllCookie();
            CookieSyncManager.getInstance().sync();

            // Stops the listener registered through mSensorManager before the web view it calls
            // into is destroyed.
            if (mSensorManager != null) {
                mSensorManager.unregisterListener(mSensorEventListener);
            }
            context.unregisterReceiver(mBatInfoReveiver);

            webView.setWebChromeClient(null);
            mSettings.setJavaScriptEnabled(false);
            // Passing true also deletes the on-disk cache files, not only the memory cache.
            webView.clearCache(true);
            webView.setVisibility(GONE);
            webView.removeAllViews();
            webView.destroy();
            webView = null;
            isThreadStop=true;
        }
    }



    /**
     * Shake detector. Unreliable readings are dropped, and each accelerometer event with any axis
     * above the threshold calls the page's getMotion handler.
     */
    private SensorEventListener mSensorEventListener = new SensorEventListener() {
        @Override
        public void onSensorChanged(SensorEvent event) {
            // 防止出现异常情况
            if (event.accuracy == SensorManager.SENSOR_STATUS_UNRELIABLE) {
                return;
            }

            switch (event.sensor.getType()) {
                case Sensor.TYPE_ACCELEROMETER:
                    // The threshold 17 is in m/s², about 1.7 times gravity, and readings include
                    // gravity. A phone lying still reads about 9.8 on one axis and does not fire,
                    // while a shake pushing x to 18.5 does. One shake can cross the threshold on
                    // several consecutive events, and each one sends its own call.
                    float[] values = event.values;
                    // 任一方向加速度超过阈值视为摇一摇
                    if (Math.abs(values[0]) > 17 || Math.abs(values[1]) > 17 || Math.abs(values[2]) > 17) {


                        // After logging the three axes, the bridge calls the page-side handler
                        // named getMotion with "1" and ignores the page's reply. This runs in the
                        // opposite direction from the native getMotion handler registered in
                        // registerJSBridgeHander.
                        Log.e("sensor x ", "============ values[0] = " + values[0]);
                        Log.e("sensor y ", "============ values[1] = " + values[1]);
                        Log.e("sensor z ", "============ values[2] = " + values[2]);
                        // 增加callback
                        webView.callHandler("getMotion", "1", new CallBackFunction() {
                            @Override
                            public void onCallBack(String data) {

                            }
                        });

                    }
                    break;
                default:
                    break;
            }

        }

        @Override
        public void onAccuracyChanged(Sensor sensor, int accuracy) {
        }
    };

    /**
     * Once this is called, each download URL a page starts is handed to whichever app handles
     * ACTION_VIEW for it. The web view does not fetch the file itself.
     */
    public void setDwodload() {

        webView.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
                Uri uri = Uri.parse(url);
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                context.startActivity(intent);
            }
        });
    }

    /**
     * Null after webViewDestroy.
     */
    public BridgeWebView getWebView() {
        return webView;
    }

    private void cancelFilePathCallback() {
        // With no pending callback this does nothing, so a second cancel, or a cancel after a
        // result has cleared the callback, has no effect.
        if (mFilePathCallback != null) {
            mFilePathCallback.onReceiveValue(null);
            mFilePathCallback = null;
        }
    }

    /**
     * 从相册获取照片
     */
    private void takeForPhoto() {
        Intent pickIntent = null;
        // Request code 12 comes back to the host, which must pass the result to takePhotoResult.
        pickIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        ((Activity)context).startActivityForResult(pickIntent, REQUEST_CODE_PICK_PHOTO);
    }
    /**
     * 拍照
     */
    private void takeCamera() throws IOException {
        // Two branches split at SDK 20. The older one passes a file Uri under request code 5. The
        // newer one passes a FileProvider content Uri under REQUEST_CODE_TAKE_PICETURE, because
        // file Uris shared with other apps are rejected from API 24. Both write the same file. If
        // external storage is not mounted, nothing is launched and the page's callback stays
        // pending.
        if(Build.VERSION.SDK_INT<=android.os.Build.VERSION_CODES.KITKAT_WATCH){
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            // 判断存储卡是否可以用，可用进行存储
            String state = Environment.getExternalStorageState();
            if (state.equals(Environment.MEDIA_MOUNTED)) {
                File dir = new File(path);
                if (!dir.exists()) { // 判断文件夹是否存在
                    dir.mkdirs(); // 创建文件夹
                }
                // One fixed file name is reused, so each capture overwrites the previous photo.
                // The file is created ahead of time so the output target exists at the path
                // takePictureResult later reads.
                File tmp=new File(path+imageName);
                if(!tmp.exists()){
                    tmp.createNewFile();
                }
                LogUtils.e("拍照存储文件绝对路径",tmp.getAbsolutePath());
                intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(path,imageName)));
                ((Activity)context).startActivityForResult(intent, 5);
            }
        }else{
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            // 判断存储卡是否可以用，可用进行存储
            String state = Environment.getExternalStorageState();
            if (state.equals(Environment.MEDIA_MOUNTED)) {
                File dir = new File(path);
                if (!dir.exists()) { // 判断文件夹是否存在
                    dir.mkdirs(); // 创建文件夹
                }
                File tmp=new File(path+imageName);
                if(!tmp.exists()){
                    tmp.createNewFile();
                }
                LogUtils.e("拍照存储文件绝对路径",tmp.getAbsolutePath());
                // The authority is the package name plus .provider. getUriForFile throws
                // IllegalArgumentException when no provider path declared for that authority
                // covers tmp.
                Uri uri = FileProvider.getUriForFile(context, LauncherApplicationAgent.getInstance().getPackageName()+".provider",tmp);
                intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
                ((Activity)context).startActivityForResult(intent, REQUEST_CODE_TAKE_PICETURE);
            }
        }

    }

    /**
     * Handles the album result. A cancelled pick or missing data gives a null Uri and then a null
     * path, so the page gets null and the callback is cleared. Otherwise GetPathFromUri4kitkat
     * turns the content Uri into a file path, which becomes a file Uri.
     */
    public void takePhotoResult(int resultCode,Intent data) {
            if (mFilePathCallback != null) {
                Uri result = data == null || resultCode != Activity.RESULT_OK ? null : data.getData();
                // This local path shadows the camera folder field.
                String path = result == null ? null : GetPathFromUri4kitkat.getPath(context,result);
                if (path != null) {
                    Uri uri = Uri.fromFile(new File(path));

                    // On SDK above 20 the stored callback came from onShowFileChooser and takes an
                    // array. At 20 or below it came from an openFileChooser overload and takes one
                    // Uri.
                    if(Build.VERSION.SDK_INT>20) {
                        mFilePathCallback.onReceiveValue(new Uri[]{uri});
                    } else {
                        mFilePathCallback.onReceiveValue(uri);
                    }
                } else {
                    mFilePathCallback.onReceiveValue(null);
                    mFilePathCallback = null;
                }
            }
    }

    /**
     * Handles the camera result. The code reads no returned Uri: it rebuilds the file from path
     * plus imageName, so only resultCode matters. For example, RESULT_CANCELED sends null and
     * clears the callback.
     */
    public void takePictureResult(int resultCode) {
        if (mFilePathCallback != null) {
            if (resultCode == Activity.RESULT_OK) {
                Uri uri = Uri.fromFile(new File(path+imageName));
                if(Build.VERSION.SDK_INT>20) {
                    mFilePathCallback.onReceiveValue(new Uri[]{uri});
                } else {
                    mFilePathCallback.onReceiveValue(uri);
                }
            } else {
                mFilePathCallback.onReceiveValue(null);
                mFilePathCallback = null;
            }
        }
    }

    /**
     * Registers the named native handlers that page scripts call through the bridge. It is called
     * from the constructor, and a handler answers the page only when it invokes
     * function.onCallBack.
     */
    public void registerJSBridgeHander() {
        webView.registerHandler("getBatteryStatus", new BridgeHandler() {

            @Override
            public void handler(String data, CallBackFunction function) {
                // Replies with the cached percentage and a percent sign, for example "74%", or
                // "0%" before any battery broadcast has been handled.
                function.onCallBack(BetterPercent+"%");
            }
        });

        webView.registerHandler("getIphonePlatform", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                // Replies with a JSON object. systemVersion is the OS release, appVersion comes
                // from BaseUtil, and PhoneName joins brand and model with a space. Any exception
                // is swallowed, which leaves the page with no reply.
                String SystemVersion = android.os.Build.VERSION.RELEASE;
                String SystemModel   = android.os.Build.MODEL;
                String DeviceBrand   = android.os.Build.BRAND;

                Log.i("TAG", "handler = submitFromWeb, data from web = " + data);
                JSONObject object2 = new JSONObject();
                try {

                    object2.put("systemVersion",SystemVersion);
                    object2.put("appVersion",BaseUtil.getVersionName(context));
                    object2.put("PhoneName",DeviceBrand+" "+SystemModel);
                    function.onCallBack(object2.toString() );
                }catch (Exception e){
                }



            }
        });

        webView.registerHandler("getGpsLocation", new BridgeHandler() {

            @Override
            public void handler(String data, CallBackFunction function) {
                JSONObject object2 = new JSONObject();
                try {
                    // Replies with a JSON object whose lng and lat are the values MapManager holds
                    // at call time. An exception here is swallowed, so the page then gets no
                    // reply.
                    object2.put("lng",MapManager.getLngLocation());
                    object2.put("lat",MapManager.getLatLocation());
                    function.onCallBack(object2.toString() );
                }catch (Exception e){
                }
            }
        });

        webView.registerHandler("getGyro", new BridgeHandler() {

            @Override
            public void handler(String data, CallBackFunction function) {

            }
        });

        webView.registerHandler("getMotion", new BridgeHandler() {

            @Override
            public void handler(String data, CallBackFunction function) {
                // Keeps the page's callback in yaoyiyaoCallBack instead of replying at once.
                yaoyiyaoCallBack = function;
            }
        });

        webView.registerHandler("getNetStatus", new BridgeHandler() {

            @Override
            public void handler(String data, CallBackFunction function) {
                // Replies with the network type string from NetWorkUtils.
                function.onCallBack(NetWorkUtils.getAPNTypeString(context));
            }
        });

        webView.registerHandler("makeShake", new BridgeHandler() {

            @Override
            public void handler(String data, CallBackFunction function) {
                // Vibrates for 1000 ms and sends no reply. The app needs the VIBRATE permission
                // for this call.
                Vibrator vib = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
                vib.vibrate(1000);
            }
        });

        webView.registerHandler("saveDataWithKey", new BridgeHandler() {

            @Override
            public void handler(String data, CallBackFunction function) {
                // Expects JSON text with key and data fields and sends no reply. The final
                // argument 2 is the same one getDataWithKey reads with, so a value saved with
                // {"key":"k","data":"v"} is found later with {"key":"k"}.
                com.alibaba.fastjson.JSONObject obj = JSON.parseObject(data);
                SharedPreferencesTools.setPreferenceValue(context,obj.getString("key"),obj.getString("data"),2);
            }
        });

        webView.registerHandler("getDataWithKey", new BridgeHandler() {

            @Override
            public void handler(String data, CallBackFunction function) {
                com.alibaba.fastjson.JSONObject obj = JSON.parseObject(data);
                // Replies with whatever SharedPreferencesTools returns for the key parsed from the
                // JSON text.
                function.onCallBack(SharedPreferencesTools.getPreferenceValue(context,obj.getString("key"),2));
            }
        });

        // Finishes the host screen by casting context to WebViewActivity, so it works only when
        // this view lives in that activity.
        webView.registerHandler("closeTheView", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                ((WebViewActivity) context).finish();
            }
        });
        webView.registerHandler("openAppByFolderKey", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
            // Upper-casing makes the key case-insensitive, so "sfm" and "SFM" route alike. A key
            // matching no branch does nothing.
            String gointo = data.toUpperCase();
                if("JTYK".equals(gointo)){
                    UserSp userSp = new UserSp(context);
                    // A fresh UserSp is built on each call and handed over together with the
                    // context.
                    BusWayIntoUtil.goToBus(context,userSp);
                }else if("SMKCZ".equals(gointo)){
                    // Most branches treat MockLauncherApplicationAgent.ISLOGIN equal to 2 as
                    // logged in. When it is not 2, they show a login prompt whose confirm button
                    // stores DL=true before opening NewLoginActivity.
                    if(MockLauncherApplicationAgent.ISLOGIN != 2){
                        ensureDialog = new EnsureDialog(context).builder().setGravity(Gravity.CENTER).setTitle("",getResources().getColor(R.color.sd_color_black))
                                .setSubTitle("请先登录市民云").setCancelable(false).setNegativeButton("取消", new OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        ensureDialog.dismiss();
                                    }
                                }).setPositiveButton("确认", new OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        ensureDialog.dismiss();
                                        SharedPreferencesTools.setPreferenceValue(context,"DL","true",2);
                                        Intent intent = new Intent(context,NewLoginActivity.class);
                                        context.startActivity(intent);
                                    }
                                });
                        ensureDialog.show();
                    }else{
                            UserSp userSp = new UserSp(context);
                            Intent aIntent = new Intent(context,SwipingCardActivity.class);
                            Bundle bundle = new Bundle();
                            bundle.putString("userName",userSp.getUsername());
                            // isLogin is always true here, since this branch runs only when
                            // ISLOGIN equals 2.
                            bundle.putBoolean("isLogin",MockLauncherApplicationAgent.ISLOGIN == 2);
                            // Passes the login activity class itself as a Serializable extra.
                            bundle.putSerializable("activity", NewLoginActivity.class);
                            aIntent.putExtras(bundle);
                            context.startActivity(aIntent);
                    }
                }else if("SFM".equals(gointo)){
                    // Unlike the other branches, this one checks login through UserSp.getLogin,
                    // and its prompt opens NewLoginActivity without storing DL.
                    UserSp userSp = new UserSp(context);
                    if(userSp==null||!userSp.getLogin()){
                        ensureDialog = new EnsureDialog(context).builder().setGravity(Gravity.CENTER).setTitle("",context.getResources().getColor(R.color.sd_color_black))
                                .setSubTitle("请先登录市民云").setCancelable(false).setNegativeButton("取消", new OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        ensureDialog.dismiss();
                                    }
                                }).setPositiveButton("确认", new OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        ensureDialog.dismiss();
                                        Intent intent = new Intent(context,NewLoginActivity.class);
                                        context.startActivity(intent);
                                    }
                                });
                        ensureDialog.show();
                    }else {
                        Intent buscodeintent=new Intent(context, BusCodeMainActivity.class);
                        // Opens the bus code screen with the extra sfmcode set to "1".
                        buscodeintent.putExtra("sfmcode","1");
                        context.startActivity(buscodeintent);
                    }
                }else if("DL".equals(gointo)){
                    // There is no else branch, so an already logged-in user gets nothing from this
                    // key. Only the prompt path acts.
                    if(MockLauncherApplicationAgent.ISLOGIN != 2){
                        ensureDialog = new EnsureDialog(context).builder().setGravity(Gravity.CENTER).setTitle("",getResources().getColor(R.color.sd_color_black))
                                .setSubTitle("请先登录市民云").setCancelable(false).setNegativeButton("取消", new OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        ensureDialog.dismiss();
                                    }
                                }).setPositiveButton("确认", new OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        ensureDialog.dismiss();
                                        SharedPreferencesTools.setPreferenceValue(context,"DL","true",2);
                                        Intent intent = new Intent(context,NewLoginActivity.class);
                                        context.startActivity(intent);
                                    }
                                });
                        ensureDialog.show();
                    }
                }else if("ZXC".equals(gointo)||"GGZXC".equals(gointo)){
                    // ZXC and GGZXC share this branch, which shows either the login prompt or
                    // BikeMainActivity.
                    if(MockLauncherApplicationAgent.ISLOGIN != 2) {
                        ensureDialog = new EnsureDialog(context).builder().setGravity(Gravity.CENTER).setTitle("", getResources().getColor(R.color.sd_color_black))
                                .setSubTitle("请先登录市民云").setCancelable(false).setNegativeButton("取消", new OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        ensureDialog.dismiss();
                                    }
                                }).setPositiveButton("确认", new OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        ensureDialog.dismiss();
                                        SharedPreferencesTools.setPreferenceValue(context,"DL","true",2);
                                        Intent intent = new Intent(context, NewLoginActivity.class);
                                        context.startActivity(intent);
                                    }
                                });
                        ensureDialog.show();
                    }else{
                        Intent intent = new Intent(context, BikeMainActivity.class);
                        context.startActivity(intent);
                    }
                }else if("SMKJHY".equals(gointo)){
                    // Three gates apply in order: logged in, real-name state "M", then green
                    // account status "00". Failing the second shows a prompt leading to
                    // RealManActivity, and failing the third shows a toast.
                    if(MockLauncherApplicationAgent.ISLOGIN != 2) {
                        ensureDialog = new EnsureDialog(context).builder().setGravity(Gravity.CENTER).setTitle("", getResources().getColor(R.color.sd_color_black))
                                .setSubTitle("请先登录市民云").setCancelable(false).setNegativeButton("取消", new OnClickListener() {
                                    @Override
                                   public void onClick(View v) {
                                        ensureDialog.dismiss();
                                    }
                               }).setPositiveButton("确认", new OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        ensureDialog.dismiss();
                                        SharedPreferencesTools.setPreferenceValue(context,"DL","true",2);
                                        Intent intent = new Intent(context, NewLoginActivity.class);
                                        context.startActivity(intent);
                                    }
                                });
                        ensureDialog.show();
                    }else{
                        UserSp userSp = new UserSp(context);
                        if (!"M".equals(userSp.getRealNameState())) {
                            ensureDialog = new EnsureDialog(context).builder().setGravity(Gravity.CENTER).setTitle("", context.getResources().getColor(R.color.sd_color_black))
                                    .setSubTitle("你没有实名认证，暂无法使用该功能，请立即进行实名认证").setCancelable(false).setCancelVisble(true);
                            ensureDialog.setNegativeButton("取消", new OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            ensureDialog.dismiss();
                                        }
                                    }).setPositiveButton("去实名认证", new OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            ensureDialog.dismiss();
                                            Intent toActiveIntent = new Intent();
                                            toActiveIntent.setClass(context, RealManActivity.class);
                                            context.startActivity(toActiveIntent);
                                        }
                                    });
                            ensureDialog.show();
                        } else {
                            if (!userSp.getGreenAccountStatus().equals("00")) {
                                showToast(context.getApplicationContext(), "账号未激活绿色账号", 2000);
                            } else {
                                Intent intent_account = new Intent(context, MyAccountActivity.class);
                                context.startActivity(intent_account);
                            }
                        }
                    }
                }else if("GDJT".equals(gointo)||"DTCX".equals(gointo)){
                }else if("VOICEAI".equals(gointo)){
                    // Passes the static item-name list held by PrimaryFragment as a string-list
                    // extra.
                    Intent voiceAIIntent=new Intent(context, VoiceAIActivity.class);
                    voiceAIIntent.putStringArrayListExtra("voiceGuideItemNames"
                            , PrimaryFragment.voiceGuideItemNames);
                    context.startActivity(voiceAIIntent);
                }else if("FWWD".equals(gointo)){
                    // Needs no login check.
                    Intent intent1 = new Intent(context,ServiceActivity.class);
                    context.startActivity(intent1);
                }else if("LSZH".equals(gointo)){
                    // Same login gate as the other keys, then MyAccountActivity without the
                    // real-name and status checks that SMKJHY applies.
                    if(MockLauncherApplicationAgent.ISLOGIN != 2) {
                        ensureDialog = new EnsureDialog(context).builder().setGravity(Gravity.CENTER).setTitle("", getResources().getColor(R.color.sd_color_black))
                                .setSubTitle("请先登录市民云").setCancelable(false).setNegativeButton("取消", new OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        ensureDialog.dismiss();
                                    }
                                }).setPositiveButton("确认", new OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        ensureDialog.dismiss();
                                        SharedPreferencesTools.setPreferenceValue(context,"DL","true",2);
                                        Intent intent = new Intent(context, NewLoginActivity.class);
                                        context.startActivity(intent);
                                    }
                                });
                        ensureDialog.show();
                    }else{
                        Intent intent1 = new Intent(context, MyAccountActivity.class);
                        context.startActivity(intent1);
                    }
                }else if("SMRZ".equals(gointo)){
                    // Login gate, then RealManActivity.
                    if(MockLauncherApplicationAgent.ISLOGIN != 2){
                        ensureDialog = new EnsureDialog(context).builder().setGravity(Gravity.CENTER).setTitle("",getResources().getColor(R.color.sd_color_black))
                                .setSubTitle("请先登录市民云").setCancelable(false).setNegativeButton("取消", new OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        ensureDialog.dismiss();
                                    }
                                }).setPositiveButton("确认", new OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        ensureDialog.dismiss();
                                        SharedPreferencesTools.setPreferenceValue(context,"DL","true",2);
                                        Intent intent = new Intent(context,NewLoginActivity.class);
                                        context.startActivity(intent);
                                    }
                                });
                        ensureDialog.show();
                    }else{
                        Intent intent1 = new Intent(context,RealManActivity.class);
                        context.startActivity(intent1);
                    }

                }
            }
        });
    }
    /**
     * 显示Toast
     * @param context
     * @param content
     * @param duration
     */
    public void showToast(Context context, String content, int duration) {
        // Centres the toast. The duration goes straight to Toast.makeText.
        Toast toast = Toast.makeText(context, content, duration);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }
}
