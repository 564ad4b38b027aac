package com.synelio.yysmy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.synelio.yysmy.core.businessmodules.basebusiness.infostore.AppSpecializedInfoStoreManager;
import com.synelio.yysmy.core.businessmodules.moreapps.ui.activity.MoreAppsActivity;
import com.synelio.yysmy.core.businessmodules.moreapps.ui.callback.MoreAppsItemDragHelperCallback;
import com.synelio.yysmy.ui.activity.MainActivity;
import com.synelio.yysmy.ui.activity.NewLoginActivity;
import com.synelio.yysmy.ui.activity.ServiceActivity;
import com.synelio.yysmy.ui.base.MockLauncherApplicationAgent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** More apps by group, "my apps" edited (tap, drag) and saved, recently used apps. */
@RunWith(RobolectricTestRunner.class)
public class MoreAppsTest extends AppTestSupport {

    private MainActivity main;
    private MoreAppsActivity more;

    @Before
    public void loggedOut() {
        // the login flag is static: left at 2 by an earlier test, loginAs would not wait for the login
        MockLauncherApplicationAgent.ISLOGIN = 0;
    }

    @Test
    public void addingAndRemovingMyAppsSurvivesReopening() {
        loginAs("13805740001", "abc12345");
        openMoreApps();
        assertTrue(texts(more.findViewById(R.id.allAppsContainer)).startsWith(
                "市民卡服务|市民卡充值|市民卡账户|身份码|交通出行|乘车码|公共自行车|违章查询|便民服务|服务网点|"));
        click(more.findViewById(R.id.editButton));
        assertEquals("服务网点|公共自行车|", myApps());

        click(app(R.id.allAppsContainer, "社保查询"));
        click(app(R.id.mySelectedAppRecyclerView, "公共自行车"));
        assertEquals("服务网点|社保查询|", myApps());
        click(more.findViewById(R.id.editTypeHeadConfirmButton));
        waitUntil(() -> "保存成功".equals(ShadowToast.getTextOfLatestToast()));

        more.finish();
        openMoreApps();
        click(more.findViewById(R.id.editButton));
        assertEquals("服务网点|社保查询|", myApps());
    }

    @Test
    public void draggingReordersMyAppsButNotOntoAnEmptySlot() {
        loginAs("13805740001", "abc12345");
        openMoreApps();
        click(more.findViewById(R.id.editButton));
        assertEquals("服务网点|公共自行车|", myApps());
        RecyclerView grid = (RecyclerView) more.findViewById(R.id.mySelectedAppRecyclerView);
        // what the grid's touch helper does as a long-pressed app is dragged over another cell
        MoreAppsItemDragHelperCallback drag = new MoreAppsItemDragHelperCallback();
        assertFalse(drag.onMove(grid, grid.findViewHolderForAdapterPosition(0), grid.findViewHolderForAdapterPosition(4)));
        assertTrue(drag.onMove(grid, grid.findViewHolderForAdapterPosition(0), grid.findViewHolderForAdapterPosition(1)));
        idleFor(100);
        assertEquals("公共自行车|服务网点|", myApps());
        click(more.findViewById(R.id.editTypeHeadConfirmButton));
        waitUntil(() -> "保存成功".equals(ShadowToast.getTextOfLatestToast()));

        more.finish();
        openMoreApps();
        click(more.findViewById(R.id.editButton));
        assertEquals("公共自行车|服务网点|", myApps());
    }

    @Test
    public void moreThanTheLimitIsRefused() {
        loginAs("13805740001", "abc12345");
        openMoreApps();
        // an app that can't be removed, once used, is listed under 最近使用 too and still counts once
        click(app(R.id.allAppsContainer, "乘车码"));
        nextScreen(more);
        click(more.findViewById(R.id.editButton));
        assertEquals("服务网点|公共自行车|", myApps());
        // 9 slots, 2 of them taken by the apps that can't be removed (乘车码, 市民卡充值)
        for (String name : new String[]{"市民卡账户", "身份码", "违章查询", "语音助手", "医院挂号"}) {
            click(app(R.id.allAppsContainer, name));
        }
        assertEquals("服务网点|公共自行车|市民卡账户|身份码|违章查询|语音助手|医院挂号|", myApps());
        click(app(R.id.allAppsContainer, "生活缴费"));
        assertEquals("最多可以添加7个服务", ShadowToast.getTextOfLatestToast());
        assertEquals("服务网点|公共自行车|市民卡账户|身份码|违章查询|语音助手|医院挂号|", myApps());
    }

    @Test
    public void openingAnAppListsItUnderRecentlyUsed() {
        loginAs("13805740001", "abc12345");
        openMoreApps();
        click(app(R.id.allAppsContainer, "服务网点"));
        assertEquals(ServiceActivity.class.getName(), nextScreen(more).getComponent().getClassName());
        assertTrue(texts(more.findViewById(R.id.allAppsContainer)).startsWith("最近使用|（仅显示最近使用的5个服务）|服务网点|市民卡服务|"));
    }

    @Test
    public void aGuestIsSentToLoginToEdit() {
        openMoreApps();
        click(more.findViewById(R.id.editButton));
        assertEquals(NewLoginActivity.class.getName(), nextScreen(more).getComponent().getClassName());
    }

    /** The main screen, then the home grid's "更多" app. */
    private void openMoreApps() {
        if (main == null) {
            AppSpecializedInfoStoreManager.setGrantedUserPrivacyPolicy(true);
            main = Robolectric.buildActivity(MainActivity.class).setup().get();
            idleFor(500);
        }
        android.support.v7.widget.RecyclerView apps = main.findViewById(R.id.hori_recyclerView);
        waitUntil(() -> apps.findViewHolderForAdapterPosition(8) != null);
        try {
            // the home grid ignores a second tap within a second (BaseUtil.isNotFastClick, wall clock)
            Thread.sleep(1100);
        } catch (InterruptedException e) {
            throw new RuntimeException(e);
        }
        click(apps.findViewHolderForAdapterPosition(8).itemView);
        more = open(nextScreen(main));
        waitUntil(() -> texts(more.findViewById(R.id.allAppsContainer)).length() > 0);
    }

    /** The names shown in the editable "my apps" grid (empty slots show none). */
    private String myApps() {
        idleFor(100);
        return texts(more.findViewById(R.id.mySelectedAppRecyclerView));
    }

    /** The tappable area of the app with this name under the given container. */
    private View app(int container, String name) {
        View[] found = new View[1];
        find(more.findViewById(container), name, found);
        return (View) found[0].getParent();
    }

    private static void find(View view, String text, View[] found) {
        if (found[0] == null && view instanceof TextView && view.getId() == R.id.appName
                && text.contentEquals(((TextView) view).getText())) {
            found[0] = view;
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                find(((ViewGroup) view).getChildAt(i), text, found);
            }
        }
    }
}
