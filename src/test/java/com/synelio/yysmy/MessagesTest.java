package com.synelio.yysmy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.synelio.yysmy.core.businessmodules.basebusiness.infostore.AppSpecializedInfoStoreManager;
import com.synelio.yysmy.ui.activity.MainActivity;
import com.synelio.yysmy.ui.activity.MessageCenterActivity;
import com.synelio.yysmy.ui.activity.MessageCenter_AppServiceDetailActivity;
import com.synelio.yysmy.ui.activity.MessageCenter_CustomerAssistantDetailActivity;
import com.synelio.yysmy.ui.activity.MessageCenter_SystemNoticeDetailActivity;
import com.synelio.yysmy.ui.activity.WebViewActivity;
import com.synelio.yysmy.ui.base.MockLauncherApplicationAgent;
import com.synelio.yysmy.ui.fragment.AppServiceFragment;
import com.synelio.yysmy.ui.fragment.DiscoverFragment;
import com.synelio.yysmy.ui.fragment.SystemMessageFragment;
import com.synelio.yysmy.ui.widget.badgeview.QBadgeView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

/** The message center, its lists, detail pages, unread marks and the main screen's red point. */
@RunWith(RobolectricTestRunner.class)
public class MessagesTest extends AppTestSupport {

    /** The login state is static and outlives a test; loginAs waits for it to turn 2. */
    @Before
    public void loggedOut() {
        MockLauncherApplicationAgent.ISLOGIN = 0;
    }

    /** Opens the message center the way the home screen does (its message entry). */
    private MessageCenterActivity openMessageCenter() {
        AppSpecializedInfoStoreManager.setGrantedUserPrivacyPolicy(true);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(main.findViewById(R.id.messageContainer));
        Intent next = nextScreen(main);
        assertEquals(MessageCenterActivity.class.getName(), next.getComponent().getClassName());
        return open(next);
    }

    private static RecyclerView list(MessageCenterActivity center, Class<? extends Fragment> tab) {
        for (Fragment f : center.getSupportFragmentManager().getFragments()) {
            if (tab.isInstance(f)) {
                return (RecyclerView) f.getView().findViewById(R.id.recyclerView);
            }
        }
        throw new AssertionError("no tab " + tab);
    }

    /** Like waitUntil, but lets the main looper's clock run too (the main screen posts delayed work). */
    private void settleUntil(java.util.function.BooleanSupplier condition) {
        for (int i = 0; i < 150 && !condition.getAsBoolean(); i++) {
            idleFor(100);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        assertTrue("condition not reached in time", condition.getAsBoolean());
    }

    /** Waits until the tab's list has its rows from the server. */
    private RecyclerView loaded(RecyclerView list) {
        waitUntil(() -> list.getAdapter().getItemCount() > 0);
        return list;
    }

    /** The titles of the list's rows, waiting until rows are there. */
    private List<String> titles(RecyclerView list) {
        waitUntil(() -> list.getVisibility() == View.VISIBLE && list.getChildCount() > 0);
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            out.add(((TextView) list.getChildAt(i).findViewById(R.id.title)).getText().toString());
        }
        return out;
    }

    private View row(RecyclerView list, String title) {
        return list.getChildAt(titles(list).indexOf(title));
    }

    /** Whether the red point bound to the view is shown (QBadgeView sits beside its target). */
    private static boolean badgeShown(View target) {
        ViewGroup box = (ViewGroup) target.getParent();
        for (int i = 0; i < box.getChildCount(); i++) {
            if (box.getChildAt(i) instanceof QBadgeView) {
                return box.getChildAt(i).getVisibility() == View.VISIBLE;
            }
        }
        throw new AssertionError("no badge on the view");
    }

    private <T extends android.app.Activity> T openDetail(android.app.Activity from, Class<T> screen) {
        Intent next = nextScreen(from);
        assertEquals(screen.getName(), next.getComponent().getClassName());
        return open(next);
    }

