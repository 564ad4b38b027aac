package com.norlalor.stationinfo.listener;

import com.norlalor.stationinfo.data.Error;

/**
 * 结果返回接口
 */

public interface OnRequestData {

    /**
     * 请求失败
     * @param e Error
     */
    void onError(Error e);

    /**
     * 请求成功
     * @param data 返回的数据
     */
    void onResponse(String data);

}
