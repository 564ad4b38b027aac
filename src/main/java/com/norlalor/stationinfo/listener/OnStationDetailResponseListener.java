package com.norlalor.stationinfo.listener;

import com.norlalor.stationinfo.data.Error;
import com.norlalor.stationinfo.data.StationDetail;

/**
 * 结果返回接口
 */

public interface OnStationDetailResponseListener {
    /**
     * 请求失败
     * @param e Error
     */
    void onError(Error e);

    /**
     * 请求成功
     * @param stationDetail 返回车站详情
     */
    void onResponse(StationDetail stationDetail);
}
