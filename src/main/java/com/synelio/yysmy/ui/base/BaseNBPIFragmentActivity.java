/*
 * Base activity for the app's screens, providing shared lifecycle handling, dialogs, keyboard
 * helpers, background RPC calls and home-screen click routing. Each RPC method follows the same
 * pattern: it takes TaskScheduleService from the micro-application context, runs on a worker, gets
 * an NbsmtClient proxy from RpcService, sets a timeout and token, makes the call, and hands the
 * result to a Handler on the main thread. onStop records when the app leaves the foreground.
 * onResume refetches global config on return and, after 30 minutes away, runs queryADData, then
 * mHandler, then cacheADPage, which opens ADActivity. The alwaysclick overloads apply maintenance,
 * login and real-name checks before opening a native screen or WebViewActivity. Every path that
 * passes those checks logs an appClick event.
 */
package com.synelio.yysmy.ui.base;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.AlertDialog.Builder;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager.NameNotFoundException;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONArray;
import com.alipay.mobile.common.rpc.RpcException;
import com.alipay.mobile.common.rpc.RpcInvokeContext;
import com.alipay.mobile.framework.LauncherApplicationAgent;
import com.alipay.mobile.framework.MicroApplicationContext;
import com.alipay.mobile.framework.app.ActivityApplication;
import com.alipay.mobile.framework.app.ui.ActivityHelper;
import com.alipay.mobile.framework.app.ui.BaseFragmentActivity;
import com.alipay.mobile.framework.service.common.RpcService;
import com.alipay.mobile.framework.service.common.TaskScheduleService;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.stream.JsonReader;
import com.synelio.yysmy.R;
import com.synelio.yysmy.appforward.DialogsHelper;
import com.synelio.yysmy.entity.ColumnDto;
import com.synelio.yysmy.entity.ProductRecyleItem;
import com.synelio.yysmy.entity.VersionInfo;
import com.synelio.yysmy.rpc.model.ADModel;
import com.synelio.yysmy.rpc.model.advertClick;
import com.synelio.yysmy.rpc.model.startPage;
import com.synelio.yysmy.rpc.request.ApiClickAdvertPostReq;
import com.synelio.yysmy.rpc.request.ApiStartpageJsonPostReq;
import com.synelio.yysmy.rpc.request.ApiVerQueryupdateversionlistJsonPostReq;
import com.synelio.yysmy.rpc.request.QueryUpdateVersionList;
import com.synelio.yysmy.ui.activity.MyAccountActivity;
import com.synelio.yysmy.ui.activity.NewLoginActivity;
import com.synelio.yysmy.ui.activity.RealManActivity;
import com.synelio.yysmy.ui.activity.ServiceActivity;
import com.synelio.yysmy.ui.activity.VoiceAIActivity;
import com.synelio.yysmy.ui.activity.WebViewActivity;
import com.synelio.yysmy.core.businessmodules.digitalbuscard.ui.activity.BusCodeMainActivity;
import com.synelio.yysmy.ui.activity.nfccharge.SwipingCardActivity;
import com.synelio.yysmy.ui.activity.rent.BikeMainActivity;
import com.synelio.yysmy.ui.fragment.ADActivity;
import com.synelio.yysmy.ui.fragment.PrimaryFragment;
import com.synelio.yysmy.ui.listener.DioLogListener;
import com.synelio.yysmy.ui.widget.LoadingDialog;
import com.synelio.yysmy.ui.widget.banner.BannerBean;
import com.synelio.yysmy.core.businessmodules.basebusiness.ui.dialog.commondialog.EnsureDialog;
import com.synelio.repository.base.utils.ScreenUtil;
import com.synelio.yysmy.unionrpc.rpcinterface.NbsmtClient;
import com.synelio.repository.base.utils.AppStatusUtil;
import com.synelio.yysmy.utils.BaseUtil;
import com.synelio.yysmy.utils.DownloadUpdatePackage;
import com.synelio.yysmy.utils.PixelUtils;
import com.synelio.yysmy.utils.StringUtils2;
import com.synelio.repository.base.page.manager.SystemBarTintManager;
import com.synelio.yysmy.utils.UserSp;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.io.StringReader;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONObject;

/**
 * Subclasses can override isImmersionStatusBarTint to choose the translucent status bar path.
 * loadingDialog is null until onCreate has run.
 */
public class BaseNBPIFragmentActivity extends BaseFragmentActivity {