    private List<String> texts(RecyclerView list, int id) {
        waitUntil(() -> list.getChildCount() > 0);
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            out.add(((TextView) list.getChildAt(i).findViewById(id)).getText().toString());
        }
        return out;
    }

    /** How many app-service messages of the user the server still counts unread. */
    private long unreadOnServer(String mobile) {
        return backend.store.<JsonObject>list(backend.store.user(mobile), "message").stream()
                .filter(m -> !m.get("read").getAsBoolean()).count();
    }

    private List<String> readOnServer(String mobile) {
        return backend.store.list(backend.store.user(mobile), "message.read");
    }

    @Test
    public void listsShowTheServersMessagesNewestFirst() {
        loginAs("13805740001", "abc12345");
        MessageCenterActivity center = openMessageCenter();

        // 应用服务: one row per app, the login just now first, then the seed messages by date
        assertEquals(List.of("账号安全", "公共自行车", "交通云卡"), titles(list(center, AppServiceFragment.class)));
        assertTrue(texts(center.getWindow().getDecorView()).contains("您于2024年3月6日在火车站归还公共自行车"));
        assertTrue(badgeShown(center.findViewById(R.id.appService)));

        click(center.findViewById(R.id.discoverContainer));
        assertEquals(List.of("服务网点查询上线", "公共自行车新增站点"), titles(list(center, DiscoverFragment.class)));

        click(center.findViewById(R.id.messageContainer));
        assertEquals(List.of("客服助手", "系统公告"), titles(list(center, SystemMessageFragment.class)));
        assertTrue(badgeShown(center.findViewById(R.id.message)));
    }

    @Test
    public void appServiceDetailListsThatAppsMessagesAndMarksThemRead() {
        loginAs("13805740001", "abc12345");
        MessageCenterActivity center = openMessageCenter();
        RecyclerView apps = list(center, AppServiceFragment.class);
        View bike = row(apps, "公共自行车");
        assertTrue(badgeShown(bike.findViewById(R.id.item_image)));

        click(bike);
        MessageCenter_AppServiceDetailActivity detail = openDetail(center, MessageCenter_AppServiceDetailActivity.class);
        assertEquals("公共自行车", detail.getIntent().getStringExtra("category"));
        RecyclerView messages = (RecyclerView) detail.findViewById(R.id.recyclerView);
        assertEquals(List.of("2024-03-06 08:02", "2024-03-02 09:15"), texts(messages, R.id.time));

        assertFalse(badgeShown(bike.findViewById(R.id.item_image)));
        // the other apps are still unread, so the tab keeps its red point
        assertTrue(badgeShown(center.findViewById(R.id.appService)));

        // the server keeps it: a new visit shows the bike messages read and the others not
        waitUntil(() -> unreadOnServer("13805740001") == 2);
        MessageCenterActivity again = open(new Intent(center, MessageCenterActivity.class));
        RecyclerView appsAgain = list(again, AppServiceFragment.class);
        titles(appsAgain);
        assertFalse(badgeShown(row(appsAgain, "公共自行车").findViewById(R.id.item_image)));
        assertTrue(badgeShown(row(appsAgain, "交通云卡").findViewById(R.id.item_image)));
        assertTrue(badgeShown(again.findViewById(R.id.appService)));

        // reading the last unread app clears the tab's red point
        click(row(appsAgain, "交通云卡"));
        click(row(appsAgain, "账号安全"));
        assertFalse(badgeShown(again.findViewById(R.id.appService)));
    }

    @Test
    public void systemNoticeAndAssistantDetails() {
        loginAs("13805740001", "abc12345");
        MessageCenterActivity center = openMessageCenter();
        click(center.findViewById(R.id.messageContainer));
        RecyclerView system = list(center, SystemMessageFragment.class);

        click(row(system, "系统公告"));
        MessageCenter_SystemNoticeDetailActivity notices = openDetail(center, MessageCenter_SystemNoticeDetailActivity.class);
        RecyclerView noticeList = (RecyclerView) notices.findViewById(R.id.recyclerView);
        assertEquals(List.of("发现新版本V2.3.0", "春节期间服务安排"), texts(noticeList, R.id.title));
        // the version notice (type 2) offers its update action, the plain one does not
        assertEquals(View.VISIBLE, noticeList.getChildAt(0).findViewById(R.id.actionArea).getVisibility());
        assertEquals(View.GONE, noticeList.getChildAt(1).findViewById(R.id.actionArea).getVisibility());

        click(row(system, "客服助手"));
        MessageCenter_CustomerAssistantDetailActivity assistant = openDetail(center, MessageCenter_CustomerAssistantDetailActivity.class);
        RecyclerView answers = (RecyclerView) assistant.findViewById(R.id.recyclerView);
        assertEquals(List.of("交通云卡可以在哪些线路使用？"), texts(answers, R.id.question));
        assertTrue(texts(answers, R.id.response).get(0).startsWith("交通云卡可在全市公交线路使用"));

        assertFalse(badgeShown(center.findViewById(R.id.message)));
    }

    @Test
    public void discoverTabClearsItsRedPointAndOpensTheNews() {
        loginAs("13805740002", "abc12345");
        MessageCenterActivity center = openMessageCenter();
        RecyclerView discover = loaded(list(center, DiscoverFragment.class));
        assertTrue(badgeShown(center.findViewById(R.id.discover)));

        click(center.findViewById(R.id.discoverContainer));
        assertFalse(badgeShown(center.findViewById(R.id.discover)));
        waitUntil(() -> readOnServer("13805740002").contains("discover:D1"));
        click(row(discover, "公共自行车新增站点"));
        Intent news = nextScreen(center);
        assertEquals(WebViewActivity.class.getName(), news.getComponent().getClassName());
        assertEquals("https://news.citizen-app.example/bike/stations.html", news.getStringExtra("url"));

        // read on the server: the next visit shows no red point on the tab
        MessageCenterActivity again = open(new Intent(center, MessageCenterActivity.class));
        loaded(list(again, DiscoverFragment.class));
        assertFalse(badgeShown(again.findViewById(R.id.discover)));
    }

    @Test
    public void discoverNewsArrivingWhileTheirTabIsOpenAreMarkedRead() {
        loginAs("13805740002", "abc12345");
        MessageCenterActivity center;
        // a slow network: the backend answers only after the discover tab is open
        synchronized (backend.store) {
            center = openMessageCenter();
            click(center.findViewById(R.id.discoverContainer));
        }
        loaded(list(center, DiscoverFragment.class));
        waitUntil(() -> readOnServer("13805740002").contains("discover:D1"));
        assertFalse(badgeShown(center.findViewById(R.id.discover)));
    }

    @Test
    public void mainScreenRedPointFollowsUnreadMessages() {
        loginAs("13805740002", "abc12345");
        AppSpecializedInfoStoreManager.setGrantedUserPrivacyPolicy(true);
        ActivityController<MainActivity> mainScreen = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = mainScreen.get();
        settleUntil(() -> main.findViewById(R.id.img_hasnotification).getVisibility() == View.VISIBLE);

        // read everything: the login message, the discover news and the system notices
        click(main.findViewById(R.id.messageContainer));
        MessageCenterActivity center = open(nextScreen(main));
        click(row(list(center, AppServiceFragment.class), "账号安全"));
        loaded(list(center, DiscoverFragment.class));
        click(center.findViewById(R.id.discoverContainer));
        click(center.findViewById(R.id.messageContainer));
        click(row(list(center, SystemMessageFragment.class), "系统公告"));
        waitUntil(() -> readOnServer("13805740002").size() == 4 && unreadOnServer("13805740002") == 0);

        mainScreen.pause().resume();
        settleUntil(() -> main.findViewById(R.id.img_hasnotification).getVisibility() == View.GONE);
    }
}
