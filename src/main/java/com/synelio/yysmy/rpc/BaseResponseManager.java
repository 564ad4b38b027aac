/*
 * Sends RPC requests on a scheduled background task and passes the parsed JSON results to subclass
 * callbacks. NBcard, CloudCard and NBPI each look up the task scheduler from the activity's micro
 * app, then inside the task obtain an RPC proxy, set an 11-second timeout and a token, build a
 * request and call one endpoint. The returned string goes to onReqSuccess, which turns it into a
 * map carrying a "ret" status and routes it by a source tag to one of three abstract success
 * callbacks. An RpcException goes to onReqFail instead. Both callbacks are invoked from inside the
 * scheduled Runnable, so subclasses receive them on the scheduler's thread.
 */
package com.synelio.yysmy.rpc;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.alipay.mobile.common.rpc.RpcException;
import com.alipay.mobile.common.rpc.RpcInvokeContext;
import com.alipay.mobile.framework.LauncherApplicationAgent;
import com.alipay.mobile.framework.MicroApplicationContext;
import com.alipay.mobile.framework.app.ActivityApplication;
import com.alipay.mobile.framework.app.ui.ActivityHelper;
import com.alipay.mobile.framework.service.common.RpcService;
import com.alipay.mobile.framework.service.common.TaskScheduleService;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.synelio.yysmy.rpc.model.NbcardPlatfrom;
import com.synelio.yysmy.rpc.model.QryGaInfoInner;
import com.synelio.yysmy.rpc.request.Nbcard2PostReq;
import com.synelio.yysmy.rpc.request.NbcardPostReq;
import com.synelio.yysmy.rpc.request.PlatformbridgePostReq;
import com.synelio.yysmy.unionrpc.rpcinterface.NbsmtClient;
import com.synelio.yysmy.utils.ApplicationUtil;
import com.synelio.yysmy.utils.BaseUtil;

import java.io.StringReader;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * Subclasses implement the three success callbacks and the failure callback; opt is passed through
 * untouched from the request method, so a subclass can tell which request a result belongs to.
 */
public abstract class BaseResponseManager {

	/**
	 * Forwards unchanged; in this class from is "nbcard", "cloud" or "nbpi", matching the request
	 * method that failed.
	 */
	public void onReqFail(int code, String msg, final int opt, String from) {
		onManagerReqFail(code, msg, opt, from);
	}

	/**
	 * 成功时响应数据JSON化
	 * @param resVal
	 */
	public void onReqSuccess(String resVal, final int opt, String from) {
		// The map always carries "ret": -1 for null, empty or whitespace-only input (for example "
		// " trims to length 0), 1 after a successful parse, and -2 when parsing or the put throws.
		Map<String, Object> result = null;
		if (resVal == null || "".equals(resVal) || resVal.trim().length() == 0) {
			result = new HashMap<String, Object>();
			result.put("ret", -1);
		} else {
			try {
				JsonReader reader = new JsonReader(new StringReader(resVal));
				// Lenient mode lets Gson accept loosely formed JSON such as unquoted names or
				// single-quoted strings.
				reader.setLenient(true);
				new TypeToken<Map<String, HashMap<?, ?>>>() {
				}.getType();
				Gson gson = new GsonBuilder().disableHtmlEscaping().create();
				// Gson reads JSON numbers into a raw Map as Double, while "ret" is put as an
				// Integer, and any "ret" field sent by the server is overwritten. A body of JSON
				// null makes fromJson return null, so the put throws and the catch yields ret -2;
				// a JSON array body also ends in -2.
				result = gson.fromJson(reader, Map.class);
				result.put("ret", 1);
			} catch (Exception ex) {
				result = new HashMap<String, Object>();
				result.put("ret", -2);
			}
		}
		// "nbcard" goes to onManagerReqSucceeded and "cloud" to the tradecard callback; any other
		// tag, including "nbpi" and null, reaches the bridge callback.
		if ("nbcard".equals(from)) {
			onManagerReqSucceeded(result, opt);
		} else if ("cloud".equals(from)){
			onManagerReqSucceeded_tradecard(result, opt);
		} else {
			onManagerReqSucceeded_bridge(result, opt);
		}

	}

	/**
	 * 网络请求成功
	 * @param reqRespMap
	 */
	protected abstract void onManagerReqSucceeded(Map<String, Object> reqRespMap, int opt);

	protected abstract void onManagerReqSucceeded_tradecard(Map<String, Object> reqRespMap, int opt);

