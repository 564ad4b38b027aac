/*
 * Declares the client contract for calls to a remote gateway through the Alipay mobile framework's
 * RPC annotations. Each abstract method stands for one remote operation, named by the string in
 * its @OperationType and marked with @SignCheck. Every method takes either no argument or a single
 * request object and returns the reply as a raw String, so callers have to parse it themselves.
 * Nothing here has a body, so an implementation has to come from outside this code, and the
 * interface holds no state of its own.
 */
package com.synelio.yysmy.unionrpc.rpcinterface;

import com.alipay.mobile.framework.service.annotation.OperationType;
import com.alipay.mobile.framework.service.annotation.SignCheck;

public interface NbsmtClient {
	/**
	 * 用户激活
	 */
    @SignCheck
    @OperationType("com.synelio.nbsmt.user.activeAcct")
    String acctActiveacctJsonPost(
        com.synelio.yysmy.rpc.request.AcctActiveacctJsonPostReq request
        );

	/**
	 * 轮播图、闪屏图片
	 */
    @SignCheck
    @OperationType("com.synelio.nbsmt.ad.getAdvertCarousel")
    String advertGetadvertcarouselJsonPost(
        com.synelio.yysmy.rpc.request.AdvertGetadvertcarouselJsonPostReq request
        );

	/**
	 * 分词接口
	 */
    @SignCheck
    @OperationType("com.synelio.semantics.analysis")
    String analysisPost(
        com.synelio.yysmy.rpc.request.AnalysisPostReq request
        );

	/**
	 * 首页资讯信息
	 */
    @SignCheck
    @OperationType("com.synelio.nbsmt.user.advertGetNews")
    String apiAdvertGetnewsJsonPost(
        com.synelio.yysmy.rpc.request.ApiAdvertGetnewsJsonPostReq request
        );

	/**
	 * 支付宝登录加签接口
	 */
    @SignCheck
    @OperationType("com.synelio.nbsmt.alipay.getSign")
    String apiAlipayGetsignJsonPost(
        com.synelio.yysmy.rpc.request.ApiAlipayGetsignJsonPostReq request
        );

	/**
	 * 热搜词
	 */
    @SignCheck
    @OperationType("com.synelio.nbsmt.hotKeyWords")
    String apiApphotsearchJsonPost();

	/**
	 * 广告点击数增加
	 */
    @SignCheck
    @OperationType("com.synelio.nbsmt.advertClick")
    String apiClickAdvertPost(
        com.synelio.yysmy.rpc.request.ApiClickAdvertPostReq request
        );

	/**
	 * 判断是否收藏
	 */
    @SignCheck
    @OperationType("com.synelio.nbsmt.collect.isCollectPos")
    String apiCollectIscollectposJsonPost(
        com.synelio.yysmy.rpc.request.ApiCollectIscollectposJsonPostReq request
        );

	/**
	 * 服务收藏
	 */
    @SignCheck
    @OperationType("com.synelio.nbsmt.collect.saveServPosWithType")
    String apiCollectSaveservposwithtypeJsonPost(
        com.synelio.yysmy.rpc.request.ApiCollectSaveservposwithtypeJsonPostReq request
        );

	/**
	 * 获取区县
	 */
    @SignCheck
    @OperationType("com.synelio.nbsmt.countySearch")
    String apiCountysearchJsonPost();

	/**
	 * 一键登录
	 */
    @SignCheck
    @OperationType("com.synelio.nbsmt.user.flashLogin")
    String apiFlashloginPost(
        com.synelio.yysmy.rpc.request.ApiFlashloginPostReq request
        );

	/**
	 * 按ID查询文件夹
	 */
    @SignCheck
    @OperationType("com.synelio.nbsmt.folder.selectById")
    String apiFolderSelectbyidJsonPost(
        com.synelio.yysmy.rpc.request.FolderSelectbyidJsonPostReq request
        );

