/*
 * Lets the user pick one of four preset deposit amounts and confirm a top-up, which opens
 * AccountDepositPayActivity. On setup it asks the server for a tip text and for the maximum total
 * deposit. It asks for the current account balance again on every resume. All three RPC replies
 * come back through one Handler, switched on the request code, and they fill the shared fields
 * that doDepositAccount reads when confirm is pressed. A successful result from the pay screen
 * closes this screen.
 */
package com.synelio.yysmy.core.businessmodules.nbcardaggregatepage.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;

import com.synelio.repository.base.utils.MessageNullVerifyUtil;
import com.synelio.yysmy.R;
import com.synelio.yysmy.core.businessmodules.basebusiness.ui.dialog.DialogsHelper;
import com.synelio.yysmy.core.pagebase.activity.NBSMTPageBaseActivity;
import com.synelio.yysmy.core.unionrpc.rpcrequestmanager.NetworkRequestManager;
import com.synelio.yysmy.core.unionrpc.rpcrequestmodel.parammodel.postparma.GetNBCardSceneDictionTip;
import com.synelio.yysmy.core.unionrpc.rpcresultprocess.NBSMTRPCResultBaseHandler;
import com.synelio.yysmy.core.unionrpc.rpcresultprocess.RPCResultHelper;

import org.json.JSONObject;

public class AccountDepositMainActivity extends NBSMTPageBaseActivity {

    /** 页面标题 */
    @BindView(R.id.pageTitle)
    TextView pageTitle;

    @BindView(R.id.fiveButton)
    Button fiveButton;

    @BindView(R.id.tweentyButton)
    Button tweentyButton;

    @BindView(R.id.onehundredButton)
    Button onehundredButton;

    @BindView(R.id.twohundredButton)
    Button twohundredButton;

    @BindView(R.id.depositTip)
    TextView depositTip;

    /** 当前选择的保证金金额 */
    private float depositAmount = 500f;
    /** 当前账户已有保证金 */
    private float accountMoney = 0f;

    /**
     * Request codes, used to tell the RPC replies apart in the handler. REQUESTPAY is also the
     * startActivityForResult code.
     */
    private final int QUERYACCOUTMONY = 99;
    private final int REQUESTPAY = 98;
    private final int REQUESTDEPOSITTIP = 97;
    private final int REQUESTMAXDEPOSITVALUE = 96;

    /**
     * Used as the limit until the server reply arrives. It is compared against accountMoney plus
     * depositAmount in the same units.
     */
    private String maxDepositValue = "100000";

