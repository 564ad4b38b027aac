package com.synelio.yysmy.core.businessmodules.basebusiness.infostore;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.synelio.repository.base.store.AppConfig;
import com.synelio.repository.base.utils.DeviceUtil;
import com.synelio.yysmy.core.businessmodules.basebusiness.mpaasmocklauncher.YYSMYApplication;
import com.synelio.yysmy.entity.UserInfo;
import com.synelio.yysmy.ui.base.MockLauncherApplicationAgent;
import com.synelio.yysmy.utils.BaseUtil;
import com.synelio.yysmy.utils.ItemSp;
import com.synelio.yysmy.utils.SharedPreferencesTools;
import com.synelio.yysmy.utils.UserSp;

import java.util.ArrayList;
import java.util.List;

/**
 * Description：APP 专有信息存储
 * <p>
 * App-level flags (privacy consent, first use, SDK initialisation, district) live in
 * {@link AppConfig}, which YYSMYApplication initialises before anything reads them. The user's
 * login state is NOT kept here: it is read from and cleared in {@link UserSp}, the store the
 * login screens write, so both screen generations see the same user. UserSp needs a Context, and
 * the application's is used, so those methods work once YYSMYApplication.onCreate has run.
 */
public class AppSpecializedInfoStoreManager {

    private static final String GRANTEDUSERPRIVACYPOLICY = "grantedUserPrivacyPolicy";
    private static final String FIRSTUSEAPP = "firstUseApp";
    private static final String ONEKEYINIT = "oneKeyInit";
    private static final String MORESDKINIT = "moreSDKInit";
    private static final String CANINVOKECITYUNIONDIALOG = "canInvokeCityUnionDialog";
    private static final String SELECTEDDISTRICT = "selectedDistrict";
    private static final String SUBREGIONLIST = "subregionList";

    private static UserSp getUserSp() {
        return new UserSp(YYSMYApplication.getApplication());
    }

    /*
     * ------------------------------ APP 相关 ------------------------------
     */

    /**
     * 用户是否已同意隐私协议，默认未同意
     */
    public static boolean isGrantedUserPrivacyPolicy() {
        return AppConfig.getInstance().getBooleanConfig(GRANTEDUSERPRIVACYPOLICY, false);
    }

    /**
     * 设置用户是否同意隐私协议。
     * The first agreement also ends the first use of the app, so later launches skip the guide
     * pages; declining leaves the first use open.
     */
    public static void setGrantedUserPrivacyPolicy(boolean isGranted) {
        AppConfig.getInstance().setBooleanConfig(GRANTEDUSERPRIVACYPOLICY, isGranted);
        if (isGranted) {
            AppConfig.getInstance().setBooleanConfig(FIRSTUSEAPP, false);
        }
    }

    /**
     * 是否首次使用APP：直到用户第一次同意隐私协议为止
     */
    public static boolean isFirstUseApp() {
        return AppConfig.getInstance().getBooleanConfig(FIRSTUSEAPP, true);
    }

    /**
     * 本次运行中一键登录 SDK 是否已初始化
     */
    public static boolean isOneKeyInit() {
        return AppConfig.getInstance().getBooleanConfig(ONEKEYINIT, false);
    }

    public static void setOneKeyInit(boolean isInit) {
        AppConfig.getInstance().setBooleanConfig(ONEKEYINIT, isInit);
    }

    /**
     * 本次运行中其他 SDK（MoreSDKInit）是否已初始化
     */
    public static boolean isMoreSDKInit() {
        return AppConfig.getInstance().getBooleanConfig(MORESDKINIT, false);
    }

    public static void setMoreSDKInit(boolean isInit) {
        AppConfig.getInstance().setBooleanConfig(MORESDKINIT, isInit);
    }

    /**
     * 设置是否可以弹出跨区城市的提示框
     */
    public static void setCanInvokeCityUnionDialog(boolean canInvoke) {
        AppConfig.getInstance().setBooleanConfig(CANINVOKECITYUNIONDIALOG, canInvoke);
    }

