/*
 * Shows a screen with a fixed title and a right-hand "完成" label, and closes itself when either the
 * back button or that label is tapped. No data is loaded or passed back.
 */
package com.synelio.yysmy.ui.activity.rent;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.synelio.yysmy.R;

/**
 * 关闭自行车服务
 */

public class BikeShutDownActivity extends RentBaseActivity {
    @Bind(R.id.iv_back)
    TextView ivBack;
    @Bind(R.id.tv_title_text)
    TextView tvTitleText;
    @Bind(R.id.tv_right_title_text)
    TextView tvRightTitleText;

    @Override
    public int layoutId() {
        return R.layout.activity_rent_bick_shutdown;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {
        tvTitleText.setText("关闭自行车服务");
        tvRightTitleText.setText("完成");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Views are bound after super.onCreate returns, so the fields set by binding are null
        // until then.
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @OnClick({R.id.iv_back, R.id.tv_right_title_text})
    public void onClick(View view) {
        // Both handled ids end in finish(), so the done label and back behave the same.
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_right_title_text:
                finish();
                break;
            default:
                break;

        }
    }
}
