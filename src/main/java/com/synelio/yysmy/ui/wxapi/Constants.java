/*
 * Holds the WeChat application ID as a shared constant.
 */
package com.synelio.yysmy.ui.wxapi;

public class Constants {
    public static final String APP_ID = "YOUR_WECHAT_APP_ID";

}
