/*
 * Reads and writes per-user settings and session data through SharedPreferencesTools, with one
 * getter/setter pair per string key. Every value goes to the store as a string: booleans are
 * written with "" + b or String.valueOf and read back with Boolean.parseBoolean or
 * Boolean.valueOf, and one expiry time is written and parsed as a long. Each call passes the
 * Context held from construction plus a trailing number, and a value is read back with the same
 * key and number it was written under. Several accessor pairs share one key, so a write through
 * one is seen by the other. setUserInfo copies a UserInfo into many keys at once and derives
 * status codes from it.
 */
package com.synelio.yysmy.utils;

import android.content.Context;
import android.text.TextUtils;

import com.synelio.repository.base.cryptography.AESUtils;
import com.synelio.yysmy.entity.LanderBean;
import com.synelio.yysmy.entity.UserInfo;

import java.util.ArrayList;

public class UserSp {

    /**
     * The only state UserSp keeps; it caches no values, so every read and write goes through
     * SharedPreferencesTools with this context.
     */
    private Context context;

    public UserSp(Context context) {
        this.context = context;
    }

    //设置cookie
    public void setLoginCookie(String cookie) {
        SharedPreferencesTools.setPreferenceValue(context, "setcookie", cookie, 2);
    }

    /**
     * 存入定位城市信息
     *
     * @param positionHistory
     */
    public void setPositionHistory(String positionHistory) {
        SharedPreferencesTools.setPreferenceValue(context, "positionHistory", positionHistory, 2);
    }

    /**
     * 获取所有定位城市信息
     *
     * @return
     */
    public String getPositionHistory() {
        return SharedPreferencesTools.getPreferenceValue(context, "positionHistory", 2);
    }

    /**
     * 存入附近推荐更多信息
     *
     * @param moreSearchNearby
     */
    public void setMoreSearchNearby(String moreSearchNearby) {
        SharedPreferencesTools.setPreferenceValue(context, "moresearchnearby", moreSearchNearby, 2);
    }

    /**
     * 获取附近推荐更多信息
     *
     * @return
     */
    public String getMoreSearchNearby() {
        return SharedPreferencesTools.getPreferenceValue(context, "moresearchnearby", 2);
    }

    //是否打开身份证图片
    public boolean getCheckIdIsOpen() {
        // Boolean.parseBoolean yields true only for "true", ignoring case; null, empty or any
        // other text gives false, so a flag that was never set reads as false.
        return Boolean.parseBoolean(SharedPreferencesTools.getPreferenceValue(context, "checkidstate", 3));
    }

    //设置是否打开身份证图片
    public void setCheckIdIsOpen(boolean b) {
        // Concatenation writes exactly "true" or "false", which parseBoolean in the getter turns
        // back into the same boolean.
        SharedPreferencesTools.setPreferenceValue(context, "checkidstate", "" + b, 3);
    }

    //设置session
    public void setLoginSession(String session) {
        SharedPreferencesTools.setPreferenceValue(context, "setsession", session, 2);
    }

    //获取session
    public String getLoginSession() {
        return SharedPreferencesTools.getPreferenceValue(context, "setsession", 2);
    }

    //记住密码时设置
    public void setLoginRemember(String remember) {
        SharedPreferencesTools.setPreferenceValue(context, "setremember", remember, 2);
    }

    //记住密码时获取
    public String getLoginRemember() {
        return SharedPreferencesTools.getPreferenceValue(context, "setremember", 2);
    }

    //设置imei
    public void setLoginIMEI(String imei) {
        SharedPreferencesTools.setPreferenceValue(context, "setimei", imei, 2);
    }

    //获取imei
    public String getLoginIMEI() {
        return SharedPreferencesTools.getPreferenceValue(context, "setimei", 2);
    }

    //设置特殊token
    public void setSpecialToken(String token) {
        SharedPreferencesTools.setPreferenceValue(context, "settoken", token, 2);
    }

    //获取特殊token
    public String getSpecialToken() {
        return SharedPreferencesTools.getPreferenceValue(context, "settoken", 2);
    }

    //获取用户名
    public String getUsername() {
        return SharedPreferencesTools.getPreferenceValue(context, "userNameKey", 2);
    }

