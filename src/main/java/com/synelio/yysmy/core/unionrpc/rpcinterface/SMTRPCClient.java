/*
 * Declares the remote operations the app calls through the RPC framework. Each method is bound to
 * a server operation name by @OperationType, carries @SignCheck and returns the response as a raw
 * String. Arguments are either none, the shared RPCUnionRequest, or one of the operation-specific
 * request classes whose names end in GetReq. The operations cover login, logout and account
 * changes, verification codes, third-party login and binding, real-name checks, green-account
 * status, balance, recharge and refund, bus-code cards and riding records, home-page content,
 * messages and notices, search, feedback, version checks, voice analysis and 120 doctor and
 * patient events.
 */
package com.synelio.yysmy.core.unionrpc.rpcinterface;

import com.alipay.mobile.framework.service.annotation.OperationType;
import com.alipay.mobile.framework.service.annotation.SignCheck;
import com.synelio.yysmy.core.unionrpc.rpcrequestmodel.requestmodel.gettyperequest.DoccheckGetReq;
import com.synelio.yysmy.core.unionrpc.rpcrequestmodel.requestmodel.gettyperequest.DoctorleaveGetReq;
import com.synelio.yysmy.core.unionrpc.rpcrequestmodel.requestmodel.gettyperequest.ForgetpwdverifycodeGetReq;
import com.synelio.yysmy.core.unionrpc.rpcrequestmodel.requestmodel.gettyperequest.GetH5AuthRedirectCodeGetReq;
import com.synelio.yysmy.core.unionrpc.rpcrequestmodel.requestmodel.gettyperequest.GetUserInfoGetReq;
import com.synelio.yysmy.core.unionrpc.rpcrequestmodel.requestmodel.gettyperequest.PatientLeaveGetReq;
import com.synelio.yysmy.core.unionrpc.rpcrequestmodel.requestmodel.gettyperequest.SearchAppGetReq;
import com.synelio.yysmy.core.unionrpc.rpcrequestmodel.requestmodel.gettyperequest.SendverifycodGetReq;
import com.synelio.yysmy.core.unionrpc.rpcrequestmodel.requestmodel.posttyperequest.RPCUnionRequest;

/**
 * The annotation strings, not the Java method names, name the server operations. Renaming a method
 * leaves its operation unchanged, while editing an annotation value changes which operation the
 * method reaches. Methods can share a request type but not an operation: sendVerifycodGet and
 * sendVerifycodForNBCardGet both take SendverifycodGetReq yet name different operations. The
 * numbered comments above each method are labels only; their numbering starts again at 1 after 51.
 */
public  interface SMTRPCClient {

    //1.获取用户应当到的协议版本号
    @OperationType("com.synelio.smt.system.agreementUpdate")
    @SignCheck
    String userPolicyAgreementUpdatePost();

    //2.告诉后台用户是否同意协议
    @OperationType("com.synelio.smt.system.agreementCheck")
    @SignCheck
    String checkUserPolicyAgreementPost();

    //3.验证扫描结果
    @OperationType("com.synelio.system.scanQr")
    @SignCheck
    String parseScanQRPost(RPCUnionRequest request);

    //4.文件服务器上传
    @OperationType("com.synelio.smt.message.ossSts")
    @SignCheck
    String ossAssumeRoleStsPost(RPCUnionRequest request);

    //5.获取支付宝 AuthInfo
    @OperationType("com.synelio.smt.user.aliPayAuthInfo")
    @SignCheck
    String alipayAuthInfoPost();

    //6.重置绿色账户支付密码
    @OperationType("com.synelio.nbcard.resetPayPwd")
    @SignCheck
    String requestResetAccountPayPasswordPost(RPCUnionRequest request);

    //7.修改绿色账户支付密码
    @OperationType("com.synelio.nbcard.updatePayPwd")
    @SignCheck
    String requestUpdateAccountPayPasswordPost(RPCUnionRequest request);

    //8.绑定银行卡
    @OperationType("com.synelio.smt.user.bankCardAuth")
    @SignCheck
    String requestBankRealNamePost(RPCUnionRequest request);

    //9.获取天气
    @OperationType("com.synelio.smt.system.weather")
    @SignCheck
    String weatherPost();