	/**
	 * 获取启动引导页
	 */
    @SignCheck
    @OperationType("com.synelio.nbsmt.phpapi.getPlay")
    String apiGetplayJsonPost();

	/**
	 * 应用信息获取
	 */
    @SignCheck
    @OperationType("com.synelio.nbsmt.phpapi.getSysTips")
    String apiGetsystipsJosnPost(
        com.synelio.yysmy.rpc.request.ApiGetsystipsJosnPostReq request
        );

	/**
	 * 全局控制状态
	 */
    @SignCheck
    @OperationType("com.synelio.nbsmt.phpapi.globalConfig")
    String apiGlobalconfigJsonPost();

	/**
	 * 首页数据
	 */
    @SignCheck
    @OperationType("com.synelio.nbsmt.phpapi.homePage")
    String apiHomepageJsonPost(
        com.synelio.yysmy.rpc.request.ApiHomepageJsonPostReq request
        );

	/**
	 * 摇健康状态检测
	 */
    @SignCheck
    @OperationType("com.synelio.nbsmt.idCode.checkState")
    String apiIdcodeCheckstateJsonPost(
        com.synelio.yysmy.rpc.request.ApiIdcodeCheckstateJsonPostReq request
        );

	/**
	 * 开通摇健康成功
	 */
    @SignCheck
    @OperationType("com.synelio.nbsmt.idCode.userToken")
    String apiIdcodeUsertokenJsonPost(
        com.synelio.yysmy.rpc.request.ApiIdcodeUsertokenJsonPostReq request
        );

	/**
	 * 意见反馈保存
	 */
    @SignCheck
    @OperationType("com.synelio.nbsmt.ideaBack.submit")
    String apiIdeabackSubmitPost(
        com.synelio.yysmy.rpc.request.ApiIdeabackSubmitPostReq request
        );

	/**
	 * 登录发送验证码
	 */
    @SignCheck
    @OperationType("com.synelio.nbsmt.user.createRandomCodeForLogin")
    String apiLoginCreaterandomcodeforloginJsonPost(
        com.synelio.yysmy.rpc.request.ApiLoginCreaterandomcodeforloginJsonPostReq request
        );

	/**
	 * 修改密码发送验证码
	 */
    @SignCheck
    @OperationType("com.synelio.nbsmt.user.createRandomCodeForModifyPwd")
    String apiLoginCreaterandomcodeformodifypwdJsonPost(
        com.synelio.yysmy.rpc.request.ApiLoginCreaterandomcodeformodifypwdJsonPostReq request
        );

	/**
	 * 支付宝和微信授权后发送验证码
	 */
    @SignCheck
    @OperationType("com.synelio.nbsmt.user.createRandomCodeForOauthBind")
    String apiLoginCreaterandomcodeforoauthbindJsonPost(
        com.synelio.yysmy.rpc.request.ApiLoginCreaterandomcodeforoauthbindJsonPostReq request
        );

	/**
	 * 注销登录
	 */
    @SignCheck
    @OperationType("com.synelio.nbsmt.user.logout")
    String apiLogoutJsonPost();

	/**
	 * 消息列表
	 */
    @SignCheck
    @OperationType("com.synelio.nbsmt.msgBox.msgList")
    String apiMsglistJsonPost(
        com.synelio.yysmy.rpc.request.ApiMsglistJsonPostReq request
        );

	/**
	 * 绑定第三方权限信息
	 */
    @SignCheck
    @OperationType("com.synelio.nbsmt.user.oauthBinding")
    String apiOauthbindingJsonPost(
        com.synelio.yysmy.rpc.request.ApiOauthbindingJsonPostReq request
        );

	/**
	 * 解绑授权
	 */
    @SignCheck
    @OperationType("com.synelio.nbsmt.user.oauthUnbinding")
    String apiOauthunbindingJsonPost(
        com.synelio.yysmy.rpc.request.ApiOauthunbindingJsonPostReq request
        );

