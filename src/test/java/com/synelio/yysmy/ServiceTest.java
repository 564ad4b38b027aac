/*
 * Opens ServiceActivity over a main screen and checks keyword searches on the Baidu map. It covers
 * which sites are listed and in what order, the route and detail for a tapped site, the navigation
 * choices offered for installed map apps, the search box's history drop-down, and searching when
 * the location fix lies outside the city. It also checks MapCommonActivity's point chooser. Tests
 * set the fix through "baidu.location.*" system properties, which the @After method clears. search
 * treats the map gaining overlays as the sign that results arrived, and list rows are read by
 * rendering the popup list's adapter views.
 */
package com.synelio.yysmy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Overlay;
import com.baidu.mapapi.map.Polyline;
import com.baidu.mapapi.model.LatLng;
import com.synelio.yysmy.core.businessmodules.basebusiness.infostore.AppSpecializedInfoStoreManager;
import com.synelio.yysmy.map.MapCommonActivity;
import com.synelio.yysmy.ui.activity.MainActivity;
import com.synelio.yysmy.ui.activity.ServiceActivity;
import com.synelio.yysmy.ui.widget.MyAutoCompleteTextView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Service sites on the map (search, list, detail, route) and the location they start from. */
@RunWith(RobolectricTestRunner.class)
public class ServiceTest extends AppTestSupport {

    /**
     * The service-site screen of the current test; every helper reads from it.
     */
    private ServiceActivity service;

    @After
    public void forgetLocation() {
        // Only aFixOutsideTheCitySearchesAroundTheCityCentre sets these properties; clearing them
        // returns later tests to the default fix.
        for (String name : new String[]{"city", "district", "lat", "lng"}) {
            System.clearProperty("baidu.location." + name);
        }
    }

    @Test
    public void keywordSearchListsMatchingSitesNearestFirst() {
        openServiceSites();
        search("市民卡");
        // the two sites farther than 5 km (泗门, 宁波) stay out
        assertEquals(Arrays.asList("余姚市民卡服务中心|余姚市新建北路8号|", "市民卡服务网点(阳明西路)|余姚市阳明西路120号|",
                "市民卡服务网点(舜水南路)|余姚市舜水南路66号|"), listedSites());
    }

    @Test
    public void tappingASiteShowsItsRouteAndDetail() {
        openServiceSites();
        search("市民卡");
        // Row 1 is the second-nearest site, 阳明西路, which the map bubble then names.
        shadowOf(openList()).performItemClick(1);
        MapView mapView = (MapView) service.findViewById(R.id.mapView);
        assertTrue(texts(mapView).startsWith("市民卡服务网点(阳明西路)|"));

        click(mapView.findViewById(R.id.service_route));
        idleFor(100);
        Polyline route = null;
        for (Overlay overlay : mapView.getMap().getOverlays()) {
            // Keeps the last Polyline among the overlays; it stays null if no route was drawn.
            route = overlay instanceof Polyline ? (Polyline) overlay : route;
        }
        // from the location fix (the stand-in's default, in 余姚) to the site
        assertEquals(Arrays.asList(new LatLng(30.0372, 121.1546), new LatLng(30.0401, 121.1468)).toString(),
                route.getPoints().toString());

        click(mapView.findViewById(R.id.service_detail));
        PopupWindow detail = latestPopup();
        // Detail rows for name, address and phone, with each of the site's two numbers as its own
        // text.
        assertEquals("名称: 市民卡服务网点(阳明西路)|地址: 余姚市阳明西路120号|电话: |0574-62000002|0574-62000022|",
                texts(detail.getContentView()));
    }

    @Test
    public void navigationOffersTheInstalledMapApps() {
        // Both map apps are installed as packages before the screen opens, so the navigation
        // chooser offers both, after "取消".
        for (String app : new String[]{"com.baidu.BaiduMap", "com.autonavi.minimap"}) {
            android.content.pm.PackageInfo info = new android.content.pm.PackageInfo();
            info.packageName = app;
            shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
        }
        openServiceSites();
        search("市民卡");
        shadowOf(openList()).performItemClick(1);
        click(service.findViewById(R.id.mapView).findViewById(R.id.service_navi));
        assertEquals("取消|百度地图|高德地图|", shownTexts());
    }

    @Test
    public void theSearchBoxDropsDownItsHistoryAndClearsIt() {
        openServiceSites();
        search("市民卡");
        MyAutoCompleteTextView box = (MyAutoCompleteTextView) service.findViewById(R.id.conv_text_search);
        box.requestFocus();
        // as the box's filter does once it is emptied (a Robolectric window never counts as shown for it)
        box.showDropDown();
        assertEquals("清除历史|市民卡|", shownTexts());

        // Item 0, the clear-history entry, empties the history, so reopening the drop-down shows
        // only that entry.
        shadowOf((ListView) latestPopup().getContentView()).performItemClick(0);
        box.showDropDown();
        assertEquals("清除历史|", shownTexts());
    }

