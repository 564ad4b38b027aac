/*
 * Queries station data for a line or for a single station. Each call builds a small JSON body and
 * hands it, with the server address, to UserUtils.AskForData. It then turns the string given to
 * onResponse into Station or StationDetail objects for the caller's listener. The constructor must
 * run before any request, because it sets the static server address, IV and token. Each new
 * instance overwrites these statics and the static editor, so the last instance created decides
 * them for all.
 */
package com.norlalor.stationinfo;

import android.content.Context;
import android.content.SharedPreferences;

import com.norlalor.stationinfo.constant.Constant;
import com.norlalor.stationinfo.data.Error;
import com.norlalor.stationinfo.data.Line;
import com.norlalor.stationinfo.data.Station;
import com.norlalor.stationinfo.data.StationDetail;
import com.norlalor.stationinfo.listener.OnRequestData;
import com.norlalor.stationinfo.listener.OnStationDetailResponseListener;
import com.norlalor.stationinfo.listener.OnStationListResponseListener;
import com.norlalor.stationinfo.util.AESOperator;
import com.norlalor.stationinfo.util.PhoneInfo;
import com.norlalor.stationinfo.util.UserUtils;
import com.synelio.repository.base.utils.MetaDataUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 车站信息查询入口
 * The IV and token saved by UserUtils ("iv", "tk") are loaded back when an instance is made, so
 * a new instance reuses them until the server asks for fresh ones.
 */

public class StationInfo {

    /**
     * Appended to Constant.Server, so a server S is called at S followed by this path.
     */
    private static final String URL_STATION_LIST = "/api/AccessProvider/GetStationList/";
    private static final String URL_STATION_DETAIL = "/api/AccessProvider/GetStationDetail/";

    /**
     * 保存 iv 和 token 的偏好设置
     */
    public static SharedPreferences.Editor editor;

    private Context context;
    /**
     * One UserUtils per instance, shared by both queries.
     */
    private UserUtils userUtils = new UserUtils();

    public StationInfo(Context context) {
        this.context = context;
        // Overwrites the static Constant.Server on each construction, including for instances made
        // earlier.
        Constant.Server = MetaDataUtil.getSetting(context, "stationinfo.server");
        SharedPreferences sp = context.getSharedPreferences("stationinfo", Context.MODE_PRIVATE);
        // Static, so the editor from the most recently built instance is the one kept.
        editor = sp.edit();
        // Both fall back to "" when nothing has been saved yet.
        AESOperator.ivParameter = sp.getString("iv", "");
        PhoneInfo.Token = sp.getString("tk", "");
    }

    /**
     * 获取路线上的车站列表
     * @param line 路线
     * @param listener 结果回调；返回的 Data 须是车站数组（StationId, StationName）
     */
    public void getStationInfoList(final Line line, final OnStationListResponseListener listener) {
        JSONObject params = new JSONObject();
        try {
            // The same line code also goes to AskForData and is stamped on each Station built
            // below.
            params.put("LineNo", line.getCode());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        userUtils.AskForData(Constant.Server + URL_STATION_LIST, params.toString(), context, 0, line.getCode(), new OnRequestData() {
            @Override
            public void onError(Error e) {
                listener.onError(e);
            }

            @Override
            public void onResponse(String data) {
                try {
                    // The data must be a JSON array. Invalid JSON or a non-array ends in the catch
                    // and is reported as Error -100.
                    JSONArray array = new JSONArray(data);
                    List<Station> stations = new ArrayList<>();
                    for (int i = 0; i < array.length(); i++) {
                        JSONObject obj = array.getJSONObject(i);
                        // optString gives "" for a missing key, so an entry without StationId
                        // still yields a Station with an empty id.
                        stations.add(new Station(obj.optString("StationId"), obj.optString("StationName"), line.getCode()));
                    }
                    // An empty array gives an empty list, not an error.
                    listener.onResponse(stations);
                } catch (JSONException e) {
                    e.printStackTrace();
                    // -100 is the same code getStationDetail reports when the reply cannot be
                    // parsed.
                    listener.onError(new Error(-100, "获取数据失败"));
                }
            }
        });
    }

    /**
     * 获取车站详情
     * @param stationId 车站编号
     * @param listener 结果回调；返回的 Data 须是车站对象（StationId, StationName, ...）
     */
    public void getStationDetail(String stationId, final OnStationDetailResponseListener listener) {
        JSONObject params = new JSONObject();
        try {
            params.put("StationId", stationId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        userUtils.AskForData(Constant.Server + URL_STATION_DETAIL, params.toString(), context, 0, 0, new OnRequestData() {
            @Override
            public void onError(Error e) {
                listener.onError(e);
            }

            @Override
            public void onResponse(String data) {
                try {
                    // The data must be a JSON object. The full text is also kept in StationDetail,
                    // so fields other than id and name stay available.
                    JSONObject obj = new JSONObject(data);
                    listener.onResponse(new StationDetail(obj.optString("StationId"), obj.optString("StationName"), data));
                } catch (JSONException e) {
                    e.printStackTrace();
                    // A parse failure reaches the listener as Error -100, never as an exception.
                    listener.onError(new Error(-100, "获取数据失败"));
                }
            }
        });
    }
}
