/*
 * Opens the district picker on top of a MainActivity and drives its grid of districts. A district
 * with a page is stored as name and URL joined by a semicolon, and the web screen is started. A
 * district without one finishes the picker with the name as its result. A located city outside the
 * default leads to an offer to switch. The located city and district are given as system
 * properties before openPositions and cleared after each test. openPositions must run first,
 * because county and the assertions read the position field it sets.
 */
package com.synelio.yysmy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.GridView;

import com.synelio.yysmy.core.businessmodules.basebusiness.infostore.AppSpecializedInfoStoreManager;
import com.synelio.yysmy.ui.activity.MainActivity;
import com.synelio.yysmy.ui.activity.PositionLoadActivity;
import com.synelio.yysmy.ui.activity.XSWebViewActivity;
import com.synelio.yysmy.utils.SharedPreferencesTools;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The location and district switch (PositionLoadActivity, built but opened by nothing yet). */
@RunWith(RobolectricTestRunner.class)
public class PositionTest extends AppTestSupport {

    /**
     * Set by openPositions and replaced in every test.
     */
    private PositionLoadActivity position;

    @After
    public void forgetLocation() {
        // Clearing both properties sends the next test back to the default location.
        System.clearProperty("baidu.location.city");
        System.clearProperty("baidu.location.district");
    }

    @Test
    public void switchingToADistrictWithItsPageStoresItAndOpensThePage() {
        openPositions();
        assertEquals("余姚市", text(position.getWindow().getDecorView(), R.id.tv_position_load));
        click(county(1));
        // Choosing a district with a page first asks for confirmation; only the sure button below
        // stores it and starts the page.
        assertTrue(dialogText().contains("确认切换到慈溪市"));
        click(latestDialog().findViewById(R.id.tv_sure));

        // The page is served by the local test server, so the expected URL is built from its port.
        String page = "http://localhost:" + port + "/files/county_cixi.html";
        assertEquals("慈溪市;" + page, SharedPreferencesTools.getPreferenceValue(position, "inqx", 2));
        Intent next = nextScreen(position);
        assertEquals(XSWebViewActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(page, next.getStringExtra("url"));
        assertEquals("慈溪市", next.getStringExtra("title"));
    }

    @Test
    public void aDistrictWithoutAPageIsReturnedToTheCaller() {
        openPositions();
        click(county(0));
        // A district without a page needs no confirmation: the picker finishes at once and hands
        // the district back.
        assertTrue(position.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(position).getResultCode());
        assertEquals("余姚市", shadowOf(position).getResultIntent().getStringExtra("district"));
    }

    @Test
    public void relocatingOutsideTheCityOffersTheMatchingUnionCity() {
        System.setProperty("baidu.location.city", "杭州市");
        System.setProperty("baidu.location.district", "西湖区");
        openPositions();
        assertEquals("杭州市", text(position.getWindow().getDecorView(), R.id.tv_position_load));
        // Tapping the location row relocates; the 1.5 s idle gives the location answer time to
        // arrive before the dialog is read.
        click(position.findViewById(R.id.ll_position_load));
        idleFor(1500);
        assertTrue(dialogText().contains("当前定位为杭州市，\n是否切换为当前城市"));
    }

    private void openPositions() {
        AppSpecializedInfoStoreManager.setGrantedUserPrivacyPolicy(true);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        position = open(new Intent(main, PositionLoadActivity.class));
        GridView grid = (GridView) position.findViewById(R.id.gv_position_load);
        // Waits for the adapter because the grid is filled only after the activity is set up; the
        // extra idle lets its cells lay out.
        waitUntil(() -> grid.getAdapter() != null);
        idleFor(500);
    }

    /** The district cell at the index, as the grid shows it. */
    private View county(int index) {
        GridView grid = (GridView) position.findViewById(R.id.gv_position_load);
        // A fresh cell is built by the adapter with no recycled view, so cells not yet laid out
        // can be reached too.
        return grid.getAdapter().getView(index, null, grid).findViewById(R.id.tv_grid_item);
    }
}
