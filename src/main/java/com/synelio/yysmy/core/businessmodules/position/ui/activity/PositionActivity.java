/*
 * Location page that shows the current position, a list of cross-region cities and grids of street
 * and town districts, and lets the user switch district. onFinishBindView starts two async loads,
 * the union-city SDK call and the district RPC, and both replies come back as messages to the
 * single handler. Location is requested only after the union-city reply arrives, whether it
 * succeeded or failed, and its results come back to the same handler as codes 0 and -1. Picking a
 * district either returns its name to the caller through setResult or, when it has a url, saves it
 * and opens an H5 page. onResume then compares the located town with that pick and may offer a
 * switch.
 */
package com.synelio.yysmy.core.businessmodules.position.ui.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.citylinkdata.citylib.base.CLConfigure;
import com.citylinkdata.citylib.base.UnionCitysCallBack;
import com.synelio.repository.baidulocation.manager.BaiduLocationManager;
import com.synelio.repository.base.utils.MessageNullVerifyUtil;
import com.synelio.yysmy.R;
import com.synelio.yysmy.core.businessmodules.basebusiness.constants.NBSmtConstants;
import com.synelio.yysmy.core.businessmodules.basebusiness.infostore.AppSpecializedInfoStoreManager;
import com.synelio.yysmy.core.businessmodules.basebusiness.ui.dialog.DialogsHelper;
import com.synelio.yysmy.core.businessmodules.basebusiness.utils.BDTownFetcherUtil;
import com.synelio.yysmy.core.businessmodules.position.entity.Subregion;
import com.synelio.yysmy.core.businessmodules.position.entity.UnionCities;
import com.synelio.yysmy.core.businessmodules.position.ui.adapter.SubregionAdapter;
import com.synelio.yysmy.core.businessmodules.position.ui.adapter.UnionCitiesAdapter;
import com.synelio.yysmy.core.businessmodules.webview.ui.activity.NBSMTWebViewActivity;
import com.synelio.yysmy.core.pagebase.activity.NBSMTPageBaseActivity;
import com.synelio.yysmy.core.unionrpc.rpcrequestmanager.NetworkRequestManager;
import com.synelio.yysmy.core.unionrpc.rpcresultprocess.NBSMTRPCResultBaseHandler;
import com.synelio.yysmy.core.unionrpc.rpcresultprocess.RPCResultHelper;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 功能描述：定位Activity
 */
public class PositionActivity extends NBSMTPageBaseActivity {

    /**
     * Views assigned by PositionActivity_ViewBinding from layout ids; they are null before binding
     * and again after unbind.
     */
    TextView pageTitle;
    TextView positionName;
    LinearLayout repositionClickArea;
    TextView repositionButton;
    GridView streetGridView;
    GridView townGridView;
    ListView unionCitiesListView;
    //重新定位消息代码
    private final int REQUESTRELOCATION = 99;
    /**
     * Code for the union-city reply; obj carries the JSON string, or "" when the SDK call failed.
     */
    private final int REQUESTUNIONCITIES = 98;
    /**
     * Passed to the district RPC so its reply reaches the handler with this code; 97 to 99 stay
     * apart from the location codes 0 and -1.
     */
    private final int REQUESTSUBREGIONINFO = 97;

    //街道区域
    private SubregionAdapter streetGridViewAdapter;
    //乡镇区域
    private SubregionAdapter townGridViewAdapter;
    //跨区城市
    private UnionCitiesAdapter unionCitiesAdapter;
    /**
     * Cells from the most recent union-city reply that parsed.
     */
    private List<UnionCities.CityCell> unionCityList;
    /**
     * 记录用户上次正在查看的县区名称
     */
    private String selectedDistrict;

    @Override
    protected ViewGroup onInitContentView() {
        // The inflated activity_position layout becomes this page's content.
        return inflateViewGroup(this, R.layout.activity_position);
    }

    @Override
    protected void onFinishBindView() {
        // Title first, then the two async loads; location is not requested here but from the
        // union-city branch of the handler.
        pageTitle.setText("定位");
        getUnionCities();
        getSubregionInfo();
    }

