/*
 * Base activity that adds shared helpers on top of BaseNBPIFragmentActivity: analytics lifecycle
 * hooks, a global-config refresh, several custom AlertDialog layouts, a loading dialog, a progress
 * overlay, and a set of EventBus senders. The lifecycle callbacks share the static
 * AppStatusUtil.isAppForeground flag. onStop clears it once the app leaves the foreground, and the
 * next onResume of any subclass then runs getGlobalConfig before setting the flag again. The
 * isDestroy flag, set in onCreate and onDestroy, stops the two reused dialogs from being shown
 * after the activity is destroyed.
 */
package com.synelio.yysmy.ui.base;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.app.AlertDialog;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alipay.mobile.common.rpc.RpcException;
import com.alipay.mobile.common.rpc.RpcInvokeContext;
import com.alipay.mobile.framework.LauncherApplicationAgent;
import com.alipay.mobile.framework.MicroApplicationContext;
import com.alipay.mobile.framework.app.ActivityApplication;
import com.alipay.mobile.framework.app.ui.ActivityHelper;
import com.alipay.mobile.framework.service.common.RpcService;
import com.alipay.mobile.framework.service.common.TaskScheduleService;
import com.synelio.yysmy.R;
import com.synelio.yysmy.entity.LoginToSMS;
import com.synelio.yysmy.ui.listener.DioLogListener;
import com.synelio.yysmy.ui.widget.LoadingDialog;
import com.synelio.yysmy.unionrpc.rpcinterface.NbsmtClient;
import com.synelio.repository.base.utils.AppStatusUtil;
import com.synelio.yysmy.utils.BaseUtil;
import com.synelio.yysmy.utils.PixelUtils;
import com.synelio.yysmy.utils.UserSp;
import com.umeng.analytics.MobclickAgent;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

public class BaseNBPIActivity extends BaseNBPIFragmentActivity {
	/**
	 * The loading-layout fields stay null until initloadinglayout runs, so subclasses must call it
	 * after setContentView.
	 */
	protected RelativeLayout rl_loadinglayout;
	protected LinearLayout ll_no_wifi;
	protected ImageView img_loading;
	protected ImageView img_click_reset;
	protected RelativeLayout progresslayout;

	/**
	 * Both dialog fields are created lazily and then reused by later calls, unlike the per-call
	 * dialogs in the other show methods.
	 */
	public AlertDialog dialog;
	public AlertDialog dialog_do;
	private boolean isDestroy;