    /**
     * Any exception thrown while handling a reply is caught and printed, so a bad reply leaves the
     * fields as they were and does not crash the screen.
     */
    private Handler handler = new NBSMTRPCResultBaseHandler(this) {
        @Override
        public void handleMessage(Message msg) {
            try {
                super.handleMessage(msg);
                switch(msg.what){
                    case QUERYACCOUTMONY:
                        // The balance only changes on a successful reply with a non-empty "amt".
                        // Otherwise it keeps its last value, which starts at 0.
                        if(MessageNullVerifyUtil.isEffectiveMessage(msg)){
                            JSONObject jsonObject = (JSONObject) msg.obj;
                            if(RPCResultHelper.isSuccess(jsonObject)) {
                                JSONObject jsonObjectResult = RPCResultHelper.getRPCResultDataJSON(jsonObject, JSONObject.class);
                                String amoutStr = jsonObjectResult.optString("amt","");
                                if(!TextUtils.isEmpty(amoutStr)){
                                    accountMoney = Float.parseFloat(amoutStr);
                                }
                            }
                        }
                        break;
                    case REQUESTDEPOSITTIP:
                        if(MessageNullVerifyUtil.isEffectiveMessage(msg)){
                            JSONObject jsonObject = (JSONObject) msg.obj;
                            if(RPCResultHelper.isSuccess(jsonObject)){
                                String result = RPCResultHelper.getRPCResultDataJSON(jsonObject,String.class);
                                if(!TextUtils.isEmpty(result)){
                                    // The tip is shown only when the reply text is non-empty and
                                    // hidden when it is empty. A failed reply leaves the tip as
                                    // the layout defines it.
                                    depositTip.setVisibility(View.VISIBLE);
                                    depositTip.setText(result);
                                }else{
                                    depositTip.setVisibility(View.GONE);
                                }
                            }
                        }
                        break;
                    case REQUESTMAXDEPOSITVALUE:
                        if(MessageNullVerifyUtil.isEffectiveMessage(msg)){
                            JSONObject jsonObject = (JSONObject) msg.obj;
                            if(RPCResultHelper.isSuccess(jsonObject)){
                                // Stored as a string once it parses. A missing or non-numeric reply
                                // throws here and keeps the earlier limit. doDepositAccount parses it
                                // on every confirm, so it must be a numeric string.
                                String maxValue = RPCResultHelper.getRPCResultDataJSON(jsonObject,String.class);
                                Double.parseDouble(maxValue);
                                maxDepositValue = maxValue;
                            }
                        }
                        break;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };


    @Override
    protected ViewGroup onInitContentView() {
        return inflateViewGroup(this, R.layout.activity_accountdeposit);
    }

    @Override
    protected void onFinishBindView() {
        pageTitle.setText("充值");
        // The first button matches the default depositAmount of 500, so the screen starts with
        // that amount marked as selected.
        showBtnEffect(fiveButton , tweentyButton , onehundredButton , twohundredButton);

        getDepositRefundTip();
        getMaxDepositValue();

    }

    @Override
    protected void onResume() {
        super.onResume();

        // Running in onResume makes the balance refresh when the user returns from the pay screen
        // without success, so the limit check uses current data.
        queryAccountMoney();
    }

    /***
     * 查询保证金金额
     */
    private void queryAccountMoney(){

        NetworkRequestManager.getInstance().requestMpaasRPCAsync("com.synelio.nbcard.greenAccountAmt" ,
                        null,
                        this,
                        QUERYACCOUTMONY,
                        handler);
    }

    /***
     * 显示按钮效果（当前金额按钮被选中）
     * 需要显示的按钮显示在参数最左边
     *
     * @param btn
     */
    private void showBtnEffect(Button btn , Button ... btns){
        // The selected button is always the first argument. Only the first three varargs are
        // marked unselected, so callers must pass at least three, and any beyond the third are
        // left as they are.
        btn.setBackgroundResource(R.drawable.money_on);
        btns[0].setBackgroundResource(R.drawable.money_off);
        btns[1].setBackgroundResource(R.drawable.money_off);
        btns[2].setBackgroundResource(R.drawable.money_off);
    }

    public void onClick(View v) {
        switch (v.getId()){
            // Each preset sets the amount and then moves the selected look to its own button.
            case R.id.fiveButton:
                depositAmount = 500f;
                showBtnEffect(fiveButton , tweentyButton , onehundredButton , twohundredButton);
                break;
            case R.id.tweentyButton:
                depositAmount = 2000f;
                showBtnEffect(tweentyButton , fiveButton , onehundredButton , twohundredButton);
                break;
            case R.id.onehundredButton:
                depositAmount = 10000f;
                showBtnEffect(onehundredButton , fiveButton , tweentyButton , twohundredButton);
                break;
            case R.id.twohundredButton:
                depositAmount = 20000f;
                showBtnEffect(twohundredButton , fiveButton , tweentyButton , onehundredButton);
                break;
            case R.id.confirmButton:
                doDepositAccount();
                break;
        }
    }

    /***
     * 提交充值申请
     */
    private void doDepositAccount(){

        // For example, with accountMoney 1000, depositAmount 2000 and the default limit "100000",
        // 3000 is not greater than 100000, so the pay screen opens. The check is strictly greater,
        // so a total exactly equal to the limit is allowed.
        if((accountMoney + depositAmount) > Double.parseDouble(maxDepositValue)){//总额不能超过上限
            // The dialog shows the limit divided by 100 with no decimals. For example, "100000" is
            // shown as 1000.
            DialogsHelper.showEnsureDialog(this, "总金额上限不能超过"+String.format("%.0f",Double.parseDouble(maxDepositValue)/100)+"元", null, null);
            return ;
        }

        Intent intent = new Intent(this , AccountDepositPayActivity.class);
        // The amount is passed as a float extra, in the same units as the preset values.
        intent.putExtra("depositAmount",depositAmount);
        startActivityForResult(intent , REQUESTPAY);

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only the result code is checked, so any child screen that returns RESULT_OK closes this
        // screen.
        if(resultCode == Activity.RESULT_OK){
            this.finish();
        }
    }

    public void getDepositRefundTip(){
        // Both dictionary lookups call the same RPC and differ only in the key and the request
        // code that routes the reply.
        GetNBCardSceneDictionTip getNBCardSceneDictionTip = new GetNBCardSceneDictionTip("depositTip");
        NetworkRequestManager.getInstance()
                .requestMpaasRPCAsync("com.synelio.nbcard.dictionariesList" ,
                        getNBCardSceneDictionTip,
                        this,
                        REQUESTDEPOSITTIP,
                        handler);
    }

    public void getMaxDepositValue(){
        GetNBCardSceneDictionTip getNBCardSceneDictionTip = new GetNBCardSceneDictionTip("maxDepositValue");
        NetworkRequestManager.getInstance()
                .requestMpaasRPCAsync("com.synelio.nbcard.dictionariesList" ,
                        getNBCardSceneDictionTip,
                        this,
                        REQUESTMAXDEPOSITVALUE,
                        handler);
    }
}
