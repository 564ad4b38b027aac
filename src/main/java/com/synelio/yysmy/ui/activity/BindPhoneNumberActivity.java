/*
 * Collects a phone number, hands it to SMSLoginActivity for code entry, and completes a
 * phone-binding login once a code comes back as an SMSToBindPhone event over EventBus. The next
 * button is enabled only while the field holds 11 characters. A tap then checks the number and
 * either marks the error line or opens the SMS page. When a code arrives, bindPhoneVerify sends a
 * login RPC on a background task, stores the parsed reply in checkRandom and posts message 2457,
 * so mHandler reads that field on the main thread. On success the handler writes the account data
 * into UserSp, sets result 38 and closes after a delay, and results are reported to the SMS page
 * through the send...ToSMS helpers.
 */
package com.synelio.yysmy.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.synelio.yysmy.entity.SMSToBindPhone;
import com.synelio.yysmy.entity.UserInfo;
import com.synelio.yysmy.rpc.UserHttpManager;
import com.synelio.yysmy.rpc.model.Login;
import com.synelio.yysmy.rpc.request.LoginJsonPostReq;
import com.synelio.yysmy.ui.base.BaseNBPIActivity;
import com.synelio.yysmy.ui.base.MockLauncherApplicationAgent;
import com.synelio.yysmy.ui.widget.DialogActivity;
import com.synelio.yysmy.ui.widget.edittext.EditTextBlueWithDel;
import com.synelio.yysmy.ui.widget.edittext.EditTextWithDelInterface;
import com.synelio.yysmy.unionrpc.rpcinterface.NbsmtClient;
import com.synelio.repository.base.utils.AppStatusUtil;
import com.synelio.yysmy.utils.BaseUtil;
import com.synelio.yysmy.utils.DeviceUuidFactory;
import com.synelio.yysmy.utils.ItemSp;
import com.synelio.yysmy.utils.StringUtils2;
import com.synelio.yysmy.utils.UserSp;
import com.synelio.yysmy.utils.VerifyUtil;

