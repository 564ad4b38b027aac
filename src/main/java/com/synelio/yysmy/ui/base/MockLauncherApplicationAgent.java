package com.synelio.yysmy.ui.base;

import com.alipay.mobile.framework.LauncherApplicationAgent;

/**
 * mPaaS 应用代理。getInstance() 由框架代理提供；这里只保存应用运行期间的全局状态，进程重启后回到初始值。
 */
public class MockLauncherApplicationAgent extends LauncherApplicationAgent {

    /**
     * 登录状态：2 已登录，0 未登录。Login screens set 2 on success and 0 on failure or logout; the
     * home page sets it again from UserSp when it starts.
     */
    public static int ISLOGIN = 0;

    /**
     * 首页刷新标识。Not 0 until the home page's suggestions load once (or a login/logout clears it),
     * so a refresh before that only asks for the hot items.
     */
    public static int outFirstLogin = 1;

    //当前租车状态（"00"、"02"、"03" 表示车辆在租），空串表示无在租订单
    public static String bikeStatus = "";

    //登录用户的证件号，未登录或未实名时为空串
    public static String idNum = "";

    /**
     * 租车开始时间（毫秒数的字符串）。Empty while nothing is rented, which Converts.getRentTime shows
     * as "-- : -- : --".
     */
    public static String rentTime = "";

    /**
     * 推送通知编号；每发一条通知后加一，所以多条通知不会互相覆盖。
     */
    public static int NOTIFICATION_ID = 0;

    //百度 LBS 云检索的 ak 和自行车网点 geotable id
    public static String lbsMapKey = "YOUR_BAIDU_LBS_AK";
    public static String lbsBikeTableId = "YOUR_BIKE_GEOTABLE_ID";
}
