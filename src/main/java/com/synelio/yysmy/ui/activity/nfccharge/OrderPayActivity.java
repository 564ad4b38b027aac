/*
 * Pays for an NFC card recharge, either straight from the green account balance or, when that
 * balance is too low, by first topping up the green account through union pay, cbc or Alipay.
 * initData reads the amount, card type and card info from the intent extras, selects the matching
 * fee entry and wires three mutually exclusive payment checkboxes. onResume then queries the green
 * balance, and its reply (message 51) decides whether a top-up is needed. The pay button asks for
 * a six-digit password, whose callback either places a top-up order (reply 52) or sends the card
 * pre-pay RPC (reply 518); on success the pre-pay opens SwipingToRechargeActivity. Network and
 * Alipay results come back as messages to mHandler, on the main thread.
 */
package com.synelio.yysmy.ui.activity.nfccharge;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alipay.mobile.common.rpc.RpcException;
import com.alipay.mobile.common.rpc.RpcInvokeContext;
import com.alipay.mobile.framework.LauncherApplicationAgent;
import com.alipay.mobile.framework.MicroApplicationContext;
import com.alipay.mobile.framework.app.ActivityApplication;
import com.alipay.mobile.framework.app.ui.ActivityHelper;
import com.alipay.mobile.framework.service.common.RpcService;
import com.alipay.mobile.framework.service.common.TaskScheduleService;
import com.alipay.sdk.app.PayTask;
import com.synelio.yysmy.R;
import com.synelio.yysmy.entity.CardBasicInfo;
import com.synelio.yysmy.entity.ECashCardInfo;
import com.synelio.yysmy.entity.GaInfoBean;
import com.synelio.yysmy.entity.GaPayBean;
import com.synelio.yysmy.entity.NFCCardInfo;
import com.synelio.yysmy.entity.NFCUserInfo;
import com.synelio.yysmy.entity.PayFeeInfo;
import com.synelio.yysmy.rpc.UserHttpManager;
import com.synelio.yysmy.rpc.model.NbcardPlatfrom;
import com.synelio.yysmy.rpc.request.NbcardPostReq;
import com.synelio.yysmy.ui.activity.CCBWebViewActivity;
import com.synelio.yysmy.ui.activity.MyAccountActivity;
import com.synelio.yysmy.ui.activity.listener.PayPwdInputCallBack;
import com.synelio.yysmy.ui.listener.DioLogListener;
import com.synelio.yysmy.ui.widget.PayPwdFragment;
import com.synelio.yysmy.unionrpc.rpcinterface.NbsmtClient;
import com.synelio.yysmy.utils.ApplicationUtil;
import com.synelio.yysmy.utils.BaseUtil;
import com.synelio.yysmy.utils.CommonMethods;
import com.synelio.yysmy.utils.LogUtils;
import com.synelio.yysmy.core.businessmodules.basebusiness.entity.PayResult;
import com.synelio.yysmy.utils.UserSp;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * Implements PayPwdInputCallBack so that the password fragment can hand the typed password back
 * through onInputFinishDoSomething.
 */
public class OrderPayActivity extends NFCBaseActivity implements PayPwdInputCallBack {
    /**
     * Static, so it holds the order id of the latest top-up order across instances and is readable
     * from other classes. It is set from the message 52 reply.
     */
    public static String orderId;
    @Bind(R.id.app_left_textview)
    ImageView app_left_textview;
    @Bind(R.id.app_title_textview)
    TextView tvTitleText;
    @Bind(R.id.app_right_textview)
    TextView app_right_textview;
    @Bind(R.id.tv_recharge_amt)//充值金额
            TextView tvRechargeAmt;
    @Bind(R.id.iv_green_account)
    ImageView ivGreenAccount;//选择绿色账户支付
    @Bind(R.id.ar_green_account_pay)
    RelativeLayout arGreenAccountPay;//绿色账户支付
    @Bind(R.id.ar_unionpay)
    LinearLayout arUnionpay;//银联支付
    @Bind(R.id.ar_alipay)
    LinearLayout arAlipay;//支付宝支付
    @Bind(R.id.bt_pay)
    Button btPay;//确认支付
    public String cardType;//卡类型：01：市民卡；02：甬城通卡
    /**
     * Both start as empty objects. initData replaces only the one that matches cardType, so the
     * other stays empty.
     */
    public ECashCardInfo info_cash = new ECashCardInfo();
    public CardBasicInfo info_wallet = new CardBasicInfo();
    public String cardNum;//卡号
    public String rechargeMoney;//充值金额
    public String balance;//余额
    private boolean eWlletIsAllEnable;//是否将账户里的的余额全部读取到钱包里（false:否  true:是）

