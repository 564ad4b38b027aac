/*
 * Single-method callback receiving one map coordinate for a location search.
 */
package com.synelio.yysmy.map;

import com.baidu.mapapi.model.LatLng;

/**
 * 定义回调接口
 * 
 * 
 */
public interface ILocationSearchListener {

	public abstract void locationSearchListener(LatLng location);

}
