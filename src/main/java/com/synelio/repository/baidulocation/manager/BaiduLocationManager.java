/*
 * Wraps a Baidu LocationClient as a process-wide singleton that fetches a location on request and
 * reports the outcome through an Android Handler. initConfig must run before the first
 * requestLocationUpdates, because the client is built from the stored Application. Each request
 * stores the handler, then starts or creates the client. The listener copies address and
 * coordinate fields on a successful fix, posts a success or failure message, and then stops the
 * client. The getters return values from the last successful fix: null or 0 until one arrives.
 */
package com.synelio.repository.baidulocation.manager;

import android.app.Application;
import android.os.Handler;
import android.os.Message;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;

public class BaiduLocationManager {

    /**
     * Message.what codes sent to the caller's handler; a success message also carries the
     * BDLocation in obj.
     */
    public final static int GETLOCATIONFAIL = -1;
    public final static int GETLOCATIONSUCCESS = 0;
    /**
     * Static so initConfig can set it before the singleton's client exists; createLocationClient
     * reads it.
     */
    private static Application application;
    private LocationClient mLocClient;
    private BDLocation lastLocation;
    private String streetNum; //精确到门牌号
    private String district; //县区
    private String addressDetail; // 详细地址
    private String city; //地区 城市 北京市 南京市 上海市
    private String province; // 省
    private String street; // 街道
    private String town; // 乡镇
    private double latLocation;
    private double lngLocation;//经纬度
    private String locationDescribe;
    /**
     * Replaced on every requestLocationUpdates call, so only the most recent caller's handler
     * receives results.
     */
    private Handler messageCallbackHandler = null;
    private MyLocationListenner myListener = new MyLocationListenner();

    private BaiduLocationManager(){
    }

    public String getLocationDescribe() {
        return locationDescribe;
    }

    public void setLocationDescribe(String locationDescribe) {
        this.locationDescribe = locationDescribe;
    }

    public static BaiduLocationManager getInstance() {
        return AppLocationManagerInner.instance;
    }
    public String getStreetNum() {
        return streetNum;
    }

    public void setStreetNum(String streetNum) {
        this.streetNum = streetNum;
    }

    public String getStreet() {
        return street;
    }

    public void setStreet(String street) {
        this.street = street;
    }

    public String getDistrict() {
        return district;
    }

    public void setDistrict(String district) {
        this.district = district;
    }

    public String getAddressDetail() {
        return addressDetail;
    }

    public void setAddressDetail(String addressDetail) {
        this.addressDetail = addressDetail;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getTown() {
        return town;
    }

    public void setTown(String town) {
        this.town = town;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public double getLatLocation() {
        return latLocation;
    }

    public void setLatLocation(double latLocation) {
        this.latLocation = latLocation;
    }

    public double getLngLocation() {
        return lngLocation;
    }

    public void setLngLocation(double lngLocation) {
        this.lngLocation = lngLocation;
    }

    /**
     * Must be called before requestLocationUpdates first creates the client.
     */
    public static void initConfig(Application application) {
        BaiduLocationManager.application = application;
    }

    private void reset() {
        try{
            // Exceptions from stopping are printed and swallowed, so a stop failure never escapes
            // the location callback.
            mLocClient.stop();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    private class MyLocationListenner implements BDLocationListener {

        @Override
        public void onReceiveLocation(BDLocation location) {
             // Only GPS, network and offline fixes count as success; all the stored fields are
             // overwritten together from this one BDLocation.
             if (location.getLocType() == BDLocation.TypeGpsLocation || location.getLocType() == BDLocation.TypeNetWorkLocation || location.getLocType() == BDLocation.TypeOffLineLocation) {
                 street = location.getStreet();
                 streetNum = location.getStreetNumber();
                 district = location.getDistrict();
                 city = location.getCity();
                 latLocation = location.getLatitude();
                 lngLocation = location.getLongitude();
                 locationDescribe = location.getLocationDescribe();
                 town = location.getTown();
                 addressDetail = location.getAddrStr();
                 province = location.getProvince();
                 lastLocation = location;
                 if (messageCallbackHandler != null) {
                     Message message = messageCallbackHandler.obtainMessage();
                     message.what = GETLOCATIONSUCCESS;
                     message.obj = lastLocation;
                     messageCallbackHandler.sendMessage(message);
                 }

             } else if (location.getLocType() == BDLocation.TypeServerError || location.getLocType() == BDLocation.TypeNetWorkException || location.getLocType() == BDLocation.TypeCriteriaException){
                 // Server, network and criteria errors send a failure message with no obj; any
                 // other location type sends no message at all.
                 if (messageCallbackHandler != null) {
                     Message message = messageCallbackHandler.obtainMessage();
                     message.what = GETLOCATIONFAIL;
                     messageCallbackHandler.sendMessage(message);
                 }
             }

             // Runs after every callback, whatever its type, so each request yields at most one
             // message until requestLocationUpdates restarts the existing client.
             reset();
        }
    }

    private void createLocationClient() {

        // The listener is registered once, here, so restarting an existing client reuses it rather
        // than adding another.
        mLocClient = new LocationClient(application);
        mLocClient.registerLocationListener(myListener);
        LocationClientOption option = new LocationClientOption();
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);// 设置定位模式
        option.setCoorType("bd09ll");// 返回的定位结果是百度经纬度，默认值gcj02
        // A 1000 ms interval is requested, but reset stops the client after the first callback, so
        // in practice one result arrives per request.
        option.setScanSpan(1000);// 设置发起定位请求的间隔时间为1000ms
        option.setIsNeedAddress(true);// 返回的定位结果包含地址信息
        option.setOpenGps(true);// 打开gps
        option.setLocationNotify(true);// 可选，设置是否当GPS有效时按照1S/1次频率输出GPS结果，默认false
        option.setIsNeedLocationDescribe(true);// 可选，是否需要位置描述信息，默认为不需要，即参数为false
        option.setIsNeedLocationPoiList(true);// 可选，是否需要周边POI信息，默认为不需要，即参数为false
        option.setIgnoreKillProcess(false);// 可选，定位SDK内部是一个SERVICE，并放到了独立进程，设置是否在stop的时候杀死这个进程，默认杀死
        option.SetIgnoreCacheException(false);// 可选，设置是否收集Crash信息，默认收集，即参数为false
        option.setEnableSimulateGps(false);// 可选，设置是否需要过滤GPS仿真结果，默认需要，即参数为false
        option.setOpenAutoNotifyMode();
        mLocClient.setLocOption(option);
        mLocClient.start();
    }

    public void requestLocationUpdates(Handler messageCallbackMsgHandler){
        this.messageCallbackHandler = messageCallbackMsgHandler;
        // The client is created lazily on the first request and only restarted afterwards, so its
        // options are set only once.
        if (mLocClient != null) {
            mLocClient.start();
        } else {
            createLocationClient();
        }
    }

    public void stopLocationUpdates(){
        // Does nothing if no request has ever created the client.
        if (mLocClient != null) {
            mLocClient.stop();
        }
    }

    /**
     * Holder idiom: the instance is created when this class is first initialized, on the first
     * getInstance call, and the JVM's class-initialization rules keep that to one instance.
     */
    private static class AppLocationManagerInner {
        private static BaiduLocationManager instance = new BaiduLocationManager();
    }
}
