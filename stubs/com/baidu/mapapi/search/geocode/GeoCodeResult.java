// Stand-in for the Baidu Map search SDK: result of an address-to-point lookup (none is made here).
package com.baidu.mapapi.search.geocode;

import com.baidu.mapapi.search.core.SearchResult;

public class GeoCodeResult extends SearchResult {
}
