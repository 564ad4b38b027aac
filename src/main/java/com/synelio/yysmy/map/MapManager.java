/*
 * Holds one process-wide Baidu location client and the last usable fix, all in static fields.
 * createLocationClient builds and starts the client. Its listener stores the street, district,
 * city and coordinates of each usable fix. It forwards results to the Handler last passed to
 * setMsgHandler: code 31 with the BDLocation for a fix, and code 8 for the handled failure types.
 * It stops the client after every callback, and the class also keeps a driving route result for
 * callers to share.
 */
package com.synelio.yysmy.map;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.search.route.DrivingRouteResult;

public class MapManager {
	static String TAG = "MapManager";

	private static LocationClient mLocClient = null;
	private static MyLocationListenner myListener = new MyLocationListenner();
	/**
	 * While null, fixes are still stored but not forwarded; MapCommonActivity sets it before
	 * starting the client and clears it in onDestroy.
	 */
	static Handler msgHandler = null;
	private static DrivingRouteResult drivingRouteResult = null;

	/* 获取当前地址码中的路名 */
	private static String street = null;
	/* 获取当前地址码中的路号 */
	private static String streetNumb = null;
	/* 获取当前地址码中的县名 */
	private static String district = null;
	/* 获取当前地址码中的市名 */
	private static String city = null;
	/* 获取当前地址码中的纬度 */
	private static double latLocation = 0;
	/* 获取当前地址码中的经度 */
	private static double lngLocation = 0;

	public static String getLocationStreet() {
		return street;
	}

	public static String getLocationStreetNumb() {
		return streetNumb;
	}

	public static String getLocationDistrict() {
		return district;
	}

	public static String getLocationCity() {
		return city;
	}

	public static double getLatLocation() {
		return latLocation;
	}

	public static double getLngLocation() {
		return lngLocation;
	}

	public static void setMsgHandler(Handler paramHandler) {
		msgHandler = paramHandler;
	}

	/**
	 * The client starts at once, so the handler should be set beforehand, as MapCommonActivity
	 * does. The listener is the one shared static instance.
	 */
	public static void createLocationClient(Context paramContext) {
		mLocClient = new LocationClient(paramContext);
		mLocClient.registerLocationListener(myListener);
		LocationClientOption option = new LocationClientOption();
		option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);// 设置定位模式
		option.setCoorType("bd09ll");// 返回的定位结果是百度经纬度
		int span = 1000;
		option.setScanSpan(span);// 设置发起定位请求的间隔时间为1000ms
		option.setIsNeedAddress(true);
		option.setOpenGps(true);// 使用gps
		option.setLocationNotify(true);// 设置是否当gps有效时按照1S/1次频率输出GPS结果
		option.setIsNeedLocationDescribe(true);// 设置是否需要位置语义化结果，可以在BDLocation.getLocationDescribe里得到
		option.setIsNeedLocationPoiList(true);// 设置是否需要POI结果，可以在BDLocation.getPoi里得到
		option.setIgnoreKillProcess(false);// 设置是否在stop的时候杀死定位SDK的服务进程
		option.SetIgnoreCacheException(false);
		option.setEnableSimulateGps(false);// 设置是否需要过滤gps仿真结果
		option.setOpenAutoNotifyMode();// 设置开启自动回调位置模式
		mLocClient.setLocOption(option);
		mLocClient.start();
	}

	/**
	 * Restarts the existing client; it does nothing before createLocationClient has run.
	 */
	public static void requestLocationUpdates() {
		if (mLocClient != null) {
			mLocClient.start();
		}
	}

	public static void stopLocationUpdates() {
		if (mLocClient != null) {
			mLocClient.stop();
		}
	}

	public static DrivingRouteResult getDrivingRouteResult() {
		return drivingRouteResult;
	}

	public static void setDrivingRouteResult(DrivingRouteResult paramDrivingRouteResult) {
		drivingRouteResult = paramDrivingRouteResult;
	}

	private static class MyLocationListenner implements BDLocationListener {

		@Override
		public void onReceiveLocation(BDLocation data) {
			// Only GPS, network and offline fixes update the stored fields and send code 31 with
			// the location attached.
			if ((data.getLocType() == BDLocation.TypeGpsLocation)
					|| (data.getLocType() == BDLocation.TypeNetWorkLocation)
					|| (data.getLocType() == BDLocation.TypeOffLineLocation)) {
				street = data.getStreet();
				streetNumb = data.getStreetNumber();
				district = data.getDistrict();
				city = data.getCity();
				latLocation = data.getLatitude();
				lngLocation = data.getLongitude();
				if (msgHandler != null) {
					Message localMessage = Message.obtain();
					localMessage.what = 31;
					localMessage.obj = data;
					msgHandler.sendMessage(localMessage);
				}
			} else if (data.getLocType() == 167) {
				if (msgHandler != null) {
					Message localMessage = Message.obtain();
					localMessage.what = 8;
					msgHandler.sendMessage(localMessage);
				}
				Log.e("描写叙述：", "服务端网络定位失败。能够反馈IMEI号和大体定位时间到loc-bugs@baidu.com，会有人追查原因");
			} else if (data.getLocType() == 63) {
				if (msgHandler != null) {
					Message localMessage = Message.obtain();
					localMessage.what = 8;
					msgHandler.sendMessage(localMessage);
				}
				Log.e("描写叙述：", "网络不同导致定位失败，请检查网络是否通畅");
			} else if (data.getLocType() == BDLocation.TypeCriteriaException) {
				if (msgHandler != null) {
					Message localMessage = Message.obtain();
					localMessage.what = 8;
					msgHandler.sendMessage(localMessage);
				}
				Log.e("描写叙述：", "无法获取有效定位根据导致定位失败。通常是因为手机的原因。处于飞行模式下通常会造成这样的结果，能够试着重新启动手机");
			}
			// The client is stopped after every callback, whatever the type, so later reports need
			// requestLocationUpdates or a new client.
			mLocClient.stop();
		}
	}
}
