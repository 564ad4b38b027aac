/*
 * A service site record with a map point as a Baidu LatLng, a title, an address, a phone number, a
 * type and a separate double array location. setServiceInfo fills title, address, phone and array
 * in one call but leaves latlng and fType unchanged. Those two need their own setters.
 */
package com.synelio.yysmy.entity;

import com.baidu.mapapi.model.LatLng;

/**
 * Description:服务信息实体
 */
public class ServiceObj {

	/**
	 * 坐标点
	 */
	private LatLng latlng;
	/**
	 * 站点名称
	 */
	private String title;
	/**
	 * 站点地址
	 */
	private String address;
	/**
	 * 电话
	 */
	private String tel;
	
	private String fType;

	/**
	 * Raw coordinates kept next to latlng. No method keeps the two in sync, so they can disagree.
	 */
	private double location[];// 公交站点的坐标


	public void setfType(String fType) {
		this.fType = fType;
	}
	public String getfType() {
		return this.fType;
	}

	/**
	 * Stores the caller's array reference itself, so later changes to that array show through
	 * getlocation.
	 */
	public void setlocation(double[] location) {
		this.location = location;
	}

	public double[] getlocation() {
		return this.location;
	}

	public void settitle(String title) {
		this.title = title;
	}

	public void setaddress(String address) {
		this.address = address;
	}

	public void settel(String tel) {
		this.tel = tel;
	}

	public void setlatlng(LatLng latlng) {
		this.latlng = latlng;
	}

	public LatLng getlatlng() {
		return this.latlng;
	}

	public String gettitle() {
		return this.title;
	}

	public String getaddress() {
		return this.address;
	}

	public String gettel() {
		return this.tel;
	}

	/**
	 * Sets four of the six fields at once. latlng and fType keep their earlier values.
	 */
	public void setServiceInfo(String title, String address, String tel,
			double[] location) {
		this.title = title;
		this.address = address;
		this.tel = tel;
		this.location = location;
	}
}
