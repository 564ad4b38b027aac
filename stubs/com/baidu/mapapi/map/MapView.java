// Stand-in for the Baidu Map SDK: the map view of a layout; it draws no tiles.
package com.baidu.mapapi.map;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * Holds one BaiduMap, which keeps the map state and overlays in memory; the map's info window is
 * shown as a child view.
 */
public class MapView extends FrameLayout {

    private final BaiduMap baiduMap = new BaiduMap(this);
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

    void showWindow(View window) {
        if (window.getParent() instanceof ViewGroup) {
            ((ViewGroup) window.getParent()).removeView(window);
        }
        addView(window, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    void removeWindow(View window) {
        removeView(window);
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
