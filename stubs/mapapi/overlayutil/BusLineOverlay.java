// Stand-in for the Baidu map demo's overlay helpers: draws a bus line through its stations.
package mapapi.overlayutil;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.busline.BusLineResult;

import java.util.ArrayList;
import java.util.List;

public class BusLineOverlay extends OverlayManager {

    private BusLineResult busLineResult;

    public BusLineOverlay(BaiduMap baiduMap) {
        super(baiduMap);
    }

    public void setData(BusLineResult result) {
        this.busLineResult = result;
    }

    @Override
    protected List<LatLng> getPoints() {
        List<LatLng> points = new ArrayList<LatLng>();
        // A null result or a null station list gives no points, so nothing is drawn.
        if (busLineResult != null && busLineResult.getStations() != null) {
            for (BusLineResult.BusStation station : busLineResult.getStations()) {
                points.add(station.getLocation());
            }
        }
        return points;
    }
}
