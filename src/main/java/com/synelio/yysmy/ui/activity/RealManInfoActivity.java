/*
 * Shows the user's real-name record. On creation the screen binds its views, opens a loading
 * dialog and runs an RPC call on a background task. The parsed JSON is kept in a field, and a
 * message hands it to the main-thread handler. The handler fills the name and certificate views
 * and saves the name, certificate number and bank card number through UserSp. A failed response
 * shows a dialog, and the back view closes the screen.
 */
package com.synelio.yysmy.ui.activity;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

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
import com.synelio.yysmy.rpc.UserHttpManager;
import com.synelio.yysmy.ui.base.BaseNBPIActivity;
import com.synelio.yysmy.unionrpc.rpcinterface.NbsmtClient;
import com.synelio.repository.base.utils.AppStatusUtil;
import com.synelio.yysmy.utils.BaseUtil;
import com.synelio.yysmy.utils.UserSp;

public class RealManInfoActivity extends BaseNBPIActivity {
	public static Activity instance = null;
	@Bind(R.id.realname_name_text)
	TextView realname_name_text;
	@Bind(R.id.realname_idumber_text)
	TextView realname_idumber_text;
	@Bind(R.id.app_title_textview)
	TextView app_title_textview;

	@Bind(R.id.app_left_textview)
	ImageView app_left_textview;
	/**
	 * Written by the background task before the message is sent and read afterwards by the
	 * handler. It holds the whole response, not just the nested record.
	 */
	private JSONObject getRealNameInfo;
	private UserHttpManager manager;
	private UserSp sp;
	private static final int GETREALNAMEINFO = 69905;
	/**
	 * Created without a looper argument, so it runs on the thread that built the activity, the
	 * main thread. That is why view updates happen here and not in the task.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case GETREALNAMEINFO:
				cancelLoadingDialog();
				// Only a true success flag fills the views; any other response shows the failure
				// dialog. A success with no realNameInfo object changes nothing, leaving the views
				// empty.
				if (getRealNameInfo.getBoolean("success")) {
					if (getRealNameInfo.getJSONObject("realNameInfo") != null) {
						JSONObject realnameinfo = getRealNameInfo
								.getJSONObject("realNameInfo");
						realname_name_text.setText(realnameinfo
								.getString("realName"));
						realname_idumber_text.setText(realnameinfo
								.getString("certNbr"));
						sp.setIdnumGone(realnameinfo
								.getString("certNbr"));
						sp.setBankCardNbr(realnameinfo
								.getString("bankCardNbr"));
						sp.setRealname(realnameinfo
								.getString("realName"));
					}
				} else {
					showEnsureDialog("获取失败！");
				}
				break;
			}

		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// This static field holds the most recently created instance; onDestroy clears it.
		instance = this;
		// The layout must be inflated before ButterKnife.bind can find the ids.
		setContentView(R.layout.activity_realman_info);
	// 状态栏颜色
	AppStatusUtil.modifyStatusbarColor(this, headBackgroundGrayColor);
		ButterKnife.bind(this);
		manager = new UserHttpManager(this, mHandler);
		sp = new UserSp(this);
		// Called last so that sp and the bound views are ready before any result reaches the
		// handler.
		getRealName();
	}

	@Override
	protected void onDestroy() {
		// Clears the static reference only while it still points here, so a newer instance created
		// before this one is destroyed keeps its reference.
		if (instance == this) {
			instance = null;
		}
		super.onDestroy();
	}

	private void getRealName() {
		showLoadingDialog("请稍后...");
		ActivityApplication app = new ActivityHelper(RealManInfoActivity.this).getApp();
		MicroApplicationContext microAppContext = app
				.getMicroApplicationContext();
		TaskScheduleService taskService = (TaskScheduleService) microAppContext
				.findServiceByInterface(TaskScheduleService.class.getName());
		// The runnable runs off the main thread and takes the RPC service from the launcher's
		// application context.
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
				// 1000 ms × 11 gives an 11-second timeout.
				mRpcInvokeContext.setTimeout(1000 * 11);
				// The token must be set on the invoke context before the call is made.
				BaseUtil.setNBPI_Token(mRpcInvokeContext, RealManInfoActivity.this);
				try {
					String result = nbsmtClient
							.apiRealnameinfoGetrealnameinfoJsonPost();
					getRealNameInfo = JSON.parseObject(result);
					// Queued to mHandler, which handles it on the main thread.
					Message msg = new Message();
					msg.what = GETREALNAMEINFO;
					msg.obj = getRealNameInfo;
					mHandler.sendMessage(msg);
					
					// 结果含实名信息，不写入日志
					Log.i("TAG", "result received");
				} catch (RpcException ex) {
					// No message is sent on an RPC exception, so the dialog is closed here and the
					// views stay empty.
					cancelLoadingDialog();
					ex.getCode();
					if (!ex.isClientError()) {
						// 服务端业务错误
						ex.getMsg();
					}

				}
			}
		});
	}

	@OnClick({ R.id.app_left_textview })
	public void onClick(View v) {
		switch (v.getId()) {
		// Only the back view is bound to this method, so a click finishes the activity.
		case R.id.app_left_textview:
			this.finish();
			break;
		}
	}
}
