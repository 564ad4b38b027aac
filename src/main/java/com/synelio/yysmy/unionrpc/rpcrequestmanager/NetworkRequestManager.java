/*
 * Runs mPaaS RPC calls on a scheduler thread and reports each outcome to an Android Handler.
 * requestMpaasRPC queues a task on the framework's TaskScheduleService. That task gets an
 * NbsmtClient proxy from RpcService, sets a timeout and header parameters, sends the request
 * chosen by rpcUrl and parses the reply as JSON. A parsed reply goes out through sendResult under
 * the caller's what code, while a failure is wrapped by createErrorJSON and sent through
 * sendErrorException under RPCEXCEPTIONCODE. One shared instance comes from a holder class and
 * keeps no per-request state.
 */
package com.synelio.yysmy.unionrpc.rpcrequestmanager;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.alipay.mobile.common.rpc.RpcException;
import com.alipay.mobile.common.rpc.RpcInvokeContext;
import com.alipay.mobile.framework.LauncherApplicationAgent;
import com.alipay.mobile.framework.MicroApplicationContext;
import com.alipay.mobile.framework.service.common.RpcService;
import com.alipay.mobile.framework.service.common.TaskScheduleService;
import com.synelio.yysmy.rpc.model.homePage;
import com.synelio.yysmy.rpc.request.ApiHomepageJsonPostReq;
import com.synelio.yysmy.unionrpc.rpcheadconfig.RPCHeadConfigHelper;
import com.synelio.yysmy.unionrpc.rpcinterface.NbsmtClient;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 
 * @ClassName: NetworkRequestManager
 * @Description:NBPIRequest
 * 
 */
public final class NetworkRequestManager{
	
	/**
	 * Set as message.what on every error message, so a handler tells failures from results by this
	 * code rather than by the what it passed in.
	 */
	public final static int RPCEXCEPTIONCODE = -9999;	//自定义异常code
	
	private final static String TAG = NetworkRequestManager.class.getSimpleName();
	
	/**
	 * 
	 * @Title: getInstance
	 * @Description:获取manager
	 * @return NetworkRequestManager返回类型
	 */
	public static NetworkRequestManager getInstance(){
		// The holder class is initialised on its first reference here, so the instance is built
		// lazily, and the JVM's class-initialisation locking gives concurrent first callers the
		// same object.
		return NetworkRequestManagerInnerHolder.instance;
	}
	
	/**
	 * 禁止初始化
	 */
	private NetworkRequestManager() {
		
	}
	
	public static class NetworkRequestManagerInnerHolder {
		private static NetworkRequestManager instance=new NetworkRequestManager();
	}
	
	/**
	 * 
	 * @Title: requestMpaasRPC
	 * @Description: mPaas Java 发网络请求
	 * @param rpcUrl	标志url
	 * @param paramsModel	请求参数的model
	 * @param context
	 * @param what
	 * @param handler
	 */
	public void requestMpaasRPC(final String rpcUrl,final Object paramsModel,final Context context,
			final int what,final Handler handler){
		// A null or empty rpcUrl schedules nothing, and the handler never receives a message.
		if(!TextUtils.isEmpty(rpcUrl)){
			MicroApplicationContext microCtx = LauncherApplicationAgent.getInstance().getMicroApplicationContext();
			TaskScheduleService taskScheduler = (TaskScheduleService) microCtx.findServiceByInterface(TaskScheduleService.class.getName());
	 		Runnable task =  new Runnable() {				
				@Override
				public void run() {
					MicroApplicationContext microCtx = LauncherApplicationAgent.getInstance().getMicroApplicationContext();
					RpcService rpcService = (RpcService) microCtx.findServiceByInterface(RpcService.class.getName());
					final NbsmtClient nbsmtClient = rpcService.getRpcProxy(NbsmtClient.class);
					RpcInvokeContext mRpcInvokeContext = rpcService.getRpcInvokeContext(nbsmtClient);
					// The timeout and the header parameters go onto the invoke context before the
					// proxy call below, so the request is sent with them.
					mRpcInvokeContext.setTimeout(10000);
					RPCHeadConfigHelper.setRPCHeadParams(mRpcInvokeContext,context);
					String jsonString = null;
					try {
						// Only the homepage name, compared ignoring case, maps to a request. Any
						// other rpcUrl leaves jsonString null, so no message is sent. A non-null
						// paramsModel must be a homePage, or the cast throws and is reported
						// through the generic Exception branch.
						if (("com.synelio.yysmy.phpapi.homePage".equalsIgnoreCase(rpcUrl))) {// 首页
							ApiHomepageJsonPostReq req = new ApiHomepageJsonPostReq();
							if (paramsModel != null) {
								req._requestBody = (homePage)paramsModel;
							}
							jsonString = nbsmtClient.apiHomepageJsonPost(req);
						} 
						// An empty reply also sends nothing, and a reply that is not a JSON object
						// throws JSONException, which is caught below.
						if(!TextUtils.isEmpty(jsonString)){
							JSONObject result = new JSONObject(jsonString);
							sendResult(what,result,handler);
						}
					} catch (RpcException ee) {
						int exceptionCode = ee.getCode();
						String rpcErrorMsg = ee.getMsg();
						// The error text joins the code and the message with a colon; for example,
						// code 7 with message "busy" gives "7:busy".
						sendErrorException(createErrorJSON(rpcUrl, ""+exceptionCode+":"+rpcErrorMsg),handler);
					} catch (JSONException e1) {
						// A response that is not valid JSON is logged and reported to the handler
						// as an error.
						Log.d(TAG,"JSON解析异常");
						sendErrorException(createErrorJSON(rpcUrl, e1.getMessage()),handler);
					}catch (Exception e) {
						e.printStackTrace();
						sendErrorException(createErrorJSON(rpcUrl, e.getMessage()),handler);
					}
				}
			};
			// Returns at once; the result reaches the handler later, from the scheduler's thread.
			taskScheduler.parallelExecute(task);
		}
	}
	
	/**
	 * 
	 * @Title: createErrorJSON
	 * @Description: 构造错误json
	 * @param rpcUrl	标示url
	 * @param msg	错误信息
	 */
	private JSONObject createErrorJSON(String rpcUrl,String msg){
		JSONObject result = null;
		try {
			result = new JSONObject();
			result.put("rpcUrl",rpcUrl);
			result.put("message",msg);
		} catch (JSONException e) {
			e.printStackTrace();
			// A null return makes sendErrorException drop the error without sending anything.
			result = null;
		}
		return result;
	}
	
	/**
	 * 
	 * @Title: sendErrorException
	 * @Description: 发送异常消息
	 * @param result
	 * @param handler	返回handerl
	 */
	public void sendErrorException(JSONObject result,final Handler handler){
		// With no handler or no error object, the error is dropped silently.
		if(handler!=null && result!=null){
			Message message=handler.obtainMessage();
			message.what=NetworkRequestManager.RPCEXCEPTIONCODE;
			message.obj=result;
			handler.sendMessage(message);
		}
	}
	
	/**
	 * 
	 * @Title: sendResult
	 * @Description: 发送结果json
	 * @param what
	 * @param result	服务返回数据
	 * @param handler	handlers
	 */
	public void sendResult(int what, JSONObject result, final Handler handler) {
		// result is passed on unchanged as message.obj, under the caller's own what code.
		if (handler != null) {
			Message message = handler.obtainMessage();
			message.what = what;
			message.obj = result;
			handler.sendMessage(message);
		}
	}
	
}
