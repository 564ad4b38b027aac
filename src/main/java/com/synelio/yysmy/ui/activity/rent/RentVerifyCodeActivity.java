/*
 * Confirms a bike rental with a four-digit code. The Intent supplies the station, lock, trade,
 * order and bike ids; the TimeButton asks for a code through chooseWithGAccount, and confirm sends
 * the code with those ids through rentWithGAccount. Replies arrive on mHandler: 9 records the rent
 * in MockLauncherApplicationAgent, sets result 207 and opens RentSuccessInfoActivity; 18 only
 * dismisses the loading dialog; 0 shows the error text. Unlike the other rent screens, it sets its
 * own layout and binding in onCreate.
 */
package com.synelio.yysmy.ui.activity.rent;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.synelio.yysmy.R;
import com.synelio.yysmy.entity.RentInfoBean;
import com.synelio.yysmy.rpc.UserHttpManager;
import com.synelio.yysmy.ui.base.BaseNBPIActivity;
import com.synelio.yysmy.ui.base.MockLauncherApplicationAgent;
import com.synelio.yysmy.ui.widget.TimeButton;
import com.synelio.yysmy.utils.UserSp;

/**
 * 租车
 */
public class RentVerifyCodeActivity extends BaseNBPIActivity {
	@Bind(R.id.iv_back)
	TextView ivBack;
	@Bind(R.id.tv_title_text)
	TextView tvTitleText;
	@Bind(R.id.tv_right_title_text)
	TextView tvRightTitleText;
	@Bind(R.id.tv_bicycle_num)
	TextView tvBicycleNum;
	@Bind(R.id.tv_rent_area)
	TextView tvRentArea;
	@Bind(R.id.et_input_verifycode)
	EditText etInputVerifycode;
	@Bind(R.id.tb_get_verifycode)
	TimeButton tbGetVerifycode;
	@Bind(R.id.bt_confirm)
	Button btConfirm;
	private UserHttpManager manager;
	private UserSp sp;
	private String stationCode;//站点号
	private String lockId;//车锁号
	private String stationName;
	private String tradeId;
	private String bikeId;
	private String orderNo;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_rent_verifycode);
		ButterKnife.bind(this);
		// The length is set before startTimer, and the countdown begins as soon as the screen
		// opens, with no tap needed.
		tbGetVerifycode.setLenght(30000L);
		tbGetVerifycode.startTimer();
		tvTitleText.setText("租车");
		tvRightTitleText.setVisibility(View.GONE);
		stationCode = getIntent().getStringExtra("stationCode");
		lockId = getIntent().getStringExtra("lockId");
		stationName = getIntent().getStringExtra("stationName");
		tradeId = getIntent().getStringExtra("tradeId");
		orderNo = getIntent().getStringExtra("orderNo");
		bikeId = getIntent().getStringExtra("bikeId");
		// Shows the last two characters of the lock id followed by 号, e.g. "B0217" gives "17号"; a
		// null lockId, or one shorter than two characters, throws here.
		tvBicycleNum.setText(lockId.substring(lockId.length() - 2, lockId.length()) + "号");
		tvRentArea.setText(stationName);
		// mHandler is a field initializer, so it already exists when it is handed to the manager.
		manager = new UserHttpManager(this,mHandler);
		sp=new UserSp(this);
	}

	@OnClick({R.id.iv_back, R.id.tb_get_verifycode, R.id.bt_confirm})
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.iv_back:
				finish();
				break;
			case R.id.tb_get_verifycode:
				tbGetVerifycode.setCanStart(true);
				showLoadingDialog("获取验证码中...");
				manager.chooseWithGAccount(sp.getUsername(),stationCode, lockId);
				break;
			case R.id.bt_confirm:
				String code = etInputVerifycode.getText().toString().trim();
				// matches requires the whole string to fit, so only exactly four digits pass:
				// "0123" does, while "12345" and "12a4" do not.
				if(!code.matches("\\d{4}$")){
					showEnsureDialog("请输入4位数字");
				}else {
					showLoadingDialog("请稍后...");
					manager.rentWithGAccount(sp.getUsername(), stationCode, lockId, code,orderNo,tradeId,bikeId);
				}
				break;
		}
	}

	private Handler mHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			int what = msg.what;

			switch (what) {
				case 9:
					RentInfoBean rentInfoBean = (RentInfoBean) msg.obj;
					cancelLoadingDialog();
					String time = rentInfoBean.getTime();
					// These static fields are set before the success screen starts; rentTime holds
					// the current epoch milliseconds as a string.
					MockLauncherApplicationAgent.bikeStatus = "00";
					MockLauncherApplicationAgent.rentTime = System.currentTimeMillis() + "";
					// The result code is set before finish, so an activity that started this one
					// for a result receives 207.
					setResult(207);
					Intent intent = new Intent();
					intent.putExtra("stationName", stationName);
					// The success screen's "lockId" extra carries bikeId, not lockId, and that
					// screen shows it as the bicycle number.
					intent.putExtra("lockId", bikeId);
					intent.putExtra("time", time);
					intent.setClass(RentVerifyCodeActivity.this, RentSuccessInfoActivity.class);
					startActivity(intent);
					finish();
					break;
				case 18:
					cancelLoadingDialog();
					break;
				case 0:// 失败
					cancelLoadingDialog();
					String errMsg = (String) msg.obj;
					showEnsureDialog(errMsg);
					break;
				default:
					break;
			}
		}
	};

}
