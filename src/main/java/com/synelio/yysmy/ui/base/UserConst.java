/*
 * Holds only public static final String constants and no behaviour, split by two header comments
 * into a user-information group and a user-interface group. Other code refers to these names
 * instead of writing the text itself, so the text shown here is what any lookup or comparison
 * actually uses. Every value in the class is a distinct string, so no two constants share the same
 * text.
 */
package com.synelio.yysmy.ui.base;

/**
 * Declared final so it cannot be subclassed, and every member is static, so callers read
 * UserConst.NAME without creating an instance.
 */
public final class UserConst {
    /**
     * 用户信息
     */
    public static final String ISFIRSTOPEN = "isfirstopen";//首次打开
    /**
     * Each value is a string literal in a static final field, which makes it a compile-time
     * constant that the compiler copies into every class using it; after a value changes, those
     * classes see the new text only once they are recompiled.
     */
    public static final String POSITION_LANDER = "lander";//经纬度
    public static final String SET_IMEI = "setimei";//app标识
    public static final String ISLOGIN = "islogin";
    /**
     * SET_TOKEN, USER_TOKEN, TMPTOKEN, IDCODETOKEN, ADTOKEN and VOICETOKEN all hold different
     * text, so each names a separate value even though the constant names look alike.
     */
    public static final String SET_TOKEN = "settoken";
    public static final String SET_SESSION = "setsession";
    public static final String LOCATIONCITYNAME = "locationCityName";//定位当前城市
    public static final String ISOPENCITY = "isopencity";//定位当前城市是否开通服务
    /**
     * GESTURE_STATE and GESTURE_PWD are independent names; nothing in this class links them, so
     * changing what is stored under one leaves the other as it was.
     */
    public static final String GESTURE_STATE = "gesturestate";//手势密码状态
    public static final String GESTURE_PWD = "gesturepwd";//手势密码
    public static final String BANKCARDNBR = "bankcardnbr"; //银行卡
    public static final String PUSHID = "pushid"; //消息推送id
    public static final String APPATCHID = "appatchid"; //应用升级补丁包版本号
    public static final String SET_POSITIONHISTORY = "positionHistory";
    public static final String CARDRECHARGE = "cardrecharge";//补卡，充值来源某个界面
    public static final String USER_ID = "userid"; //用户id
    public static final String USER_TOKEN = "usertoken"; //用户token
    public static final String LOGINNAME = "loginname"; //登陆名
    public static final String EMAIL = "email"; //邮箱号
    public static final String TELPHONE = "telphone"; //手机号
    public static final String BIKESTATUS = "bidestatus"; //自行车状态
    public static final String DEVICEID = "deviceid"; //用户设备id
    public static final String PUBUSERID = "pubuserid"; //第三方登陆用户id
    public static final String OAUTHPLATTYPE = "oauthplattype"; //第三方登陆类型
    public static final String SUBMIT_BUSCODE = "submitbuscode";
    public static final String USERACTION = "useraction"; // 用户功能操作
    /**
     * REALNAMESTATE ("realnamestate") and IDENTITY_STATUS ("identityStatus") have matching
     * descriptions but different text, so they are two independent values, not aliases of each
     * other.
     */
    public static final String REALNAMESTATE = "realnamestate"; //实名认证
    public static final String MODESTATUS = "modeStatus";
    public static final String PAYACCONTTYPE = "payaccounttype"; //支付账号类型

    public static final String SET_COOKIE = "setcookie";
    public static final String SET_REMEMBER = "setremember";
    public static final String SET_CHECKIDSTATE = "checkidstate";
    public static final String SET_MORESEARCHNEARBY = "moresearchnearby";

