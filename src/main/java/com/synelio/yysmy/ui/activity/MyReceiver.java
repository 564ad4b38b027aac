/*
 * Handles push broadcasts. Registration, notification and connection events are only logged, and
 * custom messages are passed on to the main screen as a local broadcast. A tapped notification
 * becomes navigation: a jumpId of -1 logs the user out and restarts at login, a folderKey starts a
 * folder lookup, and anything else opens an advert page or the message center. The folder lookup,
 * token request and third-party registration each run their RPC on a TaskScheduleService worker.
 * Each stores its parsed reply in a field and posts a message to mHandler, which reads that field
 * and picks the next screen or RPC. This chain needs the notification-opened branch to set
 * context, sp and itemsp first, because the handler, the dialogs and exitLogin all use them.
 */
package com.synelio.yysmy.ui.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alipay.mobile.bqcscanservice.Logger;
import com.alipay.mobile.common.rpc.RpcException;
import com.alipay.mobile.common.rpc.RpcInvokeContext;
import com.alipay.mobile.framework.LauncherApplicationAgent;
import com.alipay.mobile.framework.MicroApplicationContext;
import com.alipay.mobile.framework.service.common.RpcService;
import com.alipay.mobile.framework.service.common.TaskScheduleService;
import com.synelio.yysmy.R;
import com.synelio.yysmy.entity.UserInfo;
import com.synelio.yysmy.rpc.model.FolderSelectById;
import com.synelio.yysmy.rpc.model.GetThirdClientToken;
import com.synelio.yysmy.rpc.model.RegisterThirdClientUser;
import com.synelio.yysmy.rpc.request.FolderSelectbyidJsonPostReq;
import com.synelio.yysmy.rpc.request.ThirdclientGetthirdclienttokenJsonPostReq;
import com.synelio.yysmy.rpc.request.ThirdclientRegisterthirdclientuserJsonPostReq;
import com.synelio.yysmy.core.businessmodules.digitalbuscard.ui.activity.BusCodeMainActivity;
import com.synelio.yysmy.ui.activity.nfccharge.SwipingCardActivity;
import com.synelio.yysmy.ui.activity.rent.BikeMainActivity;
import com.synelio.yysmy.ui.base.MockLauncherActivityAgent;
import com.synelio.yysmy.ui.base.MockLauncherApplicationAgent;
import com.synelio.yysmy.ui.fragment.PrimaryFragment;
import com.synelio.yysmy.ui.listener.DioLogListener;
import com.synelio.yysmy.ui.service.RecvMsgIntentService;
import com.synelio.yysmy.core.businessmodules.basebusiness.ui.dialog.commondialog.EnsureDialog;
import com.synelio.yysmy.unionrpc.rpcinterface.NbsmtClient;
import com.synelio.yysmy.utils.BaseUtil;
import com.synelio.yysmy.utils.ExampleUtil;
import com.synelio.yysmy.utils.ItemSp;
import com.synelio.yysmy.utils.PixelUtils;
import com.synelio.yysmy.utils.SharedPreferencesTools;
import com.synelio.yysmy.utils.StringUtils2;
import com.synelio.yysmy.utils.SystemUtils;
import com.synelio.yysmy.utils.UserSp;
import com.synelio.yysmy.utils.database.DatabaseBox;

import java.util.Iterator;

import org.json.JSONException;

/**
 * 自定义推送接收器
 */
@SuppressLint("HandlerLeak")
public class MyReceiver extends BroadcastReceiver {
	/**
	 * Message codes for mHandler. Each one names the reply field a worker has just filled:
	 * GETTHIRD_MAP for getthird_map, REGISTTHIRD_MAP for regisythird_map, and FOLDERKEY_MAP for
	 * getFolder_map.
	 */
	public static final int GETTHIRD_MAP = 0x10012;
	public static final int REGISTTHIRD_MAP = 0x10013;
	public static final int FOLDERKEY_MAP = 0x10014;
	private static final String TAG = "JIGUANG-Example";
	/**
	 * Set only in the notification-opened branch of onReceive. The handler, both dialog builders
	 * and the token and registration workers read it, so none of them can run before that branch.
	 */
	private Context context;
	/**
	 * Parsed replies are written on a worker thread and read later in mHandler. The handler reads
	 * these fields, not msg.obj, so it acts on whatever reply of that kind was stored last.
	 */
	private JSONObject getthird_map;
	private JSONObject regisythird_map;
	private JSONObject getFolder_map;
	private EnsureDialog ensureDialog;
	/**
	 * Navigation context shared between handler steps. The FOLDERKEY_MAP step fills title, url,
	 * channel and folderId before it requests a token. The GETTHIRD_MAP and REGISTTHIRD_MAP steps
	 * copy them into WebViewActivity extras, and a channel of "A" makes those steps send folderId
	 * as the id extra; any other channel sends AdvertId.
	 */
	public String AdvertName = "";
	public String title = "";
	public String channel = "";
	public String folderId = "";
	public String AdvertId = "";
	public String url = "";
	/**
	 * Preference wrappers created in the notification-opened branch. exitLogin and every login
	 * check in the handler depend on them.
	 */
	private UserSp sp;
	private ItemSp itemsp;

