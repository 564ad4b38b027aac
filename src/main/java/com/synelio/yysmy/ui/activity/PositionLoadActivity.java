/*
 * Lets the user pick a city or county. onCreate starts three independent jobs: a county list
 * fetched by RPC on a worker task, the union city list fetched through the city library's
 * callback, and a one-shot device location request. Each job reports back through mHandler by
 * message code, filling list for the county grid, cityList for the city list, or the location
 * label; error codes show a dialog. Typing filters cityList into a search list, and picked cities
 * go into a semicolon-separated history in UserSp, newest first. A logged-in pick opens the union
 * view; otherwise the login screen opens.
 */
package com.synelio.yysmy.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.AnimationDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Process;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.PermissionChecker;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alipay.mobile.common.rpc.RpcException;
import com.alipay.mobile.common.rpc.RpcInvokeContext;
import com.alipay.mobile.framework.LauncherApplicationAgent;
import com.alipay.mobile.framework.MicroApplicationContext;
import com.alipay.mobile.framework.app.ActivityApplication;
import com.alipay.mobile.framework.app.ui.ActivityHelper;
import com.alipay.mobile.framework.service.common.RpcService;
import com.alipay.mobile.framework.service.common.TaskScheduleService;
import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.citylinkdata.citylib.base.CLConfigure;
import com.citylinkdata.citylib.base.UnionCitysCallBack;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.synelio.yysmy.R;
import com.synelio.yysmy.entity.CityBean;
import com.synelio.yysmy.entity.LanderBean;
import com.synelio.yysmy.entity.QXInfo;
import com.synelio.yysmy.map.MapManager;
import com.synelio.yysmy.rpc.UserHttpManager;
import com.synelio.yysmy.ui.adpter.PositionLoadAdapter;
import com.synelio.yysmy.ui.base.BaseNBPIActivity;
import com.synelio.yysmy.ui.widget.EchoGridView;
import com.synelio.yysmy.core.businessmodules.basebusiness.ui.dialog.commondialog.EnsureDialog;
import com.synelio.yysmy.unionrpc.rpcinterface.NbsmtClient;
import com.synelio.repository.base.utils.AppStatusUtil;
import com.synelio.yysmy.utils.BaseUtil;
import com.synelio.yysmy.utils.ItemSp;
import com.synelio.yysmy.utils.LogUtils;
import com.synelio.yysmy.utils.SharedPreferencesTools;
import com.synelio.yysmy.utils.StringUtils2;
import com.synelio.yysmy.utils.UserSp;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.utils.DeviceConfig;

import java.util.ArrayList;
import java.util.List;

public class PositionLoadActivity extends BaseNBPIActivity {
    @Bind(R.id.app_title_textview)
    TextView app_title_textview;
    @Bind(R.id.app_left_textview)
    ImageView app_left_textview;
    @Bind(R.id.lv_position_load)
    ListView lv_position_load;
    @Bind(R.id.gv_position_load)
    EchoGridView gv_position_load;
    @Bind(R.id.tv_position_load)
    TextView tv_position_load;
    @Bind(R.id.ll_position_load)
    LinearLayout ll_position_load;
    @Bind(R.id.ll_nearlyposition)
    LinearLayout ll_nearlyposition;
    @Bind(R.id.scroll_position)
    ScrollView scroll_position;
    @Bind(R.id.tv_loadingclick)
    TextView tv_loadingclick;
    @Bind(R.id.et_searchtext_search)
    EditText et_searchtext_search;
    @Bind(R.id.buttonback)
    TextView buttonback;
    @Bind(R.id.ib_searchtext_delete)
    ImageView ib_searchtext_delete;
    @Bind(R.id.ll_position_search_history)
    LinearLayout ll_position_search_history;
    @Bind(R.id.lv_likesth)
    ListView lv_likesth;
    @Bind(R.id.lv_postion_search_history)
    EchoGridView lv_postion_search_history;
    private UserHttpManager manager;
    private UserSp sp;
    /**
     * County entries from the RPC reply, read directly by MyGridAdpter; each successful reply
     * appends to this list and nothing here clears it.
     */
    private ArrayList<QXInfo> list = new ArrayList<>();
    private ArrayList<LanderBean> list2 = new ArrayList<LanderBean>();
    /**
     * Becomes true only once a delayed relocation message has been handled; until then the back
     * button finishes without returning a city.
     */
    private boolean clickablerefrash;

