/*
 * Holds shared static constants: server base URLs, service codes, default location values and
 * download paths. initEnvironmentInfo picks which base URL CURRENT_MOBILE_REMOTE_SERVICE_URL
 * holds, and isTestEnvironment checks that choice.
 */
package com.synelio.yysmy.ui.base;

import android.os.Environment;

public class NbsmtConst {
    public static final String PRE_URL = "https://service-pre.example/web/";//预发布环境
    public static final String TEST_URL = "https://service-test.example/web/"; //测试环境
    public static final String PRD_URL = "https://service-prd.example/web/"; //正式环境

    /**
     * Null until initEnvironmentInfo receives a recognised environment name.
     */
    public static String CURRENT_MOBILE_REMOTE_SERVICE_URL;

    public static final String DB_NAME = "CITIZEN.db";
    public static final String DEFAULT_CITY = "宁波市";

    /**
     * Ids kept as strings, not numbers.
     */
    public static final String APP_BMFW_ID = "226";  //便民服务APP_ID
    public static final String APP_BIKE_ID = "221";  //公共自行车APP_ID
    public static final String SYSTEM_MESSAGE = "system";

    /**
     * The two search modes are strings "1" and "2", so they must be compared with equals.
     */
    public static final String MOVE_SEARCH_MODE = "1";
    public static final String SELECT_SEARCH_MODE = "2";

    /**
     * Fallback coordinates, given as decimal degrees.
     */
    public static final double DEFAULT_LONGITUDE = 121.560335;
    public static final double DEFAULT_LATITUDE = 29.875720;


    public static final int LOCATION_GEOPOINT = 31;

    public static final String TAXI_QURY_URL = "http://api.map.baidu.com/geosearch/v3/nearby?";

    /**
     * 请求/网络  不通畅
     */
    public static final int ERROR = 0x08;

    public final static int TAKE_CAMERA = 0x05;


    /*
     * 服务码
     */
    public static final String SERVICE_AIRPLANE = "F"; // 在线购票-机票
    public static final String SERVICE_TRAIN = "C"; // 在线购票-火车票
    public static final String SERVICE_BICYCLE = "A"; // 公共自行车
    public static final String SERVICE_DIANXIN = "R"; // 电信
    public static final String SERVICE_LIANTONG = "S"; // 联通
    public static final String SERVICE_YIDONG = "Q"; // 移动
    public static final String SERVICE_GAS = "K"; // 天燃气
    public static final String SERVICE_CARD = "P"; // 市民卡


    public static final String SERVICE_TELAIDIAN="T";//特来电
    public static final String SERVICE_4S="H";//4S店

    public static final String SERVICE_DUDUBAO="U";//杜杜宝

    /**
     * Code for when no other service code applies.
     */
    public static final String SERVICE_DEFAULT="Z";

    /**
     * 环境初始化
     */

    public static void initEnvironmentInfo(String reqEnv) {
        // Matching ignores case, so "prd" and "Prd" both select PRD_URL. Null or any other value
        // leaves the current URL unchanged.
        String env = reqEnv;
        if("PRD".equalsIgnoreCase(env)) {
            NbsmtConst.CURRENT_MOBILE_REMOTE_SERVICE_URL = NbsmtConst.PRD_URL;
        } else if("TEST".equalsIgnoreCase(env)) {
            NbsmtConst.CURRENT_MOBILE_REMOTE_SERVICE_URL = NbsmtConst.TEST_URL;
        } else if("PRE".equalsIgnoreCase(env)) {
            NbsmtConst.CURRENT_MOBILE_REMOTE_SERVICE_URL = NbsmtConst.PRE_URL;
        }
    }

    //APK下载保存的临时文件夹名称
    public final static String STORE_DIR =
            Environment.getExternalStorageDirectory() + "/com.ztesoft.yysmy";
    //保存的路径
    public final static String STORE_PATH =
            Environment.getExternalStorageDirectory() + "/com.ztesoft.yysmy/";
    //下载的文件名
    public final static String UPDATE_PACKAGE_NAME = "citizent.apk";

    /**
     * equalsIgnoreCase returns false for null, so this is false until an environment has been set.
     */
    public static boolean isTestEnvironment() {
        return TEST_URL.equalsIgnoreCase(CURRENT_MOBILE_REMOTE_SERVICE_URL);
    }


}