	@Override
	public void onReceive(final Context context, Intent intent) {
		// The outer catch takes every exception. A null extras bundle (the NPE from printBundle)
		// or a malformed payload therefore ends the broadcast quietly instead of crashing the
		// receiver.
		try {
		Bundle bundle = intent.getExtras();
		Logger.d(TAG, "[MyReceiver] onReceive - " + intent.getAction()
				+ ", extras: " + printBundle(bundle));
		// Dispatch on the broadcast action. Only MESSAGE_RECEIVED and NOTIFICATION_OPENED do more
		// than log.
		if ("cn.jpush.android.intent.REGISTRATION".equals(intent.getAction())) {
			String regId = bundle
					.getString("cn.jpush.android.REGISTRATION_ID");
			Logger.d(TAG, "[MyReceiver] 接收Registration Id : " + regId);

		} else if ("cn.jpush.android.intent.MESSAGE_RECEIVED".equals(intent
				.getAction())) {
			Logger.d(TAG,
					"[MyReceiver] 接收到推送下来的自定义消息: "
							+ bundle.getString("cn.jpush.android.MESSAGE"));
			// Passed on only while MainActivity reports itself in the foreground; otherwise the
			// message goes nowhere.
			processCustomMessage(context, bundle);

		} else if ("cn.jpush.android.intent.NOTIFICATION_RECEIVED".equals(intent
				.getAction())) {
			Logger.d(TAG, "[MyReceiver] 接收到推送下来的通知");
			int notifactionId = bundle
					.getInt("cn.jpush.android.NOTIFICATION_ID");
			Logger.d(TAG, "[MyReceiver] 接收到推送下来的通知的ID: " + notifactionId);

		} else if ("cn.jpush.android.intent.NOTIFICATION_OPENED".equals(intent
				.getAction())) {
			Logger.d(TAG, "[MyReceiver] 用户点击打开了通知");
			// All three fields must be set before the payload is handled, because exitLogin, the
			// handler steps started by getFolder and the dialogs read them.
			itemsp = new ItemSp(context);
			sp = new UserSp(context);
			this.context = context;
			String params = bundle.getString("cn.jpush.android.EXTRA");
			bundle.getString("cn.jpush.android.NOTIFICATION_CONTENT_TITLE");
			JSONObject object;
			try {
				// The extras hold a JSON object with a nested params object. A null or unparsable
				// extras string leads to an exception that the inner catch absorbs, so the tap
				// opens nothing.
				object = JSON.parseObject(params);
				if (object.getJSONObject("params") != null) {
					JSONObject jobj = object.getJSONObject("params");
					// getIntValue returns 0 when jumpId is absent, so only an explicit -1 forces a
					// new login.
					if (jobj.getIntValue("jumpId") == -1) {// 重新登录
						// The forced logout runs only when the app package is reported alive;
						// otherwise the tap does nothing.
						if (SystemUtils.isAppAlive(context, "com.synelio.yysmy")) {
							exitLogin(context);
							Intent intent1 = new Intent(context,
									MainActivity.class);
							// Both intents are started together. Login opens on top of a
							// MainActivity whose task was cleared, so pressing back from login
							// lands on the main screen. NEW_TASK is needed because a receiver's
							// context is not an activity.
							intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
							Intent intent2 = null;
							if (MockLauncherActivityAgent.isUseNewVersion) {
								intent2 = new Intent(context,
										NewLoginActivity.class);
							} else {
								intent2 = new Intent(context,
										NewLoginActivity.class);
							}
							intent2.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
							Intent[] intents= {intent1, intent2};

							context.startActivities(intents);

						}

					} else if (!StringUtils2.isNull(jobj.getString("folderKey"))) {// 我的文件夹中的应用
						// A non-empty folderKey delays navigation until the folder lookup replies
						// to mHandler with FOLDERKEY_MAP.
						getFolder(jobj.getString("folderKey"), context);
					} else {
						Intent intent1 = new Intent();
						// getIntValue returns 0 for a missing advertId, and 0 is not -1. A payload
						// without advertId therefore opens WebViewActivity with whatever popuUrl
						// holds, which may be null.
						if (jobj.getIntValue("advertId")!=-1) {
							intent1.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
							intent1.setClass(context, WebViewActivity.class);
							intent1.putExtra("url", jobj.getString("popuUrl"));
							intent1.putExtra("title", "详情");
							intent1.putExtra("channel", "B");
							intent1.putExtra("advertId", jobj.getIntValue("advertId"));
						} else {
							intent1.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
							// With advertId -1 the target depends on login state: the message
							// center when logged in, login otherwise.
							if (sp.getLogin()) {
								intent1.setClass(context, MessageCenterActivity.class);
							} else {
								if (MockLauncherActivityAgent.isUseNewVersion) {
									intent1.setClass(context, NewLoginActivity.class);
								} else {
									intent1.setClass(context, NewLoginActivity.class);
								}
							}
						}
						context.startActivity(intent1);
					}
				}
			} catch (Exception e1) {

			}

		} else if ("cn.jpush.android.intent.ACTION_RICHPUSH_CALLBACK".equals(intent
				.getAction())) {
			Logger.d(TAG,
					"[MyReceiver] 用户收到到RICH PUSH CALLBACK: "
							+ bundle.getString("cn.jpush.android.EXTRA"));

		} else if ("cn.jpush.android.intent.CONNECTION".equals(intent
				.getAction())) {
			// The flag defaults to false when the extra is absent. It is only logged.
			boolean connected = intent.getBooleanExtra(
					"cn.jpush.android.CONNECTION_CHANGE", false);
			Logger.w(TAG, "[MyReceiver]" + intent.getAction()
					+ " connected state change to " + connected);
		} else {
			Logger.d(TAG, "[MyReceiver] Unhandled intent - " + intent.getAction());
		}
		} catch (Exception e) {

		}
	}
	
	
	/**
	 * Clears the signed-in state: login flags, tokens, the stored profile, cookies, the static
	 * session fields on MockLauncherApplicationAgent and cached item lists. It uses the sp and
	 * itemsp fields, so onReceive must create them first.
	 */
	private void exitLogin(Context mContext) {
		sp.setLogin(false);
		sp.setPayAccountType("");
		sp.setCheckIdIsOpen(false);
		MockLauncherApplicationAgent.ISLOGIN = 0;
		sp.setIdCodeToken("");
		MockLauncherApplicationAgent.bikeStatus = "";
		MockLauncherApplicationAgent.idNum = "";

		UserInfo userInfo = new UserInfo();
		// An empty UserInfo overwrites the stored profile instead of removing it.
		sp.setUserInfo(userInfo);
		sp.setLoginCookie("");
		// ---------------------重置sp
		// start----------------------------------------
		DatabaseBox.getInstance().getMessageBoxOperator()
				.saveTime("", sp.getPubUserId());
		// Blanks the preference stored under the current date.
		SharedPreferencesTools.setPreferenceValue(mContext,
				BaseUtil.getCurrentDate(), "", 2);
		sp.setSubmitCode("");
		sp.setUserId("");
		sp.setRealname("");
		sp.setIdnum("");
		sp.setLoginSession("");
		sp.setLoginRemember("");
		sp.setLoginIMEI("");
		sp.setSpecialToken("");
		sp.setAppAtchId("");
		sp.setRentStatus("");
		MockLauncherApplicationAgent.outFirstLogin = 0;
		// The lists cached under these three keys are dropped, so stale data is not shown after
		// the next sign-in.
		itemsp.clearDataList("primaryfirst");
		itemsp.clearDataList("columnabout");
		itemsp.clearDataList("APP_1101");
		sp.setCheckIdIsOpen(false);
		// ---------------------重置sp
		// end----------------------------------------
		BaseUtil.removeCookie(mContext);
	}


