/*
 * Converts between a seconds count and "mm:ss" or "hh:mm:ss" text.
 */
package com.synelio.yysmy.core.businessmodules.hospital120.util;

/**
 * 时间转化字符串工具类
 */

public class TimeConvertStringUtil {
    /**
     * Splits seconds into parts, padding each to two digits; e.g. 3725 gives minute 62, second 5,
     * then hour 1, minute 2, so "01:02:05", while 125 gives "02:05".
     */
    public static String convertTimeString(int time){
        int hour =0;
        int minute=0;
        int second=0;
        if(time<60){
            second=time;
        }else{
            minute=time/60;
            second=time%60;
        }
        if(minute>=60){
            hour=minute/60;
            minute=minute%60;
        }
        String hourStr=(hour<10?"0":"")+hour;
        String minuteStr=(minute<10?"0":"")+minute;
        String secondStr=(second<10?"0":"")+second;
        // Hours appear only when nonzero, so anything under 3600 seconds is "mm:ss".
        if(hour!=0){
            return hourStr+":"+minuteStr+":"+secondStr;
        }
        return minuteStr+":"+secondStr;
    }
    /**
     * Reverses convertTimeString: three parts mean hours are present, so "01:02:05" gives 3725;
     * non-numeric parts throw NumberFormatException and text without a colon has too few parts.
     */
    public static int getNowFreeTime(String timeStr){
        int hour =0;
        int minute=0;
        int second=0;
        //如果是超过1小时的时间
        if(timeStr.split(":").length==3){
            hour=Integer.parseInt(timeStr.split(":")[0]);
            minute=Integer.parseInt(timeStr.split(":")[1]);
            second=Integer.parseInt(timeStr.split(":")[2]);
        }else{
            minute=Integer.parseInt(timeStr.split(":")[0]);
            second=Integer.parseInt(timeStr.split(":")[1]);
        }

        int times=hour*60*60+minute*60+second;
        return times;
    }
}