    @Test
    public void aFixOutsideTheCitySearchesAroundTheCityCentre() {
        // A fix in another city moves the search to the city centre; only the site near it is then
        // listed.
        System.setProperty("baidu.location.city", "杭州市");
        System.setProperty("baidu.location.district", "西湖区");
        System.setProperty("baidu.location.lat", "30.2741");
        System.setProperty("baidu.location.lng", "120.1551");
        openServiceSites();
        search("市民卡");
        assertEquals(Arrays.asList("宁波市民卡服务中心(海曙)|宁波市海曙区中山西路18号|"), listedSites());
    }

    @Test
    public void aKeywordWithoutSitesListsNearbyPlaces() {
        openServiceSites();
        // no service site matches: the nearby search of the map's place search takes over
        search("医院");
        assertEquals(Arrays.asList("余姚市人民医院|余姚市城东北路8号|"), listedSites());
    }

    @Test
    public void anEmptySearchAsksForAKeyword() {
        openServiceSites();
        // Searching with an empty box shows a prompt dialog instead of running a search.
        click(service.findViewById(R.id.conv_search_btn2));
        assertTrue(dialogText().contains("请输入搜索内容"));
    }

    @Test
    public void thePointChooserReturnsTheAddressOfTheMapCentreAndFindsPlaces() {
        // built, but nothing in the program opens it (no caller names MapCommonActivity)
        MapCommonActivity chooser = Robolectric.buildActivity(MapCommonActivity.class).setup().get();
        // The address follows an asynchronous reverse lookup of the map centre, so the test waits
        // for it.
        waitUntil(() -> text(chooser.getWindow().getDecorView(), R.id.address_info_textview).startsWith("余姚市"));
        assertEquals("余姚市新建北路8号", text(chooser.getWindow().getDecorView(), R.id.address_info_textview));

        ((android.widget.EditText) chooser.findViewById(R.id.map_geochoose_editText)).setText("加油站");
        idleFor(100);
        ListView places = (ListView) chooser.findViewById(R.id.taxis_poi_info_list);
        // Typing a keyword lists two matching places; each row shows the address first, then the
        // name.
        assertEquals(2, places.getCount());
        assertEquals("余姚市舜水南路88号|中国石化加油站(舜水南路)|", texts(places.getAdapter().getView(0, null, places)));

        shadowOf(places).performItemClick(0);
        idleFor(100);
        waitUntil(() -> text(chooser.getWindow().getDecorView(), R.id.address_info_textview).contains("舜水南路"));
        click(chooser.findViewById(R.id.address_info_select_button));
        Intent result = shadowOf(chooser).getResultIntent();
        // The result splits the chosen place's address into district, street and street number
        // extras.
        assertEquals("余姚市", result.getStringExtra("district"));
        assertEquals("舜水南路", result.getStringExtra("street"));
        assertEquals("88号", result.getStringExtra("streetnumber"));
    }

    /** The main screen, then the service-site screen as its 服务网点 tile opens it, with the location fix. */
    private void openServiceSites() {
        // Consent is recorded before the main screen is built.
        AppSpecializedInfoStoreManager.setGrantedUserPrivacyPolicy(true);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // ServiceActivity is started directly from the main screen rather than by tapping its
        // tile; the half-second idle lets the first location fix arrive.
        service = open(new Intent(main, ServiceActivity.class));
        idleFor(500);
    }

    private void search(String keyword) {
        ((MyAutoCompleteTextView) service.findViewById(R.id.conv_text_search)).setText(keyword);
        click(service.findViewById(R.id.conv_search_btn2));
        BaiduMap map = ((MapView) service.findViewById(R.id.mapView)).getMap();
        // Waits until the map shows any overlay, taken as the sign that the search results
        // arrived.
        waitUntil(() -> !map.getOverlays().isEmpty());
    }

    private ListView openList() {
        click(service.findViewById(R.id.conv_list_btn));
        PopupWindow popup = latestPopup();
        // The site list lives inside the popup that the list button opens.
        return (ListView) popup.getContentView().findViewById(R.id.parkListView2);
    }

    private PopupWindow latestPopup() {
        // Taken from the application, since the latest popup shown anywhere is the one just
        // opened.
        return shadowOf(service.getApplication()).getLatestPopupWindow();
    }

    /** The texts the latest pop-up shows once laid out on the screen. */
    private String shownTexts() {
        // Lets the popup lay out before its texts are read.
        idleFor(100);
        return texts(latestPopup().getContentView());
    }

    private List<String> listedSites() {
        ListView list = openList();
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getCount(); i++) {
            // Every row is rendered from the adapter, so rows are read whether or not the ListView
            // has laid them out.
            rows.add(texts(list.getAdapter().getView(i, null, list)));
        }
        return rows;
    }
}
