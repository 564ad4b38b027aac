/*
 * Collects a name and an account number for a refund through Alipay and sends them, with the
 * stored username, to UserHttpManager; mHandler reacts to the reply messages. Leaving by the back
 * key, by the back view or after a failed reply sets the stored rent status to "02". Reply 14 sets
 * it to "01", opens BikeShutDownActivity and closes this screen. sp is created in initData and
 * manager in onCreate, and both must exist before any click or reply arrives.
 */
package com.synelio.yysmy.ui.activity.rent;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.synelio.yysmy.R;
import com.synelio.yysmy.rpc.UserHttpManager;
import com.synelio.yysmy.utils.UserSp;

/**
 * 支付宝退款
 */
public class RentRefundActivity extends RentBaseActivity {
	@Bind(R.id.iv_back)
	TextView ivBack;
	@Bind(R.id.tv_title_text)
	TextView tvTitleText;
	@Bind(R.id.tv_right_title_text)
	TextView tvRightTitleText;
	@Bind(R.id.et_input_username)
	EditText etInputUsername;
	@Bind(R.id.tv_account)
	TextView tvAccount;
	@Bind(R.id.et_input_cardnum)
	EditText etInputCardnum;
	@Bind(R.id.bt_confirm)
	Button btConfirm;
	private UserSp sp;
	private UserHttpManager manager;

	@Override
	public int layoutId() {
		return R.layout.activity_rent_refund;
	}

	@Override
	protected void initData() {
		sp = new UserSp(this);
	}

	@Override
	protected void initView() {
		tvTitleText.setText("支付宝退款");
		tvRightTitleText.setVisibility(View.GONE);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// mHandler is a field initializer, so it already exists here, before the manager that is
		// given it is built.
		manager = new UserHttpManager(this, mHandler);
	}



	/**
	 * 退出当前页面
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first down event of a back press is consumed; held-key repeats go on to the
		// superclass.
		if ((keyCode == KeyEvent.KEYCODE_BACK)
				&& event.getRepeatCount() == 0) {
			sp.setRentStatus("02");
			finish();
			return true;
		}else{
			return super.onKeyDown(keyCode, event);
		}

	}

	private Handler mHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);

			switch (msg.what) {
				case 0:// 失败
					sp.setRentStatus("02");
					cancelLoadingDialog();
					String errMsg = (String) msg.obj;
					showEnsureDialog(errMsg);
					break;
				case 14:
					cancelLoadingDialog();
					sp.setRentStatus("01");
					Intent closeIntent = new Intent();
					closeIntent.setClass(RentRefundActivity.this, BikeShutDownActivity.class);
					startActivity(closeIntent);
					finish();
					break;

				default:
					break;
			}
		}
	};


	@OnClick({R.id.iv_back, R.id.bt_confirm})
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.iv_back:

				sp.setRentStatus("02");
				finish();
				break;
			case R.id.bt_confirm:
				String realName = etInputUsername
						.getText().toString().trim();
				String bankName = "alipay";
				String account = etInputCardnum
						.getText().toString().trim();
				// bankName is fixed, so the outcome rests on the trimmed name and account; input
				// of only spaces trims to empty and shows the dialog instead of sending a request.
				if (!realName.isEmpty()&&!bankName.isEmpty()&&!account.isEmpty()) {
					showLoadingDialog("请稍后...");
					manager.earnestmoneyBack(sp.getUsername(),realName,bankName,account,this);
				} else {
					showEnsureDialog("输入内容不能为空");
				}
				break;

		}
	}
}
