/*
 * Shows one rent record's trip times, stations and amount, fetches the green account balance, and
 * submits payment once a six-digit password is entered. onCreate takes the record from the intent
 * and builds a UserHttpManager around mHandler. onResume starts the balance query and refills the
 * trip views each time the screen comes back. The confirm button opens a SelectPopupWindow whose
 * completion callback checks the password and calls billConfirm. Replies reach mHandler by message
 * code: code 12 opens RentPayResultActivity and closes this screen, code 0 shows the error text,
 * and code 51 updates the balance line.
 */
package com.synelio.yysmy.ui.activity.rent;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.synelio.yysmy.R;
import com.synelio.yysmy.entity.GaInfoBean;
import com.synelio.yysmy.entity.RentRecord;
import com.synelio.yysmy.rpc.UserHttpManager;
import com.synelio.yysmy.ui.activity.MyAccountActivity;
import com.synelio.yysmy.ui.base.MockLauncherApplicationAgent;
import com.synelio.yysmy.ui.widget.SelectPopupWindow;
import com.synelio.yysmy.utils.StringUtils2;
import com.synelio.yysmy.utils.UserSp;

/**
 * 租车订单支付：展示行程信息和绿色账户余额，输入支付密码后确认支付
 */
public class RentPayActivity extends RentBaseActivity implements SelectPopupWindow.OnPopWindowClickListener{
    @Bind(R.id.iv_back)
    TextView ivBack;
    @Bind(R.id.tv_title_text)
    TextView tvTitleText;
    @Bind(R.id.tv_right_title_text)
    TextView tvRightTitleText;

    //tv 开始时间
    @Bind(R.id.tv_rent_time)
    TextView startTimeTv;
    //tv 开始站点
    @Bind(R.id.tv_rent_area)
    TextView startStationTv;
    //tv 开始日期
    @Bind(R.id.tv_rent_date)
    TextView dateTv;
    //tv 结束时间
    @Bind(R.id.tv_revert_time)
    TextView revertTimeTv;
    //tv 结束站点
    @Bind(R.id.tv_revert_area)
    TextView revertStationTv;
    //layout 显示目的地的layout
    @Bind(R.id.al_rent_desitination)
    RelativeLayout alRentDesitination;
    @Bind(R.id.tv_jishi)
    TextView tvJishi;
    //tv 骑行时间
    @Bind(R.id.tv_using_time)
    TextView usingTimeTv;
    //tv 租金
    @Bind(R.id.tv_zujin_right)
    TextView tvZujinRight;
    //tv 租金数目
    @Bind(R.id.tv_using_amt_right)
    TextView amtTv;
    //layout 租金layout
    @Bind(R.id.al_rent_amt_right)
    LinearLayout alRentAmtRight;
    //绿色账户余额
    @Bind(R.id.tv_green_account_balance)
    TextView tvGreenAccountBalance;
    //绿色账户支付
    @Bind(R.id.al_green_account_pay)
    LinearLayout alGreenAccountPay;
    //bt 确定支付
    @Bind(R.id.bt_confirm_pay)
    Button btConfirmPay;

    /**
     * Last password passed in from the popup; it is kept only so it can be checked and sent with
     * billConfirm.
     */
    private String payPwd;
    /**
     * Supplies the user name sent with billConfirm.
     */
    private UserSp sp;
    /**
     * Built in onCreate with mHandler, so replies to its requests are delivered to this activity
     * through that handler.
     */
    private UserHttpManager manager;
    /**
     * First record of the "bean" list in the starting intent. It is the source of the times,
     * stations and amount on screen, and of the amount handed to the result screen.
     */
    private RentRecord recordBean;
    /**
     * Replaced by a new popup on every confirm tap.
     */
    private SelectPopupWindow menuWindow;