	// 打印所有的
	// 信息
	private static String printBundle(Bundle bundle) {
		// Builds one log line per extra. The notification id is read as an int and the connection
		// flag as a boolean, because get on those keys would print the boxed value anyway but
		// typed reads match how they were stored. The extras JSON is expanded field by field.
		StringBuilder sb = new StringBuilder();
		for (String key : bundle.keySet()) {
			if (key.equals("cn.jpush.android.NOTIFICATION_ID")) {
				sb.append("\nkey:" + key + ", value:" + bundle.getInt(key));
			} else if (key.equals("cn.jpush.android.CONNECTION_CHANGE")) {
				sb.append("\nkey:" + key + ", value:" + bundle.getBoolean(key));
			} else if (key.equals("cn.jpush.android.EXTRA")) {
				// Empty extras are skipped with an info log. Invalid JSON is logged and its fields
				// are left out, so the rest of the bundle still prints.
				if (TextUtils.isEmpty(bundle.getString("cn.jpush.android.EXTRA"))) {
					Logger.i(TAG, "This message has no Extra data");
					continue;
				}

				try {
					org.json.JSONObject json = new org.json.JSONObject(
							bundle.getString("cn.jpush.android.EXTRA"));
					Iterator<String> it = json.keys();

					while (it.hasNext()) {
						String myKey = it.next();
						// Each JSON field is printed under the EXTRA bundle key. For example,
						// extras {"a":1} add the line key:<EXTRA key>, value: [a - 1].
						sb.append("\nkey:" + key + ", value: [" + myKey + " - "
								+ json.optString(myKey) + "]");
					}
				} catch (JSONException e) {
					Logger.e(TAG, "Get message extra JSON error!");
				}

			} else {
				sb.append("\nkey:" + key + ", value:" + bundle.get(key));
			}
		}
		return sb.toString();
	}

