/*
 * Shows the recharge amount and per-channel fees for three payment options (the unionpay, cbc and
 * alipay boxes), keeps at most one box checked, and submits a recharge order for the checked one.
 * The unionpay fee list comes from the launching intent. The cbc and alipay lists arrive one after
 * the other as message 63 on mHandler, after UserHttpManager requests them. Each getPayFeeInfo*
 * picks the entry whose amount matches amt, and the matching initPayMoney* fills the fee labels,
 * the pay button text and the string total that onClick later sends. Server replies, errors and
 * the Alipay result all come back through mHandler, which routes them by msg.what.
 */
package com.synelio.yysmy.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alipay.sdk.app.PayTask;
import com.synelio.yysmy.R;
import com.synelio.yysmy.entity.GaPayBean;
import com.synelio.yysmy.entity.PayFeeInfo;
import com.synelio.yysmy.rpc.UserHttpManager;
import com.synelio.yysmy.ui.base.BaseNBPIActivity;
import com.synelio.yysmy.ui.listener.DioLogListener;
import com.synelio.yysmy.core.businessmodules.basebusiness.entity.PayResult;
import com.synelio.yysmy.utils.UserSp;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Map;

/**
 * 订单支付界面和手续费
 *
 */

public class OrderPayActivity extends BaseNBPIActivity {
    
    @Bind(R.id.app_left_textview)
    ImageView app_left_textview;
    
    @Bind(R.id.app_title_textview)
    TextView tvTitleText;

    @Bind(R.id.tv_recharge_amt)
    TextView tvRechargeAmt;
    @Bind(R.id.ar_unionpay)
    LinearLayout arUnionpay;
    @Bind(R.id.ar_alipay)
    LinearLayout arAlipay;
    
    @Bind(R.id.bt_pay)
    Button btPay;
    
    @Bind(R.id.cb_unionpay)
    CheckBox cbUnionpay;
    
    @Bind(R.id.cb_cbc)
    CheckBox cbCbc;

    @Bind(R.id.alipay_box)
    CheckBox cbAlipay;
    
    @Bind(R.id.tv_unionFee)
    TextView tvUnionFee;
    @Bind(R.id.tv_feeCut)
    TextView tvFeeCut;
    @Bind(R.id.tv_cbcFee)
    TextView tvCbcFee;
    @Bind(R.id.tv_feeCut_cbc)
    TextView tvFeeCutCbc;
    @Bind(R.id.tv_alipay)
    TextView tvAlipayFee;
    @Bind(R.id.tv_feeCut_alipay)
    TextView tvFeeCutAlipay;
    @Bind(R.id.al_fee_cut)
    LinearLayout al_fee_cut;
    @Bind(R.id.al_fee_cut_cbc)
    LinearLayout al_fee_cut_cbc;
    @Bind(R.id.al_fee_cut_alipay)
    LinearLayout al_fee_cut_alipay;
    
	private UserSp sp;
    private DecimalFormat df;

    /**
     * Fee lists per channel, one PayFeeInfo per recharge amount; unionpay_infos comes from the
     * intent, while the other two stay null until message 63 delivers them.
     */
    private ArrayList<PayFeeInfo> unionpay_infos;
    private ArrayList<PayFeeInfo> cbc_infos;
    private ArrayList<PayFeeInfo> alipay_infos;

    /**
     * The entry from each list whose getAmt() equals amt, or null when none matches; onClick reads
     * the selected one, and the fallback dialogs check the others.
     */
    private PayFeeInfo payFeeInfo;
    private PayFeeInfo payFeeInfo_cbc;
    private PayFeeInfo payFeeInfo_alipay;

    /**
     * amt is the chosen amount from the intent, in fen as the /100 conversions show; btn_String*
     * keep each channel's button label so the box listeners can switch back to it; payAmt* hold
     * amount plus fee minus any cut, in fen, as decimal strings.
     */
    private String amt;
    private String btn_String;
    private String btn_String_cbc;
    private String btn_String_alipay;
    private String payAmt;
    private String payAmt_cbc;
    private String payAmt_alipay;

    /**
     * False until the first message 63 is handled; it tells that handler whether the reply holds
     * the cbc list or the alipay list.
     */
    private boolean alipayRechargeFeeFlag;