    //设置用户名
    public void setUsername(String username) {
        SharedPreferencesTools.setPreferenceValue(context, "userNameKey", username, 2);
    }

    //获取弹窗id
    public String getPopId() {
        return SharedPreferencesTools.getPreferenceValue(context, "popupId", 2);
    }

    //设置弹窗id
    public void setPopId(String popupid) {
        SharedPreferencesTools.setPreferenceValue(context, "popupId", popupid, 2);
    }

    //获取支付类型
    public String getPayAccountType() {
        return SharedPreferencesTools.getPreferenceValue(context, "payaccounttype", 2);
    }

    //设置支付类型
    public void setPayAccountType(String accountType) {
        SharedPreferencesTools.setPreferenceValue(context, "payaccounttype", accountType, 2);
    }

    //获取bizManageInfo
    public String getbizManageInfo() {
        return SharedPreferencesTools.getPreferenceValue(context, "bizmanageinfo", 2);
    }

    //设置bizManageInfo
    public void setbizManageInfo(String bizInfo) {
        SharedPreferencesTools.setPreferenceValue(context, "bizmanageinfo", bizInfo, 2);
    }

    //获取"类型:值"
    public String getFeedTypeandValue() {
        return SharedPreferencesTools.getPreferenceValue(context, "feedtypeandvalue", 2);
    }

    //以"类型:值"格式保存
    public void setFeedTypeandValue(String code, String value) {
        // Joins the two parts with a colon, e.g. code "01" and value "abc" are saved as "01:abc";
        // a null part becomes the text "null", and getFeedTypeandValue returns the joined text
        // without splitting it.
        SharedPreferencesTools.setPreferenceValue(context, "feedtypeandvalue", code + ":" + value, 2);
    }

    //获取弹窗点击id
    public String getPopClickId() {
        return SharedPreferencesTools.getPreferenceValue(context, "popupclickId", 2);
    }

    //设置弹窗点击id
    public void setPopClickId(String clickId) {
        SharedPreferencesTools.setPreferenceValue(context, "popupclickId", clickId, 2);
    }

    /**
     * Parses the "lander" entry as comma-separated "first:second" pairs, e.g. "a:1,b:2" gives
     * LanderBeans ("a","1") and ("b","2"); a value that StringUtils2.isNull rejects gives an empty
     * list rather than null.
     */
    public ArrayList<LanderBean> getPositionLander() {
        ArrayList<LanderBean> landers = new ArrayList<>();
        String position = SharedPreferencesTools.getPreferenceValue(context, "lander", 2);
        if (!StringUtils2.isNull(position)) {
            String[] list_pos = position.split(",");
            for (int i = 0; i < list_pos.length; i++) {
                // Only the first two colon parts are used, so "a:1:x" gives ("a","1"); an entry
                // with no colon, or one like "a:" whose trailing empty part split drops, has no
                // landerStr[1] and throws ArrayIndexOutOfBoundsException, so every entry must hold
                // a non-empty second part.
                String[] landerStr = list_pos[i].split(":");
                LanderBean lander = new LanderBean(landerStr[0], landerStr[1]);
                landers.add(lander);
            }
        }
        return landers;
    }

    public String getJtykCode() {
        return SharedPreferencesTools.getPreferenceValue(context, "jtyk_code", 2);
    }

    public void setJtykCode(String code) {
        SharedPreferencesTools.setPreferenceValue(context, "jtyk_code", code, 2);
    }

    public void setIsZhiFuBaoRefundEnable(boolean enable) {
        SharedPreferencesTools.setPreferenceValue(context, "ZhiFuBaoRefundEnable", String.valueOf(enable), 3);
    }

    public boolean getIsZhiFuBaoRefundEnable() {
        // Boolean.valueOf follows the same rule as parseBoolean (only "true", ignoring case, is
        // true), and the result is unboxed to the primitive return type.
        return Boolean.valueOf(SharedPreferencesTools.getPreferenceValue(context, "ZhiFuBaoRefundEnable", 3));
    }

    public String getGreenAccountStatus() {
        return SharedPreferencesTools.getPreferenceValue(context, "greenAccountStatus", 2);
    }

    public void setGreenAccountStatus(String status) {
        SharedPreferencesTools.setPreferenceValue(context, "greenAccountStatus", status, 2);
    }