    /**
     * 保存用户选择的地区，格式为 "名称;网址"，空字符串表示没有可跳转的地区
     */
    public static void setSelectedDistrict(String selectedDistrict) {
        // AppConfig deletes the entry for an empty value.
        AppConfig.getInstance().setStringConfig(SELECTEDDISTRICT, selectedDistrict);
    }

    /**
     * 保存服务器给到的地区列表
     */
    public static <T> void setSubregionList(List<T> subregionList) {
        AppConfig.getInstance().setStringConfig(SUBREGIONLIST, JSON.toJSONString(subregionList));
    }

    /**
     * 获取保存的地区列表，没有保存过时为空列表
     */
    public static <T> List<T> getSubregionList(Class<T> clazz) {
        String subregionListJson = AppConfig.getInstance().getStringConfig(SUBREGIONLIST);
        if (TextUtils.isEmpty(subregionListJson)) {
            return new ArrayList<>();
        }
        return JSON.parseArray(subregionListJson, clazz);
    }

    /**
     * 设备id
     */
    public static String getDeviceID() {
        return DeviceUtil.getInstance(YYSMYApplication.getApplication()).getDeviceID();
    }

    /*
     * ------------------------------ 用户相关（UserSp） ------------------------------
     */

    /**
     * 用户是否已登录：登录页面保存的登录状态（"islogin"）。
     * MockLauncherApplicationAgent.ISLOGIN (2 = logged in) mirrors this stored flag at run time.
     */
    public static boolean isUserLogin() {
        return getUserSp().getLogin();
    }

    /**
     * 用户手机号
     */
    public static String getUserMobileNumber() {
        return getUserSp().getTelphone();
    }

    /**
     * 请求头 Authorization：登录时保存的用户 token（与 User-Token 请求头相同）
     */
    public static String getUserAuthorization() {
        return getUserSp().getSpecialToken();
    }

    /**
     * 用户名（登录名，有绿色账户手机号时为该手机号）
     */
    public static String getUserName() {
        return getUserSp().getUsername();
    }

    /**
     * 用户昵称
     */
    public static String getUserNickName() {
        return getUserSp().getNickName();
    }

    /**
     * 用户的 openId：登录时保存的用户id（pubUserId）
     */
    public static String getUserOpenID() {
        return getUserSp().getPubUserId();
    }

    /**
     * 重置存储的与用户相关的信息（退出登录），与设置页面退出登录时清除的内容相同
     */
    public static void resetStoredUserRelatedInfo(Context context) {
        UserSp sp = new UserSp(context);
        MockLauncherApplicationAgent.ISLOGIN = 0;
        sp.setLogin(false);
        //清除payaccounttype
        sp.setPayAccountType("");
        //清除开通状态
        sp.setCheckIdIsOpen(false);
        sp.setUserInfo(new UserInfo());
        // The bus token is stored under the current date.
        SharedPreferencesTools.setPreferenceValue(context, BaseUtil.getCurrentDate(), "", 2);
        sp.setSubmitCode("");
        sp.setUserId("");
        sp.setRealname("");
        sp.setIdCodeToken("");
        sp.setIdnum("");
        sp.setLoginSession("");
        sp.setLoginRemember("");
        sp.setLoginIMEI("");
        sp.setSpecialToken("");
        sp.setAppAtchId("");
        sp.setRentStatus("");
        //退出登录所有项目信息要清空保持状态唯一性
        MockLauncherApplicationAgent.outFirstLogin = 0;
        ItemSp itemsp = new ItemSp(context);
        itemsp.clearDataList("primaryfirst");
        itemsp.clearDataList("columnabout");
        itemsp.clearDataList("APP_1101");
        BaseUtil.removeCookie(context);
    }

    /**
     * APP 启动时重置只对一次运行有效的信息：SDK 初始化标记。
     * The SDKs are initialised per process, so a new launch must run their initialisation again.
     */
    public static void resetStoredUserRelatedInfoOnAppLaunch() {
        setOneKeyInit(false);
        setMoreSDKInit(false);
    }
}
