/*
 * Shows the installed version, sends taps on the back button and the two rows to WebViewActivity
 * pages, and holds a version-check path. checkVersion runs an RPC on a TaskScheduleService worker
 * and parses the JSON reply into a Map stored in version_query. It then posts VERSION_QUERY to
 * mHandler. On the main thread, mHandler reads success, result, upgrade and versionNbr from that
 * field, not from msg.obj, and sets the text and colour of tv_about_update and the isUpdate flag.
 * The version and version_query fields are shared between the worker and the handler.
 */
package com.synelio.yysmy.ui.activity.setting;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alipay.mobile.common.rpc.RpcException;
import com.alipay.mobile.common.rpc.RpcInvokeContext;
import com.alipay.mobile.framework.LauncherApplicationAgent;
import com.alipay.mobile.framework.MicroApplicationContext;
import com.alipay.mobile.framework.app.ActivityApplication;
import com.alipay.mobile.framework.app.ui.ActivityHelper;
import com.alipay.mobile.framework.service.common.RpcService;
import com.alipay.mobile.framework.service.common.TaskScheduleService;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.stream.JsonReader;
import com.synelio.yysmy.R;
import com.synelio.yysmy.rpc.request.ApiVerQueryupdateversionlistJsonPostReq;
import com.synelio.yysmy.rpc.request.QueryUpdateVersionList;
import com.synelio.yysmy.ui.activity.WebViewActivity;
import com.synelio.yysmy.ui.base.BaseNBPIActivity;
import com.synelio.yysmy.unionrpc.rpcinterface.NbsmtClient;
import com.synelio.repository.base.utils.AppStatusUtil;
import com.synelio.yysmy.utils.BaseUtil;

import java.io.StringReader;
import java.util.Map;

/**
 * 关于页面
 */
