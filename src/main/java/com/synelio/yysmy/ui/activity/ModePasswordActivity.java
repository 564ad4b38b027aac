/*
 * A screen for changing the account password, with three masked inputs for the old password, the
 * new one and its confirmation. Each input has an eye toggle that switches it between masked and
 * plain text. The save button runs updateUserInfo, which validates the input on the UI thread,
 * shows a loading dialog and hands the RPC to a parallel task. That worker parses the JSON reply
 * into edituser_info and sends EDIT_PASSWORD to mHandler. On the main thread, mHandler closes the
 * dialog and then either confirms and finishes or shows the server's message.
 */
package com.synelio.yysmy.ui.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.text.method.TransformationMethod;
import android.util.Log;
import android.view.View;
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
import com.synelio.yysmy.rpc.model.EditUser;
import com.synelio.yysmy.rpc.request.EdituserJsonPostReq;
import com.synelio.yysmy.ui.base.BaseNBPIActivity;
import com.synelio.yysmy.ui.widget.edittext.EditTextBlueWithDel2;
import com.synelio.yysmy.unionrpc.rpcinterface.NbsmtClient;
import com.synelio.yysmy.utils.BaseUtil;
import com.synelio.yysmy.utils.StringUtils2;
import com.synelio.yysmy.utils.VerifyUtil;

import java.io.StringReader;
import java.util.Map;

@SuppressWarnings("deprecation")
public class ModePasswordActivity extends BaseNBPIActivity {
	@Bind(R.id.mode_old_pwd)
	EditTextBlueWithDel2 oldPwd;

	@Bind(R.id.mode_new_pwd)
	EditTextBlueWithDel2 newPwd;

	@Bind(R.id.mode_crm_new_pwd)
	EditTextBlueWithDel2 crmNewPwd;
	@Bind(R.id.app_left_textview)
	ImageView app_left_textview;

	@Bind(R.id.gotoverify)
	TextView gotoverify;

	@Bind(R.id.ll_eyes_icon1)
	LinearLayout ll_eyes_icon1;
	@Bind(R.id.img_eyes_icon1)
	ImageView img_eyes_icon1;

	@Bind(R.id.ll_eyes_icon2)
	LinearLayout ll_eyes_icon2;
	@Bind(R.id.img_eyes_icon2)
	ImageView img_eyes_icon2;

	@Bind(R.id.ll_eyes_icon3)
	LinearLayout ll_eyes_icon3;
	@Bind(R.id.img_eyes_icon3)
	ImageView img_eyes_icon3;

	private Context context;
	/**
	 * Each flag records whether its field is masked; they start true to match the masked state
	 * that initView sets.
	 */
	private boolean isHidden1 = true;
	private boolean isHidden2 = true;
	private boolean isHidden3 = true;
	/**
	 * The worker thread writes this map just before sending the message, and handleMessage reads
	 * the field rather than msg.obj.
	 */
	Map<String, Object> edituser_info;

