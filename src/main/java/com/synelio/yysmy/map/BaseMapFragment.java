/*
 * Abstract map fragment that connects a Baidu MapView, location fixes delivered through
 * MapManager, and four search clients (POI, route planning, reverse geocoding, bus line), with
 * itself as the listener for all of them. Subclasses start searches through the public methods and
 * receive start, complete and failed hooks. searchMode() decides whether panning or tapping the
 * map moves the selection marker and calls locationSearch. Text typed in the search box runs a
 * city POI search whose results may replace the map with a list, and picking a list item brings
 * the map back and centres it on that item. Shared state lives in myCity, locationPt and the
 * marker and overlay fields, and onCreateView must run before any search method because it creates
 * the map and the searchers.
 */
package com.synelio.yysmy.map;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.Toast;

import com.baidu.location.BDLocation;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.map.MapPoi;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.busline.BusLineResult;
import com.baidu.mapapi.search.busline.BusLineSearch;
import com.baidu.mapapi.search.busline.BusLineSearchOption;
import com.baidu.mapapi.search.busline.OnGetBusLineSearchResultListener;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.baidu.mapapi.search.poi.OnGetPoiSearchResultListener;
import com.baidu.mapapi.search.poi.PoiCitySearchOption;
import com.baidu.mapapi.search.poi.PoiDetailResult;
import com.baidu.mapapi.search.poi.PoiIndoorResult;
import com.baidu.mapapi.search.poi.PoiNearbySearchOption;
import com.baidu.mapapi.search.poi.PoiResult;
import com.baidu.mapapi.search.poi.PoiSearch;
import com.baidu.mapapi.search.route.BikingRouteResult;
import com.baidu.mapapi.search.route.DrivingRouteLine;
import com.baidu.mapapi.search.route.DrivingRoutePlanOption;
import com.baidu.mapapi.search.route.DrivingRouteResult;
import com.baidu.mapapi.search.route.IndoorRouteResult;
import com.baidu.mapapi.search.route.MassTransitRouteResult;
import com.baidu.mapapi.search.route.OnGetRoutePlanResultListener;
import com.baidu.mapapi.search.route.PlanNode;
import com.baidu.mapapi.search.route.RoutePlanSearch;
import com.baidu.mapapi.search.route.TransitRouteLine;
import com.baidu.mapapi.search.route.TransitRouteResult;
import com.baidu.mapapi.search.route.WalkingRouteLine;
import com.baidu.mapapi.search.route.WalkingRoutePlanOption;
import com.baidu.mapapi.search.route.WalkingRouteResult;
import com.synelio.yysmy.R;
import com.synelio.yysmy.ui.widget.edittext.EditTextBlueWithDel;
import com.synelio.yysmy.ui.widget.edittext.EditTextWithDelInterface;

import java.util.List;

import mapapi.overlayutil.BusLineOverlay;
import mapapi.overlayutil.DrivingRouteOverlay;
import mapapi.overlayutil.TransitRouteOverlay;
import mapapi.overlayutil.WalkingRouteOverlay;

/**
 * 地图基类
 * 
 */