	// 主界面在前台时，将自定义消息以本地广播转发
	private void processCustomMessage(Context context, Bundle bundle) {
		// Nothing is sent while the main screen is not in front, so the message is dropped.
		if (MainActivity.isForeground) {
			String message = bundle.getString("cn.jpush.android.MESSAGE");
			String extras = bundle.getString("cn.jpush.android.EXTRA");
			Intent msgIntent = new Intent("com.synelio.yysmy.MESSAGE_RECEIVED_ACTION");
			msgIntent.putExtra("message", message);
			// Extras are attached only when they parse as a non-empty JSON object. "{}" or invalid
			// JSON sends the message alone.
			if (!ExampleUtil.isEmpty(extras)) {
				try {
					org.json.JSONObject extraJson = new org.json.JSONObject(
							extras);
					if (extraJson.length() > 0) {
						msgIntent.putExtra("extras", extras);
					}
				} catch (JSONException e) {

				}

			}
			// A local broadcast is delivered only inside this app's process.
			LocalBroadcastManager.getInstance(context).sendBroadcast(msgIntent);
		}
	}

	// --------------------------重定向----------------------------

	private void getFolder(final String folderKey, final Context context) {

		// Looks up a folder by key on a worker thread. The reply is stored in getFolder_map, and a
		// FOLDERKEY_MAP message hands control to mHandler. The worker uses the context parameter;
		// the handler later uses the context field.
		MicroApplicationContext microAppContext = LauncherApplicationAgent
				.getInstance().getMicroApplicationContext();
		TaskScheduleService taskService = (TaskScheduleService) microAppContext
				.findServiceByInterface(TaskScheduleService.class.getName());

		taskService.parallelExecute(new Runnable() {
			public void run() {
				MicroApplicationContext microAppContext = LauncherApplicationAgent
						.getInstance().getMicroApplicationContext();
				RpcService rpcService = (RpcService) microAppContext
						.findServiceByInterface(RpcService.class.getName());
				NbsmtClient nbsmtClient = rpcService
						.getRpcProxy(NbsmtClient.class);
				RpcInvokeContext mRpcInvokeContext = rpcService
						.getRpcInvokeContext(nbsmtClient);
				mRpcInvokeContext.setTimeout(11000L);
				BaseUtil.setNBPI_Token(mRpcInvokeContext, context);
				try {
					FolderSelectById folderSelectById = new FolderSelectById();
					folderSelectById.folderKey = folderKey;
					folderSelectById.platform = "A";
					FolderSelectbyidJsonPostReq folderSelectbyidJsonPostReq = new FolderSelectbyidJsonPostReq();
					folderSelectbyidJsonPostReq._requestBody = folderSelectById;
					String result = nbsmtClient
							.apiFolderSelectbyidJsonPost(folderSelectbyidJsonPostReq);
					// 服务器返回结果
					Message msg = new Message();
					// The field is written before the message is sent, so the handler sees this
					// reply when FOLDERKEY_MAP arrives. A null result gives a null map, and the
					// handler then does nothing.
					getFolder_map = JSON.parseObject(result);
					msg.what = FOLDERKEY_MAP;
					msg.obj = getFolder_map;
					mHandler.sendMessage(msg);
					Log.i("TAG", "result: " + result);
				} catch (RpcException ex) {
					// An RPC failure ends the task here. No message is posted, so no navigation
					// follows.
					ex.getCode();
					if (!ex.isClientError()) {
						ex.getMsg();
					}
				}
			}
		});

	}

