/*
 * Shows a map screen that searches for service points near the device's location, draws them as
 * markers and lists them in a popup. onCreate reads optional extras. A location callback then
 * either shows the single point passed in, once, while positioning is true, or searches with the
 * text in the search box. Grid taps and the search button search the same way. qryConvenienceData
 * queries the LBS geosearch server with OkHttp and hands hits to addOverlayToMap, or falls back to
 * the map fragment's nearby POI search; poiSearchComplete turns POI results into entries the same
 * way, and both paths fill listData, which the list popup reads. The showDetail and collection
 * callbacks open a detail popup or send the point to the backend over RPC, and
 * createMapSelectionWindow with windowItemClickListener hands a route to an installed navigation
 * app.
 */
package com.synelio.yysmy.ui.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alipay.mobile.common.rpc.RpcException;
import com.alipay.mobile.common.rpc.RpcInvokeContext;
import com.alipay.mobile.framework.LauncherApplicationAgent;
import com.alipay.mobile.framework.MicroApplicationContext;
import com.alipay.mobile.framework.app.ActivityApplication;
import com.alipay.mobile.framework.app.ui.ActivityHelper;
import com.alipay.mobile.framework.service.common.RpcService;
import com.alipay.mobile.framework.service.common.TaskScheduleService;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.synelio.yysmy.R;
import com.synelio.yysmy.entity.ServiceObj;
import com.synelio.yysmy.entity.ServiceResultInfo;
import com.synelio.yysmy.map.ICollectionListener;
import com.synelio.yysmy.map.IDetailShowListener;
import com.synelio.yysmy.map.ILocationSearchListener;
import com.synelio.yysmy.map.IPoiSearchListener;
import com.synelio.yysmy.rpc.model.SaveServPosWithType;
import com.synelio.yysmy.rpc.request.ApiCollectSaveservposwithtypeJsonPostReq;
import com.synelio.yysmy.ui.adpter.ChildAppListAdapter;
import com.synelio.yysmy.ui.adpter.ConvenienceListAdapter;
import com.synelio.yysmy.ui.base.BaseNBPIFragmentActivity;
import com.synelio.yysmy.ui.base.JsonGenericsSerializator;
import com.synelio.yysmy.ui.base.MockLauncherApplicationAgent;
import com.synelio.yysmy.ui.fragment.ServiceFragment;
import com.synelio.yysmy.ui.listener.DioLogListener;
import com.synelio.yysmy.ui.widget.DropSelectionWindow;
import com.synelio.yysmy.ui.widget.DropWindowItemClickListener;
import com.synelio.yysmy.ui.widget.GroupView;
import com.synelio.yysmy.ui.widget.MyAutoCompleteTextView;
import com.synelio.yysmy.ui.widget.MyGridView;
import com.synelio.yysmy.ui.widget.Window;
import com.synelio.yysmy.ui.widget.dispatcher.NeedsPermission;
import com.synelio.yysmy.ui.widget.dispatcher.OnNeverAskAgain;
import com.synelio.yysmy.ui.widget.dispatcher.OnPermissionDenied;
import com.synelio.yysmy.ui.widget.dispatcher.OnShowRationale;
import com.synelio.yysmy.ui.widget.dispatcher.PermissionRequest;
import com.synelio.yysmy.ui.widget.dispatcher.RuntimePermissions;
import com.synelio.yysmy.unionrpc.rpcinterface.NbsmtClient;
import com.synelio.repository.base.utils.MetaDataUtil;
import com.synelio.yysmy.utils.BaseUtil;
import com.synelio.yysmy.utils.MapTranslateUtils;
import com.synelio.yysmy.utils.database.DatabaseBox;
import com.synelio.yysmy.utils.okhttp.OkHttpUtils;
import com.synelio.yysmy.utils.okhttp.callback.GenericsCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

/**
 * 便民服务
 */
