/*
 * Gathers shared constant values as public static finals that callers reference directly:
 * preference names, URL scheme prefixes, keys, numeric type codes, and two-character order and
 * wallet codes.
 */
package com.synelio.yysmy.entity;

public class Constants {
    public static final String PREF_NAME = "netInfo";
    public static final String HTTP_SCHEME = "http://";
    public static final String HTTPS_SCHEME = "https://";
    public static final String KNOWN_SCHEME = "test://";
    public static final String JSON_SECRET_KEY = "JSON_SECRET_KEY_PLACEHOLDER";
    public static final String SHARED_PREFERENCE_NAME = "prefs";
    public static final String QIANZHI_PORT_NAME = "ForgroundPort";
    public static final String QIANZHI_IP_NAME = "ForgroundIp";
    public static final int TYPE_FIRSTSTART_BOOLEAN = 7;
    public static final String PST_WAY = "postway";

    /**
     * The numeric type codes run from 1 to 6 here, and TYPE_FIRSTSTART_BOOLEAN above continues
     * with 7, so a new code must avoid all seven values.
     */
    public static final int TYPE_INT = 1;
    public static final int TYPE_STRING = 2;
    public static final int TYPE_BOOLEAN = 3;
    public static final int TYPE_DOUBLE = 4;
    public static final int TYPE_FLOAT = 5;
    public static final int TYPE_LONG = 6;

    /**
     * E_CASH and HAS_UNFINISHED_ORDER share "01", and E_WALLET and FINISHED_ALL_ORDER share "02".
     * A bare code therefore has meaning only alongside the field it came from.
     */
    public static final String E_WALLET = "02";//e钱包
    public static final String E_CASH = "01";//e现金
    public static final String HAS_UNFINISHED_ORDER = "01";//表示存在未完成订单
    public static final String FINISHED_ALL_ORDER = "02";//表示订单全部完成或无订单

    public static final String TITLE = "TITLE";
    public static final String URL = "URL";

}
