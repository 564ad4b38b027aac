/*
 * Shows the rental service settings screen, where a radio image shows whether the bike service is
 * on, based on the rent status stored in UserSp. Tapping the image while the status is "00" leads
 * through a confirm dialog, a check of the global bike status and a payment password popup to a
 * close request made through UserHttpManager. The manager is built with mHandler, whose messages
 * update the stored status. A message either turns the radio on or opens BikeShutDownActivity and
 * finishes this screen. A separate agreement dialog, which shows a local HTML page, leads to the
 * open request.
 */
package com.synelio.yysmy.ui.activity.rent;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.synelio.yysmy.R;
import com.synelio.yysmy.rpc.UserHttpManager;
import com.synelio.yysmy.ui.base.MockLauncherApplicationAgent;
import com.synelio.yysmy.ui.widget.SelectPopupWindow;
import com.synelio.yysmy.utils.PixelUtils;
import com.synelio.yysmy.utils.StringUtils2;
import com.synelio.yysmy.utils.UserSp;

public class RentManagerMoreActivity extends RentBaseActivity implements SelectPopupWindow.OnPopWindowClickListener {

    @Bind(R.id.iv_back)
    TextView ivBack;
    @Bind(R.id.tv_title_text)
    TextView tvTitleText;
    @Bind(R.id.tv_right_title_text)
    TextView tvRightTitleText;
    @Bind(R.id.bike_service_btn)
    ImageView bikeServiceBtn;
    /**
     * Built in onCreate with mHandler, so its calls report through that handler.
     */
    private UserHttpManager manager;
    /**
     * Holds the rent status ("00" means on) and the user details that the requests and checks
     * read.
     */
    private UserSp sp;
    private String payPwd;
   /**
    * Kept so the password popup created in inputPayPwdDialog stays referenced while it is showing.
    */
   private SelectPopupWindow menuWindow;

