package com.synelio.yysmy.core.unionrpc.rpcrequestmanager;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.alipay.mobile.common.rpc.RpcException;
import com.alipay.mobile.common.rpc.RpcInvokeContext;
import com.alipay.mobile.framework.LauncherApplicationAgent;
import com.alipay.mobile.framework.MicroApplicationContext;
import com.alipay.mobile.framework.service.annotation.OperationType;
import com.alipay.mobile.framework.service.common.RpcService;
import com.alipay.mobile.framework.service.common.TaskScheduleService;
import com.synelio.yysmy.core.unionrpc.rpcheadconfig.RPCHeadConfigHelper;
import com.synelio.yysmy.core.unionrpc.rpcinterface.SMTRPCClient;
import com.synelio.yysmy.core.unionrpc.rpcrequestmodel.requestmodel.posttyperequest.RPCUnionRequest;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @ClassName: NetworkRequestManager
 * @Description: mPaaS RPC 请求管理（SMTRPCClient）
 */
public final class NetworkRequestManager {

    /**
     * Every error message carries this value as Message.what, so a caller's own what code must
     * never equal it.
     */
    public final static int RPCEXCEPTIONCODE = -9999;    //自定义异常code

    public static NetworkRequestManager getInstance() {
        return NetworkRequestManagerInnerHolder.instance;
    }

    /**
     * 禁止初始化
     */
    private NetworkRequestManager() {

    }

    private static class NetworkRequestManagerInnerHolder {
        private static NetworkRequestManager instance = new NetworkRequestManager();
    }

    /**
     * @param operationType 接口的 OperationType
     * @param paramsModel   请求参数：postparma 下的参数实体（包进 RPCUnionRequest），*GetReq 本身，或 null
     * @param context
     * @param what          结果消息的 what
     * @param handler       接收结果的 handler
     * @Title: requestMpaasRPCAsync
     * @Description: 在后台线程调用 SMTRPCClient 中 @OperationType 等于 operationType 的方法。
     * 任何返回内容都以 Message{what, obj=JSONObject} 发给 handler；RPC 异常、无法解析的返回、
     * 以及接口中没有的 operationType 都以 Message{what=-9999, obj={"rpcUrl","message"}} 发出。
     */
    public void requestMpaasRPCAsync(final String operationType, final Object paramsModel, final Context context,
                                     final int what, final Handler handler) {
        MicroApplicationContext microCtx = LauncherApplicationAgent.getInstance().getMicroApplicationContext();
        TaskScheduleService taskScheduler = (TaskScheduleService) microCtx.findServiceByInterface(TaskScheduleService.class.getName());
        Runnable task = new Runnable() {
            @Override
            public void run() {
                MicroApplicationContext microCtx = LauncherApplicationAgent.getInstance().getMicroApplicationContext();
                RpcService rpcService = (RpcService) microCtx.findServiceByInterface(RpcService.class.getName());
                final SMTRPCClient smtRPCClient = rpcService.getRpcProxy(SMTRPCClient.class);
                RpcInvokeContext mRpcInvokeContext = rpcService.getRpcInvokeContext(smtRPCClient);
                // 10000 ms, i.e. 10 seconds.
                mRpcInvokeContext.setTimeout(10000);
                // The headers go out with the call below, so they are set first.
                RPCHeadConfigHelper.setRPCHeadParams(mRpcInvokeContext, context);
                try {
                    Method method = findOperationMethod(operationType);
                    if (method == null) {
                        SENDER.sendErrorException(createErrorJSON(operationType, "unknown operationType"), handler);
                        return;
                    }
                    Class<?>[] parameterTypes = method.getParameterTypes();
                    Object[] args;
                    if (parameterTypes.length == 0) {
                        args = new Object[0];
                    } else if (parameterTypes[0] == RPCUnionRequest.class) {
                        // POST 请求：参数实体放进 _requestBody
                        RPCUnionRequest request = new RPCUnionRequest();
                        request._requestBody = paramsModel;
                        args = new Object[]{request};
                    } else {
                        // GET 请求：*GetReq 本身就是参数
                        args = new Object[]{paramsModel};
                    }
                    String jsonString = (String) method.invoke(smtRPCClient, args);
                    JSONObject result = new JSONObject(jsonString);
                    SENDER.sendResult(what, result, handler);
                } catch (InvocationTargetException e) {
                    // The proxy's own exception arrives wrapped by Method.invoke.
                    Throwable cause = e.getCause();
                    if (cause instanceof RpcException) {
                        RpcException rpcException = (RpcException) cause;
                        // The error text is the RPC code and message joined by a colon, as
                        // "code:msg".
                        SENDER.sendErrorException(createErrorJSON(operationType, "" + rpcException.getCode() + ":" + rpcException.getMsg()), handler);
                    } else {
                        e.printStackTrace();
                        SENDER.sendErrorException(createErrorJSON(operationType, String.valueOf(cause)), handler);
                    }
                } catch (JSONException e) {
                    // A body that is not a JSON object (or no body) is reported like any failure.
                    SENDER.sendErrorException(createErrorJSON(operationType, "JSON解析异常"), handler);
                } catch (Exception e) {
                    e.printStackTrace();
                    SENDER.sendErrorException(createErrorJSON(operationType, e.getMessage()), handler);
                }
            }
        };
        // The task runs on a background pool thread; results reach the handler's thread only
        // through the Message posted to it.
        taskScheduler.parallelExecute(task);
    }

    /**
     * 查找 @OperationType 的值等于 operationType 的接口方法，没有则返回 null
     */
    private Method findOperationMethod(String operationType) {
        for (Method method : SMTRPCClient.class.getMethods()) {
            OperationType annotation = method.getAnnotation(OperationType.class);
            if (annotation != null && annotation.value().equals(operationType)) {
                return method;
            }
        }
        return null;
    }

    /**
     * @param rpcUrl 标示url
     * @param msg    错误信息
     * @Title: createErrorJSON
     * @Description: 构造错误json
     */
    private JSONObject createErrorJSON(String rpcUrl, String msg) {
        JSONObject result = null;
        try {
            result = new JSONObject();
            result.put("rpcUrl", rpcUrl);
            result.put("message", msg);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return result;
    }

    /** The older manager's senders post the result / the -9999 error the same way. */
    private static final com.synelio.yysmy.unionrpc.rpcrequestmanager.NetworkRequestManager SENDER =
            com.synelio.yysmy.unionrpc.rpcrequestmanager.NetworkRequestManager.getInstance();
}
