/*
 * Converts Baidu-system coordinates to the GCJ-02 system in one step, with no reverse conversion.
 */
package com.synelio.yysmy.utils;

/**
 * 坐标系转换
 */
public class MapTranslateUtils {

    private static final double X_PI = Math.PI * 3000.0 / 180.0;

    /**
     * 百度坐标（BD-09）转火星坐标（GCJ-02），供高德、腾讯地图使用。
     *
     * @return {纬度, 经度}
     */
    public static double[] map_bd2hx(double lat, double lon) {
        // Fixed offsets are taken off first; then the radius and angle get small sine and cosine
        // corrections before the result is turned back into longitude and latitude.
        double x = lon - 0.0065;
        double y = lat - 0.006;
        double z = Math.sqrt(x * x + y * y) - 0.00002 * Math.sin(y * X_PI);
        double theta = Math.atan2(y, x) - 0.000003 * Math.cos(x * X_PI);
        double ggLon = z * Math.cos(theta);
        double ggLat = z * Math.sin(theta);
        return new double[]{ggLat, ggLon};
    }
}
