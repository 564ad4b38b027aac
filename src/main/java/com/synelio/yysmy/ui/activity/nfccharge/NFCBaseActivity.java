/*
 * Base activity for NFC card screens. Subclasses supply a layout id and two init hooks, and
 * onCreate runs layout, view binding, initData, then initView before it builds the loading dialog
 * and the NFC dispatch intent. While the activity is resumed, foreground dispatch sends tags
 * matching CardManager's filters to this activity class; onPause turns that off. The rest provides
 * tip dialogs, a web page dialog, confirm dialogs and a progress overlay. The isDestroy flag, set
 * in onDestroy, stops the three reused tip dialogs from being shown after destruction.
 */
package com.synelio.yysmy.ui.activity.nfccharge;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.AlertDialog.Builder;
import android.app.PendingIntent;
import android.content.Intent;
import android.nfc.NfcAdapter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.alipay.mobile.framework.app.ui.BaseFragmentActivity;
import com.synelio.yysmy.R;
import com.synelio.yysmy.ui.listener.DioLogListener;
import com.synelio.yysmy.ui.widget.LoadingDialog;
import com.synelio.yysmy.core.businessmodules.basebusiness.ui.dialog.commondialog.EnsureDialog;
import com.synelio.yysmy.utils.AliasForClassUtil;
import com.synelio.yysmy.utils.CardManager;
import com.synelio.yysmy.utils.PixelUtils;
import com.synelio.repository.base.page.manager.SystemBarTintManager;

public abstract class NFCBaseActivity extends BaseFragmentActivity {

	
	/**
	 * Reused by showResult: built lazily on the first call, with its content rebuilt on every
	 * call.
	 */
	public AlertDialog dialog;
	/**
	 * Reused by showResultAndFinish; its button also finishes the activity passed in.
	 */
	public AlertDialog dialog_finish;
	
	/**
	 * Reused by showResultAndDosomething; its button never dismisses it, so the listener decides
	 * what happens.
	 */
	public AlertDialog dialog_do;
	/**
	 * Replaced by each showEnsureDialog call, so it holds the most recently built confirm dialog.
	 */
	public EnsureDialog ensureDialog;
	public LoadingDialog loadingDialog;

