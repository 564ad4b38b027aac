/*
 * Collects a new password twice, checks it, and then submits a reset request on a background task.
 * The "oldPassword" intent extra decides which reset is sent: an old-password reset when it is
 * non-empty, otherwise a reset by phone number and SMS code. Both requests run an RPC, parse the
 * JSON reply into the shared edituser_info map and send BUILD_PASSWORD to mHandler. On the main
 * thread the handler either closes the flow or shows the server's message. An RpcException goes to
 * postResetError instead, which shows a dialog through the same handler.
 */
package com.synelio.yysmy.ui.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.InputType;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alipay.mobile.common.logging.util.MD5Util;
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
import com.synelio.yysmy.entity.MessageFromPasswordReGetConfirm;
import com.synelio.yysmy.rpc.model.resetUserPwdByOld;
import com.synelio.yysmy.rpc.request.ApiRealnameregistrationResetuserpwdbyoldJsonPostReq;
import com.synelio.yysmy.rpc.request.ApiRealnameregistrationResetuserpwdbyphoneJsonGetReq;
import com.synelio.yysmy.ui.base.BaseNBPIActivity;
import com.synelio.yysmy.ui.widget.edittext.EditTextBlueWithDel;
import com.synelio.yysmy.unionrpc.rpcinterface.NbsmtClient;
import com.synelio.repository.base.utils.AppStatusUtil;
import com.synelio.yysmy.utils.BaseUtil;
import com.synelio.yysmy.utils.VerifyUtil;

