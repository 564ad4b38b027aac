/*
 * Turns simple screen class names into fixed Chinese display labels, with one lookup for names
 * ending in Fragment and one for names ending in Activity. Each lookup compares its argument with
 * string literals from top to bottom and returns the label of the first match. When nothing
 * matches, including a null argument, the lookup returns null. getInstance creates one instance
 * lazily and returns it after that. The instance holds no fields, so the lookups give the same
 * answer through any reference.
 */
package com.synelio.yysmy.utils;

/**
 * @ClassName: AliasForClassUtil
 * @Description: 界面别名设置工具类
 */
public class AliasForClassUtil {
	
	/**
	 * Stays null until the first getInstance call, and the same object is returned after that.
	 */
	private static AliasForClassUtil acUtil;//AliasForClassUtil的静态实例
		
	/**
	 * 
	 * @Title: getInstance
	 * @Description: 构造器实例
	 */
	public static AliasForClassUtil getInstance(){
		// Only the call that finds the field null creates an object; every later call returns the
		// stored one.
		if(acUtil == null){
			acUtil = new AliasForClassUtil();
		}
		
		return acUtil;
	}
	
	/**
	 * Putting the literal first in each equals call means a null fragName falls through every
	 * branch and returns null instead of throwing.
	 */
	public String getAliasNameForFragment(String fragName){
			String aliasName = null;
			// Matching is exact and case-sensitive, so "homefragment" or a package-qualified name
			// such as "a.b.CityFragment" returns null.
			if("CityFragment".equals(fragName)){
				aliasName = "城市板块";
			}else if("CommunityFragment".equals(fragName)){
				aliasName = "社区板块";
			}else if("HomeFragment".equals(fragName)){
				aliasName = "主页板块";
			}else if("MineFragment".equals(fragName)){
				aliasName = "我的板块";
			} 
		  // For example, "MineFragment" returns "我的板块", and "SettingsFragment" returns null.
		  return aliasName;	
	}
	
