/*
 * Uploads operation-log records to a remote service. The JTYK helpers and ReturnOfInterface each
 * build a label string from UserSp values and their call arguments, then pass a scene, an action
 * and that string to sendLogDetail. sendLogDetail schedules a background task through the
 * framework's TaskScheduleService; that task builds a SaveOperationLog, gets an NbsmtClient RPC
 * proxy and posts the record. The constructor's context must be an Activity, because sendLogDetail
 * casts it to one on every call.
 */
package com.synelio.yysmy.utils;

import android.app.Activity;
import android.content.Context;
import android.os.Build;

import com.alipay.mobile.common.rpc.RpcException;
import com.alipay.mobile.common.rpc.RpcInvokeContext;
import com.alipay.mobile.framework.LauncherApplicationAgent;
import com.alipay.mobile.framework.MicroApplicationContext;
import com.alipay.mobile.framework.app.ActivityApplication;
import com.alipay.mobile.framework.app.ui.ActivityHelper;
import com.alipay.mobile.framework.service.common.RpcService;
import com.alipay.mobile.framework.service.common.TaskScheduleService;
import com.synelio.yysmy.rpc.model.SaveOperationLog;
import com.synelio.yysmy.rpc.request.SaveoperationlogJsonPostReq;
import com.synelio.repository.base.utils.LogUtil;
import com.synelio.yysmy.unionrpc.rpcinterface.NbsmtClient;

public class SendLogDetailUtil {

    /**
     * Supplies the user name and user id for each log string, read at call time, so each record
     * carries the values current when it is built.
     */
    UserSp sp;
    Context context;

    public SendLogDetailUtil(Context context, UserSp sp) {
        this.context = context;
        this.sp = sp;
    }

    /**
     * Builds a semicolon-separated key:value line from the user's name and id, the fixed biz id
     * and app version, the token, the device model and both coordinates, logged under the scene
     * BusCodeMainActivity.
     */
    public void JTYK_Param_Visible(String buscode_register_token, String userlon, String userlat) {
        sendLogDetail("BusCodeMainActivity", "展示交通云卡二维码", "接口参数：msisdn:" + sp.getUsername() + ";" + "userid+" + sp.getUserId() + ";" + "bizid(商户号):31750007;appver(App版本号):020108"
                + ";" + "token:" + buscode_register_token + ";" + "phonever(手机型号):" + Build.MODEL + ";" + "lng(经度):" + userlon + ";" + "lat(维度):"
                + userlat + ";" + "acctype(账户类型):Y");
    }

    /**
     * The log data leaves out the user's ID number and real name from UserSp, so neither travels
     * with the uploaded record.
     */
    public void JTYK_Param_open(String buscode_register_token) {
        sendLogDetail("BusCodeOpenActivity", "开通交通云卡", "接口参数：msisdn:" + sp.getUsername() + ";" + "userid+" + sp.getUserId() + ";" + "bizid:31750007;"
                + "token:" + buscode_register_token + ";" + "acctype:Y;" + "certtype:01");
    }


    public void ReturnOfInterface(String retcode, String erromsg, String ActivityName, String Action) {
        // Logs an interface result as a code and message pair; a null retcode or erromsg shows up
        // as the text null, since string concatenation converts it that way.
        sendLogDetail(ActivityName, Action, "返回Code:" + retcode + ";" + "返回信息:" + erromsg);
    }

    public void sendLogDetail(final String where, final String Action, final String Log) {
        // Throws ClassCastException here if the stored context is not an Activity; this service
        // lookup runs on the caller's thread, and only the upload runs in the task.
        ActivityApplication app = new ActivityHelper((Activity) context).getApp();
        MicroApplicationContext microAppContext = app.getMicroApplicationContext();
        TaskScheduleService taskService = (TaskScheduleService) microAppContext.findServiceByInterface(TaskScheduleService.class.getName());
        taskService.parallelExecute(new Runnable() {
            @Override
            public void run() {
                SaveOperationLog saveOperationLog = new SaveOperationLog();

                saveOperationLog.operationScene = where;
                saveOperationLog.operationAction = Action;
                saveOperationLog.operationData = Log;
                saveOperationLog.operationPlatform = "Android" + Build.VERSION.RELEASE;
                MicroApplicationContext microAppContext = LauncherApplicationAgent.getInstance().getMicroApplicationContext();
                RpcService rpcService = (RpcService) microAppContext.findServiceByInterface(RpcService.class.getName());
                NbsmtClient nbsmtClient = rpcService.getRpcProxy(NbsmtClient.class);
                RpcInvokeContext mRpcInvokeContext = rpcService.getRpcInvokeContext(nbsmtClient);
                // Gives the call 11000 ms, that is 11 seconds, before it times out.
                mRpcInvokeContext.setTimeout(11000L);
                // Attaches the token to this proxy's invoke context, so it has to run before the
                // post below.
                BaseUtil.setNBPI_Token(mRpcInvokeContext, context);
                SaveoperationlogJsonPostReq saveoperationlogJsonPostReq;
                try {
                    saveoperationlogJsonPostReq = new SaveoperationlogJsonPostReq();
                    saveoperationlogJsonPostReq._requestBody = saveOperationLog;
                    String result = nbsmtClient.saveoperationlogJsonPost(saveoperationlogJsonPostReq);
                    LogUtil.e("  sendLogDetail  ===========================================================>" + result);
                } catch (RpcException ex) {
                    // A client or server RpcException is caught here and the task ends without
                    // retry or rethrow, so the caller never learns whether the upload failed.
                    ex.getCode();
                    if (!ex.isClientError()) {
                        ex.getMsg();
                    }
                }

            }
        });
    }
}
