/*
 * Screen where the user whose name UserSp stores sets a new password; each of the two inputs can
 * toggle between masked and plain text. On save it checks the inputs locally, then sends the new
 * value through the RPC proxy on a background task. The worker parses the JSON reply into the
 * edituser_info field and signals mHandler. mHandler reads that field on the UI thread and either
 * closes the screen or shows the server's message. RPC failures post an error dialog through the
 * same handler.
 */
package com.synelio.yysmy.ui.activity;

import android.content.Context;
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
import com.synelio.yysmy.utils.UserSp;
import com.synelio.yysmy.utils.VerifyUtil;

import java.io.StringReader;
import java.util.Map;

/**
 * @desc 设置密码Activity
 */
public class BuildPasswordActivity extends BaseNBPIActivity {

	@Bind(R.id.mode_mobile)
	TextView mode_mobile;
	@Bind(R.id.mode_new_pwd)
	EditTextBlueWithDel2 newPwd;
	@Bind(R.id.mode_crm_new_pwd)
	EditTextBlueWithDel2 crmNewPwd;
	@Bind(R.id.app_left_textview)
	ImageView app_left_textview;

	@Bind(R.id.ll_eyes_icon1)
	LinearLayout ll_eyes_icon1;
	@Bind(R.id.img_eyes_icon1)
	ImageView img_eyes_icon1;

	@Bind(R.id.ll_eyes_icon2)
	LinearLayout ll_eyes_icon2;
	@Bind(R.id.img_eyes_icon2)
	ImageView img_eyes_icon2;

	/**
	 * true means the matching input is masked; initView starts both inputs masked with the
	 * closed-eye icon, so the flags agree with what is shown.
	 */
	private boolean isHidden1 = true;
	private boolean isHidden2 = true;

	private Context context;

