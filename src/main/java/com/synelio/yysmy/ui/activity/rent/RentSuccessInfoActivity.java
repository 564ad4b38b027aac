/*
 * Shows a finished rental from three Intent extras: station name, lock id and time, with the time
 * formatted by Converts.parsePayTime. initData reads the extras and initView puts them on screen,
 * so initData has to run first. The done view returns to BikeMainActivity with a "rent_success"
 * extra and closes this screen; the back view only closes it.
 */
package com.synelio.yysmy.ui.activity.rent;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.synelio.yysmy.R;
import com.synelio.yysmy.utils.Converts;

/**
 * 顺利租车界面
 */
public class RentSuccessInfoActivity extends RentBaseActivity {
	@Bind(R.id.iv_back)
	TextView ivBack;
	@Bind(R.id.tv_title_text)
	TextView tvTitleText;
	@Bind(R.id.tv_right_title_text)
	TextView tvRightTitleText;
	@Bind(R.id.tv_rent_area)
	TextView tvRentArea;
	@Bind(R.id.tv_bicycle_num)
	TextView tvBicycleNum;
	@Bind(R.id.tv_rent_time)
	TextView tvRentTime;

	private String time;
	private String name;
	private String lockId;

	@Override
	public int layoutId() {
		return R.layout.activity_rent_success_info;
	}

	@Override
	protected void initData() {
		name = getIntent().getStringExtra("stationName");
		lockId = getIntent().getStringExtra("lockId");
		// A missing extra leaves its field null, and TextView.setText shows a null station or lock
		// value as empty text.
		time = getIntent().getStringExtra("time");
	}

	@Override
	protected void initView() {
		tvTitleText.setText("租车成功");
		tvRightTitleText.setText("完成");
		tvRentArea.setText(name);
		tvBicycleNum.setText(lockId);
		tvRentTime.setText(Converts.parsePayTime(time));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Binding runs after the superclass's onCreate, so the annotated fields are set only from
		// this point on.
		ButterKnife.bind(this);
	}

	/**
	 * 点击事件
	 */
	@OnClick({R.id.iv_back, R.id.tv_right_title_text})
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.iv_back:
				finish();
				break;
			case R.id.tv_right_title_text:
				Intent intent = new Intent();
				intent.setClass(this, BikeMainActivity.class);
				intent.putExtra("rent_success","rent_success");
				startActivity(intent);
				finish();
				break;
		}
	}
}
