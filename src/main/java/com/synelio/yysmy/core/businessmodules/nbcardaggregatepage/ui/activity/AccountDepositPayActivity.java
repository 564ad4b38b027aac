/*
 * Shows a deposit-payment page: it reads the deposit amount from the launching intent, asks the
 * backend for the payment fee and fee reduction, and displays the amount, fee, reduction and
 * payable total, each divided by 100. Tapping confirm sends a recharge RPC whose reply carries an
 * order string, which is handed to the Alipay SDK on a worker thread. Every RPC reply and the SDK
 * result arrive as messages on one handler, which updates the UI, shows error dialogs, or returns
 * RESULT_OK and closes the page.
 */
package com.synelio.yysmy.core.businessmodules.nbcardaggregatepage.ui.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.synelio.repository.base.utils.MessageNullVerifyUtil;
import com.synelio.repository.base.utils.ToastUtil;
import com.synelio.yysmy.R;
import com.synelio.yysmy.core.businessmodules.basebusiness.entity.PayResult;
import com.synelio.yysmy.core.businessmodules.basebusiness.ui.dialog.DialogsHelper;
import com.synelio.yysmy.core.pagebase.activity.NBSMTPageBaseActivity;
import com.synelio.yysmy.core.unionrpc.rpcrequestmanager.NetworkRequestManager;
import com.synelio.yysmy.core.unionrpc.rpcrequestmodel.parammodel.postparma.DepositAccount;
import com.synelio.yysmy.core.unionrpc.rpcrequestmodel.parammodel.postparma.GetDepositAccountFee;
import com.synelio.yysmy.core.unionrpc.rpcresultprocess.NBSMTRPCResultBaseHandler;
import com.synelio.yysmy.core.unionrpc.rpcresultprocess.RPCResultHelper;

import java.util.Map;

import org.json.JSONObject;

public class AccountDepositPayActivity extends NBSMTPageBaseActivity {

    /**
     * These five view fields are assigned by AccountDepositPayActivity_ViewBinding and set back to
     * null on unbind, so they are usable only while bound.
     */
    TextView pageTitle;
    TextView depositAmountLabel;
    TextView feeNumber;
    TextView freeNumber;
    Button confirmButton;

    /**
     * The handler dispatches replies on msg.what, so these three codes must stay distinct from
     * each other.
     */
    private final int QUERYALIPAYFEE = 99;
    private final int REQUESTDEPOSIT = 98;
    private final int PAYRESULT = 97;

    /**
     * Held in hundredths of the displayed unit, with 500 as the default when the intent lacks it;
     * requests send it through %.0f, and the labels divide it by 100.
     */
    private float depositAmount;

    /**
     * Both stay 0 until the fee reply is parsed, so a confirm tap before then requests
     * depositAmount alone as payAmt.
     */
    private float fee;
    private float free;

    /**
     * The base handler's handleMessage runs first, then the case for msg.what. Any exception in a
     * case, such as a failed cast or NumberFormatException, is caught and printed, and the page
     * stays as it was.
     */
    private Handler handler = new NBSMTRPCResultBaseHandler(this) {

        @Override
        public void handleMessage(Message msg) {
            try {
                super.handleMessage(msg);
                switch (msg.what) {
                    case PAYRESULT:
                        PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                        String resultStatus = payResult.getResultStatus();
                        // 9000 支付成功，6001 用户取消
                        if (TextUtils.equals(resultStatus, "9000") || TextUtils.equals(resultStatus, "6001")) {
                            if (TextUtils.equals(resultStatus, "9000")) {
                                ToastUtil.showToast(getApplicationContext(), "支付成功");
                            } else {
                                ToastUtil.showToast(getApplicationContext(), "取消支付");
                            }

                            // For both success and cancel, the page closes with RESULT_OK one
                            // second later so the toast stays visible; the result code alone
                            // doesn't tell the caller which of the two happened.
                            handler.postDelayed(() -> {
                                Intent intent = new Intent();
                                setResult(RESULT_OK,intent);
                                finish();

                            }, 1000);

                            hiddenSoftKeyboard();

                        } else {
                            // Any other status shows the SDK memo in a dialog and keeps the page
                            // open, so confirm can be tapped again.
                            DialogsHelper.showEnsureDialog(AccountDepositPayActivity.this, payResult.getMemo(), null, null);
                        }
                        break;

                    case REQUESTDEPOSIT:
                        // The loading dialog opened in onClick is dismissed before validation, so
                        // it closes even when the message is not effective.
                        cancelLoadingDialog();
                        if (MessageNullVerifyUtil.isEffectiveMessage(msg)) {
                            JSONObject resultJson = (JSONObject) msg.obj;
                            if (RPCResultHelper.isSuccess(resultJson)) {
                                JSONObject dataJson = RPCResultHelper.getRPCResultDataJSON(resultJson, JSONObject.class);
                                // If alipayMap is absent, optJSONObject returns null and the
                                // resulting exception is caught below, so the SDK is never
                                // started.
                                JSONObject alipayMap = dataJson.optJSONObject("alipayMap");
                                startAlipayToDeposit(alipayMap.optString("data"));

                            } else {
                                DialogsHelper.showEnsureDialog(AccountDepositPayActivity.this, RPCResultHelper.getRPCResultMsgString(resultJson), null, null);
                            }
                        }
                        break;

                    case QUERYALIPAYFEE:
                        if (MessageNullVerifyUtil.isEffectiveMessage(msg)) {
                            JSONObject resultJson = (JSONObject) msg.obj;
                            if (RPCResultHelper.isSuccess(resultJson)) {
                                JSONObject dataJson = RPCResultHelper.getRPCResultDataJSON(resultJson, JSONObject.class);
                                // optString gives an empty string for a missing key, which makes
                                // parseFloat throw; the caught exception then skips
                                // dealDepositFeeAndButtonUI.
                                fee = Float.parseFloat(dataJson.optString("payFee"));
                                free = Float.parseFloat(dataJson.optString("payFeeCut"));

                                dealDepositFeeAndButtonUI();

                            } else {
                                // Without a fee the page can't quote a total, so dismissing this
                                // dialog closes the activity.
                                DialogsHelper.showEnsureDialog(AccountDepositPayActivity.this, RPCResultHelper.getRPCResultMsgString(resultJson), null, view -> {
                                    AccountDepositPayActivity.this.finish();
                                });
                            }
                        }
                        break;
                }
            } catch (Exception exception) {
                exception.printStackTrace();
            }
        }
    };