public class AboutActivity extends BaseNBPIActivity{
	@Bind(R.id.app_left_textview)
	ImageView app_left_textview;																	//左上角的返回
	@Bind(R.id.tv_about_update)
	TextView tv_about_update;
	@Bind(R.id.setting_layout_update)
	RelativeLayout setting_layout_update;
	@Bind(R.id.setting_layout_js)																	//App介绍
	RelativeLayout setting_layout_js;
	@Bind(R.id.version_text)
	TextView versionText;
	/**
	 * Kept so the worker Runnable in checkVersion can pass it to BaseUtil.setNBPI_Token.
	 */
	private Context context;
	/**
	 * Written on the worker thread in checkVersion and read by mHandler on the main thread after
	 * the message arrives.
	 */
	private Map<String,Object > version_query;
	private final int VERSION_QUERY = 0x299;
	/**
	 * Sent as versionNbr in the request and compared against the server's offered version.
	 */
	private String version = "";
	Map<String, Object> result;
	/**
	 * True only when the server reports an upgrade and its version compares higher than the local
	 * one; every other reply sets it false.
	 */
	boolean isUpdate;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_about);
		AppStatusUtil.modifyStatusbarColor(this,headBackgroundGrayColor);
		context = this;
		// Binding must happen before getVersionName, because that method writes into versionText
		// and would hit a null field otherwise.
		ButterKnife.bind(this);
		getVersionName();
	}



	@Override
	protected void onResume() {
		super.onResume();
	}

	/**
	 * Reads versionName from PackageManager for this package and shows it with a "V" prefix, so
	 * "1.2.3" becomes "V1.2.3". On NameNotFoundException it logs, leaves the text unchanged and
	 * returns null.
	 */
	@Override
	public String getVersionName() {
		String versionName = null;
		try { // 获取包信息
			versionName = getPackageManager().getPackageInfo(getPackageName(),
					0).versionName;
			versionText.setText("V"+versionName);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return versionName;
	}


	@OnClick({R.id.app_left_textview,R.id.setting_layout_js,R.id.setting_layout_update})
	public void onClick(View view) {
		switch (view.getId()) {

			/**左上角的返回**/
			case R.id.app_left_textview:
				finish();
				break;

			/**软件介绍**/
			case R.id.setting_layout_js:
				Intent introduceIntent = new Intent(this, WebViewActivity.class);
				introduceIntent.putExtra("title", "APP介绍");
				introduceIntent.putExtra("url","https://portal.example/intro/introduction.html");
				startActivity(introduceIntent);
				break;


			/**用户服务协议**/
			case R.id.setting_layout_update:
				// Despite its field name, this row opens the user service agreement page, not an
				// update check; it falls into default, which only breaks.
				Intent intent = new Intent(this, WebViewActivity.class);
				intent.putExtra("title", "用户服务协议");
				intent.putExtra("url", "https://portal.example/intro/register.html");
				startActivity(intent);

			default:
				break;
		}

	}
	/**检查更新**/
	private void checkVersion() {
		// String concatenation turns a null version name into the text "null", so version is never
		// null.
		version = ""+ getVersionName();
		ActivityHelper activityHelper = new ActivityHelper(this);
		ActivityApplication application = activityHelper.getApp();
		final MicroApplicationContext mContext = application.getMicroApplicationContext();
		final TaskScheduleService taskScheduleService = (TaskScheduleService)mContext.findServiceByInterface(TaskScheduleService.class.getName());
		// parallelExecute runs the Runnable off the main thread, so the network call does not
		// block the UI.
		taskScheduleService.parallelExecute(new Runnable() {
			@Override
			public void run() {
				//rpc服务
				MicroApplicationContext mContext = LauncherApplicationAgent.getInstance().getMicroApplicationContext();
				RpcService rpcService = (RpcService) mContext.findServiceByInterface(RpcService.class.getName());
				//代理
				NbsmtClient R3cMobileBusiness = rpcService.getRpcProxy(NbsmtClient.class);
				//接口
				RpcInvokeContext mRpcInvokeContext = rpcService.getRpcInvokeContext(R3cMobileBusiness);
				// The timeout is 11000 ms, which is 11 seconds.
				mRpcInvokeContext.setTimeout(11000L);

				// The token is set on the invocation context before the call, so it goes out with
				// this request.
				BaseUtil.setNBPI_Token(mRpcInvokeContext,context);

				try {
					String result = null;
					QueryUpdateVersionList queryUpdateVersionList = new QueryUpdateVersionList();
					queryUpdateVersionList.platType = "A:2";
					queryUpdateVersionList.versionNbr = version;
					ApiVerQueryupdateversionlistJsonPostReq apiVerQueryupdateversionlistJsonPostReq = new ApiVerQueryupdateversionlistJsonPostReq();
					apiVerQueryupdateversionlistJsonPostReq._requestBody = queryUpdateVersionList;
					result = R3cMobileBusiness.apiVerQueryupdateversionlistJsonPost(apiVerQueryupdateversionlistJsonPostReq);

					JsonReader reader = new JsonReader(new StringReader(result));
					// Lenient mode lets the reader accept slightly malformed JSON; parsed into a
					// plain Map, JSON booleans become Boolean and numbers become Double.
					reader.setLenient(true);
					Gson gson = new GsonBuilder().disableHtmlEscaping().create();
					version_query = gson.fromJson(reader, Map.class);

					Message msg = new Message();
					msg.what = VERSION_QUERY;
					msg.obj = version_query;
					// The handler is created on the main thread, so sending the message is how the
					// parsed reply reaches code that may touch views.
					mHandler.sendMessage(msg);
					Log.i("TAG", "result: " + result);
				} catch (RpcException ex) {
					// On an RPC failure no message is sent; the failure text is set through
					// runOnUiThread because this code runs on the worker thread.
					cancelLoadingDialog();
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							tv_about_update.setText("检查更新失败，请稍后重试");
						}
					});
					int code = ex.getCode();
					if (ex.isClientError()) {
						// 客户端异常处理
					} else {
						String detailMessage = ex.getMsg();
					}
				}
			}
		});
	}



	/**
	 * Created as a field while the activity is built on the main thread, so handleMessage runs
	 * there and may update views directly.
	 */
	Handler mHandler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {

				case VERSION_QUERY:
					// The reply must carry a boolean "success" key. A false value shows the
					// failure text and clears isUpdate.
					if ((Boolean) version_query.get("success")){
						// Grey is applied for every successful reply; red replaces it only when a
						// newer version is found.
						int color = Color.parseColor("#999999");
						tv_about_update.setTextColor(color);
						if (version_query.get("result")!=null){
							result = (Map<String, Object>)  version_query.get("result");
							// Example: with version "1.2.0" and result
							// {"upgrade":true,"versionNbr":"1.3.0"}, the comparison is positive,
							// so the text becomes "发现新版本！" in red and isUpdate is true.
							if ((Boolean) result.get("upgrade")){
								// A missing versionNbr becomes the text "null" here rather than a
								// null reference.
								String versionNbr = ""+result.get("versionNbr");
								// Compared part by part as numbers, so "1.10.0" is newer than
								// "1.9.0".
								if (versionNbr!= null && AppStatusUtil.compareVersionNames(versionNbr, version)>0){
									isUpdate = true;
									tv_about_update.setText("发现新版本！");
									tv_about_update.setTextColor(Color.parseColor("#FF5E5E"));
								}else {
									tv_about_update.setText("当前版本已是最新版本");
									isUpdate = false;
								}

							}else {
								tv_about_update.setText("当前版本已是最新版本");
								isUpdate = false;
							}
						}else {
							tv_about_update.setText("当前版本已是最新版本");
							isUpdate = false;
						}
					}else {
						tv_about_update.setText("检查更新失败，请稍后重试");
						isUpdate = false;
					}
					break;
			}
		}
	};
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Unbinding after destruction drops the view references held in the bound fields.
		ButterKnife.unbind(this);
	}
}
