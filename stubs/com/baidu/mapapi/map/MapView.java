// Stand-in for the Baidu Map SDK: the map view of a layout; it draws no tiles.
package com.baidu.mapapi.map;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Holds one BaiduMap, which keeps the map state and overlays in memory.
 */
public class MapView extends FrameLayout {

    private final BaiduMap baiduMap = new BaiduMap();
    private boolean zoomControlsShown = true;

    public MapView(Context context) {
        super(context);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BaiduMap getMap() {
        return baiduMap;
    }

    public void showZoomControls(boolean show) {
        zoomControlsShown = show;
    }

    public void onResume() {
    }

    public void onPause() {
    }

    /**
     * Drops the overlays and stops pending map callbacks.
     */
    public void onDestroy() {
        baiduMap.destroy();
    }
}
