/*
 * Treats null, "" and strings such as " \t" that trim reduces to nothing as empty.
 */
package com.synelio.repository.base.utils;

/**
 * 空字符串校验
 */
public class NullStringVerifyUtil {

    /**
     * null、空串或只含空白字符时，视为空
     */
    public static boolean isNullString(String str) {
        return str == null || str.trim().length() == 0;
    }
}
