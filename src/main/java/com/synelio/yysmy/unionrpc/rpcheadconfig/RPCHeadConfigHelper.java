/*
 * Fills an RPC invocation context with request headers: client and authorization values, device
 * UUID, OS release, app version, device model and last known location. The version comes from
 * getAppVersion, which reads the package manager.
 */
package com.synelio.yysmy.unionrpc.rpcheadconfig;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Build;

import com.alipay.mobile.common.rpc.RpcInvokeContext;
import com.synelio.yysmy.map.MapManager;
import com.synelio.yysmy.utils.DeviceUuidFactory;

import java.util.HashMap;
import java.util.Map;

/**
 * 设置请求头
 */
public class RPCHeadConfigHelper {
    /**
     * RPC头信息设置
     * @param rpcContext
     * @param context
     */
    public synchronized static void setRPCHeadParams(RpcInvokeContext rpcContext, Context context){
        // A fresh map each call, so contexts never share one; the class-level lock makes
        // concurrent callers build headers one at a time.
        Map<String, String> headParams = new HashMap<String, String>();
        headParams.put("ClientId", "YOUR_CLIENT_ID");
        headParams.put("Authorization", "xxxxxxxx");
        headParams.put("DeviceId", DeviceUuidFactory.getInstance(context).getDeviceUuid());
        headParams.put("App-Platform", "Android/"+ Build.VERSION.RELEASE);
        headParams.put("App-Version",getAppVersion(context));
        headParams.put("App-Model",Build.MODEL);
        // Latitude then longitude joined by a comma, e.g. 31.2 and 121.5 give "31.2,121.5".
        headParams.put("App-Location",MapManager.getLatLocation()+","+MapManager.getLngLocation());
        rpcContext.setRequestHeaders(headParams);
    }

    /**
     * Yields the empty string when the package lookup throws.
     */
    public static String getAppVersion(Context context) {
        String currentVersionName = "";
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            currentVersionName = packageInfo.versionName;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return currentVersionName;
    }

}