    public String getIdentityStatus() {
        return SharedPreferencesTools.getPreferenceValue(context, "identityStatus", 2);
    }

    public void setIdentityStatus(String status) {
        SharedPreferencesTools.setPreferenceValue(context, "identityStatus", status, 2);
    }

    public String getAutoPayStatus() {
        return SharedPreferencesTools.getPreferenceValue(context, "isautopayset", 2);
    }

    public void setAutoPayStatus(String status) {
        SharedPreferencesTools.setPreferenceValue(context, "isautopayset", status, 2);
    }

    //获取周边数据时间戳
    public String getFindNewsTimeStamp() {
        return SharedPreferencesTools.getPreferenceValue(context, "findnewstimestamp", 2);
    }

    //设置周边数据时间戳
    public void setFindNewsTimeStamp(String timeStamp) {
        SharedPreferencesTools.setPreferenceValue(context, "findnewstimestamp", timeStamp, 2);
    }

    //获取真实姓名
    public String getRealname() {
        return SharedPreferencesTools.getPreferenceValue(context, "realname", 2);
    }

    //保存真实姓名
    public void setRealname(String realName) {
        SharedPreferencesTools.setPreferenceValue(context, "realname", realName, 2);
    }

    //设置AIToken服务过期时间
    public void setVoiceAIRecognizerTokenExpireTime(long expireTime) {
        // Written as the decimal text of the long, e.g. 1700000000000 becomes "1700000000000",
        // which is the form the getter parses.
        SharedPreferencesTools.setPreferenceValue(context, "voiceTokenExpireTime", expireTime + "", 6);
    }

    //获取AIToken过期时间
    public long getVoiceAIRecognizerTokenExpireTime() {
        // Long.parseLong throws NumberFormatException when the stored text is null, empty or not a
        // decimal long, so the expiry must have been saved through the setter before this is read.
        return Long.parseLong(SharedPreferencesTools.getPreferenceValue(context, "voiceTokenExpireTime", 6));
    }

    //保存token
    public void setVoiceAIRecognizerToken(String token) {
        SharedPreferencesTools.setPreferenceValue(context, "voiceToken", token, 2);
    }

    //获取token
    public String getVoiceAIRecognizerToken() {
        return SharedPreferencesTools.getPreferenceValue(context, "voiceToken", 2);
    }

    //获取id num，非18位时按加密值解密
    public String getIdnum() {
        // Returns the stored value unchanged when it is empty, the text "null" in any case, or
        // exactly 18 characters long; any other length is taken as ciphertext and passed through
        // AESUtils.decryptAES.
        String idnum = SharedPreferencesTools.getPreferenceValue(context, "idnum", 2);
        // The length test is the only thing that tells plain from encrypted values, e.g. an
        // 18-character value skips decryption while a 24-character one is decrypted.
        if (!TextUtils.isEmpty(idnum) && !"null".equalsIgnoreCase(idnum) && idnum.length() != 18) {
            try {
                idnum = AESUtils.decryptAES(idnum, "AES_KEY_PLACEHOLDER");
            } catch (Exception e) {
                // If decryption fails, the trace is printed and the method returns the stored text
                // as it was read.
                e.printStackTrace();
            }
        }
        return idnum;
    }

    //保存id num
    public void setIdnum(String idnum) {
        // Saved as given; getIdnum later decides by length alone whether to decrypt it.
        SharedPreferencesTools.setPreferenceValue(context, "idnum", idnum, 2);
    }

    //保存id num
    public void setIdnumGone(String idnum) {
        SharedPreferencesTools.setPreferenceValue(context, "idnumgone", idnum, 2);
    }

    /**
     * 获取租车状态
     */
    public String getRentStatus() {
        return SharedPreferencesTools.getPreferenceValue(context, "rentstatus", 2);
    }

    public void setRentStatus(String status) {
        SharedPreferencesTools.setPreferenceValue(context, "rentstatus", status, 2);
    }

    public String getUri() {
        return SharedPreferencesTools.getPreferenceValue(context, "imguri", 2);
    }

    public void setUri(String uri) {
        SharedPreferencesTools.setPreferenceValue(context, "imguri", uri, 2);
    }