	/**
	 * Only assigned by initProgressView; until then showProgressView and dismissProgressView do
	 * nothing.
	 */
	protected RelativeLayout progresslayout;
	/**
	 * Null on devices without NFC, which is why onResume and onPause check it.
	 */
	private NfcAdapter nfcAdapter;
	private PendingIntent pendingIntent;
	private String aliasName;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The content view must be set before ButterKnife.bind so bound views exist, and initData
		// runs before initView.
		setContentView(layoutId());
		ButterKnife.bind(NFCBaseActivity.this);
		initData();
		initView();
		// Created only after both hooks return, so showLoadingDialog called from initData or
		// initView finds it null and does nothing.
		loadingDialog = new LoadingDialog(this);
		nfcAdapter = NfcAdapter.getDefaultAdapter(this);
	    // Targets this activity's own class with FLAG_ACTIVITY_SINGLE_TOP, so a tag seen while
	    // this instance is on top is delivered to it instead of starting a new one.
	    pendingIntent = PendingIntent.getActivity(this, 0, new Intent(
                this, getClass()).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP), 0);
	    
	    aliasName = AliasForClassUtil.getInstance().getAliasName(getClass().getSimpleName());
	    // Tints the status bar with the title gradient drawable.
	    SystemBarTintManager tintManager = new SystemBarTintManager(this);
        tintManager.setStatusBarTintEnabled(true);
        tintManager.setStatusBarTintResource(R.drawable.title_background_gridient);
	}

	/**
	 * Hook run from onCreate after the layout is set and views are bound, before initView.
	 */
	protected abstract void initData();

	/**
	 * Layout resource passed to setContentView at the start of onCreate.
	 */
	public abstract int layoutId();

	/**
	 * Hook run from onCreate after initData and before the loading dialog exists.
	 */
	protected abstract void initView();

	@Override
	protected void onResume() {
		super.onResume();
		// Foreground dispatch is valid only while resumed, so it is paired with
		// disableForegroundDispatch in onPause.
		if (nfcAdapter != null) {
			nfcAdapter.enableForegroundDispatch(this, pendingIntent,
		            CardManager.FILTERS, CardManager.TECHLISTS);
		}
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		if (nfcAdapter != null) {
			nfcAdapter.disableForegroundDispatch(this);
		}
	}
	
	public void showResult(String result){
		if (dialog == null) {
			Builder builder2 = new AlertDialog.Builder(this);
			dialog = builder2.create();
		}
		// show runs first so AlertDialog installs its own layout; the window content set below
		// then replaces it with dialog_tip. After onDestroy the show is skipped, but the content
		// is still rebuilt.
		if(!isDestroy)
			dialog.show();
		Window window = dialog.getWindow();
		View dialogtitlelayout = LayoutInflater.from(this).inflate(R.layout.dialog_tip, null);
		window.setContentView(dialogtitlelayout);
		// Fixed 250 dp width converted to pixels; height wraps the message.
		window.setLayout(PixelUtils.dip2px(this, 250),
				LayoutParams.WRAP_CONTENT);
		window.setBackgroundDrawableResource(R.drawable.rounded_corners_white_without_stroke);
		TextView cancelTxt = (TextView) dialogtitlelayout
				.findViewById(R.id.cancelTxt);
		TextView tv = (TextView) dialogtitlelayout
				.findViewById(R.id.contentTv);
		tv.setText(result);
		cancelTxt.setText("确认");
		cancelTxt.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
	}
	/**
	 * Builds the dialog and inflates with the given activity, while the dp conversion uses this
	 * activity.
	 */
	public void showResultAndFinish(final Activity activity,String result){
		if (dialog_finish == null) {
			Builder builder2 = new AlertDialog.Builder(activity);
			dialog_finish = builder2.create();
		}
		if(!isDestroy)
			dialog_finish.show();
		// Back key and outside touches cannot close it, so the only way out is the button, which
		// then finishes the activity.
		dialog_finish.setCancelable(false);
		Window window = dialog_finish.getWindow();
		View dialogtitlelayout = LayoutInflater.from(activity).inflate(R.layout.dialog_tip, null);
		window.setContentView(dialogtitlelayout);
		window.setLayout(PixelUtils.dip2px(this, 250),
				LayoutParams.WRAP_CONTENT);
		window.setBackgroundDrawableResource(R.drawable.rounded_corners_white_without_stroke);
		TextView cancelTxt = (TextView) dialogtitlelayout
				.findViewById(R.id.cancelTxt);
		TextView tv = (TextView) dialogtitlelayout
				.findViewById(R.id.contentTv);
		tv.setText(result);
		cancelTxt.setText("确认");
		cancelTxt.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog_finish.dismiss();
				activity.finish();
			}
		});
	}
	
	/**
	 * Builds a new dialog on every call without storing it or checking isDestroy, sized 300 by 450
	 * dp with a WebView loading aboutUrl.
	 */
	public void showOpenDialog(String aboutUrl,String title){
		Builder builder2 = new AlertDialog.Builder(this);
		final AlertDialog dialog = builder2.create();
		dialog.show();
		View dialogtitlelayout = LayoutInflater.from(this).inflate(R.layout.opendialog_policy, null);
		Window window = dialog.getWindow();
		window.setContentView(dialogtitlelayout);
		window.setLayout(PixelUtils.dip2px(this, 300), PixelUtils.dip2px(this, 450));
		window.setBackgroundDrawableResource(R.drawable.rounded_corners_white_without_stroke);
		WebView webView = (WebView)dialogtitlelayout.findViewById(R.id.webView);
		webView.getSettings().setTextSize(WebSettings.TextSize.SMALLER);
		TextView titleTv = (TextView)dialogtitlelayout.findViewById(R.id.tv_title);
		TextView cancelTxt = (TextView) dialogtitlelayout.findViewById(R.id.cancelTxt);
		webView.loadUrl(aboutUrl);
		titleTv.setText(title);
		cancelTxt.setText("确认");
		cancelTxt.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
	}
	/**
	 * Non-cancelable, and the button only calls listener.doSomething(), so the listener must
	 * dismiss dialog_do or leave the screen.
	 */
	public void showResultAndDosomething(final Activity activity,String result,
			final DioLogListener listener){
		if (dialog_do == null) {
			Builder builder2 = new AlertDialog.Builder(activity);
			dialog_do = builder2.create();
		}
		if(!isDestroy)
			dialog_do.show();
		dialog_do.setCancelable(false);
		Window window = dialog_do.getWindow();
		View dialogtitlelayout = LayoutInflater.from(activity).inflate(R.layout.dialog_tip, null);
		window.setContentView(dialogtitlelayout);
		window.setLayout(PixelUtils.dip2px(this, 250),
				LayoutParams.WRAP_CONTENT);
		window.setBackgroundDrawableResource(R.drawable.rounded_corners_white_without_stroke);
		TextView cancelTxt = (TextView) dialogtitlelayout
				.findViewById(R.id.cancelTxt);
		TextView tv = (TextView) dialogtitlelayout
				.findViewById(R.id.contentTv);
		tv.setText(result);
		cancelTxt.setText("确认");
		cancelTxt.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				listener.doSomething();
			}
		});
	}
	/**
	 * Set after super.onDestroy. It is checked only by the three reused tip dialogs.
	 */
	private boolean isDestroy;
	@Override
	protected void onDestroy() {
		super.onDestroy();
		isDestroy = true;
	}
	
	/**
	 * Must be called after setContentView with a layout containing progress_view, or findViewById
	 * returns null and setVisibility throws.
	 */
	protected void initProgressView() {
		progresslayout = (RelativeLayout) findViewById(R.id.progress_view);
		progresslayout.setVisibility(View.GONE);
	}
	
	public void showProgressView() {
		if (progresslayout != null) {
			progresslayout.setVisibility(View.VISIBLE);
		}
	}
	
	public void dismissProgressView() {
		if (progresslayout != null) {
			progresslayout.setVisibility(View.GONE);
		}
	}
	
	/**
	 * No-op when the loading dialog was never created.
	 */
	public void cancelLoadingDialog(){
		if (loadingDialog != null) {
			loadingDialog.dismiss();
		}
	}

	public void showLoadingDialog(String message) {
		if (loadingDialog != null) {
			loadingDialog.setMessage(message);
			loadingDialog.show();
		}
	}
	
	/**
	 * Null or empty button labels fall back to "取消" and "确认"; both listeners are passed straight
	 * to EnsureDialog.
	 */
	public void showEnsureDialog(String content,String negativeContent,OnClickListener cancelListener,
			String confirmContent,OnClickListener confirmListener){
		if(TextUtils.isEmpty(negativeContent)){
			negativeContent = "取消";
		}
		if(TextUtils.isEmpty(confirmContent)){
			confirmContent = "确认";
		}
		ensureDialog = new EnsureDialog(this)
				.builder()
				.setGravity(Gravity.CENTER)
				.setTitle(content, getResources().getColor(R.color.sd_color_black))
				.setCancelable(false)
				.setNegativeButton(negativeContent,cancelListener)
				.setPositiveButton(confirmContent,confirmListener);
		ensureDialog.show();
	}
	
	/**
	 * Calls setCancelVisble(false) and uses fixed labels, and both buttons only dismiss the
	 * dialog.
	 */
	public void showEnsureDialog(String content){
		ensureDialog = new EnsureDialog(this)
				.builder()
				.setGravity(Gravity.CENTER)
				.setTitle(content, getResources().getColor(R.color.sd_color_black))
				.setCancelable(false)
				.setCancelVisble(false)
				.setNegativeButton("取消", new OnClickListener() {

					@Override
					public void onClick(View v) {
						ensureDialog.dismiss();
					}
				})
				.setPositiveButton("确认", new OnClickListener() {

					@Override
					public void onClick(View v) {
						ensureDialog.dismiss();
					}
				});
		ensureDialog.show();
	}
	
	/**
	 * Same as the one-argument form, except the positive button shows sureContent.
	 */
	public void showEnsureDialog(String content,String sureContent){
		ensureDialog = new EnsureDialog(this)
				.builder()
				.setGravity(Gravity.CENTER)
				.setTitle(content, getResources().getColor(R.color.sd_color_black))
				.setCancelable(false)
				.setCancelVisble(false)
				.setNegativeButton("取消", new OnClickListener() {

					@Override
					public void onClick(View v) {
						ensureDialog.dismiss();
					}
				})
				.setPositiveButton(sureContent, new OnClickListener() {

					@Override
					public void onClick(View v) {
						ensureDialog.dismiss();
					}
				});
		ensureDialog.show();
	}
}
