/*
 * Notification settings screen. Its two switches store the push-message and home-page pop-up
 * preferences through UserSp, and the push switch also resumes or stops JPush. onCreate binds the
 * views, creates the stores, attaches the listeners and then calls initView to load the saved
 * values into the switches. mHandler handles LOGOUT, which clears login state and cached lists and
 * returns to MainActivity. It also handles a cache-cleared message that dismisses the loading
 * dialog.
 */
package com.synelio.yysmy.ui.activity.setting;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.jpush.android.api.JPushInterface;

import com.synelio.yysmy.R;
import com.synelio.yysmy.entity.UserInfo;
import com.synelio.yysmy.ui.activity.MainActivity;
import com.synelio.yysmy.ui.base.BaseNBPIActivity;
import com.synelio.yysmy.ui.base.MockLauncherApplicationAgent;
import com.synelio.yysmy.ui.widget.DialogActivity;
import com.synelio.yysmy.ui.widget.SwitchButton;
import com.synelio.repository.base.utils.AppStatusUtil;
import com.synelio.yysmy.utils.BaseUtil;
import com.synelio.yysmy.utils.ItemSp;
import com.synelio.yysmy.utils.SharedPreferencesTools;
import com.synelio.yysmy.utils.UserSp;
import com.synelio.yysmy.utils.database.DatabaseBox;

import java.util.Map;

/**
 * 消息通知设置
 */
public class MessagePushSettingActivity extends BaseNBPIActivity {

	private ItemSp itemSp;
	private String  title;
	private Context context;
	/**
	 * The LOGOUT branch clears its cached lists through this instance.
	 */
	private ItemSp itemsp;
	private DialogActivity mProgressDialog;
	private Map<String, Object> version_query;
	private final int VERSION_QUERY = 0x299;
	private final int LOGOUT = 0x300;
	private String version = "";
	/**
	 * Read by the LOGOUT branch of mHandler, so it must hold a reply with a boolean "success" key
	 * before that message is sent.
	 */
	private Map<String,Object > logout_info;
	private UserSp sp;
	@Bind(R.id.app_left_textview)
	ImageView app_left_textview;
	@Bind(R.id.messagepush_switch_button)
	SwitchButton messagepushSwitchButton;
	@Bind(R.id.pop_switch_button)
	SwitchButton popSwitchButton;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_messagepushsetting);
		AppStatusUtil.modifyStatusbarColor(this,headBackgroundGrayColor);
		context = this;
		itemsp = new ItemSp(context);
		ButterKnife.bind(this);
		// sp must exist before the switch listeners can fire and before initView reads from it.
		sp =new UserSp(this);
		itemSp = new ItemSp (this);
		messagepushSwitchButton.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(SwitchButton view, boolean isChecked) {
				// The preference is saved first. JPush is then resumed or stopped only when its
				// current state differs from the switch.
				sp.setEnablePushMessage(isChecked);
				if (isChecked) {
					if (JPushInterface.isPushStopped(getApplicationContext())) {
						JPushInterface.resumePush(getApplicationContext());
					}
				} else {
					if (!JPushInterface.isPushStopped(getApplicationContext())) {
						JPushInterface.stopPush(getApplicationContext());
					}
				}
			}
		});
		popSwitchButton.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(SwitchButton view, boolean isChecked) {
				sp.setEnablePopWindowOnPrimaryPage(isChecked);
			}
		});

		initView();
	}

	private void initView() {
		try {
			// A stored value turns a switch on only if it equals "true" ignoring case. For
			// example, "TRUE" turns it on, while "1", empty or null leave it off. An exception is
			// logged, and any switch not yet set keeps its prior state.
			String enablePushMessage = sp.getEnablePushMessage();
			if(!TextUtils.isEmpty(enablePushMessage)&&"true".equalsIgnoreCase(enablePushMessage)){
				messagepushSwitchButton.setChecked(true);
			}else{
				messagepushSwitchButton.setChecked(false);
			}

			String enablePopWindowOnPrimaryPage = sp.getEnablePopWindowOnPrimaryPage();
			if(!TextUtils.isEmpty(enablePopWindowOnPrimaryPage)&&"true".equalsIgnoreCase(enablePopWindowOnPrimaryPage)){
				popSwitchButton.setChecked(true);
			}else{
				popSwitchButton.setChecked(false);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void setPushStatus() {
	}


	@OnClick(R.id.app_left_textview)
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.app_left_textview:
				finish();
				break;
			default:
				break;
		}
	}

	@Override
	public String getVersionName() {

		String versionName = null;

		try { // 获取包信息
			versionName = getPackageManager().getPackageInfo(getPackageName(),
					0).versionName;

		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return versionName;
	}


	@Override
	protected void onResume() {
		super.onResume();
	}



	/**
	 * Created on the main thread, so both branches may touch views and start activities directly.
	 */
	Handler mHandler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {

				case LOGOUT:
					if ((Boolean) logout_info.get("success")){
						// A successful logout resets the login flags, the user profile and the
						// session, token and identity fields in sp. saveTime runs before any of
						// these fields are cleared and uses the pub user id that sp still returns.
						MockLauncherApplicationAgent.ISLOGIN = 0;
						sp.setLogin(false);
						sp.setPayAccountType("");
						sp.setCheckIdIsOpen(false);
						DatabaseBox.getInstance().getMessageBoxOperator().saveTime("", sp.getPubUserId());
						sp.setUserInfo(new UserInfo());
						// Clears the preference keyed by the current date from BaseUtil.
						SharedPreferencesTools.setPreferenceValue(MessagePushSettingActivity.this,BaseUtil.getCurrentDate(), "", 2);
						sp.setSubmitCode("");
						sp.setUserId("");
						sp.setRealname("");
						sp.setIdCodeToken("");
						sp.setIdnum("");
						sp.setLoginSession("");
						sp.setLoginRemember("");
						sp.setLoginIMEI("");
						sp.setSpecialToken("");
						sp.setAppAtchId("");
						sp.setRentStatus("");
						sp.setIdCodeToken("");
						sp.setPayAccountType("");
						MockLauncherApplicationAgent.outFirstLogin = 0;
						// Empties the three cached item lists so the next login does not see the
						// previous user's data.
						itemsp.clearDataList("primaryfirst");
						itemsp.clearDataList("columnabout");
						itemsp.clearDataList("APP_1101");
						// MainActivity is opened with "where" set to "1" before cookies are
						// removed and this screen finishes.
						Intent intent = new Intent(MessagePushSettingActivity.this, MainActivity.class);
						intent.putExtra("where", "1");
						startActivity(intent);
						Toast.makeText(MessagePushSettingActivity.this,"退出成功",Toast.LENGTH_SHORT).show();
						BaseUtil.removeCookie(MessagePushSettingActivity.this);
						finish();
					}else {
						// On failure, the server's message is shown; a missing message is shown as
						// the text "null".
						showEnsureDialog(""+logout_info.get("message"));
					}

					break;
				// The cache-cleaning result only dismisses the loading dialog and shows a success
				// toast.
				case 0x55555:		//清理缓存
					cancelLoadingDialog();
					Toast.makeText(context,"清理成功",Toast.LENGTH_SHORT).show();
					break;
			}
		}
	};
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Drops the bound view references after the activity is destroyed.
		ButterKnife.unbind(this);
	}

}
