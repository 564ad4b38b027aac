/*
 * Builds the agent data screen: it binds the title, the back arrow and six text views, then asks
 * UserHttpManager for the logged-in username's agent figures. The manager is handed mHandler, and
 * mHandler fills the six views when a message with what 36 arrives. Each view shows a fixed
 * Chinese label followed by one field of the ProxyInfoBean. Nothing is shown in the figures until
 * that message comes.
 */
package com.synelio.yysmy.ui.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.synelio.yysmy.R;
import com.synelio.yysmy.entity.ProxyInfoBean;
import com.synelio.yysmy.rpc.UserHttpManager;
import com.synelio.yysmy.ui.base.BaseNBPIActivity;
import com.synelio.repository.base.utils.AppStatusUtil;
import com.synelio.yysmy.utils.UserSp;

/**
 * 数据助手：查看代理商数据（0510 代理商信息查询）——认证状态、开卡、激活、充值、余额、佣金。
 * A failed query is not reported by UserHttpManager (opt 36), so the figures then stay empty.
 */
public class NumberAssisantActivity extends BaseNBPIActivity {

    private ImageView app_left_textview;
    private TextView app_title_textview;
    /**
     * These six views are written only by case 36 of mHandler, so they keep their layout text
     * until a reply is handled.
     */
    private TextView tv_proxy_status;
    private TextView tv_proxy_krate;
    private TextView tv_proxy_arate;
    private TextView tv_proxy_tdb;
    private TextView tv_proxy_amount;
    private TextView tv_proxy_commission;

    private UserSp sp;
    /**
     * Built in onCreate with mHandler, so its replies are routed to this activity's handleMessage.
     */
    public UserHttpManager manager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_numberassisant);
        // headBackgroundGrayColor is a field from BaseNBPIActivity, so the status bar matches the
        // gray header.
        AppStatusUtil.modifyStatusbarColor(this, headBackgroundGrayColor);
        app_left_textview = (ImageView) findViewById(R.id.app_left_textview);
        app_title_textview = (TextView) findViewById(R.id.app_title_textview);
        tv_proxy_status = (TextView) findViewById(R.id.tv_proxy_status);
        tv_proxy_krate = (TextView) findViewById(R.id.tv_proxy_krate);
        tv_proxy_arate = (TextView) findViewById(R.id.tv_proxy_arate);
        tv_proxy_tdb = (TextView) findViewById(R.id.tv_proxy_tdb);
        tv_proxy_amount = (TextView) findViewById(R.id.tv_proxy_amount);
        tv_proxy_commission = (TextView) findViewById(R.id.tv_proxy_commission);
        app_title_textview.setText("数据助手");
        app_left_textview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The query below reads the username from sp, so sp has to exist before the request is
        // sent.
        sp = new UserSp(this);
        // mHandler is a field initializer, so it already exists by the time onCreate passes it to
        // the manager.
        manager = new UserHttpManager(this, mHandler);
        // The request runs on every creation of the page.
        manager.proxyInfoQuery(sp.getUsername());
    }

    /**
     * A Handler built with no Looper argument binds to the thread that constructs the activity,
     * which is the main thread, so the setText calls below run on the UI thread.
     */
    public Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 36://代理商信息
                    // The cast assumes that message 36 always carries a ProxyInfoBean.
                    ProxyInfoBean proxyInfoBean = (ProxyInfoBean) msg.obj;
                    // "O" is the certified agent state, as on the card recharge screen.
                    tv_proxy_status.setText("认证状态：" + ("O".equals(proxyInfoBean.getStatus()) ? "已认证" : "未认证"));
                    // Each value is joined to its label by string concatenation, for example a
                    // value 12 gives "开卡：12".
                    tv_proxy_krate.setText("开卡：" + proxyInfoBean.getkRate());
                    tv_proxy_arate.setText("激活：" + proxyInfoBean.getaRate());
                    tv_proxy_tdb.setText("充值：" + proxyInfoBean.getTdb());
                    tv_proxy_amount.setText("余额：" + proxyInfoBean.getAmount());
                    tv_proxy_commission.setText("佣金：" + proxyInfoBean.getCommission());
                    break;
                // Any other message code is ignored and leaves the views unchanged.
                default:
                    break;
            }
        }
    };
}
