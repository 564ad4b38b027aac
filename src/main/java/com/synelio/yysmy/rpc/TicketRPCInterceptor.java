/*
 * Intercepts RPC calls before they are sent, after they return and when they fail. After a call it
 * logs the response header names, decodes and prints the body, then splits the WebView cookies for
 * the gateway address and saves the session cookie in UserSp. For login operations it also saves
 * the remember-me and imei cookies, and a logout operation asks the invoke context to reset
 * cookies. Before a call it resolves the invoke context and lets the request proceed. On failure
 * it logs the error code, except for code 1002. The static sets, filled once at class load, hold
 * operation-type names and the need-login code.
 */
package com.synelio.yysmy.rpc;

import android.content.Context;
import android.webkit.CookieManager;

import com.alipay.mobile.common.logging.api.LoggerFactory;
import com.alipay.mobile.common.rpc.RpcException;
import com.alipay.mobile.common.rpc.RpcInterceptor;
import com.alipay.mobile.common.rpc.RpcInvocationHandler;
import com.alipay.mobile.common.rpc.RpcInvokeContext;
import com.alipay.mobile.common.rpc.util.RpcInvokerUtil;
import com.alipay.mobile.common.transport.utils.LogCatUtil;
import com.alipay.mobile.framework.LauncherApplicationAgent;
import com.synelio.yysmy.utils.StringUtils2;
import com.synelio.yysmy.utils.UserSp;

import java.io.UnsupportedEncodingException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.HashSet;
import java.util.Map;

public class TicketRPCInterceptor implements RpcInterceptor{
	public static final HashSet<String> MPAAS_RPC_OPERATIONTYPE = new HashSet<String>();
	public static final HashSet<String>  MPAAS_RPC_TICKET_OPERATIONTYPE = new HashSet<String>();
	/**
	 * Holds the need-login code 90000, the same code preHandle uses for its exception.
	 */
	public static final HashSet<Integer> MOBILE_TICKET_RPC_CODE	= new HashSet<Integer>();
	/* 该tag 用于查看logcat日志时显示 */
	private final String 		TAG 					= TicketRPCInterceptor.class.getSimpleName();
	private final String 		KEY_SETCOOKIE 			= "set-cookie";
	/* response响应码，用于告知客户端需要重新登陆的错误码 */
	private static final int 	RPC_EXCEPTION_TICKET_NEEDLOGIN	= 90000;

	static {
		MPAAS_RPC_OPERATIONTYPE.add("alipay.client.getUnionResource");
		MPAAS_RPC_OPERATIONTYPE.add("alipay.client.switches.all.get.afterloginPb");
		MPAAS_RPC_OPERATIONTYPE.add("alipay.client.updateVersion");
		MPAAS_RPC_OPERATIONTYPE.add("alipay.security.device.data.report");
		MPAAS_RPC_OPERATIONTYPE.add("alipay.security.vkeyDFP.appListCmd.get");
		MPAAS_RPC_OPERATIONTYPE.add("alipay.security.vkeyDFP.appListCmd.reGet");
		MPAAS_RPC_OPERATIONTYPE.add("alipay.security.vkeyDFP.staticData.report");
		MPAAS_RPC_OPERATIONTYPE.add("alipay.security.vkeyDFP.appList.get");
		MPAAS_RPC_OPERATIONTYPE.add("alipay.security.errorLog.collect");

		//mobile ticket 
		MPAAS_RPC_TICKET_OPERATIONTYPE.add("com.cars.otsmobile.initNewSysCache");
		MPAAS_RPC_TICKET_OPERATIONTYPE.add("com.cars.otsmobile.initStation");
		MPAAS_RPC_TICKET_OPERATIONTYPE.add("com.cars.otsmobile.resNewAll");

		MOBILE_TICKET_RPC_CODE.add(RPC_EXCEPTION_TICKET_NEEDLOGIN);
	}
	/**
	 * Throws a need-login RpcException with code 90000 when addTokenToHeaderIfExist returns false;
	 * otherwise returning true lets the call go ahead.
	 */
	@Override
	public boolean preHandle(Object object, ThreadLocal<Object> objectThreadLocal, byte[] bytes, Class<?> aClass, Method method, Object[] objects, Annotation annotation, ThreadLocal<Map<String, Object>> mapThreadLocal) throws RpcException {
		if(!addTokenToHeaderIfExist(method, objects, object)){
			throw new RpcException(Integer.valueOf(RPC_EXCEPTION_TICKET_NEEDLOGIN), "请先登录");
		}
		return true;
	}

	/**
	 * Returns true on every path, because getTokenIfExist catches every Throwable itself.
	 */
	@Override
	public boolean postHandle(Object object, ThreadLocal<Object> objectThreadLocal, byte[] bytes, Class<?> aClass, Method method, Object[] objects, Annotation annotation) throws RpcException {
		getTokenIfExist(method, objects, object, bytes);
		return true;
	}