	/**
	 * This is the only message code mHandler handles.
	 */
	private final int EDIT_PASSWORD = 0x1064;
	/**
	 * A static handle to the live screen, set in onCreate and cleared in onDestroy.
	 */
	public static Activity instance = null;
	@SuppressLint("HandlerLeak")
	Handler mHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case EDIT_PASSWORD:
				cancelLoadingDialog();
				// Gson stores a JSON true/false as a Boolean in the map, and the cast unboxes it,
				// so the reply is expected to carry a boolean "success".
				if ((boolean) edituser_info.get("success")) {
					Toast.makeText(context, "修改成功", Toast.LENGTH_SHORT).show();
					finish();

				} else {
					// The string concatenation turns the value into text, giving "null" when the
					// reply has no "message".
					showEnsureDialog("" + edituser_info.get("message"));

				}
				break;
			}
		}

	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_modepassword);
		context = ModePasswordActivity.this;
		// Binding must come after setContentView because the binder looks the ids up in the
		// inflated layout, and initView then uses the bound fields.
		ButterKnife.bind(ModePasswordActivity.this);
		instance = this;
		initView();
	}

	private void initView() {
		oldPwd.setHint("6-16位数字或字母");
		newPwd.setHint("6-16位数字或字母");
		crmNewPwd.setHint("6-16位数字或字母");
		img_eyes_icon1.setImageResource(R.mipmap.eyes_close);
		// One shared masking instance is applied to all three fields, matching the isHidden flags
		// that start true.
		TransformationMethod mTransformation = PasswordTransformationMethod
				.getInstance();// 不显示密码 默认状态
		oldPwd.getEditTextView().setTransformationMethod(mTransformation);

		img_eyes_icon2.setImageResource(R.mipmap.eyes_close);
		newPwd.getEditTextView().setTransformationMethod(mTransformation);

		img_eyes_icon3.setImageResource(R.mipmap.eyes_close);
		crmNewPwd.getEditTextView().setTransformationMethod(mTransformation);
	}

	@OnClick({ R.id.app_left_textview, R.id.save_pwd_btn, R.id.gotoverify,
			R.id.ll_eyes_icon1, R.id.ll_eyes_icon2, R.id.ll_eyes_icon3, })
	public void onClick(View v) {
		Intent intent_verify = null;
		TransformationMethod mTransformation;
		// Each eye case flips the icon, the transformation and its flag together. For example,
		// with isHidden1 true, a tap shows eyes_open, reveals the text and sets the flag false,
		// and a second tap restores all three.
		switch (v.getId()) {
		case R.id.app_left_textview:
			finish();
			break;
		case R.id.save_pwd_btn:
			// 保存按钮
			updateUserInfo();
			break;
		case R.id.gotoverify:

			intent_verify = new Intent(this, ModeVerifyPasswordActivity.class);
			startActivity(intent_verify);
			break;
		case R.id.ll_eyes_icon1:

			if (isHidden1) {
				img_eyes_icon1.setImageResource(R.mipmap.eyes_open);

				// HideReturnsTransformationMethod shows the typed characters as they are.
				HideReturnsTransformationMethod method = HideReturnsTransformationMethod
						.getInstance();
				oldPwd.getEditTextView().setTransformationMethod(method);
				isHidden1 = false;
			} else {
				img_eyes_icon1.setImageResource(R.mipmap.eyes_close);

				mTransformation = PasswordTransformationMethod.getInstance();
				oldPwd.getEditTextView().setTransformationMethod(
						mTransformation);

				isHidden1 = true;
			}

			break;
		case R.id.ll_eyes_icon2:

			if (isHidden2) {
				img_eyes_icon2.setImageResource(R.mipmap.eyes_open);

				HideReturnsTransformationMethod method = HideReturnsTransformationMethod
						.getInstance();
				newPwd.getEditTextView().setTransformationMethod(method);
				isHidden2 = false;
			} else {
				img_eyes_icon2.setImageResource(R.mipmap.eyes_close);

				mTransformation = PasswordTransformationMethod.getInstance();
				newPwd.getEditTextView().setTransformationMethod(
						mTransformation);

				isHidden2 = true;
			}

			break;
		case R.id.ll_eyes_icon3:

			if (isHidden3) {
				img_eyes_icon3.setImageResource(R.mipmap.eyes_open);

				HideReturnsTransformationMethod method = HideReturnsTransformationMethod
						.getInstance();
				crmNewPwd.getEditTextView().setTransformationMethod(method);
				isHidden3 = false;
			} else {
				img_eyes_icon3.setImageResource(R.mipmap.eyes_close);

				mTransformation = PasswordTransformationMethod.getInstance();
				crmNewPwd.getEditTextView().setTransformationMethod(
						mTransformation);

				isHidden3 = true;
			}

			break;
		default:
			break;
		}
	}

	// 更新个人信息
	private void updateUserInfo() {

		// The checks run in order and stop at the first empty field, so only one dialog appears.
		if (StringUtils2.isNull(oldPwd.getEditTextView().getText())) {
			showEnsureDialog("请输入原密码");
			return;
		}

		if (StringUtils2.isNull(newPwd.getEditTextView().getText())) {
			showEnsureDialog("请输入新密码");
			return;
		}

		if (StringUtils2.isNull(crmNewPwd.getEditTextView().getText())) {
			showEnsureDialog("确认新密码");
			return;
		}

		// The strings are read only after the emptiness checks pass, and they are final so the
		// background Runnable can capture them.
		final String oldpwd = oldPwd.getEditTextView().getText().toString();
		final String newpwd = newPwd.getEditTextView().getText().toString();
		final String crmnewpwd = crmNewPwd.getEditTextView().getText()
				.toString();

		if (!(VerifyUtil.checkPassword(newpwd) || VerifyUtil
				.checkPassword(crmnewpwd))) {
			showEnsureDialog("密码由6~16位的数字或字母组成");
			return;
		}
		// String.equals compares exactly, so the case and any spaces must match.
		if (!newpwd.equals(crmnewpwd)) {
			showEnsureDialog("新密码和确认密码输入不一致");
			return;
		}
		// This dialog is closed either in handleMessage or in the RpcException branch.
		showLoadingDialog("修改中...");
		ActivityApplication app = new ActivityHelper(ModePasswordActivity.this)
				.getApp();
		MicroApplicationContext microAppContext = app
				.getMicroApplicationContext();
		TaskScheduleService taskService = microAppContext
				.findServiceByInterface(TaskScheduleService.class.getName());
		// Everything inside runs off the UI thread, where the blocking network call is allowed.
		taskService.parallelExecute(new Runnable() {
			@Override
			public void run() {
				final EditUser editUser = new EditUser();
				// Only the old and new passwords go into the request, each passed through
				// MD5Util.encrypt, and the confirmation is used only for the local check.
				editUser.passwordOld = MD5Util.encrypt(oldpwd);
				editUser.passwordNew = MD5Util.encrypt(newpwd);

				MicroApplicationContext microAppContext = LauncherApplicationAgent
						.getInstance().getMicroApplicationContext();
				RpcService rpcService = microAppContext
						.findServiceByInterface(RpcService.class.getName());

				final NbsmtClient nbsmtClient = rpcService
						.getRpcProxy(NbsmtClient.class);
				RpcInvokeContext mRpcInvokeContext = rpcService
						.getRpcInvokeContext(nbsmtClient);
				// The timeout and the token are set on this proxy's invoke context before the
				// call, so they apply to edituserJsonPost.
				mRpcInvokeContext.setTimeout(11000);
				BaseUtil.setNBPI_Token(mRpcInvokeContext,
						ModePasswordActivity.this);
				try {

					final EdituserJsonPostReq edituserJsonPostReq = new EdituserJsonPostReq();
					edituserJsonPostReq._requestBody = editUser;

					String result = nbsmtClient
							.edituserJsonPost(edituserJsonPostReq);

					// The lenient reader accepts loosely formed JSON, and reading into Map.class
					// yields the reply's top-level keys.
					JsonReader reader = new JsonReader(new StringReader(result));
					reader.setLenient(true);

					Gson gson = new GsonBuilder().disableHtmlEscaping().create();
					edituser_info = gson.fromJson(reader, Map.class);
					Message msg = new Message();
					msg.what = EDIT_PASSWORD;
					msg.obj = edituser_info;
					// The log line runs after the message is queued, so the handler may already be
					// processing the reply.
					mHandler.sendMessage(msg);
					Log.i("TAG", "result: " + result);
				} catch (RpcException e) {
					cancelLoadingDialog();
					final int code = e.getCode();
					// Client-side errors get a fixed "network error, try again later" text, and
					// other errors show the message the exception carries.
					final String msg = e.isClientError() ? "网络异常，请稍后重试" : "" + e.getMsg();
					// The dialog is posted to the main-thread handler because this catch runs on
					// the worker thread.
					mHandler.post(new Runnable() {
						@Override
						public void run() {
							showEnsureDialog(msg);
						}
					});
				}
			}
		});
	}

	@Override
	protected void onDestroy() {
		// The guard keeps an older screen that is destroyed after a newer one was created from
		// clearing the newer reference.
		if (instance == this) {
			instance = null;
		}
		super.onDestroy();
		// Unbinding nulls the bound view fields after the framework has torn the activity down.
		ButterKnife.unbind(this);
	}

}
