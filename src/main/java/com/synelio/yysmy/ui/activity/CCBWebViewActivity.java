package com.synelio.yysmy.ui.activity;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.synelio.yysmy.ui.base.BaseNBPIActivity;
import com.synelio.yysmy.utils.LogUtils;

public class CCBWebViewActivity extends BaseNBPIActivity {

	public static final String TAG = "CCBWebViewActivity";

	private String mUrl;

	private WebView mWebView;

	public static final String CCB_JUMP_URL_PRE = "mbspay://";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		initLayout();

		// If extras exist but url is missing or empty, nothing is loaded and the screen stays
		// blank.
		if (getIntent().getExtras() != null) {
			mUrl = getIntent().getStringExtra("url");
			if (!TextUtils.isEmpty(mUrl)) {
				mWebView.loadUrl(mUrl);
			}
		} else {
			//默认建行的页面
			mWebView.loadUrl("http://203.0.113.10:8001/app/V5/CN/STY1/M.htm");
		}

	}

	private void initLayout() {
		mWebView = new WebView(this);
		setContentView(mWebView);
		mWebView.setWebViewClient(new MyWebViewClient());
		mWebView.setWebChromeClient(new WebChromeClient());
		mWebView.getSettings().setJavaScriptEnabled(true);
	}

	private class MyWebViewClient extends WebViewClient {

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			LogUtils.d(TAG, "shouldOverrideUrlLoading() url : " + url);
			// Returning true stops the WebView from loading the link; false lets it load inside
			// this view.
			if (url.startsWith(CCB_JUMP_URL_PRE)) {
				openUrlInExternalBrowser(url);
				return true;
			}
			return false;
		}

		private void openUrlInExternalBrowser(String url) {
			PackageManager packageManager = getPackageManager();
			Intent intent = packageManager.getLaunchIntentForPackage("com.chinamworld.main");
			// The launch intent serves only as a check that the package is installed; a VIEW
			// intent for the url replaces it, and this screen closes. If the package is absent,
			// nothing happens and the link stays blocked.
			if(intent != null){
				intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
				startActivity(intent);
				CCBWebViewActivity.this.finish();
			}
		}
	}
}
