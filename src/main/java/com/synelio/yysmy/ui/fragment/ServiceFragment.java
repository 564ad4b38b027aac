/*
 * Shows service points on a Baidu map as markers with one icon per type letter, plus a pop-up
 * window for the tapped or list-selected point whose buttons save it, route to it, open its
 * details or start navigation. addItemMarker stores each item under its point's string form, and
 * marker taps, list selections and pop-up buttons all read items back by that key, with the last
 * shown key held in currentItemKey. Search callbacks from the base map fragment drive the host
 * activity's progress view and hand results on through casts, so the host must implement the
 * listener interfaces and be a ServiceActivity and a BaseNBPIFragmentActivity. Icons are loaded
 * when the fragment is built and recycled in onDestroy.
 */
package com.synelio.yysmy.ui.fragment;

import android.app.Activity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.synelio.yysmy.R;
import com.synelio.yysmy.entity.ServiceObj;
import com.synelio.yysmy.map.BaseMapFragment;
import com.synelio.yysmy.map.ICollectionListener;
import com.synelio.yysmy.map.IDetailShowListener;
import com.synelio.yysmy.map.ILocationSearchListener;
import com.synelio.yysmy.map.IPoiSearchListener;
import com.synelio.yysmy.ui.activity.ServiceActivity;
import com.synelio.yysmy.ui.base.BaseNBPIFragmentActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 服务网点界面
 */
public class ServiceFragment extends BaseMapFragment {

    /**
     * 按覆盖物位置存储对应的Item数据
     */
    private Map<String, Object> itemOverlayData = new HashMap<String, Object>();

    /**
     * Fallback marker icon. The icons below are each matched to one type letter in addItemMarker,
     * shared by every marker of that type and released in onDestroy.
     */
    private BitmapDescriptor bdItemDefault = BitmapDescriptorFactory
            .fromResource(R.mipmap.icon_conv_017);

    private BitmapDescriptor bdItemAirPlane = BitmapDescriptorFactory
            .fromResource(R.mipmap.icon_conv_airplane_ol);

    private BitmapDescriptor bdItemTrain = BitmapDescriptorFactory
            .fromResource(R.mipmap.icon_conv_train_ol);

    private BitmapDescriptor bdItemGas = BitmapDescriptorFactory
            .fromResource(R.mipmap.icon_conv_gas_station_ol);

    private BitmapDescriptor bdItemCard = BitmapDescriptorFactory
            .fromResource(R.mipmap.icon_conv_card_ol);

    private BitmapDescriptor bdItem4S = BitmapDescriptorFactory
            .fromResource(R.mipmap.icon_conv_4s_ol);

    private BitmapDescriptor bdItemYidong = BitmapDescriptorFactory
            .fromResource(R.mipmap.icon_conv_yidong_ol);

    private BitmapDescriptor bdItemDianXin = BitmapDescriptorFactory
            .fromResource(R.mipmap.icon_conv_dianxin_ol);

    private BitmapDescriptor bdItemLianTong = BitmapDescriptorFactory
            .fromResource(R.mipmap.icon_conv_liantong_ol);

    private BitmapDescriptor bdItemTeLaiDian = BitmapDescriptorFactory
            .fromResource(R.mipmap.icon_conv_telaidian_ol);

    private BitmapDescriptor bdItemDuduBao = BitmapDescriptorFactory
            .fromResource(R.mipmap.icon_conv_dudubao_ol);

    /**
     * Key of the point whose pop-up was shown last. The pop-up buttons read it when clicked, not
     * when built, so they act on the item of the most recently shown window.
     */
    private String currentItemKey;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    public static ServiceFragment newInstance(CharSequence label) {
        ServiceFragment f = new ServiceFragment();
        return f;
    }

    public void clearAllItemData() {
        // Both the overlays and the lookup map are cleared together, so no stale key can resolve
        // to an item whose marker is gone.
        baiduMap.clear();//清除地图上所有的覆盖物
        itemOverlayData.clear();
    }