    public boolean getLogin() {
        // Unset or unrecognised text reads as false, so the user counts as logged out until
        // setLogin(true) is called.
        return Boolean.parseBoolean(SharedPreferencesTools.getPreferenceValue(context, "islogin", 3));
    }

    public void setLogin(boolean isLogin) {
        SharedPreferencesTools.setPreferenceValue(context, "islogin", "" + isLogin, 3);
    }

    public boolean isFirstOpen() {
        return Boolean.parseBoolean(SharedPreferencesTools.getPreferenceValue(context, "isfirstopen", 7));
    }

    public void setIsFirstOpen(boolean isFirstOpen) {
        SharedPreferencesTools.setPreferenceValue(context, "isfirstopen", "" + isFirstOpen, 7);
    }

    public boolean isOpenCity() {
        return Boolean.parseBoolean(SharedPreferencesTools.getPreferenceValue(context, "isopencity", 7));
    }

    public void setIsOpenCity(boolean isOpenCity) {
        SharedPreferencesTools.setPreferenceValue(context, "isopencity", "" + isOpenCity, 7);
    }

    public boolean isFirstPrimary() {
        return Boolean.parseBoolean(SharedPreferencesTools.getPreferenceValue(context, "isfirstprimaryopen", 7));
    }

    public void setIsFirstPrimary(boolean isFirstOpen) {
        SharedPreferencesTools.setPreferenceValue(context, "isfirstprimaryopen", "" + isFirstOpen, 7);
    }

    public boolean isFirstBikeMap() {
        return Boolean.parseBoolean(SharedPreferencesTools.getPreferenceValue(context, "isfirstbikemap", 7));
    }

    public void setIsFirstBikeMap(boolean isFirstOpen) {
        SharedPreferencesTools.setPreferenceValue(context, "isfirstbikemap", "" + isFirstOpen, 7);
    }

    public boolean isFirstChooseBike() {
        return Boolean.parseBoolean(SharedPreferencesTools.getPreferenceValue(context, "isfirstchoosebike", 7));
    }

    public void setIsFirstChooseBike(boolean isFirstOpen) {
        SharedPreferencesTools.setPreferenceValue(context, "isfirstchoosebike", "" + isFirstOpen, 7);
    }

    public String getListLoginAccount() {
        return SharedPreferencesTools.getPreferenceValue(context, "ListLoginAccount", 2);
    }

    public void setListLoginAccount(String listLoginName) {
        SharedPreferencesTools.setPreferenceValue(context, "ListLoginAccount", listLoginName, 2);
    }

    //获取userAction
    public String getUserAction() {
        return SharedPreferencesTools.getPreferenceValue(context, "useraction", 2);
    }

    //保存userAction
    public void setUserAction(String userAction) {
        SharedPreferencesTools.setPreferenceValue(context, "useraction", userAction, 2);
    }

    public void setDeviceId(String deviceId) {
        SharedPreferencesTools.setPreferenceValue(context, "deviceid", deviceId, 2);
    }

    public String getDeviceId() {
        return SharedPreferencesTools.getPreferenceValue(context, "deviceid", 2);
    }

    public void setEmail(String email) {
        SharedPreferencesTools.setPreferenceValue(context, "email", email, 2);
    }

    public String getEmail() {
        return SharedPreferencesTools.getPreferenceValue(context, "email", 2);
    }

    public void setNickName(String nickName) {
        SharedPreferencesTools.setPreferenceValue(context, "nickname", nickName, 2);
    }

    public String getNickName() {
        return SharedPreferencesTools.getPreferenceValue(context, "nickname", 2);
    }

    public void setTelphone(String tel) {
        SharedPreferencesTools.setPreferenceValue(context, "telphone", tel, 2);
    }

    public String getTelphone() {
        return SharedPreferencesTools.getPreferenceValue(context, "telphone", 2);
    }

    public void setGender(String type) {
        SharedPreferencesTools.setPreferenceValue(context, "gender", type, 2);
    }

    public String getGender() {
        return SharedPreferencesTools.getPreferenceValue(context, "gender", 2);
    }

    public String getPushId() {
        return SharedPreferencesTools.getPreferenceValue(context, "pushid", 2);
    }

