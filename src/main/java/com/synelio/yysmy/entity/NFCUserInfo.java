/*
 * Process-wide login state in static fields. phoneNum starts as empty text and isLogin starts
 * false until set.
 */
package com.synelio.yysmy.entity;

import android.app.Activity;

public class NFCUserInfo {
	public static String phoneNum="";
	public static String idCard;
	public static String greenAccountEnable;//true 有绿通
	public static boolean isLogin=false;
	
	public static Class<Activity> activityClass;
}
