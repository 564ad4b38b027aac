/*
 * Runs a three-tab message center. On creation it binds the views, attaches a badge to each tab
 * label and stacks three fragments in one container, showing only the app-service one. A tab click
 * restyles the tab row, hides the current fragment, shows the chosen one and logs an analytics
 * event. currentFragment, currentTabTextView and currentTabLine hold the selection and must be set
 * in onCreate before any click, because both switch methods act on the old values first. The
 * discover tab also clears its badge and, when the fragment's flag is raised, sends a read request
 * through a background RPC.
 */
package com.synelio.yysmy.ui.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alipay.mobile.common.rpc.RpcException;
import com.alipay.mobile.common.rpc.RpcInvokeContext;
import com.alipay.mobile.framework.LauncherApplicationAgent;
import com.alipay.mobile.framework.MicroApplicationContext;
import com.alipay.mobile.framework.app.ActivityApplication;
import com.alipay.mobile.framework.app.ui.ActivityHelper;
import com.alipay.mobile.framework.service.common.RpcService;
import com.alipay.mobile.framework.service.common.TaskScheduleService;
import com.synelio.yysmy.R;
import com.synelio.yysmy.rpc.model.GetMsgList;
import com.synelio.yysmy.rpc.request.ApiMsglistJsonPostReq;
import com.synelio.yysmy.ui.base.BaseNBPIFragmentActivity;
import com.synelio.yysmy.ui.fragment.AppServiceFragment;
import com.synelio.yysmy.ui.fragment.DiscoverFragment;
import com.synelio.yysmy.ui.fragment.SystemMessageFragment;
import com.synelio.yysmy.ui.widget.badgeview.Badge;
import com.synelio.yysmy.ui.widget.badgeview.QBadgeView;
import com.synelio.yysmy.unionrpc.rpcinterface.NbsmtClient;
import com.synelio.yysmy.utils.BaseUtil;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * 消息中心
 */
public class MessageCenterActivity extends BaseNBPIFragmentActivity {

    @Bind(R.id.appService)
    TextView appService;

    @Bind(R.id.appService_line)
    View appService_line;

    @Bind(R.id.discover)
    TextView discover;

    @Bind(R.id.discover_line)
    View discover_line;

    @Bind(R.id.message)
    TextView message;

    @Bind(R.id.message_line)
    View message_line;

    @Bind(R.id.appServiceContainer)
    RelativeLayout appServiceContainer;

    @Bind(R.id.discoverContainer)
    RelativeLayout discoverContainer;

    @Bind(R.id.messageContainer)
    RelativeLayout messageContainer;