    /**
     * Built in onCreate with mHandler, so its replies are delivered as messages to this activity's
     * handler.
     */
    private UserHttpManager manager;

    /**
     * Created with the looper of the thread that builds the activity, so the pay thread's result
     * is handled where views may be updated. Every message first dismisses the loading dialog,
     * whatever its code.
     */
    private Handler mHandler = new Handler() {
        @SuppressWarnings("unused")
		public void handleMessage(Message msg) {
            super.handleMessage(msg);
            cancelLoadingDialog();
            switch (msg.what) {
                case 80: {
                    cancelLoadingDialog();
                    // Message 80 comes from aliPay's thread, carrying the map returned by payV2;
                    // only status "9000" shows the success dialog and closes the page, while any
                    // other status shows the result memo.
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    String resultInfo = payResult.getResult();
                    String resultStatus = payResult.getResultStatus();
                    if (TextUtils.equals(resultStatus, "9000")) {
                        showEnsureDialog("支付成功");
                        finish();
                    } else {
                        showEnsureDialog(payResult.getMemo());
                    }
                    break;
                }
                case 52: {
                    cancelLoadingDialog();
                    // Message 52 carries the created order. With a null url, the checked box
                    // decides the next step: polling by payId for the unionpay box, or passing the
                    // alipay data to aliPay. A url opens CCBWebViewActivity on it and closes this
                    // page.
                    GaPayBean bean = (GaPayBean) msg.obj;
                    String payId = bean.getPayId();
                    String url = bean.getUrl(); // 建行跳转页
                    String alipayInfo = bean.getAlipayData();
                    if (url == null) { // 银联卡快捷支付或支付宝支付
                        if (cbUnionpay.isChecked()) {
                            manager.queryPay(payId, OrderPayActivity.this); // 轮询支付结果
                        } else if (cbAlipay.isChecked()) { // 支付宝支付
                            aliPay(bean.getAlipayData());
                        }
                    } else { // 建行支付
                        Intent intent = new Intent(OrderPayActivity.this,CCBWebViewActivity.class);
                        intent.putExtra("url", url);
                        startActivity(intent);
                        finish(); // 结束本页
                    }
                    break;
                }

                case 63: {
                    cancelLoadingDialog();
                    // The first message 63 is taken as the cbc list and the second as the alipay
                    // list; this holds because "05" is requested only here, after the first reply.
                    // The first reply hides the unionpay row, shows the cbc fee and asks for the
                    // alipay list. The second shows the alipay row and checks its box, which runs
                    // that box's listener and selects alipay.
                    if (!alipayRechargeFeeFlag) {
                        cbc_infos = (ArrayList<PayFeeInfo>)msg.obj;
                        arUnionpay.setVisibility(View.GONE);
                        getPayFeeInfo_cbc(cbc_infos, amt);
                        initPayMoney_cbc();

                        manager.getRechargeFeeList("05");
                        alipayRechargeFeeFlag = true;

                    } else {
                        alipay_infos = (ArrayList<PayFeeInfo>) msg.obj;
                        arAlipay.setVisibility(View.VISIBLE);
                        getPayFeeInfo_alipay(alipay_infos, amt);
                        initPayMoney_alipay();
                        cbAlipay.setChecked(true);
                    }
                    break;
                }
                case 0: {
                    cancelLoadingDialog();
                    // Message 0 carries an error text, which is shown as it is.
                    String errMsg = (String) msg.obj;
                    showEnsureDialog(errMsg);
                    break;
                }
                default:
                    break;
            }
        }
    };

