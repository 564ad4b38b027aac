/*
 * Shows a card's consumption and recharge history as two swipeable pages under a pair of tab
 * headers. onCreate reads the card type and card info from the launching intent, converts the
 * records held in NFCCardInfo's static lists into NFCTradeInfo entries in conSumRecord and
 * rechargeRecord, and only then calls the base onCreate. initView connects the pager to the two
 * fragments. Tab taps move the pager, and the page listener recolors the headers, so the header
 * state follows the pager however the page changed.
 */
package com.synelio.yysmy.ui.activity.nfccharge;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.synelio.yysmy.R;
import com.synelio.yysmy.entity.CardBasicInfo;
import com.synelio.yysmy.entity.CardTradeRecord;
import com.synelio.yysmy.entity.ECashCardInfo;
import com.synelio.yysmy.entity.ECashRechargeRecord;
import com.synelio.yysmy.entity.ECashTradeRecord;
import com.synelio.yysmy.entity.NFCCardInfo;
import com.synelio.yysmy.entity.NFCTradeInfo;
import com.synelio.yysmy.ui.adpter.TradeRecordFragmentAdapter;
import com.synelio.yysmy.ui.fragment.ConsumRecordFragment;
import com.synelio.yysmy.ui.fragment.RechargeRecordFragment;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * 交易记录
 *
 */
public class NFCTradeRecordActivity extends NFCBaseActivity {
    @Bind(R.id.iv_back)
    TextView ivBack;
    @Bind(R.id.tv_title_text)
    TextView tvTitleText;
    @Bind(R.id.tv_right_title_text)
    TextView tvRightTitleText;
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

    /**
     * Expected to be "01" or "02"; any other value leaves both record lists empty and the info
     * fields at their defaults.
     */
    public String cardType;
    public ECashCardInfo info_cash = new ECashCardInfo();
    public CardBasicInfo info_wallet=new CardBasicInfo();
    /**
     * Public lists, refilled from the card data each time onCreate runs; this one holds spending
     * entries and rechargeRecord holds top-ups.
     */
    public List<NFCTradeInfo> conSumRecord = new ArrayList<>();

    public List<NFCTradeInfo> rechargeRecord = new ArrayList<>();
    /**
     * The array order fixes the page indices: index 0 is consumption and index 1 is recharge,
     * which both onClick and onPageSelected rely on.
     */
    private Fragment[] fragments = new Fragment[]{new ConsumRecordFragment(), new RechargeRecordFragment()};
    TradeRecordFragmentAdapter adapter;

