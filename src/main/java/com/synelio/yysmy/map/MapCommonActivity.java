/*
 * Lets the user pick a place on a Baidu map and returns its address to the calling activity. On
 * create, MapManager starts a location client and reports the first usable fix through mHandler;
 * the map pans there and a reverse geocode fills the address panel. Every finished pan or zoom
 * reverse-geocodes the new map center and clears the search box. Typing runs a city POI search
 * whose hits replace the map panels with a list, and picking a hit pans the map, which starts
 * another reverse geocode. The select button on the address panel puts the last geocoded address
 * into the result Intent and finishes.
 */
package com.synelio.yysmy.map;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.location.BDLocation;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.model.LatLng;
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
import com.baidu.mapapi.search.poi.PoiResult;
import com.baidu.mapapi.search.poi.PoiSearch;
import com.synelio.yysmy.R;
import com.synelio.yysmy.ui.base.BaseNBPIActivity;

/**
 * 地图服务界面
 */
public class MapCommonActivity extends BaseNBPIActivity
		implements
			BaiduMap.OnMapStatusChangeListener,
			OnGetGeoCoderResultListener,
			OnGetPoiSearchResultListener {
	private String TAG = "MapCommonActivity";
	private MapView mapView = null;

	private Context context = null;

	private EditText editText;

	private RelativeLayout addressLayout = null;
	private ImageButton clearButton = null;
	private ProgressBar progressBar = null;

	private View addressInfoView = null;

	private TextView addressInfoTextView = null;

	private LinearLayout addressSelectLayout = null;
	private String modeName = null;

	private ListView poiListView = null;
	private LinearLayout selectedPointLayout = null;
	private MapPoiAdapter poiInfoAdapter = null;
	/**
	 * Gates the text watcher's search. It is cleared while a picked POI name is written into the
	 * search box, so that text change starts no new search, and switchViewByFlag(true) sets it
	 * again.
	 */
	private boolean isPoiRequest = true;

	private BaiduMap baiduMap = null;
	private GeoCoder geoCoderSearch = null;
	/**
	 * One option object is reused for every reverse geocode request, and each request overwrites
	 * its location before sending.
	 */
	private ReverseGeoCodeOption reverseGeoCodeOption = new ReverseGeoCodeOption();
	private PoiSearch poiSearch = null;

	/**
	 * Set true in initMapView; while true, a location fix pans the map to the device position.
	 */
	private boolean moveToMyLocation = false;
	/**
	 * Last successful reverse geocode result, used as the search city and as the returned address;
	 * it stays null until the first result arrives.
	 */
	private ReverseGeoCodeResult addrInfo;

	private String title;
	private String type;
	private LatLng newPt = null;

	private String RESULT_SUCCESS_CODE = "true";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.map_geochoose_layout);
		// Extras are optional. Without them modeName, title and type stay null, so
		// saveReverseGeoCode still returns a result but never adds a poi name.
		Bundle bundle = this.getIntent().getExtras();
		if (bundle != null) {
			modeName = bundle.getString("mode_name");
			Log.d(TAG, "modeName=" + modeName);
		}
		title = null;
		type = null;
		if (bundle != null) {
			title = bundle.getString("title");
			type = bundle.getString("type");

		}
		context = this;

		TextView title = (TextView) findViewById(R.id.app_title_textview);
		title.setText(R.string.map_geochoose_title);

		TextView back = (TextView) this.findViewById(R.id.tv_app_left);
		back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				MapCommonActivity.this.finish();
			}
		});

		findViewById(R.id.map_geochoose_search_btn).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				poiSearchInCity();
			}
		});

		clearButton = (ImageButton) findViewById(R.id.map_geochoose_clear_button);

		clearButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				editText.setText(null);
			}
		});
		editText = (EditText) findViewById(R.id.map_geochoose_editText);
		editText.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			// Non-empty text shows the clear button and runs a city POI search, unless a list pick
			// is writing the text. Emptied text hides the button and restores map mode; this
			// happens from the clear button and from onMapStatusChangeFinish, which both set null
			// text.
			@Override
			public void afterTextChanged(Editable s) {
				if (s.length() != 0) {
					if (clearButton.getVisibility() != View.VISIBLE) {
						clearButton.setVisibility(View.VISIBLE);
					}
					if (isPoiRequest) {
						poiSearchInCity();
					}
				} else {
					clearButton.setVisibility(View.GONE);
					switchViewByFlag(true);
				}
			}
		});

		poiListView = (ListView) findViewById(R.id.taxis_poi_info_list);
		poiInfoAdapter = new MapPoiAdapter(this, null);
		poiListView.setAdapter(poiInfoAdapter);
		poiListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Cleared before the setText below so the text watcher does not search for the
				// picked name; switchViewByFlag(true) then sets it again.
				isPoiRequest = false;
				PoiInfo poiInfo = (PoiInfo) parent.getItemAtPosition(position);
				if (poiInfo.location != null) {
					editText.setText(poiInfo.name);
					// When the animation ends, onMapStatusChangeFinish reverse-geocodes this point
					// and clears the search text.
					baiduMap.animateMapStatus(MapStatusUpdateFactory.newLatLng(poiInfo.location));
					switchViewByFlag(true);
				} else {
					// A hit without coordinates cannot be shown, so the flag is restored and the
					// list stays visible.
					isPoiRequest = true;
					Toast.makeText(MapCommonActivity.this, R.string.no_find_latlng, Toast.LENGTH_SHORT)
							.show();
				}
			}
		});
		selectedPointLayout = (LinearLayout) findViewById(R.id.map_select_point_linearlayout);
		addressLayout = (RelativeLayout) findViewById(R.id.map_geochoose_info_layout);
		addressInfoTextView = (TextView) addressLayout.findViewById(R.id.address_info_textview);
		addressSelectLayout = (LinearLayout) addressLayout.findViewById(R.id.address_info_select_layout);
		// The views looked up above must exist before initMapView registers the map, search and
		// location callbacks that use them.
		initMapProgressView();
		initAddressInfoView();
		// 初始化地图视图
		initMapView();
	}

	private void initMapView() {
		mapView = (MapView) findViewById(R.id.taxis_location_mapView);
		geoCoderSearch = GeoCoder.newInstance();
		geoCoderSearch.setOnGetGeoCodeResultListener(this);
		poiSearch = PoiSearch.newInstance();
		poiSearch.setOnGetPoiSearchResultListener(this);
		baiduMap = mapView.getMap();
		// The zoom is set before any location arrives, so the first pan keeps street-level zoom
		// 16.
		MapStatusUpdate msu = MapStatusUpdateFactory.zoomTo(16.0F);
		baiduMap.setMapStatus(msu);
		baiduMap.setOnMapStatusChangeListener(this);
		// The handler is registered before the location client starts, so the first fix can reach
		// mHandler.
		MapManager.setMsgHandler(mHandler);
		LatLng geoPoint = null;
		moveToMyLocation = true;
		MapManager.createLocationClient(this);
		if (newPt == null) {
			newPt = geoPoint;
		}
	}

	/**
	 * Searches the typed keyword in the city of the last reverse-geocoded address, or in a fixed
	 * default city before any address is known; hits come back through onGetPoiResult.
	 */
	private void poiSearchInCity() {
		if (addrInfo != null) {
			poiSearch.searchInCity(new PoiCitySearchOption().city(addrInfo.getAddressDetail().city)
					.keyword(editText.getText().toString()));
		} else {
			poiSearch.searchInCity(new PoiCitySearchOption().city("宁波市").keyword(editText.getText()
					.toString()));
		}
	}

	/**
	 * 将反地理编码的数据返回给调用方
	 * 
	 * @param addrInfo
	 *            反地理编码的编译后的数据实体
	 */
	private void saveReverseGeoCode(ReverseGeoCodeResult addrInfo) {
		// Only runs when no type extra was supplied. The select button lives in addressInfoView,
		// which is shown only after showAddressInfoView has stored a result, so addrInfo is set
		// here.
		if (type == null || type.length() == 0) {
			Intent intent = new Intent();
			ReverseGeoCodeResult.AddressComponent ad = addrInfo.getAddressDetail();
			intent.putExtra("province", ad.province);
			intent.putExtra("city", ad.city);
			intent.putExtra("district", ad.district);
			intent.putExtra("street", ad.street);
			intent.putExtra("streetnumber", ad.streetNumber);
			// Coordinates are put as strings, so the caller reads them with getStringExtra and
			// parses them.
			intent.putExtra("latitude", String.valueOf(addrInfo.getLocation().latitude));
			intent.putExtra("longtitude", String.valueOf(addrInfo.getLocation().longitude));

			// The search text goes back as poiname only in callTaxi mode, and only when the box is
			// not empty.
			if (modeName != null && modeName.equals("callTaxi")) {
				if (editText.length() != 0) {
					intent.putExtra("poiname", editText.getText().toString());
				}
			}

			setResult(Activity.RESULT_OK, intent);
			finish();
		}
	}

	private void showMyLocation(BDLocation data) {
		// A fix is shown only while mapView is non-null; it is nulled in onDestroy, so a fix that
		// arrives late does nothing.
		LatLng pt = new LatLng(data.getLatitude(), data.getLongitude());
		if (mapView != null) {
			if (moveToMyLocation) {
				baiduMap.animateMapStatus(MapStatusUpdateFactory.newLatLng(pt));
			}
			showProgressView();
			// The address for the fix comes back asynchronously in onGetReverseGeoCodeResult.
			geoCoderSearch.reverseGeoCode(reverseGeoCodeOption.location(pt));
		}
	}

	/**
	 * 
	 * @param flag
	 *            true为显示地图，false为显示列表
	 */
	private void switchViewByFlag(boolean flag) {
		// Map mode shows the center marker and address panel and hides the list, and list mode
		// does the reverse. Only map mode re-enables the search flag. INVISIBLE keeps each view's
		// space in the layout.
		if (flag) {
			selectedPointLayout.setVisibility(View.VISIBLE);
			addressLayout.setVisibility(View.VISIBLE);
			poiListView.setVisibility(View.INVISIBLE);
			isPoiRequest = true;
		} else {
			selectedPointLayout.setVisibility(View.INVISIBLE);
			addressLayout.setVisibility(View.INVISIBLE);
			poiListView.setVisibility(View.VISIBLE);
		}
	}

	private void initMapProgressView() {
		// One small spinner is built once and centered in its RelativeLayout parent;
		// showMapProgressView swaps it into the address panel while a lookup runs.
		progressBar = new ProgressBar(this, null, android.R.attr.progressBarStyleSmall);
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		params.addRule(RelativeLayout.CENTER_IN_PARENT);
		progressBar.setLayoutParams(params);
	}

	private void showMapProgressView() {
		if (addressSelectLayout != null) {
			addressInfoTextView.setText(getString(R.string.getting_address));
			// Old children are removed first because a view can have only one parent, and the
			// spinner and the address view take turns in this layout.
			addressSelectLayout.removeAllViews();
			addressSelectLayout.addView(progressBar);
		}
	}

	private void initAddressInfoView() {
		// Inflated once and reused; showAddressInfoView re-adds it to the panel after each result.
		addressInfoView = getLayoutInflater().inflate(R.layout.address_info_view, null);
		ImageButton imgeButton = (ImageButton) addressInfoView.findViewById(R.id.address_info_select_button);
		imgeButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				saveReverseGeoCode(addrInfo);

			}
		});
	}

	private void showAddressInfoView(ReverseGeoCodeResult info) {
		// Replaces whatever the panel holds, such as the spinner, with the address view. The text
		// joins district, street and street number with no separators.
		if (addressSelectLayout != null && mapView != null) {
			addressSelectLayout.removeAllViews();
			if (addressInfoTextView != null) {
				// addrInfo is updated only here, so a failed geocode leaves the previous address
				// selectable.
				addrInfo = info;
				addressInfoTextView.setText(info.getAddressDetail().district + info
						.getAddressDetail().street + info.getAddressDetail().streetNumber);
			}
			addressSelectLayout.addView(addressInfoView);
		}
	}

	@Override
	protected void onDestroy() {
		// The handler is detached first so that a location fix during teardown is not delivered
		// here. The search objects are then released and mapView nulled, which showMyLocation and
		// showAddressInfoView check.
		MapManager.setMsgHandler(null);
		poiSearch.destroy();
		geoCoderSearch.destroy();
		mapView.onDestroy();
		mapView = null;
		super.onDestroy();
	}

	@Override
	protected void onPause() {
		// Location updates stop together with the map while the activity is paused.
		MapManager.stopLocationUpdates();
		mapView.onPause();
		super.onPause();
	}

	@Override
	protected void onResume() {
		Log.d(TAG, "onResume");
		mapView.onResume();
		super.onResume();
	}

	@Override
	public void onMapStatusChangeStart(MapStatus arg0) {

	}

	@Override
	public void onMapStatusChangeFinish(MapStatus arg0) {
		// Runs after every finished pan or zoom, including those started by this activity.
		// Clearing the search box goes through the text watcher, which hides the clear button and
		// returns to map mode.
		showProgressView();
		geoCoderSearch.reverseGeoCode(reverseGeoCodeOption.location(arg0.target));
		editText.setText(null);
	}

	@Override
	public void onMapStatusChangeStart(MapStatus arg0, int arg1) {

	}

	@Override
	public void onMapStatusChange(MapStatus arg0) {

	}

	@Override
	public void onGetGeoCodeResult(GeoCodeResult result) {

	}

	@Override
	public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {

		// A null or failed result only shows a prompt, and the panel and addrInfo keep their
		// previous values.
		if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR) {
			Toast.makeText(this, R.string.travel_prompt16, Toast.LENGTH_LONG).show();
		} else {
			showAddressInfoView(result);
		}
	}

	/**
	 * Receives messages posted by MapManager's listener. Code 31 carries a BDLocation in obj and
	 * stops further updates before showing it; code 8 carries no object and only shows a not-found
	 * toast. Other codes are ignored.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == 31) {
				MapManager.stopLocationUpdates();
				showMyLocation((BDLocation) msg.obj);
			} else if (msg.what == 8) {
				Toast.makeText(context, "抱歉，未找到结果", Toast.LENGTH_SHORT).show();
			}
		}
	};

	@Override
	public void onGetPoiDetailResult(PoiDetailResult poiDetailResult) {

	}

	@Override
	public void onGetPoiIndoorResult(PoiIndoorResult poiIndoorResult) {

	}

	@Override
	public void onGetPoiResult(PoiResult result) {
		if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR) {
			Toast.makeText(this, R.string.travel_prompt16, Toast.LENGTH_LONG).show();
		} else {
			// An empty hit list leaves the current view and the list contents unchanged; otherwise
			// the list replaces the map panels and shows the new hits.
			if (!result.getAllPoi().isEmpty()) {
				switchViewByFlag(false);
				poiInfoAdapter.refreshAdapter(result.getAllPoi());
			}
		}
	}
}