    /**
     * 显示"定位失败"
     */
    private void showRequestPositionFailUI() {
        // The red color marks failure; the success branch resets it to black_text.
        positionName.setTextColor(getResources().getColor(R.color.D71301_color));
        positionName.setText("定位失败");
    }

    /***
     * 跨区城市
     */
    private void getUnionCities() {

        // Both callbacks post REQUESTUNIONCITIES, so the handler's follow-up location request runs
        // even when the city list fails to load.
        CLConfigure.getUnionCitys(this, new UnionCitysCallBack() {
            @Override
            public void success(String s) {
                Message message = handler.obtainMessage();
                message.what = REQUESTUNIONCITIES;
                message.obj = s;
                handler.sendMessage(message);
            }

            @Override
            public void fail(int i, Exception e) {
                Message message = handler.obtainMessage();
                message.what = REQUESTUNIONCITIES;
                message.obj = "";
                handler.sendMessage(message);
            }
        });
    }

    /**
     * Single dispatch point for every async result on this page: super.handleMessage runs first,
     * and an exception in any branch, such as a malformed payload, is caught and printed.
     */
    private Handler handler = new NBSMTRPCResultBaseHandler(this) {
        @Override
        public void handleMessage(Message msg) {
            try {
                super.handleMessage(msg);
                switch (msg.what) {
                    case -1://定位失败
                        // Location failure shows the retry button again after onClick hid it,
                        // along with the red failure text.
                        repositionButton.setVisibility(View.VISIBLE);
                        showRequestPositionFailUI();
                        break;
                    case REQUESTRELOCATION:
                        // Delayed retry posted by onClick; the result returns here as 0 or -1.
                        BaiduLocationManager.getInstance().requestLocationUpdates(handler);
                        break;
                    case 0://定位成功
                        repositionButton.setVisibility(View.VISIBLE);
                        positionName.setTextColor(getResources().getColor(R.color.black_text));
                        // Reads the town cached by the location manager and reduces it with
                        // BDTownFetcherUtil before display; switchDistrictIfNeed applies the same
                        // reduction.
                        String fullTown = BaiduLocationManager.getInstance().getTown();
                        String liZhouStreetOrOther = BDTownFetcherUtil.getLiZhouStreetOrOther(fullTown);
                        positionName.setText(liZhouStreetOrOther);
                        break;
                    case REQUESTUNIONCITIES://接收城市数据
                        String jsonString = (String) msg.obj;
                        // An empty string means the SDK call failed, so the city list is left as
                        // it was and only relocation goes ahead.
                        if (!TextUtils.isEmpty(jsonString)) {
                            UnionCities unionCities = JSON.parseObject(jsonString, UnionCities.class);
                            // unionCitysList may be absent from the JSON; showUnionCityUI returns
                            // early on null.
                            unionCityList = unionCities.unionCitysList;
                            //开始显示跨区城市信息
                            showUnionCityUI(unionCityList);
                        }
                        //开始重新定位
                        BaiduLocationManager.getInstance().requestLocationUpdates(handler);
                        break;
                    case REQUESTSUBREGIONINFO:
                        // The reply is screened before obj is cast to JSONObject.
                        if (MessageNullVerifyUtil.isEffectiveMessage(msg)) {
                            JSONObject resultJson = (JSONObject) msg.obj;
                            if (RPCResultHelper.isSuccess(resultJson)) {
                                // Each list stays null when its array is missing or empty; the
                                // show methods then leave that grid unchanged, so an earlier
                                // adapter keeps its old data.
                                List<Subregion> streetSubregions = null;
                                List<Subregion> townSubregions = null;
                                JSONObject datas = RPCResultHelper.getRPCResultDataJSON(resultJson, JSONObject.class);
                                JSONArray streetArray = datas.optJSONArray("street");
                                JSONArray townArray = datas.optJSONArray("town");
                                // Street entries go in first, then town, so the stored list keeps
                                // that order for the name lookup in switchDistrictIfNeed.
                                List<Subregion> subregionList = new ArrayList<>();
                                if (null != streetArray && streetArray.length() > 0) {
                                    streetSubregions = JSON.parseArray(streetArray.toString(), Subregion.class);
                                    subregionList.addAll(streetSubregions);
                                }
                                if (null != townArray && townArray.length() > 0) {
                                    townSubregions = JSON.parseArray(townArray.toString(), Subregion.class);
                                    subregionList.addAll(townSubregions);
                                }
                                showStreetSubregionUI(streetSubregions);
                                showTownSubregionUI(townSubregions);
                                //存储服务器给到的地区信息
                                AppSpecializedInfoStoreManager.setSubregionList(subregionList);
                            }
                        }
                        break;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * 跨区城市的Adapter
     *
     * @param datas
     */
    private void showUnionCityUI(final List<UnionCities.CityCell> datas) {
        // A null or empty list leaves the ListView as it was.
        if (datas == null || datas.isEmpty()) {
            return;
        }
        // The adapter is created once, and later calls swap its data in place.
        if (unionCitiesAdapter == null) {
            unionCitiesAdapter = new UnionCitiesAdapter(datas, this);
            unionCitiesListView.setAdapter(unionCitiesAdapter);
        } else {
            unionCitiesAdapter.updateDatas(datas);
        }
        // The listener is set again on every call so that clicks index into the list passed this
        // time.
        unionCitiesListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                final UnionCities.CityCell cityCell = datas.get(position);
                // Analytics event carrying the city name with the 市 suffix appended.
                MobclickAgent.onEvent(PositionActivity.this, "CityClick", cityCell.cityName + "市");
                // Switching cities needs a signed-in user; otherwise the login dialog opens and
                // the click ends.
                if (!AppSpecializedInfoStoreManager.isUserLogin()) {
                    DialogsHelper.showNeedLoginDialog(PositionActivity.this, null);
                    return;
                }
                // Only the confirm button starts the union city home page, passing the city code,
                // home page id and current user info.
                DialogsHelper.showEnsureDialog(PositionActivity.this, "确认切换到" + cityCell.cityName + "市?",
                        null, null, null, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //统一城市首页跳转
                        CLConfigure.startUnionView(PositionActivity.this, cityCell.cityCode, cityCell.homePageId, AppSpecializedInfoStoreManager.getUserName(), NBSmtConstants.UNIONCITYKEY, AppSpecializedInfoStoreManager.getUserNickName());
                    }
                });
            }
        });
    }

    /**
     * The street grid follows the same create-once-then-update pattern as the town grid, and
     * clicks go to dealOnSubregionItemClickEvent.
     */
    private void showStreetSubregionUI(final List<Subregion> data) {
        if (data != null && !data.isEmpty()) {
            if (null == streetGridViewAdapter) {
                streetGridViewAdapter = new SubregionAdapter(data, this);
                streetGridView.setAdapter(streetGridViewAdapter);
            } else {
                streetGridViewAdapter.updateDatas(data);
            }
            streetGridView.setOnItemClickListener((parent, view, position, id) -> dealOnSubregionItemClickEvent(data.get(position)));
        }
    }

    /**
     * Town grid counterpart of showStreetSubregionUI.
     */
    private void showTownSubregionUI(final List<Subregion> data) {
        if (data != null && !data.isEmpty()) {
            if (null == townGridViewAdapter) {
                townGridViewAdapter = new SubregionAdapter(data, this);
                townGridView.setAdapter(townGridViewAdapter);
            } else {
                townGridViewAdapter.updateDatas(data);
            }
            townGridView.setOnItemClickListener((parent, view, position, id) -> dealOnSubregionItemClickEvent(data.get(position)));
        }
    }

    /**
     * Entries without a url close the page at once with their name as the result; entries with a
     * url ask for confirmation first, then open the H5 page while this activity stays in the back
     * stack.
     */
    private void dealOnSubregionItemClickEvent(final Subregion subregion) {
        if (TextUtils.isEmpty(subregion.url)) {
            //没有网址跳转的地区直接返回所选地区名称
            finishAndNotifySwitchDistrictName(subregion.name);
            return;
        }
        // Analytics is logged only for entries that have a url.
        MobclickAgent.onEvent(PositionActivity.this, "Contryclick", subregion.name);
        DialogsHelper.showEnsureDialog(PositionActivity.this, "确认切换到" + subregion.name,
                null, null, null, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //县级马上就跳转,所以此时也需切换所属地为之
                        AppSpecializedInfoStoreManager.setSelectedDistrict(subregion.name + ";" + subregion.url);
                        // Remembered so that onResume can compare it with the located town when
                        // the user comes back from the H5 page.
                        selectedDistrict = subregion.name;
                        // The web page takes the district name as its title argument and the url
                        // as its address.
                        Intent intent = NBSMTWebViewActivity.getOpenNBSMTWebViewActivityIntent(PositionActivity.this, subregion.name, subregion.url);
                        startActivity(intent);
                    }
                });
    }

    private void getSubregionInfo(){
        // District list RPC sent with no parameters; the reply is handled under
        // REQUESTSUBREGIONINFO.
        NetworkRequestManager.getInstance().requestMpaasRPCAsync("com.synelio.smt.system.districtList", null, this, REQUESTSUBREGIONINFO, handler);
    }

    public void onClick(View view) {
        // The view binding routes repositionButton clicks here through a debouncing listener, and
        // other ids are ignored.
        if (view.getId() == R.id.repositionButton) {
            // The button stays hidden until the handler's 0 or -1 branch shows it again, which
            // prevents a second retry while one is pending.
            repositionButton.setVisibility(View.GONE);
            positionName.setText("正在定位...");
            //延迟0.5秒后重新定位
            Message msg = handler.obtainMessage();
            msg.what = REQUESTRELOCATION;
            handler.sendMessageDelayed(msg, 500);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on first display too, but selectedDistrict is still empty then, so no prompt
        // appears.
        switchDistrictIfNeed();
    }

    /**
     * 在需要时切换地区
     */
    private void switchDistrictIfNeed(){
        String fullTown = BaiduLocationManager.getInstance().getTown();
        String liZhouStreetOrOther = BDTownFetcherUtil.getLiZhouStreetOrOther(fullTown);
        // For example, if selectedDistrict is "X" and the located text is "X street", contains
        // matches and no prompt appears; a located text without "X" goes on to the lookup.
        if(TextUtils.isEmpty(selectedDistrict) || null == liZhouStreetOrOther || liZhouStreetOrOther.contains(selectedDistrict)){
            //未选择地区、没有定位地区或定位的地区与当前用户选择的地区一致时不需要显示弹窗
            return;
        }
        // Scans the list saved from the district RPC; the first entry whose name contains the
        // located text wins, and the loop stops after showing one dialog.
        List<Subregion> subregionList = AppSpecializedInfoStoreManager.getSubregionList(Subregion.class);
        for (int i = 0; i < subregionList.size(); i++) {
            Subregion subregion = subregionList.get(i);
            if(subregion.name.contains(liZhouStreetOrOther)){
                final String name = subregion.name;
                final String url = subregion.url;
                DialogsHelper.showEnsureDialog(PositionActivity.this, "当前定位为" + name + "\n是否切换为当前区域?", null, null, null, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!TextUtils.isEmpty(url)) {
                            //县级马上就跳转,所以此时也需切换所属地为之
                            AppSpecializedInfoStoreManager.setSelectedDistrict(name + ";" + url);
                        }else {
                            // An entry without a url clears the saved district instead of storing
                            // "name;".
                            AppSpecializedInfoStoreManager.setSelectedDistrict("");
                        }
                        // The name is returned to the caller in both cases.
                        finishAndNotifySwitchDistrictName(name);
                    }
                });
                break;
            }
        }
    }

    /**
     * Hands the district name back under the extra key "district" with RESULT_OK, then closes this
     * page.
     */
    private void finishAndNotifySwitchDistrictName(String district) {
        Intent datas = new Intent();
        datas.putExtra("district", district);
        setResult(RESULT_OK, datas);
        finish();
    }
}
