/*
 * Static helpers shared across the app: date and time text built from the clock or sliced from
 * fixed-width digit strings, masking and four-character grouping of card and account numbers, RPC
 * request-header assembly, and a few Android actions such as clearing cookies, installing a
 * bundled APK and launching another installed app. Most methods are independent and keep no state.
 * The shared mutable state is lastClickTime, which isNotFastClick reads and writes, and
 * screenWidth/screenHeight, which the first call to either header builder caches and later calls
 * reuse. The formatting helpers slice by position, so callers must pass strings of the expected
 * length.
 */
package com.synelio.yysmy.utils;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.telephony.TelephonyManager;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannedString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.util.Log;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.widget.EditText;
import android.widget.Toast;

import com.alipay.mobile.common.rpc.RpcInvokeContext;
import com.synelio.yysmy.entity.MessageBoxObj;
import com.synelio.yysmy.map.MapManager;
import com.synelio.repository.base.utils.ScreenUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.DecimalFormat;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.regex.Pattern;

public class BaseUtil {
	/** 手机号码验证 */
	public static final String PHONENUM = "^1[3456789][0-9]{9}$";

	/**
	 * 获取本机imei号
	 * 
	 * @param mContext
	 * @return
	 */
	public static String getIMEI(Context mContext) {
		// The telephony device id needs the phone-state permission at runtime. The value is read
		// fresh on every call and is not cached.
		TelephonyManager telephonyManager = (TelephonyManager) mContext.getSystemService(Context.TELEPHONY_SERVICE);
		String imei = telephonyManager.getDeviceId();
		return imei;
	}

	/**
	 * Log tag used by warnDeprecation below.
	 */
	static final String LOG_TAG = "PullToRefresh";

	public static void warnDeprecation(String depreacted, String replacement) {
		Log.w(LOG_TAG, "You're using the deprecated " + depreacted + " attr, please switch over to " + replacement);
	}

	/**
	 * yyyyMMddHHmmss 转为 yyyy-MM-dd HH:mm:ss，解析失败返回空串
	 **/
	public static String formatDate2(String date) {
		// The result starts empty, so a null, malformed or too-short input yields "" instead of an
		// exception. Any failure from either parse or format lands in the empty catch.
		String s = "";
		try {
			SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMddHHmmss");
			Date d = simpleDateFormat.parse(date);
			s = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(d);
		} catch (Exception e) {

		}
		return s;
	}

	@SuppressWarnings("deprecation")
	public static void removeCookie(Context context) {
		// createInstance has to run before CookieSyncManager.getInstance, which throws if no
		// instance exists yet. The final sync pushes the removal to storage.
		CookieSyncManager.createInstance(context);
		CookieManager cookieManager = CookieManager.getInstance();
		cookieManager.removeAllCookie();
		CookieSyncManager.getInstance().sync();
	}

	/** 获取当前yyyyMMdd */
	public static String getCurrentDate() {
		long mCurrentDate = System.currentTimeMillis();
		// Uses the device's default time zone and locale, like the other clock-based formatters
		// here.
		SimpleDateFormat sdf_currenttime = new SimpleDateFormat("yyyyMMdd");
		Date date = new Date(mCurrentDate);
		String curdate = sdf_currenttime.format(date);
		return curdate;
	}

	private static long lastClickTime = 0;
	/** 防快速点击延时 */
	public static final int DELAY = 1000;

	/**
	 * 是否为快速点击，延时1s
	 * 
	 * @return
	 */
	public static boolean isNotFastClick() {
		boolean flag = false;
		long nowTime = System.currentTimeMillis();// 当前系统时间(精确到毫秒,1s=1000ms)
		// lastClickTime is static, so every caller in the process shares one window. Example: with
		// lastClickTime 0, a call at t=5000 gives spacing 5000 > 1000, so it stores 5000 and
		// returns true. A call at 5800 gives 800 and returns false, leaving lastClickTime
		// unchanged. A call at 6001 gives 1001 and passes. A rejected click does not extend the
		// wait.
		long spacing = nowTime - lastClickTime;
		if (spacing > DELAY) {// 超过1s才出响应
			lastClickTime = nowTime;
			flag = true;
		}
		return flag;
	}