	/**
	 * 弹窗设置
	 */
    @SignCheck
    @OperationType("com.synelio.nbsmt.user.popupWindowSelect")
    String apiPopupwindowSelectJsonPost(
        com.synelio.yysmy.rpc.request.ApiPopupwindowSelectJsonPostReq request
        );

	/**
	 * 获取用户的实名认证信息
	 */
    @SignCheck
    @OperationType("com.synelio.nbsmt.user.getRealNameInfo")
    String apiRealnameinfoGetrealnameinfoJsonPost();

	/**
	 * 原密码重设
	 */
    @SignCheck
    @OperationType("com.synelio.nbsmt.user.resetUserPwdByOld")
    String apiRealnameregistrationResetuserpwdbyoldJsonPost(
        com.synelio.yysmy.rpc.request.ApiRealnameregistrationResetuserpwdbyoldJsonPostReq request
        );

	/**
	 * （根据手机）重置密码
	 */
    @SignCheck
    @OperationType("com.synelio.nbsmt.user.resetUserPwdByPhone")
    String apiRealnameregistrationResetuserpwdbyphoneJsonGet(
        com.synelio.yysmy.rpc.request.ApiRealnameregistrationResetuserpwdbyphoneJsonGetReq request
        );

	/**
	 * 人脸识别token
	 */
    @SignCheck
    @OperationType("com.synelio.nbsmt.recognizer.token")
    String apiRecognizerTokenPost();

	/**
	 * 手机号验证码验证
	 */
    @SignCheck
    @OperationType("com.synelio.nbsmt.sms.checkRandomCodeNew")
    String apiRegistrationCheckrandomcodenewJsonPost(
        com.synelio.yysmy.rpc.request.ApiRegistrationCheckrandomcodenewJsonPostReq request
        );

	/**
	 * 扫码接口
	 */
    @SignCheck
    @OperationType("com.synelio.nbsmt.scan")
    String apiScanForwardJsonGet(
        com.synelio.yysmy.rpc.request.ApiScanForwardJsonGetReq request
        );

	/**
	 * 获取更新app分享
	 */
    @SignCheck
    @OperationType("com.synelio.nbsmt.phpapi.setAppShareCode")
    String apiSetappsharecodeJsonPost(
        com.synelio.yysmy.rpc.request.ApiSetappsharecodeJsonPostReq request
        );

	/**
	 * 首页-闪屏
	 */
    @SignCheck
    @OperationType("com.synelio.nbsmt.phpapi.startPage")
    String apiStartpageJsonPost(
        com.synelio.yysmy.rpc.request.ApiStartpageJsonPostReq request
        );

	/**
	 * 查看实时路况
	 */
    @SignCheck
    @OperationType("com.synelio.nbsmt.phpapi.traffic")
    String apiTrafficPost();

	/**
	 * 运营商验证
	 */
    @SignCheck
    @OperationType("com.synelio.nbsmt.user.operatorVerify")
    String apiUserOperatorverifyPost(
        com.synelio.yysmy.rpc.request.ApiUserOperatorverifyPostReq request
        );

	/**
	 * 按文件夹名未拼音查询
	 */
    @SignCheck
    @OperationType("com.synelio.nbsmt.user.userFolderQuery")
    String apiUserfolderQueryJsonPost(
        com.synelio.yysmy.rpc.request.ApiUserfolderQueryJsonPostReq request
        );

	/**
	 * 搜索关键词
	 */
    @SignCheck
    @OperationType("com.synelio.nbsmt.queryByKeyword")
    String apiUserfolderQuerybykeywordJsonPost(
        com.synelio.yysmy.rpc.request.ApiUserfolderQuerybykeywordJsonPostReq request
        );

	/**
	 * 首页获取文件夹
	 */
    @SignCheck
    @OperationType("com.synelio.nbsmt.indexFloder")
    String apiUserfolderQuerynewPost(
        com.synelio.yysmy.rpc.request.ApiUserfolderQuerynewPostReq request
        );

