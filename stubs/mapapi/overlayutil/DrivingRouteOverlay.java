// Stand-in for the Baidu map demo's overlay helpers: draws a driving route from its start to its end.
package mapapi.overlayutil;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.route.DrivingRouteLine;

import java.util.ArrayList;
import java.util.List;

public class DrivingRouteOverlay extends OverlayManager {

    private DrivingRouteLine routeLine;

    public DrivingRouteOverlay(BaiduMap baiduMap) {
        super(baiduMap);
    }

    public void setData(DrivingRouteLine routeLine) {
        this.routeLine = routeLine;
    }

    @Override
    protected List<LatLng> getPoints() {
        List<LatLng> points = new ArrayList<LatLng>();
        if (routeLine != null) {
            points.add(routeLine.getStarting().getLocation());
            points.add(routeLine.getTerminal().getLocation());
        }
        return points;
    }
}
