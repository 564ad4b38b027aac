/*
 * Shows one card's transaction records in two pager tabs, consumption first and recharge second.
 * onCreate binds the views, highlights the first tab and attaches a fragment adapter over the two
 * fragments. It then reads cardNo and cardType from the intent and requests records up to today.
 * The reply arrives on mHandler, where splitRecords divides it by flag into conSumRecord and
 * rechargeRecord, and each list goes to its fragment. Tab taps move the pager and the page
 * listener recolors the headers, so the highlighted header follows the current page.
 */
package com.synelio.yysmy.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.synelio.yysmy.R;
import com.synelio.yysmy.entity.CardTradeRecord1;
import com.synelio.yysmy.rpc.UserHttpManager;
import com.synelio.yysmy.ui.adpter.TradeRecordFragmentAdapter;
import com.synelio.yysmy.ui.base.BaseNBPIFragmentActivity;
import com.synelio.yysmy.ui.fragment.CardConsumRecordFragment;
import com.synelio.yysmy.ui.fragment.CardRechargeRecordFragment;
import com.synelio.yysmy.utils.UserSp;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class CardTradeRecordActivity extends BaseNBPIFragmentActivity {
    @Bind(R.id.backBtn)
    TextView backBtn;
    @Bind(R.id.titleTxt)
    TextView titleTxt;
    @Bind(R.id.titleLay)
    RelativeLayout titleLay;
    @Bind(R.id.tv_consum_record)
    TextView tvConsumRecord;
    @Bind(R.id.view_consum_record)
    View viewConsumRecord;
    @Bind(R.id.ar_consum_record)
    RelativeLayout arConsumRecord;
    @Bind(R.id.tv_recharge_record)
    TextView tvRechargeRecord;
    @Bind(R.id.view_recharge_record)
    View viewRechargeRecord;
    @Bind(R.id.ar_recharge_record)
    RelativeLayout arRechargeRecord;
    @Bind(R.id.vp_trade_record)
    ViewPager vpTradeRecord;
    TradeRecordFragmentAdapter adapter;
    public ArrayList<CardTradeRecord1> conSumRecord = new ArrayList<>();//消费记录
    public ArrayList<CardTradeRecord1> rechargeRecord = new ArrayList<>();//充值记录
    /**
     * The fragments are created along with the activity, and their place in the fragments array
     * fixes page 0 as consumption and page 1 as recharge, matching onClick and onPageSelected.
     */
    CardConsumRecordFragment consumFragment = new CardConsumRecordFragment();
    CardRechargeRecordFragment rechargeFragment = new CardRechargeRecordFragment();
    private UserHttpManager manager;
    private UserSp sp;
    /**
     * Field initializers run in declaration order, so both fragments already exist when this array
     * is built.
     */
    private Fragment[] fragments = {consumFragment, rechargeFragment};
    public String cardNo;
    public String cardType;

    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Only codes 70 and 0 are handled; any other message is ignored and leaves the loading
            // dialog up.
            switch (msg.what) {
                case 70:
                    cancelLoadingDialog();
                    ArrayList<CardTradeRecord1> recordList = (ArrayList<CardTradeRecord1>) msg.obj;
                    splitRecords(recordList);
                    // The fragments receive the activity's own lists, which splitRecords empties
                    // and refills in place on each reply.
                    consumFragment.setAdapter(CardTradeRecordActivity.this, conSumRecord);
                    rechargeFragment.setAdapter(CardTradeRecordActivity.this, rechargeRecord);
                    break;
                case 0:
                    cancelLoadingDialog();
                    String errMsg = (String) msg.obj;
                    showEnsureDialog(errMsg);
                    break;
            }
        }

    };

    private ViewPager.OnPageChangeListener listener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            // Both headers are reset first, so only the selected page's header is blue with its
            // underline visible; positions other than 0 and 1 leave both gray.
            hideAllView();
            switch (position) {
                case 0:
                    tvConsumRecord.setTextColor(getResources().getColor(R.color.blue_text));
                    viewConsumRecord.setVisibility(View.VISIBLE);
                    break;
                case 1:
                    tvRechargeRecord.setTextColor(getResources().getColor(R.color.blue_text));
                    viewRechargeRecord.setVisibility(View.VISIBLE);
                    break;
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    };

    /**
     * A null list leaves both lists unchanged. Otherwise both are cleared and each record is
     * sorted: flag "1" goes to recharge, and any other flag, including null, goes to consumption.
     * For example, flags "1", "2" and null give one recharge record and two consumption records.
     */
    private void splitRecords(ArrayList<CardTradeRecord1> recordList) {
        if (recordList != null) {
            conSumRecord.clear();
            rechargeRecord.clear();
            for (int i = 0; i < recordList.size(); i++) {
                CardTradeRecord1 cardTradeRecord1 = recordList.get(i);
                if ("1".equals(cardTradeRecord1.getFlag())) {
                    rechargeRecord.add(cardTradeRecord1);
                } else {
                    conSumRecord.add(cardTradeRecord1);
                }
            }
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cardtraderecord);
        ButterKnife.bind(this);
        sp = new UserSp(this);
        manager = new UserHttpManager(this, mHandler);
        // Sets the first tab's look by hand, since the pager opens on page 0 and onPageSelected
        // does not fire for that initial page.
        tvConsumRecord.setTextColor(getResources().getColor(R.color.blue_text));
        viewConsumRecord.setVisibility(View.VISIBLE);
        tvRechargeRecord.setTextColor(getResources().getColor(R.color.gray_text));
        viewRechargeRecord.setVisibility(View.INVISIBLE);
        adapter = new TradeRecordFragmentAdapter(getSupportFragmentManager(), fragments);
        vpTradeRecord.setAdapter(adapter);
        vpTradeRecord.addOnPageChangeListener(listener);
        Intent intent = getIntent();
        cardNo = intent.getStringExtra("cardNo");
        cardType = intent.getStringExtra("cardType");
        //获取系统当前时间戳
        long currentTime = System.currentTimeMillis();
        Date date = new Date(currentTime);
        //设置时间格式
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd");
        // endTime is the current date as eight digits, year then month then day, as the pattern
        // gives.
        String endTime = format.format(date);
        showLoadingDialog("请稍后...");
        // The loading dialog is cancelled by either handled reply; the other literal arguments are
        // passed as they stand.
        manager.cardRecordQuery(sp.getUsername(), cardNo, "0000", "20160901", endTime);

    }

    @OnClick({R.id.backBtn, R.id.ar_consum_record, R.id.ar_recharge_record})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.backBtn:
                finish();
                break;
            case R.id.ar_consum_record:
                // setCurrentItem fires onPageSelected only when the page actually changes, and
                // that listener updates the headers; tapping the current tab changes nothing.
                vpTradeRecord.setCurrentItem(0);
                break;
            case R.id.ar_recharge_record:
                vpTradeRecord.setCurrentItem(1);
                break;
        }
    }

    private void hideAllView() {
        // Puts both headers in their unselected state, gray text with the underline hidden but
        // still taking space.
        tvConsumRecord.setTextColor(getResources().getColor(R.color.gray_text));
        viewConsumRecord.setVisibility(View.INVISIBLE);
        tvRechargeRecord.setTextColor(getResources().getColor(R.color.gray_text));
        viewRechargeRecord.setVisibility(View.INVISIBLE);
    }
}
