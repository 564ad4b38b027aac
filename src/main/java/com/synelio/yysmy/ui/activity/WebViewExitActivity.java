/*
 * Shows a web page whose url and title come from the "url" and "title" intent extras, with an exit
 * button that closes the screen. MyWebView is resumed, paused and destroyed along with the
 * activity, and the back key first walks back through the page history.
 */
package com.synelio.yysmy.ui.activity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.alipay.mobile.framework.app.ui.BaseActivity;
import com.synelio.yysmy.R;
import com.synelio.yysmy.ui.widget.MyWebView;

public class WebViewExitActivity extends BaseActivity implements View.OnClickListener{
	
	private MyWebView webview;
	private String url;
	private String title;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_webview_exit);
		url = getIntent().getStringExtra("url");
		title = getIntent().getStringExtra("title");
		initView();
	}

	
	public void initView()
	{
		TextView tv = (TextView) findViewById(R.id.app_title_tv);
		tv.setVisibility(View.VISIBLE);
		findViewById(R.id.app_exit_imgBtn).setOnClickListener(this);
		tv.setText(title);
		webview = (MyWebView) findViewById(R.id.myWebview);
		webview.setUrl(url);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.app_exit_imgBtn:
			finish();
			break;

		default:
			break;
		}
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		webview.webViewResume();
	}

	@Override
	public void onPause() {
		super.onPause();
		webview.webViewPause();
	}

	@Override
	protected void onDestroy() {
		// The web view is released before super.onDestroy; the null check covers the case where
		// initView never set it.
		if (webview != null) {
			webview.webViewDestroy();
		}
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back is consumed only when webViewGoBack returns true; otherwise the default back
		// handling runs.
		if (keyCode == KeyEvent.KEYCODE_BACK && webview.webViewGoBack()) {
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}


}
