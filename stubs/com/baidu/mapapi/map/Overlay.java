// Stand-in for the Baidu Map SDK: something added to a BaiduMap (marker, polyline).
package com.baidu.mapapi.map;

public abstract class Overlay {

    /** The map holding this overlay; null once removed. */
    BaiduMap map;

    public void remove() {
        if (map != null) {
            map.removeOverlay(this);
            map = null;
        }
    }
}
