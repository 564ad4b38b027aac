// Stand-in for the Baidu Map search SDK: receives bus line search results.
package com.baidu.mapapi.search.busline;

public interface OnGetBusLineSearchResultListener {

    void onGetBusLineResult(BusLineResult result);
}
