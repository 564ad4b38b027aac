/*
 * Reads fields out of a pushed JSON message and acts on the message's action. The getters read
 * top-level keys through opt* calls, so a missing key yields a default instead of an exception.
 * getContent reads "content" as an object, an array or a string, depending on the requested type.
 * processPushMessageEvent uses these getters and, for a "CheckTicket" action, hands the inner app
 * id and an optional h5Info object to the forward helper. Every method is static synchronized, so
 * calls from different threads run one at a time on the class lock.
 */
package com.synelio.yysmy.core.businessmodules.basebusiness.utils;

import android.content.Context;
import android.text.TextUtils;

import com.synelio.yysmy.appforward.InnerAppForwardHelper;

import org.json.JSONArray;
import org.json.JSONObject;

/** 
 * 
 *  此类描述的是：webscoket 推送消息处理
 */
public class WebsocketPushMessageParseUtil {

	/**
	 * Returns -1 when responseId is absent or cannot be read as a number.
	 */
	public synchronized static long getResponseId(JSONObject jsonObject) {
		return jsonObject.optLong("responseId", -1);
	}

	public synchronized static long getRequestId(JSONObject jsonObject) {
		return jsonObject.optLong("requestId", -1);
	}

	public synchronized static String getSocketId(JSONObject jsonObject) {
		return jsonObject.optString("socketId");
	}

	public synchronized static String getActionType(JSONObject jsonObject) {
		return jsonObject.optString("actionType");
	}

	public synchronized static String getDate(JSONObject jsonObject) {
		return jsonObject.optString("date");
	}

	@SuppressWarnings("unchecked")
	public synchronized static <T> T getContent(JSONObject jsonObject,Class<T> returnType) {
		// isAssignableFrom also accepts supertypes, so Object.class takes this first branch. Any
		// type that matches neither JSON class gets the string value of content.
		if(returnType.isAssignableFrom(JSONObject.class)){
			return (T) jsonObject.optJSONObject("content");
		}else if(returnType.isAssignableFrom(JSONArray.class)){
			return (T) jsonObject.optJSONArray("content");
		}else{
			return (T) jsonObject.optString("content");
		}
		
	}
	
	public synchronized static void processPushMessageEvent(JSONObject jsonObject,final Context context){
		try {
			//CheckTicket 消息 拿到内部应用id然后走 app转发
			if ("CheckTicket".equalsIgnoreCase(getActionType(jsonObject))) {
				// This is null when content is missing or not an object. The call below then
				// throws, and the catch swallows that.
				JSONObject content = getContent(jsonObject,JSONObject.class);
				//拿到内部应用id 进行请求 然后进行app 转发
				InnerAppForwardHelper.getInstance().requestForwardApp(
						content.optString("innerAppId"),
						!TextUtils.isEmpty(content.optString("h5Info")) ? new JSONObject(
								content.optString("h5Info")) : null, context);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		
	}
	
}
