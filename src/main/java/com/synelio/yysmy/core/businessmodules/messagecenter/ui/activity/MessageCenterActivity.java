package com.synelio.yysmy.core.businessmodules.messagecenter.ui.activity;

import android.graphics.Color;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.synelio.repository.base.component.badgeview.Badge;
import com.synelio.repository.base.component.badgeview.QBadgeView;
import com.synelio.yysmy.R;
import com.synelio.yysmy.core.businessmodules.basebusiness.infostore.AppSpecializedInfoStoreManager;
import com.synelio.yysmy.core.businessmodules.messagecenter.entity.recordmessage.AppMessageCategory;
import com.synelio.yysmy.core.businessmodules.messagecenter.entity.recordmessage.MessagePushGroup;
import com.synelio.yysmy.core.businessmodules.messagecenter.ui.fragment.AppServiceFragment;
import com.synelio.yysmy.core.businessmodules.messagecenter.ui.fragment.DiscoverFragment;
import com.synelio.yysmy.core.businessmodules.messagecenter.ui.fragment.SystemMessageFragment;
import com.synelio.yysmy.core.businessmodules.messagecenter.util.MessagePushProcessor;
import com.synelio.yysmy.core.pagebase.activity.NBSMTPageBaseActivity;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import butterknife.Bind;
import butterknife.OnClick;

/**
 * 消息中心  我的消息 -- 主界面
 */

public class MessageCenterActivity extends NBSMTPageBaseActivity {

    //顶部三个分栏及逻辑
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
    //小红点的处理
    private Badge appServiceBadgeView;
    private Badge discoverBadgeView;
    private Badge messageBadgeView;
    private List<Badge> badgeViews = new ArrayList<>(); //用于管理上面三个红点

    private Fragment currentFragment; //当前显示的fragment
    private AppServiceFragment appServiceFragment;
    private DiscoverFragment discoverFragment;
    private SystemMessageFragment systemMessageFragment;
    private TextView currentTabTextView;
    private View currentTabLine;

    @Bind(R.id.pageTitle)
    TextView pageTitle;

    //从文件读取的消息数据，供各fragment使用
    private MessagePushGroup oldMessagePushGroup;

    /**
     * Returns null until the background file read in onFinishBindView has finished.
     */
    public MessagePushGroup getOldMessagePushGroup() {
        return oldMessagePushGroup;
    }

    //----------------初始化View界面----------------
    @Override
    protected ViewGroup onInitContentView() {

        return inflateViewGroup(this, R.layout.activity_messagecenter);
    }


    @Override
    protected void onFinishBindView() {
        pageTitle.setText("我的消息");

        // The file is read off the main thread. initView, and with it badge creation, runs only
        // after the read completes.
        new Thread(() -> {
            oldMessagePushGroup = MessagePushProcessor.getInstance().readUserMessage(AppSpecializedInfoStoreManager.getUserMobileNumber());
            runOnUiThread(() -> {
                initView();
            });
        }).start();
    }

    private void initView() {

        //小红点
        createBadgeView();

        //ui显示
        appServiceFragment = new AppServiceFragment();
        discoverFragment = new DiscoverFragment();
        systemMessageFragment = new SystemMessageFragment();

        // All three fragments are added in one transaction and then two are hidden, so the app
        // service tab is the one visible first.
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragmentTransaction.add(R.id.fragmentContainer, systemMessageFragment);
        fragmentTransaction.add(R.id.fragmentContainer, discoverFragment);
        fragmentTransaction.add(R.id.fragmentContainer, appServiceFragment);
        fragmentTransaction.commitAllowingStateLoss();

        //把discoverFragment systemMessageFragment 隐藏
        FragmentTransaction t2 = getSupportFragmentManager().beginTransaction();
        t2.hide(systemMessageFragment);
        t2.hide(discoverFragment);
        t2.commitAllowingStateLoss();

        //初始化当前状况
        currentTabTextView = appService;
        currentTabLine = appService_line;
        currentFragment = appServiceFragment;

        refreshRedPointUI();

        //友盟
        MobclickAgent.onEvent(this, "MessageCenterApplicationServices");
    }

    @Override
    protected void onResume() {
        super.onResume();

        refreshRedPointUI();
    }