    @Override
    public int layoutId() {
        return R.layout.activity_rent_manager_more;
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initView() {
        tvTitleText.setText("服务设置");
        tvRightTitleText.setVisibility(View.GONE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        // mHandler is set by a field initializer that runs before onCreate, so the manager never
        // receives a null handler here.
        manager = new UserHttpManager(this, mHandler);
        sp = new UserSp(RentManagerMoreActivity.this);
        // Any status other than "00", including null, shows the radio as off.
        if ("00".equals(sp.getRentStatus())) {
            bikeServiceBtn.setImageResource(R.mipmap.icon_radio_on);
        } else {
            bikeServiceBtn.setImageResource(R.mipmap.icon_radio_off);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // This repeats the onCreate check so the image matches any change to the stored status
        // made while another screen was on top.
        if ("00".equals(sp.getRentStatus())) {
            bikeServiceBtn.setImageResource(R.mipmap.icon_radio_on);
        } else {
            bikeServiceBtn.setImageResource(R.mipmap.icon_radio_off);
        }
    }

    @OnClick({R.id.bike_service_btn, R.id.iv_back})
    public void onClick(View view){
        switch (view.getId()){
            case R.id.iv_back:
                finish();
                break;
            case R.id.bike_service_btn:
                // Only the close path is reachable from the button: when the status is not "00",
                // the tap does nothing.
                if("00".equals(sp.getRentStatus())){
                    showActiveDialog(1);
                }
                break;
        }
    }
    Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // What 0 carries an error text in obj. What 21 marks the service open. Both 3 and 24
            // mark it closed with status "01" and move to the shutdown screen. Any other code is
            // ignored and leaves the loading dialog up.
            switch (msg.what) {
                case 0:
                    cancelLoadingDialog();
                    String errMsg = (String) msg.obj;
                    showEnsureDialog(errMsg);
                    break;

                case 21:
                    cancelLoadingDialog();
                    sp.setRentStatus("00");
                    bikeServiceBtn.setImageResource(R.mipmap.icon_radio_on);
                    showEnsureDialog("自行车已开通");
                    break;
                case 3:
                    cancelLoadingDialog();
                    sp.setRentStatus("01");
                    Intent closeIntent = new Intent();
                    closeIntent.setClass(RentManagerMoreActivity.this, BikeShutDownActivity.class);
                    startActivity(closeIntent);
                    finish();
                    break;

                case 24:
                    cancelLoadingDialog();
                    sp.setRentStatus("01");
                    Intent closeIntent2 = new Intent();
                    closeIntent2.setClass(RentManagerMoreActivity.this, BikeShutDownActivity.class);
                    startActivity(closeIntent2);
                    finish();
                    break;
            }
        }
    };

    private void showActiveDialog(final int dialogType) {
        AlertDialog.Builder builder = new AlertDialog.Builder(RentManagerMoreActivity.this);
        final AlertDialog dialog = builder.create();
        // The dialog is shown before its window content is replaced, because AlertDialog installs
        // its own layout on first show, which would overwrite a view set earlier.
        dialog.show();
        final Window window = dialog.getWindow();
        View view = LayoutInflater.from(this).inflate(R.layout.activedialog, null);
        window.setContentView(view);
        // The 300 dp width is converted to pixels for the screen density, and the height wraps the
        // inflated layout.
        window.setLayout(PixelUtils.dip2px(RentManagerMoreActivity.this, 300), ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setBackgroundDrawableResource(R.drawable.rounded_corners_white_without_stroke);
        TextView cancelTv = (TextView) view.findViewById(R.id.cancelTxt);
        TextView registerTv = (TextView) view.findViewById(R.id.registerTxt);
        TextView contentTv = (TextView) view.findViewById(R.id.contentTv);

        // Types 1 to 3 each set text and listeners. Any other type shows the layout's default text
        // and has no listeners.
        if (dialogType == 1) {

            contentTv.setText("每月开通关闭应用超过两次，本月将无法开通应用，确定关闭应用？");
            registerTv.setText("确定");
            cancelTv.setText("取消");
            cancelTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            registerTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    // A global bike status of "00", "02" or "03" sends the user to the type 2
                    // notice instead of the password popup, so no close request is made.
                    if("00".equals(MockLauncherApplicationAgent.bikeStatus) || "02".equals(MockLauncherApplicationAgent.bikeStatus)||"03".equals(MockLauncherApplicationAgent.bikeStatus)){
                        showActiveDialog(2);
                    }else{
                        inputPayPwdDialog();
                    }
                }
            });
        } else if (dialogType == 2) {
            contentTv.setText("您有未完成的交易，请先还车并支付");
            registerTv.setText("确定");
            cancelTv.setText("取消");

            cancelTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            registerTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
        } else if (dialogType == 3) {
            contentTv.setText("自行车应用未开通");
            registerTv.setText("去开通");
            cancelTv.setText("取消");
            cancelTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            registerTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    showOpenDialog();
                }
            });
        }
    }
    /**
     * 输入支付密码
     */
    public void inputPayPwdDialog() {
        // 实例化SelectPopupWindow
        menuWindow = new SelectPopupWindow(RentManagerMoreActivity.this, RentManagerMoreActivity.this);
        //显示窗口
        Rect rect = new Rect();
        // The visible frame excludes the area covered by the soft keyboard and system bars, so its
        // bottom edge is where usable space ends.
        getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
        //计算虚拟键盘的高度
        int winHeight = getWindow().getDecorView().getHeight();
        // With Gravity.BOTTOM, the y offset lifts the popup up from the bottom edge. For example,
        // a decor height of 1920 and a visible bottom of 1200 give 720, which places the popup
        // just above the keyboard.
        menuWindow.showAtLocation(getWindow().getDecorView(),
                Gravity.BOTTOM, 0, winHeight - rect.bottom );
    }

    private void showOpenDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        final AlertDialog dialog = builder.create();
        dialog.show();
        View view = LayoutInflater.from(this).inflate(R.layout.opendialog, null);

        final Window window = dialog.getWindow();
        window.setContentView(view);
        window.setBackgroundDrawableResource(R.drawable.rounded_corners_white_without_stroke);
        WebView webView = (WebView) view.findViewById(R.id.webView);
        // Smaller text lets more of the agreement fit inside the dialog.
        webView.getSettings().setTextSize(WebSettings.TextSize.SMALLER);
        webView.loadUrl("file:///android_asset/licenses.html");
        TextView cancelTv = (TextView) view.findViewById(R.id.cancelTxt);
        TextView registerTv = (TextView) view.findViewById(R.id.registerTxt);
        TextView tv_title = (TextView) view.findViewById(R.id.tv_title);
        tv_title.setText("自行车开通协议");
        cancelTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
            }
        });
        registerTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) { // 协议同意后，要判断用户是否是绿账户，是-》开通
                dialog.cancel();
                // A green account status other than "00" opens the type 1 dialog instead of making
                // the open request.
                if (!sp.getGreenAccountStatus().equals("00")) {
                    showActiveDialog(1);
                } else {
                    showProgressView();
                    // The progress view is shown before the request, and the outcome arrives later
                    // through mHandler.
                    manager.openBikeGetInfo("01");
                }
            }
        });
    }
    @Override
    public void onPopWindowClickListener(String psw,boolean complete) {
        // Calls where complete is false are ignored, so validation runs only once the popup
        // reports that input has finished.
        if(complete){
            payPwd=psw;
            if(StringUtils2.isNull(payPwd)){
                showEnsureDialog("请输入支付密码");
            }else if(!payPwd.matches("\\d{6}$")){
                showEnsureDialog("支付密码为6位数字");
            }else{
                // The loading dialog stays up until a handler case cancels it.
                showLoadingDialog("请稍后...");
                manager.closeRentGAccount(sp.getUsername(),payPwd);
            }
        }

    }
}