public abstract class BaseMapFragment extends Fragment implements View.OnClickListener,
		OnGetRoutePlanResultListener, OnGetPoiSearchResultListener,
		BaiduMap.OnMapClickListener, BaiduMap.OnMarkerClickListener, BaiduMap.OnMapStatusChangeListener,
		OnGetGeoCoderResultListener, OnGetBusLineSearchResultListener {

	/**
	 * Recreated on each onCreateView and set to null in onDestroy, so hideMap and switchViewByFlag
	 * need a live view.
	 */
	private MapView mMapView;
	protected BaiduMap baiduMap;
	private GeoCoder geoCoderSearch = null;
	private PoiSearch poiSearch = null;

	/**
	 * Reused for every reverse-geocode request; each call overwrites only its location.
	 */
	private ReverseGeoCodeOption reverseGeoCoderOption = new ReverseGeoCodeOption();

	/**
	 * Current reference point. It starts from MapManager's stored coordinates and is replaced by
	 * each location fix, or by the fixed fallback coordinate when the fix reports a city other
	 * than the default.
	 */
	protected LatLng locationPt;
	/**
	 * Shared by all nearby searches; poiNearbySearch sets page size 50 and radius 5000 and
	 * overwrites the keyword and location on each call.
	 */
	private PoiNearbySearchOption poiNearbySearchOption = new PoiNearbySearchOption();
	/* 搜索线路 */
	private RoutePlanSearch routePlanSearch = null;

	/**
	 * Only cleared in this class, by onMapClick. While it is non-null, onMapStatusChangeFinish
	 * skips its marker refresh.
	 */
	protected InfoWindow infoWindow;

	/* BitmapDescriptor图标 */
	private BitmapDescriptor bdLocationSelected;

	/* 定位标记点图标 */
	private Marker locationSelectedMarker;

	/* 线路图层 */
	private TransitRouteOverlay transitRouteOverlay;
	private DrivingRouteOverlay drivingRouteOverlay;
	private WalkingRouteOverlay walkingRouteOverlay;

	/* 显示定位点图层的按钮 */
	private ImageButton locationBtn;

	/* 适配， 管理poi信息 */
	private MapPoiAdapter poiInfoAdapter = null;

	/**
	 * City used for keyword searches. It is reset to this default whenever a location fix reports
	 * any other city.
	 */
	private String myCity = "宁波市";

	/* listView */
	private ListView poiListView;
	private EditTextBlueWithDel editText;
	/* 当地公交车 */
	private BusLineSearch busLineSearch = null;
	/**
	 * Reused for each bus line query; city and uid are overwritten on each call.
	 */
	private BusLineSearchOption busLineSearchOption = new BusLineSearchOption();


	/* 控制是否更新UI信息的标志位，默认为false */
	private boolean locationInfoStopUIUpdateFlag = false;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.base_map_layout, null);
		// A MapView left from an earlier onCreateView is destroyed before the new layout's map
		// replaces it.
		if (mMapView != null) {
			mMapView.onDestroy();
		}
		mMapView = (MapView) v.findViewById(R.id.mapView);
		baiduMap = mMapView.getMap();

		baiduMap.setOnMapClickListener(this);
		baiduMap.setOnMapStatusChangeListener(this);
		baiduMap.setOnMarkerClickListener(this);
		// Zoom 16 is set first. The later newLatLng moves change only the centre, so this zoom
		// stays.
		MapStatusUpdate msu = MapStatusUpdateFactory.zoomTo(16.0f);
		baiduMap.setMapStatus(msu);

		baiduMap.setMyLocationEnabled(true);

		// Provisional point from MapManager, used until the handler below receives a fix.
		locationPt = new LatLng(MapManager.getLatLocation(), MapManager.getLngLocation());

		MapManager.createLocationClient(this.getActivity());

		// The initial centre is the same fixed coordinate used as the fallback for fixes outside
		// the default city.
		LatLng pt = new LatLng(29.87572, 121.560335);
		baiduMap.animateMapStatus(MapStatusUpdateFactory.newLatLng(pt));

		bdLocationSelected = BitmapDescriptorFactory
				.fromResource(R.mipmap.icon_bus_014);
		locationBtn = (ImageButton) v.findViewById(R.id.location);
		locationBtn.setOnClickListener(this);

		/* 设置定位监听*/
		MapManager.setMsgHandler(new Handler() {

			@Override
			public void handleMessage(Message msg) {
				// Code 31 carries a BDLocation in msg.obj. Updates are stopped as soon as it
				// arrives; requestLocationUpdate or the location button is needed for another fix.
				if (msg.what == 31) {
					/* 收到定位成功的消息后，停止定位更新*/
					MapManager.stopLocationUpdates();
					BDLocation data = (BDLocation) msg.obj;
					// The fix is kept only if it is inside the default city. For example, a fix
					// reporting another city leaves myCity at the default and locationPt at the
					// fixed coordinate.
					if ("宁波市".equals(data.getCity())) {
						myCity = data.getCity();
						locationPt = new LatLng(data.getLatitude(),
								data.getLongitude());
					} else {
						myCity = "宁波市";
						locationPt = new LatLng(29.87572, 121.560335);
					}
					// With the flag set, the location dot and the camera stay put, but locationPt
					// and myCity still change and locationSearch still runs.
					if (!locationInfoStopUIUpdateFlag) {
						// The dot is drawn only for in-city fixes. The camera still moves to
						// locationPt, which is the fallback point in the other case.
						if ("宁波市".equals(data.getCity())) {
							MyLocationData locData = new MyLocationData.Builder()
									.accuracy(data.getRadius())
									.direction(100).latitude(data.getLatitude())
									.longitude(data.getLongitude()).build();
							baiduMap.setMyLocationData(locData);
						}
						baiduMap.animateMapStatus(MapStatusUpdateFactory
								.newLatLng(locationPt));
					}
					locationSearch(locationPt);
				} else if (msg.what == 8) {
					Toast.makeText(getActivity(), "抱歉，未找到结果",
							Toast.LENGTH_LONG).show();
				}

			}

		});

		initView(v);
		// initSearcher creates the four search clients; its destroy branch matters when
		// onCreateView runs again on the same fragment.
		initSearcher();
		return v;
	}

	private void initView(View v) {
		String packageName = this.getClass().getPackage().getName();

		v.findViewById(R.id.search_linearlayout).setVisibility(View.GONE);
		poiListView = (ListView) v.findViewById(R.id.poi_info_list);
		// Starts with no data. onGetPoiResult fills it only when poiSearchCompleted returns false.
		poiInfoAdapter = new MapPoiAdapter(getActivity(), null);
		poiListView.setAdapter(poiInfoAdapter);
		poiListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						PoiInfo poiInfo = (PoiInfo) parent
								.getItemAtPosition(position);

						// The text listener is detached while the chosen name is written, so
						// setting the text does not start another city POI search; it is
						// reattached right after.
						editText.setOnTextChangedListener(null);
						editText.setText(poiInfo.name);
						editText.setOnTextChangedListener(editInterface);
						// An item without coordinates only shows a toast, and the list stays
						// visible.
						if (poiInfo.location != null) {
							showLocationMarker(poiInfo.location);

							baiduMap.animateMapStatus(MapStatusUpdateFactory
									.newLatLng(poiInfo.location));
							switchViewByFlag(true);
							// In mode "2" the map is cleared, which drops routes and other
							// overlays. The marker is then added again and locationSearch runs for
							// the chosen point.
							if ("2".equals(searchMode())) {
								baiduMap.clear();
								showLocationMarker(poiInfo.location);
								locationSearch(poiInfo.location);
							}
						} else {
							Toast.makeText(getActivity(),
									R.string.no_find_latlng, Toast.LENGTH_SHORT)
									.show();
						}
					}
				});

		editText = (EditTextBlueWithDel) v.findViewById(R.id.geochoose_editText);
		editText.setOnTextChangedListener(editInterface);
		editText.setHint(getString(R.string.please_input_point));
	}

	private EditTextWithDelInterface editInterface = new EditTextWithDelInterface() {

		@Override
		public void onTextChanged() {

		}

		@Override
		public void onAfterChanged(String afterChangeText) {
			// Non-blank text runs a city POI search in myCity. Null or blank text switches back to
			// the map; whitespace such as "  " counts as blank after trim.
			if (afterChangeText != null) {
				if (afterChangeText.trim().length() != 0) {
					poiSearchInCity(myCity, afterChangeText);
				} else {
					switchViewByFlag(true);
				}
			} else {
				switchViewByFlag(true);
			}
		}
	};

	public LatLng getMyLocation(){
		return locationPt;
	}

	public void enableTraffic() {
		if (baiduMap != null)
			baiduMap.setTrafficEnabled(true);
	}

	public void moveBaiduMap(LatLng pt) {
		if (baiduMap != null) {
			baiduMap.animateMapStatus(MapStatusUpdateFactory.newLatLng(pt));
		}
	}

	public void hideMap() {
		// Hides only the map; switchViewByFlag(true) makes it visible again.
		mMapView.setVisibility(View.GONE);
	}


	public String getMyCity() {
		return myCity;
	}

	public void hideLocationBtn(){
		locationBtn.setVisibility(View.GONE);
	}
	
	/**
	 * 初始化搜索对象
	 */
	private void initSearcher() {
		// A non-null poiSearch means an earlier initialisation. All four clients are created
		// together here, so all four are destroyed before they are replaced.
		if (poiSearch != null) {
			poiSearch.destroy();
			routePlanSearch.destroy();
			geoCoderSearch.destroy();
			busLineSearch.destroy();
		}
		routePlanSearch = RoutePlanSearch.newInstance();
		routePlanSearch.setOnGetRoutePlanResultListener(this);
		poiSearch = PoiSearch.newInstance();
		poiSearch.setOnGetPoiSearchResultListener(this);
		geoCoderSearch = GeoCoder.newInstance();
		geoCoderSearch.setOnGetGeoCodeResultListener(this);
		busLineSearch = BusLineSearch.newInstance();
		busLineSearch.setOnGetBusLineSearchResultListener(this);
	}

	public void busLineSearch(String city, String uid) {
		// The result arrives in onGetBusLineResult, which clears the map and draws the line.
		busLineSearch.searchBusLine(busLineSearchOption
				.city(city).uid(uid));

	}

	/**
	 * 显示listView还是mapView
	 * 
	 * @param isMapShow
	 */
	private void switchViewByFlag(boolean isMapShow) {

		// After each call exactly one of the map and the POI list is visible.
		if (isMapShow) {
			mMapView.setVisibility(View.VISIBLE);
			poiListView.setVisibility(View.GONE);
		} else {
			poiListView.setVisibility(View.VISIBLE);
			mMapView.setVisibility(View.GONE);
		}
	}

	/**
	 * 附近搜索
	 * 
	 * @param key
	 * @param pt
	 */
	public void poiNearbySearch(String key, LatLng pt) {
		// poiSearchStart fires before the request. onGetPoiResult later reports failure or passes
		// the results to poiSearchCompleted.
		poiSearchStart();
		poiNearbySearchOption.pageCapacity(50);
		poiSearch.searchNearby(poiNearbySearchOption
				.keyword(key).location(pt).radius(5000));
	}
	
	/**
	 * 下一次定位请求
	 */
	public void requestLocationUpdate(){
		MapManager.requestLocationUpdates();
	}
	
	/**
	 * 停止定位更新
	 */
	public void stopLocationUpdate(){
		MapManager.stopLocationUpdates();
	}
	
	/**
	 * 设置定位详细信息显示是否更新flag，如果true之后定位仍然会进行，但是不会改变地图图标和中心店
	 * @param flag
	 */
	public void setLocationInfoStopUIUpdate(boolean flag){
		locationInfoStopUIUpdateFlag = flag;
	}

	/**
	 * 逆地理编码
	 * 
	 * @param pt
	 */
	public void geoCoderSearch(LatLng pt) {
		// Reverse geocoding reuses the walking hooks: walkSearchStart here, and walkSearchFailed
		// if onGetReverseGeoCodeResult gets an error. Success goes to geoCoderSearchComplete.
		walkSearchStart();
		geoCoderSearch.reverseGeoCode(reverseGeoCoderOption.location(pt));
	}

	/**
	 * 步行线路规划
	 * 
	 * @param startPt
	 * @param endPt
	 */
	public void walkingSearch(LatLng startPt, LatLng endPt) {
		walkSearchStart();
		// Only the previous walking overlay is removed; driving and transit overlays stay on the
		// map.
		removeWalkRouteOverlay();
		if (routePlanSearch != null) {
			routePlanSearch.walkingSearch(new WalkingRoutePlanOption()
					.from(PlanNode.withLocation(startPt)).to(
							PlanNode.withLocation(endPt)));
		}
	}

	public void removeTransitRouteOverlay() {
		if (transitRouteOverlay != null) {
			transitRouteOverlay.removeFromMap();
		}
	}

	public void createTransitRouteOverlay(TransitRouteLine data) {
		// Replaces any previous transit overlay. A null route just removes the old one.
		removeTransitRouteOverlay();
		if (data != null) {
			transitRouteOverlay = new TransitRouteOverlay(baiduMap);
			transitRouteOverlay.setData(data);
			transitRouteOverlay.addToMap();
			// zoomToSpan fits the whole route, then setMapStatus recentres on the start point
			// without changing that zoom.
			transitRouteOverlay.zoomToSpan();
			baiduMap.setMapStatus(MapStatusUpdateFactory.newLatLng(data
					.getStarting().getLocation()));
		}
	}

	public void createDrivingRouteOverlay(DrivingRouteLine data) {
		removeDrivingRouteOverlay();
		if (data != null) {
			drivingRouteOverlay = new DrivingRouteOverlay(baiduMap);
			drivingRouteOverlay.setData(data);
			drivingRouteOverlay.addToMap();
			// Unlike the transit overlay, there is no zoomToSpan here: the map only centres on the
			// start point at the current zoom.
			baiduMap.setMapStatus(MapStatusUpdateFactory.newLatLng(data
					.getStarting().getLocation()));
		}
	}

	public void drivingSearch(LatLng startPt, LatLng endPt) {
		driveSearchStart();
		removeDrivingRouteOverlay();

		// The result arrives in onGetDrivingRouteResult, which draws the first route line and then
		// calls driveSearchComplete.
		routePlanSearch.drivingSearch((new DrivingRoutePlanOption())
				.from(PlanNode.withLocation(startPt)).to(
						PlanNode.withLocation(endPt)));
	}

	public void removeWalkRouteOverlay() {
		if (walkingRouteOverlay != null) {
			walkingRouteOverlay.removeFromMap();
		}
	}

	public void removeDrivingRouteOverlay() {
		if (drivingRouteOverlay != null) {
			drivingRouteOverlay.removeFromMap();
		}
	}

	/**
	 * 检索城市内的关键字
	 * 
	 * @param current
	 * @param key
	 */
	public void poiSearchInCity(String current, String key) {
		poiSearchStart();
		// A null city falls back to myCity.
		String city = current == null ? myCity : current;
		poiSearch.searchInCity((new PoiCitySearchOption()).city(city)
				.keyword(key));
	}

	/**
	 * 添加位置选择标记
	 * 
	 * @param position
	 */
	public void showLocationMarker(LatLng position) {
		// The old marker is removed before the new one is added, so this method leaves a single
		// selection marker that it tracks.
		if (locationSelectedMarker != null) {
			locationSelectedMarker.remove();
		}
		OverlayOptions ooA = new MarkerOptions().icon(bdLocationSelected)
				.draggable(false).visible(true).position(position);
		locationSelectedMarker = (Marker) baiduMap.addOverlay(ooA);
	}

	public void reshowLocationMarker(LatLng position, BitmapDescriptor bd) {
		// Unlike showLocationMarker, the previous marker is not removed first; only the
		// locationSelectedMarker reference is replaced.
		OverlayOptions ooA = new MarkerOptions().icon(bd).draggable(false)
				.visible(true).position(position);
		locationSelectedMarker = (Marker) baiduMap.addOverlay(ooA);
	}

	public void updateLocationMarker(BitmapDescriptor bd) {
		// Does nothing if no marker has been added yet.
		if (locationSelectedMarker != null) {
			locationSelectedMarker.setIcon(bd);
		}
	}

	/**
	 * marker回收
	 */
	public void onRecycle() {
		if (bdLocationSelected != null) {
			bdLocationSelected.recycle();
			// Setting the icon to null after recycle makes a second call, such as the one in
			// onDestroy, do nothing.
			bdLocationSelected = null;
		}
	}

	/**
	 * poi搜索完毕
	 * 
	 * @param data
	 * @return ture是自定义处理，false默认处理，添加到listview上显示
	 */
	public boolean poiSearchCompleted(List<PoiInfo> data) {
		// Returning true means the subclass has handled the results. With this default,
		// onGetPoiResult never shows the list.
		return true;
	};

	/**
	 * Compared with "1", where the end of a pan moves the marker to the centre, and "2", where
	 * taps and list picks move it. Any other value enables neither behaviour.
	 */
	public abstract String searchMode();

	public abstract void driveSearchStart();

	public abstract void driveSearchComplete();

	public abstract void driveSearchFailed();

	public abstract void walkSearchStart();

	public abstract void walkSearchComplete();

	public abstract void walkSearchFailed();

	public abstract void poiSearchStart();

	public abstract void poiSearchCompleted();

	public abstract void poiSearchFailed();

	/**
	 * Called with the point of a location fix, a map tap, a finished pan's target, or a chosen
	 * POI, depending on the mode.
	 */
	public abstract void locationSearch(LatLng location);

	public abstract void showMarkerPopInfo(Marker marker);

	public abstract void addItemMarker(Object data);

	/**
	 * Empty by default; it receives only successful reverse-geocode results.
	 */
	public void geoCoderSearchComplete(ReverseGeoCodeResult result) {
	};

	@Override
	public void onResume() {
		mMapView.onResume();
		super.onResume();
	}
	
	@Override
	public void onStop() {
		// Location updates stop whenever the fragment stops, and onResume does not restart them.
		MapManager.stopLocationUpdates();
		super.onStop();
	}
	@Override
	public void onPause() {
		mMapView.onPause();
		super.onPause();
	}

	@Override
	public void onDestroy() {
		MapManager.setMsgHandler(null);
		// Searchers are released first, then the map is cleared and the MapView destroyed and
		// nulled. onRecycle runs after the map no longer draws the marker icon.
		poiSearch.destroy();// 释放poi
		routePlanSearch.destroy();// 释放线路搜索
		geoCoderSearch.destroy(); // 释放地理编码搜索
		busLineSearch.destroy();
		baiduMap.clear();
		mMapView.onDestroy();
		mMapView = null;
		onRecycle();
		super.onDestroy();
	}

	@Override
	public void onGetPoiDetailResult(PoiDetailResult arg0) {
	}

	@Override
	public void onGetPoiResult(PoiResult result) {
		// A null result or any error code counts as failure. An error-free but empty result calls
		// neither hook.
		if (result == null
				|| result.error != SearchResult.ERRORNO.NO_ERROR) {
			poiSearchFailed();
		} else {
			if (!result.getAllPoi().isEmpty()) {
				if (!poiSearchCompleted(result.getAllPoi())) {
					switchViewByFlag(false);
					poiInfoAdapter.refreshAdapter(result.getAllPoi());
				}
			}
		}
	}

	@Override
	public void onGetDrivingRouteResult(DrivingRouteResult result) {
		if (result == null
				|| result.error != SearchResult.ERRORNO.NO_ERROR) {
			driveSearchFailed();
		} else {
			// Only the first route line is drawn.
			createDrivingRouteOverlay(result.getRouteLines().get(0));
			driveSearchComplete();
		}
	}

	@Override
	public void onGetTransitRouteResult(TransitRouteResult arg0) {
	}

	@Override
	public void onGetWalkingRouteResult(WalkingRouteResult result) {
		if (result == null
				|| result.error != SearchResult.ERRORNO.NO_ERROR) {
			walkSearchFailed();
		} else {
			// The new overlay replaces the reference; walkingSearch removed the previous one
			// before sending the request.
			walkingRouteOverlay = new WalkingRouteOverlay(baiduMap);
			walkingRouteOverlay.setData(result.getRouteLines().get(0));
			walkingRouteOverlay.addToMap();
			walkSearchComplete();
		}
	}

	@Override
	public void onMapStatusChange(MapStatus arg0) {

	}

	@Override
	public void onMapStatusChangeFinish(MapStatus mapStatus) {
		// In mode "1", after each pan or zoom ends, the map is cleared and the marker moves to the
		// new centre, unless infoWindow still tracks a popup.
		if ("1".equals(searchMode()) && infoWindow == null) {
			baiduMap.clear();
			showLocationMarker(mapStatus.target);
			locationSearch(mapStatus.target);
		}
	}

	@Override
	public void onMapStatusChangeStart(MapStatus arg0) {

	}

	@Override
	public void onMapStatusChangeStart(MapStatus arg0, int arg1) {

	}

	@Override
	public boolean onMarkerClick(Marker marker) {
		showMarkerPopInfo(marker);
		// Returning true consumes the click after the subclass shows its popup.
		return true;
	}

	@Override
	public void onMapClick(LatLng arg0) {
		// Any tap closes the popup and clears infoWindow, so mode "1" refreshes start again.
		baiduMap.hideInfoWindow();
		infoWindow = null;
		// In mode "2" the marker moves to the tapped point without clearing the other overlays.
		if ("2".equals(searchMode())) {
			showLocationMarker(arg0);
			locationSearch(arg0);
		}

	}

	@Override
	public boolean onMapPoiClick(MapPoi arg0) {
		return false;
	}

	@Override
	public void onGetGeoCodeResult(GeoCodeResult arg0) {
	}

	@Override
	public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
		if (result == null
				|| result.error != SearchResult.ERRORNO.NO_ERROR) {
			walkSearchFailed();
		} else {
			geoCoderSearchComplete(result);
		}
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.location:
			// The location button calls createLocationClient again, the same call onCreateView
			// makes.
			MapManager.createLocationClient(this.getActivity());
			break;
		}

	}

	@Override
	public void onGetBikingRouteResult(BikingRouteResult arg0) {

	}

	@Override
	public void onGetIndoorRouteResult(IndoorRouteResult arg0) {

	}

	@Override
	public void onGetMassTransitRouteResult(MassTransitRouteResult arg0) {

	}

	@Override
	public void onGetPoiIndoorResult(PoiIndoorResult arg0) {

	}

	@Override
	public void onGetBusLineResult(BusLineResult result) {
		if (result == null
				|| result.error != SearchResult.ERRORNO.NO_ERROR) {
			Toast.makeText(getActivity(),
					getString(R.string.travel_prompt16), Toast.LENGTH_LONG)
					.show();
		} else {
			// The map is cleared first, so only the bus line overlay remains. The overlay is also
			// registered as the map's marker-click listener.
			baiduMap.clear();
			BusLineOverlay overlay = new BusLineOverlay(baiduMap);
			baiduMap.setOnMarkerClickListener(overlay);
			overlay.setData(result);
			overlay.addToMap();
			overlay.zoomToSpan();
			// zoomToSpan fits the line, then the centre moves to the first station at that zoom.
			baiduMap.setMapStatus(MapStatusUpdateFactory.newLatLng(result
					.getStations().get(0).getLocation()));
		}
	}
}
