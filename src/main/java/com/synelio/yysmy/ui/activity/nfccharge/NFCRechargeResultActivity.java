/*
 * Shows the outcome of a card top-up from the intent's extras. onCreate reads the result flag and,
 * on success, the record id, card data and amounts, and puts a new record at the front of the
 * matching shared record list in NFCCardInfo. initView then fills either the success panel or the
 * failure panel. The back view, the right title text and the hardware back key all open
 * NFCHistoryRecordActivity and finish this screen.
 */
package com.synelio.yysmy.ui.activity.nfccharge;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.synelio.yysmy.R;
import com.synelio.yysmy.entity.CardBasicInfo;
import com.synelio.yysmy.entity.CardTradeRecord;
import com.synelio.yysmy.entity.ECashCardInfo;
import com.synelio.yysmy.entity.ECashRechargeRecord;
import com.synelio.yysmy.entity.NFCCardInfo;
import com.synelio.yysmy.utils.BaseUtil;
import com.synelio.yysmy.utils.CommonMethods;

public class NFCRechargeResultActivity extends NFCBaseActivity {

    @Bind(R.id.iv_back)
    TextView ivBack;
    @Bind(R.id.tv_title_text)
    TextView tvTitleText;
    @Bind(R.id.tv_right_title_text)
    TextView tvRightTitleText;
    @Bind(R.id.iv_failed)
    ImageView ivFailed;

    @Bind(R.id.al_recharge_failed)
    LinearLayout alRechargeFailed;
    @Bind(R.id.iv_success)
    ImageView ivSuccess;
    @Bind(R.id.tv_tradeNum)
    TextView tvTradeNum;
    @Bind(R.id.tv_cardType)
    TextView tvCardType;
    @Bind(R.id.tv_cardNum)
    TextView tvCardNum;
    @Bind(R.id.tv_recharge_amt)
    TextView tvRechargeAmt;
    @Bind(R.id.tv_balance)
    TextView tvBalance;
    @Bind(R.id.tv_pay_time)
    TextView tvPayTime;

    @Bind(R.id.al_recharge_success)
    LinearLayout alRechargeSuccess;

    /**
     * Set from the "result" extra; when false, the other fields stay null and only the failure
     * panel is shown.
     */
    private boolean rechargeResult;
    /**
     * Strings from the extras. cardType picks which info object holds the card, and latestBalance
     * and rechargeMoney must parse as numbers when cardType is "01".
     */
    private String rechargeRecordId,cardType,cardNum,latestBalance,rechargeMoney,payDate,payTime;
    /**
     * Only one of info_cash and info_wallet is set, chosen by cardType.
     */
    private ECashCardInfo info_cash;
    private CardBasicInfo info_wallet;
    @Override
    public int layoutId() {
        return R.layout.activity_nfc_recharge_result;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {
        tvTitleText.setText("充值结果");
        tvRightTitleText.setText("完成");
        if(rechargeResult){
            alRechargeSuccess.setVisibility(View.VISIBLE);
            alRechargeFailed.setVisibility(View.GONE);
            // Shows the last 8 characters of the record id, so the id needs at least 8; for
            // example "ABCDEFGH1234" shows "EFGH1234".
            tvTradeNum.setText(rechargeRecordId.substring(rechargeRecordId.length()-8));
            // "01" takes the card type from the cash card info and "02" from the wallet info,
            // matching which object onCreate filled.
            if(cardType.equals("01")){
                tvCardType.setText(CommonMethods.getCardTypeText(info_cash.getMainCardType(),info_cash.getChildCardType()));
            }else if(cardType.equals("02")){
                tvCardType.setText(CommonMethods.getCardTypeText_wallet(info_wallet.getMainCardType(),info_wallet.getChildCardType()));
            }
            tvCardNum.setText(BaseUtil.getRecordCardNum(cardNum));
            tvRechargeAmt.setText("¥"+rechargeMoney);
            tvBalance.setText("¥"+latestBalance);
            // Date and time are formatted separately and joined with three spaces.
            tvPayTime.setText(BaseUtil.formatRecordDate_y(payDate)+"   "+BaseUtil.formatRecordTime_s(payTime));
        }else{
            alRechargeFailed.setVisibility(View.VISIBLE);
            alRechargeSuccess.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The extras are read before super.onCreate and ButterKnife.bind, so the fields initView
        // reads are already set.
        Intent intent = getIntent();
        Bundle bundle = intent.getExtras();
        rechargeResult = bundle.getBoolean("result");
        if(rechargeResult){
            rechargeRecordId = bundle.getString("rechargeRecordId");
            cardType = bundle.getString("cardType");
            cardNum = bundle.getString("cardNum");
            rechargeMoney = bundle.getString("rechargeMoney");
            latestBalance = bundle.getString("latestBalance");
            payDate = bundle.getString("payDate");
            payTime = bundle.getString("payTime");
            if(cardType.equals("01")){
                info_cash = bundle.getParcelable("cardInfo");
                // The first argument is latestBalance minus rechargeMoney as text; for example
                // "50.00" and "20.00" give "30.0".
                ECashRechargeRecord record = new ECashRechargeRecord((Double.parseDouble(latestBalance)-Double.parseDouble(rechargeMoney))+"",latestBalance,payDate,payTime);
                // Adding only when savedInstanceState is null keeps a recreated activity from
                // inserting the same record again; index 0 puts it ahead of older records.
                if(savedInstanceState==null && NFCCardInfo.rechargeRecords_cash!=null){
                    NFCCardInfo.rechargeRecords_cash.add(0 ,record);
                }
            }else {
                info_wallet = bundle.getParcelable("cardInfo");
                CardTradeRecord record = new CardTradeRecord(rechargeMoney,payDate,payTime);
                if(savedInstanceState==null && NFCCardInfo.rechargeRecords_wallet!=null){
                    NFCCardInfo.rechargeRecords_wallet.add(0 ,record);
                }
            }

        }
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    /**
     * Both views lead to the history screen, whose onResume reloads from page 1.
     */
    @OnClick({R.id.iv_back, R.id.tv_right_title_text})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:{
                Intent intent = new Intent(this, NFCHistoryRecordActivity.class);
                startActivity(intent);
                finish();
                break;
            }
            case R.id.tv_right_title_text:{
                Intent intent = new Intent(this, NFCHistoryRecordActivity.class);
                startActivity(intent);
                finish();
                break;
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back opens the history screen instead of returning to the previous one; other keys fall
        // through to super.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Intent intent = new Intent(this, NFCHistoryRecordActivity.class);
            startActivity(intent);
            finish();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }
}