	/**
	 * 
	 * @Title: getAliasName
	 * @Description: 根据activity名称获取activity别名
	 * @param className
	 * @return String
	 */
	public String getAliasName(String className) {
		// Remains null when no branch matches, and that null is what callers get for any screen
		// not listed.
		String aliasName = null;
		
		// The chain stops at the first equal literal, and because the literal is the receiver, a
		// null className falls through without a NullPointerException.
		if ("AdvertDetailActivity".equals(className)) { //广告详情页
			aliasName = "广告详情页";
		}else if ("MainActivity".equals(className)) { //首页
			aliasName = "首页";
		}else if ("MoreServiceActivity".equals(className)) { //更多服务
			aliasName = "更多服务";
		}else if ("ServiceActivity".equals(className)) { //便民服务
			aliasName = "便民服务";
		}else if ("GetBackPwdActivity".equals(className)) { //找回密码
			aliasName = "找回密码";
		}else if ("LoginActivity".equals(className)) { //登录页面
			aliasName = "登录页面";
		}else if ("ModeEmailActivity".equals(className)) { //修改邮箱
			aliasName = "修改邮箱";
		}else if ("ModeNickNameActivity".equals(className)) { //修改昵称
			aliasName = "修改昵称";
		}else if ("ModePasswordActivity".equals(className)) { //修改密码
			aliasName = "修改密码";
		}else if ("PersonalInfoActivity".equals(className)) { //个人信息管理
			aliasName = "个人信息管理";
		}else if ("PwdSettingActivity".equals(className)) { //重置密码
			aliasName = "重置密码";
		}else if ("RealNameVerifiedActivity".equals(className)) { //实名认证
			aliasName = "实名认证";
		}else if ("SigninActivity".equals(className)) { //注册页面
			aliasName = "注册页面";
		}else if ("ThirdAccountBindActivity".equals(className)) { //第三方账号绑定
			aliasName = "第三方账号绑定";
		}else if ("NFCHistoryRecordActivity".equals(className)) { //市民卡历史记录页面
			aliasName = "市民卡历史记录";
		}else if ("NFCRechargeResultActivity".equals(className)) { //市民卡充值结果页面
			aliasName = "市民卡充值结果页面";
		}else if ("OrderPayActivity".equals(className)) {           //市民卡订单支付页面
			aliasName = "市民卡订单支付";
		}else if ("SwipingCardActivity".equals(className)) {       //贴卡查询充值界面
			aliasName = "贴卡查询充值";
		}else if ("SwipingToRechargeActivity".equals(className)) { //贴卡支付结果
			aliasName = "贴卡支付结果页面";
		}else if ("BikeShutDownActivity".equals(className)) { //关闭自行车服务页面
			aliasName = "关闭自行车服务";
		}else if ("OrderInfoActivity".equals(className)) { //自行车订单详情
			aliasName = "自行车订单详情";
		}else if ("RentManagerMoreActivity".equals(className)) { //自行车服务设置页面
			aliasName = "自行车服务设置";
		}else if ("RentOpenActivity".equals(className)) { //自行车应用开通页面
			aliasName = "自行车应用开通页面";
		}else if ("RentPayActivity".equals(className)) { //租车支付界面
			aliasName = "租车支付";
		}else if ("RentPayResultActivity".equals(className)) { //自行车租车支付成功界面
			aliasName = "租车支付成功";
		}else if ("RentRefundActivity".equals(className)) { //自行车支付宝退款界面
			aliasName = "支付宝退款";
		}else if ("RentStationActivity".equals(className)) { //自行车站点桩位页面
			aliasName = "自行车站点桩位页面";
		}else if ("RentSuccessInfoActivity".equals(className)) { //自行车租车成功界面
			aliasName = "租车成功";
		}else if ("RentVerifyCodeActivity".equals(className)) {
			aliasName        = "租车验证码页面";
		}else if ("RoutePlanActivity".equals(className)) { 
			aliasName        = "自行车站点路线规划";
		}else if ("BindCardActivity".equals(className)) { //添加卡片
			aliasName = "添加卡片";
		} else if ("BindCardCheckActivity".equals(className)) {//卡片申请人工核验
			aliasName = "卡片申请人工核验";
		} else if ("BindCardQueryActivity".equals(className)) { //人工核验查询的结果页面
			aliasName = "人工核验查询";
		} else if ("CardBagActivity".equals(className)) { //我的卡包列表
			aliasName = "我的卡包";
		} else if ("CCBWebViewActivity".equals(className)) { // 网页版建行支付
			aliasName = "网页版建行支付";
		} else if ("GreenAccountActivity".equals(className)) { //市民卡服务
			aliasName = "市民卡服务";
		} else if ("GreenAccountRechargeActivity".equals(className)) { //账户充值页面
			aliasName = "账户充值";
		} else if ("GreenAccountRecordActivity".equals(className)) { //账户交易记录
			aliasName = "账户交易记录";
		} else if ("MessageBoxActivity".equals(className)) { //消息盒子
			aliasName = "我的消息";
		} else if ("MessageBoxDetailActivity".equals(className)) { //消息详情页
			aliasName = "消息盒子详情";
		} else if ("MyCollectionActivity".equals(className)) { //我的收藏
			aliasName = "我的收藏";
		} else if ("OrderPayActivity".equals(className)) { //账户充值
			aliasName = "账户充值";
		} else if ("PaypwdsettingActivity".equals(className)) { //设置支付密码
			aliasName = "设置支付密码";
		} else if ("RefactPayPwdActivity".equals(className)) { //修改支付密码
			aliasName = "修改支付密码";
		} else if ("ResetPayPwdActivity".equals(className)) { //设置新密码
			aliasName = "设置新密码";
		} else if ("VerifynumActivity".equals(className)) { //手机号验证码
			aliasName = "手机号验证码";
		} else if ("GreenAccountRefund".equals(className)) { //账户退款
			aliasName = "账户退款";
		} else if ("WithdrawAlipayActivity".equals(className)) { //账户支付宝退款
			aliasName = "账户支付宝退款";
		} else if ("WithdrawRecordActivity".equals(className)) { //账户退款记录
			aliasName = "账户退款记录";
		}
		// For example, "LoginActivity" returns "登录页面", while null, an empty string or a fully
		// qualified class name returns null.
		return aliasName;
	}
	
	
}