    private void refreshRedPointUI() {
        try {
            // onResume can run before the background read finishes. Until both the data and the
            // badges exist, this does nothing.
            if (oldMessagePushGroup != null && appServiceBadgeView != null) {
                {
                    //发现精彩
                    if (!oldMessagePushGroup.isDiscoverMessageReaded) {
                        // -1 shows a dot with no number, and 0 hides the badge.
                        discoverBadgeView.setBadgeNumber(-1);
                    } else {
                        discoverBadgeView.setBadgeNumber(0);
                    }
                }

                //我的消息
                {
                    // This tab covers both customer assistant replies and system notices, so
                    // either one being unread shows the dot.
                    if (!oldMessagePushGroup.isCustomerAssistantReaded || !oldMessagePushGroup.isSystemNoticeReaded) { //只要出现一个不是已读状态，就表示整个都是未读状态
                        messageBadgeView.setBadgeNumber(-1);
                    } else {
                        messageBadgeView.setBadgeNumber(0);
                    }
                }

                //应用消息
                {
                    //只要有一个小类没有读就变成未读了
                    boolean resetToRead = true;
                    // An empty group leaves resetToRead true, so the badge is hidden.
                    for (AppMessageCategory cell : oldMessagePushGroup.group) {
                        if (!cell.isReaded) {
                            appServiceBadgeView.setBadgeNumber(-1);
                            resetToRead = false;
                            break;
                        }
                    }
                    if (resetToRead) {
                        appServiceBadgeView.setBadgeNumber(0);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //----------------小红点相关的处理----------------
    public void createBadgeView() {
        appServiceBadgeView = new QBadgeView(MessageCenterActivity.this).bindTarget(appService);
        discoverBadgeView = new QBadgeView(MessageCenterActivity.this).bindTarget(discover);
        messageBadgeView = new QBadgeView(MessageCenterActivity.this).bindTarget(message);
        badgeViews.add(appServiceBadgeView);
        badgeViews.add(discoverBadgeView);
        badgeViews.add(messageBadgeView);
        for (Badge badge : badgeViews) {
            badge.setBadgeGravity(Gravity.END | Gravity.TOP)
                    .setShowShadow(false)
                    .setBadgePadding(4, true)
                    .setBadgeBackgroundColor(Color.parseColor("#FF5F5F"));
            // Badges start hidden until refreshRedPointUI applies the loaded read state.
            badge.setBadgeNumber(0);
        }
    }


    //注解
    @OnClick({R.id.appServiceContainer, R.id.discoverContainer, R.id.messageContainer})
    public void onClick(View v) {

        if (R.id.appServiceContainer == v.getId()) {
            //应用服务

            switchTabStyle(appService, appService_line);
            switchFragment(appServiceFragment);

            MobclickAgent.onEvent(this, "MessageCenterApplicationServices");
        } else if (R.id.discoverContainer == v.getId()) {
            //发现精彩

            switchTabStyle(discover, discover_line);
            switchFragment(discoverFragment);

            //只要点过了就把已读状态记录下来
            //同时去掉内存里面的消息提示
            discoverBadgeView.setBadgeNumber(0);
            if (oldMessagePushGroup != null) {
                oldMessagePushGroup.isDiscoverMessageReaded = true;
                updateMessageGroupToFile();
            }

            //友盟
            MobclickAgent.onEvent(MessageCenterActivity.this, "NewsCenterFindsWonderful");
        } else if (R.id.messageContainer == v.getId()) {
            //我的消息
            switchTabStyle(message, message_line);
            switchFragment(systemMessageFragment);

            MobclickAgent.onEvent(this, "MessageCenterSystemMessages");
        }
    }

    public void switchTabStyle(TextView textView, View line) {
        // A fully transparent color hides the previous tab's underline without changing the
        // layout.
        this.currentTabTextView.setTextColor(Color.parseColor("#666666"));
        this.currentTabLine.setBackgroundColor(Color.parseColor("#00000000"));

        this.currentTabTextView = textView;
        this.currentTabLine = line;

        this.currentTabTextView.setTextColor(getResources().getColor(R.color.D71301_color));
        this.currentTabLine.setBackgroundColor(getResources().getColor(R.color.D71301_color));
    }

    //将fragment切换为目标fragment
    public void switchFragment(Fragment target) {
        //先隐藏当前显示的fragment
        FragmentTransaction t1 = getSupportFragmentManager().beginTransaction();
        // Both transactions are queued in order, so the hide is applied before the show.
        t1.hide(currentFragment);
        t1.commitAllowingStateLoss();

        //更换目前的fragment为需要显示的
        currentFragment = target;

        //显示当前的fragment
        FragmentTransaction t2 = getSupportFragmentManager().beginTransaction();
        t2.show(currentFragment);
        t2.commitAllowingStateLoss();
    }

    //用于修改应用服务的小红点
    public void setAppServiceBadgeViewVisible(boolean needRedPoint) {
        if (needRedPoint) { //显示红点
            appServiceBadgeView.setBadgeNumber(-1);
        } else { //不显示红点
            appServiceBadgeView.setBadgeNumber(0);
        }
    }

    //---------------把MessagePushGroup的已读状态写回到文件----------------
    public void updateMessageGroupToFile() {
        if (oldMessagePushGroup != null) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    // Locks on the activity so that two write-backs cannot interleave their read,
                    // merge and write of the same file.
                    synchronized (MessageCenterActivity.this) {
                        String targetUser = AppSpecializedInfoStoreManager.getUserMobileNumber();
                        MessagePushProcessor messagePushProcessor = MessagePushProcessor.getInstance();
                        // Re-reads the file so that messages received since this page loaded are
                        // kept. Only read flags are merged in.
                        MessagePushGroup messagePushGroup = messagePushProcessor.readUserMessage(targetUser); //从文件里面拿出保存的

                        //时间戳相同的，已读状态不同时，把内存里的状态写到文件的数据上
                        boolean shouldUpdate = false;
                        // A different stamp means newer messages reached the file, so the file's
                        // unread flag is kept instead of being overwritten.
                        if (oldMessagePushGroup.discoverMessageTimestamp == messagePushGroup.discoverMessageTimestamp) {
                            //只有Boolean类型有变化的情况就是已读状态,尝试更新
                            if (oldMessagePushGroup.isDiscoverMessageReaded != messagePushGroup.isDiscoverMessageReaded) {
                                messagePushGroup.isDiscoverMessageReaded = oldMessagePushGroup.isDiscoverMessageReaded;
                                shouldUpdate = true;
                            }
                        }
                        if (oldMessagePushGroup.customerAssistantTimestamp == messagePushGroup.customerAssistantTimestamp) {
                            //只有Boolean类型有变化的情况就是已读状态,尝试更新
                            if (oldMessagePushGroup.isCustomerAssistantReaded != messagePushGroup.isCustomerAssistantReaded) {
                                messagePushGroup.isCustomerAssistantReaded = oldMessagePushGroup.isCustomerAssistantReaded;
                                shouldUpdate = true;
                            }
                        }
                        if (oldMessagePushGroup.systemNoticeTimestamp == messagePushGroup.systemNoticeTimestamp) {
                            //只有Boolean类型有变化的情况就是已读状态,尝试更新
                            if (oldMessagePushGroup.isSystemNoticeReaded != messagePushGroup.isSystemNoticeReaded) {
                                messagePushGroup.isSystemNoticeReaded = oldMessagePushGroup.isSystemNoticeReaded;
                                shouldUpdate = true;
                            }
                        }
                        // A category matches only on the exact same name and the same stamp, and
                        // the inner loop stops at the first match.
                        for (AppMessageCategory cell : oldMessagePushGroup.group) {
                            for (AppMessageCategory _cell : messagePushGroup.group) { //两个for
                                //找到对应msg且已读状态不同
                                if (cell.name.equals(_cell.name) && cell.timestamp == _cell.timestamp
                                        && cell.isReaded != _cell.isReaded) {
                                    _cell.isReaded = cell.isReaded;
                                    shouldUpdate = true;
                                    break;
                                }
                            }
                        }

                        // Nothing is written when no read flag differed.
                        if (shouldUpdate) {
                            // The whole merged group is serialized with fastjson and written back
                            // for the same user.
                            messagePushProcessor.writeUserMessageInner(targetUser, JSON.toJSONString(messagePushGroup));
                        }
                    }
                }
            }).start();
        }
    }
}