    public void setPubUserId(String pubId) {
        SharedPreferencesTools.setPreferenceValue(context, "pubuserid", pubId, 2);
    }

    public String getPubUserId() {
        return SharedPreferencesTools.getPreferenceValue(context, "pubuserid", 2);
    }

    public void setLoginName(String loginName) {
        SharedPreferencesTools.setPreferenceValue(context, "loginname", loginName, 2);
    }

    public String getLoginName() {
        return SharedPreferencesTools.getPreferenceValue(context, "loginname", 2);
    }

    public void setRealNameState(String state) {
        SharedPreferencesTools.setPreferenceValue(context, "realnamestate", state, 2);
    }

    public String getRealNameState() {
        return SharedPreferencesTools.getPreferenceValue(context, "realnamestate", 2);
    }

    public void setAppAtchId(String appAtchId) {
        SharedPreferencesTools.setPreferenceValue(context, "appatchid", appAtchId, 2);
    }

    public String getAppAtchId() {
        return SharedPreferencesTools.getPreferenceValue(context, "appatchid", 2);
    }

    public void setUserType(String userType) {
        SharedPreferencesTools.setPreferenceValue(context, "usertype", userType, 2);
    }

    public void setModeStatus(boolean modeStatus) {
        SharedPreferencesTools.setPreferenceValue(context, "modeStatus", "" + modeStatus, 3);
    }

    public void setBankCardNbr(String bankCardNbr) {
        SharedPreferencesTools.setPreferenceValue(context, "bankcardnbr", bankCardNbr, 2);
    }

    public void setExhibition(boolean isExhibition) {
        SharedPreferencesTools.setPreferenceValue(context, "exhibition", "" + isExhibition, 3);
    }

    public boolean getExhibition() {
        return Boolean.parseBoolean(SharedPreferencesTools.getPreferenceValue(context, "exhibition", 3));
    }

    //保存广告弹窗的图片地址
    public void setImgSrc(String imgSrc) {
        SharedPreferencesTools.setPreferenceValue(context, "imgSrc", imgSrc, 2);
    }

    //保存广告弹窗的地址
    public void setAdPopuUrl(String imgSrc) {
        SharedPreferencesTools.setPreferenceValue(context, "popuUrl", imgSrc, 2);
    }

    public void setOauthPlatType(String oauthPlatType) {
        SharedPreferencesTools.setPreferenceValue(context, "oauthplattype", oauthPlatType, 2);
    }

    public String getOauthPlatType() {
        return SharedPreferencesTools.getPreferenceValue(context, "oauthplattype", 2);
    }

    public void setLocationCityName(String locationCityName) {
        SharedPreferencesTools.setPreferenceValue(context, "locationCityName", locationCityName, 2);
    }

    public String getUserId() {
        // Uses the same "pubuserid" key as getPubUserId/setPubUserId, so user id and pub user id
        // are always one stored value.
        return SharedPreferencesTools.getPreferenceValue(context, "pubuserid", 2);
    }

    public void setUserId(String userId) {
        SharedPreferencesTools.setPreferenceValue(context, "pubuserid", userId, 2);
    }

    //获取token
    public String getAdToken() {
        return SharedPreferencesTools.getPreferenceValue(context, "adtoken", 2);
    }

    //保存token
    public void setAdToken(String imgSrc) {
        SharedPreferencesTools.setPreferenceValue(context, "adtoken", imgSrc, 2);
    }

    //获取当天的idCodeToken
    public String getIdCodeToken() {
        // The key is the current date from BaseUtil.getCurrentDate() followed by "idcodeToken", so
        // a token saved under one date is not found once the date changes and a new key is looked
        // up.
        return SharedPreferencesTools.getPreferenceValue(context, BaseUtil.getCurrentDate() + "idcodeToken", 2);
    }

    //保存当天的idCodeToken
    public void setIdCodeToken(String imgSrc) {
        SharedPreferencesTools.setPreferenceValue(context, BaseUtil.getCurrentDate() + "idcodeToken", imgSrc, 2);
    }

    //获取submitCode
    public String getSubmitCode() {
        return SharedPreferencesTools.getPreferenceValue(context, "submitbuscode", 2);
    }

