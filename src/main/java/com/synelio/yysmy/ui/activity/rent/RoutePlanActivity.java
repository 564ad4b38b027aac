/*
 * Plans and draws a walking route from the user to a chosen station. onCreate reads both points
 * from the NavigationBean extra, starts one Baidu walking search and shows a loading dialog. The
 * result comes back through onGetWalkingRouteResult, which closes the dialog and then either shows
 * a toast or draws the first route line as an overlay. The other route callbacks are required by
 * the listener interface but stay empty. The MapView's lifecycle is forwarded from onResume,
 * onPause and onDestroy, and the search object is released in onDestroy.
 */
package com.synelio.yysmy.ui.activity.rent;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.route.BikingRouteResult;
import com.baidu.mapapi.search.route.DrivingRouteResult;
import com.baidu.mapapi.search.route.IndoorRouteResult;
import com.baidu.mapapi.search.route.MassTransitRouteResult;
import com.baidu.mapapi.search.route.OnGetRoutePlanResultListener;
import com.baidu.mapapi.search.route.PlanNode;
import com.baidu.mapapi.search.route.RoutePlanSearch;
import com.baidu.mapapi.search.route.TransitRouteResult;
import com.baidu.mapapi.search.route.WalkingRoutePlanOption;
import com.baidu.mapapi.search.route.WalkingRouteResult;
import com.synelio.yysmy.R;
import com.synelio.yysmy.entity.NavigationBean;
import com.synelio.yysmy.ui.base.BaseNBPIActivity;

import mapapi.overlayutil.WalkingRouteOverlay;

/**
 * 到网点的步行路线：从用户当前位置到所选自行车网点，在地图上画出步行路线。
 */
public class RoutePlanActivity extends BaseNBPIActivity implements OnGetRoutePlanResultListener {

    private ImageView app_left_textview;
    private TextView app_title_textview;
    private MapView mMapView;
    /**
     * The BaiduMap comes from mMapView and is the surface the route overlay draws on.
     */
    private BaiduMap baiduMap;

    private RoutePlanSearch routePlanSearch;
    /**
     * Holds the route that is currently drawn, so it can be removed before a new one is added.
     */
    private WalkingRouteOverlay walkingRouteOverlay;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_routeplan);
        app_left_textview = (ImageView) findViewById(R.id.app_left_textview);
        app_title_textview = (TextView) findViewById(R.id.app_title_textview);
        mMapView = (MapView) findViewById(R.id.mapView);
        baiduMap = mMapView.getMap();
        app_title_textview.setText("路线规划");
        app_left_textview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // The station screen puts the start (user) and end (station) coordinates in the bean.
        NavigationBean bean = (NavigationBean) getIntent().getExtras().get("navigationbean");
        // LatLng takes latitude first and longitude second, so the bean's fields are passed in
        // that order.
        LatLng startPt = new LatLng(bean.getUserLatitude(), bean.getUserLongitude());
        LatLng endPt = new LatLng(bean.getDestiLatitude(), bean.getDestiLongitude());

        // The search instance is kept in a field so that onDestroy can release it.
        routePlanSearch = RoutePlanSearch.newInstance();
        // The listener is set before walkingSearch runs, so the result is delivered to this
        // activity.
        routePlanSearch.setOnGetRoutePlanResultListener(this);
        // The dialog is closed at the top of onGetWalkingRouteResult, so it closes on both the
        // failure path and the success path.
        showLoadingDialog("路线规划中...");
        routePlanSearch.walkingSearch(new WalkingRoutePlanOption()
                .from(PlanNode.withLocation(startPt)).to(PlanNode.withLocation(endPt)));
    }

    @Override
    public void onGetWalkingRouteResult(WalkingRouteResult result) {
        cancelLoadingDialog();
        // Four cases count as no route: a null result, an error code, a null list of route lines,
        // or an empty list. Each of them shows the same toast.
        if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR
                || result.getRouteLines() == null || result.getRouteLines().isEmpty()) {
            Toast.makeText(this, "未找到步行路线", Toast.LENGTH_SHORT).show();
            return;
        }
        // Removes an earlier overlay before a new one is built, so two routes are never drawn on
        // the map at once.
        if (walkingRouteOverlay != null) {
            walkingRouteOverlay.removeFromMap();
        }
        walkingRouteOverlay = new WalkingRouteOverlay(baiduMap);
        // Only the first route line is drawn, even when the search returns several.
        walkingRouteOverlay.setData(result.getRouteLines().get(0));
        walkingRouteOverlay.addToMap();
        // zoomToSpan fits the camera to the drawn route, so both ends are visible.
        walkingRouteOverlay.zoomToSpan();
    }

    /**
     * Only walking searches are started here, so the transit, driving, indoor and cycling
     * callbacks have nothing to handle.
     */
    @Override
    public void onGetTransitRouteResult(TransitRouteResult result) {
    }

    @Override
    public void onGetMassTransitRouteResult(MassTransitRouteResult result) {
    }

    @Override
    public void onGetDrivingRouteResult(DrivingRouteResult result) {
    }

    @Override
    public void onGetIndoorRouteResult(IndoorRouteResult result) {
    }

    @Override
    public void onGetBikingRouteResult(BikingRouteResult result) {
    }

    @Override
    protected void onResume() {
        // MapView needs its host's onResume, onPause and onDestroy forwarded to manage its
        // rendering.
        mMapView.onResume();
        super.onResume();
    }

    @Override
    protected void onPause() {
        mMapView.onPause();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // The search is destroyed before the map view, so a late result cannot reach a map that
        // has already been torn down.
        routePlanSearch.destroy();
        mMapView.onDestroy();
        super.onDestroy();
    }
}