    /**
     * PayTask.payV2 runs on a new thread, and its result map is posted back as message 80 so that
     * PayResult is read and dialogs are shown on the handler's thread.
     */
    private void aliPay(final String orderInfo) {
        Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
                PayTask alipay = new PayTask(OrderPayActivity.this);
                Map<String, String> result = alipay.payV2(orderInfo, true);
                Message msg = new Message();
                msg.what = 80;
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        };

        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_orderpay);
        ButterKnife.bind(this);
        sp = new UserSp(this);
        // Formats yuan with exactly two decimals, e.g. 0.6 becomes "0.60".
        df = new DecimalFormat("0.00");

        alipayRechargeFeeFlag = false;

        manager = new UserHttpManager(this, mHandler);
        // Requests the "02" list, whose reply is the first message 63; that reply cannot be
        // handled before onCreate returns, so initData and initView show the unionpay figures
        // first.
        manager.getRechargeFeeList("02");

        initData();
        initView();
    }

    // 取银联手续费列表
    private void initData() {
		// The launching intent supplies, under "payfee", a bundle with the unionpay fee list and
		// the amount string.
		Bundle bundle = getIntent().getBundleExtra("payfee");
		if (bundle != null) {
			unionpay_infos = (ArrayList<PayFeeInfo>) bundle.get("payfeeinfolist");
			amt = bundle.getString("amt");
		}
        getPayFeeInfo(unionpay_infos, amt);
	}

    // 根据选择的充值金额在费用列表中确定手续费信息
    private void getPayFeeInfo(ArrayList<PayFeeInfo> infos, String amt) {
        // A linear scan using String.equals, so amounts must match exactly as text ("10000" does
        // not match "10000.0"). The first match wins if the list holds duplicates, and no match
        // leaves the field null, which the initPayMoney methods report. The _cbc and _alipay
        // versions search the same way.
        for (PayFeeInfo info : infos) {
            if (info.getAmt().equals(amt)) {
                payFeeInfo = info;
                return;
            }
        }
        payFeeInfo = null;
    }

    private void getPayFeeInfo_cbc(ArrayList<PayFeeInfo> infos, String amt) {
        for (PayFeeInfo info : infos) {
            if (info.getAmt().equals(amt)) {
                payFeeInfo_cbc = info;
                return;
            }
        }
        payFeeInfo_cbc = null;
    }

    private void getPayFeeInfo_alipay(ArrayList<PayFeeInfo> infos, String amt) {
        for (PayFeeInfo info : infos) {
            if (info.getAmt().equals(amt)) {
                payFeeInfo_alipay = info;
                return;
            }
        }
        payFeeInfo_alipay = null;
    }

    private void initView() {
        tvTitleText.setText("支付");
        // The pay button starts disabled; only initPayMoney_alipay enables it, once it has found
        // an alipay fee entry.
        btPay.setEnabled(false);
        btPay.setClickable(false);
        btPay.setBackgroundResource(R.mipmap.btn_nocheck);


        initPayMoney();
        // Checking one box unchecks the other two, which fires their listeners, and each of them
        // sets the button text; the text set last here is what stays. Unchecking a box makes it
        // fall back to another channel's label.
        cbUnionpay.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    cbCbc.setChecked(false);
                    cbAlipay.setChecked(false);
                }
                // Recomputes the unionpay entry and figures on every change, checked or not, so
                // initPayMoney overwrites the button text before the lines below choose the final
                // label.
                getPayFeeInfo(unionpay_infos, amt);
                initPayMoney();
                if(isChecked){
                    btPay.setText(btn_String);
                }else{
                    btPay.setText(btn_String_cbc);
                }
            }
        });
        cbCbc.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    cbUnionpay.setChecked(false);
                    cbAlipay.setChecked(false);
                }
                // cbc_infos is null until the first message 63, so before then the previous
                // payFeeInfo_cbc, which starts null, is used, and initPayMoney_cbc reports the
                // missing fee.
                if (cbc_infos != null) {
                    getPayFeeInfo_cbc(cbc_infos, amt);
                }
                initPayMoney_cbc();
                if(isChecked){
                    btPay.setText(btn_String_cbc);
                }else{
                    btPay.setText(btn_String);
                }
            }
        });

        cbAlipay.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    cbUnionpay.setChecked(false);
                    cbCbc.setChecked(false);
                    // A checked alipay box cannot be unchecked by tapping it; it is cleared only
                    // when the unionpay or cbc box gets checked.
                    cbAlipay.setClickable(false);
                } else {
                    cbAlipay.setClickable(true);
                }
                getPayFeeInfo_alipay(alipay_infos, amt);
                initPayMoney_alipay();
                if(isChecked){
                    btPay.setText(btn_String_alipay);
                }else{
                    btPay.setText(btn_String);
                }
            }
        });

        app_left_textview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * Amounts and fees are integer strings in fen. Example: amt "10000", payFee "60", payFeeCut
     * "20" give the label ￥100, fee "0.60元", cut "0.20元", button "确认支付￥100.40元" and payAmt
     * "10040".
     */
    private void initPayMoney(){
        if (payFeeInfo == null) {
            // When no entry exists, the dialog's callback closes the page if there is no cbc entry
            // either, and otherwise checks the cbc box to switch channel; the return skips all
            // figures.
            showResultAndDosomething(OrderPayActivity.this, "手续费处理异常", new DioLogListener() {
                @Override
                public void doSomething() {
                    if(payFeeInfo_cbc == null){
                        finish();
                    }else{
                        cbCbc.setChecked(true);
                    }
                }
            });
            return;
        }
        // Integer division, so the label shows whole yuan: "10000" becomes ￥100.
        tvRechargeAmt.setText("￥" + Integer.parseInt(payFeeInfo.getAmt()) / 100);//单位：分变（元）

		double payFeeD = Double.parseDouble(payFeeInfo.getPayFee()) / 100;
		tvUnionFee.setText(df.format(payFeeD) + "元");

        // A null or "0" cut hides the cut row and charges amount plus fee; any other value shows
        // the cut and subtracts it. The displayed total is computed in doubles, while payAmt is
        // summed in integer fen.
        if (payFeeInfo.getPayFeeCut() == null || payFeeInfo.getPayFeeCut().equals("0")) {
        	al_fee_cut.setVisibility(View.GONE);
            double pay = (Integer.parseInt(payFeeInfo.getAmt()) / 100.0 + payFeeD);
            btn_String = "确认支付￥" + df.format(pay) + "元";
            btPay.setText(btn_String);
            payAmt = "" + (Integer.parseInt(payFeeInfo.getAmt()) + Integer.parseInt(payFeeInfo.getPayFee()));
        } else {
        	al_fee_cut.setVisibility(View.VISIBLE);
        	double payFeeCutD = Double.parseDouble(payFeeInfo.getPayFeeCut()) / 100;
        	tvFeeCut.setText(df.format(payFeeCutD) + "元");

            double pay = (Integer.parseInt(payFeeInfo.getAmt()) / 100.0 + payFeeD - payFeeCutD);
            btn_String = "确认支付￥" + df.format(pay) + "元";
            btPay.setText(btn_String);
            payAmt = "" + (Integer.parseInt(payFeeInfo.getAmt()) + Integer.parseInt(payFeeInfo.getPayFee()) - Integer.parseInt(payFeeInfo.getPayFeeCut()));
        }
    }

    /**
     * Same calculation as initPayMoney for the cbc entry, writing tvCbcFee, tvFeeCutCbc,
     * btn_String_cbc and payAmt_cbc; a missing entry falls back to the unionpay box, or closes the
     * page if that entry is missing too.
     */
    private void initPayMoney_cbc() {
        if (payFeeInfo_cbc == null) {
            showResultAndDosomething(OrderPayActivity.this, "手续费处理异常", new DioLogListener() {
                @Override
                public void doSomething() {
                    if(payFeeInfo == null){
                        finish();
                    }else{
                        cbUnionpay.setChecked(true);
                    }
                }
            });
            return;
        }
        tvRechargeAmt.setText("￥" + Integer.parseInt(payFeeInfo_cbc.getAmt()) / 100);//单位：分变（元）

		double payFeeD = Double.parseDouble(payFeeInfo_cbc.getPayFee()) / 100;
		tvCbcFee.setText(df.format(payFeeD) + "元");

        if (payFeeInfo_cbc.getPayFeeCut() == null || payFeeInfo_cbc.getPayFeeCut().equals("0")) {
            al_fee_cut_cbc.setVisibility(View.GONE);
            double pay = (Integer.parseInt(payFeeInfo_cbc.getAmt()) / 100.0 + payFeeD);
            btn_String_cbc = "确认支付￥" + df.format(pay) + "元";
            btPay.setText(btn_String_cbc);
            payAmt_cbc= "" + (Integer.parseInt(payFeeInfo_cbc.getAmt()) + Integer.parseInt(payFeeInfo_cbc.getPayFee()));
        } else {
            al_fee_cut_cbc.setVisibility(View.VISIBLE);

        	double payFeeCutD = Double.parseDouble(payFeeInfo_cbc.getPayFeeCut()) / 100;
        	tvFeeCutCbc.setText(df.format(payFeeCutD) + "元");

            double pay = (Integer.parseInt(payFeeInfo_cbc.getAmt()) / 100.0 + payFeeD - payFeeCutD);
            btn_String_cbc = "确认支付￥" + df.format(pay) + "元";
            btPay.setText(btn_String_cbc);
            payAmt_cbc= "" + (Integer.parseInt(payFeeInfo_cbc.getAmt()) + Integer.parseInt(payFeeInfo_cbc.getPayFee()) - Integer.parseInt(payFeeInfo_cbc.getPayFeeCut()));

        }
    }

    private void initPayMoney_alipay() {
        // This method does not return after the dialog; the figures below are guarded by a
        // separate null check.
        if (payFeeInfo_alipay == null) {
            showResultAndDosomething(OrderPayActivity.this, "手续费处理异常", new DioLogListener() {
                @Override
                public void doSomething() {
                    if(payFeeInfo == null){
                        finish();
                    }else{
                        cbUnionpay.setChecked(true);
                    }
                }
            });
        }
        if (payFeeInfo_alipay != null) {
			tvRechargeAmt.setText("￥" + Integer.parseInt(payFeeInfo_alipay.getAmt()) / 100);//单位：分变（元）
			double payFeeD = Double.parseDouble(payFeeInfo_alipay.getPayFee()) / 100;
			tvAlipayFee.setText(df.format(payFeeD) + "元");

            if (payFeeInfo_alipay.getPayFeeCut() == null || payFeeInfo_alipay.getPayFeeCut().equals("0")) {
                al_fee_cut_alipay.setVisibility(View.GONE);

                double pay = (Integer.parseInt(payFeeInfo_alipay.getAmt()) / 100.0 + payFeeD);
                btn_String_alipay = "确认支付￥" + df.format(pay) + "元";
                btPay.setText(btn_String_alipay);
                payAmt_alipay = "" + (Integer.parseInt(payFeeInfo_alipay.getAmt()) + Integer.parseInt(payFeeInfo_alipay.getPayFee()));
            } else {
                al_fee_cut_alipay.setVisibility(View.VISIBLE);

            	double payFeeCutD = Double.parseDouble(payFeeInfo_alipay.getPayFeeCut()) / 100;
            	tvFeeCutAlipay.setText(df.format(payFeeCutD) + "元");

                double pay = (Integer.parseInt(payFeeInfo_alipay.getAmt()) / 100.0 + payFeeD - payFeeCutD);
                btn_String_alipay = "确认支付￥" + df.format(pay) + "元";
                btPay.setText(btn_String_alipay);
                payAmt_alipay = "" + (Integer.parseInt(payFeeInfo_alipay.getAmt()) + Integer.parseInt(payFeeInfo_alipay.getPayFee()) - Integer.parseInt(payFeeInfo_alipay.getPayFeeCut()));

            }
            // The only place the button is enabled, and nothing in this class disables it again
            // afterwards.
            btPay.setEnabled(true);
            btPay.setClickable(true);
            btPay.setBackgroundResource(R.mipmap.btn_cancheck);
        }
    }

    /**
     * Sends a recharge order for the checked box, passing the user name, the base amount and that
     * channel's payAmt, tagged "01", "02" or "05". With no box checked, the loading dialog is
     * dismissed at once.
     */
    @OnClick(R.id.bt_pay)
    public void onClick() {
        showLoadingDialog("请稍后...");
        if (cbUnionpay.isChecked()) { // 快捷支付充值订单
            manager.gaRechargeOrder(sp.getUsername(),payFeeInfo.getAmt(),payAmt,"01");
        } else if (cbCbc.isChecked()) { // 充值订单
            manager.gaRechargeOrder(sp.getUsername(),payFeeInfo_cbc.getAmt(),payAmt_cbc,"02");
        } else if (cbAlipay.isChecked()) { // 阿里充值订单
            manager.gaRechargeOrder(sp.getUsername(),payFeeInfo_alipay.getAmt(),payAmt_alipay,"05");
        } else {
            cancelLoadingDialog();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data == null) {
            //广澳支付空处理
            return;
        }
        // A result counts as success when its "pay_result" extra equals "success", in any letter
        // case; that sets result code 214 and closes the page, and any other value leaves the page
        // open.
        String resultStatus = data.getExtras().getString("pay_result");

        if ("success".equalsIgnoreCase(resultStatus)) {
            setResult(214);
            finish();
        }
    }
}