    //10.首页-广告页面背景
    @OperationType("com.synelio.smt.advert.getBackground")
    @SignCheck
    String getPrimaryPageTopBackgroundImagePost();

    //11.首页-获取广告页
    @OperationType("com.synelio.smt.advert.getPopupBanner")
    @SignCheck
    String getCommercialPublicityPost();

    //12.获取轮播图接口
    @OperationType("com.synelio.smt.advert.getBanner")
    @SignCheck
    String getBannerPost(RPCUnionRequest request);

    //13.首页-首页消息通知
    @OperationType("com.synelio.smt.notice.getHomeNotice")
    @SignCheck
    String getLastMessageTipOnPrimaryPage();

    //14.获取区域列表
    @OperationType("com.synelio.smt.system.districtList")
    @SignCheck
    String requestDistrictListGet();

    //15.更新用户地理位置
    @OperationType("com.synelio.120.userLocUpdate")
    @SignCheck
    String online120PatientLocationUpatePost(RPCUnionRequest request);

    //16.通过三要素绑定银行卡
    @OperationType("com.synelio.smt.user.threeEleAuth")
    @SignCheck
    String requestOperationRealNamePost(RPCUnionRequest request);

    //17.重新激活绿色账户
    @OperationType("com.synelio.nbcard.activationGreenAccount")
    @SignCheck
    String requestGreenAccountActivePost(RPCUnionRequest request);

    //18.获取交易（乘车）记录
    @OperationType("com.synelio.nbcard.tradeInfo")
    @SignCheck
    String requestAccountTradeRecordPost(RPCUnionRequest request);

    //19.获取绿色账户状态
    @OperationType("com.synelio.nbcard.selectGreenAccountStatus")
    @SignCheck
    String queryGreenAccountStatusPost(RPCUnionRequest request);

    //20.获取绿色账户余额
    @OperationType("com.synelio.nbcard.greenAccountAmt")
    @SignCheck
    String queryGreenAccountMoneyPost();

    //21.请求绿色账户充值
    @OperationType("com.synelio.nbcard.greenAccountRecharge")
    @SignCheck
    String requestDepositAccountPost(RPCUnionRequest request);

    //22.绿色账户电子代币充值费用查询
    @OperationType("com.synelio.nbcard.payFeeInfoSearch")
    @SignCheck
    String getDepositAccountFeePost(RPCUnionRequest request);

    //23.获取绿色账户是否已经开通自动充值状态
    @OperationType("com.synelio.nbcard.selectGreenAccountAuto")
    @SignCheck
    String queryGreenAccountAutoPayStatusPost();

    //24.改变绿色账户自动充值
    @OperationType("com.synelio.nbcard.autoPay")
    @SignCheck
    String requestChangeGreenAccoutAutoPayStatusPost(RPCUnionRequest request);

    //25.发起电子代币退款
    @OperationType("com.synelio.nbcard.refund")
    @SignCheck
    String requestGreenAccountRefundPost(RPCUnionRequest request);

    //26.心意联公交码开卡
    @OperationType("com.synelio.nbcard.increatorApplyVirtualCard")
    @SignCheck
    String requestOpenBusCodePost(RPCUnionRequest request);

    //27.公交码关卡
    @OperationType("com.synelio.nbcard.closeVirtualCard")
    @SignCheck
    String requestCloseBusCodePost(RPCUnionRequest request);

    //28.心意联公交码获取二维码
    @OperationType("com.synelio.nbcard.increatorCreateQcode")
    @SignCheck
    String requestBusCodeQRPost(RPCUnionRequest request);

    //29.心意联乘车码乘车记录查询
    @OperationType("com.synelio.nbcard.increatorGetRidingRecord")
    @SignCheck
    String requestBusCodeRecordPost(RPCUnionRequest request);

    //30.获取首页功能模块列表
    @OperationType("com.synelio.smt.home.homePage")
    @SignCheck
    String getHomepageFunctionModulePost();

    //31.获取首页更多/微应用列表
    @OperationType("com.synelio.smt.application.innerAppList")
    @SignCheck
    String innerAppListPost(RPCUnionRequest request);

