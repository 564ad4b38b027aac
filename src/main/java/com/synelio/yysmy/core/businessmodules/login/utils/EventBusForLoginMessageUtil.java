/*
 * Builds a LoginToSMS event with a type and, for some types, an info text, then posts it on the
 * default EventBus. Subscribers registered there react to requests to show or dismiss a dialog,
 * report an error or success, or close the page. Each call creates a new event object, and the
 * dismiss and close variants leave info unset.
 */
package com.synelio.yysmy.core.businessmodules.login.utils;

import com.synelio.yysmy.core.businessmodules.login.entity.LoginToSMS;

import org.greenrobot.eventbus.EventBus;

/**
 * 登录界面相关消息发送工具
 */
public class EventBusForLoginMessageUtil {


    //发送显示对话框消息
    public static void sendShowDialogMessageToSMS(String info) {
        LoginToSMS loginToSMS = new LoginToSMS();
        loginToSMS.type = LoginToSMS.Type.showDialog;
        loginToSMS.info = info;
        // A plain post is not sticky, so a subscriber that registers after this call never
        // receives the event.
        EventBus.getDefault().post(loginToSMS);
    }

    //发送取消对话框消息
    public static void sendDissDialogMessageToSMS() {
        LoginToSMS loginToSMS = new LoginToSMS();
        loginToSMS.type = LoginToSMS.Type.dissDialog;
        EventBus.getDefault().post(loginToSMS);
    }

    //发送登录失败消息
    public static void sendErrorMessageToSMS(String info) {
        LoginToSMS loginToSMS = new LoginToSMS();
        loginToSMS.type = LoginToSMS.Type.error;
        loginToSMS.info = info;
        EventBus.getDefault().post(loginToSMS);
    }

    //发送登录成功消息
    public static void sendLoginSuccessMessageToSMS(String info) {
        LoginToSMS loginToSMS = new LoginToSMS();
        loginToSMS.type = LoginToSMS.Type.LoginSuccess;
        loginToSMS.info = info;
        EventBus.getDefault().post(loginToSMS);
    }

    //发送关闭页面消息
    public static void sendCloseMessageToSMS() {
        LoginToSMS loginToSMS = new LoginToSMS();
        loginToSMS.type = LoginToSMS.Type.close;
        EventBus.getDefault().post(loginToSMS);
    }
}