    /**
     * payV2 blocks until the Alipay flow finishes, so it is kept off the calling thread. The raw
     * result map becomes msg.obj and is parsed by PayResult in the PAYRESULT case.
     */
    private void startAlipayToDeposit(String info) {
        Runnable payRunnable = () -> {

            PayTask alipay = new PayTask(AccountDepositPayActivity.this);
            Map<String, String> result = alipay.payV2(info, true);

            Message msg = handler.obtainMessage();
            msg.what = PAYRESULT;
            msg.obj = result;
            handler.sendMessage(msg);
        };

        // 支付在后台线程进行，结果经 handler 返回
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }


    @Override
    protected ViewGroup onInitContentView() {
        return inflateViewGroup(this, R.layout.activity_accountdepositpay);
    }

    @Override
    protected void onFinishBindView() {
        // The fee query is sent before the amount label is drawn. Its reply fills the fee labels
        // and the button text later, through QUERYALIPAYFEE.
        pageTitle.setText("支付");
        depositAmount = getIntent().getFloatExtra("depositAmount", 500);
        queryAlipayFee();
        initView();
    }


    private void initView() {
        // Example: a depositAmount of 500 is shown as ￥5.00.
        depositAmountLabel.setText("￥" + String.format("%.2f", depositAmount / 100));
    }

    private void dealDepositFeeAndButtonUI() {

        feeNumber.setText(String.format("%.2f", fee / 100) + "元");
        freeNumber.setText(String.format("%.2f", free / 100) + "元");
        // The payable total is amount plus fee minus reduction. With an amount of 500, a fee of
        // 200 and a reduction of 50, the button reads 确认支付￥6.50元.
        confirmButton.setText("确认支付￥" + String.format("%.2f", (depositAmount + fee - free) / 100) + "元");
    }

    private void queryAlipayFee() {
        GetDepositAccountFee account = new GetDepositAccountFee();
        account.payType = "05";
        // The amount is sent as a whole-number string; 500 becomes "500", and %.0f rounds any
        // fraction.
        account.amout = String.format("%.0f", depositAmount);

        NetworkRequestManager.getInstance().requestMpaasRPCAsync("com.synelio.nbcard.payFeeInfoSearch", account, this, QUERYALIPAYFEE, handler);
    }


    /**
     * Called through the binding's debouncing listener. amt carries the deposit and payAmt the
     * fee-adjusted total, both as whole-number strings: "500" and "650" in the earlier example.
     */
    public void onClick(View view) {
        if (view.getId() == R.id.confirmButton) {
            showLoadingDialog("请稍后...");
            DepositAccount account = new DepositAccount();
            account.amt = String.format("%.0f", depositAmount);
            account.payAmt = String.format("%.0f", depositAmount + fee - free);
            account.payType = "05";

            NetworkRequestManager.getInstance().requestMpaasRPCAsync("com.synelio.nbcard.greenAccountRecharge", account, this, REQUESTDEPOSIT, handler);
        }
    }
}
