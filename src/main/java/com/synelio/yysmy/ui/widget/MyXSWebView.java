/*
 * Hosts a JS-bridge web view in a FrameLayout with a progress overlay on top, and sets it up for
 * scripts, DOM storage, zoom, geolocation and page file inputs. Page scripts reach native features
 * through named bridge handlers: battery level, device info, GPS, network type, vibration,
 * key/value storage and opening native screens. The constructor creates the web view, registers a
 * battery receiver on the hosting activity, registers the handlers, then applies settings and
 * sensor listeners, and webViewDestroy undoes these. A file input shows a camera/album sheet and
 * parks the page's callback in the static mFilePathCallback, which stays pending until the host
 * activity passes its result to takePhotoResult or takePictureResult. Accelerometer readings over
 * a threshold are pushed to the page as getMotion calls.
 */
package com.synelio.yysmy.ui.widget;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.net.Uri;
import android.os.Build;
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
import com.synelio.yysmy.ui.activity.XSWebViewActivity;
import com.synelio.yysmy.core.businessmodules.digitalbuscard.ui.activity.BusCodeMainActivity;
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
 * The context passed in must be an Activity: the constructor casts it to XSWebViewActivity, and
 * the camera, album and permission code casts it to Activity to start activities for results.
 */
public class MyXSWebView extends FrameLayout {

	/**
	 * Settings of the inner web view, captured once in the constructor and reused by initWebView
	 * and webViewDestroy.
	 */
	private WebSettings mSettings;
    private Context context;
	private BridgeWebView webView;
	private View progressView;
    private View titleView = null;
    String jsStr = "";
    /**
     * Set to true by webViewDestroy when the view is torn down.
     */
    private boolean isThreadStop = false;
    /**
     * The accelerometer manager; webViewDestroy unregisters the shared listener through this one.
     */
    private SensorManager mSensorManager; // 需要两个Sensor
	/**
	 * Obtained from the same system service as mSensorManager and used only to register the
	 * gyroscope.
	 */
	private SensorManager mSensorManager1; // 需要两个Sensor
	/**
	 * Also handed to the bridge view by setReceiveListener; onReceivedTitle calls its onFailure
	 * when the title reports a page that cannot be opened.
	 */
	private ReceiveListener receiveListener;// 接收完成监听
	private String receiveTitle;// web title 标题
	private int count = 0;
	public boolean isgoalipay=false;
	  /**
	   * Request code for the camera and storage permission request made from the photo sheet; the
	   * result goes to the hosting activity.
	   */
	  static final int CAMERAPRESS=7;
	private Sensor mSensor;
	private Sensor mSensor1;
	private boolean sensorvalue;
	/**
	 * Holds the callback from the most recent getMotion request from the page; each new request
	 * replaces it.
	 */
	private CallBackFunction yaoyiyaoCallBack;
	/**
	 * Shared by every login and real-name prompt in openAppByFolderKey, so each button listener
	 * dismisses whichever dialog was built last.
	 */
	EnsureDialog ensureDialog;

	/**
	 * Directory on external storage for camera output; takeCamera writes to path + imageName and
	 * takePictureResult reads the same name back, so the two must stay in step. Each photo
	 * overwrites the previous one.
	 */
	private String path = Environment.getExternalStorageDirectory().getPath()
			+ "/com.ztesoft.yysmy/";

	private String imagHeadPath = "";

	private String imageName = "head.jpg";


	/**
	 * 纳秒转秒
	 */
	private static final float NS2S = 1.0f / 1000000000.0f;

	private float timestamp = 0;

	private float[] angle = new float[3];

	private float gx = 0;
	private float gy = 0;
	private float gz = 0;

	/**
	 * 电量
	 */
	int BetterPercent;

	private static final int REQUEST_CODE_PERMISSION = 13;

	/**
	 * The request code for take photo
	 */
	public static final int REQUEST_CODE_TAKE_PICETURE = 11;

	/**
	 * The request code for pick photo
	 */
	public static final int REQUEST_CODE_PICK_PHOTO = 12;

	public  ValueCallback<Uri> mUploadMessage;
	public ValueCallback<Uri[]> uploadMessage;
	private File picturefile;
	/**
	 * Raw type because it holds either a ValueCallback<Uri> from openFileChooser or a
	 * ValueCallback<Uri[]> from onShowFileChooser; the result methods choose the matching form by
	 * SDK level. Static, so it is shared by all instances, and it is reset to null when a cancel
	 * or a failed result is delivered.
	 */
	public static ValueCallback mFilePathCallback;
	private RelativeLayout progressViewlayout;
	private TextView textView;
	private String textviewName;
	private ActionSheetDialog actionSheetDialog;