	/** 获取当前yyMMdd */
	public static String getCurrentDate_yy() {
		long mCurrentDate = System.currentTimeMillis();
		SimpleDateFormat sdf_currenttime = new SimpleDateFormat("yyMMdd");
		Date date = new Date(mCurrentDate);
		String curdate = sdf_currenttime.format(date);
		return curdate;
	}

	/** 将交易时间取出(HH：mm：ss) */
	public static String formatRecordTime(String timestr) {
		String time = "";
		// "000000" is treated as a missing time. Any other input must have at least six characters
		// or substring throws, and only the first six are used, e.g. "083005" gives "08:30:05".
		if (timestr.equals("000000")) {// 交易时间异常，默认格式展示
			time = "--:--";
		} else {
			time = timestr.substring(0, 2) + ":" + timestr.substring(2, 4) + ":" + timestr.substring(4, 6);
		}
		return time;
	}

	/** 获取时间yyyyMMdd */
	public static String getCurrentDate_yy(String time) {
		SimpleDateFormat sdf_currenttime = new SimpleDateFormat("yyyyMMdd");
		// time is epoch milliseconds as decimal text, and non-numeric input throws
		// NumberFormatException. Apart from the input source, this is identical to
		// getCurrentDate(String).
		Date date = new Date(Long.parseLong(time));
		String curdate = sdf_currenttime.format(date);
		return curdate;
	}

	/**
	 * 获取字符串时间（hhmmss）
	 * 
	 * @param time
	 * @return
	 */
	public static String getRecordTime(String time) {
		// kk is the 1–24 hour field, so a time in the hour after midnight prints as 24mmss, e.g.
		// 00:15:30 gives "241530".
		SimpleDateFormat sdf_currenttime = new SimpleDateFormat("kkmmss");
		Date date = new Date(Long.parseLong(time));
		String curdate = sdf_currenttime.format(date);
		return curdate;
	}

	/** 获取时间yyyyMMdd */
	public static String getCurrentDate(String time) {
		SimpleDateFormat sdf_currenttime = new SimpleDateFormat("yyyyMMdd");
		Date date = new Date(Long.parseLong(time));
		String curdate = sdf_currenttime.format(date);
		return curdate;
	}

	/**
	 * 格式化日期,显示为月日
	 * 
	 * @param date
	 *            交易日期
	 */
	public static String formatMonAndDay(String date) {
		String outDate = "";
		int strLength = date.length();
		// The sentinel check comes before the length checks. An 8-character input keeps characters
		// 5–8 and a 6-character input keeps characters 3–6, each joined with a dot. Any other
		// length returns "".
		if (date.equals("000000") || date.equals("00000000")) {// 交易日期异常
			outDate = "--.--.--";
		} else if (strLength == 8) {
			outDate = date.substring(4, 6) + "." + date.substring(6, 8);
		} else if (strLength == 6) {
			outDate = date.substring(2, 4) + "." + date.substring(4, 6);
		}
		return outDate;
	}

	/** 将交易日期取出(YYYY.MM.DD) */
	public static String formatRecordDate_y(String datestr) {
		String date = "";
		int date_length = datestr.length();
		// A 6-character value is read as yyMMdd and given the "20" century prefix. Only the 6-zero
		// form is a sentinel here, so "00000000" goes through the 8-character branch and becomes
		// "0000.00.00". Other lengths return "".
		if (datestr.equals("000000")) {// 交易日期异常，默认格式展示
			date = "00.00.00";
		} else if (date_length == 8) {
			date = datestr.substring(0, 4) + "." + datestr.substring(4, 6) + "." + datestr.substring(6, 8);
		} else if (date_length == 6) {
			date = "20" + datestr.substring(0, 2) + "." + datestr.substring(2, 4) + "." + datestr.substring(4, 6);
		}
		return date;
	}

	/** 将交易时间取出(HH：mm：ss) */
	public static String formatRecordTime_s(String timestr) {
		String time = "";
		// Same slicing as formatRecordTime, but the missing-time sentinel renders as zeros instead
		// of dashes.
		if (timestr.equals("000000")) {// 交易时间异常，默认格式展示
			time = "00:00:00";
		} else {
			time = timestr.substring(0, 2) + ":" + timestr.substring(2, 4) + ":" + timestr.substring(4, 6);
		}
		return time;
	}