    /**
     * Holds the three badges so configBadgeView can style them in one loop; the named badge fields
     * below point at the same objects.
     */
    private List<Badge> badgeViews = new ArrayList<>();
    private Badge appServiceBadgeView;
    private Badge discoverBadgeView;
    private Badge messageBadgeView;
    private AppServiceFragment appServiceFragment;
    private DiscoverFragment discoverFragment;
    private SystemMessageFragment systemMessageFragment;
    /**
     * Fragment currently shown; switchFragment hides this one before replacing it.
     */
    private Fragment currentFragment;
    private TextView currentTabTextView;
    private View currentTabLine;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_messagecenter);
        ButterKnife.bind(this);
        // Badges attach to the bound tab TextViews, so this must follow ButterKnife.bind.
        createBadgeView();
        appServiceFragment = new AppServiceFragment();
        discoverFragment = new DiscoverFragment();
        systemMessageFragment = new SystemMessageFragment();
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        // Fragments restored after recreation are removed so only the new ones stay in the container.
        for (String tag : new String[]{"systemMessage", "discover", "appService"}) {
            Fragment restored = fragmentManager.findFragmentByTag(tag);
            if (restored != null) {
                fragmentTransaction.remove(restored);
            }
        }
        fragmentTransaction.add(R.id.fragmentContainer, systemMessageFragment, "systemMessage");
        fragmentTransaction.add(R.id.fragmentContainer, discoverFragment, "discover");
        fragmentTransaction.add(R.id.fragmentContainer, appServiceFragment, "appService");
        fragmentTransaction.commitAllowingStateLoss();
        // The hide goes in a second transaction queued after the adds; both commits run later in
        // that order, leaving only appServiceFragment visible.
        fragmentManager = getSupportFragmentManager();
        fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.hide(systemMessageFragment);
        fragmentTransaction.hide(discoverFragment);
        fragmentTransaction.commitAllowingStateLoss();
        // The starting selection matches the visible fragment; switchTabStyle and switchFragment
        // dereference these, so they must be non-null before the first click.
        currentTabTextView = appService;
        currentTabLine = appService_line;
        currentFragment = appServiceFragment;
        appServiceBadgeView.setBadgeNumber(0);
        discoverBadgeView.setBadgeNumber(0);
        messageBadgeView.setBadgeNumber(0);

        //应用服务统计
        MobclickAgent.onEvent(this, "MessageCenterApplicationServices");
    }

    /**
     * Creates one badge per tab label, adds all three to badgeViews, then styles them;
     * configBadgeView walks only that list, so a badge must be added before it runs.
     */
    public void createBadgeView() {
        appServiceBadgeView = new QBadgeView(this).bindTarget(appService);
        discoverBadgeView = new QBadgeView(this).bindTarget(discover);
        messageBadgeView = new QBadgeView(this).bindTarget(message);
        badgeViews.add(appServiceBadgeView);
        badgeViews.add(discoverBadgeView);
        badgeViews.add(messageBadgeView);
        configBadgeView();
    }

    private void configBadgeView() {
        for (Badge badge:badgeViews){
            // Anchors each badge at the top end of its tab, with no shadow and a red fill, and
            // starts it at 0.
            badge.setBadgeGravity(Gravity.END|Gravity.TOP)
                    .setShowShadow(false)
                    .setBadgePadding(4f, true)
                    .setBadgeBackgroundColor(Color.parseColor("#FF5F5F"));
            badge.setBadgeNumber(0);
        }
    }

    /**
     * Takes a View so it can serve as a layout click handler; it only closes the screen.
     */
    public void onBack(View view) {
        finish();
    }

    @OnClick({R.id.appServiceContainer, R.id.discoverContainer, R.id.messageContainer})
    public void onClick(View v) {
        // Branches compare the clicked view's id; a view with any other id does nothing here.
        if (R.id.appServiceContainer == v.getId()) {
            switchTabStyle(appService, appService_line);
            switchFragment(appServiceFragment);

          //应用服务统计
            MobclickAgent.onEvent(this, "MessageCenterApplicationServices");
        } else if (R.id.discoverContainer == v.getId()) {
            switchTabStyle(discover, discover_line);
            switchFragment(discoverFragment);
            // The discover badge is cleared on every visit, but the read request goes out only
            // while the fragment's flag is set; clearing the flag first means later visits skip
            // the request until the fragment raises it again.
            discoverBadgeView.setBadgeNumber(0);
            if (discoverFragment.isDiscoverBadgeViewShowFlag()){
                discoverFragment.setDiscoverBadgeViewShowFlag(false);
                requestDiscoverReaded();
            }

          //商城发现统计
            MobclickAgent.onEvent(this, "NewsCenterFindsWonderful");
        } else if (R.id.messageContainer == v.getId()) {
            switchTabStyle(message, message_line);
            switchFragment(systemMessageFragment);

          //系统消息点击量统计
            MobclickAgent.onEvent(this, "MessageCenterSystemMessages");
        }
    }

    public void switchTabStyle(TextView tab, View tabLine) {
        // Resets the previous tab to grey text and a fully transparent underline (alpha 00) before
        // highlighting the new one. Clicking the tab that is already selected resets it and then
        // highlights it again, so it ends highlighted.
        currentTabTextView.setTextColor(Color.parseColor("#666666"));
        currentTabLine.setBackgroundColor(Color.parseColor("#00000000"));
        currentTabTextView = tab;
        currentTabLine = tabLine;
        currentTabTextView.setTextColor(getResources().getColor(R.color.d71301_text));
        currentTabLine.setBackgroundColor(getResources().getColor(R.color.d71301_text));
    }


    /**
     * Hides the old fragment and shows the new one in two separate transactions committed in that
     * order. If selectedFragment is already current, the same fragment is hidden and then shown,
     * so it ends visible. Allowing state loss keeps a switch after the state is saved from
     * throwing.
     */
    public void switchFragment(Fragment selectedFragment) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentHideTransaction = fragmentManager.beginTransaction();
        fragmentHideTransaction.hide(currentFragment);
        fragmentHideTransaction.commitAllowingStateLoss();
        currentFragment = selectedFragment;
        fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.show(currentFragment);
        fragmentTransaction.commitAllowingStateLoss();
    }

    /**
     * Passes -1 to show the badge and 0 to clear it; these setters never pass a positive count.
     */
    public void setAppServiceBadgeViewVisible(boolean isShow){
        if (isShow){
            appServiceBadgeView.setBadgeNumber(-1);
        }else {
            appServiceBadgeView.setBadgeNumber(0);
        }
    }
    public void setDiscoverBadgeViewVisible(boolean isShow){
        if (isShow){
            discoverBadgeView.setBadgeNumber(-1);
        }else {
            discoverBadgeView.setBadgeNumber(0);
        }
    }
    public void setSystemMessageBadgeViewVisible(boolean isShow){
        if (isShow){
            messageBadgeView.setBadgeNumber(-1);
        }else {
            messageBadgeView.setBadgeNumber(0);
        }
    }
    //已读发现红点
    public void requestDiscoverReaded(){
        // The task service is found through this activity's app context, and the request runs on a
        // parallel task rather than the calling thread.
        ActivityApplication app = new ActivityHelper(this).getApp();
        MicroApplicationContext microAppContext = app.getMicroApplicationContext();
        TaskScheduleService taskService = microAppContext.findServiceByInterface(TaskScheduleService.class.getName());
        taskService.parallelExecute(new Runnable() {
            @Override
            public void run() {
                // Inside the task the context comes from the launcher agent. The proxy's invoke
                // context gets its timeout and the token before the call is made.
                MicroApplicationContext microAppContext = LauncherApplicationAgent.getInstance().getMicroApplicationContext();
                RpcService rpcService = (RpcService) microAppContext.findServiceByInterface(RpcService.class.getName());
                NbsmtClient nbsmtClient = rpcService.getRpcProxy(NbsmtClient.class);
                RpcInvokeContext mRpcInvokeContext = rpcService.getRpcInvokeContext(nbsmtClient);
                mRpcInvokeContext.setTimeout(11000);
                BaseUtil.setNBPI_Token(mRpcInvokeContext,MessageCenterActivity.this);
                try {
                    GetMsgList getMsgList = new GetMsgList();
                    getMsgList.type = "1007";//分类编码：商城发现
                    getMsgList.page = "-1";//当前页
                    getMsgList.method= "2002";
                    ApiMsglistJsonPostReq apiMsglistJsonPostReq = new ApiMsglistJsonPostReq();
                    apiMsglistJsonPostReq._requestBody = getMsgList;
                    // The response is discarded. An RpcException is printed and dropped, so a
                    // failed call is not retried and the fragment's flag stays cleared.
                    nbsmtClient.apiMsglistJsonPost(apiMsglistJsonPostReq);
                } catch (RpcException e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
