/*
 * Plain integer and string codes shared by request and response handling. Values mix decimal and
 * hex and some repeat across groups, so codes from different groups are not always distinct.
 */
package com.synelio.yysmy.ui.base;

/**
 * request requestConstant
 */
public class RequestConstant {

    /*service requestCode*/
    public static final int MSG_SERVER_ERROR = 0;                     //服务异常
    /**
     * -1 and 2 here; 2 is also TYPE_REGISTER, so these two cannot be separate case labels in one
     * switch.
     */
    public static final int PLUGIN_NOT_INSTALLED = -1;                //插件未安装
    public static final int PLUGIN_NEED_UPGRADE = 2;                  //插件需要更新
    /**
     * Request types for SMS, registration, login, password recovery and security questions, in
     * decimal.
     */
    public static final int TYPE_SEND_SMS = 1;                        //发送短信验证码
    public static final int TYPE_REGISTER = 2;                        //用户注册
    public static final int TYPE_LOGIN = 3;                        //用户登录
    public static final int TYPE_REQUEST_USER_QUESTION_LIST = 8;        //获取用户密码保护答案问题列表
    public static final int TYPE_USER_RESET_PWD = 9;        //密码找回
    public static final int MODIFY_PWD = 21;        //修改密码
    public static final int TYPE_QUESTION_LIST = 4;                 //获取问题列表
    public static final int TYPE_QUESTION_CONFIRM = 5;                 //提交问题答案
    public static final int TYPE_IDENTITY_VERIFY = 6;                  //身份验证
    public static final int TYPE_USER_MODIFY_PWD = 7;                  //用户初次设置密码
    public static final int TYPE_USERINFO = 153;                 //用户信息
    public static final int MY_ANSWER_VERIFY = 17;        //我的密保答案修改
    public static final int REALNAME_REGISTER = 18;                 //账号开通
    public static final int GET_VALICODE = 19;        //获取验证码
    public static final int USER_PHONE_VALI = 20;                 //验证新手机号
    public static final int OLDUSER_FORPWD = 32;  //老用户提示开户
    /**
     * 147 is written in decimal, next to many codes below that are written in hex.
     */
    public static final int BOOKREGISTER = 147;//注册接口

    /*card service*/
    public static final int CARD_LIST_QUERY = 66;  //市民卡查询
    /**
     * Card, FAQ and suggestion codes take the decimal range 64 to 74, but 68 is unused.
     */
    public static final int FAQ_LIST_QUERY = 64;  //FAQ列表查询
    public static final int COMMIT_SUGGESTION = 67;  //提交意见
    public static final int SUGGESTION_LIST = 69;  //意见列表
    public static final int CARD_RECORD_QUERY = 70;  //充值记录查询
    public static final int BIND_CARD = 65;   //绑卡
    public static final int BIND_CARD_CHECK = 71;   //绑卡前校验
    public static final int BIND_CARD_QUERY = 72;   //查询是否可以绑卡
    public static final int BIND_CARD_UNSUPPORT = 73;   //不绑卡用户提交给后台
    /**
     * Separate from MSG_SERVER_ERROR (0), though both comments describe a service error.
     */
    public static final int MSG_SERVER_EXCEPTION = 74;                     //服务异常

    /**
     * 12300 is far above every other code here.
     */
    public static final int POSITIONLOADLIST = 12300; // 在线购票车次刷新
    /*gnet payrequestCode*/
    public static final int NFC_WHITECARD = 0x200;  //NFC白卡
    /**
     * Hex values: 0x200 to 0x208 are 512 to 520, above every other code except POSITIONLOADLIST.
     */
    public static final int TYPE_CARD_RECHARGE_RECORD_QUERY = 0x201;  //充值记录查询
    public static final int TYPE_CARD_RECHARGE_VERIFY = 0x203; //圈存校验
    public static final int TYPE_CARD_RECHARGE_VERIFY_bag = 0x204; //圈存校验并提交好券包领取信息
    public static final int TYPE_REGISTER_NFC = 0x202;  //nfc注册

    public static final int TYPE_CARD_RECHARGE_QUERY_SUCCESS = 0x207;  //圈存校验成功
    public static final int TYPE_CARD_RECHARGE_QUERY_ERROR = 0x208;  //圈存校验失败

    public static final int AIR_CHARGE = 0x205;  //空中充值
    public static final int NFCPREPAYREQUEST = 0x206;  //nfc获取tsm预付

    /**
     * 0x3A is 58, between GA_AUTOPAY_CLOSE (0x39 = 57) and GA_WITHDRAW (0x3B = 59).
     */
    public static final int CHOOSEBIKEWITHGACCOUNT_EXCEPTION = 0x3A;  //借车失败