    @Bind(R.id.iv_green_account_checked)
    ImageView ivGreenAccountChecked;
    @Bind(R.id.account_balance)
    TextView accountBalance;//账户余额
    @Bind(R.id.tv_cardType)
    TextView tvCardType;//充值方式
    @Bind(R.id.tv_gapay)
    TextView tvGapay;//绿色账户余额不足即充值
    @Bind(R.id.cb_unionpay)
    CheckBox cbUnionpay;
    @Bind(R.id.cb_cbc)
    CheckBox cbCbc;
    @Bind(R.id.alipay_box)
    CheckBox cbAlipay;
    /**
     * These are the fee entries picked from the three fee tables for the current amount. A null
     * entry means no row matched, and the initPayMoney methods report that as an error.
     */
    private PayFeeInfo payFeeInfo, payFeeInfo_cbc, payFeeInfo_alipay;
    private String payPwd;
    /**
     * Green account balance in yuan, taken from message 51. It stays 0 until that reply arrives,
     * so a password entered before then takes the top-up path.
     */
    private float account_balance;
    /**
     * Amounts in cents as decimal strings, for example "10100" for 101.00 yuan. They are sent as
     * the paid amount of a top-up order.
     */
    private String payAmt, payAmt_cbc, payAmt_alipay;//实付金额（含手续费）
    /**
     * Pay button labels for each method. They include fees only when hasPayFee is true; otherwise
     * they show the plain recharge amount.
     */
    private String btn_String, btn_String_cbc, btn_String_alipay;
    /**
     * Always two decimals, so 1.5 is shown as "1.50".
     */
    private DecimalFormat df;
    @Bind(R.id.al_ga_recharge)
    LinearLayout alGaRecharge;
    @Bind(R.id.al_fee_cut)
    LinearLayout al_fee_cut;
    @Bind(R.id.al_fee_cut_cbc)
    LinearLayout al_fee_cut_cbc;
    @Bind(R.id.al_fee_cut_alipay)
    LinearLayout al_fee_cut_alipay;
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


    /**
     * The union pay table comes from the intent extras and the Alipay table from message 63.
     */
    private ArrayList<PayFeeInfo> unionpay_infos, cbc_infos, alipay_infos;
    private static final String TAG = "OrderPayActivity";
    private boolean alipayRechargeFeeFlag;