	public void showToast(Context context, String content, int toastFlag) {
		// toastFlag is passed straight through as the Toast duration. Gravity CENTER with zero
		// offsets places the toast in the middle of the screen rather than at its default
		// position.
		Toast toast = Toast.makeText(context, content, toastFlag);
		toast.setGravity(Gravity.CENTER, 0, 0);
		toast.show();
	}



	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Set before anything else, so the status bar coloring below and modifyHeadPaddingTop use
		// the same gray.
		headBackgroundGrayColor = Color.parseColor("#757575");
		boolean isEnableFixedScreenOrientation = AppStatusUtil
				.isEnableFixedScreenOrientation(this);
		// fixOrientation runs only when isEnableFixedScreenOrientation returns false. It runs
		// before super.onCreate.
		if (!isEnableFixedScreenOrientation) {
			AppStatusUtil.fixOrientation(this);
		}
		super.onCreate(savedInstanceState);
		// Reset on every creation. showResultAndDosomething reads this flag to avoid showing its
		// dialog on a destroyed activity.
		this.isDestroy = false;
		// Created after super.onCreate. showLoadingDialog and cancelLoadingDialog null-check this
		// field, so calls made before this line do nothing.
		this.loadingDialog = new LoadingDialog(this);
		// isImmersionStatusBarTint returns false in this class, so the base path only tints the
		// status bar gray. A subclass returning true on API 19 or later instead gets a translucent
		// bar with a transparent tint. statusBarHeight is measured only on that path.
		if (!isImmersionStatusBarTint()) {
			AppStatusUtil.modifyStatusbarColor(this, headBackgroundGrayColor);
		}else{
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
				setTranslucentStatus(true);
				setUpStatusBar();
				SystemBarTintManager mTintManager = new SystemBarTintManager(this);
				mTintManager.setStatusBarTintEnabled(true);
				mTintManager.setStatusBarTintColor(Color.TRANSPARENT);
			}
		} 
		
	}

	public int headBackgroundGrayColor;

	/**
	 * Stays -1 unless setUpStatusBar has run. modifyHeadPaddingTop treats any value of zero or
	 * less as "leave the view alone".
	 */
	public int statusBarHeight = -1;

	
	/**
	 * Sets the view's height, not its padding, to the cached status bar height. For example, a
	 * measured height of 72 px makes the view 72 px tall. Only a color of -1 paints the view gray;
	 * any other value leaves its background unchanged. The view's layout params must be
	 * LinearLayout.LayoutParams; a ClassCastException is caught and only printed.
	 */
	public void modifyHeadPaddingTop(View view, int color){
		try {
			// Reads the cached field through the getter, so this is -1 unless the immersion path
			// in onCreate filled it in.
			int statusBarHeight = getStatusBarHeight();
			if(statusBarHeight>0){
				LayoutParams ll = (LayoutParams) view.getLayoutParams();
				ll.height = statusBarHeight;
				view.setLayoutParams(ll);
				if(color==-1) view.setBackgroundColor(headBackgroundGrayColor);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public void setUpStatusBar() {
		// Caches the height so later calls to getStatusBarHeight need no measurement.
		this.statusBarHeight = ScreenUtil.getStatusBarHeight(this);
	}

	public int getStatusBarHeight() {
		return this.statusBarHeight;
	}
	@TargetApi(19)
	public void setTranslucentStatus(boolean on) {
	    Window win = getWindow();
	    WindowManager.LayoutParams winParams = win.getAttributes();
	    final int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
	    if (on) {
	        winParams.flags |= bits;
	    } else {
	        winParams.flags &= ~bits;
	    }
	    win.setAttributes(winParams);
	}
	
	/**
	 * 是否需要状态栏透明
	 * @return true 支持，false 不支持
	 */
	public boolean isImmersionStatusBarTint(){
		// Default answer, which keeps onCreate on the gray-tint path.
		return false;
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Paired with MobclickAgent.onPause in onPause so the analytics library can time the page.
		MobclickAgent.onResume(this);
		try {
			// AppStatusUtil.isAppForeground is a static flag shared by every activity. onStop
			// clears it when the whole app leaves the foreground, so config is refetched once on
			// the return. Any failure while starting that fetch is only printed.
			if(!AppStatusUtil.isAppForeground){
				getGlobalConfig();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		// Marked true before the ad check, so later resumes of other activities do not refetch the
		// config.
		AppStatusUtil.isAppForeground = true;
		// 1000*60*30 = 1,800,000 ms, which is 30 minutes. Example: leaving at time t and returning
		// at t plus 31 minutes gives 1,860,000 > 1,800,000, so the ad query runs. A value of -1
		// means this instance did not record a background exit.
		if(this.enterBackgroundTime != -1 && (System.currentTimeMillis() - this.enterBackgroundTime > 1000*60*30)){
			//返回前台显示广告
			showADAgain();
		}
		// Cleared after the check, so one background period triggers at most one ad query.
		this.enterBackgroundTime = -1;
	}

	/**
	 * Per instance. Only an activity whose onStop saw the app leave the foreground records a time
	 * here.
	 */
	public long enterBackgroundTime = -1;//程序进入后台的时间
	
	public void showADAgain(){
		// Uses this activity both to look up the micro-application and to attach the token.
		queryADData(BaseNBPIFragmentActivity.this);
	}
	
	/**
	 * Set by mHandler from the first element of the ad list. Read by cacheADPage and passed to
	 * ADActivity as an extra.
	 */
	private ADModel adModel;
	
	public void cacheADPage(){
		// Skipped when no ad has been parsed or the image URL is null or empty.
		if(adModel!=null && !TextUtils.isEmpty(adModel.imgUrl) ){
			// downloadOnly fetches the image file without decoding it into a bitmap. ADActivity is
			// started only after the file is ready, so it can show the ad from ADCacheFile.
			Glide.with(BaseNBPIFragmentActivity.this).load(adModel.imgUrl).downloadOnly(new SimpleTarget<File>() {
				
				@Override
				public void onLoadFailed(Exception e, Drawable errorDrawable) {
					// On failure only the default handling runs, and no ad screen is opened.
					super.onLoadFailed(e, errorDrawable);
				}

				@Override
				public void onResourceReady(File resource, GlideAnimation<? super File> glideAnimation) {
					// Stored in a static field of ADActivity rather than passed in the intent. The
					// file is therefore shared with whichever ADActivity opens next.
					ADActivity.ADCacheFile = resource;
					Intent intent = new Intent(BaseNBPIFragmentActivity.this, ADActivity.class);
					intent.putExtra("ADModel", adModel);
					// isRestore true tells ADActivity it was opened on a return from the
					// background rather than at launch.
					intent.putExtra("isRestore", true);
					BaseNBPIFragmentActivity.this.startActivity(intent);
					BaseNBPIFragmentActivity.this.overridePendingTransition(R.anim.activity_quickenter,R.anim.activity_stay);
				}
			});
		}
	}
	
	/**
	 * The message code that queryADData posts and mHandler matches on.
	 */
	private final int ADFALG  = 0x10017;
	/**
	 * Built during construction, which happens on the main thread. handleMessage therefore runs on
	 * the UI thread, so cacheADPage and the Glide call it makes start there.
	 */
	private Handler mHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
            case ADFALG:
            	 try {
      				if(msg != null && msg.obj != null){
      					String result = (String) msg.obj;
      					// The exception path in queryADData posts an empty string, which is
      					// skipped here.
      					if(!TextUtils.isEmpty(result)){
      						JSONObject resultJSON = new JSONObject(result);
      						// Expects a JSON object whose success flag is true and whose "result"
      						// field is a JSON array of ads. fastjson maps that array to ADModel. A
      						// missing flag counts as false.
      						if(resultJSON.optBoolean("success", false)){
      							List<ADModel> adModels = JSONArray.parseArray(resultJSON.optString("result"), ADModel.class);
      		                	// Only the first ad is used. An empty or null list leaves adModel
      		                	// unchanged and starts no download.
      		                	if(adModels!=null && adModels.size()>0){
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
	
	private void queryADData(final Activity activity){
		ActivityApplication app = new ActivityHelper(activity).getApp();
        final MicroApplicationContext microAppContext = app.getMicroApplicationContext();
    	final TaskScheduleService taskService = (TaskScheduleService)microAppContext.findServiceByInterface(TaskScheduleService.class.getName());
    	// The network call runs on the task service's worker pool, off the UI thread. Results come
    	// back only through mHandler.
    	taskService.parallelExecute(new Runnable() {
			@Override
			public void run() {
				final MicroApplicationContext microAppContext = LauncherApplicationAgent.getInstance().getMicroApplicationContext();
		    	RpcService rpcService = (RpcService)microAppContext.findServiceByInterface(RpcService.class.getName());
		    	NbsmtClient nbsmtClient = rpcService.getRpcProxy(NbsmtClient.class);
				RpcInvokeContext mRpcInvokeContext  = rpcService.getRpcInvokeContext(nbsmtClient);
				// A 5,000 ms timeout keeps the ad lookup short compared with the 11,000 ms used
				// for config and version calls.
				mRpcInvokeContext.setTimeout(5000);
				// Attaches the stored token to this client's invoke context before the call.
				BaseUtil.setNBPI_Token(mRpcInvokeContext, activity);
				try {
					startPage startPage = new startPage();
					// The request body's type field is fixed to "1" for this query.
					startPage.type = "1";
					ApiStartpageJsonPostReq apiStartpageJsonPostReq = new ApiStartpageJsonPostReq();
					apiStartpageJsonPostReq._requestBody = startPage;
					
					final String result = nbsmtClient.apiStartpageJsonPost(apiStartpageJsonPostReq);

					// obtainMessage reuses a pooled Message that targets mHandler. Both the
					// success and failure paths post the same code, so mHandler always receives a
					// reply.
					Message message = mHandler.obtainMessage();
					message.what = ADFALG;
					message.obj = result;
					mHandler.sendMessage(message);
					
				} catch (Exception e) {
					e.printStackTrace();
					Message message = mHandler.obtainMessage();
					message.what = ADFALG;
					// An empty string marks failure, and mHandler ignores it.
					message.obj = "";
					mHandler.sendMessage(message);
				}
			}
		});
	}
	
	@Override
	protected void onStop() {
		super.onStop();
		// Asks AppStatusUtil whether the app as a whole is still visible. Moving between the app's
		// own activities keeps the static flag true and records no background time.
		if (!AppStatusUtil.isAppForeground(this)) {
			AppStatusUtil.isAppForeground = false;
			
			this.enterBackgroundTime = System.currentTimeMillis();
		}
	}

	/**
	 * 显示键盘
	 */
	public void showSoftKeyboard(final EditText editText) {

		// The 900 ms delay runs on the Timer's own thread. The task cancels its Timer after the
		// single run, so that thread ends. Each call creates a separate Timer.
		final Timer timer = new Timer();
		timer.schedule(new TimerTask() {

			@Override
			public void run() {
				InputMethodManager inputManager = (InputMethodManager) BaseNBPIFragmentActivity.this.getSystemService(Context.INPUT_METHOD_SERVICE);
				// getSystemService can return null, so the show request is only made when a
				// manager exists.
				if (inputManager != null)
					inputManager.showSoftInput(editText, 0);
				timer.cancel();
			}

		}, 900);
	}

	/*
	 * 强制隐藏输入法键盘
	 */
	public void hiddenSoftKeyboard() {
		InputMethodManager imm = (InputMethodManager) getSystemService(
				Context.INPUT_METHOD_SERVICE);
		if (imm != null) {
			// Uses the decor view's window token, so the keyboard is hidden for whichever view in
			// this window holds focus.
			imm.hideSoftInputFromWindow(getWindow().getDecorView()
					.getWindowToken(), 0);
		}
		
	}
	
	/**
	 * Lives as long as the activity and is reused by every alwaysclick call. Only its "title" key
	 * is ever written, and each write replaces the previous one.
	 */
	HashMap<String,String> alwaysmap = new HashMap<String,String>();
	
	
	/**
	 * Called from onResume when the app returns from the background. The response is written into
	 * UserSp, not returned to the caller.
	 */
	protected void getGlobalConfig(){
		ActivityApplication app = new ActivityHelper(this).getApp();
	    final MicroApplicationContext microAppContext = app.getMicroApplicationContext();
		final TaskScheduleService taskService = (TaskScheduleService)microAppContext.findServiceByInterface(TaskScheduleService.class.getName());
		taskService.parallelExecute(new Runnable(){
			@Override
			public void run() {
				final MicroApplicationContext microAppContext = LauncherApplicationAgent.getInstance().getMicroApplicationContext();
				RpcService rpcService = (RpcService)microAppContext.findServiceByInterface(RpcService.class.getName());
		    	NbsmtClient nbsmtClient = rpcService.getRpcProxy(NbsmtClient.class);
				RpcInvokeContext mRpcInvokeContext  = rpcService.getRpcInvokeContext(nbsmtClient);
				// 11,000 ms timeout, the same as the version check.
				mRpcInvokeContext.setTimeout(11000);
				BaseUtil.setNBPI_Token(mRpcInvokeContext, BaseNBPIFragmentActivity.this);
				try {
					String returnData = nbsmtClient.apiGlobalconfigJsonPost();
					try {
						// Expects an object with a "result" object inside it. Missing keys leave
						// the matching UserSp values as they were.
						if(!TextUtils.isEmpty(returnData)){
							JSONObject returnDataJSON = new JSONObject(returnData);
							if(returnDataJSON!=null && returnDataJSON.has("result")){
								JSONObject resultSON = returnDataJSON.optJSONObject("result");
								if(resultSON!=null){
									UserSp sp = new UserSp(BaseNBPIFragmentActivity.this);
									if(resultSON.has("qrCode")){
										// The integer is stored as a string; for example, 5 is
										// stored as "5".
										sp.setJtykCode(resultSON.getInt("qrCode")+"");
									}
									if(resultSON.has("payStatus")){
										// A JSON boolean; getBoolean throws for other types, and
										// the inner catch then prints the error.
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
		// Ends the page timing started in onResume.
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Set after super.onDestroy. showResultAndDosomething checks it before calling show.
		this.isDestroy = true;
	}
	
	

	
	/**
	 * Returns null if the package lookup throws NameNotFoundException, so callers must handle
	 * null.
	 */
	public String getVersionName() {
		String versionName=null;
		try {
			 versionName = this.getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
		} catch (NameNotFoundException e) {
			e.printStackTrace();
		}       
       return versionName;
	}
	
	/**
	 * Runs on a worker thread and reports to the caller's handler with the caller's what code.
	 * msg.obj holds the parsed Map. On RpcException the loading dialog is dismissed and no message
	 * is sent.
	 */
	public void checkVersionInner(final Context context,final String versionnumber, final String type,
			final int what, final Handler handler) {
		 ActivityApplication app = new ActivityHelper(this).getApp();
	     final MicroApplicationContext microAppContext = app.getMicroApplicationContext();
			final TaskScheduleService taskService = (TaskScheduleService)microAppContext.findServiceByInterface(TaskScheduleService.class.getName());
			taskService.parallelExecute(new Runnable(){
				@Override
				public void run() {
					final MicroApplicationContext microAppContext = LauncherApplicationAgent.getInstance().getMicroApplicationContext();
					RpcService rpcService = (RpcService)microAppContext.findServiceByInterface(RpcService.class.getName());
			    	NbsmtClient nbsmtClient = rpcService.getRpcProxy(NbsmtClient.class);
					RpcInvokeContext mRpcInvokeContext  = rpcService.getRpcInvokeContext(nbsmtClient);
					mRpcInvokeContext.setTimeout(11000);
					BaseUtil.setNBPI_Token(mRpcInvokeContext, context);
				try {
					QueryUpdateVersionList queryUpdateVersionList = new QueryUpdateVersionList();
					// The platform code is "A" followed by type; for example, type "1" gives "A1".
					queryUpdateVersionList.platType = "A"+type;
					queryUpdateVersionList.versionNbr = versionnumber;
					ApiVerQueryupdateversionlistJsonPostReq apiVerQueryupdateversionlistJsonPostReq = new ApiVerQueryupdateversionlistJsonPostReq();
					apiVerQueryupdateversionlistJsonPostReq._requestBody = queryUpdateVersionList;
					String result = nbsmtClient.apiVerQueryupdateversionlistJsonPost(apiVerQueryupdateversionlistJsonPostReq);
					 // Lenient mode lets Gson accept loosely formed JSON. A Map target with the
					 // default Gson settings turns JSON numbers into Double values.
					 JsonReader reader = new JsonReader(new StringReader(result));
		             reader.setLenient(true);
		             Gson gson = new GsonBuilder().disableHtmlEscaping().create();
		             Map<String, Object> version_query = gson.fromJson(reader, Map.class);
					 final Message  msg = new Message();
		             msg.what = what;
		             msg.obj = version_query;
		             handler.sendMessage(msg);
		             Log.i("TAG", "result: " + result);
					
				} catch (RpcException e) {
					cancelLoadingDialog();
					e.getCode();
					if(!e.isClientError()){
						e.getMsg();
					}
				}
			}
		});
	}

	/**
	 * Must run after a layout containing R.id.progress_view has been set. Until it runs,
	 * showProgressView and dismissProgressView do nothing because progresslayout is null.
	 */
	protected void initProgressView(){
		progresslayout = (RelativeLayout) this.findViewById(R.id.progress_view);
		progresslayout.setVisibility(View.GONE);
	}

	public void showProgressView(){
		if(progresslayout!=null){
			progresslayout.setVisibility(View.VISIBLE);
		}
	}

	public void dismissProgressView(){
		if(progresslayout!=null){
			progresslayout.setVisibility(View.GONE);
		}
	}

	public void showLoginDialog(){
		// Not cancelable, so the user must choose a button. The instance is stored in
		// ensureDialog, replacing any earlier reference, so the listeners dismiss this dialog.
		ensureDialog = new EnsureDialog(this).builder().setGravity(Gravity.CENTER)
				.setTitle("请先登录市民云")
				.setCancelable(false).setNegativeButton("取消", new OnClickListener() {
					@Override
					public void onClick(View v) {
						ensureDialog.dismiss();
					}
				}).setPositiveButton("确认", new OnClickListener() {
					@Override
					public void onClick(View v) {
						ensureDialog.dismiss();
						// Confirm opens NewLoginActivity on top of the current screen without
						// finishing it.
						Intent intent = new Intent(BaseNBPIFragmentActivity.this, NewLoginActivity.class);
						startActivity(intent);
					}
				});
		ensureDialog.show();
	}


	protected void showResultAndDosomething(Activity activity,String result,final DioLogListener listener) {
		// One dialog instance is built with the first activity passed in and reused on later
		// calls. Each call replaces its content view.
		if (dialog_do == null) {
			Builder builder = new AlertDialog.Builder(activity);
			dialog_do = builder.create();
		}
		// Shown before its window is configured; the custom layout set afterwards replaces the
		// dialog's default content. A destroyed activity skips show but still configures the
		// window.
		if (!isDestroy) {
			dialog_do.show();
		}
		dialog_do.setCancelable(false);
		Window window = dialog_do.getWindow();
		View view = LayoutInflater.from(activity).inflate(
				R.layout.dialog_tip, null);
		window.setContentView(view);
		// Width is 250 dp converted to pixels; height wraps the content.
		window.setLayout(PixelUtils.dip2px(this, 250),
				LayoutParams.WRAP_CONTENT);
		window.setBackgroundDrawableResource(R.drawable.rounded_corners_white_without_stroke);
		TextView cancelTv = (TextView) view.findViewById(R.id.cancelTxt);
		TextView contentTv = (TextView) view.findViewById(R.id.contentTv);
		contentTv.setText(result);
		cancelTv.setText("确认");
		cancelTv.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// The listener runs before the dismiss, so it sees the dialog still open.
				listener.doSomething();
				dialog_do.dismiss();
			}
		});
	}
	
	public void showOpenDialog(String url, String title) {
		Builder builder = new AlertDialog.Builder(this);
		// A new dialog on each call. It stays cancelable, so back or an outside touch also closes
		// it.
		final AlertDialog dialog = builder.create();
		dialog.show();

		View view = LayoutInflater.from(this).inflate(
				R.layout.opendialog_policy, null);
		Window window = dialog.getWindow();
		window.setContentView(view);
		// Fixed 300 by 450 dp, so long pages scroll inside the WebView.
		window.setLayout(PixelUtils.dip2px(this,300),
				PixelUtils.dip2px(this,450));
		window.setBackgroundDrawableResource(
				R.drawable.rounded_corners_white_without_stroke);

		TextView tvTitle = (TextView) view.findViewById(R.id.tv_title);
		TextView cancelTv = (TextView) view.findViewById(R.id.cancelTxt);
		WebView webView = (WebView) view.findViewById(R.id.webView);
		// SMALLER text size shrinks the page text to fit the small dialog.
		webView.getSettings().setTextSize(WebSettings.TextSize.SMALLER);
		webView.loadUrl(url);
		tvTitle.setText(title);
		cancelTv.setText("确认");
		
		cancelTv.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
	}

	public void showConfirmAndDosomething(String content,String cancelStr,String sureStr,final DioLogListener listener) {
		Builder builder = new AlertDialog.Builder(this);
		final AlertDialog dialog = builder.create();
		// Shown before the window is configured so the custom layout replaces the default content.
		// Made non-cancelable so only the two buttons close it.
		dialog.show();
		dialog.setCancelable(false);
		
		Window window = dialog.getWindow();
		View view = LayoutInflater.from(this).inflate(
				R.layout.activity_compre_dialog_rescue, null);
		window.setContentView(view);
		window.setLayout(PixelUtils.dip2px(this,250),
				LayoutParams.WRAP_CONTENT);
		window.setBackgroundDrawableResource(R.drawable.rounded_corners_white_without_stroke);
		
		TextView cancelTv = (TextView) view.findViewById(R.id.btn_rescue_cancel);
		TextView registerTv = (TextView) view.findViewById(R.id.btn_rescue_sure);
		TextView contentTv = (TextView) view.findViewById(R.id.onekey_Comments);
		contentTv.setText(content);
		registerTv.setText(sureStr);
		cancelTv.setText(cancelStr);
		
		cancelTv.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Cancel closes the dialog and does nothing else.
				dialog.cancel();
			}
		});
		registerTv.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// The dialog is closed before the listener runs, so the listener can open another
				// dialog without this one on top.
				dialog.cancel();
				listener.doSomething();
			}
		});
	}

	public void showWebViewDialog(final DioLogListener listener,String dialogUrl) {
		Builder builder = new AlertDialog.Builder(this);
		final AlertDialog dialog = builder.create();
		dialog.show();
		// Non-cancelable, so the user must press one of the two buttons.
		dialog.setCancelable(false);
		
		Window window = dialog.getWindow();
		View view = LayoutInflater.from(this).inflate(
				R.layout.dialog_webview_authorize, null);
		window.setContentView(view);
		window.setLayout(PixelUtils.dip2px(this,300),
				LayoutParams.WRAP_CONTENT);
		window.setBackgroundDrawableResource(R.drawable.rounded_corners_white_without_stroke);
		
		TextView cancelTv = (TextView) view.findViewById(R.id.cancelTxt);
		TextView registerTv = (TextView) view.findViewById(R.id.registerTxt);
		
		registerTv.setText("确定");
		cancelTv.setText("取消");

		WebView webView = (WebView) view.findViewById(R.id.webView);
		
		WebSettings setting = webView.getSettings();
		// JavaScript is enabled and text defaults to GBK for the loaded page.
		setting.setJavaScriptEnabled(true); 
		setting.setDefaultTextEncodingName("GBK");
		setting.setTextSize(WebSettings.TextSize.SMALLER);
		webView.loadUrl(dialogUrl);
		webView.setWebViewClient(new WebViewClient(){
			// 拦截页面内跳转，协议链接改为弹出授权协议对话框
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				if(url.indexOf("http://www.123.com/")!=-1){
					showOpenDialog("file:///android_asset/token_81890_policy.html", "用户授权协议"); 
				}
				return true;
			}
		});

		cancelTv.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.cancel();
			}
		});
		registerTv.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// The dialog is closed before the listener runs, so the listener works with it
				// already gone.
				dialog.cancel();
				//授权
				listener.doSomething();
			}
		});
	}

	/**
	 * Stores the dialog and its progress widgets in fields because updateHandler updates them
	 * later. isForce true hides the close button so the dialog cannot be dismissed.
	 */
	public void showVersionDialog(final VersionInfo versionBean,final Boolean isForce,final Context context) {
		Builder builder = new AlertDialog.Builder(this);
		this.updateDialog = builder.create();
		this.updateDialog.show();
		this.updateDialog.setCancelable(false);
		
		Window window = this.updateDialog.getWindow();
		View view = LayoutInflater.from(this).inflate(R.layout.dialog_versio_update, null);
		window.setContentView(view);
		window.setLayout(PixelUtils.dip2px(this,295),
				PixelUtils.dip2px(this,430));
		
		final TextView registerTv = (TextView) view.findViewById(R.id.commitTxt);
		TextView versionNum = (TextView) view.findViewById(R.id.version_content1);
		TextView versionContent = (TextView) view.findViewById(R.id.version_content2);
		this.progressBar_download = (ProgressBar) view.findViewById(R.id.progressBar_download);
		this.progressBar_download_Area = (LinearLayout) view.findViewById(R.id.progressBar_download_Area);
		img_close_update=(ImageView)view.findViewById(R.id.img_close_update);
		
		if(isForce){
			img_close_update.setVisibility(View.GONE);
		}else{
			img_close_update.setVisibility(View.VISIBLE);
		}
		
		versionNum.setText("V"+versionBean.getVersionNbr());
		String content = versionBean.getVersionContent();
		StringBuffer strBuffer = new StringBuffer();
		// Entries in the content are separated by "%". For example, "Fix%Speed" becomes "1.Fix", a
		// newline, then "2.Speed". The last entry gets no trailing newline. Null content leaves
		// the text empty.
		if(content!=null){
		    String[] result = content.split("%");
		    for(int i=0;i<result.length;i++){
		    	if(i==result.length-1){
		    		strBuffer.append(String.valueOf(i+1)+"."+result[i]);
		    	}else{
		    		strBuffer.append(String.valueOf(i+1)+"."+result[i]+"\n");
		    	}
		    }
		}
		// The scrolling movement method lets long release notes scroll inside the fixed 430 dp
		// dialog.
		versionContent.setMovementMethod(ScrollingMovementMethod.getInstance());
		versionContent.setText(strBuffer);
		img_close_update.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				updateDialog.cancel();
			}
		});
		registerTv.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if(!StringUtils2.isNull(versionBean.getAppPath())){
					// The button is hidden so the download cannot be started twice.
					// DownloadUpdatePackage reports back through updateHandler.
					registerTv.setVisibility(View.GONE);
					String url = versionBean.getAppPath();
					DownloadUpdatePackage.getInstance().downloadAndInstallUpdatePackage(
							context,url, updateHandler);
				}else
					showEnsureDialog("无法下载应用程序，请稍后重试！");
			}
		});
	}
	
	/**
	 * Holds the most recent version dialog. Each showVersionDialog call replaces it.
	 */
	private AlertDialog updateDialog;
	
	private ProgressBar progressBar_download;
	private LinearLayout progressBar_download_Area;
	private ImageView img_close_update;
	/**
	 * colorResId is a color resource id, not a color value; it is resolved through getResources.
	 * Before API 21 this method does nothing, and any error is printed.
	 */
	public static void setWindowStatusBarColor(Activity activity, int colorResId){
	     try {
	          if (Build.VERSION.SDK_INT >= 21) {
	               Window window = activity.getWindow();
	               // FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS is required for setStatusBarColor to take
	               // effect.
	               window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
	               window.setStatusBarColor(activity.getResources().getColor(colorResId));
	          }
	     } catch (Exception e) {
	    	 e.printStackTrace();
	     }
	  }
	/**
	 * Receives download events. Code 0 means started, 1 failed, 2 finished and 3 progress. It uses
	 * the widgets set by showVersionDialog, so it must only receive messages after that dialog has
	 * been built.
	 */
	private Handler updateHandler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				progressBar_download_Area.setVisibility(View.VISIBLE);
				img_close_update.setVisibility(View.GONE);
				break;

			case 1:
				// A failed download closes the dialog and shows an error dialog, even in the
				// forced case.
				if(updateDialog!=null)
					updateDialog.cancel();
				img_close_update.setVisibility(View.VISIBLE);
				showEnsureDialog("下载升级包失败");
				break;
			case 2:
				if(updateDialog!=null)
					updateDialog.cancel();
				Intent localIntent = new Intent("android.intent.action.VIEW");
				localIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				if (Build.VERSION.SDK_INT >= 24) { //判读版本是否在7.0以上
					localIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
				    localIntent.setDataAndType(FileProvider.getUriForFile(
							BaseNBPIFragmentActivity.this, "com.synelio.yysmy.provider", new File(NbsmtConst.STORE_PATH+"citizent.apk")),
							"application/vnd.android.package-archive");
				} else {
					localIntent.setDataAndType(Uri.parse("file://" + NbsmtConst.STORE_DIR+ "//citizent.apk"),
							"application/vnd.android.package-archive");
				}
				startActivity(localIntent);
				break;
			case 3:
				// obj is {current, max}. Example: {512, 2048} gives max 2048 and progress 512,
				// which is 25%. setMax comes first because ProgressBar clamps progress to the
				// current max.
				Integer[] i = (Integer[]) msg.obj;
				progressBar_download.setMax(i[1]);
				progressBar_download.setProgress(i[0]);
			break;
			}
			// Passes every message on to the default Handler processing after the switch.
			super.handleMessage(msg);
		}
	};
	
	private Integer[] arrayOfInteger = new Integer[2];
	/**
	 * Created in onCreate. The helpers below null-check it.
	 */
	public LoadingDialog loadingDialog;
	public AlertDialog dialog_do;
	/**
	 * Shared by the showEnsureDialog overloads, showLoginDialog and the real-name prompts. Their
	 * listeners dismiss whatever instance is stored here.
	 */
	public EnsureDialog ensureDialog;
	protected RelativeLayout progresslayout;

	public void cancelLoadingDialog() {
		// Safe to call before onCreate or when no dialog is showing.
		if(loadingDialog!=null)
			loadingDialog.dismiss();
	}
	
	public void showLoadingDialog(String loadingMsg) {
		// The message is set before show so the first frame shows the new text.
		if (loadingDialog != null) {
			loadingDialog.setMessage(loadingMsg);
			loadingDialog.show();
		}
	}

	public void showEnsureDialog(String content, String negName,
			OnClickListener negLis, String posName, OnClickListener posLis) {
		// Two-button variant. The caller's listeners are attached as given, and the cancel button
		// is made visible.
		ensureDialog = new EnsureDialog(this).builder()
				.setGravity(Gravity.CENTER)
				.setTitle(content, getResources().getColor(R.color.dialog_title_color))
				.setCancelable(false).setCancelVisble(true)
				.setNegativeButton(negName, negLis)
				.setPositiveButton(posName, posLis);
		ensureDialog.show();
	}

	public void showEnsureDialog(String content,
			String posName, OnClickListener posLis) {
		// One-button variant with the cancel button hidden. Only the caller's positive listener is
		// attached.
		ensureDialog = new EnsureDialog(this).builder()
				.setGravity(Gravity.CENTER)
				.setTitle(content, getResources().getColor(R.color.dialog_title_color))
				.setCancelable(false).setCancelVisble(false)
				.setPositiveButton(posName, posLis);
		ensureDialog.show();
	}

	public void showEnsureDialog(String content) {
		// Both buttons only dismiss the dialog.
		ensureDialog = new EnsureDialog(this).builder()
				.setGravity(Gravity.CENTER)
				.setTitle(content, getResources().getColor(R.color.dialog_title_color))
				.setCancelable(false).setCancelVisble(false)
				.setNegativeButton("取消", new OnClickListener() {
					@Override
					public void onClick(View v) {
						ensureDialog.dismiss();
					}
				}).setPositiveButton("确认", new OnClickListener() {
					@Override
					public void onClick(View v) {
						ensureDialog.dismiss();
					}
				});
		ensureDialog.show();
	}

	public void showEnsureDialog(String content, String name) {
		// Same as the one-argument form except the positive button shows the caller's label; both
		// buttons still only dismiss.
		ensureDialog = new EnsureDialog(this).builder()
				.setGravity(Gravity.CENTER)
				.setTitle(content, getResources().getColor(R.color.dialog_title_color))
				.setCancelable(false).setCancelVisble(false)
				.setNegativeButton("取消", new OnClickListener() {
					@Override
					public void onClick(View v) {
						ensureDialog.dismiss();
					}
				}).setPositiveButton(name, new OnClickListener() {
					@Override
					public void onClick(View v) {
						ensureDialog.dismiss();
					}
				});
		ensureDialog.show();
	}
		
	/**
	 * Reports an ad click in the background. The raw result, or the exception message on failure,
	 * goes to handler with the caller's what code. A null handler makes the call fire-and-forget.
	 */
	public void advertClick(final Activity activity,final String advertId,final Handler handler,final int what ){
		ActivityApplication app = new ActivityHelper(activity).getApp();
	    final MicroApplicationContext microAppContext = app.getMicroApplicationContext();
		final TaskScheduleService taskService = (TaskScheduleService)microAppContext.findServiceByInterface(TaskScheduleService.class.getName());
		taskService.parallelExecute(new Runnable(){
			@Override
			public void run() {
				final MicroApplicationContext microAppContext = LauncherApplicationAgent.getInstance().getMicroApplicationContext();
				RpcService rpcService = (RpcService)microAppContext.findServiceByInterface(RpcService.class.getName());
		    	NbsmtClient nbsmtClient = rpcService.getRpcProxy(NbsmtClient.class);
				RpcInvokeContext mRpcInvokeContext  = rpcService.getRpcInvokeContext(nbsmtClient);
				// 5,000 ms timeout, the same as the ad query.
				mRpcInvokeContext.setTimeout(5000);
				BaseUtil.setNBPI_Token(mRpcInvokeContext, activity);
				try {
					
					advertClick advertClick = new advertClick();
					advertClick.advertId = advertId;
					ApiClickAdvertPostReq apiClickAdvertPostReq = new ApiClickAdvertPostReq();
					apiClickAdvertPostReq._requestBody = advertClick;
					String result = nbsmtClient.apiClickAdvertPost(apiClickAdvertPostReq);

					if(handler!=null){
						Message message = handler.obtainMessage();
						message.what = what;
						message.obj = result;
						handler.sendMessage(message);
					}
				} catch (Exception e) {
					e.printStackTrace();
					if(handler!=null){
						Message message = handler.obtainMessage();
						message.what = what;
						// getMessage can be null, so the receiver must accept a null obj.
						message.obj = e.getMessage();
						handler.sendMessage(message);
					}
				}
			}
		});
	
	}

	private boolean isDestroy;
	
	/**
	 * 首页图标
	 */
	public String title = "";
	public String channel = "";
	public String folderId1 = "";
	public String url = "";
	
	public String AdvertId = "";
	public String AdvertName = "";
	
	/**
	 * Checks run in a fixed order and stop early: folder state "B" shows the maintenance dialog.
	 * isLogin "Y" needs ISLOGIN equal to 2. isLogin "R" also needs real-name state "M". Example:
	 * "R", ISLOGIN 2 and state "N" show the real-name prompt and log no event.
	 */
	public void alwaysclick(ColumnDto dto,UserSp sp){
		if("B".equals(dto.getFolderState())){//模块状态  B升级维护
			DialogsHelper.showInnerAppForbiddenDialog(this);
			return;
		}
		if("Y".equals(dto.getIsLogin())){//1.若未登录，则弹出登录框
			// The empty branch lets a logged-in user pass on to the jump handling.
			if (MockLauncherApplicationAgent.ISLOGIN == 2) {
			}else{
				showLoginDialog();
				return;
			}
		}else if("R".equals(dto.getIsLogin())){//1.若未登录，则弹出登录框 2.若未实名，则不允许访问，弹出提示：您尚未进行实名认证，暂无法使用该功能，请您先进行实名认证,点击取消键，无操作，点击马上开通实名，则进入认证界面
			if (MockLauncherApplicationAgent.ISLOGIN == 2) {
				if(!"M".equals(sp.getRealNameState())){
					ensureDialog = new EnsureDialog(this).builder()
							.setGravity(Gravity.CENTER)
							.setTitle("", getResources().getColor(R.color.sd_color_black))
							.setSubTitle("你没有实名认证，暂无法使用该功能，请立即进行实名认证")
							.setCancelable(false).setCancelVisble(true)
							.setNegativeButton("取消", new OnClickListener() {
						@Override
						public void onClick(View v) {
							ensureDialog.dismiss();
						}
					}).setPositiveButton("去实名认证", new OnClickListener() {
						@Override
						public void onClick(View v) {
							ensureDialog.dismiss();
							Intent toActiveIntent = new Intent();
							// Opens the real-name screen. The rest of the click handling is
							// skipped because of the return below.
							toActiveIntent.setClass(BaseNBPIFragmentActivity.this, RealManActivity.class);
							startActivity(toActiveIntent);
						}
					});
					ensureDialog.show();
					return;
				}
			}else{
				showLoginDialog();
				return;
			}

		}
		// jumpInfo "F" hands the folder to getOauthThirdToken1 with channel "A" and clears the
		// advert fields. "Y" dispatches on folderKey to a native screen. Anything else opens
		// WebViewActivity with channel "B".
		if("F".equals(dto.getJumpInfo())){
			this.title = dto.getFolderName();
			this.url = dto.getFolderUri();
			this.channel = "A";
			this.AdvertId = "";
			this.AdvertName = "";
			getOauthThirdToken1(dto.getFolderId(),this.title,this.url,this.channel,this.AdvertId,this.AdvertName);
			alwaysmap.put("title",dto.getFolderName());
		}else if("Y".equals(dto.getJumpInfo())){
			if(("GGZXC").equals(dto.getFolderKey())){//公共自行车需要登录
				// These keys check UserSp's own login flag rather than ISLOGIN, and show the login
				// dialog when it is false.
				if(sp!=null&&sp.getLogin()){
					Intent intent = new Intent(this, BikeMainActivity.class);
					this.startActivity(intent);	
					alwaysmap.put("title","公共自行车");
			}else{
				showLoginDialog();			
			}
			}else if("SFM".equals(dto.getFolderKey())){
					Intent buscodeintent = new Intent(this, BusCodeMainActivity.class);
					buscodeintent.putExtra("sfmcode","1");
					alwaysmap.put("title",dto.getFolderName());
					this.startActivity(buscodeintent);	
			}else if("VOICEAI".equals(dto.getFolderKey())){
				Intent voiceAIIntent = new Intent(this, VoiceAIActivity.class);
				voiceAIIntent.putStringArrayListExtra("voiceGuideItemNames", PrimaryFragment.voiceGuideItemNames);
				this.startActivity(voiceAIIntent);
				alwaysmap.put("title",dto.getFolderName());
			}else if("SMKJHY".equals(dto.getFolderKey())){
					// Only status "00" may open the account screen. Otherwise a toast appears and
					// the method returns before logging.
					if(!sp.getGreenAccountStatus().equals("00")){
						showToast(getApplicationContext(), "账号未激活绿色账号", 2000);
						return;
					}
					Intent intent_account=new Intent(this, MyAccountActivity.class);
					this.startActivity(intent_account);
					alwaysmap.put("title",dto.getFolderName());
		    }else if("JTYK".equals(dto.getFolderKey())){
		    	if(sp!=null&&sp.getLogin()){
		    			Intent buscodeintent = new Intent(this, BusCodeMainActivity.class);
		    			this.startActivity(buscodeintent);	
		    			alwaysmap.put("title","交通云卡");
	    			}else{
	    				showLoginDialog();			
	    			}
	    	}else if("FWWD".equals(dto.getFolderKey())){
	    			Intent intent = new Intent(this, ServiceActivity.class);
	    			this.startActivity(intent);	
	    			alwaysmap.put("title","服务网点");
	    	}else if("XGB".equals(dto.getFolderKey())){
	    		alwaysmap.put("title","小跟班");
	    	}else if("GDJT".equals(dto.getFolderKey())||"DTCX".equals(dto.getFolderKey())){
	    		alwaysmap.put("title","轨道交通");
	    	}else if("SMKCZ".equals(dto.getFolderKey())){
	    		Intent intent = new Intent(this, SwipingCardActivity.class);
	    		Bundle mBundle=new Bundle();
			    // SwipingCardActivity receives the user name, a login flag derived from ISLOGIN
			    // equal to 2, and the login activity class as a Serializable extra.
			    mBundle.putString("userName", sp.getUsername());
				if (MockLauncherApplicationAgent.ISLOGIN == 2) {
					mBundle.putBoolean("isLogin", true);
				}else{
					mBundle.putBoolean("isLogin", false);
				}
				mBundle.putSerializable("activity", NewLoginActivity.class);
				intent.putExtras(mBundle);
				this.startActivity(intent);
	    		alwaysmap.put("title","市民卡充值");
	    	}else{
				// An unrecognised folderKey under jumpInfo "Y" falls back to WebViewActivity with
				// channel "A".
				Intent intent = new Intent(this, WebViewActivity.class);
				intent.putExtra("title", dto.getFolderName());
				intent.putExtra("url", dto.getFolderUri());
				intent.putExtra("channel", "A");
				intent.putExtra("advertname", this.AdvertName);
				intent.putExtra("id", dto.getFolderId());
				this.startActivity(intent);
				alwaysmap.put("title",dto.getFolderName());
			}
		}else{
			Intent intent = new Intent(this, WebViewActivity.class);
			intent.putExtra("title", dto.getFolderName());
			intent.putExtra("url", dto.getFolderUri());
			intent.putExtra("channel", "B");
			intent.putExtra("advertname", this.AdvertName);
			intent.putExtra("id", dto.getFolderId());
			this.startActivity(intent);	
			alwaysmap.put("title",dto.getFolderName());
		}
		// Logged on every path that does not return early, including when a login dialog is shown
		// for GGZXC or JTYK.
		MobclickAgent.onEvent(this,"appClick", alwaysmap);
	}	
	
	/**
	 * 首页图标
	 */
	public void alwaysclick(ProductRecyleItem dto,UserSp sp){

		// Same flow as the ColumnDto overload. Here the SFM, VOICEAI and SMKJHY branches do not
		// write a title, so the event carries the title left by an earlier click.
		if("B".equals(dto.getFolderState())){//模块状态  B升级维护
			DialogsHelper.showInnerAppForbiddenDialog(this);
			return;
		}

		if("Y".equals(dto.getIsLogin())){//1.若未登录，则弹出登录框
			if (MockLauncherApplicationAgent.ISLOGIN == 2) {
			}else{
				showLoginDialog();
				return;
			}
		}else if("R".equals(dto.getIsLogin())){//1.若未登录，则弹出登录框 2.若未实名，则不允许访问，弹出提示：您尚未进行实名认证，暂无法使用该功能，请您先进行实名认证,点击取消键，无操作，点击马上开通实名，则进入认证界面
			// A real-name prompt is shown only when the user is logged in but real-name state is
			// not "M". A logged-out user gets the login dialog instead.
			if (MockLauncherApplicationAgent.ISLOGIN == 2) {
				if(!"M".equals(sp.getRealNameState())){
					ensureDialog = new EnsureDialog(this).builder()
							.setGravity(Gravity.CENTER)
							.setTitle("", getResources().getColor(R.color.sd_color_black))
							.setSubTitle("你没有实名认证，暂无法使用该功能，请立即进行实名认证")
							.setCancelable(false).setCancelVisble(true)
							.setNegativeButton("取消", new OnClickListener() {
								@Override
								public void onClick(View v) {
									ensureDialog.dismiss();
								}
							}).setPositiveButton("去实名认证", new OnClickListener() {
						@Override
						public void onClick(View v) {
							ensureDialog.dismiss();
							Intent toActiveIntent = new Intent();
							toActiveIntent.setClass(BaseNBPIFragmentActivity.this, RealManActivity.class);
							startActivity(toActiveIntent);
						}
					});
					ensureDialog.show();
					return;
				}
			}else{
				showLoginDialog();
				return;
			}

		}
		// The "F" branch stores the folder values in the public fields and then passes the same
		// values to getOauthThirdToken1.
		if("F".equals(dto.getJumpInfo())){
			this.title = dto.getFolderName();
			this.url = dto.getFolderUri();
			this.channel = "A";
			this.AdvertId = "";
			this.AdvertName = "";
			getOauthThirdToken1(dto.getFolderId(),this.title,this.url,this.channel,this.AdvertId,this.AdvertName);
			alwaysmap.put("title",dto.getFolderName());
		}else if("Y".equals(dto.getJumpInfo())){
			if(("GGZXC").equals(dto.getFolderKey())){//公共自行车需要登录
				if(sp!=null&&sp.getLogin()){
					Intent intent = new Intent(this, BikeMainActivity.class);
					this.startActivity(intent);
					alwaysmap.put("title","公共自行车");
				}else{
					showLoginDialog();
				}
			}else if("SFM".equals(dto.getFolderKey())){
				Intent buscodeintent = new Intent(this, BusCodeMainActivity.class);
				buscodeintent.putExtra("sfmcode","1");
				this.startActivity(buscodeintent);
			}else if("VOICEAI".equals(dto.getFolderKey())){
				Intent voiceAIIntent = new Intent(this, VoiceAIActivity.class);
				voiceAIIntent.putStringArrayListExtra("voiceGuideItemNames", PrimaryFragment.voiceGuideItemNames);
				this.startActivity(voiceAIIntent);
			}else if("SMKJHY".equals(dto.getFolderKey())){
				if(!sp.getGreenAccountStatus().equals("00")){
					showToast(getApplicationContext(), "账号未激活绿色账号", 2000);
					return;
				}
				Intent intent_account=new Intent(this, MyAccountActivity.class);
				this.startActivity(intent_account);
			}else if("JTYK".equals(dto.getFolderKey())){
				if(sp!=null&&sp.getLogin()){
					Intent buscodeintent = new Intent(this, BusCodeMainActivity.class);
					this.startActivity(buscodeintent);
					alwaysmap.put("title","交通云卡");
				}else{
					showLoginDialog();
				}
			}else if("FWWD".equals(dto.getFolderKey())){
				Intent intent = new Intent(this, ServiceActivity.class);
				this.startActivity(intent);
				alwaysmap.put("title","服务网点");
			}else if("XGB".equals(dto.getFolderKey())){
				alwaysmap.put("title","小跟班");
			}else if("GDJT".equals(dto.getFolderKey())||"DTCX".equals(dto.getFolderKey())){
				alwaysmap.put("title","轨道交通");
			}else if("SMKCZ".equals(dto.getFolderKey())){
				// The isUseNewVersion test selects NewLoginActivity in both branches.
				Intent intent = new Intent(this, SwipingCardActivity.class);
				Bundle mBundle=new Bundle();
				mBundle.putString("userName", sp.getUsername());
				if (MockLauncherApplicationAgent.ISLOGIN == 2) {
					mBundle.putBoolean("isLogin", true);
				}else{
					mBundle.putBoolean("isLogin", false);
				}
				if(MockLauncherActivityAgent.isUseNewVersion)
					mBundle.putSerializable("activity", NewLoginActivity.class);
				else
					mBundle.putSerializable("activity", NewLoginActivity.class);
				intent.putExtras(mBundle);
				this.startActivity(intent);
				alwaysmap.put("title","市民卡充值");
			}else{
				Intent intent = new Intent(this, WebViewActivity.class);
				intent.putExtra("title", dto.getFolderName());
				intent.putExtra("url", dto.getFolderUri());
				intent.putExtra("channel", "A");
				intent.putExtra("advertname", this.AdvertName);
				intent.putExtra("id", dto.getFolderId());
				this.startActivity(intent);
				alwaysmap.put("title",dto.getFolderName());
			}
		}else{
			Intent intent = new Intent(this, WebViewActivity.class);
			intent.putExtra("title", dto.getFolderName());
			intent.putExtra("url", dto.getFolderUri());
			intent.putExtra("channel", "B");
			intent.putExtra("advertname", this.AdvertName);
			intent.putExtra("id", dto.getFolderId());
			this.startActivity(intent);
			alwaysmap.put("title",dto.getFolderName());
		}
		// Sent with whatever title alwaysmap holds after this call.
		MobclickAgent.onEvent(this,"appClick", alwaysmap);
	}

	/**
	 * 点击banner按钮跳转对应模块
	 */
	public void alwaysclick(BannerBean dto, UserSp sp, Context context){
		// The banner variant has no folder-state check. It reads the ToFolder fields of the
		// banner, and its else branch opens the advert's popup URL.
		if("Y".equals(dto.getIsLogin())){//1.若未登录，则弹出登录框
			if (MockLauncherApplicationAgent.ISLOGIN == 2) {
			}else{
				showLoginDialog();
				return;
			}
		}else if("R".equals(dto.getIsLogin())){//1.若未登录，则弹出登录框 2.若未实名，则不允许访问，弹出提示：您尚未进行实名认证，暂无法使用该功能，请您先进行实名认证,点击取消键，无操作，点击马上开通实名，则进入认证界面
			if (MockLauncherApplicationAgent.ISLOGIN == 2) {
				if(!"M".equals(sp.getRealNameState())){
					ensureDialog = new EnsureDialog(this).builder()
							.setGravity(Gravity.CENTER)
							.setTitle("", getResources().getColor(R.color.sd_color_black))
							.setSubTitle("你没有实名认证，暂无法使用该功能，请立即进行实名认证")
							.setCancelable(false).setCancelVisble(true)
							.setNegativeButton("取消", new OnClickListener() {
								@Override
								public void onClick(View v) {
									ensureDialog.dismiss();
								}
							}).setPositiveButton("去实名认证", new OnClickListener() {
						@Override
						public void onClick(View v) {
							ensureDialog.dismiss();
							Intent toActiveIntent = new Intent();
							toActiveIntent.setClass(BaseNBPIFragmentActivity.this, RealManActivity.class);
							startActivity(toActiveIntent);
						}
					});
					ensureDialog.show();
					return;
				}
			}else{
				showLoginDialog();
				return;
			}

		}
		if("F".equals(dto.getJumpInfo())){
			dto.getToParentId();
			// The getter names are used as they stand; the title comes from getToFoladerName.
			this.title = dto.getToFoladerName();
			this.url = dto.getFolderUri();
			this.channel = "A";
			// The advert id is turned into a string by concatenation; for example, 12 becomes
			// "12".
			this.AdvertId = dto.getAdvertId() + "";
			this.AdvertName = dto.getAdvertName();
			// Passes "B" as the channel here, while this.channel is set to "A" just above.
			getOauthThirdToken1(dto.getToFolderId(),this.title,this.url,"B", dto.getAdvertId() + "",this.AdvertName);
			alwaysmap.put("title",dto.getToFoladerName());
		}else if("Y".equals(dto.getJumpInfo())){
			if(("GGZXC").equals(dto.getToFolderKey())){//公共自行车需要登录
				if(sp!=null&&sp.getLogin()){
					Intent intent = new Intent(this, BikeMainActivity.class);
					this.startActivity(intent);
					alwaysmap.put("title","公共自行车");
				}else{
					showLoginDialog();
				}
			}else if("SFM".equals(dto.getToFolderKey())){
				Intent buscodeintent = new Intent(this, BusCodeMainActivity.class);
				buscodeintent.putExtra("sfmcode","1");
				this.startActivity(buscodeintent);
			}else if("VOICEAI".equals(dto.getToFolderKey())){
				Intent voiceAIIntent = new Intent(this, VoiceAIActivity.class);
				voiceAIIntent.putStringArrayListExtra("voiceGuideItemNames", PrimaryFragment.voiceGuideItemNames);
				this.startActivity(voiceAIIntent);
			}else if("SMKJHY".equals(dto.getToFolderKey())){
				if(!sp.getGreenAccountStatus().equals("00")){
					showToast(getApplicationContext(), "账号未激活绿色账号", 2000);
					return;
				}
				Intent intent_account=new Intent(this, MyAccountActivity.class);
				this.startActivity(intent_account);
			}else if("JTYK".equals(dto.getToFolderKey())){
				if(sp!=null&&sp.getLogin()){
					Intent buscodeintent = new Intent(this, BusCodeMainActivity.class);
					this.startActivity(buscodeintent);
					alwaysmap.put("title","交通云卡");
				}else{
					showLoginDialog();
				}
			}else if("FWWD".equals(dto.getToFolderKey())){
				Intent intent = new Intent(this, ServiceActivity.class);
				this.startActivity(intent);
				alwaysmap.put("title","服务网点");
			}else if("XGB".equals(dto.getToFolderKey())){
				alwaysmap.put("title","小跟班");
			}else if("GDJT".equals(dto.getToFolderKey())||"DTCX".equals(dto.getToFolderKey())){
				alwaysmap.put("title","轨道交通");
			}else if("SMKCZ".equals(dto.getToFolderKey())){
				Intent intent = new Intent(this, SwipingCardActivity.class);
				Bundle mBundle = new Bundle();
				mBundle.putString("userName", sp.getUsername());
				if (MockLauncherApplicationAgent.ISLOGIN == 2) {
					mBundle.putBoolean("isLogin", true);
				}else{
					mBundle.putBoolean("isLogin", false);
				}
				if(MockLauncherActivityAgent.isUseNewVersion)
					mBundle.putSerializable("activity", NewLoginActivity.class);
				else
					mBundle.putSerializable("activity", NewLoginActivity.class);
				intent.putExtras(mBundle);
				this.startActivity(intent);
				alwaysmap.put("title","市民卡充值");
			}else{
				Intent intent = new Intent(this, WebViewActivity.class);
				intent.putExtra("title", dto.getToFoladerName());
				intent.putExtra("url", dto.getFolderUri());
				intent.putExtra("channel", "A");
				intent.putExtra("advertname", this.AdvertName);
				intent.putExtra("id", dto.getToFolderId());
				this.startActivity(intent);
				alwaysmap.put("title",dto.getToFoladerName());
			}
		}else{
			// The default branch shows the advert page under a fixed title, with channel "B" and
			// the advert id as the id extra.
			String advertname = dto.getAdvertName();
			String url = dto.getPopuUrl();
			Intent intent = new Intent(this, WebViewActivity.class);
			intent.putExtra("advertname", advertname);
			intent.putExtra("title", "详情");
			intent.putExtra("url", url);
			intent.putExtra("channel", "B");
			intent.putExtra("id", dto.getAdvertId() + "");
			this.startActivity(intent);
			alwaysmap.put("title",dto.getAdvertName());
		}
		// The event title is the advert name on the default branch and the target folder title
		// elsewhere.
		MobclickAgent.onEvent(this,"appClick", alwaysmap);
	}

	/**
	 * Called from every "F" branch of alwaysclick with the folder id, title, URL, channel and
	 * advert fields.
	 */
	public void getOauthThirdToken1(String folderId,final String title,final String url,final String channel,final String AdvertId,final String AdvertName) {
	}
}
