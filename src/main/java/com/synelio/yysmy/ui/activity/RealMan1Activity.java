/*
 * Offers three ways to verify a user's real name and records the outcome in UserSp. The bank-card
 * way hands off to another screen. The operator way runs one RPC call. The alipays-scheme way
 * takes two calls. verified() fetches a URL and a bizNo, doVerify opens the external app, and
 * onResume runs checkVerState once the user comes back. Each call runs on a TaskScheduleService
 * worker thread and builds its body from the "name" and "card" intent extras plus UserSp values.
 * Its reply is parsed by Gson into a Map field and handed to mHandler on the main thread, which
 * saves the state codes and closes this screen and RealManActivity.instance.
 */
package com.synelio.yysmy.ui.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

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
import com.synelio.yysmy.rpc.model.GetAuthenticationUrl;
import com.synelio.yysmy.rpc.model.OauthResult;
import com.synelio.yysmy.rpc.model.OperatorVerifyModel;
import com.synelio.yysmy.rpc.request.ApiUserOperatorverifyPostReq;
import com.synelio.yysmy.rpc.request.ApiV2GetauthenticationurlJsonPostReq;
import com.synelio.yysmy.rpc.request.ApiV2OauthresultJsonPostReq;
import com.synelio.yysmy.ui.base.BaseNBPIActivity;
import com.synelio.yysmy.unionrpc.rpcinterface.NbsmtClient;
import com.synelio.repository.base.utils.AppStatusUtil;
import com.synelio.yysmy.utils.BaseUtil;
import com.synelio.yysmy.utils.UserSp;

import java.io.StringReader;
import java.net.URLEncoder;
import java.util.List;
import java.util.Map;

/**
 * 描述：实名认证 功能描述：选择实名认证方式
 * 
 */
public class RealMan1Activity extends BaseNBPIActivity {
	/**
	 * These fields are filled by the generated binder, and their ids are the cases handled in
	 * onClick.
	 */
	@Bind(R.id.rl_realnamebybank)LinearLayout rl_realnamebybank;//银行卡实名认证
	@Bind(R.id.rl_realnamebyzfb)LinearLayout rl_realnamebyzfb;//支付宝实名认证
	@Bind(R.id.rl_realnamebyoperation)LinearLayout rl_realnamebyoperation;//运营商实名认证
	@Bind(R.id.app_title_textview)TextView app_title_textview;
	@Bind(R.id.app_left_textview)ImageView app_left_textview;

	/**
	 * Created in onCreate. Worker threads read the phone, login name and user id from it, and
	 * mHandler writes the state codes into it.
	 */
	private UserSp sp;

	/**
	 * 记录实名认证过程信息（1）支付宝获取认证url
	 * */
	private String returnUrl = "yuyaocity://yuyaocloud.app/openwith";
	/**
	 * Holds the parsed reply from verified(). It is assigned on a worker thread before the message
	 * is sent, and the handler reads this field rather than msg.obj.
	 */
	Map<String, Object> gotoapliy_info;
	/**
	 * Each message code tells mHandler which of the three replies has arrived.
	 */
	private final int GOTOAPLIY = 0x102;
	/**
	 * 记录实名认证过程信息（3）支付宝根据bizNo，查询认证结果
	 * */
	Map<String, Object> checkverstate_info;
	private final int CHECKVERSTATE = 0x103;
	/**
	 * Holds the parsed reply from the operator check in verifyByOperation.
	 */
	Map<String, Object> realname_info;
	/**
	 * 记录实名认证过程信息（4）运营商实名认证
	 * */
	private final int VERIFYBYOPERATION = 0x104;