import java.io.StringReader;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class PasswordReGetConfirmActivity extends BaseNBPIActivity {

	@Bind(R.id.password_reget_close)
	ImageView password_reget_close;
	@Bind(R.id.edit_newPassword)
	EditTextBlueWithDel edit_newPassword;
	@Bind(R.id.edit_confirmNewPassword)
	EditTextBlueWithDel edit_confirmNewPassword;
	@Bind(R.id.confirm_btn)
	TextView confirm_btn;
	@Bind(R.id.newPassword_error)
	LinearLayout newPassword_error;
	@Bind(R.id.confirmNewPassword_error)
	LinearLayout confirmNewPassword_error;

	@Bind(R.id.confirmNewPassword_line)
	View confirmNewPassword_line;
	@Bind(R.id.newPassword_line)
	View newPassword_line;
	
	/**
	 * These are the inner EditTexts of the two composite widgets, fetched at the end of onCreate.
	 * All reads of the typed passwords go through these two fields.
	 */
	private EditText newPassword_edit;
	private EditText confirmNewPassword_edit;

	/**
	 * Both colors are parsed in onCreate. justifyConidtion resets both lines to the normal color
	 * before it animates a failing one in the warning color.
	 */
	private int warningLineColor; // 错误信息的划线颜色
	private int normalLineColor; // 正常信息的划线颜色

	
	/**
	 * The three fields are copied from intent extras in onCreate. A non-empty oldPassword selects
	 * updateUserInfoByOldPassword in onClick.
	 */
	private String phoneNum;
	private String smsCode;
	private String oldPassword;
	
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_passwordget_confirm);
		// This must follow setContentView, so that the binder can find the views and every @Bind
		// field is set before the widget setup below uses them.
		ButterKnife.bind(this);

		warningLineColor = Color.parseColor("#FF5E5E");
		normalLineColor = Color.parseColor("#ffdddddd");
		// 更改状态栏风格和颜色
		AppStatusUtil.modifyStatusbarColor(this, headBackgroundGrayColor);
		phoneNum = getIntent().getStringExtra("phoneNum");
		smsCode = getIntent().getStringExtra("smsCode");
		oldPassword=getIntent().getStringExtra("oldPassword");
		
		
		edit_newPassword.setTextSize(16);
		edit_newPassword.setEditLength(12);
		edit_newPassword.setHint("请输入密码");
		edit_confirmNewPassword.setTextSize(16);
		edit_confirmNewPassword.setEditLength(12);
		edit_confirmNewPassword.setHint("请再次输入密码");

		// The password input type masks the typed characters in both fields.
		edit_confirmNewPassword.setEditTextInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
		edit_newPassword.setEditTextInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
		
		
		
		newPassword_edit = edit_newPassword.getEditText();
		confirmNewPassword_edit = edit_confirmNewPassword.getEditText();

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	/**
	 * 判断按钮状态
	 */
	private void setNextStepButtonStatus() {
		// The button is enabled only when both fields hold at least one character. The background
		// drawable, enabled and clickable are all switched together from the one flag.
		boolean canclick = false;
		if (!TextUtils.isEmpty(newPassword_edit.getText().toString()) && !TextUtils.isEmpty(confirmNewPassword_edit.getText().toString())) {
			canclick = true;
		}

		if (canclick) {
			confirm_btn.setBackgroundResource(R.drawable.new_btn_checked);
		} else {
			confirm_btn.setBackgroundResource(R.drawable.new_btn_unchecked);
		}
		confirm_btn.setEnabled(canclick);
		confirm_btn.setClickable(canclick);
	}

	@OnClick({ R.id.password_reget_close, R.id.confirm_btn })
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.password_reget_close:
			finish();
			break;
		// Nothing is sent unless justifyConidtion returns true.
		case R.id.confirm_btn:
			// 点击下一步
			if(justifyConidtion()){
				newPassword_error.setVisibility(View.INVISIBLE);
				confirmNewPassword_error.setVisibility(View.INVISIBLE);
				
				// TextUtils.isEmpty treats null and "" alike, so a missing extra also takes the
				// phone and SMS-code path.
				if(!TextUtils.isEmpty(oldPassword)){
					updateUserInfoByOldPassword();
				}else{
					updateUserInfo();
				}
				
			}

			break;
		default:
			break;
		}
	}

	/**
	 * The worker runnable assigns this map, and handleMessage reads it back from the field rather
	 * than from msg.obj.
	 */
	Map<String, Object> edituser_info;
	
	private final int BUILD_PASSWORD = 1;
	/**
	 * A Handler built with no Looper binds to the thread that constructs it. Field initialisation
	 * runs on the main thread, so handleMessage runs there as well.
	 */
	private Handler mHandler = new Handler() {
		
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			
			switch (msg.what) {
			case BUILD_PASSWORD:
				cancelLoadingDialog();
				// The cast expects Gson to have parsed the JSON field "success" as a Boolean. When
				// it is true the user sees a toast, a close event is posted and the screen
				// finishes. Otherwise the server's "message" value is shown in a dialog.
				if ((Boolean) edituser_info.get("success")) {
					Toast.makeText(getApplicationContext(), "密码设置成功", Toast.LENGTH_SHORT).show();
					MessageFromPasswordReGetConfirm messageFromPasswordRegetConfirm=new MessageFromPasswordReGetConfirm();
					messageFromPasswordRegetConfirm.type=MessageFromPasswordReGetConfirm.Type.close;
					// The close-type event goes to the default EventBus, so any subscriber to
					// MessageFromPasswordReGetConfirm receives it before this screen finishes.
					EventBus.getDefault().post(messageFromPasswordRegetConfirm);
					finish();
				} else {
					showEnsureDialog("" + edituser_info.get("message"));
				}
				break;
			default:
				break;
			}

		};
	};	
	
	@Override
	protected void onResume() {
		super.onResume();
		
		// Each time the screen comes forward, the new-password field takes focus and the soft
		// keyboard is shown. onPause hides the keyboard again.
		edit_newPassword.getEditText().setFocusableInTouchMode(true);
	    edit_newPassword.getEditText().setFocusable(true);
	    edit_newPassword.requestFocus();
		showSoftKeyboard((edit_newPassword.getEditText()));
		
	}

	@Override
	protected void onPause() {
		super.onPause();
		hiddenSoftKeyboard();
	}

	/**
	 * Both error rows are hidden and both lines reset to the normal color first, so that no state
	 * left over from an earlier failure survives. The new password must be non-empty and at least
	 * 8 characters long. It must also pass VerifyUtil.isIncludeLetter and isIncludeNum and fail
	 * isExcludeOfLetterNum. For example, "abc123" is only 6 long, so it fails: its error row
	 * appears, its line animates and result becomes false.
	 */
	public boolean justifyConidtion(){
		boolean result = true;
		
		newPassword_error.setVisibility(View.INVISIBLE);
		confirmNewPassword_error.setVisibility(View.INVISIBLE);
		confirmNewPassword_line.setBackgroundColor(normalLineColor);
		newPassword_line.setBackgroundColor(normalLineColor);

	
		// 判断新密码
		String newPassword = newPassword_edit.getText().toString();
		// 判空
		if (!TextUtils.isEmpty(newPassword)) {
			// 判断长度
			if (newPassword.length() >= 8 && !VerifyUtil.isExcludeOfLetterNum(newPassword) && VerifyUtil.isIncludeLetter(newPassword) && VerifyUtil.isIncludeNum(newPassword)) {
				newPassword_error.setVisibility(View.INVISIBLE);
			} else {
				newPassword_error.setVisibility(View.VISIBLE);
				showWarnningInfoLineAnimation(newPassword_line, 0, newPassword_line.getWidth(), warningLineColor, 500);
				result = false;
			}
		} else {
			newPassword_error.setVisibility(View.VISIBLE);
			showWarnningInfoLineAnimation(newPassword_line, 0, newPassword_line.getWidth(), warningLineColor, 500);
			result = false;
		}

		// 判断确认新密码
		if (result) {
			// The comparison is exact and case-sensitive, so "Abc12345" and "abc12345" count as a
			// mismatch.
			if (!newPassword_edit.getText().toString().equals(confirmNewPassword_edit.getText().toString())) {
				confirmNewPassword_error.setVisibility(View.VISIBLE);
				showWarnningInfoLineAnimation(confirmNewPassword_line, 0, newPassword_line.getWidth(), warningLineColor, 500);
				result = false;
			} else {
				confirmNewPassword_error.setVisibility(View.INVISIBLE);
			}
		}

		return result;
		
	}
	

	private void updateUserInfo() {
		// The extras are copied into final locals so the anonymous Runnable can capture them.
		// parallelExecute runs that Runnable off the main thread.
		final String verify_vlaue=smsCode;
		final String tel=phoneNum;
		ActivityApplication app = new ActivityHelper(this).getApp();
		MicroApplicationContext microAppContext = app.getMicroApplicationContext();
		TaskScheduleService taskService = (TaskScheduleService) microAppContext.findServiceByInterface(TaskScheduleService.class.getName());
		taskService.parallelExecute(new Runnable() {
			
			@Override
			public void run() {
				// The RPC proxy and its invoke context are fetched inside the task. The timeout
				// and the token from BaseUtil.setNBPI_Token are set on the context before the call
				// is made.
				MicroApplicationContext microAppContext = LauncherApplicationAgent.getInstance().getMicroApplicationContext();
				RpcService rpcService = (RpcService) microAppContext.findServiceByInterface(RpcService.class.getName());
				NbsmtClient ebsmtClient = rpcService.getRpcProxy(NbsmtClient.class);
				RpcInvokeContext mRpcInvokeContext = rpcService.getRpcInvokeContext(ebsmtClient);
				mRpcInvokeContext.setTimeout(11000);
				BaseUtil.setNBPI_Token(mRpcInvokeContext,PasswordReGetConfirmActivity.this);

				String result = "";
				try {
					ApiRealnameregistrationResetuserpwdbyphoneJsonGetReq buildpwd=new ApiRealnameregistrationResetuserpwdbyphoneJsonGetReq();
						// The confirm field is read here, which is safe to use because validation
						// has already required it to equal the new password. Its text is passed
						// through MD5Util.encrypt before it is sent.
						buildpwd.password=MD5Util.encrypt(confirmNewPassword_edit.getText().toString());
						buildpwd.tel=tel;
						buildpwd.randomCode=verify_vlaue;
						
					result = ebsmtClient.apiRealnameregistrationResetuserpwdbyphoneJsonGet(buildpwd);

					// Lenient mode lets the JsonReader accept slightly malformed JSON. Parsing
					// into Map.class gives Gson's default value types, such as Boolean and String.
					JsonReader reader = new JsonReader(new StringReader(result));
					reader.setLenient(true);
					Gson gson = new GsonBuilder().disableHtmlEscaping().create();
					edituser_info = gson.fromJson(reader, Map.class);
					
					Message msg = new Message();
					msg.what = BUILD_PASSWORD;
					msg.obj = edituser_info;
					// sendMessage hands the result to the main thread, where the loading dialog is
					// cancelled and the reply is acted on.
					mHandler.sendMessage(msg);
					Log.i("TAG", "result: " + result);
				} catch (RpcException ex) {
					cancelLoadingDialog();
					postResetError(ex);
				}

			}
		});
	}
	
	/** Shows why a reset request failed: the server's reason, or a network message. */
	private void postResetError(RpcException ex) {
		// A client-side RpcException shows a fixed network-error message. Any other error shows
		// the server's text from getMsg.
		final String showMsg = ex.isClientError() ? "网络异常，请稍后重试" : "" + ex.getMsg();
		// Posting to mHandler makes the dialog appear on the main thread, because this method is
		// called from the worker task.
		mHandler.post(new Runnable() {
			@Override
			public void run() {
				showEnsureDialog(showMsg);
			}
		});
	}

	/**
	 * This reset sends tel, the old password and the new one, with both passwords passed through
	 * MD5Util.encrypt. They are wrapped as the _requestBody of a POST request. The reply is parsed
	 * and handed to mHandler exactly as in updateUserInfo.
	 */
	private void updateUserInfoByOldPassword() {
		final String tel=phoneNum;
		ActivityApplication app = new ActivityHelper(this).getApp();
		MicroApplicationContext microAppContext = app.getMicroApplicationContext();
		TaskScheduleService taskService = (TaskScheduleService) microAppContext.findServiceByInterface(TaskScheduleService.class.getName());
		taskService.parallelExecute(new Runnable() {
			
			@Override
			public void run() {
				MicroApplicationContext microAppContext = LauncherApplicationAgent.getInstance().getMicroApplicationContext();
				RpcService rpcService = (RpcService) microAppContext.findServiceByInterface(RpcService.class.getName());
				NbsmtClient ebsmtClient = rpcService.getRpcProxy(NbsmtClient.class);
				RpcInvokeContext mRpcInvokeContext = rpcService.getRpcInvokeContext(ebsmtClient);
				mRpcInvokeContext.setTimeout(11000);
				BaseUtil.setNBPI_Token(mRpcInvokeContext,PasswordReGetConfirmActivity.this);

				String result = "";
				try {
					resetUserPwdByOld resetUser=new resetUserPwdByOld();
					resetUser.tel=tel;
					// This path is taken only when oldPassword is non-empty, as checked in
					// onClick.
					resetUser.oldPwd=MD5Util.encrypt(oldPassword);
					resetUser.password=MD5Util.encrypt(confirmNewPassword_edit.getText().toString());
					
					ApiRealnameregistrationResetuserpwdbyoldJsonPostReq apiRealnameregistrationResetuserpwdbyoldJsonPostReq=new ApiRealnameregistrationResetuserpwdbyoldJsonPostReq();
					apiRealnameregistrationResetuserpwdbyoldJsonPostReq._requestBody=resetUser;
					
					result = ebsmtClient.apiRealnameregistrationResetuserpwdbyoldJsonPost(apiRealnameregistrationResetuserpwdbyoldJsonPostReq);

					JsonReader reader = new JsonReader(new StringReader(result));
					reader.setLenient(true);
					Gson gson = new GsonBuilder().disableHtmlEscaping().create();
					edituser_info = gson.fromJson(reader, Map.class);
					
					Message msg = new Message();
					msg.what = BUILD_PASSWORD;
					msg.obj = edituser_info;
					mHandler.sendMessage(msg);
					Log.i("TAG", "result: " + result);
				} catch (RpcException ex) {
					cancelLoadingDialog();
					postResetError(ex);
				}

			}
		});
	}

}
