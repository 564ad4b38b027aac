/*
 * Reads values from this application's manifest meta-data, with getSetting letting a Java system
 * property of the same key take precedence.
 */
package com.synelio.repository.base.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

public class MetaDataUtil {

	public static String getMetaData(Context cx, String key) {
		// Stays empty when the key is absent, its value is null or the package lookup fails;
		// non-string values come back as their toString text.
		String value = "";
		PackageManager packageManager = cx.getPackageManager();
		ApplicationInfo applicationInfo;
		try {
			applicationInfo = packageManager.getApplicationInfo(
					cx.getPackageName(), PackageManager.GET_META_DATA);
			if (applicationInfo.metaData != null && applicationInfo.metaData.get(key) != null) {
				value = applicationInfo.metaData.get(key).toString();
			}
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return value;
	}

	/**
	 * A setting: the Java system property of that name when set, else the manifest meta-data.
	 */
	public static String getSetting(Context cx, String key) {
		String value = System.getProperty(key);
		return value != null ? value : getMetaData(cx, key);
	}
}