	protected abstract void onManagerReqSucceeded_bridge(Map<String, Object> reqRespMap, int opt);
	/**
	 * 网络请求失败
	 * @param errCode
	 * @param errMsg
	 */
	protected abstract void onManagerReqFail(int errCode, String errMsg, int opt, String from);

	public void NBcard(final Map<String, Object> param, final String msgType, final int opt, final Activity mContext) {
		// mContext must belong to a micro app; the scheduler lookup runs on the calling thread,
		// and only the RPC work is deferred to the task.
		ActivityApplication mApp = new ActivityHelper(mContext).getApp();
		MicroApplicationContext microAppContext = mApp.getMicroApplicationContext();
		TaskScheduleService taskService = (TaskScheduleService) microAppContext
				.findServiceByInterface(TaskScheduleService.class.getName());
		taskService.parallelExecute(new Runnable() {
			@Override
			public void run() {
				// Inside the task the RPC service comes from the launcher's global context, not
				// from the activity's app.
				MicroApplicationContext context = LauncherApplicationAgent.getInstance().getMicroApplicationContext();
				RpcService rpcService = (RpcService) context.findServiceByInterface(RpcService.class
						.getName());
				NbsmtClient nbsmtClient = rpcService.getRpcProxy(NbsmtClient.class);
				RpcInvokeContext mRpcInvokeContext = rpcService.getRpcInvokeContext(nbsmtClient);
				// Timeout in milliseconds for this proxy's calls; the token must be set on the
				// same invoke context before nbcardPost runs.
				mRpcInvokeContext.setTimeout(11000);
				BaseUtil.setNBPI_Token(mRpcInvokeContext, mContext);
				try {
					NbcardPostReq req = new NbcardPostReq();
					NbcardPlatfrom nstPlatReq = new NbcardPlatfrom();
					Map<String, String> msgHeader = new HashMap<String, String>();
					msgHeader.put("msgType",  msgType);
					msgHeader.put("version", "03");
					msgHeader.put("sendTime", BaseUtil.getTradeTime());
					// A 36-character random UUID minus its four hyphens leaves a 32-character hex
					// trade number, new for each request.
					String tradeNO = UUID.randomUUID().toString().replace("-", "");
					msgHeader.put("tradeNO", tradeNO);
					msgHeader.put("deviceType", "android");
					msgHeader.put("appName", ApplicationUtil.getAppPackageName(mContext));
					msgHeader.put("appSign", ApplicationUtil.getAppSignatures(mContext));
					// The caller's map is stored by reference, so changing it before the task runs
					// changes what is sent.
					nstPlatReq.msgBody = param;
					nstPlatReq.msgHeader = msgHeader;
					req._requestBody = nstPlatReq;
					String result = nbsmtClient.nbcardPost(req);
					Log.i("TAG", "result: " + result);
					// A null or blank result still reaches onReqSuccess and is reported as ret -1,
					// not as a failure.
					onReqSuccess(result, opt, "nbcard");
				} catch (RpcException e) {
					int code = e.getCode();
					if (e.isClientError()) {

					} else {
						String alert = e.getMsg();
					}
					// Only RpcException is caught here; any other exception thrown in the task,
					// including one from a success callback, propagates out of the Runnable.
					onReqFail(e.getCode(), e.getMsg(), opt, "nbcard");
				}
			}
		});

	}

