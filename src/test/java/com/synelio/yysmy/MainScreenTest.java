package com.synelio.yysmy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import backend.Store;

import com.synelio.yysmy.core.businessmodules.basebusiness.infostore.AppSpecializedInfoStoreManager;
import com.synelio.yysmy.core.businessmodules.digitalbuscard.ui.activity.BusCodeMainActivity;
import com.synelio.yysmy.core.businessmodules.moreapps.ui.activity.MoreAppsActivity;
import com.synelio.yysmy.ui.activity.MainActivity;
import com.synelio.yysmy.ui.activity.NewLoginActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** The main screen, its home tab from the backend, the tabs, the centre button, the version check. */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest extends AppTestSupport {

    @Before
    public void consent() {
        AppSpecializedInfoStoreManager.setGrantedUserPrivacyPolicy(true);
    }

    /** A later launch: the launcher initialises the SDKs and opens the main screen. */
    private MainActivity openMain() {
        com.synelio.yysmy.core.businessmodules.basebusiness.mpaasmocklauncher.MyLauncherActivity launcher =
                Robolectric.buildActivity(com.synelio.yysmy.core.businessmodules.basebusiness.mpaasmocklauncher.MyLauncherActivity.class).setup().get();
        return open(nextScreen(launcher));
    }

    /** The main screen ignores a second tap within a second (BaseUtil.isNotFastClick, wall clock). */
    private static void pauseLikeAUser() {
        try {
            Thread.sleep(1100);
        } catch (InterruptedException e) {
            throw new RuntimeException(e);
        }
    }

    /** A launch after the first one: only then does the main screen show the open-app ad. */
    private MainActivity openMainAgain() {
        openMain();
        return openMain();
    }

    /** The dialog on screen that holds this view, or null. */
    private static android.app.Dialog dialogShownWith(int viewId) {
        for (android.app.Dialog d : org.robolectric.shadows.ShadowDialog.getShownDialogs()) {
            if (d.isShowing() && d.findViewById(viewId) != null) {
                return d;
            }
        }
        return null;
    }

    private static boolean shown(MainActivity main, String tag) {
        Fragment f = main.getFragmentManager().findFragmentByTag(tag);
        return f != null && f.isAdded() && !f.isHidden();
    }

    @Test
    public void homeShowsBannersAppsAndNoticesFromTheBackend() {
        MainActivity main = openMain();
        View root = main.getWindow().getDecorView();
        waitUntil(() -> texts(root).contains("市民卡线上补卡服务已开通"));
        RecyclerView apps = root.findViewById(R.id.hori_recyclerView);
        waitUntil(() -> apps.getAdapter() != null && apps.getAdapter().getItemCount() == 9);
        waitUntil(() -> texts(root).contains("气温6-14°C") && texts(root).contains("精彩活动"));
        assertTrue(shown(main, MainActivity.TAG_NINGBO));
    }

    @Test
    public void tabsSwitchAndMyTabAsksForLoginFirst() {
        MainActivity main = openMain();
        click(main.findViewById(R.id.ll_main_find));
        assertTrue(shown(main, MainActivity.TAG_Find));
        assertFalse(shown(main, MainActivity.TAG_NINGBO));
        click(main.findViewById(R.id.ll_main_shootqu));
        assertEquals(MoreAppsActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        click(main.findViewById(R.id.ll_main_home));
        assertTrue(shown(main, MainActivity.TAG_NINGBO));

        click(main.findViewById(R.id.ll_main_my));
        Intent login = shadowOf(main).getNextStartedActivity();
        assertEquals(NewLoginActivity.class.getName(), login.getComponent().getClassName());
    }

    @Test
    public void myTabAndCentreButtonOpenForALoggedInUser() {
        loginAs("13805740001", "abc12345");
        MainActivity main = openMain();
        idleFor(1000);
        click(main.findViewById(R.id.ll_main_my));
        assertTrue(shown(main, MainActivity.TAG_MY));
        pauseLikeAUser();
        click(main.findViewById(R.id.rl_main_center));
        assertEquals(BusCodeMainActivity.class.getName(), nextScreen(main).getComponent().getClassName());
    }


    @Test
    public void offlineHomeShowsTheNoNetworkView() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(null);
        MainActivity main = openMain();
        idleFor(500);
        assertEquals(View.VISIBLE, main.findViewById(R.id.ll_no_wifi).getVisibility());
    }

    @Test
    public void openAppAdCountsDownThenCanBeSkipped() {
        MainActivity main = openMainAgain();
        Intent adIntent = nextScreen(main);
        assertEquals(com.synelio.yysmy.ui.fragment.ADActivity.class.getName(), adIntent.getComponent().getClassName());
        android.app.Activity ad = open(adIntent);
        android.widget.TextView countdown = ad.findViewById(R.id.home_ad_text);
        assertTrue(countdown.getText().toString().matches("\\ds"));
        click(ad.findViewById(R.id.home_ad_ll));
        assertFalse(ad.isFinishing());
        idleFor(3100);
        assertTrue(countdown.getText().toString().endsWith("跳过"));
        click(ad.findViewById(R.id.home_ad_ll));
        assertTrue(ad.isFinishing());
    }

    @Test
    public void tappingTheAdOpensItsPage() {
        MainActivity main = openMainAgain();
        android.app.Activity ad = open(nextScreen(main));
        click(ad.findViewById(R.id.home_ad_imageview));
        Intent page = nextScreen(ad);
        assertEquals(com.synelio.yysmy.ui.activity.WebViewActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("https://service-prd.example/web/card", page.getStringExtra("url"));
    }

    /** Leaves the app for the given minutes and comes back: the first commit's onStop / onResume path. */
    private void awayFor(ActivityController<MainActivity> screen, int minutes) {
        ActivityManager am = (ActivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.RunningAppProcessInfo process = new ActivityManager.RunningAppProcessInfo(
                RuntimeEnvironment.getApplication().getPackageName(), android.os.Process.myPid(), null);
        process.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_BACKGROUND;
        shadowOf(am).setProcesses(java.util.Collections.singletonList(process));
        screen.pause().stop();
        screen.get().enterBackgroundTime -= minutes * 60 * 1000L;
        screen.restart().resume();
    }

    @Test
    public void backAfterHalfAnHourShowsTheAdOnce() throws InterruptedException {
        Intent toMain = nextScreen(Robolectric.buildActivity(
                com.synelio.yysmy.core.businessmodules.basebusiness.mpaasmocklauncher.MyLauncherActivity.class).setup().get());
        ActivityController<MainActivity> screen = Robolectric.buildActivity(MainActivity.class, toMain).setup();
        MainActivity main = screen.get();
        idleFor(1000);
        shadowOf(main).clearNextStartedActivities();
        awayFor(screen, 5);
        Thread.sleep(500);
        idleFor(1000);
        assertNull(shadowOf(main).getNextStartedActivity());

        awayFor(screen, 31);
        Intent ad = nextScreen(main);
        assertEquals(com.synelio.yysmy.ui.fragment.ADActivity.class.getName(), ad.getComponent().getClassName());
        assertTrue(ad.getBooleanExtra("isRestore", false));
        Thread.sleep(500);
        idleFor(1000);
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void backTwiceExits() {
        MainActivity main = openMain();
        main.onBackPressed();
        assertEquals("再按一次退出程序", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        SecurityManager previous = System.getSecurityManager();
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }

            @Override
            public void checkPermission(java.security.Permission perm) {
            }
        });
        try {
            main.onBackPressed();
            org.junit.Assert.fail("the app should exit");
        } catch (SecurityException expected) {
            assertEquals("exit 0", expected.getMessage());
        } finally {
            System.setSecurityManager(previous);
        }
    }

    /** The main screen opened with a share code on the clipboard, once its prize dialog shows. */
    private MainActivity openMainWithCopiedShareCode() {
        android.content.ClipboardManager clipboard = (android.content.ClipboardManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setPrimaryClip(android.content.ClipData.newPlainText("share", "YY8K2Q"));
        MainActivity main = openMain();
        waitUntil(() -> dialogShownWith(R.id.prizesImage) != null);
        return main;
    }

    @Test
    public void copiedShareCodeShowsThePrizeDialog() {
        loginAs("13805740001", "abc12345");
        openMainWithCopiedShareCode();
    }

    @Test
    public void newUsersPrizeOpensThePointsPage() {
        // a number registered by an SMS-code login, with a password set since
        backend.store.user("13905740088").passwordMd5 = Store.md5("abc12345");
        loginAs("13905740088", "abc12345");
        MainActivity main = openMainWithCopiedShareCode();
        shadowOf(main).clearNextStartedActivities();
        click(dialogShownWith(R.id.prizesImage).findViewById(R.id.prizesImage));
        Intent points = nextScreen(main);
        assertEquals("我的积分", points.getStringExtra("title"));
        assertTrue(points.getStringExtra("url").startsWith("http://localhost:" + port + "/h5/points.html?token="));
    }

    @Test
    public void sharingANewsItemOpensTheShareBoard() {
        MainActivity main = openMain();
        click(main.findViewById(R.id.ll_main_find));
        android.widget.ListView list = ((com.synelio.yysmy.ui.widget.pulltorefresh.library.PullToRefreshListView)
                main.findViewById(R.id.lv_find_news)).getRefreshableView();
        View[] item = new View[1];
        waitUntil(() -> {
            for (int i = 0; i < list.getChildCount(); i++) {
                if (texts(list.getChildAt(i)).contains("余姚入选省级文明城市")) {
                    item[0] = list.getChildAt(i).findViewById(R.id.ll_item_findnews);
                }
            }
            return item[0] != null;
        });
        shadowOf(main).clearNextStartedActivities();
        click(item[0]);
        com.synelio.yysmy.ui.activity.WebViewActivity page = open(nextScreen(main));
        View share = page.findViewById(R.id.app_title_right_img);
        waitUntil(() -> share.getVisibility() == View.VISIBLE);
        click(share);
        assertTrue(dialogText(), dialogText().contains("分享到") && dialogText().contains("微信"));
    }

    @Test
    public void findTabListsTheNewsFeedPageByPage() {
        MainActivity main = openMain();
        click(main.findViewById(R.id.ll_main_find));
        com.synelio.yysmy.ui.widget.pulltorefresh.library.PullToRefreshListView news = main.findViewById(R.id.lv_find_news);
        android.widget.ListView list = news.getRefreshableView();
        waitUntil(() -> list.getAdapter() != null
                && list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount() == 5);
        waitUntil(() -> texts(news).contains("余姚入选省级文明城市"));

        // scrolled to its end, pulling the list up loads the next page (2 more news)
        list.setSelection(list.getCount() - 1);
        idleFor(100);
        long t = android.os.SystemClock.uptimeMillis();
        int x = news.getWidth() / 2;
        int y = news.getHeight() - 10;
        news.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
        news.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 20, android.view.MotionEvent.ACTION_MOVE, x, y - 40, 0));
        news.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 40, android.view.MotionEvent.ACTION_MOVE, x, y - 400, 0));
        news.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 60, android.view.MotionEvent.ACTION_UP, x, y - 400, 0));
        waitUntil(() -> list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount() == 7);
    }
}