	/**
	 * Both are set only when the URL request succeeds. bizNo is later sent back in checkVerState
	 * to ask for the result of that same request.
	 */
	private String createUrl = null;//支付宝跳转链接地址
	private String bizNo = null;//流水Id
	/**
	 * Set to true only just before the external app is opened. onResume clears it before querying,
	 * so each return triggers at most one result query.
	 */
	private boolean checkedState = false;//为true时，返回本页面后查询支付宝认证结果
	/**
	 * Set to 1 only when the external-app option is tapped, and it stays 1 after that.
	 */
	private int verOrder = 0;//支付宝顺序决定标识符，1号可以进行下一步判断

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_realman1);
		// Binding must follow setContentView so the ids can be found in the inflated layout.
		ButterKnife.bind(this); 
		AppStatusUtil.modifyStatusbarColor(this, headBackgroundGrayColor);
		sp = new UserSp(this);
	}

	@Override
	protected void onResume() {
		super.onResume();

		//如果是支付宝认证，则进行判断
		if(verOrder == 1 && createUrl != null && checkedState){
			showLoadingDialog("请稍后...");
			// Cleared before the query starts, so a later resume while the query is pending does
			// not start a second one.
			checkedState = false;
			checkVerState();
		}
	}

	@OnClick(value ={R.id.rl_realnamebyzfb,R.id.rl_realnamebyoperation,R.id.rl_realnamebybank,R.id.app_left_textview})
	public  void onClick(View view) {
		switch (view.getId()) {
		case R.id.app_left_textview:
			finish();
			break;
		case R.id.rl_realnamebyzfb:
			showLoadingDialog("请稍后...");
			verOrder = 1;
			verified();
			break;
		case R.id.rl_realnamebyoperation:
			showLoadingDialog("请稍后...");
			verifyByOperation();
			break;
		case R.id.rl_realnamebybank:
			// Forwards this screen's name and card extras unchanged. Its result comes back through
			// onActivityResult.
			Intent intent = new Intent(RealMan1Activity.this, RealManByBankActivity.class);
			intent.putExtra("name", getIntent().getStringExtra("name"));
			intent.putExtra("card", getIntent().getStringExtra("card"));
			startActivityForResult(intent, 1000);

			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Any RESULT_OK closes this screen and RealManActivity.instance, whatever the request
		// code. The zero-delay post runs the finishing after the current callback returns.
		if (resultCode == RESULT_OK) {
			new Handler().postDelayed(new Runnable() {
				public void run() {
					finish();
					if(RealManActivity.instance != null){
						RealManActivity.instance.finish();
					}
				}
			}, 0);
		}
	}

	/**** 处理实名认证结果 *******/
	private Handler mHandler = new Handler() {
		// The Handler is created during activity construction, so this runs on the main thread.
		// That makes it safe to touch dialogs, toasts and finish(). The success value comes from
		// the parsed JSON and is unboxed as a boolean.
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {

			case GOTOAPLIY: //支付宝认证（1）获取url
				cancelLoadingDialog();
				// On success, the URL and bizNo are kept as strings and checkedState is set so
				// onResume will query the result. Only then is the external app opened.
				if ((boolean) gotoapliy_info.get("success")) {
					createUrl = gotoapliy_info.get("createUrl")+"";
					bizNo = gotoapliy_info.get("bizNo")+"";
					checkedState = true;
					doVerify(createUrl);
				}else{
					showEnsureDialog(gotoapliy_info.get("message")+"");
				}
				break;
			case CHECKVERSTATE: 
				cancelLoadingDialog();
				if ((boolean) checkverstate_info.get("success")) {
					// State "M" with identity "03" marks the user as verified. The 1500 ms delay
					// lets the server's message toast show before both screens close.
					sp.setRealNameState("M");
					sp.setIdentityStatus("03");
					Toast.makeText(RealMan1Activity.this, checkverstate_info.get("message")+"",Toast.LENGTH_SHORT).show();
					new Handler().postDelayed(new Runnable() {
						public void run() {
							finish();
							if(RealManActivity.instance != null){
								RealManActivity.instance.finish();
							}
						}
					}, 1500);
				}else{
					// On failure, state "N" with identity "02" is saved and the server's message
					// is shown in a dialog.
					sp.setRealNameState("N");
					sp.setIdentityStatus("02");
					showEnsureDialog(checkverstate_info.get("message")+"");
				}
				break;

			case VERIFYBYOPERATION:
				cancelLoadingDialog();
				// Uses the same state codes as CHECKVERSTATE, but shows fixed texts instead of the
				// server message.
				if ((boolean) realname_info.get("success")) {
					//认证成功，写实名状态
					sp.setRealNameState("M");
					sp.setIdentityStatus("03");
					Toast.makeText(RealMan1Activity.this, "认证成功",Toast.LENGTH_SHORT).show();
					new Handler().postDelayed(new Runnable() {
						public void run() {
							finish();
							if(RealManActivity.instance != null){
								RealManActivity.instance.finish();
							}
						}
					}, 1500);
				}else{
					sp.setRealNameState("N");
					sp.setIdentityStatus("02");
					showEnsureDialog("认证失败，手机号与身份证不匹配");
				}
				break;
			}
		}
	};

	/**
	 * Looks up the task service through the activity's micro-application context and runs the
	 * operator check in parallel, off the main thread. The RPC proxy is obtained inside the task,
	 * and the reply reaches the user only through mHandler or the posted error dialog.
	 */
	private void verifyByOperation(){
		ActivityHelper activityHelper = new ActivityHelper(this);
		ActivityApplication app = activityHelper.getApp();
		MicroApplicationContext microAppContext = app.getMicroApplicationContext();
		TaskScheduleService taskService =
				(TaskScheduleService) microAppContext.findServiceByInterface(TaskScheduleService.class.getName());
		taskService.parallelExecute(new Runnable() {
			@Override
			public void run() {
				MicroApplicationContext microAppContext = LauncherApplicationAgent.getInstance().getMicroApplicationContext();
				RpcService rpcService = (RpcService)microAppContext.findServiceByInterface(RpcService.class.getName());
				NbsmtClient nbsmtClient = rpcService.getRpcProxy(NbsmtClient.class);
				RpcInvokeContext mRpcInvokeContext = rpcService.getRpcInvokeContext(nbsmtClient);
				// Sets the RPC timeout to 11 × 1000 = 11000 ms.
				mRpcInvokeContext.setTimeout(11*1000);
				//添加头信息
				BaseUtil.setNBPI_Token(mRpcInvokeContext, RealMan1Activity.this);
				try {
					OperatorVerifyModel operatorVerifyModel=new OperatorVerifyModel();
					operatorVerifyModel.name = getIntent().getStringExtra("name");
					operatorVerifyModel.idCard = getIntent().getStringExtra("card");
					operatorVerifyModel.mobile = sp.getTelphone();
					operatorVerifyModel.userId=sp.getUserId();
					ApiUserOperatorverifyPostReq apiUserOperatorverifyPostReq=new ApiUserOperatorverifyPostReq();
					apiUserOperatorverifyPostReq._requestBody=operatorVerifyModel;
					String result = nbsmtClient.apiUserOperatorverifyPost(apiUserOperatorverifyPostReq);
					//进行Json解析
					JsonReader reader = new JsonReader(new StringReader(result));
					// Lenient mode lets the reader accept slightly non-standard JSON. Parsing into
					// a raw Map gives Boolean values for true and false, and Double values for
					// numbers.
					reader.setLenient(true);
					Gson gson = new GsonBuilder().disableHtmlEscaping().create();
					// The field is assigned before sendMessage, so the handler sees the new reply
					// when it runs.
					realname_info = gson.fromJson(reader, Map.class);
					Message msg = new Message();
					msg.what = VERIFYBYOPERATION;
					msg.obj = realname_info;
					mHandler.sendMessage(msg);
					Log.i("TAG", "result: " + result);
				} catch (RpcException e) {
					cancelLoadingDialog();
					// The error dialog is posted to mHandler because dialogs must be shown on the
					// main thread.
					mHandler.post(new Runnable() {
						public void run() {
							showEnsureDialog("认证请求失败，请稍后重试");
						}
					});
					int reasonCode = e.getCode();
					if (!e.isClientError()) {
						String errorMessage = e.getMsg();
					}
				}
			}
		});
	}

	//支付宝认证
	private void checkVerState(){
		// Sends a query for the result of the earlier request to the external app. It uses the
		// same worker-thread and RPC pattern as verifyByOperation.
		ActivityHelper activityHelper = new ActivityHelper(this);
		ActivityApplication app = activityHelper.getApp();
		MicroApplicationContext microAppContext = app.getMicroApplicationContext();
		TaskScheduleService taskService =
				(TaskScheduleService) microAppContext.findServiceByInterface(TaskScheduleService.class.getName());
		taskService.parallelExecute(new Runnable() {
			@Override
			public void run() {
				OauthResult oauthResult = new OauthResult();
				oauthResult.certName = getIntent().getStringExtra("name");
				oauthResult.certNo = getIntent().getStringExtra("card");
				// This query sends the login name, whereas the operator check sends the telephone
				// value.
				oauthResult.phoneNum = sp.getLoginName();
				oauthResult.pubUserId = sp.getUserId();
				// bizNo comes from the GOTOAPLIY reply and links this query to that earlier URL
				// request.
				oauthResult.bizNo = bizNo;

				MicroApplicationContext microAppContext = LauncherApplicationAgent.getInstance().getMicroApplicationContext();

				RpcService rpcService = (RpcService)microAppContext.findServiceByInterface(RpcService.class.getName());
				NbsmtClient nbsmtClient = rpcService.getRpcProxy(NbsmtClient.class);
				RpcInvokeContext mRpcInvokeContext = rpcService.getRpcInvokeContext(nbsmtClient);
				mRpcInvokeContext.setTimeout(11*1000);
				//添加头信息
				BaseUtil.setNBPI_Token(mRpcInvokeContext, RealMan1Activity.this);
				try {
					ApiV2OauthresultJsonPostReq apiV2OauthresultJsonPostReq = new ApiV2OauthresultJsonPostReq();
					apiV2OauthresultJsonPostReq._requestBody = oauthResult;
					String result = nbsmtClient.apiV2OauthresultJsonPost(apiV2OauthresultJsonPostReq);
					//进行Json解析
					JsonReader reader = new JsonReader(new StringReader(result));
					reader.setLenient(true);
					Gson gson = new GsonBuilder().disableHtmlEscaping().create();
					checkverstate_info = gson.fromJson(reader, Map.class);
					Message msg = new Message();
					msg.what = CHECKVERSTATE;
					msg.obj = checkverstate_info;
					mHandler.sendMessage(msg);
					Log.i("TAG", "result: " + result);
				} catch (RpcException e) {
					cancelLoadingDialog();
					mHandler.post(new Runnable() {
						public void run() {
							showEnsureDialog("认证请求失败，请稍后重试");
						}
					});
					int reasonCode = e.getCode();
					if (!e.isClientError()) {
						String errorMessage = e.getMsg();
					}
				}
			}
		});
	}

	//支付宝认证
	private void verified(){
		// First step of the external-app flow. It requests a verification URL and bizNo, and the
		// GOTOAPLIY case in mHandler consumes the reply.
		ActivityHelper activityHelper = new ActivityHelper(this);
		ActivityApplication app = activityHelper.getApp();
		MicroApplicationContext microAppContext = app.getMicroApplicationContext();
		TaskScheduleService taskService =
				(TaskScheduleService) microAppContext.findServiceByInterface(TaskScheduleService.class.getName());
		taskService.parallelExecute(new Runnable() {
			@Override
			public void run() {
				//返回一个认证url，然后手机端跳转到支付宝进行认证
				GetAuthenticationUrl getAuthenticationUrl = new GetAuthenticationUrl();
				getAuthenticationUrl.certName = getIntent().getStringExtra("name");
				getAuthenticationUrl.certNo = getIntent().getStringExtra("card");
				getAuthenticationUrl.phoneNum = sp.getLoginName();
				getAuthenticationUrl.pubUserId = sp.getUserId();
				// The returnUrl field is sent in the request body along with the user's name,
				// card, login name and user id.
				getAuthenticationUrl.returnUrl = returnUrl+"";

				MicroApplicationContext microAppContext = LauncherApplicationAgent.getInstance().getMicroApplicationContext();

				RpcService rpcService = (RpcService)microAppContext.findServiceByInterface(RpcService.class.getName());
				NbsmtClient nbsmtClient = rpcService.getRpcProxy(NbsmtClient.class);
				try {
					ApiV2GetauthenticationurlJsonPostReq apiV2GetauthenticationurlJsonPostReq = new ApiV2GetauthenticationurlJsonPostReq();
					apiV2GetauthenticationurlJsonPostReq._requestBody = getAuthenticationUrl;
					String result = nbsmtClient.apiV2GetauthenticationurlJsonPost(apiV2GetauthenticationurlJsonPostReq);
					//进行Json解析
					JsonReader reader = new JsonReader(new StringReader(result));
					reader.setLenient(true);
					Gson gson = new GsonBuilder().disableHtmlEscaping().create();
					gotoapliy_info = gson.fromJson(reader, Map.class);
					Message msg = new Message();
					msg.what = GOTOAPLIY;
					msg.obj = gotoapliy_info;
					mHandler.sendMessage(msg);
					Log.i("TAG", "result: " + result);
				} catch (RpcException e) {
					cancelLoadingDialog();
					mHandler.post(new Runnable() {
						public void run() {
							showEnsureDialog("认证请求失败，请稍后重试");
						}
					});
					int reasonCode = e.getCode();
					if (!e.isClientError()) {
						String errorMessage = e.getMsg();
					}
				}
			}
		});
	}

	/**
	 * If some installed app handles the alipays scheme, opens the given URL through it. Otherwise
	 * it asks the user whether to open the download page in a browser, and declining just closes
	 * the dialog.
	 */
	private void doVerify(String verifyUrl) {
		if (hasApplication()) {
			Intent intent = new Intent();
			intent.setAction("android.intent.action.VIEW");
			// The verification URL is URL-encoded so that its own ? and & characters stay inside
			// the url parameter rather than splitting the outer query.
			Uri content_url = Uri.parse("alipays://platformapi/startapp?appId=20000067&url="+ URLEncoder.encode(verifyUrl));
			intent.setData(content_url);
			startActivity(intent);
		} else {
			new AlertDialog.Builder(RealMan1Activity.this)
					.setMessage("是否下载并安装支付宝完成认证?")
					.setPositiveButton("好的",
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int which) {
									Intent intent = new Intent("android.intent.action.VIEW");
									Uri content_url = Uri.parse("https://m.alipay.com");
									intent.setData(content_url);
									startActivity(intent);

								}
							})
					.setNegativeButton("算了", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
						}
					}).show();
		}
	}

	// 判断支付宝客户端是否已安装
	private boolean hasApplication() {
		// Checks whether the app exists by asking which activities could VIEW a bare alipays: URI.
		PackageManager manager = getPackageManager();
		Intent action = new Intent(Intent.ACTION_VIEW);
		action.setData(Uri.parse("alipays://"));
		List<ResolveInfo> list = manager.queryIntentActivities(action, PackageManager.GET_RESOLVED_FILTER);
		// A non-empty match list means at least one activity can handle the scheme. A null or
		// empty list means none can.
		if (list != null && list.size() > 0) {
			return true;
		}
		return false;
	}

}