    public static final String ISFIRSTCHOOSEBIKE = "isfirstchoosebike";
    public static final String TMPTOKEN = "tmptoken";
    public static final String IDCODETOKEN = "idcodeToken";
    public static final String NEED_INIT = "needinit";
    public static final String PWD_KEY = "pwdKey";
    public static final String USERNAME_KEY = "userNameKey";//当前登陆成功的账户
    public static final String GREEN_ACCOUNT_STATUS = "greenAccountStatus";//自动缴费状态
    public static final String AUTO_PAY_AMT = "autoPayAmt";//自动缴费金额
    public static final String FINDNEWSTIMESTAMP = "findnewstimestamp";
    public final static String ISAUTOPAY_SET = "isautopayset"; //是否已设置自动缴费
    public static final String IDENTITY_STATUS = "identityStatus";//实名认证状态
    public static final String QUESTION_STATUS = "qustionStatus";//密码保护问题


    /**
     * 用户UI变化
     */
    public static final String ISFIRSTBIKEMAP = "isfirstbikemap";// 是否是第一次进地图
    public static final String NICKNAME = "nickname"; //用户昵称
    public static final String USERTYPE = "usertype"; //用户类型
    /**
     * ICONURI and ICONURL differ only in their last letter, both in the name and in the text
     * ("iconuri" versus "iconurl"), so using the wrong one compiles fine but refers to a different
     * value.
     */
    public static final String ICONURI = "iconuri"; //用户头像uri
    public static final String ICONURL = "iconurl"; //用户头像url
    public final static String IMGURI = "imguri"; //用户头像
    public static final String GENDER = "gender"; //用户性别
    public static final String REALNAME = "realname"; //用户真实姓名
    public static final String IDNUM = "idnum"; //用户身份证号码
    public final static String ISFIRSTPRIMARYOPEN = "isfirstprimaryopen"; //是否是老版本第一次使用  只有首次升级会添加进引导
    public static final String IDNUMGONE = "idnumgone";
    /**
     * The text starts with capitals, and string matching is case-sensitive, so "idcardurl" would
     * not match this value; the same holds for "ListLoginAccount" and "ZhiFuBaoRefundEnable".
     */
    public static final String IDCARD_URL = "IDcardurl";
    public static final String IMGSRC = "imgSrc";
    public static final String POPUPID = "popupId";
    public static final String COLUMNABOUT = "columnabout";
    public static final String POPUPCLICKID = "popupclickId";
    public static final String ADVERST = "adsth";
    public static final String ADTOKEN = "adtoken";
    public static final String ADPOPUURL = "popuUrl";//广告链接

    public static final String LISTLOGINACCOUNT = "ListLoginAccount";//登陆帐号名称
    public static final String EXHIBITION = "exhibition";
    public static final String VOICETOKEN = "voiceToken";
    public static final String VOICETOKENEXPIRETIME = "voiceTokenExpireTime";
    public static final String BIZMANAGEINFO = "bizmanageinfo";

    public static final String USERBUSCARD_NUM = "userbuscardnum";//用户busCardNum
    public static final String RENTBIKE = "rentbike";
    public static final String RENTTIME = "renttime";
    public static final String FEEDTYPEANDVALUE = "feedtypeandvalue";
    public static final String SET_MSGTIME = "msgtime";
    public static final String SET_MSGTYPE = "msgtype";

    public static final String COMMISSIONSTATUS = "commissionstatus";//佣金 0：显示 1：不显示


    public static final String PUSH_STATUS = "pushStatus"; //用户是否开启了推送，0，未开启，1，开启

    public static final String RENT_STATUS = "rentstatus"; //自行车租借状态

    //主要品牌界面是否是第一次进入
    public static final String PRIMARYFIRST = "primaryfirst";

    public static final String REFUNDENABLE_ZHIFUBAO = "ZhiFuBaoRefundEnable";//支付宝是否可以退款

    /**
     * The text "jtyk_code" cannot be rebuilt from the constant name, so callers have to use the
     * constant itself.
     */
    public static final String JYTKCODE = "jtyk_code";//虚拟卡编号
}
