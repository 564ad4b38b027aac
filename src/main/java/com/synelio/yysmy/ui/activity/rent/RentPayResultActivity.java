/*
 * Shows the paid amount and a time string after a rent payment, and lets the user leave with
 * either the back arrow or the right title text. The amount arrives in the "amt" extra in
 * hundredths, exactly as the payment screen sent it.
 */
package com.synelio.yysmy.ui.activity.rent;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.synelio.yysmy.R;
import com.synelio.yysmy.utils.Converts;

public class RentPayResultActivity extends RentBaseActivity {
    @Bind(R.id.iv_back)
    TextView ivBack;
    @Bind(R.id.tv_title_text)
    TextView tvTitleText;
    @Bind(R.id.tv_right_title_text)
    TextView tvRightTitleText;
    @Bind(R.id.tv_trage_type)
    TextView tvTrageType;
    @Bind(R.id.tv_trade_amt)
    TextView tvTradeAmt;
    @Bind(R.id.tv_trade_time)
    TextView tvTradeTime;

    @Override
    public int layoutId() {
        return R.layout.activity_rent_pay_result;
    }

    @Override
    protected void initData() {
        // "1250" is divided by 100 and shows as "￥12.5"; a missing extra makes parseFloat throw.
        tvTradeAmt.setText("￥" + Float.parseFloat(getIntent().getStringExtra("amt")) / 100);
        // The time text comes from Converts at the moment initData runs, not from the payment
        // reply.
        tvTradeTime.setText(Converts.parsePayTime(Converts.getCurrentDetailTime()));
    }

    @Override
    protected void initView() {
        tvTitleText.setText("支付成功");
        tvRightTitleText.setText("完成");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @OnClick({R.id.iv_back, R.id.tv_right_title_text})
    public void onClick(View view) {
        // Back and "完成" behave the same: both just finish the screen.
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_right_title_text:
                finish();
                break;
        }
    }


}