	/**
	 * 添加收藏和取消收藏
	 */
    @SignCheck
    @OperationType("com.synelio.nbsmt.user.userFolderSave")
    String apiUserfolderSaveJsonPost(
        com.synelio.yysmy.rpc.request.ApiUserfolderSaveJsonPostReq request
        );

	/**
	 * 获取授权页面的地址
	 */
    @SignCheck
    @OperationType("com.synelio.nbsmt.user.getAuthenticationUrl")
    String apiV2GetauthenticationurlJsonPost(
        com.synelio.yysmy.rpc.request.ApiV2GetauthenticationurlJsonPostReq request
        );

	/**
	 * 授权结果
	 */
    @SignCheck
    @OperationType("com.synelio.nbsmt.user.oauthResult")
    String apiV2OauthresultJsonPost(
        com.synelio.yysmy.rpc.request.ApiV2OauthresultJsonPostReq request
        );

	/**
	 * 更新包
	 */
    @SignCheck
    @OperationType("com.synelio.nbsmt.system.queryUpdateVersionList")
    String apiVerQueryupdateversionlistJsonPost(
        com.synelio.yysmy.rpc.request.ApiVerQueryupdateversionlistJsonPostReq request
        );

	/**
	 * 取消关注
	 */
    @SignCheck
    @OperationType("com.synelio.nbsmt.collect.deleteServPos")
    String collectDeleteservposPost(
        com.synelio.yysmy.rpc.request.CollectDeleteservposPostReq request
        );

	/**
	 * 获取收藏服务列表
	 */
    @SignCheck
    @OperationType("com.synelio.nbsmt.collect.findServPosWithType")
    String collectFindservposwithtypeJsonPost(
        com.synelio.yysmy.rpc.request.CollectFindservposwithtypeJsonPostReq request
        );

	/**
	 * 当前用户信息
	 */
    @SignCheck
    @OperationType("com.synelio.nbsmt.user.currentUser")
    String currentuserJsonPost(
        com.synelio.yysmy.rpc.request.CurrentuserJsonPostReq request
        );

	/**
	 * 个人资料修改
	 */
    @SignCheck
    @OperationType("com.synelio.nbsmt.user.editUser")
    String edituserJsonPost(
        com.synelio.yysmy.rpc.request.EdituserJsonPostReq request
        );

	/**
	 * 获取摇健康二维码及tokan
	 */
    @SignCheck
    @OperationType("com.synelio.nbsmt.idCode.getIdQRCode")
    String getIdQRCode(
        com.synelio.yysmy.rpc.request.ApiPostReq request
        );

	/**
	 * 获取是否绑定及是否绑定手机
	 */
    @SignCheck
    @OperationType("com.synelio.nbsmt.user.getOauthIsExist")
    String getoauthisexistJsonPost(
        com.synelio.yysmy.rpc.request.GetoauthisexistJsonPostReq request
        );

	/**
	 * 一卡通获取token
	 */
    @SignCheck
    @OperationType("com.synelio.nbsmt.cloudcard.getToken")
    String increatorqrcodetokenGettokenJsonPost();

	/**
	 * 用户提问信息提取
	 */
    @SignCheck
    @OperationType("com.synelio.semantics.index")
    String indexPost();

	/**
	 * 登录
	 */
    @SignCheck
    @OperationType("com.synelio.nbsmt.user.login")
    String loginJsonPost(
        com.synelio.yysmy.rpc.request.LoginJsonPostReq request
        );

	/**
	 * 获取H5二维码入口
	 */
    @SignCheck
    @OperationType("com.synelio.nbsmt.cloudcard.main")
    String nbcard2Post(
        com.synelio.yysmy.rpc.request.Nbcard2PostReq request
        );

	/**
	 * 智慧城市服务
	 */
    @SignCheck
    @OperationType("com.synelio.nbsmt.platform.main")
    String nbcardPost(
        com.synelio.yysmy.rpc.request.NbcardPostReq request
        );