    /**
     * Holds the parsed RPC reply between getQX's worker and the QXGET branch of mHandler, where
     * its resultCode and result array are read.
     */
    JSONObject findQXValue;
    /**
     * Message code for the county reply; getQX sends the same value as a literal, so both must
     * change together.
     */
    private final static int QXGET = 2452;
    MyGridAdpter gridAdpter;
    MyHistoryAdpter historyAdpter;
    /**
     * Union cities in server order. positionLoadAdapter wraps this very list, so entries added in
     * mHandler show after notifyDataSetChanged, and positions from lv_position_load index it
     * directly.
     */
    List<CityBean.RCityInfoListBean> cityList = new ArrayList<>();
    /**
     * Subset of cityList matching the search text, rebuilt on each change and indexed by
     * lv_likesth positions.
     */
    List<CityBean.RCityInfoListBean> cityListlike = new ArrayList<>();
    /**
     * Raw JSON handed from getCity's success callback to the handler, where it is parsed; the
     * message itself carries only its code.
     */
    String citylistData;
    private ItemSp itemsp;
    /**
     * These location fields are static, so the last fix outlives this activity instance and is
     * shared by every instance in the process.
     */
    private static double lngLocation;
    private static double latLocation;
    private static String city;
    private static String district;
    private static String street;
    private static String streetNumb;
    PositionLoadAdapter positionLoadAdapter;
    public LocationClient mLocationClient = null;
    /**
     * Created once with the activity, so startLocate and onDestroy unregister the same instance
     * they registered.
     */
    public BDLocationListener myListener = new MyLocationListener();
    public AnimationDrawable mAnimation;
    /**
     * Set by a tap on the location row. While true, the next successful fix outside the
     * special-cased city may offer to switch to a matching union city.
     */
    private boolean img_loading_click_boolean = false;

    /**
     * Order matters. Views are bound before any use, and both adapters exist before getCity's
     * reply can call notifyDataSetChanged on them. The RPC and location requests run in the
     * background and report through mHandler.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_position_load);
        ButterKnife.bind(this);
        AppStatusUtil.modifyStatusbarColor(this,headBackgroundGrayColor);
        itemsp = new ItemSp(this);
        manager = new UserHttpManager(this, mHandler);
        sp = new UserSp(this);
        getQX();
        positionLoadAdapter = new PositionLoadAdapter(this, cityList);
        lv_position_load.setAdapter(positionLoadAdapter);
        list2.addAll(sp.getPositionLander());
        historyAdpter = new MyHistoryAdpter();
        lv_postion_search_history.setAdapter(historyAdpter);
        MapManager.setMsgHandler(mHandler);
        et_searchtext_search.addTextChangedListener(new MyTextWatcher());
        startLocate();
        getCity();

    }

    @Override
    protected void onDestroy() {
        // Clears every pending message, including a relocation request still waiting out its
        // one-second delay, so none runs after the activity is gone.
        mHandler.removeCallbacksAndMessages(null);
        // The client exists only after startLocate has run; unregistering before stop keeps any
        // further fix from reaching MyLocationListener.
        if (mLocationClient != null) {
            mLocationClient.unRegisterLocationListener(myListener);
            mLocationClient.stop();
        }
        super.onDestroy();
    }

    /**
     * Copies the city and district that MapManager reports into the static fields that onClick
     * returns as the result.
     */
    public void getLocation() {
        city = MapManager.getLocationCity();
        district = MapManager.getLocationDistrict();
        if (tv_position_load == null) {

        }
    }

    /**
     * Created during construction on the main thread with no explicit looper, so it binds to that
     * thread's looper and every branch below runs where views may be touched. The worker and the
     * callbacks only post to it.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case QXGET:
                    // A reply with any other resultCode only closes the loading dialog; the grid
                    // keeps whatever it already had.
                    cancelLoadingDialog();
                    if ("000000".equals(findQXValue.getString("resultCode"))) {
                        JSONArray jsonArray = findQXValue.getJSONArray("result");
                        for (int i = 0; i < jsonArray.size(); i++) {
                            JSONObject jsonArrayJSONObject = jsonArray.getJSONObject(i);
                            QXInfo qxInfo = JSONObject.toJavaObject(jsonArrayJSONObject, QXInfo.class);
                            list.add(qxInfo);
                            // Saves the whole list after every entry, so when the loop ends the
                            // stored copy holds all entries of this reply plus any earlier ones.
                            itemsp.setDataList("QXInfo", list);
                        }
                        // A fresh adapter per reply; it reads list through getCount, so its own
                        // backing array stays empty.
                        gridAdpter = new MyGridAdpter();
                        gv_position_load.setAdapter(gridAdpter);
                    }

                    break;
                case 12300:
                    CityBean result = new CityBean();
                    // Expects an object with id, cityName and an unionCitysList array whose items
                    // carry id, cityName, cityCode and homePageId. A missing key makes get return
                    // null, and the chained call then throws on the main thread.
                    JsonObject jsonObject = (JsonObject) new JsonParser().parse(citylistData);
                    result.setId(jsonObject.get("id").getAsInt());
                    result.setName(jsonObject.get("cityName").getAsString());
                    JsonArray jsonArray = jsonObject.get("unionCitysList").getAsJsonArray();
                    for (int i = 0; i < jsonArray.size(); i++) {
                        CityBean.RCityInfoListBean rCityInfoListBean = new CityBean.RCityInfoListBean();
                        JsonObject jsonObject1 = jsonArray.get(i).getAsJsonObject();
                        rCityInfoListBean.setId(jsonObject1.get("id").getAsInt());
                        rCityInfoListBean.setName(jsonObject1.get("cityName").getAsString());
                        rCityInfoListBean.setCityCode(jsonObject1.get("cityCode").getAsString());
                        rCityInfoListBean.setHomePageId(jsonObject1.get("homePageId").getAsInt());
                        cityList.add(rCityInfoListBean);
                    }
                    result.setRCityInfoList(cityList);
                    // With an empty list nothing is refreshed and setListViewHeightBasedOnChildren
                    // is skipped, so lv_position_load gets no item click listener at all.
                    if (cityList.size() != 0) {
                        positionLoadAdapter.notifyDataSetChanged();
                        // The history grid is refreshed too, because its click listeners are
                        // attached only to names found in cityList.
                        historyAdpter.notifyDataSetChanged();
                        setListViewHeightBasedOnChildren(lv_position_load);
                    }
                    break;
                case 0:
                    cancelLoadingDialog();
                    // Built in getCity's fail callback or getQX's RpcException catch as the code
                    // followed by the exception message.
                    String errMsg = (String) msg.obj;
                    showEnsureDialog(errMsg);
                    break;
                case 349525:
                    // Handled one second after the tap. Starting a locate here also arms
                    // clickablerefrash, so the back button can return the newly located city.
                    startLocate();
                    clickablerefrash=true;
                    break;
            }
        }
    };

    /**
     * 开启定位
     */
    private void startLocate() {
        // Stopping and unregistering the old client first keeps a repeated tap from leaving two
        // clients feeding the same listener.
        if (mLocationClient != null) {
            mLocationClient.unRegisterLocationListener(myListener);
            mLocationClient.stop();
        }
        mLocationClient = new LocationClient(this);     //声明LocationClient类
        mLocationClient.registerLocationListener(myListener);    //注册监听函数
        LocationClientOption option = new LocationClientOption();
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);//设置定位模式为高精度