	private UserSp sp;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_buildpassword);
		context = this;
		// Binding has to follow setContentView, because the binder looks ids up in the inflated
		// layout, and has to precede initView, which uses the bound fields.
		ButterKnife.bind(this);

		sp = new UserSp(BuildPasswordActivity.this);
		initView();

	}

	private void initView() {
		mode_mobile.setText(sp.getUsername());
		newPwd.setHint("6-16位数字或字母");
		crmNewPwd.setHint("6-16位数字或字母");

		TransformationMethod method2 = PasswordTransformationMethod.getInstance();
		img_eyes_icon2.setImageResource(R.mipmap.eyes_close);
		crmNewPwd.getEditTextView().setTransformationMethod(method2);


		img_eyes_icon1.setImageResource(R.mipmap.eyes_close);
		newPwd.getEditTextView().setTransformationMethod(method2);
	}

	@OnClick({R.id.ll_eyes_icon1, R.id.ll_eyes_icon2, R.id.save_pwd_btn, R.id.app_left_textview})
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.app_left_textview://返回
			finish();
		case R.id.ll_eyes_icon1://新登录密码
			// Each tap flips between plain text (HideReturnsTransformationMethod) and masked text,
			// swapping the eye icon and the flag together.
			if (isHidden1) {
				img_eyes_icon1.setImageResource(R.mipmap.eyes_open);
				HideReturnsTransformationMethod method1 = HideReturnsTransformationMethod.getInstance();
				newPwd.getEditTextView().setTransformationMethod(method1);
				isHidden1 = false;
			} else {
				img_eyes_icon1.setImageResource(R.mipmap.eyes_close);
				TransformationMethod method2 = PasswordTransformationMethod.getInstance();
				newPwd.getEditTextView().setTransformationMethod(method2);
				isHidden1 = true;
			}

			break;
		case R.id.ll_eyes_icon2://重复新密码
			if (isHidden2) {
				img_eyes_icon2.setImageResource(R.mipmap.eyes_open);
				HideReturnsTransformationMethod method1 = HideReturnsTransformationMethod.getInstance();
				crmNewPwd.getEditTextView().setTransformationMethod(method1);
				isHidden2 = false;
			} else {
				img_eyes_icon2.setImageResource(R.mipmap.eyes_close);
				TransformationMethod method2 = PasswordTransformationMethod.getInstance();
				crmNewPwd.getEditTextView().setTransformationMethod(method2);
				isHidden2 = true;
			}
			break;

		case R.id.save_pwd_btn://保存密码
			updateUserInfo();
			break;
		}
	}


    private void updateUserInfo(){
        mode_mobile.getText().toString();


        // Checks run in order and stop at the first failure with a dialog: empty new password,
        // empty confirmation, the VerifyUtil format check, then mismatch.
        if(StringUtils2.isNull(newPwd.getEditTextView().getText())){
            showEnsureDialog("请输入新密码");
            return;
        }
        if(StringUtils2.isNull(crmNewPwd.getEditTextView().getText())){
            showEnsureDialog("确认新密码");
            return;
        }
        final String newpwd= newPwd.getEditTextView().getText().toString();
        final String crmnewpwd=crmNewPwd.getEditTextView().getText().toString();
        if(!(VerifyUtil.checkPassword(newpwd))&&!(VerifyUtil.checkPassword(crmnewpwd))){
            showEnsureDialog("密码由6~16位的数字或字母组成");
            return;
        }

        // Exact string comparison, so for example abc123 against abc124 shows the mismatch dialog
        // and nothing is sent.
        if(!newpwd.equals(crmnewpwd)){
            showEnsureDialog("新密码和确认密码输入不一致");
            return;
        }
		showLoadingDialog("请稍后...");

		ActivityApplication app = new ActivityHelper(BuildPasswordActivity.this).getApp();
		MicroApplicationContext microAppContext = app.getMicroApplicationContext();
		TaskScheduleService taskService = (TaskScheduleService) microAppContext.findServiceByInterface(TaskScheduleService.class.getName());
		taskService.parallelExecute(new Runnable() {
			@Override
			public void run() {
				EditUser editUser = new EditUser();
				// The request body carries the result of MD5Util.encrypt on the new password, not
				// the typed text.
				editUser.passwordNew = MD5Util.encrypt(newpwd);

				MicroApplicationContext microAppContext = LauncherApplicationAgent.getInstance().getMicroApplicationContext();
				RpcService rpcService = (RpcService) microAppContext.findServiceByInterface(RpcService.class.getName());
				final NbsmtClient nbsmtClient = rpcService.getRpcProxy(NbsmtClient.class);
				RpcInvokeContext mRpcInvokeContext = rpcService.getRpcInvokeContext(nbsmtClient);
				// The timeout of 11000 and BaseUtil.setNBPI_Token both act on this proxy's invoke
				// context, so they take effect on the edituserJsonPost call below.
				mRpcInvokeContext.setTimeout(11000);
				BaseUtil.setNBPI_Token(mRpcInvokeContext, BuildPasswordActivity.this);

				try {
					EdituserJsonPostReq edituserJsonPostReq = new EdituserJsonPostReq();
					edituserJsonPostReq._requestBody = editUser;
					final String result = nbsmtClient.edituserJsonPost(edituserJsonPostReq);
					// A lenient JsonReader lets Gson accept reply text that is not strict JSON;
					// parsing into Map.class turns JSON booleans into Boolean and numbers into
					// Double.
					JsonReader reader = new JsonReader(new StringReader(result));
					reader.setLenient(true);
					Gson gson = new GsonBuilder().disableHtmlEscaping().create();
					// The map goes into the shared field before the message is sent, because
					// handleMessage reads edituser_info rather than msg.obj.
					edituser_info = gson.fromJson(reader, Map.class);
					Message msg = new Message();
					msg.what = BUILD_PASSWORD;
					msg.obj = edituser_info;
					mHandler.sendMessage(msg);
					Log.i("TAG", "result: " + result);

				} catch (RpcException ex) {
					BuildPasswordActivity.this.cancelLoadingDialog();
					ex.getCode();
					// Client-side errors get a fixed network-failure text; otherwise the server
					// message is shown, and the empty-string prefix turns a null message into the
					// text null.
					final String message = ex.isClientError() ? "网络异常，请稍后重试" : "" + ex.getMsg();
					// Posted to mHandler so the dialog is shown on the UI thread rather than on
					// the worker.
					mHandler.post(new Runnable() {
						@Override
						public void run() {
							showEnsureDialog(message);
						}
					});
				}
			}
		});;
	}

	private final int BUILD_PASSWORD = 0x1064;

	/**
	 * A no-argument Handler binds to the Looper of the thread that constructs the activity, the
	 * main thread, so handleMessage can touch views.
	 */
	Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
				case BUILD_PASSWORD:
					BuildPasswordActivity.this.cancelLoadingDialog();
					// Expects a JSON boolean under success. true shows a toast and closes the
					// screen; false shows the reply's message in a dialog.
					if ((Boolean) edituser_info.get("success")) {
						Toast.makeText(context, "设置成功", Toast.LENGTH_SHORT).show();
                        finish();
					} else {
                        showEnsureDialog("" + edituser_info.get("message"));

                    }
					break;
			}
		}
	};
	/**
	 * Written by the worker task and read by mHandler; it holds the last parsed reply.
	 */
	Map<String, Object> edituser_info;

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Clears the bound view fields once the activity is torn down.
		ButterKnife.unbind(this);
	}
}