    //保存busCard
    public void setBusCard(String busCardNum) {
        SharedPreferencesTools.setPreferenceValue(context, "userbuscardnum", busCardNum, 2);
    }

    public String getBusCard() {
        return SharedPreferencesTools.getPreferenceValue(context, "userbuscardnum", 2);
    }

    //保存submitCode
    public void setSubmitCode(String submitCode) {
        SharedPreferencesTools.setPreferenceValue(context, "submitbuscode", submitCode, 2);
    }

    //获取token
    public String getToken() {
        // getToken, getTmpToken, setToken and setTmpToken all use the "usertoken" key, so saving a
        // temporary token replaces the regular one and either getter returns the last value
        // written.
        return SharedPreferencesTools.getPreferenceValue(context,
                "usertoken", 2);
    }

    //保存tmpToken
    public void setTmpToken(String token) {
        SharedPreferencesTools.setPreferenceValue(context,
                "usertoken", token, 2);
    }

    //获取tmpToken
    public String getTmpToken() {
        return SharedPreferencesTools.getPreferenceValue(context,
                "usertoken", 2);
    }

    //保存token
    public void setToken(String tmpToken) {
        SharedPreferencesTools.setPreferenceValue(context, "usertoken", tmpToken, 2);
    }

    /**
     * 设置是否接收推送消息
     *
     * @param enable
     */
    public void setEnablePushMessage(boolean enable) {
        SharedPreferencesTools.setPreferenceValue(context, "enablePushMessage", enable + "", 7);
    }

    //获取是否接收推送消息
    public String getEnablePushMessage() {
        // Returns the raw stored text rather than a boolean, e.g. "true" or "false" as written by
        // the setter, so callers compare strings themselves.
        return SharedPreferencesTools.getPreferenceValue(context, "enablePushMessage", 7);
    }

    /**
     * 设置是否开启首页弹窗
     *
     * @param enable
     */
    public void setEnablePopWindowOnPrimaryPage(boolean enable) {
        SharedPreferencesTools.setPreferenceValue(context, "enablePopWindowOnPrimaryPage", enable + "", 7);
    }

    //获取是否开启首页弹窗
    public String getEnablePopWindowOnPrimaryPage() {
        return SharedPreferencesTools.getPreferenceValue(context, "enablePopWindowOnPrimaryPage", 7);
    }

    //保存用户信息
    public void setUserInfo(UserInfo userInfo) {
        // userInfo must be non-null, since its getters are called directly; the setters run in a
        // fixed order because later steps overwrite values written earlier.
        setPubUserId(userInfo.getPubUserId());
        setLoginName(userInfo.getLoginName());
        // The username starts as the login name and is replaced only if the account block below
        // has a non-blank mobile phone.
        setUsername(userInfo.getLoginName());
        setGender(userInfo.getGenderType());
        setEmail(userInfo.getEmail());
        setNickName(userInfo.getNickName());
        setRealNameState(userInfo.getRealNameState());
        // The trimmed real-name state "M" maps to identity status "03"; anything else, null
        // included, maps to "02", e.g. " M " gives "03" and "N" gives "02".
        if (userInfo.getRealNameState() != null && "M".equals(userInfo.getRealNameState().trim())) {
            setIdentityStatus("03");
        } else {
            setIdentityStatus("02");
        }
        setAppAtchId(userInfo.getAppAtchId());
        setUserType(userInfo.getUserType());
        setTelphone(userInfo.getTel());
        setIdnum(userInfo.getCertNbr());
        // Cleared to "" first so an earlier user's "00" does not survive when this user has no
        // account block or a type other than "G".
        setGreenAccountStatus("");
        if (userInfo.getPispAcct() != null) {
            // The account type is trimmed before comparison, so "G " still sets the green account
            // status to "00".
            if ("G".equals(userInfo.getPispAcct().getAcctType().trim())) {
                setGreenAccountStatus("00");
            }
            // A null or whitespace-only mobile phone leaves the username as the login name set
            // earlier.
            if (userInfo.getPispAcct().getAcctMobilePhone() != null && !"".equals(userInfo.getPispAcct().getAcctMobilePhone().trim())) {
                setUsername(userInfo.getPispAcct().getAcctMobilePhone());
            }
        }
        setOauthPlatType(userInfo.getOauthPlatType());
    }
}
