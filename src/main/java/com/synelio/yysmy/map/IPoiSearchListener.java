/*
 * Single-method callback receiving the POI list from a completed search.
 */
package com.synelio.yysmy.map;

import com.baidu.mapapi.search.core.PoiInfo;

import java.util.List;

/**
 * 定义回调接口
 * 
 * 
 */
public interface IPoiSearchListener {

	public abstract void poiSearchComplete(List<PoiInfo> data);

}
