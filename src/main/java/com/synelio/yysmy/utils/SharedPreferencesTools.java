package com.synelio.yysmy.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * SharedPreferences 存储键值对
 */
public final class SharedPreferencesTools {
	/**
	 * @param pDataType 1:Integer,  2:String,  3:Boolean(默认false), 5:Float, 6:Long, 7:Boolean(默认true)
	 * @return 以字符串形式返回的值
	 */
	public static String getPreferenceValue(final Context pContext, final String pKey, final int pDataType) {
		// An unknown type code, such as 4, returns this empty string.
		String value = "";

		// Both methods use the file "prefs" in private mode, so the names must stay in step.
		SharedPreferences prefs = pContext.getSharedPreferences("prefs", Context.MODE_PRIVATE);

		switch (pDataType) {
		case 1: {
			value = prefs.getInt(pKey, 0) + "";
		}
			break;
		case 2: {
			value = prefs.getString(pKey, "");
		}
			break;
		case 3: {
			value = prefs.getBoolean(pKey, false) + "";
		}
			break;
		case 5: {
			value = prefs.getFloat(pKey, 0.0F) + "";
		}
			break;
		case 6: {
			value = prefs.getLong(pKey, 0L) + "";
		}
			break;
		// Codes 3 and 7 differ only in the default returned for a missing key.
		case 7: {
			value = prefs.getBoolean(pKey, true) + "";
		}
			break;
		default:
			
			break;
		}

		return value;
	}

	/**
	 * @param values 以字符串形式给出的值，按类型解析后存储
	 * @param pDataType 1:Integer,  2:String,  3:Boolean, 5:Float, 6:Long, 7:Boolean
	 */
	public static void setPreferenceValue(final Context pContext, final String pKey, final String values, final int pDataType) {

		SharedPreferences prefs = pContext.getSharedPreferences("prefs", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = prefs.edit();

		switch (pDataType) {
		case 1: {
			// A non-numeric or empty value throws NumberFormatException before commit, so nothing
			// is stored.
			editor.putInt(pKey, Integer.parseInt(values));
		}
			break;
		case 2: {
			editor.putString(pKey, values);
		}
			break;
		case 3: {
			// Any text other than "true" (ignoring case) is stored as false.
			editor.putBoolean(pKey, Boolean.parseBoolean(values));
		}
			break;
		case 5: {
			editor.putFloat(pKey, Float.parseFloat(values));
		}
			break;
		case 6: {
			editor.putLong(pKey, Long.parseLong(values));
		}
			break;
		case 7: {
			editor.putBoolean(pKey, Boolean.parseBoolean(values));
		}
			break;
		default:
			
			break;
		}
		// commit writes synchronously on the calling thread. An unknown type still commits an
		// empty edit.
		editor.commit();
	}
}