    //32.调用nbSMT 微应用
    @OperationType("com.synelio.smt.application.invokeInnerApp")
    @SignCheck
    String invokeInnerAppPost(RPCUnionRequest request);

    //33.NBSMTID用户码
    @OperationType("com.synelio.smt.user.getUserQr")
    @SignCheck
    String getNBSMTUserIdQr(RPCUnionRequest request);

    //34.NBSMTID码使用情况
    @OperationType("com.synelio.smt.overall.getIntroduce")
    @SignCheck
    String getNBSMTIdCodeUseLinkPost();

    //35.查询发现文章
    @OperationType("com.synelio.smt.article.getArticle")
    @SignCheck
    String getFindNewsPost(RPCUnionRequest request);

    //36.获取首页介绍语
    @OperationType("com.synelio.yuyao.home.getInformation")
    @SignCheck
    String getHomepagePlayInfoPost();

    //37.语义分析:获取语音识别的Token
    @OperationType("com.synelio.semantics.recognizerToken")
    @SignCheck
    String getVoiceAIRecognizerTokenPost();

    //38.语义分析:解析、识别结果以及自然语言生成
    @OperationType("com.synelio.semantics.analysis")
    @SignCheck
    String voiceAIAnalysisPost(RPCUnionRequest request);

    //39.语义分析:用于语音界面主动引导用户下一步操作的文案
    @OperationType("com.synelio.semantics.index")
    @SignCheck
    String getVoiceAIIndexTipPost();

    //40.跳转h5 授权跳转code
    @OperationType("com.synelio.gateway.code")
    @SignCheck
    String getH5AuthRedirectUrl(GetH5AuthRedirectCodeGetReq request);

    //41.搜索功能
    @OperationType("com.synelio.smt.application.searchApp")
    @SignCheck
    String searchAppGet(SearchAppGetReq request);

    //42.发送验证码
    @OperationType("com.synelio.smt.user.sendVerifyCode")
    @SignCheck
    String sendVerifycodGet(SendverifycodGetReq request);

    //43.查询是否为 120 医生
    @OperationType("com.synelio.120.isDoctor")
    @SignCheck
    String isDoctorGet(DoccheckGetReq request);

    //44.120 患者离开
    @OperationType("com.synelio.120.userLeave")
    @SignCheck
    String online120PatientLeaveGet(PatientLeaveGetReq request);

    //45.120 医生离开
    @OperationType("com.synelio.120.doctorLeave")
    @SignCheck
    String online120DoctorLeaveGet(DoctorleaveGetReq request);

    //----------------------------------------nbsmt 相关------------------------------------------------//

    //46：闪动登录
    @OperationType("com.synelio.smt.user.flashLogin")
    @SignCheck
    String flashLoginPost(RPCUnionRequest request);

    //47:发送验证码(nbcard)
    @OperationType("com.synelio.nbcard.sendVerifyCode")
    @SignCheck
    String sendVerifycodForNBCardGet(SendverifycodGetReq request);

    //48:密码登录
    @OperationType("com.synelio.smt.user.passwordLogin")
    @SignCheck
    String passwordLoginPost(RPCUnionRequest request);

    //49:获取socket id的token
    @OperationType("com.synelio.system.askSocket")
    @SignCheck
    String getNBSMTIDTokenGet();

    //51:验证短信验证码
    @OperationType("com.synelio.smt.user.forgetPwdVerifyCode")
    @SignCheck
    String forgetPWDCheckSMSCodeGet(ForgetpwdverifycodeGetReq request);



    // 1:邀请有礼：查询可参与的活动列表
    @OperationType("com.synelio.smt.share.appShare")
    @SignCheck
    String getPrizesPost(RPCUnionRequest request);

    //2:查询客服助手回复列表
    @OperationType("com.synelio.smt.notice.listReplyInfo")
    @SignCheck
    String getCustomerAssistantReplyListPost();

    //3:查询政务头条
    @OperationType("com.synelio.smt.notice.getNoticeArticle")
    @SignCheck
    String getFindNewsOfMessageCenterPost(RPCUnionRequest request);

    //4:查询系统通知
    @OperationType("com.synelio.smt.notice.listSystemInfo")
    @SignCheck
    String getSystemNoticeListPost();