	/**
	 * 电量广播接收器
	 */
	private BroadcastReceiver mBatInfoReveiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			// The filter also matches battery low and okay broadcasts, but only
			// ACTION_BATTERY_CHANGED carries level and scale, so the others are ignored.
			String action = intent.getAction();
			if (Intent.ACTION_BATTERY_CHANGED.equals(action)) {
				// Defaults of 0 and 100 make a broadcast without extras count as 0 percent.
				int level = intent.getIntExtra("level", 0);
				int scale = intent.getIntExtra("scale", 100);
				onBatteryInfoReceiver(level, scale);
			}
		}
	};

	/**
	 * Only stores the view and name; nothing else here reads them.
	 */
	public void setTextView(TextView textView, String textviewName) {
		this.textView=textView;
		this.textviewName=textviewName;
	}

	public MyXSWebView(Context context) {
		this(context, null, 0);
	}

	public MyXSWebView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	/**
	 * Order matters: the web view and its settings must exist before the handlers are registered
	 * and before initWebView applies settings, and it is added before the progress view so the
	 * overlay draws on top.
	 */
	public MyXSWebView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context=context;
		webView = new BridgeWebView(context);
		mSettings = webView.getSettings();
		webView.setLayoutParams(new LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		mSettings.setDefaultTextEncodingName("UTF-8");
		addView(webView);
		// ACTION_BATTERY_CHANGED is a sticky broadcast, so registering delivers the current level
		// at once and BetterPercent is filled before any page asks. webViewDestroy unregisters
		// this receiver.
		IntentFilter intentFilter=getFilter();
		((XSWebViewActivity)context).registerReceiver(mBatInfoReveiver, intentFilter);
		registerJSBridgeHander();
		// Inflated with no parent, so no layout params come from XML; they are set explicitly on
		// the next line.
		progressView = LayoutInflater.from(context).inflate(
				R.layout.app_progress_view, null);
		progressView.setLayoutParams(new LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		addView(progressView);
		initWebView();
	}

    /**
     * Applies zoom, cache, script, storage and geolocation settings, registers the accelerometer
     * and gyroscope listeners, and installs the chrome client that handles file inputs, titles and
     * location prompts.
     */
    private void initWebView() {
		
		mSettings.setSupportZoom(true);
		mSettings.setBuiltInZoomControls(true);
		
		// Online, pages load normally; offline, cached copies are used even when expired and the
		// network is tried only on a cache miss.
		if (Connectivity.isConnected(context)){
			mSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
		}else {
			mSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
		}
		
        mSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        mSettings.setLoadWithOverviewMode(true);
        mSettings.setJavaScriptEnabled(true);
		mSensorManager = (SensorManager) context
				.getSystemService(Context.SENSOR_SERVICE); // 得到SensorManager
		if (mSensorManager != null) {
			// 成功建立SensorManager
			// 然后通过SensorManager指定我们关注的Sensor对象
			mSensor = mSensorManager
					.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
			// Devices without an accelerometer skip registration, so shake events never reach the
			// page.
			if (mSensor != null) {
				mSensorManager.registerListener(mSensorEventListener, mSensor,
						SensorManager.SENSOR_DELAY_UI);
			}
		}
		// 陀螺仪
		mSensorManager1 = (SensorManager) context
				.getSystemService(Context.SENSOR_SERVICE);
		// Gyroscope events reach the same listener but fall into its default branch, so they are
		// received and ignored.
		mSensor1 = mSensorManager1.getDefaultSensor(Sensor.TYPE_GYROSCOPE);
		mSensorManager1.registerListener(mSensorEventListener, mSensor1,
						SensorManager.SENSOR_DELAY_GAME);

		webView.requestFocus();
		// Bridge messages that name no registered handler go to DefaultHandler.
		webView.setDefaultHandler(new DefaultHandler());
		webView.requestFocusFromTouch();

        mSettings.setDatabaseEnabled(true);

        // The geolocation database is kept in the app's private "database" directory.
        String dir = context.getApplicationContext().getDir("database",
                Context.MODE_PRIVATE).getPath();

        mSettings.setGeolocationDatabasePath(dir);
        mSettings.setGeolocationEnabled(true);

        mSettings.setDomStorageEnabled(true);

		// On platform versions before 17 the web view exposes these built-in script interfaces to
		// pages; removing them leaves only interfaces added through setNativeInterface.
		if (android.os.Build.VERSION.SDK_INT < 17) {

			webView.removeJavascriptInterface("searchBoxJavaBridge_");
			webView.removeJavascriptInterface("accessibility");
			webView.removeJavascriptInterface("accessibilityTraversal");
		}
        // From API 21, compatibility mode lets https pages load some http sub-resources instead of
        // blocking all mixed content.
        if(Build.VERSION.SDK_INT >=  21){
            mSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
		// 辅助WebView处理图片上传等事件，比如点击上传图片的按钮弹出上传文件的选择框
		webView.setWebChromeClient(new WebChromeClient() {
            //For Android Version 5.0+
			@Override
			public boolean onShowFileChooser(WebView webView,
					ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
				// Returning true tells WebView this client will answer filePathCallback; the sheet
				// is shown and the callback parked until a result method or cancelFilePathCallback
				// answers it.
				showDialog();
				mFilePathCallback = filePathCallback;
				return true;
			}

			// Not overrides: older WebView versions call these by name, passing a single-Uri
			// callback, which is why results on API 20 and below are sent as one Uri rather than
			// an array.
			public void openFileChooser(ValueCallback<Uri> uploadMsg,
					String acceptType, String capture) {
				showDialog();
				mFilePathCallback = uploadMsg;
			}

			public void openFileChooser(ValueCallback<Uri> uploadMsg) {
				showDialog();
				mFilePathCallback = uploadMsg;
			}

			public void openFileChooser(ValueCallback<Uri> uploadMsg,
					String acceptType) {
				showDialog();
				mFilePathCallback = uploadMsg;
			}

			@Override
			public void onProgressChanged(WebView view, int newProgress) {
			}

			@Override
			public void onReceivedTitle(WebView view,
					String title) {
				// Titles containing any of the three configured strings hide the header view; any
				// other title shows it again. For example, a title containing the express_msg text
				// hides titleView, and the next page's plain title restores it.
				super.onReceivedTitle(view, title);
				if(title.contains(context.getString(R.string.express_msg))||title.contains(context.getString(R.string.search_result))||title.contains(context.getString(R.string.express_company))){
					if(titleView != null){
						titleView.setVisibility(GONE);
					}
				}else{
					if(titleView != null){
						titleView.setVisibility(View.VISIBLE);
					}
				}
				receiveTitle = title;
				
				// A non-empty title containing this failure phrase is treated as a load failure
				// and reported to the listener.
				if(!TextUtils.isEmpty(title) && title.toLowerCase().contains("网页无法打开")){
					receiveListener.onFailure();
				}
			}

			@Override
			public void onGeolocationPermissionsShowPrompt(String origin,
					GeolocationPermissions.Callback callback) {
				// The location decision is delegated to askForLocation, which receives the page
				// origin and the callback that grants or denies access.
				NBPIWebChromeClient.askForLocation(context, origin, callback);
				super.onGeolocationPermissionsShowPrompt(origin, callback);
			}
		});

	}

	/**
	 * Filter for the battery receiver registered in the constructor.
	 */
	private IntentFilter getFilter() {
		IntentFilter filter = new IntentFilter();
		filter.addAction(Intent.ACTION_BATTERY_CHANGED);
		filter.addAction(Intent.ACTION_BATTERY_LOW);
		filter.addAction(Intent.ACTION_BATTERY_OKAY);
		
		return filter;
	}
	
	/**
	 * 获取电量
	 */
	private void onBatteryInfoReceiver(int intLevel, int intScale) {

		// Integer division gives a whole percentage: level 37 with scale 50 gives 3700 / 50 = 74,
		// so getBatteryStatus would reply "74%".
		BetterPercent = (intLevel * 100 / intScale);

	}

	   /**
	    * Runs the script in the current page; the result is discarded. evaluateJavascript needs
	    * API 19 or later and must be called on the UI thread.
	    */
	   public void setEvaluateJavascript(String msg) {
	       webView.evaluateJavascript(msg,
	               new ValueCallback<String>() {
	                   @Override
	                   public void onReceiveValue(String value) {

	                   }
	               });
	   }
       /**
        * Returns true only when the URL contains "platformapi/startApp"; all other URLs give
        * false.
        */
       public boolean parseScheme(String url) {
        if(url.contains("platformapi/startApp")) {
            return url.contains("platformapi/startApp");
        }
            return false;
    }
	/**
	 * 该方法主要用来返回接收完成web title
	 */
	public String getReceiveTitle() {
		return receiveTitle;
	}

	/**
	 * 接受完成监听器
	 */
	public void setReceiveListener(ReceiveListener receiveListener) {
		// Stored here for title-based failure detection and forwarded to the bridge view for its
		// own use.
		this.receiveListener = receiveListener;
		webView.setReceiveListener(receiveListener);
	}

	/**
	 * 头部title
	 */
	public void setTitleView(View titleView) {
		// May be left null; onReceivedTitle checks before toggling its visibility.
		this.titleView = titleView;
	}

	public void setUrl(String baseUrl) {
		webView.loadUrl(baseUrl);
	}

	public void loadDatas(String baseUrl) {
		// The argument is the HTML itself, not a URL, decoded as UTF-8.
		webView.loadData(baseUrl, "text/html", "UTF-8");
	}

	public void setUrlParam(String data, Map<String, String> header) {
		// Loads the URL with extra request headers from the map.
		webView.loadUrl(data, header);
	}

	public void setContent(String content) {
		// With a null base URL the content loads as about:blank, so relative links have no real
		// origin to resolve against.
		webView.loadDataWithBaseURL(null, content, "text/html", "utf-8", null);
	}

	@SuppressLint("JavascriptInterface")
	public void setNativeInterface(Object nativeInterface, String name) {
		// Exposes the object to page scripts under the given name; from API 17 only its methods
		// annotated with @JavascriptInterface are reachable.
		webView.addJavascriptInterface(nativeInterface, name);
	}

	/**
	 * webView: 按返回操作处理
	 * 
	 * @return true：已经处理，false：没有处理
	 */
	public boolean webViewGoBack() {
		// Lets a host back key step back through page history, returning false when there is none
		// so the caller can handle the key.
		boolean isOk = false;
		if (webView.canGoBack()) {
			webView.goBack();
			isOk = true;
		}
		return isOk;
	}

	public boolean webViewCanGoBack() {
		if (webView.canGoBack()) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * 退到前一页
	 */
	public void goBack() {
		webView.goBack();
	}

	public void webViewResume() {
		webView.onResume();
	}

	public void webViewPause() {
		webView.onPause();
	}

	/**
	 * webView销毁
	 */
	public void webViewDestroy() {
		// Detaches and destroys the web view and releases what the constructor registered. The
		// null check makes a second call a no-op, since webView is nulled at the end, and other
		// methods use webView unchecked, so none may be called afterwards.
		if (webView != null) {
			ViewGroup parent = (ViewGroup) webView.getParent();
			if (parent != null) {
				parent.removeView(webView);
			}
			CookieSyncManager.createInstance(context);
			CookieManager cookieManager = CookieManager.getInstance();

			// CookieManager is app-wide, so this clears cookies for every web view in the process,
			// not just this one.
			cookieManager.removeAllCookie();
			CookieSyncManager.getInstance().sync();
			if (mSensorManager != null) {
				// Unregistering by listener alone drops it from every sensor it holds on that
				// manager.
				mSensorManager.unregisterListener(mSensorEventListener);
			}
			// Must match the registration on the same activity object in the constructor;
			// unregistering a receiver that is not registered throws IllegalArgumentException.
			context.unregisterReceiver(mBatInfoReveiver);
			webView.setWebChromeClient(null);
			mSettings.setJavaScriptEnabled(false);
			webView.clearCache(true);
			webView.setVisibility(View.GONE);
			webView.removeAllViews();
			webView.destroy();
			webView = null;
			isThreadStop = true;
		}
	}

	public void setDwodload() {
		// Download links are handed to another app as an ACTION_VIEW intent instead of being saved
		// here; if no app handles the URI, startActivity throws ActivityNotFoundException.
		webView.setDownloadListener(new DownloadListener() {

		    public void onDownloadStart(String url, String userAgent,
		                                String contentDisposition, String mimetype, long contentLength) {
		        // url:要下载的文件地址
				Uri uri = Uri.parse(url);
				Intent intent = new Intent(Intent.ACTION_VIEW, uri);
				context.startActivity(intent);
		    }
		});
	}
	public BridgeWebView getWebView(){
		return webView;
		
	}

	/**
	 * 取消处理选择文件
	 */
	private void cancelFilePathCallback() {
		// A null value tells the page no file was chosen; the field is cleared so a later activity
		// result cannot answer the same callback twice.
		if (mFilePathCallback != null) {
			mFilePathCallback.onReceiveValue(null);
			mFilePathCallback = null;
		}
	}

	/**
	 * 打开相册
	 */
	private void takeForPhoto() {
		// Request code 12 equals REQUEST_CODE_PICK_PHOTO; the hosting activity is expected to pass
		// the result to takePhotoResult.
		Intent i = new Intent(Intent.ACTION_PICK,
				MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
		((Activity) context).startActivityForResult(i, 12);
	}

	/**
	 * 打开相机拍照：API 20 及以下使用文件 Uri，更高版本通过 FileProvider 提供 Uri
	 */
	private void takeCamera() throws IOException {
		// Both branches create the directory and an empty target file first, then ask the camera
		// to write there. API 20 and below pass a file Uri with request code 5; later versions
		// pass a FileProvider Uri with request code 11. If external storage is not mounted nothing
		// starts and the page callback stays pending.
		if (Build.VERSION.SDK_INT <= 20) {

			Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

			String state = Environment.getExternalStorageState();
			if (state.equals(Environment.MEDIA_MOUNTED)) {
				File file = new File(path);
				if (!file.exists()) {
					file.mkdirs();
				}
				// createNewFile can throw IOException, which propagates to showDialog where it is
				// printed.
				File file2 = new File(path + imageName);
				if (!file2.exists()) {
					file2.createNewFile();
				}
				LogUtils.e("拍照存储文件绝对路径", file2.getAbsolutePath());
				intent.putExtra(MediaStore.EXTRA_OUTPUT,
						Uri.fromFile(new File(path, imageName)));
				((Activity) context).startActivityForResult(intent, 5);
			}
		} else {

			Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

			String state = Environment.getExternalStorageState();
			if (state.equals(Environment.MEDIA_MOUNTED)) {
				File file = new File(path);
				if (!file.exists()) {
					file.mkdirs();
				}
				File file2 = new File(path + imageName);
				if (!file2.exists()) {
					file2.createNewFile();
				}
				LogUtils.e("拍照存储文件绝对路径", file2.getAbsolutePath());
				// getUriForFile needs a provider registered under the package name plus
				// ".provider" whose configured paths include file2, otherwise it throws
				// IllegalArgumentException.
				intent.putExtra(MediaStore.EXTRA_OUTPUT,
						FileProvider.getUriForFile(context,
								LauncherApplicationAgent.getInstance().getPackageName() +
										".provider", file2));
				((Activity) context).startActivityForResult(intent, 11);
			}
		}
	}
    /**
     * 相册选图结果
     * @param resultCode
     * @param data
     */
	public void takePhotoResult(int resultCode, Intent data) {
        Uri result;
        Uri resultforv5;
        if (mFilePathCallback != null) {
            if (data == null || resultCode != Activity.RESULT_OK) {
                result = null;
            } else {
                result = data.getData();
            }
            // This local path shadows the photo directory field of the same name.
            String path = result == null ? null : GetPathFromUri4kitkat.getPath(context, result);
            if (path != null) {
				File imagefileforv5=new File(path);
				resultforv5 = Uri.fromFile(imagefileforv5);
                // API 21 and above received an array callback from onShowFileChooser; older
                // versions received a single-Uri callback from openFileChooser.
                if (Build.VERSION.SDK_INT > 20) {
                    mFilePathCallback.onReceiveValue(new Uri[]{resultforv5});
                } else {
                    mFilePathCallback.onReceiveValue(resultforv5);
                }
            } else {
                mFilePathCallback.onReceiveValue(null);
                mFilePathCallback = null;
            }
        }

	}

	/**
	 * 拍照完成
	 * @param resultCode
	 */
	public void takePictureResult(int resultCode) {
		// On RESULT_OK the fixed camera file path + imageName is answered as a file Uri, in the
		// same array or single form as takePhotoResult; any other result code answers null and
		// clears the callback.
		Uri resultforv5;
		String imagefpathforv5;
		if (mFilePathCallback != null) {
			if (resultCode == Activity.RESULT_OK) {
				imagefpathforv5 = path + imageName;
				File imagefileforv5 = new File(imagefpathforv5);
				resultforv5 = Uri.fromFile(imagefileforv5);
				if (Build.VERSION.SDK_INT > 20) {
					mFilePathCallback.onReceiveValue(new Uri[]{resultforv5});
				} else {
					mFilePathCallback.onReceiveValue(resultforv5);
				}
			}else{
				mFilePathCallback.onReceiveValue(null);
				mFilePathCallback=null;
			}
		}
	}

	/**
	 * 弹出拍照/相册选择框
	 */
	private void showDialog() {
		// Builds a non-cancelable sheet with camera and album items, so a choice or the cancel
		// listener attached below is the only way out of the sheet.
		ActionSheetDialog dialog = new ActionSheetDialog(context).builder()
				.addSheetItem("拍照", ActionSheetDialog.SheetItemColor.Blue,
				new ActionSheetDialog.OnSheetItemClickListener() {
					@Override
					public void onClick(int which) {
						// From API 23 camera and storage permissions are checked at runtime; if
						// either is missing they are requested and this tap does not open the
						// camera.
						if (Build.VERSION.SDK_INT >= 23) {
							Toast.makeText(context, "当前的版本号"
									+ Build.VERSION.SDK_INT, Toast.LENGTH_LONG)
									.show();
							// 判断是否已有相机和存储权限，没有则申请
							if (ContextCompat.checkSelfPermission(context, Manifest.permission.CAMERA) !=
									PackageManager.PERMISSION_GRANTED || ContextCompat
									.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE)
									!= PackageManager.PERMISSION_GRANTED) {
								// The grant result is delivered to the hosting activity's
								// onRequestPermissionsResult with request code CAMERAPRESS.
								ActivityCompat.requestPermissions((Activity) context,
										new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE},
										CAMERAPRESS);
								Toast.makeText(context, "执行了权限请求", Toast.LENGTH_LONG)
										.show();
							} else {
								// Only printed on IOException, so the page's callback stays
								// pending.
								try {
									takeCamera();
								} catch (IOException e) {
									e.printStackTrace();
								}
							}
						} else {
							try {
								takeCamera();
							} catch (IOException e) {
								e.printStackTrace();
							}
						}
					}
				}).addSheetItem("相册", ActionSheetDialog.SheetItemColor.Blue, new ActionSheetDialog
				.OnSheetItemClickListener() {
            @Override
            public void onClick(int which) {
                takeForPhoto();
            }
        }).setCancelable(false).setCanceledOnTouchOutside(false);
		dialog.show();

		// 如果用户选择了取消则，释放掉所有的file path callback
		dialog.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Answers the pending file callback with null so the page's file input is
				// released.
				cancelFilePathCallback();
			}
		});
	}

	/** 注册JS交互 */
	public void registerJSBridgeHander(){
		/** 获取电池状态 */
		webView.registerHandler("getBatteryStatus", new BridgeHandler() {
			@Override
			public void handler(String data, CallBackFunction function) {
				// Returns the cached percentage with a percent sign, for example "74%"; before the
				// first battery broadcast it is "0%".
				function.onCallBack(BetterPercent + "%");
			}
		});

		/** 获取手机系统信息 */
		webView.registerHandler("getIphonePlatform", new BridgeHandler() {
			@Override
			public void handler(String data, CallBackFunction function) {
				// The reply is a JSON object with systemVersion, appVersion and PhoneName, where
				// PhoneName is the brand and model joined by one space. Any exception is
				// swallowed, and then the page gets no reply.
				String SystemVersion = Build.VERSION.RELEASE;
				String SystemModel = Build.MODEL;
				String DeviceBrand = Build.BRAND;
				Log.i("TAG", "handler = submitFromWeb, data from web = " + data);

				JSONObject object2 = new JSONObject();
				try {
					object2.put("systemVersion", SystemVersion);
					object2.put("appVersion",
							BaseUtil.getVersionName(context));
					object2.put("PhoneName", DeviceBrand + " " + SystemModel);
					function.onCallBack(object2.toString());
				} catch (Exception e) {

				}
			}
		});

		/** 获取GPS经纬度坐标 */
		webView.registerHandler("getGpsLocation", new BridgeHandler() {
			@Override
			public void handler(String data, CallBackFunction function) {
				JSONObject object2 = new JSONObject();
				try {
					// Replies with the current values from MapManager as a JSON object with lng
					// and lat keys; on an exception no reply is sent.
					object2.put("lng", MapManager.getLngLocation());
					object2.put("lat", MapManager.getLatLocation());
					function.onCallBack(object2.toString());
				} catch (Exception e) {

				}
			}

		});

		/** 陀螺仪回调 */
		webView.registerHandler("getGyro", new BridgeHandler() {
			@Override
			public void handler(String data, CallBackFunction function) {

			}

		});

		/** 晃动回调，传递参数 */
		webView.registerHandler("getMotion", new BridgeHandler() {
			@Override
			public void handler(String data, CallBackFunction function) {
				// Each call from the page replaces the stored callback.
				yaoyiyaoCallBack = function;
			}

		});

		/** 获取当前网络状态 */

		webView.registerHandler("getNetStatus", new BridgeHandler() {
			@Override
			public void handler(String data, CallBackFunction function) {
				// Replies with the network type string from NetWorkUtils.
				function.onCallBack(NetWorkUtils.getAPNTypeString(context));
			}

		});

		/** 手机震动 */
		webView.registerHandler("makeShake", new BridgeHandler() {
			@Override
			public void handler(String data, CallBackFunction function) {
				// Vibrates for 1000 ms regardless of data and sends no reply; the app needs the
				// VIBRATE permission.
				Vibrator vibrator = (Vibrator) context
						.getSystemService(Context.VIBRATOR_SERVICE);
				vibrator.vibrate(1000);
			}

		});

		/** 保存数据 */

		webView.registerHandler("saveDataWithKey", new BridgeHandler() {
			@Override
			public void handler(String data, CallBackFunction function) {
				// Expects data as a JSON object with "key" and "data" fields and stores the value
				// under that key; no reply is sent.
				com.alibaba.fastjson.JSONObject jsonObject = JSON.parseObject(data);
				SharedPreferencesTools.setPreferenceValue(context, jsonObject
						.getString("key"), jsonObject.getString("data"),
						2);
			}

		});
		/** 读取数据 */
		webView.registerHandler("getDataWithKey", new BridgeHandler() {
			@Override
			public void handler(String data, CallBackFunction function) {
				// Expects a JSON object with a "key" field and replies with the stored value for
				// that key.
				com.alibaba.fastjson.JSONObject jsonObject = JSON.parseObject(data);
				String info = SharedPreferencesTools.getPreferenceValue(context,
						jsonObject.getString("key"),
						2);
				function.onCallBack(info);
			}

		});

		/** H5 调用客户端标题栏关闭 */
		webView.registerHandler("closeTheView", new BridgeHandler() {
			// Finishes the hosting activity without replying to the page.
			@Override
			public void handler(String data, CallBackFunction function) {
				((WebViewActivity) context).finish();
			}

		});


		/** 根据文件夹key 打开app*/
		webView.registerHandler("openAppByFolderKey", new BridgeHandler() {

			@Override
			public void handler(String data, CallBackFunction function) {
				// Upper-casing makes matching case-insensitive, so "jtyk" and "JTYK" take the same
				// branch. Codes not listed below do nothing and no reply is sent for any code.
				String gointo = data.toUpperCase();
                UserSp sp=new UserSp(context);
				if("JTYK".equals(gointo)){
                    BusWayIntoUtil.goToBus(context,sp);
                }else if("DL".equals(gointo)){
                    // Every branch checking ISLOGIN treats any value other than 2 as logged out.
                    // Here nothing more happens when logged in; when logged out the prompt's
                    // confirm button sets the "DL" preference to "true" before opening the login
                    // screen.
                    if (MockLauncherApplicationAgent.ISLOGIN!= 2) {
                        ensureDialog = new EnsureDialog(context).builder()
                                .setGravity(Gravity.CENTER)
                                .setTitle("", getResources().getColor(R.color.sd_color_black))
                                .setSubTitle("请先登录市民云").setCancelable(false)
                                .setNegativeButton("取消", new OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        ensureDialog.dismiss();
                                    }
                                }).setPositiveButton("确认", new OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        SharedPreferencesTools.setPreferenceValue(context, "DL", "true",
                                                2);
                                        ensureDialog.dismiss();
                                        Intent intent = new Intent(context, NewLoginActivity.class);
                                        context.startActivity(intent);
                                    }
                                });
                        ensureDialog.show();
                    }
                }else if("ZXC".equals(gointo)) {
					// Logged in opens BikeMainActivity; otherwise the same login prompt as above
					// is shown.
					if (MockLauncherApplicationAgent.ISLOGIN != 2) {
						ensureDialog = new EnsureDialog(context).builder()
								.setGravity(Gravity.CENTER)
								.setTitle("", getResources().getColor(R.color.sd_color_black))
								.setSubTitle("请先登录市民云").setCancelable(false)
								.setNegativeButton("取消", new OnClickListener() {
									@Override
									public void onClick(View v) {
										ensureDialog.dismiss();
									}
								}).setPositiveButton("确认", new OnClickListener() {
									@Override
									public void onClick(View v) {
                                        ensureDialog.dismiss();
										SharedPreferencesTools.setPreferenceValue(context, "DL", "true",
                                                2);
										Intent intent = new Intent(context, NewLoginActivity.class);
										context.startActivity(intent);
									}
								});
						ensureDialog.show();
					} else {
						Intent intent1 = new Intent(context, BikeMainActivity.class);
						context.startActivity(intent1);
                   }
				}else if("GGZXC".equals(gointo)){
					// Behaves the same as the ZXC branch.
					if (MockLauncherApplicationAgent.ISLOGIN != 2) {
						ensureDialog = new EnsureDialog(context).builder()
								.setGravity(Gravity.CENTER)
								.setTitle("", getResources().getColor(R.color.sd_color_black))
								.setSubTitle("请先登录市民云").setCancelable(false)
								.setNegativeButton("取消", new OnClickListener() {
									@Override
									public void onClick(View v) {
										ensureDialog.dismiss();
									}
								}).setPositiveButton("确认", new OnClickListener() {
									@Override
									public void onClick(View v) {
										ensureDialog.dismiss();
										SharedPreferencesTools.setPreferenceValue(context, "DL", "true",
												2);
										Intent intent = new Intent(context, NewLoginActivity.class);
										context.startActivity(intent);
									}
								});
						ensureDialog.show();
					} else {
						Intent intent1 = new Intent(context, BikeMainActivity.class);
						context.startActivity(intent1);
					}
				}else if("SFM".equals(gointo)){
					// Checks login through UserSp rather than ISLOGIN, and its login prompt does
					// not set the "DL" preference. When logged in it opens the bus code screen
					// with the extra "sfmcode" set to "1".
					if(sp == null || !sp.getLogin()){
						ensureDialog = new EnsureDialog(context)
								.builder()
								.setGravity(Gravity.CENTER)
								.setTitle("", context.getResources().getColor(R.color.sd_color_black))
								.setSubTitle("请先登录市民云")
								.setCancelable(false)
								.setNegativeButton("取消",
										new View.OnClickListener() {
											@Override
											public void onClick(View v) {
												ensureDialog.dismiss();
											}
										})
								.setPositiveButton("确认",
										new View.OnClickListener() {
											@Override
											public void onClick(View v) {
												ensureDialog.dismiss();
												Intent intent = new Intent(context,
														NewLoginActivity.class);
												context.startActivity(intent);
											}
										});
						ensureDialog.show();
					} else {
						Intent buscodeintent = new Intent(context,
								BusCodeMainActivity.class);
						buscodeintent.putExtra("sfmcode","1");
						context.startActivity(buscodeintent);
					}
				}else if("SMKJHY".equals(gointo)){
					// Passes three gates in order: logged in, then real-name state "M", then green
					// account status "00". Failing the first shows the login prompt, the second
					// offers real-name verification, the third shows a centred toast; passing all
					// opens MyAccountActivity.
					if (MockLauncherApplicationAgent.ISLOGIN != 2) {
						ensureDialog = new EnsureDialog(context).builder()
								.setGravity(Gravity.CENTER)
								.setTitle("", getResources().getColor(R.color.sd_color_black))
								.setSubTitle("请先登录市民云").setCancelable(false)
								.setNegativeButton("取消", new OnClickListener() {
									@Override
									public void onClick(View v) {
										ensureDialog.dismiss();
									}
								}).setPositiveButton("确认", new OnClickListener() {
									@Override
									public void onClick(View v) {
										ensureDialog.dismiss();
										SharedPreferencesTools.setPreferenceValue(context, "DL", "true",
												2);
										Intent intent = new Intent(context, NewLoginActivity.class);
										context.startActivity(intent);
									}
								});
						ensureDialog.show();
					} else {
						if(!"M".equals(sp.getRealNameState())){
						ensureDialog = new EnsureDialog(context)
								.builder()
								.setGravity(Gravity.CENTER)
								.setTitle("",context.getResources().getColor(R.color.sd_color_black))
								.setSubTitle("你没有实名认证，暂无法使用该功能，请立即进行实名认证")
								.setCancelable(false)
								.setCancelVisble(true)
								.setNegativeButton("取消", new OnClickListener() {
									@Override
									public void onClick(View v) {
										ensureDialog.dismiss();
									}
								})
								.setPositiveButton("去实名认证",
										new OnClickListener() {
											@Override
											public void onClick(View v) {
												ensureDialog.dismiss();
												Intent toActiveIntent = new Intent();
												toActiveIntent.setClass(context,RealManActivity.class);
												context.startActivity(toActiveIntent);}
										});
						ensureDialog.show();
					} else {
							if (!sp.getGreenAccountStatus().equals("00")) {
								showToast(context.getApplicationContext(), "账号未激活绿色账号", 2000);
							} else {
								Intent intent_account = new Intent(context, MyAccountActivity.class);
								context.startActivity(intent_account);
							}
                   }
                 	}
                }else if("SMRZ".equals(gointo)){
                    // Logged in opens RealManActivity; otherwise the login prompt is shown.
                    if (MockLauncherApplicationAgent.ISLOGIN!= 2) {
                        ensureDialog = new EnsureDialog(context).builder()
                                .setGravity(Gravity.CENTER)
                                .setTitle("", getResources().getColor(R.color.sd_color_black))
                                .setSubTitle("请先登录市民云").setCancelable(false)
                                .setNegativeButton("取消", new OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        ensureDialog.dismiss();
                                    }
                                }).setPositiveButton("确认", new OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        ensureDialog.dismiss();
                                        SharedPreferencesTools.setPreferenceValue(context, "DL", "true",
                                                2);
                                        Intent intent = new Intent(context, NewLoginActivity.class);
                                        context.startActivity(intent);
                                    }
                                });
                        ensureDialog.show();
                    } else {
                        Intent intent1 = new Intent(context, RealManActivity.class);
                        context.startActivity(intent1);
                    }
                } else if ("LSZH".equals(gointo)) {
                    // Same login gate with the condition inverted: logged in opens
                    // MyAccountActivity directly.
                    if (MockLauncherApplicationAgent.ISLOGIN== 2) {
                        Intent intent1 = new Intent(context, MyAccountActivity.class);
                        context.startActivity(intent1);
                    } else {
                        ensureDialog = new EnsureDialog(context).builder()
                                .setGravity(Gravity.CENTER)
                                .setTitle("", getResources().getColor(R.color.sd_color_black))
                                .setSubTitle("请先登录市民云").setCancelable(false)
                                .setNegativeButton("取消", new OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        ensureDialog.dismiss();
                                    }
                                }).setPositiveButton("确认", new OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        ensureDialog.dismiss();
                                        SharedPreferencesTools.setPreferenceValue(context, "DL", "true",
                                                2);
                                        Intent intent = new Intent(context, NewLoginActivity.class);
                                        context.startActivity(intent);
                                    }
                                });
                        ensureDialog.show();
                    }
                }else if("FWWD".equals(gointo)){
                    // Opens ServiceActivity with no login check.
                    Intent intent=new Intent(context, ServiceActivity.class);
                    context.startActivity(intent);
                }else if ("VOICEAI".equals(gointo)){
					// Passes the static voice guide item list from PrimaryFragment to the voice
					// screen.
					Intent voiceAIIntent = new Intent(context, VoiceAIActivity.class);
					voiceAIIntent.putStringArrayListExtra("voiceGuideItemNames", PrimaryFragment
							.voiceGuideItemNames);
					context.startActivity(voiceAIIntent);
				}
			}

		});
	}

	/**
	 * Field initializers run before the constructor body, so this listener exists by the time
	 * initWebView registers it.
	 */
	private SensorEventListener mSensorEventListener = new SensorEventListener() {
		@Override
		public void onSensorChanged(SensorEvent sensorEvent) {
			// Readings the platform marks unreliable are dropped before any type check.
			if (sensorEvent.accuracy == SensorManager.SENSOR_STATUS_UNRELIABLE) //数据不可靠则不进行操作
				return;
			switch (sensorEvent.sensor.getType()) { //判断获取类型
				case Sensor.TYPE_ACCELEROMETER:
					// Any axis above 17 m/s² counts as a shake; gravity alone is about 9.8 on one
					// axis, so a device at rest never triggers it. For example, values (2.1, 18.4,
					// 6.0) fire because 18.4 exceeds 17. Every qualifying event fires, so one
					// shake can send several calls at UI rate.
					float[] values = sensorEvent.values;
					// 任一轴加速度超过阈值视为摇一摇，通知 H5
					if (Math.abs(values[0]) > 17 || Math.abs(values[1]) > 17 || Math.abs(values[2]) > 17) {
						Log.e("sensor x ", "============ values[0] = " + values[0]);
						Log.e("sensor y ", "============ values[1] = " + values[1]);
						Log.e("sensor z ", "============ values[2] = " + values[2]);
						// Calls the page-side getMotion handler with "1"; the page's reply is
						// ignored.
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
	 * Shows a toast centred on screen rather than at the default bottom position.
	 */
	public void showToast(Context context, String content, int duration) {
		Toast toast = Toast.makeText(context, content, duration);
		toast.setGravity(Gravity.CENTER,0,0); // 出现的位置
		toast.show();
	}
}
