/*
 * Shows the ride-code management page: a title, items that open web pages or other activities, and
 * a confirm action that closes the ride code on the server. Confirm shows a dialog whose callback
 * calls requestCloseBusCode. That method sends an async RPC tagged with REQUESTCLOSEBUSCODE to the
 * handler. The handler shows the result message as a toast and finishes the page a second later on
 * success, or shows the message in a dialog otherwise.
 */
package com.synelio.yysmy.core.businessmodules.digitalbuscard.ui.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.synelio.repository.base.utils.MessageNullVerifyUtil;
import com.synelio.repository.base.utils.ToastUtil;
import com.synelio.yysmy.R;
import com.synelio.yysmy.core.businessmodules.basebusiness.constants.NBSmtConstants;
import com.synelio.yysmy.core.businessmodules.basebusiness.ui.dialog.DialogsHelper;
import com.synelio.yysmy.ui.activity.MyAccountActivity;
import com.synelio.yysmy.ui.activity.buscode.BusCodeListActivity;
import com.synelio.yysmy.core.businessmodules.webview.ui.activity.NBSMTWebViewActivity;
import com.synelio.yysmy.core.pagebase.activity.NBSMTPageBaseActivity;
import com.synelio.yysmy.core.unionrpc.rpcrequestmanager.NetworkRequestManager;
import com.synelio.yysmy.core.unionrpc.rpcrequestmodel.parammodel.postparma.RequestBusCodeQRPost;
import com.synelio.yysmy.core.unionrpc.rpcresultprocess.NBSMTRPCResultBaseHandler;
import com.synelio.yysmy.core.unionrpc.rpcresultprocess.RPCResultHelper;

import org.json.JSONObject;

//乘车码管理页
public class BusCodeManageActivity extends NBSMTPageBaseActivity {

	@BindView(R.id.pageTitle)
	TextView pageTitle;
	/**
	 * Message code that ties the close request to its branch in the handler. It must match the
	 * value requestCloseBusCode passes.
	 */
	private final int REQUESTCLOSEBUSCODE = 99;// 关闭乘车码

	/**
	 * The base handler's handleMessage runs first for every message. Any exception in either step
	 * is caught and printed, so it never reaches the looper.
	 */
	private Handler handler = new NBSMTRPCResultBaseHandler(this) {
		@Override
		public void handleMessage(Message msg) {
			try {
				super.handleMessage(msg);
				switch (msg.what) {
				case REQUESTCLOSEBUSCODE:
					// Messages that fail this check are dropped without feedback.
					if (MessageNullVerifyUtil.isEffectiveMessage(msg)) {
						final JSONObject mResultJsonObj = (JSONObject) msg.obj;
						if (RPCResultHelper.isSuccess(mResultJsonObj)) {
							ToastUtil.showToast(getApplicationContext(), RPCResultHelper.getRPCResultMsgString(mResultJsonObj));
							// finish runs 1000 ms later through this same handler, after the toast
							// has already been shown.
							handler.postDelayed(() -> BusCodeManageActivity.this.finish(), 1000);
						} else {
							DialogsHelper.showEnsureDialog(BusCodeManageActivity.this,
									RPCResultHelper.getRPCResultMsgString(mResultJsonObj), null, null);
						}
					}
					break;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	};

	@Override
	protected ViewGroup onInitContentView() {
		return inflateViewGroup(BusCodeManageActivity.this, R.layout.activity_buscode_manage);
	}

	@Override
	protected void onFinishBindView() {
		// 设置标题
		pageTitle.setText("余姚市民云");
	}

	// 点击事件
	@OnClick({ R.id.confirmButton, R.id.openLineItem, R.id.helpItem, R.id.protocolItem, R.id.queryBusCodeRecordItem,
			R.id.greenAccountItem })
	public void onClick(View view) {
		// Each case matches one id from the @OnClick list above; ids not listed there never reach
		// this method.
		switch (view.getId()) {
		// 确认关闭乘车码
		case R.id.confirmButton:
			// The close request is sent only from the dialog's confirm callback, not on the button
			// click itself.
			DialogsHelper.showConfirmCloseBusCodeDialog(BusCodeManageActivity.this, (dialogView) -> requestCloseBusCode());
			break;
		// 开通线路
		case R.id.openLineItem:
			startActivity(NBSMTWebViewActivity.getOpenNBSMTWebViewActivityIntent(BusCodeManageActivity.this, "开通线路",
					NBSmtConstants.DIGITALBUSCARDOPENLINE));
			break;
		// 使用帮助
		case R.id.helpItem:
			startActivity(NBSMTWebViewActivity.getOpenNBSMTWebViewActivityIntent(BusCodeManageActivity.this, "使用帮助",
					"http://cloudcard.example/help"));
			break;
		// 市民卡协议
		case R.id.protocolItem:
			startActivity(NBSMTWebViewActivity.getOpenNBSMTWebViewActivityIntent(BusCodeManageActivity.this, "市民卡·交通云卡开通及使用协议",
					NBSmtConstants.DIGITALBUSCARDPOLICY));
			break;
		// 账户
		case R.id.greenAccountItem:
			startActivity(new Intent(BusCodeManageActivity.this, MyAccountActivity.class));
			break;
		// 乘车码记录
		case R.id.queryBusCodeRecordItem:
			startActivity(new Intent(BusCodeManageActivity.this, BusCodeListActivity.class));
			break;
		}
	}

	// 请求关闭乘车码
	public void requestCloseBusCode() {
		// The request object is sent as constructed, with nothing set on it here.
		RequestBusCodeQRPost requestBusCodeQRPost = new RequestBusCodeQRPost();
		// The result is delivered to handler under the code REQUESTCLOSEBUSCODE, which selects the
		// close branch there.
		NetworkRequestManager.getInstance().requestMpaasRPCAsync("com.synelio.nbcard.closeVirtualCard", requestBusCodeQRPost,
				BusCodeManageActivity.this, REQUESTCLOSEBUSCODE, handler);
	}
}