    /*GreenAccount */
    public static final int GA_INFO_QUERY = 0x33;      // 绿色账户信息查询
    /**
     * The green-account codes are hex, so 0x34 is 52, not 34.
     */
    public static final int GA_PAY_ORDER = 0x34;       //绿色账户充值支付账单
    public static final int GA_RECHARGE = 0x35;        //绿色账户充值
    public static final int GA_TRADEHISTORY = 0x36;     //交易记录查询
    public static final int GA_GUARANTEE = 0x37;       //绑卡查询
    public static final int GA_AUTOPAY = 0x38;         //自动付款
    public static final int GA_AUTOPAY_CLOSE = 0x39;  //自动付款关闭
    public static final int GA_WITHDRAW = 0x3B;    //绿色账户提现
    public static final int GA_GET_RECHARGE_FEE = 0x3F; //获取绿色账户充值金额

    public static final int UPLOAD_PORTRAIT = 0x3C;            //上传头像

    public static final int WITHDRAW_RECORD = 0x3E;    //提现记录接口
    /**
     * 0x50 is 80 and GA_RESETPWD 0x62 is 98.
     */
    public static final int GA_ALIPAY = 0x50;    //支付宝充值绿色账户接口
    public static final int GA_ACTIVE = 0x30;    //绿色账户激活
    public static final int GA_RESETPWD = 0x62;    //重置绿色账户交易密码

    public static final int GA_MODIFY_PAYPWD = 0x31;    // 绿色账户修改支付密码

    public static final int PROXY_RECORD_QUERY = 0x22;    //开通代理人记录查询
    public static final int GESTURE_SETTING = 0x21;  //  修改手势密码
    public static final int PROXY_WITHDRAW = 0x23;   //提交代理人申请
    public static final int PROXY_INFO = 0x24;   //代理人信息

    /**
     * Hex again: 0x96 is 150 and 0x95 is 149.
     */
    public static final int BUSCODEOPENLIST = 0x96;   //已开通城市列表
    public static final int BUSCODENOMONEY = 0x95;   //提交控件下的数据时无金额（可开通所在城市的城市公共交通卡）
    /**
     * 0x100 is 256, not 100.
     */
    public static final int BUSCODE_NAMEORCERTNULL = 0x100;   //提交控件下的数据时存在某项为空
    public static final int BUSCODE_ACCOUNTWRONG = 0x89;   //登陆失败
    public static final int BUSCOWRONG = 0x91;   //请求参数或oprate错误
    public static final int CLOUDCARD_NOTOKEN = 0x92;   //请求需要带rytoken的服务，但后台没获取到

    /**
     * 0x90 is 144; these bus-code values run from 0x89 (137) to 0x98 (152).
     */
    public static final int BUSCODE_REQUESTSUCCESS = 0x90;   //请求成功
    public static final int BUSCODE_SUBMIT_STS = 0x97;
    public static final int BUSCODE_REGISTER_TOKEN = 0x98;
    /**
     * 0x191 to 0x193 are 401 to 403.
     */
    public static final int BUSCODENOMONEY_REQUERY = 0x193;//金额不足重新查询
    public static final int BUSCODE_OPEN_SUCCESS = 0x192;  //开通成功
    public static final int CLOSE_BUS = 0x191;  //关闭公交

    public static final int OPEN_GREEN = 0x25;  //开通绿色账户

    /**
     * The rent codes are 0x83 to 0x88, which is 131 to 136.
     */
    public static final int RENT_RECORDS = 0x87;
    public static final int RENT_STATUS = 0x88;
    public static final int RENT_COOLECTION_MY_DATA = 0x84;
    public static final int RENT_ISCOLLECTION = 0x83;
    public static final int RENT_DELECTCOLLECT = 0x85;
    public static final int RENT_FINDCOLLECT = 0x86;

    /*宁波市民卡*/
    public static final int TYPE_USER_SER_IMAGE = 0x10;   //人像识别
    //  银行类公共成员
    public static final String CARD_RECHARGE = "1";
    /**
     * String codes: "1" is used by both CARD_RECHARGE and BIND, so their meaning depends on which
     * field is being read.
     */
    public static final String CARD_CONSUM = "2";
    public static final String BIND = "1";
    public static final String UNBIND = "0";
    /**
     * Payment type strings are two-digit, zero-padded values.
     */
    public static final String TYPE_ALIPAY = "05";
    public static final String TYPE_UNIONPAY = "01";
    public static final String YONG_CHENG_TONG = "03";
    public static final String TYPE_CBC = "02";
    /**
     * Same value as TYPE_CBC ("02"); the two are only told apart by context.
     */
    public static final String SHI_MIN_KA = "02";
}