	/**
	 * Created with the no-argument constructor, so it runs on the looper of the thread that built
	 * this receiver. Workers post here so that activities, toasts and dialogs start from that
	 * thread rather than from the worker.
	 */
	@SuppressLint("HandlerLeak")
	Handler mHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);

			switch (msg.what) {
			case FOLDERKEY_MAP:
				if (getFolder_map != null) {
					// When the folder requires login (isLogin "Y") and the user is not logged in,
					// a login prompt replaces navigation.
					if (("Y").equals(getFolder_map.getString("isLogin"))) {
						if (!sp.getLogin()) {// 未登录
							showLoginDialog();
							return;
						}
					}
					Intent intent = new Intent();
					intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

					// jumpInfo picks the route. "F" goes through the third-party token step, "Y"
					// maps folderKey to a native screen or a web page, and any other value stops
					// here.
					if (("F").equals(getFolder_map.getString("jumpInfo"))) {
						// These fields are stored because getOauthThirdToken1 replies later, and
						// the GETTHIRD_MAP step builds its intent from them.
						title = getFolder_map.getString("folderName");
						url = getFolder_map.getString("folderUri");
						channel = "A";
						folderId = getFolder_map.getString("folderId");
						getOauthThirdToken1(getFolder_map
								.getString("folderId"));
						return;
					} else if (("Y").equals(getFolder_map
							.getString("jumpInfo"))) {
						if (("GGZXC").equals(getFolder_map
								.getString("folderKey"))) {
							intent = new Intent();
							// Logged-in users also get the rent_manage extra; both branches open
							// BikeMainActivity.
							if (sp.getLogin()) {
								intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
								intent.putExtra("rent_manage", "rent_manage");
								intent.setClass(context, BikeMainActivity.class);
							} else {
								intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
								intent.setClass(context, BikeMainActivity.class);
							}
						} else if (("SFM").equals(getFolder_map
								.getString("folderKey"))) {
							intent = new Intent(context, BusCodeMainActivity.class);
							intent.putExtra("sfmcode", "1");
						}
						else if(("VOICEAI").equals(getFolder_map.getString("folderKey"))){
							intent = new Intent(context,VoiceAIActivity.class);
							intent.putStringArrayListExtra("voiceGuideItemNames", PrimaryFragment.voiceGuideItemNames);
						}else if (("JTYK").equals(getFolder_map
								.getString("folderKey"))) {
							// Only real-name state "M" reaches BusCodeMainActivity; any other
							// state, including null, goes to RealManActivity first.
							if(!"M".equals(sp.getRealNameState())){
								intent = new Intent();
								intent.setClass(context, RealManActivity.class);
							}else{
								intent = new Intent(context, BusCodeMainActivity.class);
							}
						} else if (("SMKJHY").equals(getFolder_map
								.getString("folderKey"))) {
							if(!"M".equals(sp.getRealNameState())){
								intent = new Intent();
								intent.setClass(context, RealManActivity.class);
							}else{
								// Account status "00" opens MyAccountActivity; any other status
								// returns without navigating.
								if (sp.getGreenAccountStatus().equals("00")) {
									intent = new Intent(context,MyAccountActivity.class);
								} else {
									return;
								}
							}
							
						} else if (("FWWD").equals(getFolder_map
								.getString("folderKey"))) {
							intent = new Intent(context, ServiceActivity.class);
						} else if (("XGB").equals(getFolder_map
								.getString("folderKey"))
									 || ("GDJT").equals(getFolder_map.getString("folderKey"))
									 || ("DTCX").equals(getFolder_map.getString("folderKey")) ) {
							// These three keys end handling without opening anything.
							return;
							
						}else if (("SMKCZ").equals(getFolder_map
								.getString("folderKey"))) {
							intent = new Intent(context, SwipingCardActivity.class);
							Bundle bundle =new Bundle();
							bundle.putString("userName", sp.getUsername());
							// An ISLOGIN of 2 passes true as the logged-in flag; any other value
							// passes false.
							bundle.putBoolean("isLogin", MockLauncherApplicationAgent.ISLOGIN==2?true:false);
							bundle.putSerializable("activity",NewLoginActivity.class );
							intent.putExtras(bundle);
						}
						else {
							// Any other key opens folderUri in WebViewActivity with channel "A"
							// and the folder id.
							intent = new Intent(context,
									WebViewActivity.class);
							intent.putExtra("title",
									getFolder_map.getString("folderName"));
							intent.putExtra("url", getFolder_map
									.getString("folderUri"));
							intent.putExtra("channel", "A");
							intent.putExtra("advertname", AdvertName);
							intent.putExtra("id",
									getFolder_map.getString("folderId"));
						}
					} else {
						return;
					}
					// The branches above build new Intents without the flag a receiver's context needs.
					intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					context.startActivity(intent);
				}
				break;
			case GETTHIRD_MAP:
				// Filled by getOauthThirdToken1's worker; a null reply ends this step.
				if (getthird_map == null) {
					break;
				}
				// A successful reply is routed by type. "oauth" with flag "A" asks for consent in
				// a dialog first. Other oauth flags and type "third" open folderUrl directly. Any
				// other type returns to the message center or login and shows the server message
				// as a toast.
				if (getthird_map.size() > 0
						&& getthird_map.getBoolean("success")) {
					if (getthird_map.getString("type") != null
							&& ("oauth").equals(getthird_map.getString("type"))) {
						if (getthird_map.getString("flag") != null
								&& ("A").equals(getthird_map.getString("flag"))) {

							// Prefixing "" turns a missing value into the text "null", so the
							// dialog always gets a non-null string.
							final String folderUrl = ""
									+ getthird_map.getString("folderUrl");
							String licenseUrl = ""
									+ getthird_map.getString("licenseUrl");
							// Navigation waits for the confirm button. Cancel closes the dialog
							// and nothing opens.
							showWebViewDialog(new DioLogListener() {

								@Override
								public void doSomething() {
									Intent intent = new Intent(context,
											WebViewActivity.class);
									intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
									intent.putExtra("advertname", AdvertName);
									intent.putExtra("title", title);
									intent.putExtra("url", folderUrl);
									intent.putExtra("channel", channel);
									intent.putExtra("id", folderId);
									context.startActivity(intent);
								}
							}, licenseUrl);
						} else {
							String folderUrl = getthird_map
									.getString("folderUrl");
							Intent intent = new Intent(context,
									WebViewActivity.class);
							intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
							intent.putExtra("title", title);
							intent.putExtra("url", folderUrl);
							intent.putExtra("channel", channel);
							intent.putExtra("advertname", AdvertName);
							if ("A".equals(channel)) {
								intent.putExtra("id", folderId);
							} else {
								intent.putExtra("id", AdvertId);
							}
							context.startActivity(intent);
						}
					} else if (getthird_map.getString("type") != null
							&& ("third").equals(getthird_map.getString("type"))) {
						String folderUrl = getthird_map.getString("folderUrl");
						Intent intent = new Intent(context,
								WebViewActivity.class);
						intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						intent.putExtra("title", title);
						intent.putExtra("url", folderUrl);
						intent.putExtra("channel", channel);
						intent.putExtra("advertname", AdvertName);
						if ("A".equals(channel)) {
							intent.putExtra("id", folderId);
						} else {
							intent.putExtra("id", AdvertId);
						}
						context.startActivity(intent);
					} else {
						Intent intent = new Intent();
						intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						if (sp.getLogin()) {
							intent.setClass(context,
									MessageCenterActivity.class);
						} else {
							intent.setClass(context,
									NewLoginActivity.class);
						}
						context.startActivity(intent);
						Toast.makeText(context,
								getthird_map.getString("message"),
								Toast.LENGTH_SHORT).show();
					}
				} else {
					// On failure, a present isNeed opens the stored url without a token. A present
					// isExist either asks for authorization or registers the user. When neither is
					// present, the user falls back to the message center or login with a toast.
					if (getthird_map.getString("isNeed") != null) {
						Intent intent = new Intent(context,
								WebViewActivity.class);
						intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						intent.putExtra("title", title);
						intent.putExtra("url", url);
						intent.putExtra("channel", channel);
						intent.putExtra("advertname", AdvertName);
						if ("A".equals(channel)) {
							intent.putExtra("id", folderId);
						} else {
							intent.putExtra("id", AdvertId);
						}
						context.startActivity(intent);
						return;
					}
					if (getthird_map.getString("isExist") != null) {
						if ((""
								+ getthird_map.getString("flag") != null && ("A")
								.equals(""
										+ getthird_map.getString("flag")))) {
							// AuthorizationActivity gets the stored folder context plus the
							// license text, advert content and client owner from this reply.
							Intent intent = new Intent(context,
									AuthorizationActivity.class);
							intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
							intent.putExtra("folderId", folderId);
							intent.putExtra("title", title);
							intent.putExtra("channel", channel);
							intent.putExtra("AdvertId", AdvertId);
							intent.putExtra("AdvertName", AdvertName);
							intent.putExtra("license", ""
									+ getthird_map.getString("license"));
							intent.putExtra("advertContent", ""
									+ getthird_map.getString("advertContent"));
							// This second AdvertName extra replaces the one set above, so the
							// reply's advertName is what AuthorizationActivity receives.
							intent.putExtra("AdvertName", ""
									+ getthird_map.getString("advertName"));
							intent.putExtra("clientOwner", ""
									+ getthird_map.get("clientOwner"));
							context.startActivity(intent);
						} else {
							// Registration replies through REGISTTHIRD_MAP and reuses the stored
							// title, channel and ids.
							thirdRegister1(folderId);
						}
					} else {
						Intent intent = new Intent();
						intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						if (sp.getLogin()) {
							intent.setClass(context,
									MessageCenterActivity.class);
						} else {
							intent.setClass(context,
									NewLoginActivity.class);
						}
						context.startActivity(intent);
						Toast.makeText(context,
								getthird_map.getString("message"),
								Toast.LENGTH_SHORT).show();
					}

				}
				break;
			case REGISTTHIRD_MAP:
				if (regisythird_map == null) {
					break;
				}
				// A success opens a page only for type "third"; other success types do nothing. A
				// failure falls back to the message center or login and shows the reply's message
				// as a toast.
				if (regisythird_map.getBoolean("success")) {
					if (regisythird_map.getString("type") != null
							&& ("third").equals(regisythird_map
									.getString("type"))) {
						// This local url hides the field, so the page opened is the reply's
						// folderUrl and not the stored one.
						String url = regisythird_map.getString("folderUrl");
						Intent intent = new Intent(context,
								WebViewActivity.class);
						intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						intent.putExtra("title", title);
						intent.putExtra("url", url);
						intent.putExtra("channel", channel);
						intent.putExtra("advertname", AdvertName);
						if ("A".equals(channel)) {
							intent.putExtra("id", folderId);
						} else {
							intent.putExtra("id", AdvertId);
						}
						context.startActivity(intent);
					}
				} else {
					Intent intent = new Intent();
					intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					if (sp.getLogin()) {
						intent.setClass(context, MessageCenterActivity.class);
					} else {
						intent.setClass(context, NewLoginActivity.class);
					}
					context.startActivity(intent);
					Toast.makeText(context,
							regisythird_map.getString("message"),
							Toast.LENGTH_SHORT).show();
				}
			}
		}
	};

	/**
	 * Requests a third-party client token for folderId on a worker. The reply goes into
	 * getthird_map and is handled as GETTHIRD_MAP. The worker reads the context field, so
	 * onReceive must have set it first.
	 */
	private void getOauthThirdToken1(final String folderId) {

		MicroApplicationContext microAppContext = LauncherApplicationAgent
				.getInstance().getMicroApplicationContext();
		TaskScheduleService taskService = (TaskScheduleService) microAppContext
				.findServiceByInterface(TaskScheduleService.class.getName());

		taskService.parallelExecute(new Runnable() {
			public void run() {
				MicroApplicationContext microAppContext = LauncherApplicationAgent
						.getInstance().getMicroApplicationContext();
				RpcService rpcService = (RpcService) microAppContext
						.findServiceByInterface(RpcService.class.getName());
				NbsmtClient nbsmtClient = rpcService
						.getRpcProxy(NbsmtClient.class);
				RpcInvokeContext mRpcInvokeContext = rpcService
						.getRpcInvokeContext(nbsmtClient);
				mRpcInvokeContext.setTimeout(11000L);
				BaseUtil.setNBPI_Token(mRpcInvokeContext, context);
				try {
					GetThirdClientToken getThirdClientToken = new GetThirdClientToken();
					getThirdClientToken.folderId = folderId;
					ThirdclientGetthirdclienttokenJsonPostReq clientuser = new ThirdclientGetthirdclienttokenJsonPostReq();
					clientuser._requestBody = getThirdClientToken;
					String result = nbsmtClient
							.thirdclientGetthirdclienttokenJsonPost(clientuser);
					// 服务器返回结果
					Message msg = new Message();
					getthird_map = JSON.parseObject(result);
					msg.what = GETTHIRD_MAP;
					msg.obj = getthird_map;
					mHandler.sendMessage(msg);
					// 结果中含有令牌，不输出到日志
					Log.i("TAG", "result received");
				} catch (RpcException ex) {
					// A failed call posts nothing, so the flow stops silently at this step.
					ex.getCode();
					if (!ex.isClientError()) {
						ex.getMsg();
					}
				}
			}
		});

	}

	/**
	 * Uses the same worker pattern as the token request, but registers the user with the
	 * third-party client. The reply goes into regisythird_map and is posted as REGISTTHIRD_MAP.
	 */
	private void thirdRegister1(final String folderId) {

		MicroApplicationContext microAppContext = LauncherApplicationAgent
				.getInstance().getMicroApplicationContext();
		TaskScheduleService taskService = (TaskScheduleService) microAppContext
				.findServiceByInterface(TaskScheduleService.class.getName());

		taskService.parallelExecute(new Runnable() {
			public void run() {
				MicroApplicationContext microAppContext = LauncherApplicationAgent
						.getInstance().getMicroApplicationContext();
				RpcService rpcService = (RpcService) microAppContext
						.findServiceByInterface(RpcService.class.getName());
				NbsmtClient nbsmtClient = rpcService
						.getRpcProxy(NbsmtClient.class);
				RpcInvokeContext mRpcInvokeContext = rpcService
						.getRpcInvokeContext(nbsmtClient);
				mRpcInvokeContext.setTimeout(11000L);
				BaseUtil.setNBPI_Token(mRpcInvokeContext, context);
				try {
					RegisterThirdClientUser getThirdClientToken = new RegisterThirdClientUser();
					getThirdClientToken.folderId = folderId;
					ThirdclientRegisterthirdclientuserJsonPostReq registerthirdtoken = new ThirdclientRegisterthirdclientuserJsonPostReq();
					registerthirdtoken._requestBody = getThirdClientToken;
					String result = nbsmtClient
							.thirdclientRegisterthirdclientuserJsonPost(registerthirdtoken);
					// 服务器返回结果
					Message msg = new Message();
					regisythird_map = JSON.parseObject(result);
					msg.what = REGISTTHIRD_MAP;
					msg.obj = regisythird_map;
					mHandler.sendMessage(msg);
					// 结果中含有令牌，不输出到日志
					Log.i("TAG", "result received");
				} catch (RpcException ex) {
					// A failed registration posts nothing, so no page opens.
					ex.getCode();
					if (!ex.isClientError()) {
						ex.getMsg();
					}
				}
			}
		});

	}

	/**
	 * Builds a confirm dialog on the receiver's context that cannot be cancelled by back or
	 * outside taps. Confirm dismisses it and opens NewLoginActivity in a new task; cancel only
	 * dismisses it. serviceshow is called before show.
	 */
	public void showLoginDialog() {
		ensureDialog = new EnsureDialog(context)
				.builder()
				.setGravity(Gravity.CENTER)
				.setTitle("", context.getResources().getColor(R.color.sd_color_black))
				.setSubTitle("请先登录市民云")
				.setCancelable(false)
				.setNegativeButton("取消",
						new View.OnClickListener() {
							@Override
							public void onClick(View view) {
								ensureDialog.dismiss();
							}
						})
				.setPositiveButton("确认",
						new View.OnClickListener() {
							@Override
							public void onClick(View view) {
								ensureDialog.dismiss();
								Intent it = null;
								if (MockLauncherActivityAgent.isUseNewVersion) {
									it = new Intent(context,
											NewLoginActivity.class);} else {
									it = new Intent(context,
											NewLoginActivity.class);}
									it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
									context.startActivity(it);
						
							}
						});
		ensureDialog.serviceshow();
		ensureDialog.show();
	}

	/**
	 * 显示弹出dialog
	 */
	public void showWebViewDialog(DioLogListener listener, String dialogUrl) {
		// Shows the authorization page in a dialog 300dp wide. setOverlayType is applied before
		// show, while the content view and size are set after show, when the dialog's window has
		// been set up.
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		final AlertDialog dialog = builder.create();
		RecvMsgIntentService.setOverlayType(dialog.getWindow());
		dialog.show();
		dialog.setCancelable(false);
		Window window = dialog.getWindow();
		View view = LayoutInflater.from(context).inflate(
				R.layout.dialog_webview_authorize, null);
		window.setContentView(view);

		window.setLayout(PixelUtils.dip2px(context, 300), ViewGroup.LayoutParams.WRAP_CONTENT);
		window.setBackgroundDrawableResource(R.drawable.rounded_corners_white_without_stroke);
		final TextView cancelTv = (TextView) view.findViewById(R.id.cancelTxt);
		final TextView registerTv = (TextView) view
				.findViewById(R.id.registerTxt);
		// The same layout is reused with its buttons relabelled as confirm and cancel.
		registerTv.setText("确定");
		cancelTv.setText("取消");
		WebView webView = (WebView) view.findViewById(R.id.webView);
		WebSettings setting = webView.getSettings();
		setting.setJavaScriptEnabled(true);
		// Pages that declare no charset are decoded as GBK.
		setting.setDefaultTextEncodingName("GBK");
		setting.setTextSize(WebSettings.TextSize.SMALLER);
		webView.loadUrl(dialogUrl);
		// Returning true stops every link from loading inside this dialog. A link that contains
		// the fixed address opens the bundled policy asset in a second dialog instead.
		webView.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				if (url.indexOf("http://www.123.com/") != -1) {
					showOpenDialog("file:///android_asset/token_81890_policy.html",
							"用户授权协议");
				}
				return true;
			}

		});

		cancelTv.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Cancel only closes the dialog; the listener never runs.
				dialog.cancel();
			}
		});
		registerTv.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The dialog closes before the listener runs, so the next activity starts after
				// the dialog is gone.
				dialog.cancel();
				listener.doSomething();
			}
		});
	}

	/**
	 * Shows a page in a dialog 300 by 450 dp with one confirm button that dismisses it. Unlike the
	 * authorization dialog, it stays cancelable and sets no WebViewClient or JavaScript setting.
	 */
	public void showOpenDialog(String url, String title) {
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		final AlertDialog dialog = builder.create();
		RecvMsgIntentService.setOverlayType(dialog.getWindow());
		dialog.show();
		View view = LayoutInflater.from(context).inflate(
				R.layout.opendialog_policy, null);
		Window window = dialog.getWindow();
		window.setContentView(view);
		window.setLayout(PixelUtils.dip2px(context, 300),
				PixelUtils.dip2px(context, 450));
		window.setBackgroundDrawableResource(R.drawable.rounded_corners_white_without_stroke);
		TextView tv_title = (TextView) view.findViewById(R.id.tv_title);
		TextView cancelTv = (TextView) view.findViewById(R.id.cancelTxt);
		WebView webView = (WebView) view.findViewById(R.id.webView);
		webView.getSettings().setTextSize(WebSettings.TextSize.SMALLER);
		webView.loadUrl(url);
		tv_title.setText(title);
		cancelTv.setText("确认");
		cancelTv.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
	}

}