	/**
	 * Same flow as NBcard, but it calls nbcard2Post and tags results "cloud", so they arrive at
	 * onManagerReqSucceeded_tradecard.
	 */
	public void CloudCard(final Map<String, Object> param, final String msgType, final int opt, final Activity mContext) {
		ActivityApplication mApp = new ActivityHelper(mContext).getApp();
		MicroApplicationContext microAppContext = mApp.getMicroApplicationContext();
		TaskScheduleService taskService = (TaskScheduleService) microAppContext
				.findServiceByInterface(TaskScheduleService.class.getName());
		taskService.parallelExecute(new Runnable() {
			@Override
			public void run() {
				MicroApplicationContext context = LauncherApplicationAgent.getInstance().getMicroApplicationContext();
				RpcService rpcService = (RpcService) context.findServiceByInterface(RpcService.class
						.getName());
				NbsmtClient nbsmtClient = rpcService.getRpcProxy(NbsmtClient.class);
				RpcInvokeContext mRpcInvokeContext = rpcService.getRpcInvokeContext(nbsmtClient);
				mRpcInvokeContext.setTimeout(11000);
				BaseUtil.setNBPI_Token(mRpcInvokeContext, mContext);
				try {
					Nbcard2PostReq req = new Nbcard2PostReq();
					NbcardPlatfrom nstPlatReq = new NbcardPlatfrom();
					Map<String, String> msgHeader = new HashMap<String, String>();
					msgHeader.put("msgType",  msgType);
					msgHeader.put("version", "03");
					msgHeader.put("sendTime", BaseUtil.getTradeTime());
					String tradeNO = UUID.randomUUID().toString().replace("-", "");
					msgHeader.put("tradeNO", tradeNO);
					msgHeader.put("deviceType", "android");
					msgHeader.put("appName", ApplicationUtil.getAppPackageName(mContext));
					msgHeader.put("appSign", ApplicationUtil.getAppSignatures(mContext));
					nstPlatReq.msgBody = param;
					nstPlatReq.msgHeader = msgHeader;
					req._requestBody = nstPlatReq;
					String result = nbsmtClient.nbcard2Post(req);
					Log.i("TAG", "result: " + result);
					onReqSuccess(result, opt, "cloud");
				} catch (RpcException e) {
					int code = e.getCode();
					if (e.isClientError()) {

					} else {
						String alert = e.getMsg();
					}
					onReqFail(e.getCode(), e.getMsg(), opt, "cloud");
				}
			}
		});

	}

	/**
	 * Sends only the phone number and msgType, with no header map, through platformbridgePost; the
	 * "nbpi" tag routes results to the bridge callback.
	 */
	public void NBPI(final String phone, final String msgType, final int opt, final Activity mContext) {
		ActivityApplication mApp = new ActivityHelper(mContext).getApp();
		MicroApplicationContext microAppContext = mApp.getMicroApplicationContext();
		TaskScheduleService taskService = (TaskScheduleService) microAppContext
				.findServiceByInterface(TaskScheduleService.class.getName());
		taskService.parallelExecute(new Runnable() {
			@Override
			public void run() {
				MicroApplicationContext context = LauncherApplicationAgent.getInstance().getMicroApplicationContext();
				RpcService rpcService = (RpcService) context.findServiceByInterface(RpcService.class
						.getName());
				NbsmtClient nbsmtClient = rpcService.getRpcProxy(NbsmtClient.class);
				RpcInvokeContext mRpcInvokeContext = rpcService.getRpcInvokeContext(nbsmtClient);
				mRpcInvokeContext.setTimeout(11000);
				BaseUtil.setNBPI_Token(mRpcInvokeContext, mContext);
				try {
					PlatformbridgePostReq req = new PlatformbridgePostReq();
					QryGaInfoInner qry = new QryGaInfoInner();
					qry.mobile = phone;
					qry.msgType = msgType;
					req._requestBody = qry;
					String result = nbsmtClient.platformbridgePost(req);
					// The callback runs before the log line, so the result is logged only after
					// the callback returns.
					onReqSuccess(result, opt, "nbpi");
					Log.i("TAG", "result: " + result);
				} catch (RpcException e) {
					int code = e.getCode();
					if (e.isClientError()) {

					} else {
						String alert = e.getMsg();
					}
					onReqFail(e.getCode(), e.getMsg(), opt, "nbpi");
				}
			}
		});

	}

	/**
	 * Packs a recharge outcome plus the device IMEI into a request body and sends it through
	 * NBcard with msgType "0503" and opt 516, so its result reaches onManagerReqSucceeded with opt
	 * 516. context must be an Activity, or the cast throws ClassCastException.
	 */
	public void nfcRechargeResult(String retCode, String isAmtDiff, String phoneNum, String cardNum,
								  String rechargeRecordId, String amt, String currentAmt, String cardCode, String tac, String onlineTradeNum, final Context context) {
		Map<String, Object> param = new HashMap<String, Object>();
		param.put("retCode", retCode);
		param.put("isAmtDiff", isAmtDiff);
		param.put("phoneNum", phoneNum);
		param.put("cardNum", cardNum);
		param.put("rechargeRecordId", rechargeRecordId);
		param.put("amt", amt);
		param.put("currentAmt", currentAmt);
		param.put("cardCode", cardCode);
		String imei = BaseUtil.getIMEI(context);
		param.put("imei", imei);
		param.put("tac", tac);
		param.put("onlineTradeNum", onlineTradeNum);
		NBcard(param, "0503", 516, (Activity) context);
	}
}
