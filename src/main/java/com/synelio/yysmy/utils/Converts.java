/*
 * Static helpers for hex and byte conversion, zero-padded number text, and turning second counts
 * or 14-digit yyyyMMddHHmmss strings into display text. No helper keeps state between calls.
 * Several of them parse their input directly and throw on malformed text rather than returning a
 * placeholder.
 */
package com.synelio.yysmy.utils;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 作用：进制转换类
 */

public class Converts {

	/**
	 * 作用：将int类型数据转换成指定位数的十六进制字符
	 * 
	 * @param iIN
	 *            : 指定位数转化整数
	 * @param n: 固定位数
	 * @return ：指定位数的十六进制字符
	 */
	public static String int2HexStr(int iIN, int n) {
		// Longer results keep the last n digits and shorter ones are left-padded with zeros. For
		// example, 255 with n=4 gives "FF" then "00FF"; 0x12345 with n=4 gives "2345"; -1 with n=2
		// gives "FFFFFFFF" cut to "FF".
		String strResult = Integer.toHexString(iIN).toUpperCase();
		int iLen = strResult.length();

		if (iLen > n) {
			strResult = strResult.substring((iLen - n), iLen);
		} else if (iLen != n) {
			StringBuffer strBuff = new StringBuffer(strResult);
			for (int loop = 0; loop < n - iLen; loop++) {
				strBuff.insert(0, '0');
			}
			strResult = strBuff.toString();
		}
		return strResult;
	}

    /**
     * 十六进制 转为 ASCII 字符串
     *
     * @param hex
     * @return ASCII 字符串
     */
    public static String hexToAscii(String hex) {
        // Each pair of hex digits becomes one byte and an odd trailing digit is ignored. The bytes
        // are decoded with the platform default charset.
        byte[] buffer = new byte[hex.length() / 2];
        for (int i = 0; i < buffer.length; i++) {
            buffer[i] = (byte)Integer.parseInt(hex.substring(i * 2, i * 2 + 2), 16);
        }
        return new String(buffer);
    }

    /**
     * 十六进制 转为 Byte 数组
     * @param hex
     * @return
     */
    public static byte[] hexToBytes(String hex) {
        byte[] buffer = new byte[hex.length() / 2];
        for (int i = 0; i < buffer.length; i++) {
            buffer[i] = (byte)Integer.parseInt(hex.substring(i * 2, i * 2 + 2), 16);
        }
        return buffer;
    }

	/**
	 * 作用：将 byte 数组转换为 对应的16进制字符串
	 * 
	 * @param buff
	 *            要转换的数组
	 */
	public static String bytesToHex(byte[] buff) {

		String strResult;

		if (buff == null) {
			strResult = "";
		} else {
			int iLen = buff.length;

			StringBuffer buf = new StringBuffer();
			for (int i = 0; i < iLen; i++) {

				// Bytes are masked to 0–255 and padded to two lowercase digits, so {0x0A,
				// (byte)0xFF} yields "0aff".
				if ((buff[i] & 0xFF) < 16)
					buf.append('0');
				buf.append(Integer.toHexString(buff[i] & 0xFF));
			}
			strResult = buf.toString();
		}
		return strResult;
	}


	/**
	 * 将16进制数字的string转换为byte数组
	 */
	public static byte[] stringToBytes(String string) {
		byte[] byteArrayResult = null;

		// Null, empty or odd-length input returns null instead of throwing.
		if (string != null && string.length() != 0 && string.length() % 2 == 0) {
			int stringLen = string.length();
			byteArrayResult = new byte[stringLen / 2];
			String strTemp = null;
			int i = 0;
			StringBuffer sb = new StringBuffer(string);
			while (i < sb.length() - 1) {
				strTemp = string.substring(i, i + 2);
				byteArrayResult[i / 2] = (byte) Integer.parseInt(strTemp, 16);
				i += 2;
			}
		}
		return byteArrayResult;
	}

	public static String intToString(int n, int len) {
		String str = "";
		String strTemp = String.valueOf(n);
		int strLen = strTemp.length();
		// Pads so the whole string, sign included, reaches len characters. For n=-5 and len=3,
		// strTemp is "-5", one zero is added, and the result is "-05". A value already longer than
		// len is returned unpadded.
		for (int loop = len - strLen; loop > 0; loop--) {
			str += "0";
		}
		if (n >= 0){
			return str + strTemp;
		}
		else{
			return "-" + str + strTemp.substring(1);
		}
	}

	/**
	 * 返回分时计费时长
	 */
	public static String getRentTime(String starttime, String stoptime) {
		String rentTime = "-- : -- : --";

		// starttime and stoptime are millisecond counts. For example, 3,725,000 ms elapsed gives
		// 3725 s, then h=1, m=2, s=5, shown unpadded as "1:2:5".
		if (starttime.isEmpty() == true) return rentTime;
		int h, m, s;
		int rentSec = (int)((Long.parseLong(stoptime) - Long.parseLong(starttime)) / 1000);
		h = rentSec / 3600;
		rentSec = rentSec - h * 3600;
		m = rentSec / 60;
		s = rentSec % 60;
		rentTime = h + ":" + m + ":" + s;
		return rentTime;
	}

