/*
 * Shows the details of one rental order, taken from a RentRecord passed in the launching Intent
 * under the key "record". onCreate stores the record before calling the base class, because
 * RentBaseActivity.onCreate sets the layout, binds the views and then calls initView, which fills
 * each TextView from the record. A field is written only when its value is non-null, so a missing
 * value leaves the layout's default text. Tapping the back view finishes the activity.
 */
package com.synelio.yysmy.ui.activity.rent;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.synelio.yysmy.R;
import com.synelio.yysmy.entity.RentRecord;
import com.synelio.yysmy.utils.Converts;

/**
 * 描述：订单详情界面
 */

public class OrderInfoActivity extends RentBaseActivity {


    @Bind(R.id.iv_back)
    TextView ivBack;
    @Bind(R.id.tv_title_text)
    TextView tvTitleText;
    @Bind(R.id.tv_right_title_text)
    TextView tvRightTitleText;
    @Bind(R.id.tv_rent_area)
    TextView tvRentArea;
    @Bind(R.id.tv_rent_site)
    TextView tvRentSite;
    @Bind(R.id.tv_rent_time)
    TextView tvRentTime;
    @Bind(R.id.tv_return_area)
    TextView tvReturnArea;
    @Bind(R.id.al_return_area)
    LinearLayout alReturnArea;
    @Bind(R.id.tv_return_site)
    TextView tvReturnSite;
    @Bind(R.id.al_return_site)
    LinearLayout alReturnSite;
    @Bind(R.id.tv_re_time)
    TextView tvReTime;
    @Bind(R.id.al_return_time)
    LinearLayout alReturnTime;
    @Bind(R.id.tv_order_num)
    TextView tvOrderNum;
    @Bind(R.id.tv_bicycle_num)
    TextView tvBicycleNum;
    @Bind(R.id.tv_rent_sum)
    TextView tvRentSum;
    @Bind(R.id.al_rent_sum)
    LinearLayout alRentSum;
    @Bind(R.id.tv_duration)
    TextView tvDuration;
    @Bind(R.id.al_duration)
    LinearLayout alDuration;
    @Bind(R.id.al_rent_area)
    LinearLayout alRentArea;
    @Bind(R.id.al_rent_site)
    LinearLayout alRentSite;
    @Bind(R.id.al_rent_time)
    LinearLayout alRentTime;
    @Bind(R.id.al_order_num)
    LinearLayout alOrderNum;
    @Bind(R.id.al_bicycle_num)
    LinearLayout alBicycleNum;

    @Bind(R.id.tv_rent_lock)
    TextView tvRentLock;

    @Bind(R.id.al_rent_lock)
    LinearLayout alRentLock;


    @Bind(R.id.tv_ret_lock)
    TextView tvRetLock;

    @Bind(R.id.al_return_lock)
    LinearLayout alReturnLock;

    /**
     * Set in onCreate from the Intent extra and read by initView.
     */
    private RentRecord record;

    /**
     * Bound to the back view by the binder's click listener; it takes no View argument because
     * only one view routes here.
     */
    @OnClick({R.id.iv_back})
    public void onClick() {
        finish();
    }
    @Override
    public int layoutId() {
        return R.layout.activity_orderinfo;
    }

    /**
     * Left empty because the record is already loaded in onCreate before the base class calls this
     * hook.
     */
    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {
        tvTitleText.setText("订单详情");
        tvRightTitleText.setVisibility(View.GONE);

        if (record.getStartStation()!=null){
            tvRentArea.setText(record.getStartStation());
        }
        if (record.getRentSiteCode()!=null){
            tvRentSite.setText(record.getRentSiteCode());
        }
        if (record.getRentLockId()!=null){
            // Shows only the last two characters of the lock id, so "L0107" becomes "07";
            // substring(length - 2, length) requires an id of at least two characters.
            tvRentLock.setText(record.getRentLockId().substring(record.getRentLockId().length() - 2, record.getRentLockId().length()));
        }
        if (record.getReturnLockId()!=null){
            tvRetLock.setText(record.getReturnLockId().substring(record.getReturnLockId().length() - 2, record.getReturnLockId().length()));
        }

        if (record.getStartTime()!=null){
            tvRentTime.setText(Converts.parsePayTime_order(record.getStartTime()));
        }
        if (record.getEndStation()!=null){
            tvReturnArea.setText(record.getEndStation());
        }
        if (record.getReturnSiteCode()!=null){
            tvReturnSite.setText(record.getReturnSiteCode());
        }
        if (record.getEndTime()!=null){
            tvReTime.setText(Converts.parsePayTime_order(record.getEndTime()));
        }
        if (record.getTradeId()!=null){
            // Drops the first eight characters of the trade id, so a twelve-character id shows
            // only its last four; the id must have at least eight characters for substring to
            // succeed.
            tvOrderNum.setText(record.getTradeId().substring(8, record.getTradeId().length()));
        }
        if (record.getBikeId()!=null){
            tvBicycleNum.setText(record.getBikeId());
        }
        if (record.getRentTime()!=null){
            tvDuration.setText(Converts.getTimeBySec_order2(record.getRentTime()));
            tvDuration.setTextColor(getResources().getColor(R.color.blue_text));
        }
        if (record.getTradeSum()!=null){
            // The stored sum is divided by 100 before display, so "250" parses to 250.0 and shows
            // as " ￥2.5元". Float concatenation adds no formatting, so "300" shows as " ￥3.0元".
            tvRentSum.setText(" ￥" + Float.parseFloat(record.getTradeSum()) / 100 + "元");
            tvRentSum.setTextColor(getResources().getColor(R.color.red_text));
        }


    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Must come before super.onCreate, because the base onCreate calls initView, which
        // dereferences record. Without a "record" extra, record stays null and initView fails.
        record = getIntent().getParcelableExtra("record");
        super.onCreate(savedInstanceState);
    }
}
