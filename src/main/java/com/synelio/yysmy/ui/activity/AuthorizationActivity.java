/*
 * Shows a consent screen for a third-party feature and, when the user agrees, sends a third-client
 * registration request for folderId before opening the feature's web page. onCreate reads the
 * intent extras, fills the list with license lines and bolds the provider name in the title. The
 * authorize button starts thirdRegister1, which runs the RPC on a background task, parses the JSON
 * reply into regisythird_map and sends REGISTTHIRD_MAP to mHandler. The handler closes the loading
 * dialog and either starts WebViewActivity or toasts the server message. The protocol row opens a
 * dialog that renders advertContent as HTML.
 */
package com.synelio.yysmy.ui.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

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
import com.synelio.yysmy.R;
import com.synelio.yysmy.rpc.model.RegisterThirdClientUser;
import com.synelio.yysmy.rpc.request.ThirdclientRegisterthirdclientuserJsonPostReq;
import com.synelio.yysmy.ui.adpter.LicenseAdpter;
import com.synelio.yysmy.ui.base.BaseNBPIActivity;
import com.synelio.yysmy.unionrpc.rpcinterface.NbsmtClient;
import com.synelio.repository.base.utils.AppStatusUtil;
import com.synelio.yysmy.utils.BaseUtil;
import com.synelio.yysmy.utils.StringUtils2;

public class AuthorizationActivity extends BaseNBPIActivity {

	@Bind(R.id.app_left_textview)
	ImageView app_left_textview;

	@Bind(R.id.tv_authorization_btn)
	TextView tv_authorization_btn;

	@Bind(R.id.ll_authorization_protocol)
	LinearLayout ll_authorization_protocol;

	@Bind(R.id.lv_authorization)
	ListView lv_authorization;

	@Bind(R.id.tv_authorization_titleshow)
	TextView tv_authorization_titleshow;

	LicenseAdpter licenseAdpter;

	/**
	 * Values copied from the launching intent in onCreate. getStringExtra gives null for any
	 * missing extra, which replaces these empty defaults.
	 */
	public String AdvertName = "";

	public String title = "";

	public String channel = "";

	public String folderId = "";

	public String AdvertId = "";

	public String url = "";

	public String license = "";// 隐私协议

	public String advertContent = "";// 隐私协议

	public String clientOwner = "";// 功能提供方

	/**
	 * License lines split from license. They stay null when the StringUtils2.isNull check skips
	 * the license extra.
	 */
	private String[] licenses;

	/**
	 * Written by the background RPC task and read by mHandler once the REGISTTHIRD_MAP message
	 * arrives.
	 */
	private JSONObject regisythird_map;