    /**
     * 地图移动
     *
     * @param pt 移动到指定点
     */
    public void mapMoveStatus(LatLng pt) {
        // A null point is ignored; otherwise the map jumps to it without animation.
        if (pt != null) {
            baiduMap.setMapStatus(MapStatusUpdateFactory.newLatLng(pt));
        }
    }

    @Override
    public String searchMode() {
        return "2";
    }

    /**
     * 覆盖物点击显示信息
     *
     * @param arg0 点击的覆盖物
     */
    @Override
    public void showMarkerPopInfo(Marker arg0) {
        // The window is hidden first, so a tap on a marker with no stored item still closes any
        // open pop-up and shows nothing.
        baiduMap.hideInfoWindow();
        // Lookup uses the same LatLng.toString() key that addItemMarker stored, so it only finds
        // items added through that method since the last clearAllItemData.
        ServiceObj obj = (ServiceObj) itemOverlayData.get(arg0.getPosition().toString());
        if (obj != null) {
            showMarkInfoWindow(arg0.getPosition(), obj.gettitle());
        }
    }

    public void showSelectedOverlayByListItem(ServiceObj obj) {
        // The location array holds longitude at index 0 and latitude at index 1, so they are
        // swapped into LatLng's (latitude, longitude) order.
        LatLng pt = new LatLng(obj.getlocation()[1], obj.getlocation()[0]);
        showMarkInfoWindow(pt, obj.gettitle());
        // showMarkInfoWindow has already jumped to pt; this then animates to the same point.
        baiduMap.animateMapStatus(MapStatusUpdateFactory.newLatLng(pt));
    }

    @Override
    public void addItemMarker(Object obj) {
        ServiceObj extraInfo = (ServiceObj) obj;
        // Items with a null point are neither stored nor drawn.
        LatLng pt = extraInfo.getlatlng();

        if (pt != null) {
            // Two items at the same point share a key, so the later put replaces the earlier one:
            // both markers are drawn, but tapping either shows the later item.
            itemOverlayData.put(pt.toString(), obj);
            OverlayOptions oOptions = null;
            // A null type, the type "Z" and any unlisted type use the default icon.
            if (extraInfo.getfType() != null) {
                // Matching is exact and case-sensitive, so "f" or "FF" falls through to the
                // default icon.
                if (extraInfo.getfType().equals("F")) {
                    oOptions = new MarkerOptions()
                            .icon(bdItemAirPlane)
                            .draggable(false)
                            .visible(true)
                            .position(pt);
                } else if (extraInfo.getfType().equals("Z")) {
                    oOptions = new MarkerOptions()
                            .icon(bdItemDefault)
                            .draggable(false)
                            .visible(true)
                            .position(pt);
                } else if (extraInfo.getfType().equals("K")) {
                    oOptions = new MarkerOptions()
                            .icon(bdItemGas)
                            .draggable(false)
                            .visible(true)
                            .position(pt);
                } else if (extraInfo.getfType().equals("C")) {
                    oOptions = new MarkerOptions()
                            .icon(bdItemTrain)
                            .draggable(false)
                            .visible(true)
                            .position(pt);
                } else if (extraInfo.getfType().equals("P")) {
                    oOptions = new MarkerOptions()
                            .icon(bdItemCard)
                            .draggable(false)
                            .visible(true)
                            .position(pt);
                } else if (extraInfo.getfType().equals("H")) {
                    oOptions = new MarkerOptions()
                            .icon(bdItem4S)
                            .draggable(false)
                            .visible(true)
                            .position(pt);
                } else if (extraInfo.getfType().equals("R")) {
                    oOptions = new MarkerOptions()
                            .icon(bdItemDianXin)
                            .draggable(false)
                            .visible(true)
                            .position(pt);
                } else if (extraInfo.getfType().equals("Q")) {
                    oOptions = new MarkerOptions()
                            .icon(bdItemYidong)
                            .draggable(false)
                            .visible(true)
                            .position(pt);
                } else if (extraInfo.getfType().equals("S")) {
                    oOptions = new MarkerOptions()
                            .icon(bdItemLianTong)
                            .draggable(false)
                            .visible(true)
                            .position(pt);
                } else if (extraInfo.getfType().equals("U")) {
                    oOptions = new MarkerOptions()
                            .icon(bdItemDuduBao)
                            .draggable(false)
                            .visible(true)
                            .position(pt);
                } else if (extraInfo.getfType().equals("T")) {
                    oOptions = new MarkerOptions()
                            .icon(bdItemTeLaiDian)
                            .draggable(false)
                            .visible(true)
                            .position(pt);
                }
            }
            // Covers a null type and any letter not matched above.
            if (oOptions == null) {
                oOptions = new MarkerOptions()
                        .icon(bdItemDefault)
                        .draggable(false)
                        .visible(true)
                        .position(pt);
            }

            //在地图上添加Marker，并显示
            baiduMap.addOverlay(oOptions);
        }
    }

