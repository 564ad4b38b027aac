package com.synelio.yysmy.utils;

/**
 * 推送消息处理用的小工具
 */
public class ExampleUtil {

    /**
     * True for null and for text that is empty after trimming.
     */
    public static boolean isEmpty(String s) {
        if (null == s) {
            return true;
        }
        return s.trim().length() == 0;
    }
}