import java.io.StringReader;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class BindPhoneNumberActivity extends BaseNBPIActivity {

	private Context context;

	private int warningLineColor;
	private int normalLineColor;
	private boolean thirdLogin =false;

	@Bind(R.id.bindphone_close) ImageView bindphone_close;	
	@Bind(R.id.next_btn) TextView next_btn;
	@Bind(R.id.edit_username) EditTextBlueWithDel edit_username;
	@Bind(R.id.nextButton_error_line) View nextButton_error_line;
	@Bind(R.id.user_name_error) LinearLayout user_name_error;
	
    private final int CHECKRANDOM = 0X999;
    private final int CREATERANDOM = 0X998;
    private DialogActivity mProgressDialog = null;
    
    private boolean policyState =true;
	private String oauthId = "";//第三方平台用户Id
	private String unionId = "";//第三方平台用户Id
	private String oauthType = "";//第三方登录类型
		    
	UserSp sp;
	ItemSp itemsp;

	/**
	 * Written by the background login task and read by mHandler on case 2457. The message is sent
	 * only after the assignment, so the handler sees the new reply.
	 */
	Map<String, Object> checkRandom;
	Map<String, Object> createRandom;
	
	private UserHttpManager manager;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_bindphone);
		ButterKnife.bind(this);
		// Registration lets onGetMessageFromSMSPage receive events. It is paired with the
		// unregister call in onDestroy.
		EventBus.getDefault().register(this);
		warningLineColor = Color.parseColor("#FF5E5E");
		normalLineColor = Color.parseColor("#ffdddddd");
		AppStatusUtil.modifyStatusbarColor(this, headBackgroundGrayColor);
		context = this;
		sp = new UserSp(this);
		itemsp = new ItemSp(this);
		manager = new UserHttpManager(this, mHandler);
		initView();
	}
	
	protected void onResume() {
		super.onResume();
		 // Focus and the soft keyboard are requested on every resume, and onPause hides the
		 // keyboard again, so returning from the SMS page puts the cursor back in the phone field.
		 EditText editText = edit_username.getEditText();
	        editText.setFocusable(true);//使EditText触发一次获取焦点
	        editText.setFocusableInTouchMode(true);//使EditText触发一次获取焦点
	        editText.requestFocus();//获取焦点 光标出现
	        showSoftKeyboard(editText);
	}

	@Override
	protected void onPause() {
		super.onPause();
		hiddenSoftKeyboard();
	}
	
	private void initView() {
		// getStringExtra returns null for a missing extra, so the empty-string defaults of the
		// three id fields are replaced by null when the starting Intent omits them.
		thirdLogin =getIntent().getBooleanExtra("thirdLogin", false);
		oauthId = getIntent().getStringExtra("oauthId");
		unionId = getIntent().getStringExtra("unionId");
		oauthType = getIntent().getStringExtra("oauthType");

		edit_username.setTextSize(16);
		edit_username.setEditLength(11);
		edit_username.setHint("请输入手机号");
		edit_username.setEditTextInputType(EditorInfo.TYPE_CLASS_NUMBER);//输入键盘类型为数字键盘
		final EditText editText_un = edit_username.getEditText();
		edit_username.setOnTextChangedListener(new EditTextWithDelInterface() {
			@Override
			public void onTextChanged() {
			}
			@Override
			public void onAfterChanged(String arg0) {
				// Only the length is checked here. For example, "1380000000" (10 digits) keeps the
				// button disabled, and adding an eleventh digit enables it; the number's format is
				// checked only on tap.
				if (!TextUtils.isEmpty(editText_un.getText().toString()) && editText_un.getText().toString().length() == 11) {
					setNextStepButtonStatus(true);
				} else {
					setNextStepButtonStatus(false);
				}
			}
		});
	}

	private void setNextStepButtonStatus(boolean canclick) {
		if (canclick) {
			next_btn.setBackgroundResource(R.drawable.new_btn_checked);
		} else {
			next_btn.setBackgroundResource(R.drawable.new_btn_unchecked);
		}
		// Both enabled and clickable follow the flag, and onClick tests isClickable before acting
		// on the next button.
		next_btn.setEnabled(canclick);
		next_btn.setClickable(canclick);
	}

	@OnClick({R.id.bindphone_close, R.id.next_btn})
	public void onClick(View view){
		switch (view.getId()) {
		case R.id.bindphone_close:
			finish();
			break;
		case R.id.next_btn:
			if (next_btn.isClickable()){
				// The error row and line colour are reset first, so a number that now passes no
				// longer shows a warning from an earlier failed attempt.
				user_name_error.setVisibility(View.INVISIBLE);
				nextButton_error_line.setBackgroundColor(normalLineColor);
				if(!VerifyUtil.checkMobileNO(edit_username.getEditTextString())){
					user_name_error.setVisibility(View.VISIBLE);
					// On a failed check, the warning line is animated from 0 to its full width in
					// the warning colour, with 500 as the duration argument.
					showWarnningInfoLineAnimation(nextButton_error_line, 0, nextButton_error_line.getWidth(), warningLineColor, 500);
				}else{
					// The SMS page receives the number and the type "bindPhone". This screen gets
					// the entered code back through the SMSToBindPhone subscription below.
					Intent intent = new Intent(this, SMSLoginActivity.class);
					intent.putExtra("phoneNum", edit_username.getEditTextString());
					intent.putExtra("type", "bindPhone");
					startActivity(intent);
				}
			}
			break;
		}
	}
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetMessageFromSMSPage(SMSToBindPhone smsToBindPhone){
		try {
			// Only events of type getSMSCode start the login; other event types and null events
			// are ignored.
			if (smsToBindPhone != null && SMSToBindPhone.Type.getSMSCode == smsToBindPhone.type) {
				bindPhoneVerify(smsToBindPhone.info);//发送登录请求
			}
		}catch (Exception e){
			e.printStackTrace();
		}
	}
    
    /**
     * Reads the phone number from the field at call time, so the field must still hold the number
     * that was sent to the SMS page. Any outcome is reported back to the SMS page, not shown on
     * this screen.
     */
    private void bindPhoneVerify(String smsCode){
		final String phone = edit_username.getEditTextString();
		final String code = smsCode;
		final String deviceId = new DeviceUuidFactory(this).getDeviceUuid();
		sendShowDialogMessageToSMS("请稍后...");

		ActivityApplication app = new ActivityHelper(this).getApp();
		MicroApplicationContext microAppContext = app.getMicroApplicationContext();
		TaskScheduleService taskService = (TaskScheduleService) microAppContext.
				findServiceByInterface(TaskScheduleService.class.getName());
		// The RPC runs on a parallel task from TaskScheduleService, so it blocks no UI thread.
		// Results reach the UI only through mHandler.
		taskService.parallelExecute(new Runnable() {
			public void run() {
				Login login = new Login();
				login.loginName = phone;
				login.deviceId = deviceId;
				login.channelId = sp.getPushId();
				login.platType = "A";
				login.version = getVersionName();

				//第三方登陆时 id
				login.oauthId = oauthId;
				login.unionId = unionId;

				login.randomCode = code;
				login.oauthPlatType = oauthType;
				login.loginType = "C";
				String response;
				MicroApplicationContext microAppContext = LauncherApplicationAgent.getInstance().getMicroApplicationContext();
				RpcService rpcService = (RpcService)microAppContext.findServiceByInterface(RpcService.class.getName());
				NbsmtClient nbsmtClient = rpcService.getRpcProxy(NbsmtClient.class);
				RpcInvokeContext mRpcInvokeContext =rpcService.getRpcInvokeContext(nbsmtClient);
				// The timeout is set to 11*1000, i.e. 11000, on the invoke context of this proxy,
				// before the token is attached and the call is made.
				mRpcInvokeContext.setTimeout(11*1000);
				BaseUtil.setNBPI_Token(mRpcInvokeContext, BindPhoneNumberActivity.this);

				try {
					LoginJsonPostReq loginJsonPostReq = new LoginJsonPostReq();
					loginJsonPostReq._requestBody = login;
					response = nbsmtClient.loginJsonPost(loginJsonPostReq);
					// A lenient JsonReader accepts slightly malformed JSON. Gson parses the reply
					// into an untyped Map, so nested objects become Maps and JSON numbers become
					// Doubles.
					JsonReader reader = new JsonReader(new StringReader(response));
					reader.setLenient(true);
					Gson gson = new GsonBuilder().disableHtmlEscaping().create();
					checkRandom = gson.fromJson(reader, Map.class);
					Message msg = new Message();
					msg.what = 2457;
					msg.obj = checkRandom;
					mHandler.sendMessage(msg);
					// the login response carries user tokens, so its body is not logged
					Log.i("TAG", "login result received");
				} catch (RpcException ex) {
					cancelLoadingDialog();
					int errorCode = ex.getCode();
					String errMsg = ex.getMsg();
					if (!ex.isClientError()) {
						//服务端异常
						errMsg = ex.getMsg();
					}
					final String shownMsg = errMsg;
					// The error is posted to mHandler so that the dialog dismissal and the error
					// text reach the SMS page from the main thread.
					mHandler.post(new Runnable() {
						@Override
						public void run() {
							sendDissDialogMessageToSMS();
							sendErrorMessageToSMS(shownMsg + "");
						}
					});
				}
			}
		});
	}
    
    Handler mHandler = new Handler() {

  		public void handleMessage(android.os.Message msg) {
  			super.handleMessage(msg);
  			switch (msg.what) {
  			case 2457:
                sendDissDialogMessageToSMS();
                // The reply's "result" object, read as a Map. The fields below are taken from it
                // by key.
                final Map<String, Object> result = (Map) checkRandom.get("result");
                if ((boolean) checkRandom.get("success")) {//登录成功
                    MockLauncherApplicationAgent.ISLOGIN = 2;
                    sp.setLogin(true);
                    sp.setPayAccountType("");
                    sp.setCheckIdIsOpen(false);
                    sp.setSpecialToken(result.get("userToken")+"");//userToken
                    
                    // tmpToken and idNum are stored only when the reply has a certNbr. Otherwise
                    // earlier values of both stay as they were.
                    if (!StringUtils2.isNull(result.get("certNbr"))) {
                    	sp.setTmpToken(result.get("tmpToken")+"");//tmpToken
                    	MockLauncherApplicationAgent.idNum =result.get("certNbr")+"";//cerNbr
					}
                    
                    //清除缓存
                    MockLauncherApplicationAgent.outFirstLogin = 0;
                    // These three cached lists are cleared so that data from a previous login is
                    // not reused.
                    itemsp.clearDataList("primaryfirst");
                    itemsp.clearDataList("columnabout");
                    itemsp.clearDataList("APP_1101");
                    //清除缓存
                    sp.setPubUserId((int)((double)result.get("pubUserId"))+"");//userId
                    sp.setLoginName(result.get("loginName")+"");//loginName
                    // The username is set from loginName here, but a non-empty acctMobilePhone in
                    // pispAcct below overwrites it, so this order decides which value wins.
                    sp.setUsername(result.get("loginName")+"");//mobile
                    sp.setRealNameState(result.get("realNameState")+"");//realNameState
					if (!StringUtils2.isNull(result.get("nickName"))){
						sp.setNickName(result.get("nickName")+"");//nickName
					}else{
						sp.setNickName("");//nickName
					}
					// Concatenating with "" turns a missing key into the text "null". The fields
					// guarded by isNull here get an empty string or keep their old value instead.
					if (!StringUtils2.isNull(result.get("appAtchId"))) sp.setAppAtchId((String)result.get("appAtchId"));
                    if (!StringUtils2.isNull(result.get("email"))){
						sp.setEmail(result.get("email")+"");//email
                    }else{
						sp.setEmail("");//email
                    }
                    if (!StringUtils2.isNull(result.get("genderType"))){
						sp.setGender(result.get("genderType")+"");//genderType
                    }
                    // The identity status becomes "03" when realNameState, after trimming, equals
                    // "M". In every other case, including a missing state, it becomes "02".
                    if (sp.getRealNameState()!= null&& "M".equals(sp.getRealNameState().trim())) {
                    	sp.setIdentityStatus("03");
					}else {
						sp.setIdentityStatus("02");
					}
                    
                    
                    sp.setUserType(result.get("userType")+"");//userType
                    
                    sp.setTelphone(result.get("tel")+"");//tel
                    sp.setIdnum(result.get("certNbr")+"");//certNbr
                    // Reset first, so a green-account flag from an earlier session does not
                    // survive unless this reply sets it again.
                    sp.setGreenAccountStatus("");
                    if (result.get("pispAcct")!=null) {//如果绿色通道 pispAcct 不为空 且 acctType=G 设置 标识 greenAccountStatus = 00
                        Map<String,Object> pispAcct = (Map) result.get("pispAcct");
                        if ("G".equals(pispAcct.get("acctType")+"")) {
                               sp.setGreenAccountStatus("00");
                        }
                        if (!StringUtils2.isNull(pispAcct.get("acctMobilePhone"))) {
                        	sp.setUsername(pispAcct.get("acctMobilePhone")+"");//mobile
						}
                    }
                    
                    sp.setOauthPlatType(result.get("oauthPlatType")+"");//第三方登录类型
                    sp.setPayAccountType(result.get("payAccountType")+"");//支付方式类型
                    // The three values are joined with ";", e.g. "icon;url;name". A missing key
                    // appears as "null" in its slot.
                    sp.setbizManageInfo(result.get("bizManageIcon") + ";" + result.get("bizManageUrl") + ";" + result.get("bizManageName"));
                    // Starts a further user-info request through the manager, which is bound to
                    // mHandler.
                    manager.userInfoMation();
                    Intent intent = new Intent();
                    intent.putExtra("userName",sp.getLoginName());
                    intent.putExtra("isLogin", MockLauncherApplicationAgent.ISLOGIN==2);
                    // Result code 38 carries the login name and isLogin, which is true here
                    // because ISLOGIN was set to 2 above.
                    setResult(38, intent);
					// The success message and finish wait 2000 ms, so the result above is already
					// set when the screen closes.
					new Handler().postDelayed(new Runnable() {
						@Override
						public void run() {
							sendLoginSuccessMessageToSMS("恭喜你，绑定成功!");
							finish();
						}
					}, 2000);
                }else {
                    // On a failed login, the stored login flags are cleared, an empty UserInfo is
                    // saved, and the server's message is sent to the SMS page.
                    sp.setLogin(false);
                    sp.setCheckIdIsOpen(false);
                    sp.setPayAccountType("");
                    MockLauncherApplicationAgent.ISLOGIN = 0;
                    UserInfo userInfo = new UserInfo();
                    sp.setUserInfo(userInfo);
                    sendErrorMessageToSMS(checkRandom.get("message")+"");
                }
  				break;
  			}
  		}
  	};

	/**
	 * Returns the installed package's versionName, or null if the package lookup throws
	 * NameNotFoundException.
	 */
	public String getVersionName() {
		// 获取packagemanager的实例
		PackageManager packageManager = getPackageManager();
		// getPackageName()是当前应用的包名
		String versionName = null;
		try {
			PackageInfo packInfo = packageManager.getPackageInfo(getPackageName(), 0);
			versionName = packInfo.versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return versionName;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Unregistering here stops EventBus from delivering events to a destroyed activity.
		EventBus.getDefault().unregister(this);
	}
}
