/*
 * Removes every character except ASCII letters, digits and CJK ideographs in U+4E00–U+9FA5; for
 * example, "a-b 中1!" becomes "ab中1", and null stays null.
 */
package com.synelio.repository.base.utils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 输入内容格式校验
 */
public class NumberFormatVerifyUtil {

    /**
     * 过滤特殊字符，只保留字母、数字和汉字
     */
    public static String StringFilterS(String str) {
        if (str == null) {
            return null;
        }
        String regEx = "[^a-zA-Z0-9\u4E00-\u9FA5]";
        Pattern pattern = Pattern.compile(regEx);
        Matcher matcher = pattern.matcher(str);
        return matcher.replaceAll("").trim();
    }
}