	/**
	 * Every Throwable raised while handling is logged and swallowed, and true is always returned;
	 * code 1002 returns before the handler runs.
	 */
	@Override
	public boolean exceptionHandle(Object object, ThreadLocal<Object> objectThreadLocal, byte[] bytes, Class<?> aClass, Method method, Object[] objects, RpcException e, Annotation annotation) throws RpcException {
		try{
			// 1002 不做处理
			if (e.getCode() == 1002) {
				return true;
			}
			rpcExceptionHandler(e);
		}catch(Throwable exception){
			LoggerFactory.getTraceLogger().error(TAG, exception);
		}
		return true;
	}

	/**
	 * Logs the error code and the exception's alert text.
	 */
	private void rpcExceptionHandler(RpcException rpcE){
		int code  = rpcE.getCode();
		String error_text = "(" + code + ")";
		LoggerFactory.getTraceLogger().info("rpcExceptionHandler", "error code = " + code );
		LogCatUtil.debug("AlipayExceptionHandlerAgent", "get alert value:" + rpcE.getAlert());
		LauncherApplicationAgent.getInstance().getMicroApplicationContext();
		LauncherApplicationAgent.getInstance().getApplicationContext();
		switch (code) {
			default:
				break;
		}
	}
	/**
	 * 获得response header response中包含Cookie。
	 * @param method
	 * @param args
	 * @param proxyHandler
	 * @param resp
     */
	private void getTokenIfExist(Method method,Object[] args, Object proxyHandler, byte[] resp) {
		// The operation type resolved from the method and arguments selects the login and logout
		// branches below.
		String Operation =RpcInvokerUtil.getOperationTypeValue(method, args);
		LauncherApplicationAgent.getInstance().getMicroApplicationContext();
		Context mContext = LauncherApplicationAgent.getInstance().getApplicationContext();
		try {
			RpcInvokeContext rpcInvokeContext = getRpcInvokeContext(proxyHandler);
			Map<String ,String > headers = rpcInvokeContext.getResponseHeaders();
			// 只记录响应头名称，不记录 Cookie 等值
			LoggerFactory.getTraceLogger().error(TAG, headers == null ? "null" : headers.keySet().toString());
			// A null response body makes the decode throw NullPointerException; the outer catch
			// logs it, so no cookies are saved and the logout reset is skipped.
			String rs = getStringFromByte(resp);
			System.out.println("rs = " + rs);
			UserSp mUserSp = new UserSp(mContext);
			//保存登录信息
			if (headers != null){
				String cookies = CookieManager.getInstance().getCookie("https://cn-hangzhou-mgs-gw.cloud.alipay.com/pispWeb/");
				 if(! StringUtils2.isNull(cookies)) {
					 String[] cookie_team = cookies.split(";");
					for (int i = 0; i < cookie_team.length; i++) {
						// Each entry containing JSESSIONID is passed to setLoginSession in order,
						// so with several matches the last one is stored last.
						if (cookie_team[i].contains("JSESSIONID"))
							mUserSp.setLoginSession(cookie_team[i]);
					}
					if ("com.synelio.yysmy.user.login".equals(Operation)
							|| "com.synelio.yysmy.user.getOauthIsExist"
							.equals(Operation)) {
						for (int i = 0; i < cookie_team.length; i++) {
							// rememberMe is tested first, so an entry containing both names is
							// stored only as the remember cookie.
							if (cookie_team[i].contains("rememberMe"))
								mUserSp.setLoginRemember(cookie_team[i]);
							else if (cookie_team[i].contains("imei"))
								mUserSp.setLoginIMEI(cookie_team[i]);
						}
					}
				}
			}
			// This check sits outside the headers branch, so a logout requests a cookie reset even
			// when headers are null.
			if ("com.synelio.yysmy.user.logout".equals(Operation))
				rpcInvokeContext.setResetCookie(true);
		}catch(Throwable throwable){
			LoggerFactory.getTraceLogger().error(TAG, throwable);
		}
	}

	/**
	 * Looks up the operation type and invoke context, logs any Throwable from the lookup, and
	 * returns true on every path, so preHandle lets the call continue.
	 */
	private boolean addTokenToHeaderIfExist(Method method, Object[] arg, Object proxy) {
		RpcInvokerUtil.getOperationTypeValue(method, arg);
		try {
			getRpcInvokeContext(proxy);
		}catch(Throwable throwable){
			LoggerFactory.getTraceLogger().error(TAG, throwable);
		}

		return true;
	}
	private RpcInvokeContext getRpcInvokeContext(Object proxy) {
		// proxy must be a java.lang.reflect.Proxy whose handler is an RpcInvocationHandler;
		// otherwise this throws IllegalArgumentException or ClassCastException, which the callers
		// catch and log.
		RpcInvocationHandler rpcInvocationHandler = (RpcInvocationHandler) Proxy.getInvocationHandler(proxy);
		return rpcInvocationHandler.getRpcInvokeContext();
	}

	private String getStringFromByte(byte[] byteValue) {
		String rs = null;
		try {
			// Decodes as UTF-8, falling back to the platform default charset only if UTF-8 is
			// reported unsupported.
			rs = new String(byteValue, 0, byteValue.length, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			rs = new String(byteValue, 0, byteValue.length);
		}
		return rs;
	}
}