	/** 获取当前yyyyMM */
	public static String getCurrentYAM() {
		long mCurrentDate = System.currentTimeMillis();
		SimpleDateFormat sdf_currenttime = new SimpleDateFormat("yyyyMM");
		Date date = new Date(mCurrentDate);
		String curdate = sdf_currenttime.format(date);
		return curdate;
	}

	/** 获取当前月天数 */
	public static int getCurrentDayOfMonth() {
		// The result is the length of the current month in the default time zone, 28 to 31, with
		// leap years counted for February.
		int dayOfMonth = Calendar.getInstance(Locale.CHINA).getActualMaximum(Calendar.DAY_OF_MONTH);
		return dayOfMonth;
	}

	/** 格式化日期,显示为年月日 */
	public static String formatRecordDate(String date) {
		String outdate = "";
		int date_length = date.length();
		// An 8-character input drops the century (yyyyMMdd becomes yy.MM.dd), while a 6-character
		// input keeps all of its digits. Other lengths return "".
		if (date.equals("000000") || date.equals("00000000")) {// 交易日期异常
			outdate = "--.--.--";
		} else if (date_length == 8) {
			outdate = date.substring(2, 4) + "." + date.substring(4, 6) + "." + date.substring(6, 8);
		} else if (date_length == 6) {
			outdate = date.substring(0, 2) + "." + date.substring(2, 4) + "." + date.substring(4, 6);
		}
		return outdate;
	}

	/**
	 * 获取月天数
	 * 
	 * @param time
	 * @return
	 */
	public static int getMonthDays(String time) {
		Calendar c = Calendar.getInstance();
		c.set(Calendar.DAY_OF_MONTH, 1);
		c.set(Calendar.YEAR, Integer.parseInt(time.substring(0, 4)));
		// MONTH is zero-based. The input must start with yyyyMM. The day is set to 1 first, so a
		// shorter month is not rolled into the next one on the 29th to 31st.
		c.set(Calendar.MONTH, Integer.parseInt(time.substring(4, 6)) - 1);

		// getActualMaximum accounts for leap years, so February gives 29 or 28 depending on the
		// parsed year.
		int maxDay = c.getActualMaximum(Calendar.DAY_OF_MONTH);
		return maxDay;
	}

	/** 获取字符串日期（yyyyMMdd） */
	public static String getRecordDate(String time) {
		// A string of exactly eight characters, like null, gets the six-zero value.
		// formatMonAndDay and formatRecordDate show that value as "--.--.--", and
		// formatRecordDate_y shows it as "00.00.00".
		return (time != null && time.length() > 8) ? time.substring(0, 8) : "000000";
	}

	public static String getCurrentTime() {
		long mCurrentDate = System.currentTimeMillis();
		// HH is the 0–23 hour field, unlike the kk pattern in getRecordTime.
		SimpleDateFormat sdf_currenttime = new SimpleDateFormat("HHmmss");
		Date date = new Date(mCurrentDate);
		String curdate = sdf_currenttime.format(date);
		return curdate;
	}

	/** 获取返回时间段 */
	public static StringBuilder getPeriodDate(char i) {
		// 得到日历
		Calendar calendar = Calendar.getInstance();
		// Codes '0' to '4' step back 1, 2, 3, 6 or 12 hours, and '5' to '7' step back 1, 7 or 30
		// days. Any other character keeps the current time. Calendar is lenient by default, so a
		// negative hour or day rolls into the previous day or month. Only the date is returned, so
		// an hour step changes the result only when it crosses midnight.
		switch (i) {
		case '0':
			calendar.set(Calendar.HOUR_OF_DAY, calendar.get(Calendar.HOUR_OF_DAY) - 1);
			break;
		case '1':
			calendar.set(Calendar.HOUR_OF_DAY, calendar.get(Calendar.HOUR_OF_DAY) - 2);
			break;
		case '2':
			calendar.set(Calendar.HOUR_OF_DAY, calendar.get(Calendar.HOUR_OF_DAY) - 3);
			break;
		case '3':
			calendar.set(Calendar.HOUR_OF_DAY, calendar.get(Calendar.HOUR_OF_DAY) - 6);
			break;
		case '4':
			calendar.set(Calendar.HOUR_OF_DAY, calendar.get(Calendar.HOUR_OF_DAY) - 12);
			break;
		case '5':
			// DATE and DAY_OF_MONTH are the same field, so this subtracts days from the current
			// day of the month.
			calendar.set(Calendar.DAY_OF_MONTH, calendar.get(Calendar.DATE) - 1);
			break;
		case '6':
			calendar.set(Calendar.DAY_OF_MONTH, calendar.get(Calendar.DATE) - 7);
			break;
		case '7':
			calendar.set(Calendar.DAY_OF_MONTH, calendar.get(Calendar.DATE) - 30);
			break;
		}
		// 获得年份
		int mYear = calendar.get(Calendar.YEAR);
		// 获得月份，
		int mMonth = calendar.get(Calendar.MONTH);
		// 获得日期
		int mDay = calendar.get(Calendar.DATE);
		// 拼接为yyyyMMdd
		StringBuilder strForwardDate = new StringBuilder().append(mYear)
				.append(mMonth + 1 < 10 ? "0" + (mMonth + 1) : (mMonth + 1))
				.append((mDay < 10) ? ("0" + mDay) : mDay);
		// Debug output to standard out, showing the built date and the shifted time in
		// milliseconds.
		System.out.println("strDate------->" + strForwardDate + "-" + calendar.getTimeInMillis());
		return strForwardDate;
	}