	/**
	 * 标记消息为已读
	 */
    @SignCheck
    @OperationType("com.synelio.nbsmt.msgBox.markNoticeReaded")
    String noticeMarknoticereadedJsonPost(
        com.synelio.yysmy.rpc.request.NoticeMarknoticereadedJsonPostReq request
        );

	/**
	 * 更新登录状态
	 */
    @SignCheck
    @OperationType("com.synelio.nbsmt.oauth.appAuthCode")
    String oauthAppauthcodeJsonPost(
        com.synelio.yysmy.rpc.request.OauthAppauthcodeJsonPostReq request
        );

	/**
	 * 公共服务
	 */
    @SignCheck
    @OperationType("com.synelio.nbsmt.platform.bridge")
    String platformbridgePost(
        com.synelio.yysmy.rpc.request.PlatformbridgePostReq request
        );

	/**
	 * 查询单车文章
	 */
    @SignCheck
    @OperationType("com.synelio.nbsmt.bike.qryBikeArticles")
    String qrybikearticlesJsonPost(
        com.synelio.yysmy.rpc.request.QrybikearticlesJsonPostReq request
        );

	/**
	 * 检查用户实名认证是否存在
	 */
    @SignCheck
    @OperationType("com.synelio.nbsmt.user.checkRealNameIsExist")
    String realnameinfoCheckrealnameisexistJsonPost(
        com.synelio.yysmy.rpc.request.RealnameinfoCheckrealnameisexistJsonPostReq request
        );

	/**
	 * 自定义跟踪log上传
	 */
    @SignCheck
    @OperationType("com.synelio.nbsmt.log.operationLog")
    String saveoperationlogJsonPost(
        com.synelio.yysmy.rpc.request.SaveoperationlogJsonPostReq request
        );

	/**
	 * 发送随机码
	 */
    @SignCheck
    @OperationType("com.synelio.nbsmt.sms.sendPhoneValidationCodeForCheckIdCardNew")
    String sendphonevalidationcodeforcheckidcardnewPost(
        com.synelio.yysmy.rpc.request.SendphonevalidationcodeforcheckidcardnewPostReq request
        );

	/**
	 * 分享文件夹和广告信息
	 */
    @SignCheck
    @OperationType("com.synelio.nbsmt.share.shareFolderAndAdvert")
    String sharefolderandadvertJsonPost(
        com.synelio.yysmy.rpc.request.SharefolderandadvertJsonPostReq request
        );

	/**
	 * 获取第三方接入出Token
	 */
    @SignCheck
    @OperationType("com.synelio.nbsmt.user.getThirdClientToken")
    String thirdclientGetthirdclienttokenJsonPost(
        com.synelio.yysmy.rpc.request.ThirdclientGetthirdclienttokenJsonPostReq request
        );

	/**
	 * 第三方客户端用户注册
	 */
    @SignCheck
    @OperationType("com.synelio.nbsmt.user.registerThirdClientUser")
    String thirdclientRegisterthirdclientuserJsonPost(
        com.synelio.yysmy.rpc.request.ThirdclientRegisterthirdclientuserJsonPostReq request
        );

	/**
	 * 实名认证
	 */
    @SignCheck
    @OperationType("com.synelio.nbsmt.user.certification")
    String unionpayrealnamecertificationCertificationJsonPost(
        com.synelio.yysmy.rpc.request.UnionpayrealnamecertificationCertificationJsonPostReq request
        );

	/**
	 * 用户头像修改
	 */
    @SignCheck
    @OperationType("com.synelio.nbsmt.user.updatePhoto")
    String updatephotoJsonPost(
        com.synelio.yysmy.rpc.request.UpdatephotoJsonPostReq request
        );

	/**
	 * 天气
	 */
    @SignCheck
    @OperationType("com.synelio.nbsmt.weather.weather")
    String weatherJsonPost(
        com.synelio.yysmy.rpc.request.WeatherJsonPostReq request
        );

}