    @Override
    public int layoutId() {
        return R.layout.activity_rent_pay;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {
        tvTitleText.setText("支付");
        tvRightTitleText.setText("充值");
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Only mHandler closes this dialog, on code 12, 0 or 51.
        showLoadingDialog("请稍后...");
        manager.gaInfoQuery();//获取用户绿色账户余额
        //取出进行中的记录
        if (recordBean!=null){
            String startTime= recordBean.getStartTime();
            // Characters 8–9 and 10–11 become "hh:mm": a string whose characters 8–11 are "0930"
            // gives "09:30". A value shorter than 12 characters throws here.
            startTime=startTime.substring(8, 10)+":"+startTime.substring(10, 12);
            // Characters 4–5 and 6–7 are joined with a dot, so "0315" in those places shows as
            // "03.15".
            String date= recordBean.getStartTime().substring(4,6)+"."+ recordBean.getStartTime().substring(6,8);
            String endTime= recordBean.getEndTime();
            // A null end time shows "--:--" instead of a clock time.
            if (endTime!=null){
                endTime=endTime.substring(8,10)+":"+endTime.substring(10,12);
            }else{
                endTime="--:--";
            }

            startTimeTv.setText(startTime);
            startStationTv.setText(recordBean.getStartStation());
            revertStationTv.setText(recordBean.getEndStation());
            revertTimeTv.setText(endTime);
            dateTv.setText(date);
            // The trade sum is read as hundredths and divided by 100. "1250" becomes 12.5 and
            // shows as " ￥12.5" in Float's own formatting, with no padded trailing zero. A null or
            // non-numeric sum throws.
            amtTv.setText(" ￥"+Float.parseFloat(recordBean.getTradeSum())/100);
            btConfirmPay.setText("确定支付￥"+Float.parseFloat(recordBean.getTradeSum())/100);
        }else{
            // Reached only when the list's first element is null, because onCreate has already
            // read the list itself.
            showEnsureDialog("没有正在进行的租车交易");
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The record is read before super.onCreate, so it is already set while the base class's
        // onCreate runs. The extra must hold a non-empty list, or this line throws.
        recordBean= (RentRecord) getIntent().getParcelableArrayListExtra("bean").get(0);
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        sp = new UserSp(this);

        // Like the one in onResume, this dialog is closed only by mHandler.
        showLoadingDialog("请稍后...");
        // mHandler is a field initializer, so it already exists when it is passed here.
        manager = new UserHttpManager(this, mHandler);
    }

    @OnClick({R.id.bt_confirm_pay, R.id.iv_back, R.id.tv_right_title_text})
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.bt_confirm_pay:
                inputPayPwdDialog1();
                break;
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_right_title_text:
                // The right title text, labelled "充值", opens MyAccountActivity.
                Intent intent=new Intent(this, MyAccountActivity.class);
                startActivity(intent);
                break;
        }
    }

    //弹出支付密码输入框
    public void inputPayPwdDialog1() {
        menuWindow=new SelectPopupWindow(RentPayActivity.this, this);
        // 显示窗口
        Rect rect=new Rect();
        getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);

        // The offset is the part of the window lying below the visible frame. A 1920-pixel decor
        // view whose visible frame ends at 1800 lifts the popup by 120 pixels, so it sits above
        // whatever covers the bottom.
        int winHeight=getWindow().getDecorView().getHeight();
        menuWindow.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM, 0, winHeight-rect.bottom);
    }

    @Override
    public void onPopWindowClickListener(String psw, boolean complete) {
        // Input that is not yet complete is ignored.
        if (complete){
            payPwd=psw;
            if (StringUtils2.isNull(payPwd)) {
                showEnsureDialog("请输入支付密码");
                return;
            }
            // matches needs the whole string to fit, so "123456" passes while "12345" or "12a456"
            // is rejected.
            if (!payPwd.matches("\\d{6}$")) {
                showEnsureDialog("支付密码为6位数字");
                return;
            }
            showLoadingDialog("请稍后...");
            // The loading dialog stays up until mHandler receives a reply code.
            manager.billConfirm(sp.getUsername(),recordBean, payPwd, this);
        }
    }

    /**
     * new Handler() binds to the Looper of the thread that builds the activity, and messages are
     * handled there. Codes other than 12, 0 and 51 are ignored.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 12:
                    cancelLoadingDialog();
                    // Resets the shared bike status, then reports result code 210 to a caller that
                    // started this screen for a result.
                    MockLauncherApplicationAgent.bikeStatus = "";
                    setResult(210);
                    Intent successIntent = new Intent();
                    successIntent.setClass(RentPayActivity.this, RentPayResultActivity.class);
                    // Passes the raw trade sum string; the result screen divides by 100 itself.
                    successIntent.putExtra("amt", recordBean.getTradeSum());
                    startActivity(successIntent);
                    finish();
                    break;
                case 0:
                    cancelLoadingDialog();
                    // For code 0, obj carries the message text as a String.
                    String errMsg = (String) msg.obj;
                    showEnsureDialog(errMsg);
                    break;
                case  51://绿色账户余额查询成功
                    cancelLoadingDialog();
                    GaInfoBean bean= (GaInfoBean) msg.obj;
                    // The balance also comes in hundredths: "3000" becomes 30.0 and shows as
                    // "账户余额：￥ 30.0".
                    Float balance=Float.parseFloat(bean.getAmt());
                    balance=balance/100;
                    tvGreenAccountBalance.setText("账户余额：￥ "+balance);
                    break;
            }
        }
    };

}