	/**
	 * 在第4、6位后插入点号
	 * 
	 * @param date
	 *            (yyyyMMdd)
	 * @return <p>
	 *         (yyyy.MM.dd)
	 */
	public static String formatDate(String date) {
		String s = "";
		// Null or empty gives "". The dot at index 6 is inserted first so the later insert at 4
		// does not shift its position, e.g. "12345678" becomes "1234.56.78". Input shorter than
		// six characters throws StringIndexOutOfBoundsException.
		if (TextUtils.isEmpty(date)) {
			s = "";
		} else {
			StringBuilder buffer = new StringBuilder(date);
			buffer.insert(6, ".");
			buffer.insert(4, ".");
			s = buffer.toString();
		}
		return s;
	}

	/**
	 * 转化成元金额展示
	 * 
	 * @param amt
	 *            分
	 * @return 元
	 */
	public static String parseRecordAmt(String amt) {
		DecimalFormat df = new DecimalFormat("0.00");
		// amt is in cents and is divided as a double, then shown with exactly two decimals. For
		// example, "12345" gives "123.45" and "5" gives "0.05". Non-numeric text throws
		// NumberFormatException.
		double amtD = (Double.parseDouble(amt)) / 100;
		return df.format(amtD);
	}

	/**
	 * 格式化时间字符串（yyyy-MM-dd HH:mm:ss）
	 * 
	 * @param time
	 *            yyyyMMddHHmmss
	 * @return
	 */
	public static String formatTimeStr(String time) {
		String result = "";
		if (time != null) {
			// Null gives "", and anything shorter than 14 characters gives the dashed placeholder.
			// Characters after the 14th are dropped, and four spaces separate the date from the
			// time.
			if (time.length() < 14) {
				result = "------ --:--:--";
			} else {
				result = time.substring(0, 4) + "-" + time.substring(4, 6) + "-" + time.substring(6, 8) + "    "
						+ time.substring(8, 10) + ":" + time.substring(10, 12) + ":"
						+ time.substring(12, 14);
			}
		}
		return result;
	}

	/**
	 * 格式化卡号(保留前四位和末四位)
	 * 
	 * @param cardnum
	 *            截取卡号
	 * @return String 截取后卡号
	 */
	public static String getRecordCardNum(String cardnum) {
		String cardnums = "";
		int num_bag_length = cardnum.length();
		// 将中间位用*号隐藏
		StringBuilder buffer_pre = new StringBuilder(cardnum);
		// The middle, whatever its length, is replaced by exactly four stars, and the input needs
		// at least 8 characters or replace throws. Inserting separators from the right end keeps
		// the earlier indexes valid. For example, "1234567890123456" becomes "1234****3456", then
		// gets separators at 12, 8 and 4, giving "1234  ****  3456  ", with a trailing separator
		// when the length is a multiple of four.
		buffer_pre.replace(4, num_bag_length - 4, "****");
		cardnums = buffer_pre.toString();
		if (num_bag_length >= 4) {
			// 2.卡号添加分隔符
			int num_bag_group_count = buffer_pre.length() / 4;
			StringBuilder buffer = new StringBuilder(cardnums);
			for (int i = num_bag_group_count; i >= 1; i--) {
				buffer.insert(i * 4, "  ");
			}
			cardnums = buffer.toString();// 返回每四个隔开卡号
		}
		return cardnums;
	}