        option.setCoorType("bd09ll");//返回百度经纬度坐标

        // Asks for a fix every 1000 ms, but MyLocationListener stops the client after its first
        // callback, so each start yields one result.
        option.setScanSpan(1000);//发起定位请求的间隔，单位ms

        option.setIsNeedAddress(true);//需要地址信息

        option.setOpenGps(true);//使用gps

        option.setLocationNotify(true);//gps有效时按照1S/1次频率输出GPS结果

        option.setIsNeedLocationDescribe(true);//需要位置语义化结果

        option.setIsNeedLocationPoiList(true);//需要POI结果

        option.setIgnoreKillProcess(false);

        option.SetIgnoreCacheException(false);

        option.setEnableSimulateGps(false);

        mLocationClient.setLocOption(option);
        mLocationClient.start();
    }

    /**
     * Returns true only when the permission is granted. Below Android M the check goes through
     * PermissionChecker with this process's pid and uid, which also honours app-op state; from M
     * on it uses ActivityCompat.checkSelfPermission.
     */
    public boolean getLocationPremission(String premission) {
        boolean hasLocationPermission = false;
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            hasLocationPermission = PermissionChecker.checkPermission(this, premission, Process.myPid(), Process.myUid(),
                    getPackageName()) == PermissionChecker.PERMISSION_GRANTED;
        } else {
            int checkPermission = ActivityCompat.checkSelfPermission(this, premission);
            if (checkPermission == PackageManager.PERMISSION_GRANTED) {
                hasLocationPermission = true;
            } else {
                hasLocationPermission = false;
            }
        }

        return hasLocationPermission;
    }

    /**
     * Starts from true and turns false when location is switched off. On API 19 and up that means
     * LOCATION_MODE_OFF or an absent setting; below that it means an empty allowed-providers
     * string.
     */
    public boolean getLocationService() {
        boolean hasLocationService = true;
        if (Build.VERSION.SDK_INT >= 19) { // 4.4以上
            try {
                if (Settings.Secure.getInt(getContentResolver(), Settings.Secure.LOCATION_MODE) == Settings.Secure.LOCATION_MODE_OFF) {
                    hasLocationService = false;
                }
            } catch (Settings.SettingNotFoundException e) {
                e.printStackTrace();
                hasLocationService = false;
            }
        } else {

            String locationProviders = Settings.Secure.getString(DeviceConfig.context.getContentResolver(),
                    Settings.Secure.LOCATION_PROVIDERS_ALLOWED);
            if (TextUtils.isEmpty(locationProviders)) {

                hasLocationService = false;
            }

        }
        return hasLocationService;
    }

    /**
     * 实现实位回调监听
     */
    private class MyLocationListener implements BDLocationListener {

        /**
         * Runs once per start of the client. The retry label is shown first on every callback,
         * whatever the result, so the user can always tap to locate again.
         */
        @Override
        public void onReceiveLocation(BDLocation location) {
            //Receive Location
            tv_loadingclick.setText("重新定位");
            tv_loadingclick.setVisibility(View.VISIBLE);

            // GPS, network and offline fixes count as success. Other location types not handled
            // below leave the label as it was, for example still showing the locating text.
            if (location.getLocType() == BDLocation.TypeGpsLocation
                    || location.getLocType() == BDLocation.TypeNetWorkLocation
                    || location.getLocType() == BDLocation.TypeOffLineLocation){
                location.getPoiList();
                street = location.getStreet();
                streetNumb = location.getStreetNumber();
                district = location.getDistrict();
                city = location.getCity();
                latLocation = location.getLatitude();
                lngLocation = location.getLongitude();

                // A success type can still arrive without a city; that case falls through to the
                // failure text in blue.
                if (city != null) {
                    sp.setLocationCityName(city);
                    // Inside the city this checks for, the label shows the district rather than
                    // the city, and 江东区 is shown and kept as 鄞州区; with no district the city name
                    // is used.
                    if (city.contains("宁波")) {
                        if (district != null) {
                            if ("江东区".equals(district)) {
                                district = "鄞州区";
                            }
                            tv_position_load.setText(district);

                        }else {
                            tv_position_load.setText(city);
                        }
                    } else {
                        tv_position_load.setText(city);
                        // Only after a user tap: each union city whose name is contained in the
                        // located city, for example a stored name X inside a located X市, gets a
                        // prompt to switch.
                        if (img_loading_click_boolean == true) {
                            for (int i = 0; i < cityList.size(); i++) {
                                // Cleared inside the loop, so after the first pass a later
                                // automatic fix will not prompt. If cityList is still empty the
                                // loop never runs and the flag stays set for the next fix.
                                img_loading_click_boolean = false;
                                final CityBean.RCityInfoListBean rCityInfoListBean = cityList.get(i);
                                String cityName = rCityInfoListBean.getName();
                                if (city.contains(cityName)) {
                                    showEnsureDialog("当前定位为" + city + "，\n是否切换为当前城市", "否", new OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            ensureDialog.dismiss();
                                        }
                                    }, "是", new OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            // A logged-out user is sent to login with cmfrom,
                                            // cityCode and homePageId extras naming the chosen
                                            // city.
                                            if (sp.getLogin()) {
                                                CLConfigure.startUnionView(PositionLoadActivity.this, rCityInfoListBean.getCityCode(),
                                                        rCityInfoListBean.getHomePageId(), sp.getUsername(), "YOUR_CITYLINK_APP_KEY", sp.getNickName());
                                            } else {
                                                Intent intent = new Intent(PositionLoadActivity.this, NewLoginActivity.class);
                                                intent.putExtra("cmfrom", "citylm");
                                                intent.putExtra("cityCode", rCityInfoListBean.getCityCode());
                                                intent.putExtra("homePageId", rCityInfoListBean.getHomePageId());
                                                startActivity(intent);
                                            }
                                            ensureDialog.dismiss();
                                        }
                                    });
                                }
                            }
                        }
                    }
                    // Black marks a usable location; every failure path below uses blue.
                    tv_position_load.setTextColor(getResources().getColor(R.color.black_text));
                }else {
                    tv_position_load.setText("定位失败");
                    tv_position_load.setTextColor(getResources().getColor(R.color.blue_text));
                }
            }else if (location.getLocType()==BDLocation.TypeServerError){
                tv_position_load.setText("定位失败");
                tv_position_load.setTextColor(getResources().getColor(R.color.blue_text));
                Log.e("描写叙述：","服务端网络定位失败。能够反馈IMEI号和大体定位时间到loc-bugs@baidu.com，会有人追查原因");
            }else if (location.getLocType()==BDLocation.TypeNetWorkException){
                tv_position_load.setText("定位失败");
                tv_position_load.setTextColor(getResources().getColor(R.color.blue_text));
                Log.e("描写叙述：","网络不同导致定位失败，请检查网络是否通畅");
            }else if (location.getLocType()==BDLocation.TypeCriteriaException){
                tv_position_load.setText("定位失败");
                tv_position_load.setTextColor(getResources().getColor(R.color.blue_text));
                Log.e("描写叙述：","无法获取有效定位根据导致定位失败。通常是因为手机的原因。处于飞行模式下通常会造成这样的结果，能够试着重新启动手机");
            }
            // The client is stopped on every outcome, including failures, so a new attempt needs
            // another tap on the location row.
            mLocationClient.stop();


        }

    }


    /**
     * Dispatches every click the binder forwards, telling views apart by id.
     */
    @OnClick({R.id.app_left_textview, R.id.et_searchtext_search, R.id.ll_clear_history, R.id.buttonback,
            R.id.ll_position_load, R.id.ib_searchtext_delete})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.app_left_textview:
                // Returns city and district only when a city is known and a relocation tap was
                // handled; otherwise finish leaves the default cancelled result.
                if (!StringUtils2.isNull(city) && clickablerefrash==true) {
                    Intent intent = new Intent();
                    intent.putExtra("city", city);
                    intent.putExtra("district", district);
                    setResult(RESULT_OK, intent);
                }
                finish();
                break;
            case R.id.ll_position_load:
                // The actual locate is posted one second later through mHandler, so the locating
                // text shows first; onDestroy drops the message if the screen closes before then.
                img_loading_click_boolean = true;
                tv_loadingclick.setVisibility(View.GONE);
                tv_position_load.setText("正在定位...");
                Message msg = mHandler.obtainMessage();
                msg.what = 349525;
                mHandler.sendMessageDelayed(msg, 1000);
                break;
            // Opens search mode: the back button and history panel appear and the cursor shows.
            // Results appear only once text is typed.
            case R.id.et_searchtext_search:
                //获取焦点
                buttonback.setVisibility(View.VISIBLE);
                et_searchtext_search.setCursorVisible(true);
                ll_position_search_history.setVisibility(View.VISIBLE);
                //友盟统计
                MobclickAgent.onEvent(this, "index-searchcity");
                break;
            case R.id.ll_clear_history:
                // 清空搜索历史
                ensureDialog = new EnsureDialog(this).builder().setGravity(Gravity.CENTER)
                        .setTitle("", getResources().getColor(R.color.sd_color_black)).setSubTitle("是否清空搜索历史？")
                        .setCancelable(false).setNegativeButton("取消", new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                ensureDialog.dismiss();
                            }
                        }).setPositiveButton("确认", new OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                ensureDialog.dismiss();
                                // The stored history is cleared only on confirm; the refresh makes
                                // the grid reread it.
                                sp.setPositionHistory("");
                                historyAdpter.notifyDataSetChanged();
                            }
                        });
                ensureDialog.show();
                break;
            // Leaves search mode. Clearing the text also fires MyTextWatcher with empty text,
            // which hides the result list and the delete icon.
            case R.id.buttonback:
                buttonback.setVisibility(View.GONE);
                ll_position_search_history.setVisibility(View.GONE);
                et_searchtext_search.setText("");
                et_searchtext_search.setCursorVisible(false);
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(et_searchtext_search.getWindowToken(), 0);

                break;
            // Only clears the text; MyTextWatcher does the hiding.
            case R.id.ib_searchtext_delete:
                et_searchtext_search.setText("");
                break;
        }
    }

    private class MyTextWatcher implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            if ((s.length() > 0)) {
                ib_searchtext_delete.setVisibility(View.VISIBLE);
                showListView();
            } else {
                lv_likesth.setVisibility(View.GONE);
                ib_searchtext_delete.setVisibility(View.GONE);
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    }

    /**
     * Makes a ListView inside the ScrollView tall enough for every row, so it needs no scrolling
     * of its own, and installs the city click handling. Example: three rows measuring 120 px with
     * 2 px dividers give 3*120 + 2*2 = 364 px.
     */
    public void setListViewHeightBasedOnChildren(ListView listView) {
        // 获取ListView对应的Adapter
        ListAdapter listAdapter = listView.getAdapter();
        if (listAdapter == null) {
            return;
        }

        int totalHeight = 0;
        int len = listAdapter.getCount();
        for (int i = 0; i < len; i++) { // listAdapter.getCount()返回数据项的数目
            View listItem = listAdapter.getView(i, null, listView);
            // measure(0, 0) passes unspecified specs for both sides, so each row reports its
            // natural size rather than one limited by the list's width.
            listItem.measure(0, 0); // 计算子项View 的宽高
            totalHeight += listItem.getMeasuredHeight(); // 统计所有子项的总高度
        }

        ViewGroup.LayoutParams params = listView.getLayoutParams();
        // Dividers sit between rows, hence count - 1. This is reached only from mHandler after
        // cityList is nonempty, so that term is never negative there.
        params.height = totalHeight + (listView.getDividerHeight() * (listAdapter.getCount() - 1));
        // listView.getDividerHeight()获取子项间分隔符占用的高度
        // params.height最后得到整个ListView完整显示需要的高度
        listView.setLayoutParams(params);
        // The list's adapter wraps cityList, so position indexes it directly.
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                //友盟
                MobclickAgent.onEvent(PositionLoadActivity.this, "CityClick",
                        cityList.get(position).getName() + "市");

                // Logged-in users confirm and then open the union view for that city; others are
                // offered the login screen. Unlike search and history picks, this path does not
                // record history.
                if (sp.getLogin()) {
                    final int clickposition = position;
                    final CityBean.RCityInfoListBean rCityInfoListBean = cityList.get(position);
                    ensureDialog = new EnsureDialog(PositionLoadActivity.this).builder()
                            .setGravity(Gravity.CENTER)
                            .setTitle("", getResources().getColor(R.color.sd_color_black))
                            .setSubTitle("确认切换到" + rCityInfoListBean.getName() + "市？")
                            .setCancelable(false)
                            .setNegativeButton("取消", new OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    ensureDialog.dismiss();
                                }
                            })
                            .setPositiveButton("确认", new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // The entry is reread at confirm time from the captured
                                    // position.
                                    final CityBean.RCityInfoListBean rCityInfoListBeans = cityList.get(clickposition);
                                    CLConfigure.startUnionView(PositionLoadActivity.this, rCityInfoListBeans.getCityCode(),
                                            rCityInfoListBeans.getHomePageId(), sp.getUsername(), "YOUR_CITYLINK_APP_KEY", sp.getNickName());
                                    ensureDialog.dismiss();
                                }
                            });
                    ensureDialog.show();
                } else {
                    ensureDialog = new EnsureDialog(PositionLoadActivity.this).builder().setGravity(Gravity.CENTER)
                            .setTitle("", getResources().getColor(R.color.sd_color_black)).setSubTitle("请先登录市民云")
                            .setCancelable(false).setNegativeButton("取消", new OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    ensureDialog.dismiss();
                                }
                            }).setPositiveButton("确认", new OnClickListener() {

                                @Override
                                public void onClick(View v) {
                                    ensureDialog.dismiss();
                                    Intent intent = new Intent(PositionLoadActivity.this, NewLoginActivity.class);
                                    startActivity(intent);
                                }
                            });
                    ensureDialog.show();
                }

            }
        });
        // Scrolls back to the top after the height change.
        scroll_position.smoothScrollTo(0, 0);
    }

    /**
     * Asks the city library for the union city list. Both outcomes are posted to mHandler, so
     * parsing and dialogs happen on its thread whatever thread the callback runs on.
     */
    private void getCity() {
        CLConfigure.getUnionCitys(this, new UnionCitysCallBack() {

            @Override
            public void success(String data) {
                try {
                    citylistData = data;

                    Message msg = new Message();
                    msg.what = 12300;
                    mHandler.sendMessage(msg);

                } catch (Exception e) {

                    LogUtils.e("Exception", "Exception e = " + e);
                }
            }

            @Override
            public void fail(int code, Exception e) {
                LogUtils.e("Exception", "code = " + code + ";Exception e = " + e);
                Message msg = new Message();
                // Code and message are joined with no separator, for example 500 and "timeout"
                // give "500timeout"; a null message reads as "null".
                msg.obj = code + e.getMessage();
                msg.what = 0;
                mHandler.sendMessage(msg);

            }
        });
    }

    /**
     * Looks up the task scheduler from this activity's micro-app context and runs the county RPC
     * on a parallel worker, since the call blocks. Results go back as QXGET, or as an error
     * message with code 0.
     */
    private void getQX() {
        ActivityApplication app = new ActivityHelper(PositionLoadActivity.this)
                .getApp();
        MicroApplicationContext microAppContext = app
                .getMicroApplicationContext();
        TaskScheduleService taskService = (TaskScheduleService) microAppContext
                .findServiceByInterface(TaskScheduleService.class.getName());
        taskService.parallelExecute(new Runnable() {
            @Override
            public void run() {
                // The worker fetches the RPC service from the launcher agent's context rather than
                // from the one captured above.
                MicroApplicationContext microAppContext = LauncherApplicationAgent
                        .getInstance().getMicroApplicationContext();
                final RpcService rpcService = (RpcService) microAppContext
                        .findServiceByInterface(RpcService.class.getName());
                NbsmtClient nbsmtClient = rpcService
                        .getRpcProxy(NbsmtClient.class);
                RpcInvokeContext mRpcInvokeContext = rpcService
                        .getRpcInvokeContext(nbsmtClient);
                // The call is allowed 11000 ms before it fails, and the token is attached to the
                // same invoke context before the call.
                mRpcInvokeContext.setTimeout(11000L);
                // 设置rpc token
                BaseUtil.setNBPI_Token(mRpcInvokeContext,
                        PositionLoadActivity.this);

                try {
                    // Blocks this worker until a reply or a failure arrives.
                    String result = nbsmtClient.apiCountysearchJsonPost();
                    // Assigned on the worker thread before the message is sent, because the QXGET
                    // branch reads this field. On RpcException an error message is posted as 0.
                    findQXValue = JSON.parseObject(result);
                    Message msg = new Message();
                    msg.what = 2452;
                    msg.obj = findQXValue;
                    mHandler.sendMessage(msg);
                    Log.i("TAG", "result: " + result);
                } catch (RpcException ex) {
                    int errCode = ex.getCode();
                    if (!ex.isClientError()) {
                        String errMessage = ex.getMsg();
                    }
                    Message msg = new Message();
                    // Posted whether or not isClientError is true; only the code and message text
                    // differ between failures.
                    msg.obj = errCode + ex.getMsg();
                    msg.what = 0;
                    mHandler.sendMessage(msg);
                }
            }
        });
    }

    /**
     * 加载搜索之后的list
     */
    private void showListView() {
        // Matches by plain substring on the trimmed text, so a one-character query lists every
        // city whose name contains it. Text of only spaces trims to empty, which every name
        // contains, so all cities are listed.
        lv_likesth.setVisibility(View.VISIBLE);
        String str = et_searchtext_search.getText().toString().trim();
        cityListlike.clear();
        for (int i = 0; i < cityList.size(); i++) {
            if (cityList.get(i).getName().contains(str)) {
                cityListlike.add(cityList.get(i));
            }
        }
        // A new adapter over cityListlike per keystroke; the click listener below reads the same
        // list, so positions line up.
        PositionLoadAdapter adapter = new PositionLoadAdapter(PositionLoadActivity.this, cityListlike);
        lv_likesth.setAdapter(adapter);
        lv_likesth.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A logged-in pick is saved to history right away, before the confirm dialog, so
                // cancelling still moves it to the front; logged-out picks are not saved.
                if (sp.getLogin()) {
                    final CityBean.RCityInfoListBean rCityInfoListBean = cityListlike.get(position);
                    saveHistory(rCityInfoListBean);
                    historyAdpter.notifyDataSetChanged();
                    ensureDialog = new EnsureDialog(PositionLoadActivity.this).builder().setGravity(Gravity.CENTER)
                            .setTitle("", getResources().getColor(R.color.sd_color_black))
                            .setSubTitle("确认切换到" + rCityInfoListBean.getName() + "市？")
                            .setCancelable(false).setNegativeButton("取消", new OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    ensureDialog.dismiss();
                                }
                            }).setPositiveButton("确认", new OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    CLConfigure.startUnionView(PositionLoadActivity.this, rCityInfoListBean.getCityCode(),
                                            rCityInfoListBean.getHomePageId(), sp.getUsername(), "YOUR_CITYLINK_APP_KEY", sp.getNickName());
                                    ensureDialog.dismiss();
                                }
                            });
                    ensureDialog.show();
                } else {
                    ensureDialog = new EnsureDialog(PositionLoadActivity.this).builder().setGravity(Gravity.CENTER)
                            .setTitle("", getResources().getColor(R.color.sd_color_black)).setSubTitle("请先登录市民云")
                            .setCancelable(false).setNegativeButton("取消", new OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    ensureDialog.dismiss();
                                }
                            }).setPositiveButton("确认", new OnClickListener() {

                                @Override
                                public void onClick(View v) {
                                    ensureDialog.dismiss();
                                    Intent intent = new Intent(PositionLoadActivity.this, NewLoginActivity.class);
                                    startActivity(intent);
                                }
                            });
                    ensureDialog.show();
                }
            }
        });
    }

    /**
     * Grid of counties backed by list instead of ArrayAdapter's own storage: getCount reads list,
     * and resource id -1 is never inflated because getView is overridden.
     */
    public class MyGridAdpter extends ArrayAdapter {
        LayoutInflater minflater;

        public MyGridAdpter() {
            super(PositionLoadActivity.this, -1);
            minflater = LayoutInflater.from(PositionLoadActivity.this);
        }

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Rows are reused; the text and listener are set on every call, so a recycled row
            // always acts for its current county.
            if (convertView == null) {
                convertView = minflater.inflate(R.layout.grideview_item, null);
            }
            final QXInfo lbean = list.get(position);
            TextView tv_grid_item = (TextView) convertView.findViewById(R.id.tv_grid_item);
            tv_grid_item.setText(list.get(position).getCounty());
            tv_grid_item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    final String County = lbean.getCounty();
                    final String Url = lbean.getUrl();
                    // A county with a URL is confirmed and opened in a web view after "county;url"
                    // is stored under the inqx key. One without a URL is returned to the caller as
                    // district, and the screen closes.
                    if (!StringUtils2.isNull(Url)) {
                        MobclickAgent.onEvent(PositionLoadActivity.this, "Contryclick", County);
                        ensureDialog = new EnsureDialog(PositionLoadActivity.this).builder().setGravity(Gravity.CENTER)
                                .setTitle("", getResources().getColor(R.color.sd_color_black)).setSubTitle("确认切换到" + County)
                                .setCancelable(false).setNegativeButton("取消", new OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        ensureDialog.dismiss();
                                    }
                                }).setPositiveButton("确认", new OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        ensureDialog.dismiss();
                                        //记录用户进入的区县
                                        SharedPreferencesTools.setPreferenceValue(PositionLoadActivity.this, "inqx", County + ";" + Url, 2);
                                        Intent intent = new Intent(PositionLoadActivity.this, XSWebViewActivity.class);
                                        intent.putExtra("url", Url);
                                        intent.putExtra("xsclick", "true");
                                        intent.putExtra("title", County);
                                        startActivity(intent);
                                    }
                                });
                        ensureDialog.show();
                    } else {

                        Intent intent = new Intent();
                        intent.putExtra("district", County);
                        setResult(RESULT_OK, intent);
                        finish();
                    }
                }
            });


            return convertView;
        }
    }


    /**
     * History grid with no copy of its own: every getCount and getView rereads the stored string,
     * so notifyDataSetChanged is enough after saveHistory or clearing. The count is the number of
     * pieces after splitting on ';', for example "A;B;C" gives 3.
     */
    public class MyHistoryAdpter extends ArrayAdapter {
        LayoutInflater minflater;

        public MyHistoryAdpter() {
            super(PositionLoadActivity.this, -1);
            minflater = LayoutInflater.from(PositionLoadActivity.this);
        }

        @Override
        public int getCount() {
            return StringUtils2.isNull(sp.getPositionHistory()) ? 0 : sp.getPositionHistory().split(";").length;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = minflater.inflate(R.layout.grideview_item, null);
            }
            if (!StringUtils2.isNull(sp.getPositionHistory())) {
                TextView tv_grid_item = (TextView) convertView.findViewById(R.id.tv_grid_item);
                String CityName = sp.getPositionHistory().split(";")[position];
                LinearLayout layout = (LinearLayout) convertView.findViewById(R.id.ll_grideview_item);
                tv_grid_item.setText(CityName);
                // A stored name missing from cityList gets no click listener, and the last match
                // wins.
                int cityhistoryposition = -1;
                for (int i = 0; i < cityList.size(); i++) {
                    if (CityName.equals(cityList.get(i).getName())) {
                        cityhistoryposition = i;
                    }
                }
                if (cityhistoryposition < 0) {
                    tv_grid_item.setOnClickListener(null);
                    return convertView;
                }
                final CityBean.RCityInfoListBean rCityInfoListBean = cityList.get(cityhistoryposition);
                // The highlight is applied only to names matched in cityList.
                tv_grid_item.setBackgroundColor(getResources().getColor(R.color.line_color));
                tv_grid_item.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //友盟
                        MobclickAgent.onEvent(PositionLoadActivity.this, "CityClick",
                                rCityInfoListBean.getName() + "市");
                        if (sp.getLogin()) {
                            // Picking from history saves the name again, moving it to the front
                            // before the confirm dialog opens.
                            saveHistory(rCityInfoListBean);
                            final String CityCode = rCityInfoListBean.getCityCode();
                            final int HomePageId = rCityInfoListBean.getHomePageId();
                            ensureDialog = new EnsureDialog(PositionLoadActivity.this).builder().setGravity(Gravity.CENTER)
                                    .setTitle("", getResources().getColor(R.color.sd_color_black))
                                    .setSubTitle("确认切换到" + rCityInfoListBean.getName() + "市？")
                                    .setCancelable(false).setNegativeButton("取消", new OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            ensureDialog.dismiss();
                                        }
                                    }).setPositiveButton("确认", new OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            CLConfigure.startUnionView(PositionLoadActivity.this, CityCode, HomePageId,
                                                    sp.getUsername(), "YOUR_CITYLINK_APP_KEY", sp.getNickName());
                                            ensureDialog.dismiss();
                                            // Refreshed after confirm so the grid shows the new
                                            // order.
                                            historyAdpter.notifyDataSetChanged();
                                        }
                                    });
                            ensureDialog.show();
                        } else {
                            ensureDialog = new EnsureDialog(PositionLoadActivity.this).builder().setGravity(Gravity.CENTER)
                                    .setTitle("", getResources().getColor(R.color.sd_color_black)).setSubTitle("请先登录市民云")
                                    .setCancelable(false).setNegativeButton("取消", new OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            ensureDialog.dismiss();
                                        }
                                    }).setPositiveButton("确认", new OnClickListener() {

                                        @Override
                                        public void onClick(View v) {
                                            ensureDialog.dismiss();
                                            Intent intent = new Intent(PositionLoadActivity.this, NewLoginActivity.class);
                                            startActivity(intent);
                                        }
                                    });
                            ensureDialog.show();
                        }

                    }
                });
            }
            return convertView;
        }
    }

    /**
     * 保存搜索历史记录
     */
    public void saveHistory(CityBean.RCityInfoListBean rCityInfoListBean) {

        //如果为空存入第一个值
        if (StringUtils2.isNull(sp.getPositionHistory())) {
            // saveHistory keeps names newest first without repeats; an empty history becomes the
            // single name.
            sp.setPositionHistory(rCityInfoListBean.getName());

            //不为空如果不包含输入的值
        } else if (!sp.getPositionHistory().contains(rCityInfoListBean.getName())) {
            // contains is a substring test on the whole string, so a name inside another stored
            // name, such as A with history AB, skips this branch and goes to the rebuild below.
            sp.setPositionHistory(rCityInfoListBean.getName() + ";" + sp.getPositionHistory());

            //包含，去除旧位置插入新值
        } else {
            // Rebuild drops whole pieces equal to the name and puts the name in front. Example:
            // history A;B;C and name B give A;C, then B;A;C; history AB and name A give A;AB.
            String[] rCity = sp.getPositionHistory().split(";");
            String s = "";
            for (int i = 0; i < rCity.length; i++) {
                if (!rCity[i].equals(rCityInfoListBean.getName())) {
                    if ("".equals(s)) {
                        s = rCity[i];
                    } else {
                        s = s + ";" + rCity[i];
                    }
                }
            }
            // When the name was the only entry, s stays empty and the stored value ends with ';',
            // which split drops again when the history is read.
            sp.setPositionHistory(rCityInfoListBean.getName() + ";" + s);
        }
    }

}