    public void showMarkInfoWindow(LatLng pt, String title) {
        // A new pop-up view is inflated on every call, and its title text is the item's title.
        View itemPopView = LayoutInflater.from(getActivity()).inflate(R.layout.conv_item_pop_view, null);
        ((TextView) itemPopView.findViewById(R.id.conv_item_pop_textview)).setText(title);
        // The -47 is passed as the window's vertical offset from pt, as the SDK's InfoWindow
        // constructor takes it.
        infoWindow = new InfoWindow(itemPopView,
                pt, -47);

        // Set before the listeners are attached; they read the field later, at click time.
        currentItemKey = pt.toString();
        TextView collectionTextView = (TextView) itemPopView.findViewById(R.id.service_collect);
        if (collectionTextView != null) {
            collectionTextView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View arg0) {
                    // obj is null when nothing is stored under the key, for example after
                    // clearAllItemData; this handler hands it to the activity as is.
                    ServiceObj obj = (ServiceObj) itemOverlayData.get(currentItemKey);
                    // Any walk route drawn earlier is removed before the item is handed to the
                    // activity.
                    removeWalkRouteOverlay();
                    ((ICollectionListener) getActivity()).collection(obj);
                }
            });
        }

        TextView routeTextView = (TextView) itemPopView.findViewById(R.id.service_route);
        if (routeTextView != null) {
            routeTextView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View arg0) {
                    ServiceObj obj = (ServiceObj) itemOverlayData.get(currentItemKey);
                    // Plans a driving route from the base class's current location to the item;
                    // obj must be stored under the key, since getlatlng() is called on it.
                    drivingSearch(locationPt, obj.getlatlng());
                }
            });
        }

        TextView detailTextView = (TextView) itemPopView.findViewById(R.id.service_detail);
        if (detailTextView != null) {
            detailTextView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View arg0) {
                    ServiceObj obj = (ServiceObj) itemOverlayData.get(currentItemKey);
                    removeWalkRouteOverlay();
                    ((IDetailShowListener) getActivity()).showDetail(obj);
                    // Hiding the window and dropping the reference closes the pop-up once the
                    // detail view takes over.
                    baiduMap.hideInfoWindow();
                    infoWindow = null;
                }
            });
        }

        TextView navitationTextView = (TextView) itemPopView.findViewById(R.id.service_navi);
        if (navitationTextView != null) {
            navitationTextView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View arg0) {
                    ServiceObj obj = (ServiceObj) itemOverlayData.get(currentItemKey);
                    // Draws the driving route on this map before the activity offers its
                    // navigation choices.
                    drivingSearch(locationPt, obj.getlatlng());

                    // The list is ordered start then destination, matching the order of the two
                    // labels passed alongside it.
                    ArrayList<LatLng> data = new ArrayList<LatLng>();
                    data.add(locationPt);
                    data.add(obj.getlatlng());
                    ((ServiceActivity) getActivity()).createMapSelectionWindow(arg0, data, "我的位置", obj.gettitle());
                }
            });
        }

        // Shown only after all listeners are attached, then the map jumps to centre on the point.
        baiduMap.showInfoWindow(infoWindow);
        baiduMap.setMapStatus(MapStatusUpdateFactory.newLatLng(pt));
    }

    @Override
    public void locationSearch(LatLng pt) {
        ((ILocationSearchListener) getActivity()).locationSearchListener(pt);
    }

    /**
     * Walk searches are bracketed by the activity's progress view: shown here, dismissed on
     * completion or failure.
     */
    @Override
    public void walkSearchStart() {
        ((BaseNBPIFragmentActivity) getActivity()).showProgressView();
    }

    @Override
    public void walkSearchComplete() {
        ((BaseNBPIFragmentActivity) getActivity()).dismissProgressView();
    }

    @Override
    public void walkSearchFailed() {
        ((BaseNBPIFragmentActivity) getActivity()).dismissProgressView();
        // Failure also tells the user with a short toast.
        Toast.makeText(getActivity(), R.string.travel_prompt16, Toast.LENGTH_SHORT).show();
    }

    /**
     * Driving searches started from the pop-up buttons leave the progress view untouched, since
     * these callbacks do nothing.
     */
    @Override
    public void driveSearchStart() {

    }

    @Override
    public void driveSearchComplete() {

    }

    @Override
    public void driveSearchFailed() {

    }

    @Override
    public void poiSearchStart() {

    }

    @Override
    public void poiSearchFailed() {
        ((BaseNBPIFragmentActivity) getActivity()).dismissProgressView();
        Toast.makeText(getActivity(), R.string.travel_prompt16, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void poiSearchCompleted() {

    }

    @Override
    public boolean poiSearchCompleted(List<PoiInfo> data) {
        Log.d("Test", "poiSearchCompleted true");
        ((BaseNBPIFragmentActivity) getActivity()).dismissProgressView();
        // Clearing first removes earlier markers and keys, so any markers added for these results
        // start on an empty lookup map.
        clearAllItemData();
        ((IPoiSearchListener) getActivity()).poiSearchComplete(data);
        // Centres on the first result, so an empty list throws IndexOutOfBoundsException here
        // after the activity has already received it.
        baiduMap.setMapStatus(MapStatusUpdateFactory.newLatLng(data.get(0).location));
        return true;
    }

    @Override
    public void onDestroy() {
        // Each icon is recycled and set to null, so the null checks make a repeated call do
        // nothing.
        if (bdItemDefault != null) {
            bdItemDefault.recycle();
            bdItemDefault = null;
        }

        if (bdItemAirPlane != null) {
            bdItemAirPlane.recycle();
            bdItemAirPlane = null;
        }

        if (bdItemTrain != null) {
            bdItemTrain.recycle();
            bdItemTrain = null;
        }

        if (bdItemGas != null) {
            bdItemGas.recycle();
            bdItemGas = null;
        }

        if (bdItemCard != null) {
            bdItemCard.recycle();
            bdItemCard = null;
        }

        if (bdItemYidong != null) {
            bdItemYidong.recycle();
            bdItemYidong = null;
        }

        if (bdItem4S != null) {
            bdItem4S.recycle();
            bdItem4S = null;
        }

        if (bdItemLianTong != null) {
            bdItemLianTong.recycle();
            bdItemLianTong = null;
        }

        if (bdItemDianXin != null) {
            bdItemDianXin.recycle();
            bdItemDianXin = null;
        }

        if (bdItemTeLaiDian != null) {
            bdItemTeLaiDian.recycle();
            bdItemTeLaiDian = null;
        }

        if (bdItemDuduBao != null) {
            bdItemDuduBao.recycle();
            bdItemDuduBao = null;
        }
        // The base fragment is destroyed only after this fragment's icons are released.
        super.onDestroy();
    }
}