	/**
	 * 隐藏末四位之前的六位
	 * 
	 * @param cardNo
	 * @return
	 */
	public static String formatCardNo(String cardNo) {
		String cardnums = "";
		int num_bag_length = cardNo.length();
		// 将倒数第五到第十位用*号隐藏
		StringBuilder buffer_pre = new StringBuilder(cardNo);
		// Exactly the six characters before the last four are starred, so the length does not
		// change and the original length can size the grouping. The input needs at least 10
		// characters. For example, 19 digits "1234567890123456789" become "123456789******6789",
		// then "1234  5678  9***  ***6  789".
		buffer_pre.replace(num_bag_length - 10, num_bag_length - 4, "******");
		cardnums = buffer_pre.toString();
		if (num_bag_length >= 4) {
			// 2.卡号添加分隔符
			int num_bag_group_count = num_bag_length / 4;
			StringBuilder buffer = new StringBuilder(cardnums);
			for (int i = num_bag_group_count; i >= 1; i--) {
				buffer.insert(i * 4, "  ");
			}
			cardnums = buffer.toString();// 返回每四个隔开卡号
		}
		return cardnums;
	}

	/**
	 * 保留头四位和末四位，隐藏中间位数；长度不超过8时隐藏头四位
	 * 
	 * @param cardNo
	 * @return
	 */
	public static String formatCardNo2(String cardNo) {
		String cardnums = cardNo;
		int num_bag_length = cardNo.length();
		// Up to four characters are returned unchanged. Five to eight characters get "**** " in
		// place of the first four, e.g. "123456" gives "**** 56". Longer inputs have length minus
		// 8 stars in the middle, so the length is kept, e.g. 16 digits give "1234  ****  ****
		// 3456  ".
		if (num_bag_length > 4) {
			if (num_bag_length <= 8) {
				StringBuilder buffer_pre = new StringBuilder(cardNo);
				buffer_pre.replace(0, 4, "**** ");
				cardnums = buffer_pre.toString();
			} else {
				StringBuilder buffer_pre = new StringBuilder(cardNo);
				StringBuilder tem = new StringBuilder();
				for (int i = 0; i < num_bag_length - 8; i++) {
					tem.append("*");
				}
				// 将中间用*号隐藏
				buffer_pre.replace(4, num_bag_length - 4, tem.toString());
				cardnums = buffer_pre.toString();
				// 卡号添加分隔符
				int num_bag_group_count = num_bag_length / 4;
				StringBuilder buffer = new StringBuilder(cardnums);
				for (int i = num_bag_group_count; i >= 1; i--) {
					buffer.insert(i * 4, "  ");
				}
				cardnums = buffer.toString();// 返回每四个隔开卡号
			}
		}
		return cardnums;
	}

	public static String formatAccountNo(String cardNo) {
		String cardnums = "";
		// For an 11-digit number that matches PHONENUM, length minus 7 is four stars replacing
		// characters 4–7, e.g. "13900001111" gives "139****1111".
		if (cardNo.matches(PHONENUM)) {// 手机号
			StringBuilder buffer = new StringBuilder(cardNo);
			StringBuilder sb = new StringBuilder();
			for (int i = 0; i < cardNo.length() - 7; i++) {
				sb.append("*");
			}
			buffer.replace(3, cardNo.length() - 4, sb.toString());
			cardnums = buffer.toString();// 返回字符串
			StringBuilder cardnumss = new StringBuilder(cardnums);
			cardnums = cardnumss.toString();
		} else if (cardNo.contains("@")) {
			int cardaa = cardNo.indexOf("@");
			StringBuilder buffer = new StringBuilder(cardNo);
			buffer.replace(cardaa - 2, cardaa, "**");
			cardnums = buffer.toString();// 返回字符串
			StringBuilder cardnumss = new StringBuilder(cardnums);
			cardnums = cardnumss.toString();
		} else {
			cardnums = formatCardNo2(cardNo);
		}
		return cardnums;

	}

