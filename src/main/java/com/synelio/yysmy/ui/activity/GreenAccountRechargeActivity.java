/*
 * Lets the user pick one of four preset recharge amounts and starts payment for it. Amount clicks
 * set the static amt and isClicked and highlight the chosen button. The recharge button clears the
 * highlights and stops if nothing is selected or if the amount plus the intent's balance exceeds
 * 1000. Otherwise it asks UserHttpManager for fee data. Replies arrive on mHandler: 63 opens
 * OrderPayActivity with the fee list and amount, 52 stores the order id and queries the payment,
 * 53 reports success and closes, and 0 shows an error text. amt, orderId and isClicked are public
 * static, so they are shared across instances and readable from other classes.
 */
package com.synelio.yysmy.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.synelio.yysmy.R;
import com.synelio.yysmy.entity.GaPayBean;
import com.synelio.yysmy.entity.PayFeeInfo;
import com.synelio.yysmy.rpc.UserHttpManager;
import com.synelio.yysmy.ui.base.BaseNBPIActivity;
import com.synelio.yysmy.utils.UserSp;

import java.util.ArrayList;

/**
 * 绿色通道充值
 */
public class GreenAccountRechargeActivity extends BaseNBPIActivity {

    /**
     * Built with mHandler, so its results come back as messages to that handler.
     */
    private UserHttpManager manager;
    private UserSp sp;
    @Bind(R.id.app_left_textview)
    ImageView app_left_textview;
    @Bind(R.id.rechargeBtn)
    public Button rechargeBtn;
    @Bind(R.id.fiveBtn)
    Button fiveBtn;
    @Bind(R.id.tweentyBtn)
    Button tweentyBtn;
    @Bind(R.id.hundredBtn)
    Button hundredBtn;
    @Bind(R.id.twohunBtn)
    Button twohunBtn;

    /**
     * Static, so it outlives this activity; onCreate sets it to true along with the default
     * amount.
     */
    public static boolean isClicked = false;

    public static String amt;

    public static String orderId;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recharge);
        ButterKnife.bind(this);
        manager = new UserHttpManager(this, mHandler);
        sp = new UserSp(this);
        //默认选中第一个金额
        amt = "500";
        isClicked = true;
        showBtnEffect(fiveBtn, tweentyBtn, hundredBtn, twohunBtn);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(this);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    //点击监听
    @OnClick({R.id.app_left_textview, R.id.fiveBtn, R.id.tweentyBtn, R.id.hundredBtn, R.id.twohunBtn
            , R.id.rechargeBtn
    })
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.app_left_textview:
                this.finish();
                break;
            case R.id.fiveBtn:
                amt = "500";
                isClicked = true;
                showBtnEffect(fiveBtn, tweentyBtn, hundredBtn, twohunBtn);
                break;
            case R.id.tweentyBtn:
                amt = "2000";
                isClicked = true;
                showBtnEffect(tweentyBtn, fiveBtn, hundredBtn, twohunBtn);
                break;
            case R.id.hundredBtn:
                amt = "10000";
                isClicked = true;
                showBtnEffect(hundredBtn, tweentyBtn, fiveBtn, twohunBtn);
                break;
            case R.id.twohunBtn:
                amt = "20000";
                isClicked = true;
                showBtnEffect(twohunBtn, tweentyBtn, hundredBtn, fiveBtn);
                break;
            case R.id.rechargeBtn:
                // The highlights are cleared before the checks, so buttons end up unmarked even
                // when recharge is refused.
                setOff();
                // isClicked turns false after a 52 or 0 reply, so the user must pick an amount
                // again before retrying.
                if (!isClicked) {
                    showEnsureDialog("请先选择金额");
                    break;
                }
                float gaBalance = 0f;
                // Without a "balance" extra the balance counts as 0.
                if(getIntent()!=null){
                   gaBalance = getIntent().getFloatExtra("balance",0f);
                }
                // Example: amt "2000" gives 20, and with a balance of 990 the total 1010 exceeds
                // 1000, so recharge is refused.
                if(Float.parseFloat(amt)/100+gaBalance>1000){
                    showEnsureDialog("总金额上限不得超过1000");
                    return;
                }
                showLoadingDialog("请稍后...");
                // The loading dialog stays up until a handler case calls cancelLoadingDialog.
                manager.getFee();
                break;

            default:
                break;
        }
    }

    /**
     * The first argument is highlighted and the other three are turned off, so callers pass the
     * chosen button first.
     */
    private void showBtnEffect(Button firBtn, Button secBtn, Button thirdBtn, Button forBtn) {
        firBtn.setBackgroundResource(R.mipmap.money_on);
        secBtn.setBackgroundResource(R.mipmap.money_off);
        thirdBtn.setBackgroundResource(R.mipmap.money_off);
        forBtn.setBackgroundResource(R.mipmap.money_off);
    }

    private void setOff() {
        fiveBtn.setBackgroundResource(R.mipmap.money_off);
        tweentyBtn.setBackgroundResource(R.mipmap.money_off);
        hundredBtn.setBackgroundResource(R.mipmap.money_off);
        twohunBtn.setBackgroundResource(R.mipmap.money_off);
    }

    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // fiveBtn is null once ButterKnife.unbind ran in onDestroy, so replies arriving after
            // that are dropped before they touch any view.
            if (fiveBtn == null) {
                return;
            }
            switch (msg.what) {
                case 63: // 获取支付方式

                    cancelLoadingDialog();
                    // msg.obj is cast without a check and is taken to hold an ArrayList of
                    // PayFeeInfo for this message.
                    ArrayList<PayFeeInfo> list = (ArrayList<PayFeeInfo>) msg.obj;
                    Intent intent = new Intent(GreenAccountRechargeActivity.this, OrderPayActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putParcelableArrayList("payfeeinfolist", list);
                    bundle.putString("amt", amt);
                    intent.putExtra("payfee", bundle);
                    // Request code 215; onActivityResult dismisses the progress dialog whatever
                    // code or result comes back.
                    startActivityForResult(intent, 215);

                    break;

                case 53://绿色通道充值成功

                    cancelLoadingDialog();
                    showEnsureDialog("充值成功！");
                    finish();

                    break;

                case 52://获取订单

                    cancelLoadingDialog();
                    GaPayBean bean = (GaPayBean) msg.obj;
                    // Kept in a static field so the order id stays readable after this handler
                    // returns.
                    orderId = bean.getOrderId();
                    String payId = bean.getPayId();//支付ID
                    isClicked = false;
                    setOff();
                    manager.queryPay(payId, GreenAccountRechargeActivity.this);
                    break;

                case 0:
                    cancelLoadingDialog();
                    isClicked = false;
                    setOff();
                    // For this case msg.obj carries the error text shown to the user.
                    String msg1 = (String) msg.obj;
                    showEnsureDialog(msg1);
                    break;
            }
        }
    };

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        dismissProgressDialog();
    }
}