    @Override
    public int layoutId() {
        return R.layout.activity_nfc_trade_record;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {
        tvTitleText.setText(R.string.trade_record);
        tvRightTitleText.setVisibility(View.GONE);
        // Starts with the consumption tab highlighted, matching page 0, which the pager shows
        // first.
        tvConsumRecord.setTextColor(getResources().getColor(R.color.blue_text));
        viewConsumRecord.setVisibility(View.VISIBLE);
        tvRechargeRecord.setTextColor(getResources().getColor(R.color.gray_text));
        viewRechargeRecord.setVisibility(View.INVISIBLE);
        adapter = new TradeRecordFragmentAdapter(getSupportFragmentManager(), fragments);
        vpTradeRecord.setAdapter(adapter);
        vpTradeRecord.addOnPageChangeListener(listener);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // 从卡中读取的消费记录和充值记录
        conSumRecord.clear();
        rechargeRecord.clear();
        Intent intent=getIntent();
        Bundle bundle=intent.getExtras();
        // Requires extras carrying a cardType string; with no extras or no cardType, the calls
        // below throw a NullPointerException.
        cardType=bundle.getString("cardType");
        DecimalFormat df = new DecimalFormat("0.00");
         // The "01" branch reads the ECash lists; consumption amounts are passed on exactly as
         // getPermissionMoney returns them, without the two-decimal formatting used elsewhere.
         if (cardType.equals("01")){
             info_cash= bundle.getParcelable("info");
             List<ECashTradeRecord> tradeRecords_cash = NFCCardInfo.tradeRecords_cash;
             for (ECashTradeRecord tradeRecord : tradeRecords_cash) {
                 conSumRecord.add(new NFCTradeInfo(tradeRecord.getTradeDate(), tradeRecord.getTradeTime(), tradeRecord.getPermissionMoney()));
             }
             List<ECashRechargeRecord> rechargeRecords_cash = NFCCardInfo.rechargeRecords_cash;
             for (ECashRechargeRecord ecashRechargeRecord : rechargeRecords_cash) {
                 // A top-up amount is the balance change, newSum minus oldSum, formatted with two
                 // decimals: for example, new "120.5" and old "100" give "20.50". A non-numeric
                 // sum throws NumberFormatException.
                 String tradeSum="" + df.format(Double.parseDouble(ecashRechargeRecord.getNewSum())- Double.parseDouble(ecashRechargeRecord.getOldSum()));
                 rechargeRecord.add(new NFCTradeInfo(ecashRechargeRecord.getTradeDate(), ecashRechargeRecord.getTradeTime(),tradeSum));
             }
         }else if(cardType.equals("02")){
             // The "02" branch reads the wallet lists, where each record already carries its
             // amount in getTradeSum, so only the two-decimal formatting is applied: for example,
             // "3" becomes "3.00".
             info_wallet=bundle.getParcelable("info");
             List<CardTradeRecord> tradeRecords_wallet = NFCCardInfo.tradeRecords_wallet;
             for (CardTradeRecord cardTradeRecord : tradeRecords_wallet) {
                 conSumRecord.add(new NFCTradeInfo(cardTradeRecord.getTradeDate(), cardTradeRecord.getTradeTime(), df.format(Double.parseDouble(cardTradeRecord.getTradeSum()))));
             }
             List<CardTradeRecord> rechargeRecords_wallet = NFCCardInfo.rechargeRecords_wallet;
             for (CardTradeRecord cardTradeRecord : rechargeRecords_wallet) {
                 rechargeRecord.add(new NFCTradeInfo(cardTradeRecord.getTradeDate(), cardTradeRecord.getTradeTime(), df.format(Double.parseDouble(cardTradeRecord.getTradeSum()))));
             }
         }
        // The lists are filled before super.onCreate so they exist before any base-class setup
        // runs; views are bound only after it returns.
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @OnClick({R.id.ar_consum_record, R.id.ar_recharge_record, R.id.iv_back})
    public void onClick(View view) {
        // Tab rows only move the pager, and the header colors change in onPageSelected, so tapping
        // the page already shown changes nothing.
        switch (view.getId()) {
            case R.id.ar_consum_record://消费记录
                vpTradeRecord.setCurrentItem(0);
                break;
            case R.id.ar_recharge_record:// 充值记录
                vpTradeRecord.setCurrentItem(1);
                break;
            case R.id.iv_back:
                finish();
                break;
            default:
                break;
        }
    }

    private ViewPager.OnPageChangeListener listener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }


        @Override
        public void onPageSelected(int position) {
            // Resets both headers to gray and hides both underlines, then highlights only the
            // selected page, so no stale highlight remains; a position other than 0 or 1 leaves
            // every header gray.
            hideAllView();
            switch (position) {
                case 0:// 消费记录
                    tvConsumRecord.setTextColor(getResources().getColor(R.color.blue_text));
                    viewConsumRecord.setVisibility(View.VISIBLE);
                    break;
                case 1:// 充值记录
                    tvRechargeRecord.setTextColor(getResources().getColor(R.color.blue_text));
                    viewRechargeRecord.setVisibility(View.VISIBLE);
                    break;
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    };

    private void hideAllView() {
        tvConsumRecord.setTextColor(getResources().getColor(R.color.gray_text));
        viewConsumRecord.setVisibility(View.INVISIBLE);

        tvRechargeRecord.setTextColor(getResources().getColor(R.color.gray_text));
        viewRechargeRecord.setVisibility(View.INVISIBLE);
    }

}
