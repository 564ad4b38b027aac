/*
 * Wraps a list of ServiceObj results. The list is null until setcontents is called.
 */
package com.synelio.yysmy.entity;

import java.util.ArrayList;

/**
 * 类描述：服务数据实体类
 */
public class ServiceResultInfo {

	private ArrayList<ServiceObj> contents;

	public ArrayList<ServiceObj> getcontents() {
		return this.contents;
	}

	public void setcontents(ArrayList<ServiceObj> contents) {
		this.contents = contents;
	}
}