	public LoadingDialog loadingDialog;

	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        isDestroy = false;
		loadingDialog = new LoadingDialog(this);
    }
	public void initloadinglayout(){
		rl_loadinglayout = (RelativeLayout) findViewById(R.id.rl_loadingsth);
		ll_no_wifi = (LinearLayout) findViewById(R.id.ll_no_wifi);
		img_loading = (ImageView) findViewById(R.id.img_loading);
		img_click_reset = (ImageView) findViewById(R.id.img_click_reset);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
		// 从后台回到前台时重新拉取全局配置
		try {
			// The flag is still false only when onStop saw the app leave the foreground, so
			// switching between activities inside the app does not refetch the config.
			if (!AppStatusUtil.isAppForeground) {
				getGlobalConfig();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		AppStatusUtil.isAppForeground = true;
	};

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onStop() {
		super.onStop();
		// The helper's live check decides whether the whole app went to the background, as opposed
		// to this activity only being covered by another one.
		if (!AppStatusUtil.isAppForeground(this)) {
			AppStatusUtil.isAppForeground = false;
		}
	}

	@Override
	protected void getGlobalConfig() {
		ActivityApplication app = new ActivityHelper(this).getApp();
		MicroApplicationContext microAppContext = app
				.getMicroApplicationContext();
		TaskScheduleService taskService = (TaskScheduleService) microAppContext
				.findServiceByInterface(TaskScheduleService.class.getName());
		taskService.parallelExecute(new Runnable() {
			@Override
			public void run() {

				MicroApplicationContext microAppContext = LauncherApplicationAgent
						.getInstance().getMicroApplicationContext();
				RpcService rpcService = (RpcService) microAppContext
						.findServiceByInterface(RpcService.class.getName());
				NbsmtClient nbsmtClient = rpcService
						.getRpcProxy(NbsmtClient.class);
				RpcInvokeContext mRpcInvokeContext = rpcService
						.getRpcInvokeContext(nbsmtClient);
				// Timeout is 11 × 1000 = 11000 ms for this proxy's calls.
				mRpcInvokeContext.setTimeout(11 * 1000);
				BaseUtil.setNBPI_Token(mRpcInvokeContext,BaseNBPIActivity.this);
				try {
					String returnData = nbsmtClient.apiGlobalconfigJsonPost();
					try {
						if (!TextUtils.isEmpty(returnData)) {
							JSONObject returnDataJSON = new JSONObject( returnData);
							if (returnDataJSON != null
									&& returnDataJSON.has("result")) {

								JSONObject resultSON = returnDataJSON.optJSONObject("result");
								if (resultSON != null) {
									UserSp sp = new UserSp(BaseNBPIActivity.this);
									if (resultSON.has("qrCode")) {
										// A non-integer qrCode makes getInt throw into the inner
										// catch. Any value stored before that point stays saved,
										// and payStatus is then skipped.
										sp.setJtykCode("" + resultSON.getInt("qrCode"));
									}
									if (resultSON.has("payStatus")) {
										//是否可以支付宝退押金
										sp.setIsZhiFuBaoRefundEnable(resultSON
												.getBoolean("payStatus"));
									}
								}
							}
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				} catch (RpcException ex) {
					ex.printStackTrace();
				}

			}
		});
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		isDestroy = true;
	}
	//显示进度
	@Override
	protected void initProgressView() {
		// Assumes the layout contains progress_view; otherwise the setVisibility call throws a
		// NullPointerException.
		progresslayout = (RelativeLayout) findViewById(R.id.progress_view);
		progresslayout.setVisibility(View.GONE);
		ImageView iv=(ImageView) findViewById(R.id.progress_img);
	}
	@Override
	public void showProgressView() {
		// The null check makes show and dismiss no-ops when initProgressView was never called.
		if (progresslayout != null) {
			progresslayout.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void dismissProgressView() {
		if (progresslayout != null) {
			progresslayout.setVisibility(View.GONE);
		}
	}
	//显示信息
	public void showResult(String result,int showtitle) {
		if (dialog == null) {
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			dialog = builder.create();
		}
		if(!isDestroy){
			dialog.show();
		}
		// The content is set after show() so that it replaces the layout AlertDialog installs when
		// it is first shown. After destruction, the window is still configured but the dialog
		// never appears.
		Window window = dialog.getWindow();
		View view = LayoutInflater.from(this).inflate(R.layout.dialog_tip, null);

		window.setContentView(view);
		window.setLayout(PixelUtils.dip2px(this, 250),
				ViewGroup.LayoutParams.WRAP_CONTENT);
		window.setBackgroundDrawableResource(R.drawable.rounded_corners_white_without_stroke);
		
		TextView cancelTv = (TextView) view.findViewById(R.id.cancelTxt);
		TextView titleText = (TextView) view.findViewById(R.id.tv_title);
		TextView contentTv = (TextView) view.findViewById(R.id.contentTv);
		if (showtitle==1) {
			titleText.setVisibility(View.VISIBLE);
		}
		else {
			titleText.setVisibility(View.GONE);
			}
		contentTv.setText(result);
		cancelTv.setText("确认");
		cancelTv.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});

	}
	@Override
	protected void showResultAndDosomething(Activity activity,
			String result, final DioLogListener listener) {
		if (dialog_do == null) {
			AlertDialog.Builder builder = new AlertDialog.Builder(activity);
			dialog_do = builder.create();
		}
		if(!isDestroy){
			dialog_do.show();
		}
		// Not cancelable, so only the confirm button closes it. The listener must be non-null, and
		// it runs before the dialog is dismissed.
		dialog_do.setCancelable(false);
		Window window = dialog_do.getWindow();
		View view = LayoutInflater.from(activity).inflate(R.layout.dialog_tip, null);
		window.setContentView(view);
		window.setLayout(PixelUtils.dip2px(this, 250),
				ViewGroup.LayoutParams.WRAP_CONTENT);
		window.setBackgroundDrawableResource(R.drawable.rounded_corners_white_without_stroke);
		
		TextView cancelTv = (TextView) view.findViewById(R.id.cancelTxt);
		TextView contentTv = (TextView) view.findViewById(R.id.contentTv);
		contentTv.setText(result);
		cancelTv.setText("确认");
		cancelTv.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				listener.doSomething();
				dialog_do.dismiss();
			}
		});
	}
	/**
	 * 打开一个对话框
	 */
	@Override
	public void showOpenDialog(String url,String title){
		
		// A new dialog is built on every call, and the local variable hides the dialog field. It
		// is sized 300 × 450 dp, so the WebView content scrolls inside a fixed box.
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		final AlertDialog dialog = builder.create();
		dialog.show();
		View view = LayoutInflater.from(this).inflate(R.layout.opendialog_policy, null);
		Window window = dialog.getWindow();
		window.setContentView(view);
		window.setLayout(PixelUtils.dip2px(this, 300),
				PixelUtils.dip2px(this, 450));
		window.setBackgroundDrawableResource(R.drawable.rounded_corners_white_without_stroke);
		WebView webView = (WebView) view.findViewById(R.id.webView);
		webView.getSettings().setTextSize(WebSettings.TextSize.SMALLER);
		TextView tvTitle = (TextView) view.findViewById(R.id.tv_title);
		TextView cancelTv = (TextView) view.findViewById(R.id.cancelTxt);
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
	@Override
	public void showConfirmAndDosomething(String content, String cancelStr,
			String sureStr, final DioLogListener listener){
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		final AlertDialog dialog = builder.create();
		// Back and outside touches are disabled. The cancel button only closes the dialog, while
		// the confirm button closes it and then calls the listener.
		dialog.show();
		dialog.setCancelable(false);
		Window window = dialog.getWindow();
		View view = LayoutInflater.from(this).inflate(R.layout.activity_compre_dialog_rescue, null);
		window.setContentView(view);
		window.setLayout(PixelUtils.dip2px(this, 250),
				ViewGroup.LayoutParams.WRAP_CONTENT);
		window.setBackgroundDrawableResource(R.drawable.rounded_corners_white_without_stroke);
		TextView cancelTv = (TextView) view.findViewById(R.id.btn_rescue_cancel);
		TextView registerTv = (TextView) view.findViewById(R.id.btn_rescue_sure);
		TextView contentTv = (TextView) view.findViewById(R.id.onekey_Comments);
		contentTv.setText(content);
		registerTv.setText(sureStr);
		cancelTv.setText(cancelStr);
		cancelTv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v){
				dialog.cancel();
			}
		});
		registerTv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v){
				dialog.cancel();
				listener.doSomething();
			}
		});
	}
	@Override
	public void showWebViewDialog(final DioLogListener listener,String dialogUrl){
		
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		final AlertDialog dialog = builder.create();
		dialog.show();
		dialog.setCancelable(false);
		Window window = dialog.getWindow();
		View view = LayoutInflater.from(this).inflate(R.layout.dialog_webview_authorize, null);
		window.setContentView(view);
		window.setLayout(PixelUtils.dip2px(this, 300),ViewGroup.LayoutParams.WRAP_CONTENT);
		window.setBackgroundDrawableResource(R.drawable.rounded_corners_white_without_stroke);
		TextView cancelTv = (TextView) view.findViewById(R.id.cancelTxt);
		TextView registerTv = (TextView) view.findViewById(R.id.registerTxt);
		registerTv.setText("确定");
		cancelTv.setText("取消");
		WebView webView = (WebView) view.findViewById(R.id.webView);
		WebSettings setting = webView.getSettings();
		// JavaScript is enabled and text is decoded as GBK for the authorization page shown in
		// this dialog.
		setting.setJavaScriptEnabled(true);
		setting.setDefaultTextEncodingName("GBK");
		setting.setTextSize(WebSettings.TextSize.SMALLER);
		webView.loadUrl(dialogUrl);
		webView.setWebViewClient(new WebViewClient() {
        	@Override
        	public boolean shouldOverrideUrlLoading(WebView view, String url) {
        		// Returning true for every URL keeps the WebView on the first page. Only links
        		// that contain the fixed marker address open the bundled policy page, in a second
        		// dialog on top.
        		if (url.indexOf("http://www.123.com/") != -1) {
        			showOpenDialog("file:///android_asset/token_81890_policy.html", "用户授权协议");
				}
        		return true;
        	}
		});
		cancelTv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v){
				dialog.cancel();
			}
		});
		registerTv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v){
				dialog.cancel();
				listener.doSomething();
			}
		});
	}
	public static void setWindowStatusBarColor(Activity activity, int colorResId) {
		try {
			// setStatusBarColor exists from Lollipop on, so older devices are left unchanged. A
			// bad resource id throws inside the try and is only printed.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
				Window window = activity.getWindow();
				window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
				window.setStatusBarColor(activity.getResources().getColor(colorResId));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	@Override
	public void cancelLoadingDialog() {
		// Dismisses only while the dialog is showing, so extra calls do nothing.
		if(loadingDialog!=null&&loadingDialog.isShowing()) {
			loadingDialog.dismiss();
		}
	}
	@Override
	public void showLoadingDialog(String message){
		// Skipping show() while the activity is finishing keeps a dialog from being attached to a
		// window that is going away.
		if(loadingDialog!=null&&!isFinishing()) {
			loadingDialog.setMessage(message);
			loadingDialog.show();
		}
	}
	/**
	 * 获取layout的高度
	 */
	public int getLayoutH(LinearLayout layout){
		// With UNSPECIFIED the size argument 0 is ignored, so the layout reports its full natural
		// height in pixels, however small its parent is. The measured size holds until the next
		// layout pass.
		int w = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
		int h = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
		layout.measure(w, h);
		int height = layout.getMeasuredHeight();
		return height;
	}
	/**
	 * 显示性跳动效果
	 */
	public void showWarnningInfoLineAnimation(final View view, int fromValue, int endValue, int WarnningColor, long durationTime){
		// The color is set at once and the width is animated in pixels. With the default
		// accelerate-decelerate interpolator, going from 0 to 300 over 500 ms gives a width of 150
		// at 250 ms.
		ValueAnimator valueAnimator = ValueAnimator.ofInt(fromValue, endValue);
		valueAnimator.setDuration(durationTime);
		view.setBackgroundColor(WarnningColor);
		
		 valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

		      @Override
		      public void onAnimationUpdate(ValueAnimator animation) {
		    	try {
		    		   // Throws while the view has no layout params, for example before it is
		    		   // attached. That frame is then printed and skipped.
		    		   ViewGroup.LayoutParams vl = view.getLayoutParams();
			           vl.width = (Integer) animation.getAnimatedValue();
			           view.setLayoutParams(vl);		    		
		    	} catch (Exception e) {
					e.printStackTrace();
				}
		      }
		    });
		    valueAnimator.start();
	}
	/**
	 *  发送显示dialog
	 *
	 */
	public void sendShowDialogMessageToSMS(String content) {
		// Each sender posts a new LoginToSMS event on the default EventBus and relies on
		// subscribers elsewhere to act on its type. The dismiss and close events leave info unset.
		LoginToSMS loginToSMS = new LoginToSMS();
		loginToSMS.type = LoginToSMS.Type.showDialog;
		loginToSMS.info = content;
		EventBus.getDefault().post(loginToSMS);
	}

	/**
	 *  发送取消dialog
	 *
	 */
	public void sendDissDialogMessageToSMS() {
		LoginToSMS loginToSMS = new LoginToSMS();
		loginToSMS.type = LoginToSMS.Type.dissDialog;
		EventBus.getDefault().post(loginToSMS);
	}

	/**
	 *  请求结果发送错误
	 *
	 */
	public void sendErrorMessageToSMS(String content) {
		LoginToSMS loginToSMS = new LoginToSMS();
		loginToSMS.type = LoginToSMS.Type.error;
		loginToSMS.info = content;
		EventBus.getDefault().post(loginToSMS);
	}

	/**
	 *  发送登录成功
	 *
	 */
	public void sendLoginSuccessMessageToSMS(String content) {
		LoginToSMS loginToSMS = new LoginToSMS();
		loginToSMS.type = LoginToSMS.Type.LoginSuccess;
		loginToSMS.info = content;
		EventBus.getDefault().post(loginToSMS);
	}

	/**
	 * 发送关闭
	 */
	public void sendCloseMessageToSMS() {
		LoginToSMS loginToSMS = new LoginToSMS();
		loginToSMS.type = LoginToSMS.Type.close;
		EventBus.getDefault().post(loginToSMS);
	}
}