@RuntimePermissions
public class ServiceActivity<T>  extends BaseNBPIFragmentActivity implements
		View.OnClickListener, AdapterView.OnItemClickListener,
		ICollectionListener, IDetailShowListener, IPoiSearchListener,
		DropWindowItemClickListener, ILocationSearchListener {
    @Bind(R.id.app_left_textview)
    ImageView app_left_textview;

	// 地图
	private ServiceFragment serviceMapFragment;

	/**
	 * Package names of every installed app, filled once in onCreate; isAvilible checks navigation
	 * apps against this list, so apps installed later are not seen until the activity is
	 * recreated.
	 */
	private List<String> packageNames=new ArrayList<String>();
	/** 是否首次从定位到当前地址 */
	private boolean positioning=false;

	/**
	 * Coordinates, name, phone and address of a point passed in the extras; locationSearchListener
	 * shows them as one marker while positioning is true.
	 */
	private double longitude;
	private double latitude;
	private String pointName;
	private String telephone =null;
	private String address=null;

	private ListView mInfoListView;
	private PopupWindow mInfoPopWindow;	// 列表检索结果显示
	private ConvenienceListAdapter listAdapter;
	/**
	 * Last result set shown on the map; null means nothing to list, which conv_list_btn checks
	 * before opening the popup. Set by addOverlayToMap and poiSearchComplete, cleared by
	 * clearPoiList.
	 */
	private ServiceResultInfo listData;
	private TextView titleTextView, addressTextView;
	private LinearLayout phoneAddLL;
	private PopupWindow detailInfoPopWindow;	// 详细信息
	private MyAutoCompleteTextView mAutoCompleteTextView = null;
	/**
	 * Search centre, set only from the location callback when positioning is false; until then
	 * searches show a dialog instead of querying.
	 */
	private LatLng startPt;
	/**
	 * Keyword of the running search, kept so the async response can reuse it for the POI fallback
	 * and the history entry.
	 */
	private String poi_key;
	private LinearLayout childAppLinearLayout;
	private GroupView mGroupView;// 此对象为应用选择区
	/**
	 * One-letter category code set by setSearchType; "Z" means no category. The code is copied
	 * into every marker's fType and later sent as a favourite's position type.
	 */
	private String searchType;
	private DropSelectionWindow<T> dropWindow;

	/**
	 * Route points and end names kept from createMapSelectionWindow until the user picks an app in
	 * windowItemClickListener; the first point is the start, the last the destination.
	 */
	private ArrayList<LatLng> mapData;
	private String originName;
	private String destName;
	/**
	 * Parsed favourite response, written on the RPC worker thread and read in mHandler when
	 * message 132 arrives.
	 */
	JSONObject CollectionPoint;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_service);
		Bundle bundle=getIntent().getExtras();
		// "Z" stays only when there are no extras; with extras it is replaced by POS_TYPE.
		searchType="Z";//设置默认搜索类型  Z为全类型
		if(bundle!=null){
			pointName=bundle.getString("POINTNAME");
			latitude=bundle.getDouble("LATITUDE");
			longitude=bundle.getDouble("LONGITUDE");
			telephone=bundle.getString("TEL");
			address=bundle.getString("ADDRESS");
			searchType = bundle.getString("POS_TYPE");
			// Only the presence of TYPE matters: any value sets positioning, so the first location
			// fix shows the passed point instead of searching.
			String type = bundle.getString("TYPE");
			if (type != null) {
				positioning = true;
			} else {
				positioning = false;
			}
		}
		// positioning must be set before initSlidingView, which reads it to decide whether to
		// expand the app grid.
		initView();
		initSlidingView();
		getAllInstalledPackageInfo();
	}
	private void getAllInstalledPackageInfo() {
		// Flag 0 asks for no extra package details; only packageName is read.
		List<PackageInfo> packageInfos = getPackageManager().getInstalledPackages(
				0);
		if (packageInfos != null) {
			for (int i = 0; i < packageInfos.size(); i++) {
				String packageName = packageInfos.get(i).packageName;
				this.packageNames.add(packageName);
			}
		}
	}
	@Override
	protected void onResume() {
		super.onResume();
	}


	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onStop() {
		super.onStop();
	}



	/**
	 * 添加返回的列表数据到地图，并显示列表
	 */
	private void addOverlayToMap(ServiceResultInfo data) {
		// An empty result shows a notice and returns before listData changes, so the list keeps
		// whatever clearPoiList left.
		if (data.getcontents().size() <= 0) {
			Window.info(this, getString(R.string.convenience_str6));
			return;
		}
		for (ServiceObj entity : data.getcontents()) {
			// location holds [longitude, latitude], so it is swapped for LatLng(latitude,
			// longitude); e.g. {120.1, 30.2} gives LatLng(30.2, 120.1).
			LatLng pt = new LatLng(entity.getlocation()[1], entity.getlocation()[0]);
			entity.setlatlng(pt);
			entity.setfType(searchType);
			serviceMapFragment.addItemMarker(entity);
		}
		// The map is centred on the first entry only.
		serviceMapFragment.mapMoveStatus(data.getcontents().get(0).getlatlng());

		listData = data;
		listAdapter.setData(data);
		listAdapter.notifyDataSetChanged();
	}

	// 初始化view
	public void initView() {
		// The map fragment is created and attached here; every later marker, centring and POI call
		// goes through serviceMapFragment.
		serviceMapFragment = ServiceFragment.newInstance("service_map");
		getSupportFragmentManager().beginTransaction()
				.replace(R.id.service_map_ll, serviceMapFragment).commit();
		serviceMapFragment.setLocationInfoStopUIUpdate(true);

		findViewById(R.id.app_left_textview).setOnClickListener(this);
		findViewById(R.id.app_title_textview).setOnClickListener(this);
		findViewById(R.id.conv_list_btn).setOnClickListener(this);
		findViewById(R.id.conv_input_button_relativelayout)
				.setOnClickListener(this);

		findViewById(R.id.conv_search_btn2).setOnClickListener(this);

		initAutoCompleteTextView();
		
		// 列表显示窗口
		initPopupWindow();
	}

	/** 列表显示窗口 */
	private void initPopupWindow() {
		// Built once; later calls keep the same window, list and adapter.
		if (mInfoPopWindow == null) {
			View v = ((LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE)).
					inflate(R.layout.park_list, null);
			mInfoListView = (ListView) v.findViewById(R.id.parkListView2);
			listAdapter = new ConvenienceListAdapter(this, listData);
			mInfoListView.setAdapter(listAdapter);
			mInfoListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					// Picking a row closes the list and asks the map fragment to show that entry's
					// overlay.
					ServiceObj entity = (ServiceObj) parent.getItemAtPosition(position);
					mInfoPopWindow.dismiss();
					serviceMapFragment.showSelectedOverlayByListItem(entity);
				}
			});
			mInfoPopWindow = Window.createPopWindow(this, v);
		}
	}
	
	// 初始化应用选择区
	private void initSlidingView() {
		childAppLinearLayout = (LinearLayout) findViewById(R.id.conv_child_app_linearlayout);
		LayoutInflater inflater = LayoutInflater.from(this);
		View gridViewLinearLayout = inflater.inflate(R.layout.child_app_gridview, null);
		MyGridView gridView = (MyGridView) gridViewLinearLayout.findViewById(R.id.child_gridView);
		childAppLinearLayout.addView(gridViewLinearLayout);
		
		// Each grid item map holds the string resource id under "name" and the icon id under
		// "img"; imgIds3 and imgName3 are read by the same index, so both arrays must keep the
		// same length and order.
		ArrayList<Map<String, Object>> localData = new ArrayList<Map<String, Object>>();
		for (int i = 0; i < imgIds3.length; i++) {
			Map<String, Object> map = new HashMap<String, Object>();
			map.put("name", imgName3[i]);
			map.put("img", imgIds3[i]);
			localData.add(map);
		}
		gridView.setAdapter(new ChildAppListAdapter(this, localData));
		gridView.setOnItemClickListener(this);
		
		// Grid height: the full screen height up to 480 px, otherwise 150 px less, e.g. 1920 gives
		// 1770.
		int height = 0;
		DisplayMetrics dm = this.getResources().getDisplayMetrics();
		if (dm.heightPixels <= 480) {
			height = dm.heightPixels;
		} else {
			height = dm.heightPixels - 150;
		}
		
		mGroupView = new GroupView(this, gridViewLinearLayout, ViewGroup.LayoutParams.FILL_PARENT, height, null,
					R.drawable.icon_dropdown_001,  R.drawable.icon_dropdown_002, false);
		childAppLinearLayout.addView(mGroupView);
		// When a point was passed in, the grid stays collapsed so the map shows that point.
		if(!positioning) {
			mGroupView.expanded();
		
		}
	}

	// 初始化搜索控件
	private void initAutoCompleteTextView() {
		mAutoCompleteTextView = (MyAutoCompleteTextView) findViewById(
				R.id.conv_text_search);
		mAutoCompleteTextView.setHint(getString(R.string.hint_service));
		mAutoCompleteTextView.setSelection(mAutoCompleteTextView.length());
		// Threshold 1 lets suggestions open after one typed character.
		mAutoCompleteTextView.setThreshold(1);
		
		mAutoCompleteTextView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
				String text = (String) parent.getItemAtPosition(position);
				// Only the "清除历史" suggestion is handled: it wipes the stored search history,
				// empties the box and reloads the suggestions.
				if(text.equals("清除历史")) {
					DatabaseBox.getInstance().getConvenienceHistoryOperator().deleteHistory();
					mAutoCompleteTextView.setText(null);
					mAutoCompleteTextView.addData();
				}
			}
		});
	}

	/**
	 * 搜索便民数据
	 * @param conv 便民搜索关键字
	 */
	private void qryConvenienceData(LatLng latLngCenter, String conv) {
		// latLngCenter is null until the first search-branch fix reaches locationSearchListener;
		// then a dialog shows instead of a request.
		if(latLngCenter != null) {
			// setSearchType runs on the original keyword, before the text replacement below.
			setSearchType(conv);
			// The conv_app_2 label is swapped for convenience_str16; searchType is already "F"
			// from setSearchType, so the server query still sends "F", while the replacement
			// becomes the POI fallback keyword and history entry.
			if(getString(R.string.conv_app_2).equals(conv)) {
				conv = getString(R.string.convenience_str16);
			}
			// Known categories are sent as their code, e.g. the conv_app_7 label sends q=C; free
			// text (searchType "Z") is sent as typed.
			String sType = "Z".equals(searchType) ? conv : searchType;
			poi_key = conv;

			// Location is "longitude,latitude", e.g. LatLng(30.2, 120.1) gives "120.1,30.2".
			String location = String.valueOf(latLngCenter.longitude) + "," + String.valueOf(latLngCenter.latitude);
			// Searches within 5000 m of the centre for up to 50 results; the server address comes
			// from app metadata, the table id and key from MockLauncherApplicationAgent.
			String url = MetaDataUtil.getSetting(this, "lbs.server") + "/geosearch/v3/nearby?radius=5000&geotable_id=" +
					MockLauncherApplicationAgent.lbsBikeTableId + "&ak=" + MockLauncherApplicationAgent.lbsMapKey +
					"&location=" + location + "&q=" + sType + "&page_size=50";
			// Tagged with this activity so onDestroy can cancel it.
			OkHttpUtils.get().url(url).tag(this).build().execute(new GenericsCallback<ServiceResultInfo>(new JsonGenericsSerializator()) {
						@Override
						public void onError(Call call, Exception e, int id) {
							// On a failed request the list is emptied and a network message shown;
							// no history is saved.
							clearPoiList();
							showEnsureDialog(getString(R.string.no_network_message2));
						}

						@Override
						public void onResponse(ServiceResultInfo result, int id) {
							// Old markers and list are cleared before drawing so results of
							// different searches do not mix.
							serviceMapFragment.clearAllItemData();// 清除所有数据
							clearPoiList();// 清除列表数据
							if (result.getcontents() != null
									&& result.getcontents().size() > 0) {
								addOverlayToMap(result);
							} else {
								// No server hits: falls back to the map fragment's nearby POI
								// search with the same keyword and centre.
								serviceMapFragment.poiNearbySearch(poi_key, latLngCenter);
							}
							// History is saved after every response, with or without hits.
							saveKeyToDataBase(poi_key, poi_key);
						}
					});
		} else {
			Window.confirm_ex(ServiceActivity.this,
					getString(R.string.sure_title),
					getString(R.string.convenience_str14),
					getString(R.string.sure));
		}
	}

	/** 保存关键字数据到数据库 */
	private void saveKeyToDataBase(String key, String chooseKey) {
		// Empty keys are not stored, but the suggestion list is still refreshed.
		if(!key.equals("")) {
			DatabaseBox.getInstance().getConvenienceHistoryOperator().insertHistory(key);
		}
		if(mAutoCompleteTextView != null) {
			mAutoCompleteTextView.addData();
		}
	}

	@Override
	public void onDestroy() {
		// Cancels requests tagged in qryConvenienceData before the activity is torn down.
		OkHttpUtils.getInstance().cancelTag(this);
		super.onDestroy();
	}

	private String getDataFromTextView() {
		// Returns null for an empty box, which makes searchDataByKey skip the search.
		if (mAutoCompleteTextView.length() == 0) {
			return null;
		}
		return mAutoCompleteTextView.getText().toString();
	}

	// 此图标为便民图标
	private int[] imgIds3 = new int[] { R.mipmap.icon_conv_card,
			R.mipmap.icon_conv_airplane, R.mipmap.icon_conv_train,
			R.mipmap.icon_conv_yidong, R.mipmap.icon_conv_dianxin,
			R.mipmap.icon_conv_liantong, R.mipmap.icon_conv_telaidian,
			R.mipmap.icon_conv_dudubao};

	/**
	 * String resource ids shown under each icon of imgIds3 at the same index; onItemClick turns
	 * the chosen id into the search keyword.
	 */
	private int[] imgName3 = new int[] { R.string.conv_app_8,
			R.string.conv_app_2, R.string.conv_app_7,
			R.string.conv_app_9, R.string.conv_app_10,
			R.string.conv_app_11, R.string.conv_app_12,
			R.string.conv_app_13};

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.app_left_textview:
			finish();
			break;
		case R.id.conv_list_btn:
			// No result set yet, or cleared by a new search: a toast instead of an empty popup.
			if(listData == null) {
				Toast.makeText(this, getString(R.string.convenience_str6), Toast.LENGTH_LONG).show();
				return;
			}
			// The list popup is anchored to the search box.
			mInfoPopWindow.showAtLocation(mAutoCompleteTextView, Gravity.CENTER_VERTICAL, 0, 0);
			break;
		case R.id.conv_input_button_relativelayout:
			if (mAutoCompleteTextView.length() != 0) {
				mAutoCompleteTextView.setText(null);
			} 
			break;
		case R.id.conv_search_btn2:
			// Empty box: dialog only, no request.
			if (mAutoCompleteTextView.length() == 0) {
				Window.confirm_ex(ServiceActivity.this, getString(R.string.sure_title), getString(R.string.convenience_str8), getString(R.string.sure));
				return;
			}
			searchDataByKey(mAutoCompleteTextView.getText().toString());
		    break;
		}
	}
	
	/** 通过关键字搜索数据 */
	private void searchDataByKey(String key) {
		// Null means an empty search box; the search is skipped silently.
		if(key != null) {
			qryConvenienceData(startPt, key);
		}
	}

	/** 设置搜索地址类型 */
	private void setSearchType(String conv) {
		// Reset to "Z" first so a keyword matching no label clears a previous category; matching
		// is exact equality with the localized label strings.
		searchType = "Z";
		if(conv.equals(getString(R.string.conv_app_7))){
			searchType = "C";
		} else if(conv.equals(getString(R.string.conv_app_2))){
			searchType = "F";
		} else if(conv.equals(getString(R.string.conv_app_1))){
			searchType = "K";
		} else if(conv.equals(getString(R.string.conv_app_8))){
			searchType = "P";
		} else if(conv.equals(getString(R.string.conv_app_3))){
			searchType = "H";
		} else if(conv.equals(getString(R.string.conv_app_9))){
			searchType = "Q";
		} else if(conv.equals(getString(R.string.conv_app_10))){
			searchType = "R";
		} else if(conv.equals(getString(R.string.conv_app_11))){
			searchType = "S";
		} else if(conv.equals(getString(R.string.conv_app_12))){
			searchType = "T";
		} else if(conv.equals(getString(R.string.conv_app_13))){
			searchType = "U";
		}
	}
	
	// 清除poi列表数据
	private void clearPoiList() {
		// Passing null empties the adapter; listData null also blocks the list button.
		listData = null;
		listAdapter.setData(listData);
		listAdapter.notifyDataSetChanged();
	}
	
	// 应用选择区点击项回调
	@Override
	public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
		GridView parentView = (GridView) parent;
		// The "name" value is an int resource id held as Object; toString and Integer.valueOf
		// recover it, e.g. 2131230720 → "2131230720" → 2131230720.
		int strId = Integer.valueOf(((Map<String, Object>) parentView.getItemAtPosition(position)).get("name").toString());
		String text = getString(strId);
		mAutoCompleteTextView.setText(text);
		mAutoCompleteTextView.setSelection(mAutoCompleteTextView.length());
		if(mGroupView != null) {
			// The grid is collapsed so the map is visible while results load.
			mGroupView.shrink();
		}
		// The label text becomes the keyword, so setSearchType maps it to its category code.
		qryConvenienceData(startPt, text);
	}
	
	// 定位完成后回调
	@Override
	public void locationSearchListener(LatLng latLng) {
		// First fix after opening with a passed point: show that point only, without searching or
		// setting startPt.
		if(positioning) {
			ServiceResultInfo data = new ServiceResultInfo();
			ServiceObj entity = new ServiceObj();
			// Stored as [longitude, latitude], the order addOverlayToMap expects.
			double[] location = new double[]{longitude,latitude};
			entity.setServiceInfo(pointName, address
					, telephone, location);
			ArrayList<ServiceObj> contentsList = new ArrayList<ServiceObj>();
			contentsList.add(entity);
			data.setcontents(contentsList);
			addOverlayToMap(data);
			serviceMapFragment.mapMoveStatus(new LatLng(latitude, longitude));
			// Cleared so every later fix takes the search branch.
			positioning = false;
		} else {
			// Each later fix moves the search centre and repeats the search for the box's text.
			startPt = latLng;
			searchDataByKey(getDataFromTextView());
		}
	}
	
	// 显示详细信息回调
	@Override
	public void showDetail(Object obj) {
		if(obj != null) {
			final ServiceObj entity = (ServiceObj) obj;
			// The popup and its views are built once and refilled on each call.
			if(detailInfoPopWindow == null) {
				View v = LayoutInflater.from(this).inflate(R.layout.convenience_detail_info, null);
				titleTextView = (TextView) v.findViewById(R.id.conv_detail_title_textview);
				addressTextView = (TextView) v.findViewById(R.id.conv_detail_address_textview);
				phoneAddLL = (LinearLayout) v.findViewById(R.id.phone_add_linearlayout);
				detailInfoPopWindow = Window.createPopWindow(this, v);
			}
			titleTextView.setText(getString(R.string.bicycle_name) + ": " + entity.gettitle());
			String address = entity.getaddress();
			// An address of "null" or empty leaves the line blank.
			if (address != null) {
				if (address.equals("null") || "".equals(address)) {
					addressTextView.setText(null);
				} else {
					addressTextView.setText(getString(R.string.bicycle_address)+ ": " + address);
				}
			} else {
				addressTextView.setText(getString(R.string.bicycle_address)+ ": " + address);
			}

			// The phone row is hidden for null, "null" or empty; otherwise each number gets its
			// own underlined blue entry.
			if(entity.gettel() != null) {
				if(entity.gettel().equals("null") || "".equals(entity.gettel())) {
					phoneAddLL.setVisibility(View.GONE);
				} else {
					this.phoneAddLL.setVisibility(View.VISIBLE);
					// Semicolons and commas both separate numbers, e.g. "111;222,333" gives three
					// entries.
					String[] phone = entity.gettel().replaceAll(";", ",").split(",");

					LinearLayout ll = (LinearLayout) detailInfoPopWindow.getContentView()
							.findViewById(R.id.phone_linearlayout);
					// Numbers from the previous detail are removed before adding.
					ll.removeAllViews();
					for (String str : phone) {
						// A slash becomes a line break (in the replacement the backslash escapes
						// the newline), e.g. "111/222" shows on two lines.
						str = str.replaceAll("/","\\\n");
						SpannableStringBuilder style = new SpannableStringBuilder(str);
						style.setSpan(new ForegroundColorSpan(Color.BLUE),0,str.length(),Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
						style.setSpan(new UnderlineSpan(),0,str.length(),0);
						TextView phoneTextView = new TextView(ServiceActivity.this);
						phoneTextView.setText(style);
						// The tag keeps the shown text so the click handler knows which entry was
						// tapped.
						phoneTextView.setTag(str);
						phoneTextView.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								String phone3 = (String) v.getTag();
								// Tapping an entry opens a confirm dialog with the number and
								// cancel/call buttons.
								showConfirmAndDosomething(phone3, "取消", "呼叫", new DioLogListener() {
									@Override
									public void doSomething() {
									}
								});
							}
						});
						ll.addView(phoneTextView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
					}
				}
			} else {
				this.phoneAddLL.setVisibility(View.GONE);
			}
			// Size is reset to wrap content before showing, centred over the app grid area.
			detailInfoPopWindow.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
			detailInfoPopWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
			detailInfoPopWindow.showAtLocation(childAppLinearLayout, Gravity.CENTER, 0, 0);
		}
	}
	
	// 收藏回调
	@Override
	public void collection(Object obj) {
		if(obj != null) {
			ServiceObj entity = (ServiceObj) obj;
			// Coordinates are sent as decimal strings.
			String latitude = String.valueOf(entity.getlatlng().latitude);
			String longtitude = String.valueOf(entity.getlatlng().longitude);
			// Any login state other than 2 asks the user to log in and sends nothing.
			if (MockLauncherApplicationAgent.ISLOGIN!=2){
				showLoginDialog();
			}else{
				// The literal "226" is passed as the app id, and the entry's category code as the
				// position type.
				collectionMyData(latitude,longtitude,entity.gettitle(),entity.getaddress(),entity.gettel(),"226",entity.getfType());
			}

		}
	}

	// poi查询完成后添加数据到地图，并显示列表
	@Override
	public void poiSearchComplete(List<PoiInfo> poiInfo) {
		ServiceResultInfo data = new ServiceResultInfo();
		ArrayList<ServiceObj> contentsList = new ArrayList<ServiceObj>();
		// Entries without a location are skipped. Unlike addOverlayToMap, nothing is recentred,
		// and listData is set even when no entry remains, so the list button then opens an empty
		// list.
		for(PoiInfo info: poiInfo) {
			if(info.location != null) {
				ServiceObj obj = new ServiceObj();
				obj.setaddress(info.address);
				obj.settitle(info.name);
				obj.settel(info.phoneNum);
				obj.setlatlng(info.location);
				LatLng PT = info.location;
				// Stored in the same [longitude, latitude] order server entries use.
				double[] location = new double[]{PT.longitude,PT.latitude};
				obj.setlocation(location);
				obj.setfType(searchType);
				serviceMapFragment.addItemMarker(obj);
				contentsList.add(obj);
			}
		}
		
		data.setcontents(contentsList);
		listData = data;
		listAdapter.setData(data);
		listAdapter.notifyDataSetChanged();
	}

	/** 创建地图选择窗口
	 * @param parentView 父级view
	 * @param mapData 地图数据
	 * @param originName 起始点名称
	 * @param destName 终点名称 */
	public void createMapSelectionWindow(View parentView, ArrayList<LatLng> mapData, String originName, String destName) {
		this.mapData = mapData;
		this.originName = originName;
		this.destName = destName;
		// The drop window is built once and reused with new data.
		if(dropWindow == null) {
			dropWindow = new DropSelectionWindow<T>(this, this);
		}
		ArrayList<String> data = new ArrayList<String>();
		// Offered apps depend on which of three navigation packages appear in packageNames;
		// windowItemClickListener later matches these labels by substring.
		if(isAvilible("com.baidu.BaiduMap")) {
			data.add("百度地图");
		}
		if(isAvilible("com.autonavi.minimap")) {
			data.add("高德地图");
		}
		if(isAvilible("com.tencent.map")) {
			data.add("腾讯地图");
		}
		// No navigation app found: a notice instead of the window.
		if (data.size() == 0) {
			showEnsureDialog("您手机上未安装导航软件");
		} else {
			// The strings pass through the unchecked cast to T; windowItemClickListener casts the
			// chosen item back to String.
			dropWindow.showDropWindow(parentView, (ArrayList<T>) data);
		}
	}

	/** 检查安装软件
	 * @param packname 需要检查的包名
	 * @return true存在，false不存在 */
	private boolean isAvilible(String packname) {
		// Exact package-name match against the list read in onCreate.
		if(packageNames.contains(packname)) {
			return true;
		} else {
			return false;
		}
	}
	@NeedsPermission(Manifest.permission.CALL_PHONE)
	public void callPhone(String phone){
		// ACTION_CALL dials directly; the intent is started only while CALL_PHONE is granted,
		// otherwise nothing happens.
		Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phone));
		if (ActivityCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED) {
			ServiceActivity.this.startActivity(intent);
		}
	}
	/**
	 * Rationale, denied and never-ask-again handlers for CALL_PHONE, tied to callPhone by the
	 * annotations.
	 */
	@OnShowRationale(Manifest.permission.CALL_PHONE)
	void showRationaleForPhoneState(PermissionRequest request) {
		Window.showRationaleDialog(this, R.string.permission_call_phone_rationale, request);
	}

	@OnPermissionDenied(Manifest.permission.CALL_PHONE)
	void onPhoneStateDenied() {
		Toast.makeText(this, R.string.permission_call_phone_denied, Toast.LENGTH_SHORT).show();
	}

	@OnNeverAskAgain(Manifest.permission.CALL_PHONE)
	void onPhoneStateNeverAskAgain() {
		Toast.makeText(this, R.string.permission_call_phone_never_askagain, Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);

	}

	// 适配DropWindow的点击回调
	@Override
	public void windowItemClickListener(Object obj) {
		String type = (String) obj;
		String startPt = null, endPt = null;
		double[] txDesLatLng = null;
		double[] txNowLatLng = null;
		// Start is the first route point and destination the last; with no route data all four
		// stay null.
		if(mapData != null && !mapData.isEmpty()) {
			// The Baidu scheme takes "latitude,longitude" in the coordinates as stored.
			startPt = mapData.get(0).latitude + "," + mapData.get(0).longitude;
			endPt = mapData.get(mapData.size()-1).latitude + "," + mapData.get(mapData.size()-1).longitude;
			// The other two apps get points converted by MapTranslateUtils.map_bd2hx; index 0 is
			// used as latitude and 1 as longitude.
			txDesLatLng = MapTranslateUtils.map_bd2hx(mapData.get(mapData.size()-1).latitude, mapData.get(mapData.size()-1).longitude);
			txNowLatLng = MapTranslateUtils.map_bd2hx(mapData.get(0).latitude, mapData.get(0).longitude);
		}
		// Matched by substring of the label chosen in the drop window.
		if(type.contains("百度")) {
			Intent intent = new Intent();
			intent.setData(Uri.parse("baidumap://map/direction?origin=name:" + originName
					+ "|latlng:" + startPt + "&destination=name:" + destName + "|latlng:"
					+ endPt + "&mode=driving"));
			startActivity(intent);
		} else if(type.contains("高德")) {
			// These two branches launch only when route data was present.
			if(txNowLatLng != null) {
				Intent intent = new Intent();
				intent.setData(Uri.parse("androidamap://route?sourceApplication=宁波通&slat=" +
						txNowLatLng[0] + "&slon=" + txNowLatLng[1] + "&sname=" + originName + "&dlat=" + txDesLatLng[0] +
						"&dlon=" + txDesLatLng[1] + "&dname=" + destName + "&dev=0&m=0&t=0"));
				startActivity(intent);
			}
		} else if(type.contains("腾讯")) {
			if(txNowLatLng != null) {
				Intent intent = new Intent();
				intent.setData(Uri.parse("qqmap://map/routeplan?type=drive&from=" + originName
						+ "&fromcoord=" + txNowLatLng[0] + "," + txNowLatLng[1] + "&to=" + destName +
						"&tocoord=" + txDesLatLng[0] + "," + txDesLatLng[1] + "&referer=宁波通"));
				startActivity(intent);
			}
		}
	}

	/**
	 * Created on the UI thread with the activity, so messages sent from the RPC worker are handled
	 * there.
	 */
	private Handler mHandler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			int resId = msg.what;
			switch (resId) {
				// 132 means a favourite response arrived; the toast shows its "message" field from
				// CollectionPoint.
				case 132:
					// 收藏结果
					cancelLoadingDialog();
					Toast.makeText(ServiceActivity.this, CollectionPoint.getString("message"), Toast.LENGTH_LONG).show();
					break;
				case 0:
					cancelLoadingDialog();
					break;
			}
		}
	};
	//将收藏的地址传入后台
	public void collectionMyData(final String latitude,final String longtitude,final String titleName,final String address,final String phone,final String type ,final String posType) {
		// The task service is found through the framework context of this activity's micro app.
		ActivityApplication app = new ActivityHelper(this).getApp();
		final MicroApplicationContext microAppContext = app.getMicroApplicationContext();
		final TaskScheduleService taskService = microAppContext.findServiceByInterface(TaskScheduleService.class.getName());
		// The RPC call blocks, so it runs on the task service's parallel executor; the result
		// reaches the UI through mHandler.
		taskService.parallelExecute(new Runnable() {
			@Override
			public void run() {
				SaveServPosWithType saveServPosWithType=new SaveServPosWithType();
				saveServPosWithType.address=address;
				saveServPosWithType.appId=type;
				saveServPosWithType.geoLat=latitude;
				saveServPosWithType.geoLon=longtitude;
				saveServPosWithType.servPosName=titleName;
				saveServPosWithType.officePhone=phone;
				saveServPosWithType.servPosType=posType;
				// The RPC service is looked up from the launcher's context, not from the
				// microAppContext above.
				MicroApplicationContext microAppContext = LauncherApplicationAgent.getInstance().getMicroApplicationContext();
				RpcService rpcService = microAppContext.findServiceByInterface(RpcService.class.getName());
				NbsmtClient nbsmtClient = rpcService.getRpcProxy(NbsmtClient.class);
				RpcInvokeContext mRpcInvokeContext = rpcService.getRpcInvokeContext(nbsmtClient);
				// Timeout of 11000 ms, i.e. 11 s.
				mRpcInvokeContext.setTimeout(11000);
				// The token must be on the invoke context before the call below.
				BaseUtil.setNBPI_Token(mRpcInvokeContext, ServiceActivity.this);
				try {
					ApiCollectSaveservposwithtypeJsonPostReq saveservposwithtypeJsonPostReq = new ApiCollectSaveservposwithtypeJsonPostReq();
					saveservposwithtypeJsonPostReq._requestBody = saveServPosWithType;
					String result = nbsmtClient.apiCollectSaveservposwithtypeJsonPost(saveservposwithtypeJsonPostReq);
					// CollectionPoint is assigned before the message is sent, since the handler
					// reads the field rather than msg.obj.
					CollectionPoint = JSON.parseObject(result);
					Message msg = new Message();
					msg.what = 132;
					msg.obj = CollectionPoint;
					mHandler.sendMessage(msg);
					Log.i("TAG", "result: " + result);
				} catch (RpcException e) {
					// On an RPC error the loading dialog is closed and no toast is shown;
					// isClientError tells client framework errors from server errors.
					cancelLoadingDialog();
					String errorMsg = "";
					int errorCode;
					errorCode=e.getCode();
					if(e.isClientError())
					{
						// 客户端RPC框架异常
					}else{
						errorMsg = e.getMsg();
						//rpc服务端的错误信息
					}
				}

			}
		});
	}

}