    /**
     * The Handler is created with the activity on the main thread, so handleMessage runs there.
     * This lets the RPC, manager and Alipay worker threads update views through it.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 51:
                    cancelLoadingDialog();
                    GaInfoBean bean = (GaInfoBean) msg.obj;
                    // The balance arrives in cents as text. For example, "5000" becomes 50.0 yuan;
                    // compared with a rechargeMoney of "100", it is insufficient, so the top-up
                    // section is shown.
                    Float balance = Float.parseFloat(bean.getAmt());
                    account_balance = balance / 100;
                    accountBalance.setText("账户余额：￥ " + account_balance);
                    ivGreenAccountChecked.setVisibility(View.VISIBLE);
                    if (account_balance < Float.parseFloat(rechargeMoney)) {//余额不足
                        hasPayFee = true;
                        alGaRecharge.setVisibility(View.VISIBLE);
                        ivGreenAccountChecked.setVisibility(View.GONE);
                        tvGapay.setText("余额不足，绿色账户充值" + rechargeMoney + "元");
                        // Alipay is checked by default, but only if its fee entry has already been
                        // found, which needs the message 63 table.
                        if (payFeeInfo_alipay != null) {//默认选择支付宝
                            initPayMoney_alipay();
                            cbAlipay.setChecked(true);
                        }
                    } else {
                        hasPayFee = false;
                        alGaRecharge.setVisibility(View.GONE);
                        tvGapay.setText("绿色账户支付");
                    }
                    // isPayResult is set after an external payment succeeds. This balance refresh
                    // then retries the card pre-pay automatically, reusing the password kept in
                    // payPwd. If the balance is still short, the top-up has not arrived yet, so
                    // the flag is cleared and no pre-pay is sent.
                    if (isPayResult) {
                        if (account_balance < Float.parseFloat(rechargeMoney)) {
                            showEnsureDialog("支付宝处理中，请稍后再试");
                            isPayResult = false;
                            return;
                        }
                        showLoadingDialog("正在处理...");
                        if (cardType.equals("01")) {
                            // For card type 01, the area code sent is the first four characters of
                            // the regional code.
                            nfcPrePayRequest(cardType, payPwd, NFCUserInfo.phoneNum, info_cash.getCardNum(),
                                    CommonMethods.moneyTo12String(Double.parseDouble(rechargeMoney), 12), info_cash.getRegionalCode().substring(0, 4),
                                    info_cash.getMainCardType(), info_cash.getChildCardType(), CommonMethods.moneyTo12String(NFCCardInfo.cardBalance_cash, 12), OrderPayActivity.this);
                        } else if (cardType.equals("02")) {
                            nfcPrePayRequest(cardType, payPwd, NFCUserInfo.phoneNum, info_wallet.getCardNum(),
                                    CommonMethods.moneyTo12String(Double.parseDouble(rechargeMoney), 12), info_wallet.getAreaNum(),
                                    info_wallet.getMainCardType(), info_wallet.getChildCardType(), CommonMethods.moneyTo12String(NFCCardInfo.cardBalance_wallet, 12), OrderPayActivity.this);
                        }
                    }
                    // Cleared on both paths, so one successful payment triggers at most one
                    // automatic pre-pay.
                    isPayResult = false;
                    break;
                case 518:
                    cancelLoadingDialog();
                    // object was filled by nfcPrePayRequest's worker thread just before 518 was
                    // sent. rspnMsg is turned into text and parsed again, which works whether it
                    // arrives as a nested object or as a JSON string.
                    JSONObject msgBody = object.getJSONObject("msgBody");
                    JSONObject rspnMsgObj = JSON.parseObject("" + msgBody.get("rspnMsg"));
                    // A status of "000000" with reject code "100012" is treated as still
                    // processing. Any other "000000" reply carries rechargeRecordId; the screen
                    // then moves to SwipingToRechargeActivity and finishes. Any other status shows
                    // rjctInfo.
                    if ("000000".equals(rspnMsgObj.getString("sts"))) {
                        if ("100012".equals(rspnMsgObj.getString("rjctCd"))) {
                            showEnsureDialog("支付宝处理中，请稍后再试");
                            return;
                        }
                        String rechargeRecordId = msgBody.getString("rechargeRecordId");
                        Intent intent = new Intent(OrderPayActivity.this, SwipingToRechargeActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putString("cardNum", cardNum);
                        bundle.putString("amt", rechargeMoney);
                        bundle.putString("cardType", cardType);
                        bundle.putString("rechargeRecordId", rechargeRecordId);
                        if (cardType.equals("02")) {
                            // Passed on only for card type 02, the only type for which initData
                            // reads this flag.
                            bundle.putBoolean("eWalletIsAllEnable", eWlletIsAllEnable);
                        }
                        intent.putExtras(bundle);
                        OrderPayActivity.this.startActivity(intent);
                        OrderPayActivity.this.finish();
                    } else {
                        showEnsureDialog(rspnMsgObj.getString("rjctInfo"));
                    }
                    break;
                // Reply to a top-up order. With no url, the checked box picks the next step: union
                // pay queries the pay id, and Alipay starts the SDK with the alipayData string.
                // With a url, the page is opened in CCBWebViewActivity.
                case 52:
                    cancelLoadingDialog();
                    GaPayBean gaPayBean = (GaPayBean) msg.obj;
                    orderId = gaPayBean.getOrderId();
                    String payId = gaPayBean.getPayId();
                    String url = gaPayBean.getUrl();
                    String data = gaPayBean.getAlipayData();
                    if (url == null) {
                        if (cbUnionpay.isChecked()) {
                            httpManager.queryPay(payId, OrderPayActivity.this);
                        } else if (cbAlipay.isChecked()) {
                            aliPay(data);
                        }
                    } else {
                        Intent intent = new Intent(OrderPayActivity.this, CCBWebViewActivity.class);
                        intent.putExtra("url", url);
                        startActivity(intent);
                    }
                    break;
                // The Alipay fee table has arrived. This re-enables the pay button, shows the
                // Alipay row, selects the entry for the amount and refreshes the Alipay labels.
                case 63:
                    cancelLoadingDialog();
                    btPay.setEnabled(true);
                    btPay.setClickable(true);
                    btPay.setBackgroundResource(R.drawable.new_btn_checked);
                    alipay_infos = (ArrayList<PayFeeInfo>) msg.obj;
                    arAlipay.setVisibility(View.VISIBLE);
                    // The lookup key is yuan × 100 as text, so "100" becomes "10000".
                    // rechargeMoney must be a whole number, otherwise parseInt throws.
                    getPayFeeInfo_alipay(alipay_infos, "" + Integer.parseInt(rechargeMoney) * 100);
                    initPayMoney_alipay();
                    break;
                // Error reply, with the message text in obj. It always shows a dialog; the label
                // checks below decide whether the pay button is also disabled.
                case 0:
                    cancelLoadingDialog();
                    String errMsg = (String) msg.obj;
                    showEnsureDialog(errMsg);
                    // Only when the balance label still ends with "00" is the balance marked as
                    // unknown and the pay button disabled and emptied.
                    if (accountBalance.getText().toString().endsWith("00")) {
                        tvGapay.setText("绿色账户余额获取失败");
                        accountBalance.setText("账户余额：未知 ");
                        btPay.setEnabled(false);
                        btPay.setClickable(false);
                        btPay.setBackgroundResource(R.drawable.new_btn_unchecked);
                        btPay.setText("");
                    }
                    break;
                // obj is the map returned by PayTask.payV2. Status "9000" sets isPayResult, so the
                // next balance reply (message 51) runs the pre-pay. Any other status shows the
                // memo.
                case 80:
                    /**
                     * 对于支付结果，请商户依赖服务端的异步通知结果。同步通知结果，仅作为支付结束的通知。
                     */
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    payResult.getResult();
                    String resultStatus = payResult.getResultStatus();
                    if (TextUtils.equals(resultStatus, "9000")) {
                        isPayResult = true;
                        Toast.makeText(OrderPayActivity.this, "支付成功", Toast.LENGTH_LONG).show();
                    } else {
                        showEnsureDialog(payResult.getMemo());
                    }
                    break;
            }
        }
    };

    /**
     * Runs PayTask.payV2 on a new thread because the call blocks until Alipay finishes. The result
     * goes back to the main thread as message 80.
     */
    private void aliPay(final String orderInfo) {
        Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
                // 构造PayTask 对象
                PayTask alipay = new PayTask(OrderPayActivity.this);
                // 调用支付接口，获取支付结果
                Map<String, String> result = alipay.payV2(orderInfo, true);
                Message msg = new Message();
                msg.what = 80;
                msg.obj = result;
                mHandler.sendMessage(msg);

            }
        };

        // 在子线程中调用支付
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    /**
     * True when the green balance is below the recharge amount. It is set in message 51 and
     * decides whether button labels include fees.
     */
    private boolean hasPayFee = false;

    @Override
    public int layoutId() {
        return R.layout.activity_nfc_orderpay;
    }

    /**
     * Set by an Alipay result of "9000" or by a "success" pay_result returned from a started
     * activity. The next message 51 consumes it.
     */
    private boolean isPayResult = false;

    @Override
    protected void initData() {
        // Both managers post to mHandler. manager handles the balance query in onResume;
        // httpManager handles the fee list, top-up orders and pay queries.
        manager = new UserHttpManager(this, mHandler);
        Intent intent = getIntent();
        Bundle bundle = intent.getExtras();
        // Extras must contain rechargeMoney, cardType and a fee list. A missing rechargeMoney
        // makes the parseInt below fail.
        rechargeMoney = bundle.getString("rechargeMoney");
        cardType = bundle.getString("cardType");
        if ("01".equals(cardType)) {//市民卡
            info_cash = bundle.getParcelable("info");
            cardNum = info_cash.getCardNum();
            balance = bundle.getString("balance");
            LogUtils.e("NFCCardOperationAct", "cardType:" + cardType + "===info:" + info_cash + "===money:" + balance);
        } else if ("02".equals(cardType)) {//甬城通
            info_wallet = bundle.getParcelable("info");
            cardNum = info_wallet.getCardNum();
            eWlletIsAllEnable = bundle.getBoolean("eWalletIsAllEnable");
            balance = bundle.getString("balance");
        }
        unionpay_infos = (ArrayList<PayFeeInfo>) bundle.get("payfeeinfolist");
        // The union pay entry is chosen before ButterKnife.bind. That works because the lookup
        // touches only data; views are used only after bind.
        getPayFeeInfo(unionpay_infos, "" + Integer.parseInt(rechargeMoney) * 100);
        ButterKnife.bind(this);
        ivGreenAccountChecked.setImageResource(R.mipmap.choice_on);
        httpManager = new UserHttpManager(this, mHandler);
        df = new DecimalFormat("0.00");
        // Fee list request with code "05", the same channel code that Alipay top-up orders use
        // below.
        httpManager.getRechargeFeeList("05");
        btn_String = "确认支付￥" + rechargeMoney + "元";
        btPay.setText(btn_String);
        // Each listener unchecks the other two boxes when its own box becomes checked, so at most
        // one method stays checked. Unchecking a box that was checked fires that box's listener
        // with false. That call rewrites the button label first, and the checked box's listener
        // sets the final label afterwards.
        cbUnionpay.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    cbCbc.setChecked(false);
                    cbAlipay.setChecked(false);
                }
                getPayFeeInfo(unionpay_infos, "" + Integer.parseInt(rechargeMoney) * 100);
                initPayMoney();
                if (isChecked) {
                    btPay.setText(btn_String);
                } else {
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
                getPayFeeInfo_cbc(cbc_infos, "" + Integer.parseInt(rechargeMoney) * 100);
                initPayMoney_cbc();
                if (isChecked) {
                    btPay.setText(btn_String_cbc);
                } else {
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
                    // Once checked, the Alipay box cannot be unchecked by tapping. It clears only
                    // when another box is checked, which also makes it clickable again.
                    cbAlipay.setClickable(false);
                } else {
                    cbAlipay.setClickable(true);
                }
                getPayFeeInfo_alipay(alipay_infos, "" + Integer.parseInt(rechargeMoney) * 100);
                initPayMoney_alipay();
                if (isChecked) {
                    btPay.setText(btn_String_alipay);
                } else {
                    btPay.setText(btn_String);
                }
            }
        });
    }

    @Override
    protected void initView() {
        tvTitleText.setText(R.string.order_pay);
        app_right_textview.setText("绿色账户充值");
        tvRechargeAmt.setText("￥" + rechargeMoney);
        if (cardType.equals("01")) {
            tvCardType.setText("市民卡充值");
        } else if (cardType.equals("02")) {
            tvCardType.setText("甬城通卡充值");
        }
        btn_String = "确认支付￥" + rechargeMoney + "元";
        btPay.setText(btn_String);
    }

    private void initPayMoney() {
        if (payFeeInfo == null) {
            // With no union pay entry, a dialog is shown. After the dialog, the screen switches to
            // cbc if its entry exists, otherwise it closes.
            showResultAndDosomething(OrderPayActivity.this, "手续费处理异常", new DioLogListener() {
                @Override
                public void doSomething() {
                    if (payFeeInfo_cbc == null) {
                        finish();
                    } else {
                        cbCbc.setChecked(true);
                    }
                }
            });
            return;
        }
        double payFeeD = Double.parseDouble(payFeeInfo.getPayFee()) / 100;
        tvUnionFee.setText(df.format(payFeeD) + "元");
        if (payFeeInfo.getPayFeeCut() == null || payFeeInfo.getPayFeeCut().equals("0")) {//没有手续费优惠
            al_fee_cut.setVisibility(View.GONE);
            //总计=充值金额+收费金额
            double pay = Integer.parseInt(payFeeInfo.getAmt()) / 100 + payFeeD;
            if (hasPayFee) {
                btn_String = "确认支付￥" + df.format(pay) + "元";
            }
            payAmt = "" + (Integer.parseInt(payFeeInfo.getAmt()) + Integer.parseInt(payFeeInfo.getPayFee()));
        } else {
            al_fee_cut.setVisibility(View.VISIBLE);
            double payFeeCutD = Double.parseDouble(payFeeInfo.getPayFeeCut()) / 100;
            tvFeeCut.setText(df.format(payFeeCutD) + "元");
            //总计=充值金额+收费金额-收费减免
            double pay = Integer.parseInt(payFeeInfo.getAmt()) / 100 + payFeeD - payFeeCutD;
            if (hasPayFee) {
                btn_String = "确认支付￥" + df.format(pay) + "元";
            }
            payAmt = "" + (Integer.parseInt(payFeeInfo.getAmt()) + Integer.parseInt(payFeeInfo.getPayFee()) - Integer.parseInt(payFeeInfo.getPayFeeCut()));
        }
    }

    private void initPayMoney_cbc() {
        if (payFeeInfo_cbc == null) {
            // Mirrors the union pay case. If the cbc entry is missing, the screen switches to
            // union pay when that entry exists, otherwise it closes.
            showResultAndDosomething(OrderPayActivity.this, "手续费处理异常", new DioLogListener() {
                @Override
                public void doSomething() {
                    if (payFeeInfo == null) {
                        finish();
                    } else {
                        cbUnionpay.setChecked(true);
                    }
                }
            });
            return;
        }
        // Also rewrites the recharge amount label from the cbc entry, in whole yuan.
        tvRechargeAmt.setText("￥" + Integer.parseInt(payFeeInfo_cbc.getAmt()) / 100);
        double payFeeD = Double.parseDouble(payFeeInfo_cbc.getPayFee()) / 100;
        tvCbcFee.setText(df.format(payFeeD) + "元");
        if (payFeeInfo_cbc.getPayFeeCut() == null || payFeeInfo_cbc.getPayFeeCut().equals("0")) {//没有手续费优惠
            al_fee_cut_cbc.setVisibility(View.GONE);
            //总计=充值金额+收费金额
            double pay = Integer.parseInt(payFeeInfo_cbc.getAmt()) / 100 + payFeeD;
            if (hasPayFee) {
                btn_String_cbc = "确认支付￥" + df.format(pay) + "元";
            }
            payAmt_cbc = "" + (Integer.parseInt(payFeeInfo_cbc.getAmt()) + Integer.parseInt(payFeeInfo_cbc.getPayFee()));
        } else {
            al_fee_cut_cbc.setVisibility(View.VISIBLE);
            double payFeeCutD = Double.parseDouble(payFeeInfo_cbc.getPayFeeCut()) / 100;
            tvFeeCutCbc.setText(df.format(payFeeCutD) + "元");
            //总计=充值金额+收费金额-收费减免
            double pay = Integer.parseInt(payFeeInfo_cbc.getAmt()) / 100 + payFeeD - payFeeCutD;
            if (hasPayFee) {
                btn_String_cbc = "确认支付￥" + df.format(pay) + "元";
            }
            payAmt_cbc = "" + (Integer.parseInt(payFeeInfo_cbc.getAmt()) + Integer.parseInt(payFeeInfo_cbc.getPayFee()) - Integer.parseInt(payFeeInfo_cbc.getPayFeeCut()));
        }
    }

    private void initPayMoney_alipay() {
        // This method does not return after showing the dialog. The null check below skips the
        // calculation instead.
        if (payFeeInfo_alipay == null) {
            showResultAndDosomething(OrderPayActivity.this, "手续费处理异常", new DioLogListener() {
                @Override
                public void doSomething() {
                    if (payFeeInfo == null) {
                        finish();
                    } else {
                        cbUnionpay.setChecked(true);
                    }
                }
            });
        }
        if (payFeeInfo_alipay != null) {
            // Overwrites the recharge amount label with the Alipay entry's amount in whole yuan,
            // for example "10000" shown as "￥100".
            tvRechargeAmt.setText("￥" + Integer.parseInt(payFeeInfo_alipay.getAmt()) / 100);
            double payFeeD = Double.parseDouble(payFeeInfo_alipay.getPayFee()) / 100;
            tvAlipayFee.setText(df.format(payFeeD) + "元");
            if (payFeeInfo_alipay.getPayFeeCut() == null || payFeeInfo_alipay.getPayFeeCut().equals("0")) {//没有手续费优惠
                al_fee_cut_alipay.setVisibility(View.GONE);
                //总计=充值金额+收费金额
                double pay = Integer.parseInt(payFeeInfo_alipay.getAmt()) / 100 + payFeeD;
                if (hasPayFee) {
                    btn_String_alipay = "确认支付￥" + df.format(pay) + "元";
                }
                payAmt_alipay = "" + (Integer.parseInt(payFeeInfo_alipay.getAmt()) + Integer.parseInt(payFeeInfo_alipay.getPayFee()));
            } else {
                al_fee_cut_alipay.setVisibility(View.VISIBLE);
                double payFeeCutD = Double.parseDouble(payFeeInfo_alipay.getPayFeeCut()) / 100;
                tvFeeCutAlipay.setText(df.format(payFeeCutD) + "元");
                //总计=充值金额+收费金额-收费减免
                double pay = Integer.parseInt(payFeeInfo_alipay.getAmt()) / 100 + payFeeD - payFeeCutD;
                if (hasPayFee) {
                    btn_String_alipay = "确认支付￥" + df.format(pay) + "元";
                }
                payAmt_alipay = "" + (Integer.parseInt(payFeeInfo_alipay.getAmt()) + Integer.parseInt(payFeeInfo_alipay.getPayFee()) - Integer.parseInt(payFeeInfo_alipay.getPayFeeCut()));
            }
        }
    }

    /**
     * The first entry whose amt equals the key wins. If none matches, payFeeInfo keeps whatever it
     * held before, which starts as null.
     */
    private void getPayFeeInfo(ArrayList<PayFeeInfo> infos, String amt) {
        for (PayFeeInfo info : infos) {
            if (info.getAmt().equals(amt)) {
                payFeeInfo = info;
                break;
            }
        }
    }

    /**
     * Clears payFeeInfo_cbc when nothing matches, so initPayMoney_cbc then shows the error dialog.
     */
    private void getPayFeeInfo_cbc(ArrayList<PayFeeInfo> infos, String amt) {
        for (PayFeeInfo info : infos) {
            if (info.getAmt().equals(amt)) {
                payFeeInfo_cbc = info;
                return;
            }
        }
        payFeeInfo_cbc = null;
    }

    /**
     * Like the cbc lookup, this resets to null when there is no match, so a stale Alipay entry is
     * never reused for a different amount.
     */
    private void getPayFeeInfo_alipay(ArrayList<PayFeeInfo> infos, String amt) {
        for (PayFeeInfo info : infos) {
            if (info.getAmt().equals(amt)) {
                payFeeInfo_alipay = info;
                return;
            }
        }
        payFeeInfo_alipay = null;
    }

    @Override
    protected void onResume() {
        // Runs every time the screen comes back, for example after MyAccountActivity or
        // CCBWebViewActivity. The balance is queried again, and the reply (message 51) closes the
        // loading dialog and may run a pending pre-pay.
        super.onResume();
        cancelLoadingDialog();
        showLoadingDialog("正在处理...");
        manager.gaInfoQuery();
    }

    @OnClick({R.id.app_left_textview, R.id.app_right_textview, R.id.bt_pay,
            R.id.iv_green_account_checked, R.id.ar_green_account_pay, R.id.ar_unionpay})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.app_left_textview://点击返回键
                finish();
                break;
            case R.id.app_right_textview:
                Intent intent = new Intent(this, MyAccountActivity.class);
                startActivity(intent);
                break;
            case R.id.ar_green_account_pay:
                ivGreenAccountChecked.setImageResource(R.mipmap.choice_on);
                break;
            // The balance and amount are only logged here. The choice between topping up and
            // pre-paying is made after the password is entered.
            case R.id.bt_pay:
                LogUtils.e(TAG, "account_balance:" + account_balance + "===rechargeMoney:" + rechargeMoney);
                inputPayPwdDialog();
                break;
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data != null) {
            Bundle bundle = data.getExtras();
            String str = bundle.getString("pay_result");
            if ("success".equalsIgnoreCase(str)) {
                isPayResult = true;
            }
        }
    }

    public void inputPayPwdDialog() {
        PayPwdFragment fragment = new PayPwdFragment();
        fragment.setPwdInputFinishCallBack(this);
        fragment.show(getSupportFragmentManager(), "Pay");
    }

    @Override
    public void onInputFinishDoSomething(String result) {
        UserSp sp = new UserSp(this);
        payPwd = result;
        if (payPwd == null || payPwd.isEmpty()) {
            showEnsureDialog("请输入支付密码");
        } else if (!payPwd.matches("\\d{6}$")) {
            showEnsureDialog("支付密码为6位数字");
        } else if (account_balance < Float.parseFloat(rechargeMoney)) {
            showLoadingDialog("正在处理..");
            if (cbUnionpay.isChecked()) {
                httpManager.gaRechargeOrder(NFCUserInfo.phoneNum, "" + Integer.parseInt(rechargeMoney) * 100, payAmt, "01");
            } else if (cbCbc.isChecked()) {
                httpManager.gaRechargeOrder(NFCUserInfo.phoneNum, "" + Integer.parseInt(rechargeMoney) * 100, payAmt_cbc, "02");
            } else if (cbAlipay.isChecked()) {
                httpManager.gaRechargeOrder(NFCUserInfo.phoneNum, "" + Integer.parseInt(rechargeMoney) * 100, payAmt_alipay, "05");
            }
        } else {
            // Balance is enough: the card pre-pay is sent directly, using the UserSp username as
            // the phone number argument.
            showLoadingDialog("正在处理..");
            if (cardType.equals("01")) {
                nfcPrePayRequest(cardType, payPwd, sp.getUsername(), info_cash.getCardNum(),
                        CommonMethods.moneyTo12String(Double.parseDouble(rechargeMoney), 12), info_cash.getRegionalCode().substring(0, 4),
                        info_cash.getMainCardType(), info_cash.getChildCardType(), CommonMethods.moneyTo12String(NFCCardInfo.cardBalance_cash, 12), this);
            } else if (cardType.equals("02")) {
                nfcPrePayRequest(cardType, payPwd, sp.getUsername(), info_wallet.getCardNum(), CommonMethods.moneyTo12String(Double.parseDouble(rechargeMoney), 12), info_wallet.getAreaNum(),
                        info_wallet.getMainCardType(), info_wallet.getChildCardType(), CommonMethods.moneyTo12String(NFCCardInfo.cardBalance_wallet, 12), this);
            }
        }
    }

    private UserHttpManager manager;
    private UserHttpManager httpManager;

    /**
     * Looks up TaskScheduleService from the context's micro application and runs the RPC on its
     * parallel pool, so this method returns at once. The outcome arrives later, either as message
     * 518 or as an error dialog posted to mHandler.
     */
    public void nfcPrePayRequest(final String cardCode, final String pwd, final String phoneNum, final String cardNo,
                                 final String amt, final String areaCode, final String mainCardCode,
                                 final String childCardCode, final String currentAmt, final Context context) {
        ActivityApplication app = new ActivityHelper((Activity) context).getApp();
        MicroApplicationContext microAppContext = app.getMicroApplicationContext();
        TaskScheduleService taskService = (TaskScheduleService) microAppContext.findServiceByInterface(TaskScheduleService.class.getName());
        taskService.parallelExecute(new Runnable() {
            @Override
            public void run() {
                MicroApplicationContext microAppContext = LauncherApplicationAgent.getInstance().getMicroApplicationContext();
                RpcService rpcService = (RpcService) microAppContext.findServiceByInterface(RpcService.class.getName());
                NbsmtClient nbsmtClient = rpcService.getRpcProxy(NbsmtClient.class);
                RpcInvokeContext mRpcInvokeContext = rpcService.getRpcInvokeContext(nbsmtClient);
                // Each call waits at most 11000 ms for the server before failing with an
                // RpcException.
                mRpcInvokeContext.setTimeout(11000);
                BaseUtil.setNBPI_Token(mRpcInvokeContext, context);
                try {
                    NbcardPostReq nbcardPostReq = new NbcardPostReq();
                    NbcardPlatfrom platform = new NbcardPlatfrom();
                    Map<String, String> header = new HashMap<String, String>();
                    header.put("msgType", "0505");
                    header.put("version", "03");
                    header.put("sendTime", BaseUtil.getTradeTime());
                    // A random UUID with its hyphens removed gives a 32-character trade number
                    // that is new for each request.
                    String tradeNO = UUID.randomUUID().toString().replace("-", "");
                    header.put("tradeNO", tradeNO);
                    header.put("deviceType", "android");
                    header.put("appName", ApplicationUtil.getAppPackageName(OrderPayActivity.this));
                    header.put("appSign", ApplicationUtil.getAppSignatures(OrderPayActivity.this));
                    //封装报文
                    Map<String, Object> map = new HashMap<String, Object>();
                    map.put("phoneNum", phoneNum);
                    map.put("cardNum", cardNo);
                    map.put("amt", amt);//充值金额
                    map.put("areaCode", areaCode);
                    map.put("mainCardCode", mainCardCode);
                    map.put("childCardCode", childCardCode);
                    map.put("currentAmt", currentAmt);//余额，12位金额字符串
                    map.put("payPwd", pwd);
                    map.put("cardCode", cardCode);//卡类型：01：市民卡；02：甬城通卡
                    platform.msgBody = map;
                    platform.msgHeader = header;
                    nbcardPostReq._requestBody = platform;
                    // This call blocks the worker thread. The reply is parsed into the object
                    // field before 518 is sent, so the handler reads it from that field rather
                    // than from msg.obj.
                    String result = nbsmtClient.nbcardPost(nbcardPostReq);
                    object = JSON.parseObject(result);
                    Message msg = new Message();
                    msg.what = 518;
                    mHandler.sendMessage(msg);
                    Log.i("TAG", "result: " + result);
                } catch (RpcException ex) {
                    ex.getCode();
                    // Client-side failures get a fixed network-error text, and other failures show
                    // the server's message. Both are posted to the main thread to close the
                    // loading dialog and show the text.
                    final String message = ex.isClientError() ? "网络异常，请稍后重试" : "" + ex.getMsg();
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            cancelLoadingDialog();
                            showEnsureDialog(message);
                        }
                    });
                }
            }
        });
    }

    /**
     * Latest pre-pay reply. It is written on the RPC worker thread and read by the message 518
     * handler.
     */
    private JSONObject object;
}
