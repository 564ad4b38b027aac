package com.synelio.yysmy.utils;

/**
 * 字符串判空工具
 */
public class StringUtils2 {

    /**
     * True for null, for text that is empty after trimming, and for the text "null" (any case),
     * which is what "" + value gives for a missing value. Any object is judged by its toString,
     * so an Editable or a map value can be passed as it is.
     */
    public static boolean isNull(Object str) {
        if (str == null) {
            return true;
        }
        String s = str.toString().trim();
        return s.length() == 0 || "null".equalsIgnoreCase(s);
    }
}