    //5:查询系统消息列表
    @OperationType("com.synelio.smt.notice.listSystem")
    @SignCheck
    String getSystemMessageListPost();

    //6:增加发现文章广告点击互动数接口
    @OperationType("com.synelio.smt.banner.setClick")
    @SignCheck
    String reportADClickEvent(RPCUnionRequest request);

    //7:搜索发现文章
    @OperationType("com.synelio.smt.article.searchArticle")
    @SignCheck
    String searchFindNewsPost(RPCUnionRequest request);

    //8:热门搜索
    @OperationType("com.synelio.smt.system.hotSearch")
    @SignCheck
    String getHotSearchGet();

    //9:jsapi授权登录获取userId接口
    @OperationType("com.synelio.smt.user.jsapiUserInfo")
    @SignCheck
    String getUserInfoGet(GetUserInfoGetReq request);

    //10:编辑我的应用
    @OperationType("com.synelio.smt.application.editMyApp")
    @SignCheck
    String editMyAppPost(RPCUnionRequest request);


    //11:短信登录接口
    @OperationType("com.synelio.smt.user.smsLogin")
    @SignCheck
    String smsLoginPost(RPCUnionRequest request);
    //编辑用户信息 editUser
    @OperationType("com.synelio.smt.user.editUser")
    @SignCheck
    String editUserPost(RPCUnionRequest request);
    //根据原密码修改
    @OperationType("com.synelio.smt.user.modifyPwdByOldPwd")
    @SignCheck
    String modifyPwdByOldPwdPost(RPCUnionRequest request);
    //注销用户
    @OperationType("com.synelio.smt.user.canclellation")
    @SignCheck
    String userUnregisterPost();
    //版本检查
    @OperationType("com.synelio.smt.system.versionSearch")
    @SignCheck
    String versionCheckPost(RPCUnionRequest request);
    //获取用户反馈选项
    @OperationType("com.synelio.smt.feedback.getCommon")
    @SignCheck
    String feedbackGetCommon();
    //反馈意见保存
    @OperationType("com.synelio.smt.system.feedback")
    @SignCheck
    String feedbackPost(RPCUnionRequest request);
    //退出登录
    @OperationType("com.synelio.smt.user.logout")
    @SignCheck
    String logoutPost();

    //第三方绑定列表
    @OperationType("com.synelio.smt.user.thirdPartyBindList")
    @SignCheck
    String thirdPartyBindListPost();

    //根据SMS修改密码
    @OperationType("com.synelio.smt.user.modifyPwdBySms")
    @SignCheck
    String modifyPwdBySMSPost(RPCUnionRequest request);

    //获取应用全局设置
    @OperationType("com.synelio.smt.system.globalConfig")
    @SignCheck
    String getAppGlobalConfigGet();

    //获取用户实名信息
    @OperationType("com.synelio.smt.user.realNameInfo")
    @SignCheck
    String getUserRealNameInfoGet();

    //支付宝实名认证初始化
    @OperationType("com.synelio.usercenter.alipayRealNameInit")
    @SignCheck
    String realNameVerifyByAlipayPost(RPCUnionRequest request);

    //支付宝实名认证结果通知
    @OperationType("com.synelio.usercenter.alipayRealNameReuslt")
    @SignCheck
    String realNameVerifyByAlipayResultPost(RPCUnionRequest request);

    //第三方登陆
    @OperationType("com.synelio.smt.user.thirdPartyLogin")
    @SignCheck
    String thirdPartyLoginPost(RPCUnionRequest request);

    //第三方登陆绑定
    @OperationType("com.synelio.smt.user.thirdPartyLoginBind")
    @SignCheck
    String thirdPartyLoginBindPost(RPCUnionRequest request);

    //解绑第三方登陆
    @OperationType("com.synelio.smt.user.unbindThirdPartyLogin")
    @SignCheck
    String unbindThirdPartyLoginPost(RPCUnionRequest request);

    //绑定第三方
    @OperationType("com.synelio.smt.user.bindThirdParty")
    @SignCheck
    String thirdPartyBindPost(RPCUnionRequest request);

}
