package com.synelio.yysmy.unionrpc.rpcresultjson;

import org.json.JSONObject;

/**
 * 
 * @ClassName: RPCResultHelper
 * @Description: 网络请求返回处理类
 */
public class RPCResultHelper {
	
	/**
	 * 
	 * @Title: isSuccess
	 * @Description: 判断网络请求 是否成功
	 * @param JSONObject	json
	 * @return boolean 返回类型 
	 */
	public static boolean isSuccess(JSONObject json) {
		// Each method locks its own private class, so calls to different methods never wait on
		// each other. json must not be null. A missing "code" falls back to "-1" and counts as
		// failure; only "000000" is success, compared ignoring case.
		synchronized (RPCResultHelperA.class) {
			String code = json.optString("code","-1");	//返回码
			return code.equalsIgnoreCase("000000");		//成功返回码
		}
	}
	
	
	/**
	 * 
	 * @Title: getRPCResultMsgString
	 * @Description: 获取返回的错误提示信息
	 * @param JSONObject	json
	 * @return String 返回类型 
	 */
	public static String getRPCResultMsgString(JSONObject json) {
		synchronized (RPCResultHelperB.class) {
			String msg = json.optString("msg");		//返回信息
			return msg;
		}
	}
	
	
	/**
	 * 
	 * @Title: getRPCResultDataJSON
	 * @Description:获取 data数据
	 * @param JSONObject	json数据
	 * @return JSONObject 返回类型 
	 */
	public static JSONObject getRPCResultDataJSON(JSONObject json) {
		synchronized (RPCResultHelperC.class) {
			JSONObject data = json.optJSONObject("data");	//data数据
			return data;
		}
	}
	
	private static class RPCResultHelperA {
		
	}
	
	private static class RPCResultHelperB {
	
	}
	
	private static class RPCResultHelperC {
		
	}
}