	/**
	 * 设置edittext hint font size
	 **/
	public static void setHint(EditText et, String hint, int hintSize) {
		SpannableString ss = new SpannableString(hint);
		// 设置字体大小
		AbsoluteSizeSpan ass = new AbsoluteSizeSpan(hintSize, true);
		// The true argument makes hintSize density-independent pixels, and the span covers the
		// whole hint text.
		ss.setSpan(ass, 0, ss.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		et.setHint(new SpannedString(ss));
	}

	/**
	 * 计算小数点位数
	 * @param dec
	 * @return
	 */
	public static int checkDecimal(float dec) {
		String str = dec + "";
		// The result is the number of characters after the first dot in Float.toString. For
		// example, 1.25f gives "1.25", which counts 2, and 3f gives "3.0", which counts 1. In
		// scientific form, 1.0E-5f gives "1.0E-5", which counts 4.
		int length = str.length() - (str.indexOf(".") + 1);
		Log.e("Utils", "length:" + length);
		return length;
	}

	public static boolean installUPPayPlugin(Activity context){
		try {
			// The bundled APK is copied from assets into the app's files directory in 1024-byte
			// chunks. It is then made readable by all so the package installer, started through a
			// file Uri, can open it. Only IOException is caught, and true means the install
			// activity was started.
			InputStream is = context.getAssets().open("UPPayPluginExPro.apk");
			File file = new File(context.getFilesDir(), "UPPayPluginExPro.apk");
			file.createNewFile();
			FileOutputStream fos = new FileOutputStream(file);
			byte[] temp = new byte[1024];
			int i = 0;
			while ((i = is.read(temp)) > 0) {
				fos.write(temp, 0, i);
			}
			fos.close();
			is.close();
			file.setReadable(true, false);

			Intent intent = new Intent(Intent.ACTION_VIEW);
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			intent.setDataAndType(
					Uri.fromFile(file),
					"application/vnd.android.package-archive");
			context.startActivity(intent);
			return true;
		} catch (IOException e) {
			e.printStackTrace();
			return false;
		}
	}

	public static String splitString(String cardNumString, String tag) {
		// indexOf is taken in the original string. Everything before the first tag survives the
		// join unchanged, so the same index lands on the first character after that tag. If the
		// tag is absent, indexOf is -1 and substring throws.
		int indexOf = cardNumString.indexOf(tag);
		String[] split = cardNumString.split(Pattern.quote(tag));
		StringBuilder sb = new StringBuilder();
		for (String string : split) {
			sb.append(string);
		}
		String string = sb.toString();
		String substring = string.substring(indexOf, indexOf + 2);
		// The tag is read as a two-digit decimal count at its position, and that many pairs of
		// characters follow. For example, "AB|03ABCDEF" with tag "|" gives index 2, joined
		// "AB03ABCDEF", count "03", result "ABCDEF". split treats tag as literal text.
		String str = string.substring(indexOf + 2, Integer.parseInt(substring) * 2 + indexOf + 2);
		Log.e("spliteString:","spliteString:"+str);
		return str;

	}


	/**
	 * 卡号脱敏并每四位加分隔符
	 **/
	public static String cardBagNum(String cardBagNum) {
		// Under four characters the input is returned unchanged. Four to eight characters keep two
		// at each end, e.g. "123456" becomes "12****56", then "12**  **56  ". Nine or more keep
		// four at each end with four stars, as in getRecordCardNum.
		String cardnums = cardBagNum;
		int num_bag_length = cardBagNum.length();
		if (num_bag_length >= 4) {
			if (num_bag_length <= 8) {// 当卡号长度不超过8时，取前两位和后两位
				// 将前两位和后两位取出
				StringBuilder buffer = new StringBuilder(cardBagNum);
				buffer.replace(2, num_bag_length - 2, "****");
				// 替换字符
				cardBagNum = buffer.toString();
				// 卡号添加分隔符
				int num_bag_group_count = buffer.length() / 4;
				StringBuilder buffer_n = new StringBuilder(cardBagNum);
				for (int i = num_bag_group_count; i >= 1; i--) {
					buffer_n.insert(i * 4, "  ");
				}
				cardnums = buffer_n.toString();// 返回每四个隔开卡号
			} else {
				// 将中间位用*号隐藏
				StringBuilder buffer_pre = new StringBuilder(cardBagNum);
				buffer_pre.replace(4, num_bag_length - 4, "****");
				cardnums = buffer_pre.toString();
				// 卡号添加分隔符
				int num_bag_group_count = buffer_pre.length() / 4;
				StringBuilder buffer = new StringBuilder(cardnums);
				for (int i = num_bag_group_count; i >= 1; i--) {
					buffer.insert(i * 4, "  ");
				}
				cardnums = buffer.toString();// 返回每四个隔开卡号
			}
		}

		return cardnums;
	}

	public static String getTradeTime(){
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		return sdf.format(new Date());
	}

	/** 全局请求头设置 */
	public static int screenWidth = 0;// 屏幕宽度（像素）
	public static int screenHeight = 0;// 屏幕高度（像素）
	/**
	 * The request headers are the stored login session, remember and IMEI values joined by ";" as
	 * Cookie, the stored token, and device facts (UUID, version, OS, model, network, location,
	 * NFC, IMEI, screen size). These are handed to the RPC context in one map. Because userId sits
	 * in the same try block after getPackageInfo, a failure there drops both headers.
	 */
	public static void setNBPI_Token(RpcInvokeContext mRpcInvokeContext,
			Context mContext) {
		UserSp sp = new UserSp(mContext);
		HashMap<String, String> header = new HashMap<String, String>();
		header.put("Cookie", sp.getLoginSession() + ";" + sp.getLoginRemember()
				+ ";" + sp.getLoginIMEI());
		header.put("User-Token", sp.getSpecialToken());
		header.put("App-User", !StringUtils2.isNull(sp.getUsername()) ? sp
				.getUsername() : "");// 用户名
		header.put("App-Uuid", DeviceUuidFactory.getInstance(mContext)
				.getDeviceUuid());
		try {
			header.put(
					"App-Version",
					mContext.getPackageManager().getPackageInfo(
							mContext.getPackageName(), 0).versionName);// app版本号
			header.put("userId", sp.getUserId());
		} catch (Exception e1) {
			e1.printStackTrace();
		}
		header.put("App-Platform", "Android/" + Build.VERSION.RELEASE);// 操作系统版本
		header.put("App-Model", Build.MODEL);
		header.put("App-Network", NetWorkUtils.getAPNTypeString(mContext));// 网络类型
		header.put("App-Location", MapManager.getLngLocation() + ","
				+ MapManager.getLatLocation());// 经度，纬度
		boolean nfc = mContext.getPackageManager().hasSystemFeature(
				PackageManager.FEATURE_NFC);// 是否支持nfc
		if (nfc) {
			header.put("App-Nfc", "YES");
		} else {
			header.put("App-Nfc", "NO");
		}
		header.put("App-Imei", VerifyUtil.getLocalIMEI(mContext));
		// Screen size is measured once, when the cached width is still 0, and every later call of
		// either builder reuses the stored values.
		if (screenWidth == 0) {
			screenWidth = ScreenUtil.getScreenWidth(mContext);// 获取设备宽度(像素)
			screenHeight = ScreenUtil.getScreenHeight(mContext);// 获取设备高度(像素)
		}
		header.put("screenWidth", "" + screenWidth);
		header.put("screenHeight", "" + screenHeight);
		mRpcInvokeContext.setRequestHeaders(header);
	}
	/**
	 * Builds the same headers as setNBPI_Token, except that Cookie and User-Token are sent empty
	 * and the network type comes from Connectivity.getNetworkTypeName instead of NetWorkUtils.
	 */
	public static void setNBPI_Token2(RpcInvokeContext mRpcInvokeContext,
			Context mContext) {
		UserSp sp = new UserSp(mContext);
		HashMap<String, String> header = new HashMap<String, String>();
		header.put("Cookie", "");
		header.put("User-Token", "");
		header.put("App-User", !StringUtils2.isNull(sp.getUsername()) ? sp
				.getUsername() : "");// 用户名
		header.put("App-Uuid", DeviceUuidFactory.getInstance(mContext)
				.getDeviceUuid());
		try {
			header.put(
					"App-Version",
					mContext.getPackageManager().getPackageInfo(
							mContext.getPackageName(), 0).versionName);// app版本号
			header.put("userId", sp.getUserId());
		} catch (Exception e1) {
			e1.printStackTrace();
		}
		header.put("App-Platform", "Android/" + Build.VERSION.RELEASE);// 操作系统版本
		header.put("App-Model", Build.MODEL);
		header.put("App-Network", Connectivity.getNetworkTypeName(mContext));// 网络类型
		header.put("App-Location", MapManager.getLngLocation() + ","
				+ MapManager.getLatLocation());// 经度，纬度
		boolean nfc = mContext.getPackageManager().hasSystemFeature(
				PackageManager.FEATURE_NFC);// 是否支持nfc
		if (nfc) {
			header.put("App-Nfc", "YES");
		} else {
			header.put("App-Nfc", "NO");
		}
		header.put("App-Imei", VerifyUtil.getLocalIMEI(mContext));
		if (screenWidth == 0) {
			screenWidth = ScreenUtil.getScreenWidth(mContext);// 获取设备宽度(像素)
			screenHeight = ScreenUtil.getScreenHeight(mContext);// 获取设备高度(像素)
		}
		header.put("screenWidth", "" + screenWidth);
		header.put("screenHeight", "" + screenHeight);
		mRpcInvokeContext.setRequestHeaders(header);
	}

	/**
	 * get the current version
	 * @param context context
	 * @return version
	 */
	public static String getVersionName(Context context) throws Exception {
		PackageManager packageManager = context.getPackageManager();
		// A package-lookup failure propagates, so callers must catch it.
		PackageInfo packInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
		String version = packInfo.versionName;
		return version;
	}

	/** 按创建时间倒序排列 */
	public static List<MessageBoxObj.MSGLISTBean> invertOrderList(List<MessageBoxObj.MSGLISTBean> L){
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		MessageBoxObj.MSGLISTBean temp_r = new MessageBoxObj.MSGLISTBean();
		// The list is sorted in place with pairwise swaps and also returned: whenever item i is
		// earlier than item j they trade places, so position i ends up holding the newest item.
		// This is O(n²), not stable for equal times, and needs a list that supports set. Every
		// createDate must parse as yyyy-MM-dd HH:mm:ss, because parse with a ParsePosition returns
		// null on failure and before then throws.
		for(int i=0;i<L.size()-1;i++){
			for(int j=i+1;j<L.size();j++){
				ParsePosition pos1 = new ParsePosition(0);
				ParsePosition pos2 = new ParsePosition(0);
				Date d1 = sdf.parse(L.get(i).getCreateDate(),pos1);
				Date d2=sdf.parse(L.get(j).getCreateDate(),pos2);
				if(d1.before(d2)){
					temp_r=L.get(i);
					L.set(i, L.get(j));
					L.set(j, temp_r);
				}

			}
		}
		return L;
	}
    public static void ToastShow(String msg,Context context,int time){
	    // time is passed as the Toast duration, normally one of the LENGTH constants.
	    Toast toast=Toast.makeText(context,null,time);
	    toast.setText(msg);
	    toast.show();
    }
    public static void startUpApplication(String pkg, Context mContext){
	    final PackageManager packageManager = mContext.getPackageManager();  
		PackageInfo pi = null;
		try {
			// A missing package throws NameNotFoundException, which shows the install prompt and
			// returns.
			pi = packageManager.getPackageInfo(pkg, 0);
			if(pi==null){
				return;
			}
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
			Toast.makeText(mContext, "您尚未安装此APP，请先进行安装", Toast.LENGTH_SHORT).show();
			return;
		}

		Intent resolveIntent = new Intent(Intent.ACTION_MAIN, null);
		resolveIntent.addCategory(Intent.CATEGORY_LAUNCHER);
		resolveIntent.setPackage(pi.packageName);

		List<ResolveInfo> apps = packageManager.queryIntentActivities(resolveIntent, 0);

		//取得主Activity名字
		ResolveInfo ri =null;
		try {
			// The first launcher activity found in the package is used. If there is none, next
			// throws, and the catch returns without starting anything.
			ri = apps.iterator().next();
			if(ri==null){
				return;
			}
		}catch (Exception e){
			e.printStackTrace();
			return;
		}

		String className = ri.activityInfo.name;

		//生成componetName
		Intent intent = new Intent(Intent.ACTION_MAIN);
		intent.addCategory(Intent.CATEGORY_LAUNCHER);
		ComponentName cn = new ComponentName(pkg, className);
		intent.setComponent(cn);
		mContext.startActivity(intent);
	}

}
