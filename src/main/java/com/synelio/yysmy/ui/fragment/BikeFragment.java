/*
 * Shows a map of bike stations with a list below it, so the user can find stations near their own
 * position, near the dragged map center, or by a typed keyword, and open one to rent from. Station
 * queries go through UserHttpManager, whose replies come back as messages to mHandler; the same
 * handler receives location fixes once onResume registers it with MapManager. The handler draws
 * markers, fills the list and, after a row tap, opens RentStationActivity. The isSearch flag keeps
 * a search result from being replaced by a drag query, and isDestroy keeps late replies away from
 * released views.
 */
package com.synelio.yysmy.ui.fragment;

import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.baidu.location.BDLocation;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.model.LatLng;
import com.synelio.yysmy.R;
import com.synelio.yysmy.db.TstDaoImp;
import com.synelio.yysmy.entity.Station;
import com.synelio.yysmy.entity.StationInfoQueryBean;
import com.synelio.yysmy.entity.StationShow;
import com.synelio.yysmy.map.MapManager;
import com.synelio.yysmy.rpc.UserHttpManager;
import com.synelio.yysmy.ui.activity.MyCollectionActivity;
import com.synelio.yysmy.ui.activity.NewLoginActivity;
import com.synelio.yysmy.ui.activity.rent.BikeMainActivity;
import com.synelio.yysmy.ui.activity.rent.RentStationActivity;
import com.synelio.yysmy.ui.adpter.BikeStationListAdapter;
import com.synelio.yysmy.ui.base.BaseNBPIActivity;
import com.synelio.yysmy.ui.base.MockLauncherApplicationAgent;
import com.synelio.yysmy.utils.LogUtils;
import com.synelio.yysmy.utils.UserSp;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class BikeFragment extends Fragment implements AdapterView.OnItemClickListener {
    private final static String TAG = "BikeFragment";
    @Bind(R.id.numTxt)
    ImageView numTxt;
    @Bind(R.id.idnumEdt)
    EditText searchEdt;
    @Bind(R.id.versionLay)
    RelativeLayout versionLay;

    // 地图
    private MapView mMapView;
    private BaiduMap mBaiduMap;

    /**
     * Last known position, shared by all instances as static fields. They are 0 until a location
     * message sets them, so a search made before that sends "0.0" for both.
     */
    public static double myLatitude;
    public static double myLongitude;
    /**
     * Only the first location fix requests nearby stations and centers the map; later fixes do not
     * query.
     */
    public boolean isFirstLoc = true;// 是否首次定位
    private BikeMainActivity activity;
    @Bind(R.id.nearbyLv)
    ListView nearbyLv;
    /**
     * Rows currently shown in the list, taken from the adapter. onItemClick and the station-info
     * reply both index into it by list position, so it must match the adapter's order.
     */
    private ArrayList<StationShow> stations;
    private UserSp sp;
    private UserHttpManager manager;
    // 站点数据库对象
    private TstDaoImp tdi;
    private LatLng centerLat;
    BitmapDescriptor mCurrentMarker;
    @Bind(R.id.collectFolderBtn)
    ImageButton ibCollection;
    @Bind(R.id.backBtn)
    TextView backBtn;// 返回按钮

    // 定时器任务
    private Timer timer;
    private TimerTask timerTask;

    /**
     * Ten marker icons, one per result index; stations at index 10 or higher get no marker.
     */
    private int[] overLay = new int[]{R.mipmap.icon_marka, R.mipmap.icon_markb,
            R.mipmap.icon_markc, R.mipmap.icon_markd, R.mipmap.icon_marke,
            R.mipmap.icon_markf, R.mipmap.icon_markg, R.mipmap.icon_markh,
            R.mipmap.icon_marki, R.mipmap.icon_markj};

    /**
     * Set by a keyword search and kept until the map finishes moving to the first result. While it
     * is set, the drag handler skips its nearby query, so the search results stay on screen.
     */
    private boolean isSearch = false;

    /**
     * Set in onDestroyView and cleared in onCreateView and onResume; handler cases check it so
     * that late network replies do not touch released views.
     */
    private boolean isDestroy = false;


    /**
     * The DAO of saved stations is opened per username and only in the logged-in state (ISLOGIN
     * 2). onResume repeats this, so a login made after creation also opens it.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = (BikeMainActivity) getActivity();
        sp = new UserSp(activity);
        // Replies to every request made through manager arrive as messages on mHandler.
        manager = new UserHttpManager(getActivity(), mHandler);
        if (MockLauncherApplicationAgent.ISLOGIN == 2) {
            tdi = TstDaoImp.getInstance(activity, sp.getUsername());
        }
        LogUtils.e(TAG, "onCreate");
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Reset because the view can be created again after onDestroyView has set the flag.
        isDestroy = false;
        View view = inflater.inflate(R.layout.bikefragment, container, false);
        ButterKnife.bind(this, view);
        nearbyLv.setOnItemClickListener(this);
        searchEdt.setOnEditorActionListener(new TextView.OnEditorActionListener() {

            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the search IME action is handled and consumed; other actions return false,
                // so the editor's default handling runs.
                boolean handled = false;
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    InputMethodManager imm = (InputMethodManager) searchEdt.getContext()
                            .getSystemService(Context.INPUT_METHOD_SERVICE);
                    // Hides the keyboard using the window token of whichever view in the activity
                    // currently has focus.
                    imm.hideSoftInputFromWindow(activity
                            .getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                    String netLocation = searchEdt.getText().toString().trim();
                    if (netLocation.isEmpty()) {
                        activity.showEnsureDialog("请输入搜索内容");
                    } else {
                        // 请求
                        DecimalFormat df = new DecimalFormat(
                                "###0.0#####");
                        isSearch = true;
                        // Arguments are username, query longitude and latitude, keyword, then the
                        // user's own longitude and latitude; for a keyword search both positions
                        // are the user's.
                        manager.queryStationList(sp.getUsername(),
                                df.format(myLongitude), df.format(myLatitude), netLocation,
                                df.format(myLongitude), df.format(myLatitude));
                    }
                    handled = true;
                }
                return handled;
            }
        });

        mMapView = (MapView) view.findViewById(R.id.bmapView);
        mMapView.showZoomControls(false);
        mBaiduMap = mMapView.getMap();
        // Fixed default center used until a location fix arrives; the same point is the fallback
        // in addCenterMarkOverlay and when a fix lies outside 宁波市.
        String latitude = "29.840646";
        String longitude = "121.560917";
        centerLat = new LatLng(Double.parseDouble(latitude),
                Double.parseDouble(longitude));
        MapStatus mMapStatus = new MapStatus.Builder().target(centerLat).zoom(18)
                .build();
        MapStatusUpdate mMapStatusUpdate = MapStatusUpdateFactory
                .newMapStatus(mMapStatus);
        mBaiduMap.setMapStatus(mMapStatusUpdate);
        MyLocationConfiguration.LocationMode mCurrentMode = MyLocationConfiguration.LocationMode.NORMAL;
        mCurrentMarker = null;
        mBaiduMap
                .setMyLocationConfigeration(new MyLocationConfiguration(
                        mCurrentMode, true, mCurrentMarker));
        mBaiduMap.setMyLocationEnabled(true);
        LogUtils.e(TAG, "onCreateView");

        // Re-reads the center from the map status just set, drops the destination marker there,
        // then starts listening for camera moves.
        centerLat = mBaiduMap.getMapStatus().target;
        addCenterMarkOverlay(centerLat);
        setDragListener();
        return view;
    }

    private void setDragListener() {
        mBaiduMap
                .setOnMapStatusChangeListener(new BaiduMap.OnMapStatusChangeListener() {
                    @Override
                    public void onMapStatusChangeStart(MapStatus status) {
                    }

                    @Override
                    public void onMapStatusChangeStart(MapStatus status, int reason) {
                    }

                    // Runs after every camera move, including the animations started by mHandler.
                    // Unless a search is pending, it moves the center marker to the new center and
                    // asks for stations around it with an empty keyword, still passing the user's
                    // own position. The flag is cleared either way, so only the first move after a
                    // search is skipped.
                    @Override
                    public void onMapStatusChangeFinish(MapStatus status) {
                        LogUtils.e(TAG, "拖拽请求站点列表");
                        if (!isSearch) {
                            centerLat = mBaiduMap.getMapStatus().target;
                            addCenterMarkOverlay(centerLat);
                            DecimalFormat df = new DecimalFormat(
                                    "###0.0#####");
                            manager.queryStationList(sp.getUsername(),
                                    df.format(centerLat.longitude), df.format(centerLat.latitude), "",
                                    df.format(myLongitude), df.format(myLatitude));
                        }
                        isSearch = false;

                    }

                    @Override
                    public void onMapStatusChange(MapStatus status) {
                    }
                });
    }

    @OnClick(value = {R.id.backBtn, R.id.collectFolderBtn, R.id.numTxt})
    public void onClick(View v) {
        switch (v.getId()) {
            // Follows the same path as the keyboard search action: empty input shows a prompt and
            // sends nothing.
            case R.id.numTxt:
                String netLocation = searchEdt.getText().toString().trim();
                if (netLocation.isEmpty()) {
                    activity.showEnsureDialog("请输入搜索内容");
                } else {
                    // 请求
                    DecimalFormat df = new DecimalFormat(
                            "###0.0#####");
                    isSearch = true;
                    manager.queryStationList(sp.getUsername(),
                            df.format(myLongitude), df.format(myLatitude), netLocation,
                            df.format(myLongitude), df.format(myLatitude));
                }
                break;
            case R.id.backBtn://返回按钮
                getActivity().finish();
                break;
            // Favourites require a login: when ISLOGIN is not 2 the login screen opens; otherwise
            // MyCollectionActivity opens with type 2.
            case R.id.collectFolderBtn:
                if (MockLauncherApplicationAgent.ISLOGIN != 2) {
                    Toast.makeText(activity, "请先登录", Toast.LENGTH_SHORT).show();
                    Intent intent_login = new Intent(activity, NewLoginActivity.class);
                    startActivity(intent_login);
                } else {
                    Intent intent2 = new Intent(activity,
                            MyCollectionActivity.class);
                    intent2.putExtra("type", 2);
                    startActivity(intent2);
                }
                break;
            default:
                break;
        }
    }

    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {

                case 6:// 站点列表
                    if (!isDestroy) {
                        stopTimerTask();
                        // Collects, with their index, the stations the logged-in user has saved
                        // (checked through tdi), and builds one marker for each station among the
                        // first ten.
                        ArrayList<StationShow> stationList_show = new ArrayList<>();
                        @SuppressWarnings("unchecked")
                        ArrayList<Station> stationList = (ArrayList<Station>) msg.obj;

                        // An empty reply hides the list and clears isSearch, since no move to a
                        // result will follow.
                        if (stationList.size() <= 0) {
                            nearbyLv.setVisibility(View.GONE);
                            isSearch = false;
                        } else {
                            // The hint is shown once; the stored flag in sp keeps it from
                            // appearing again.
                            if (sp.isFirstBikeMap()) {// 如果是首次进入车的地图列表，提示需要去选择租车站点
                                activity.showEnsureDialog("如要租车，请选择站点");
                                sp.setIsFirstBikeMap(false);
                            }
                            List<OverlayOptions> options = new ArrayList<OverlayOptions>();
                            for (int i = 0; i < stationList.size(); i++) {
                                // Returning here leaves the map and the list untouched if the view
                                // was destroyed while the loop ran.
                                if (isDestroy) {
                                    return;
                                }
                                // At most 26 stations are examined: with 30 results, indices 0 to
                                // 25 are checked for saved entries and indices 0 to 9 get markers.
                                if (i >= 26) {// 如果有26个站点，则跳出循环不再做赋值
                                    break;
                                }
                                // 登录状态
                                if (MockLauncherApplicationAgent.ISLOGIN == 2) {
                                    if (tdi
                                            .whetherExsist(stationList.get(i),
                                                    sp.getUsername())) {
                                        StationShow show = new StationShow(stationList.get(i));
                                        show.setIndex(i);
                                        stationList_show.add(show);
                                    }
                                }
                                // Stations past the icon table still go through the saved check
                                // above but get no marker.
                                if (i >= overLay.length) {
                                    continue;
                                }
                                Station station = stationList.get(i);
                                LatLng lat = new LatLng(Double.parseDouble(station
                                        .getLatitude()), Double.parseDouble(station
                                        .getLongitude()));
                                OverlayOptions option = new MarkerOptions()
                                        .position(lat)
                                        .icon(BitmapDescriptorFactory
                                                .fromResource(overLay[i]));
                                options.add(option);
                            }
                            // addCenterMarkOverlay clears the map itself, so the station markers
                            // must be added after it or they would be wiped.
                            mBaiduMap.clear();
                            addCenterMarkOverlay(centerLat);
                            mBaiduMap.addOverlays(options);
                            // The adapter receives the full result list together with the saved
                            // subset; stations is then taken from the adapter, so row positions
                            // line up with it.
                            BikeStationListAdapter mAdapter = new BikeStationListAdapter(stationList, activity, stationList_show);
                            if (nearbyLv != null) {
                                nearbyLv.setAdapter(mAdapter);
                                nearbyLv.setVisibility(View.VISIBLE);
                                stations = mAdapter.getSiteListShow();
                            }

                            if (stationList.size() > 0) {
                                // 如果是点击了查询按钮，则定位到查询的结果点
                                if (isSearch) {
                                    MapStatus.Builder builder = new MapStatus.Builder();
                                    LatLng ll = new LatLng(Double.parseDouble(stationList.get(0).getLatitude()), Double.parseDouble(stationList.get(0).getLongitude()));
                                    builder.target(ll);
                                    mBaiduMap.animateMapStatus(MapStatusUpdateFactory
                                            .newMapStatus(builder.build()));
                                }
                            }

                        }
                    }


                    break;
                case 31:// 位置
                    // A fix whose city is "宁波市" becomes the user's position; any other fix is
                    // replaced by the default center.
                    BDLocation location = (BDLocation) msg.obj;
                    if (location != null) {
                        // mMapView is null after onDestroyView, so a fix arriving then is dropped.
                        if (mMapView == null) {
                            break;
                        }
                        LatLng ll = null;

                        if ("宁波市".equals(location.getCity())) {
                            ll = new LatLng(location
                                    .getLatitude(), location
                                    .getLongitude());
                            myLongitude = location
                                    .getLongitude();
                            myLatitude = location
                                    .getLatitude();

                        } else {
                            ll = centerLat;
                            myLatitude = centerLat.latitude;
                            myLongitude = centerLat.longitude;
                        }

                        MapStatus.Builder builder = new MapStatus.Builder();
                        // Only the first fix, and only when no search is pending, requests nearby
                        // stations and centers the map at zoom 18; any other fix sends a builder
                        // with no target or zoom set.
                        if (isFirstLoc && !isSearch) {// 首次定位或者请求站点列表
                            LogUtils.e(TAG, "定位后请求站点列表");
                            // 请求
                            DecimalFormat df = new DecimalFormat(
                                    "###0.0#####");
                            isSearch = false;
                            manager.queryStationList(sp.getUsername(),
                                    df.format(myLongitude), df.format(myLatitude), "",
                                    df.format(myLongitude), df.format(myLatitude));

                            builder.target(ll);
                            isFirstLoc = false;
                            builder.zoom(18);
                        }
                        mBaiduMap.animateMapStatus(MapStatusUpdateFactory
                                .newMapStatus(builder.build()));
                    }
                    break;

                case 7:// 获取站点信息
                    // Reply to onItemClick. The position passed to queryStationInfo selects the
                    // row, whose distance is copied onto the returned station and which is itself
                    // passed as "stationinfo"; the station's list is passed as a parcelable list
                    // together with its size.
                    Station stationBean = (Station) msg.obj;
                    ((BaseNBPIActivity) getActivity()).cancelLoadingDialog();
                    int position = stationBean.getPosition();
                    stationBean.setDistance(stations.get(position)
                            .getDistance());
                    Intent intent = new Intent();
                    intent.setClass(activity, RentStationActivity.class);
                    intent.putExtra("size", stationBean.getList().size());
                    intent.putParcelableArrayListExtra("list", stationBean.getList());
                    intent.putExtra("stationinfo",
                            (Parcelable) stations.get(position));
                    startActivity(intent);
                    break;
                case 0:
                    // Server error text is shown in a dialog unless the view is gone.
                    if (!isDestroy) {
                        String errMsg = (String) msg.obj;
                        activity.showEnsureDialog(errMsg);
                    }
                    break;
                case 74:// 消息格式为“命令号:内容”，命令号为7时关闭加载框
                    String message = (String) msg.obj;
                    if (!TextUtils.isEmpty(message) && message.contains(":")) {
                        // For example "7:text" splits into "7", which closes the loading dialog
                        // opened by onItemClick. The part before the first colon must parse as an
                        // integer.
                        int cmd = Integer.parseInt(message.split(":")[0]);
                        if (7 == cmd) {
                            ((BaseNBPIActivity) getActivity()).cancelLoadingDialog();
                        }
                    }
                    break;
            }
        }

        ;
    };

    // 获取停车场中心点标注
    private void addCenterMarkOverlay(LatLng point) {
        // Clears every overlay on the map, then adds the destination icon at point, or at the
        // default center when point is null. Callers that also show station markers must add them
        // afterwards.
        if (point == null) {
            point = new LatLng(29.840646, 121.560917);
        }
        OverlayOptions option = new MarkerOptions().position(point).icon(
                BitmapDescriptorFactory.fromResource(R.mipmap.destination));
        mBaiduMap.clear();
        mBaiduMap.addOverlay(option);
    }

    @Override
    public void onStart() {
        super.onStart();

        sp.getGreenAccountStatus();
        LogUtils.e(TAG, "onStart");
    }

    @Override
    public void onResume() {
        super.onResume();
        isDestroy = false;
        // Registers mHandler with MapManager so that location fixes (what 31) reach this fragment,
        // then creates the location client and resumes the map view.
        MapManager.setMsgHandler(mHandler);
        MapManager.createLocationClient(getActivity());
        mMapView.onResume();
        if (MockLauncherApplicationAgent.ISLOGIN == 2) {
            tdi = TstDaoImp.getInstance(activity, sp.getUsername());
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }

    @Override
    public void onPause() {
        super.onPause();
        mMapView.onPause();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Set first, so replies still queued on mHandler skip their UI work. The map view is then
        // destroyed and nulled, which the location case checks.
        isDestroy = true;
        mMapView.onDestroy();
        mMapView = null;
        LogUtils.e(TAG, "onDestroyView");
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        StationInfoQueryBean queryBean = new StationInfoQueryBean();
        queryBean.setPhonenum(sp.getUsername());
        // position indexes stations, so the list rows must match the adapter's saved-station
        // order. The loading dialog stays open until reply 7, or a "7:" message in case 74, closes
        // it.
        queryBean.setLocationCode(stations.get(position).getStationCode());
        ((BaseNBPIActivity) getActivity()).showLoadingDialog("请稍后....");
        manager.queryStationInfo(queryBean, position);

    }

    /**
     * 停掉定时器
     */
    private void stopTimerTask() {
        // Cancels and drops both the task and the timer; it does nothing when either is null, so
        // each station-list reply can call it.
        if (timerTask != null) {
            timerTask.cancel();
            timerTask = null;
        }
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

}
