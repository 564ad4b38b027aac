/*
 * Plain data holder for one ride-code usage record, with every field a public string.
 */
package com.synelio.yysmy.core.businessmodules.digitalbuscard.entity;

//乘车码使用记录
public class BusCodeRecordBean {
	public String busline;//路线
	public String industrycode;
	public String preferenceContent;
	public String carno;
	public String price;//金额
	public String dealtime;//时间
}
