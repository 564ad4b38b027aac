// Stand-in for the Baidu Location SDK: the location client of a device with no positioning service.
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

/**
 * Each start() hands one fix to the registered listeners on the main thread. The fix comes from
 * these system properties (defaults: a point in the centre of 余姚市, 宁波市):
 * <ul>
 * <li>{@code baidu.location.type}: 61 (GPS fix). 161 and 66 are fixes too; any other value, e.g.
 * 167, 63 or 62, is a failure and carries no coordinates or address.</li>
 * <li>{@code baidu.location.lat} / {@code baidu.location.lng}: 30.0372 / 121.1546 (BD-09)</li>
 * <li>{@code baidu.location.radius}: 30</li>
 * <li>{@code baidu.location.province}: 浙江省, {@code .city}: 宁波市, {@code .district}: 余姚市,
 * {@code .town}: 阳明街道, {@code .street}: 新建北路, {@code .streetNumber}: 8号</li>
 * <li>{@code baidu.location.address}: joined from province, city, district, street and number</li>
 * <li>{@code baidu.location.describe}: "在" + street + number + "附近"</li>
 * </ul>
 * The properties are read when the fix is delivered, so a change applies to the next start().
 */
public class LocationClient {

    static final String PREFIX = "baidu.location.";

    private final Context context;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final List<BDLocationListener> listeners = new ArrayList<BDLocationListener>();
    private LocationClientOption option = new LocationClientOption();
    private boolean started;

    public LocationClient(Context context) {
        this.context = context;
    }

    public void registerLocationListener(BDLocationListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void unRegisterLocationListener(BDLocationListener listener) {
        listeners.remove(listener);
    }

    public void setLocOption(LocationClientOption option) {
        this.option = option;
    }

    /**
     * Does nothing while already started. Otherwise one fix is posted; a stop() before it runs
     * cancels it.
     */
    public void start() {
        if (started) {
            return;
        }
        started = true;
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (!started) {
                    return;
                }
                BDLocation location = readFix();
                for (BDLocationListener listener : new ArrayList<BDLocationListener>(listeners)) {
                    listener.onReceiveLocation(location);
                }
            }
        });
    }

    public void stop() {
        started = false;
    }

    private BDLocation readFix() {
        BDLocation location = new BDLocation();
        location.locType = Integer.parseInt(setting("type", "61"));
        if (location.locType != BDLocation.TypeGpsLocation
                && location.locType != BDLocation.TypeNetWorkLocation
                && location.locType != BDLocation.TypeOffLineLocation) {
            return location;
        }
        location.latitude = Double.parseDouble(setting("lat", "30.0372"));
        location.longitude = Double.parseDouble(setting("lng", "121.1546"));
        location.radius = Float.parseFloat(setting("radius", "30"));
        if (option.isNeedAddress) {
            location.province = setting("province", "浙江省");
            location.city = setting("city", "宁波市");
            location.district = setting("district", "余姚市");
            location.town = setting("town", "阳明街道");
            location.street = setting("street", "新建北路");
            location.streetNumber = setting("streetNumber", "8号");
            location.addrStr = setting("address", location.province + location.city
                    + location.district + location.street + location.streetNumber);
        }
        if (option.isNeedLocationDescribe) {
            location.locationDescribe = setting("describe", "在" + setting("street", "新建北路")
                    + setting("streetNumber", "8号") + "附近");
        }
        return location;
    }

    private static String setting(String name, String defaultValue) {
        return System.getProperty(PREFIX + name, defaultValue);
    }
}