	public static String getTimeBySec(String rentSecs) {

		String time = "-- : -- : --";

		if (rentSecs == null) return time;

		int h0, m0, s0;
		String h, m, s;
		// 3725 seconds gives 01, 02 and 05, joined with full-width colons as "01：02：05"; hours are
		// not capped at 24.
		h0 = Integer.parseInt(rentSecs) / 3600;
		h = h0 < 10 ? "0" + h0 : "" + h0;

		m0 = (Integer.parseInt(rentSecs) - h0 * 3600)/ 60;
		m = m0 < 10 ? "0" + m0 : "" + m0;

		s0 =  Integer.parseInt(rentSecs) - h0 * 3600 - m0 * 60;
		s = s0 < 10 ? "0" + s0 : "" + s0;

		time = h + "：" + m + "：" + s;

		return time;
	}

	public static String getTimeBySec_order(String rentSecs) {

		String time = "-- : -- : --";

		if (rentSecs == null) return time;

		int h0, m0, s0;
		String h, m, s;
		h0 = Integer.parseInt(rentSecs) / 3600;
		h = h0 < 10 ? "0" + h0 : "" + h0;

		m0 = (Integer.parseInt(rentSecs) - h0 * 3600)/ 60;
		m = m0 < 10 ? "0" + m0 : "" + m0;

		s0 =  Integer.parseInt(rentSecs) - h0 * 3600 - m0 * 60;
		s = s0 < 10 ? "0" + s0 : "" + s0;

		// Same padding as getTimeBySec but joined with ASCII colons, so 3725 gives "01:02:05".
		time = h + ":" + m + ":" + s;

		return time;
	}

	public static String getTimeBySec_order3(String rentSecs) {
		String time = "-- 时 -- 分 -- 秒";

		if (rentSecs == null) return time;

		int h0, m0, s0;
		String h, m, s;
		h0 = Integer.parseInt(rentSecs) / 3600;
		// No zero padding here, unlike getTimeBySec_order2: 3725 gives "1时2分5秒".
		h = h0 + "时";

		m0 = (Integer.parseInt(rentSecs) - h0 * 3600)/ 60;
		m = m0 + "分";

		s0 =  Integer.parseInt(rentSecs) - h0 * 3600 - m0 * 60;
		s = s0 + "秒";

		time = h + m + s;

		return time;
	}

	/**
	 * 将秒数转换成00时00分00秒
	 */
	public static String getTimeBySec_order2(String rentSecs) {

		String time = "-- 时 -- 分 -- 秒";

		if (rentSecs == null) return time;

		int h0, m0, s0;
		String h, m, s;
		h0 = Integer.parseInt(rentSecs) / 3600;
		// Each unit is padded to two digits, so 3725 gives "01时02分05秒".
		h = h0 < 10 ? "0" + h0 + "时" : h0 + "时";

		m0 = (Integer.parseInt(rentSecs) - h0 * 3600)/ 60;
		m = m0 < 10 ? "0" + m0 + "分" : m0 + "分";

		s0 =  Integer.parseInt(rentSecs) - h0 * 3600 - m0 * 60;
		s = s0 < 10 ?  "0" + s0 + "秒" : s0 + "秒";

		time = h + m + s;

		return time;
	}

	public static String parsePayTime(String payTime){
        String time = "";

        // Reads the string by position: month from indexes 4–5, day 6–7, hour 8–9 and minute
        // 10–11. The year and seconds are dropped, and a string shorter than 12 characters throws.
        time = payTime.substring(4,6) + "月" + payTime.substring(6,8) + "日    " + payTime.substring(8,10) + "：" + payTime.substring(10,12);

        return time;
    }

	public static String parsePayTime_order(String payTime){
		String time = "";

		// Needs at least 14 characters. It rebuilds year-month-day, then hour, minute and second,
		// joined by the mixed separators shown.
		time = payTime.substring(0,4) + "-" + payTime.substring(4,6) + "-" + payTime.substring(6,8) + "    " + payTime.substring(8,10) +
				"：" + payTime.substring(10,12) + ": " + payTime.substring(12,14);

		return time;
	}

	//获取时间
	public static String getCurrentDetailTime(){
		long time = System.currentTimeMillis();
		// Uses the device's default time zone; the 14-digit result has the shape
		// parsePayTime_order reads.
		SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmss");
		Date d1 = new Date(time);
		String t1 = format.format(d1);
		return t1;
	}

	//将 日期字符串 转换成时间戳字符串
	public static String date2TimeStamp(String date_str,String format){
		String result = "";
		try{
			// The result is milliseconds since the epoch as text. An unparsable date or a bad
			// pattern is logged and returns the empty string.
			SimpleDateFormat sdf = new SimpleDateFormat(format);
			result = String.valueOf(sdf.parse(date_str).getTime());
		}catch(Exception e){
			e.printStackTrace();
		}
		return result;
	}
}
