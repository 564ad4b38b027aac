/*
 * Static helpers that turn durations and compact timestamp strings into display text, plus a
 * current-time stamp and a date-to-epoch conversion. The duration helpers split whole seconds into
 * hours, minutes and seconds. The pay-time helpers slice fixed character positions, matching the
 * yyyyMMddHHmmss layout that getCurrentDetailTime produces.
 */
package com.synelio.yysmy.core.businessmodules.publicbike.utils;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 骑行订单时间转换工具类
 */
public class BikeRentTimeConvertUtil {
    /**
     * Both arguments are epoch-millisecond strings, and a null startTime throws. Sub-second time
     * is truncated and fields are not padded: start "0" and end "3723000" give 3723 s, so "1:2:3".
     */
    public static String getRentTime(String startTime, String endTime) {
        if (startTime.isEmpty()) {
            return "-- : -- : --";
        }
        long rentTimes = Long.parseLong(endTime) - Long.parseLong(startTime);

        int rentTime = (int) (rentTimes / 1000);
        int hour = rentTime / 3600;
        int minute = (rentTime - hour * 3600) / 60;
        int minuteLast = rentTime - hour * 3600 - minute * 60;
        StringBuffer sb = new StringBuffer();
        sb.append(hour + ":" + minute + ":" + minuteLast);
        return sb.toString();
    }

    /**
     * Each field is padded to two digits and joined with the full-width colon: "3725" gives 1 h, 2
     * min and 5 s, so "01：02：05". Hours of 100 or more print in full, and non-numeric input throws
     * NumberFormatException.
     */
    public static String getTimeBySec(String sec) {
        if (sec == null) {
            return "-- : -- : --";
        }
        int hour = Integer.parseInt(sec) / 3600;
        String hourStr = (hour < 10) ? "0" + hour : "" + hour;
        int minute = (Integer.parseInt(sec) - hour * 3600) / 60;
        String minuteStr = (minute < 10) ? "0" + minute : "" + minute;
        int minuteLast = Integer.parseInt(sec) - hour * 3600 - minute * 60;
        String minuteLastStr = (minuteLast < 10) ? "0" + minuteLast : "" + minuteLast;
        StringBuffer sb = new StringBuffer();

        sb.append(hourStr + "：" + minuteStr + "：" + minuteLastStr);

        return sb.toString();
    }

    /**
     * Uses the same split as getTimeBySec but adds a unit suffix to each field, so "3725" gives
     * "01时02分05秒".
     */
    public static String getTimeBySec_order2(String sec) {
        if (sec == null) {
            return "-- 时 -- 分 -- 秒";
        }
        int hour = Integer.parseInt(sec) / 3600;
        String hourStr = (hour < 10) ? "0" + hour + "时" : "" + hour + "时";
        int minute = (Integer.parseInt(sec) - hour * 3600) / 60;
        String minuteStr = (minute < 10) ? "0" + minute + "分" : "" + minute + "分";
        int minuteLast = Integer.parseInt(sec) - hour * 3600 - minute * 60;
        String minuteLastStr = (minuteLast < 10) ? "0" + minuteLast + "秒" : "" + minuteLast + "秒";
        StringBuffer sb = new StringBuffer();

        sb.append(hourStr + minuteStr + minuteLastStr);

        return sb.toString();
    }

    /**
     * Needs at least 12 characters, and shorter input throws StringIndexOutOfBoundsException.
     * Indices 4-5, 6-7, 8-9 and 10-11 become month, day, hour and minute; the year is not shown.
     */
    public static String parsePayTime(String time) {
        StringBuffer sb = new StringBuffer();
        sb.append(time.substring(4, 6) + "月" + time.substring(6, 8) + "日" + "    " + time.substring(8, 10) + "：" + time.substring(10, 12));
        return sb.toString();
    }

    /**
     * Needs at least 14 characters. Hour and minute are joined by the full-width colon, while
     * minute and second are joined by ": ".
     */
    public static String parsePayTime_order(String time) {
        StringBuffer sb = new StringBuffer();
        sb.append(time.substring(0, 4) + "-" + time.substring(4, 6) + "-" + time.substring(6, 8) +
                "    " + time.substring(8, 10) + "：" + time.substring(10, 12) + ": " + time.substring(12, 14));
        return sb.toString();
    }

    public static String getCurrentDetailTime() {
        java.util.Date date = new java.util.Date(System.currentTimeMillis());
        // HH gives hours 00-23, so the midnight hour formats as 00.
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmss");
        String temp = format.format(date);
        return temp;
    }

    /**
     * Returns epoch milliseconds as text, parsed in the default time zone. If parsing fails, the
     * stack trace is printed and "" is returned.
     */
    public static String date2TimeStamp(String date_str, String format) {
        try {
            SimpleDateFormat sdf = new SimpleDateFormat(format);
            return String.valueOf(sdf.parse(date_str).getTime());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }
}
