package com.norlalor.stationinfo.listener;

import com.norlalor.stationinfo.data.Error;
import com.norlalor.stationinfo.data.Station;

import java.util.List;

/**
 * 结果返回接口
 */

public interface OnStationListResponseListener {
    /**
     * 请求失败
     * @param e Error
     */
    void onError(Error e);

    /**
     * 请求成功
     * @param date 返回车站列表
     */
    void onResponse(List<Station> date);
}