	private Context context;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_authorization);
		AppStatusUtil.modifyStatusbarColor(this, headBackgroundGrayColor);
		context = this;
		ButterKnife.bind(this);
		folderId = getIntent().getStringExtra("folderId");
		AdvertName = getIntent().getStringExtra("AdvertName");
		title = getIntent().getStringExtra("title");
		channel = getIntent().getStringExtra("channel");
		AdvertId = getIntent().getStringExtra("AdvertId");
		url = getIntent().getStringExtra("url");
		clientOwner = getIntent().getStringExtra("clientOwner");
		license = getIntent().getStringExtra("license");
		// Each "##"-separated part becomes one list row, so "Terms##Privacy" gives two rows. With
		// no license, the list is left without an adapter.
		if (!StringUtils2.isNull(license)) {
			String regex = "##";
			licenses = license.split(regex);
			licenseAdpter = new LicenseAdpter(this, licenses);
			lv_authorization.setAdapter(licenseAdpter);
		}
		if (!StringUtils2.isNull(clientOwner)) {
			// Spaces are added around the name, and then the name is bolded. "由ABC提供" becomes "由
			// ABC 提供", with 由 at 0 and 提 at 6, so the span 2..5 covers "ABC". Without 由, or
			// without 提 after the name, the text is shown plain.
			clientOwner= clientOwner.replace("由", "由 ");
			clientOwner= clientOwner.replace("提", " 提");
			int startIndex= clientOwner.indexOf("由");
			
			int endIndex= clientOwner.indexOf("提");
			
			StyleSpan styleSpan = new StyleSpan(Typeface.BOLD);
			// Renders the provider name 10% larger as well as bold.
			RelativeSizeSpan sizeSpan =new RelativeSizeSpan(1.1f);
			SpannableString spannableString=new SpannableString(clientOwner);
			
			if (startIndex >= 0 && endIndex - 1 >= startIndex + 2) {
				spannableString.setSpan(styleSpan, startIndex+2, endIndex-1,Spannable.SPAN_INCLUSIVE_INCLUSIVE);
				spannableString.setSpan(sizeSpan, startIndex+2, endIndex-1,Spannable.SPAN_INCLUSIVE_INCLUSIVE);
			}
			
			tv_authorization_titleshow.setText(spannableString);
		}

		// HTML body that the protocol dialog renders later.
		advertContent = getIntent().getStringExtra("advertContent");
	}

	@OnClick({ R.id.app_left_textview, R.id.tv_authorization_btn, R.id.ll_authorization_protocol })
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.app_left_textview:
			finish();
			break;
		case R.id.tv_authorization_btn:
			// The loading dialog is closed either in mHandler after a reply or in the RpcException
			// path.
			showLoadingDialog("请稍后....");
			thirdRegister1(folderId);
			break;
		case R.id.ll_authorization_protocol:
			showOpenDialog();
			break;
		default:
			break;
		}
	}

	/**
	 * 显示协议对话框
	 */
	private void showOpenDialog() {

		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		// The custom layout is put into the window after show(), because AlertDialog installs its
		// own content when first shown and would replace it.
		final AlertDialog dialog = builder.create();
		dialog.show();
		View openview = LayoutInflater.from(this).inflate(R.layout.opendialog, null);

		Window window = dialog.getWindow();
		window.setContentView(openview);

		WindowManager m = getWindowManager();
		Display d = m.getDefaultDisplay(); // 获取屏幕宽、高
		android.view.WindowManager.LayoutParams p = window.getAttributes(); // 获取对话框当前的参数值
		// Sizes are fractions of the display. On a 1080x1920 screen the dialog is 918 wide and
		// 1382 high, since the int cast truncates 1382.4.
		p.height = (int) (d.getHeight() * 0.72); // 高度设置为屏幕的0.72
		p.width = (int) (d.getWidth() * 0.85);
		window.setAttributes(p);

		WebView webView = (WebView) openview.findViewById(R.id.webView);
		// The content is rendered as an inline HTML document rather than fetched from a URL.
		webView.loadDataWithBaseURL(null, advertContent, "text/html", "utf-8", null);

		TextView cancelTv = (TextView) openview.findViewById(R.id.cancelTxt);
		TextView registerTv = (TextView) openview.findViewById(R.id.registerTxt);
		TextView tv_title = (TextView) openview.findViewById(R.id.tv_title);
		View view_1 = openview.findViewById(R.id.view_1);
		// Hiding the cancel button and its divider leaves a single confirm button that only closes
		// the dialog.
		cancelTv.setVisibility(View.GONE);
		view_1.setVisibility(View.GONE);
		tv_title.setText(AdvertName);
		registerTv.setText("确认");
		registerTv.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.cancel();
			}
		});

	}

	// 注册第三方客户端用户
	private void thirdRegister1(final String folderId) {
		this.folderId = folderId;
		ActivityApplication app = new ActivityHelper(this).getApp();
		MicroApplicationContext microAppContext = (MicroApplicationContext) app.getMicroApplicationContext();
		TaskScheduleService taskService = (TaskScheduleService) microAppContext.findServiceByInterface(TaskScheduleService.class.getName());
		// The RPC call returns its result synchronously, so it runs on the schedule service's
		// worker pool, and results reach the UI only through mHandler.
		taskService.parallelExecute(new Runnable() {

			@Override
			public void run() {
				MicroApplicationContext microAppContext = (MicroApplicationContext) LauncherApplicationAgent.getInstance().getMicroApplicationContext();
				RpcService rpcService = (RpcService) microAppContext.findServiceByInterface(RpcService.class.getName());
				NbsmtClient nbsmtClient = rpcService.getRpcProxy(NbsmtClient.class);
				RpcInvokeContext mRpcInvokeContext = rpcService.getRpcInvokeContext(nbsmtClient);
				// Allows the call up to 11 seconds.
				mRpcInvokeContext.setTimeout(11000L);
				// Applies BaseUtil's token setup to this call context before the request is made.
				BaseUtil.setNBPI_Token(mRpcInvokeContext, AuthorizationActivity.this);
				try {
					final RegisterThirdClientUser getThirdClientToken = new RegisterThirdClientUser();
					getThirdClientToken.folderId = folderId;
					ThirdclientRegisterthirdclientuserJsonPostReq registerthirdtoken = new ThirdclientRegisterthirdclientuserJsonPostReq();
					registerthirdtoken._requestBody = getThirdClientToken;
					String result = nbsmtClient.thirdclientRegisterthirdclientuserJsonPost(registerthirdtoken);
					Message msg = new Message();
					// The parsed reply is stored in the shared field as well as sent as msg.obj.
					// The handler reads the field.
					regisythird_map = JSON.parseObject(result);
					msg.what = REGISTTHIRD_MAP;
					msg.obj = regisythird_map;
					mHandler.sendMessage(msg);

					Log.i("TAG", "result: " + result);
				} catch (RpcException ex) {
					String errorCode = "" + ex.getCode();
					if (ex.isClientError()) {
					} else {
						String errorMessage = ex.getMsg();
					}
					// Failures are reported on the handler's thread, because dialogs and toasts
					// must be touched from the UI thread.
					mHandler.post(new Runnable() {

						@Override
						public void run() {
							cancelLoadingDialog();
							Toast.makeText(AuthorizationActivity.this, "网络异常，请稍后重试", Toast.LENGTH_SHORT).show();
						}
					});
				}

			}
		});
	}

	/**
	 * Created without a Looper argument, so it handles messages on the thread that constructs the
	 * activity, which is the main thread.
	 */
	Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case REGISTTHIRD_MAP:
				cancelLoadingDialog();
				if (regisythird_map.getBoolean("success")) {
					// Only a successful reply with type "third" opens the web page and closes this
					// screen. Any other type leaves the screen open with the dialog dismissed.
					if (regisythird_map.getString("type") != null && "third".equals(regisythird_map.getString("type"))) {
						String url = regisythird_map.getString("folderUrl");
						Intent intent = new Intent(AuthorizationActivity.this, WebViewActivity.class);
						intent.putExtra("title", title);
						intent.putExtra("url", url);
						intent.putExtra("channel", channel);
						intent.putExtra("advertname", AdvertName);
						// Channel "A" passes folderId as the page id. Every other channel, null
						// included, passes AdvertId.
						if ("A".equals(channel)) {
							intent.putExtra("id", folderId);
						} else {
							intent.putExtra("id", AdvertId);
						}
						startActivity(intent);
						finish();
					}
				} else {
					// On failure, the server's message field is shown as a toast.
					Toast.makeText(AuthorizationActivity.this, regisythird_map.getString("message"), Toast.LENGTH_SHORT).show();
				}
				break;

			default:
				break;
			}
		}
	};

	/**
	 * Message code that pairs the worker's message with its handler case.
	 */
	public static final int REGISTTHIRD_MAP = 65555;

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Clears the bound view fields after the activity's own teardown.
		ButterKnife.unbind(this);
	}
}
