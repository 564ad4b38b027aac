/*
 * Builds the header map for an RPC call and sets it on the given RpcInvokeContext. The headers are
 * a fixed client id, the stored user authorization, device id, Android release, app version,
 * device model, package name, and the current latitude and longitude joined by a comma. The method
 * is static and synchronized, so concurrent callers build their maps one at a time.
 */
package com.synelio.yysmy.core.unionrpc.rpcheadconfig;

import android.content.Context;
import android.os.Build;

import com.alipay.mobile.common.rpc.RpcInvokeContext;
import com.synelio.repository.baidulocation.manager.BaiduLocationManager;
import com.synelio.repository.base.utils.AppStatusUtil;
import com.synelio.repository.base.utils.DeviceUtil;
import com.synelio.yysmy.core.businessmodules.basebusiness.infostore.AppSpecializedInfoStoreManager;

import java.util.HashMap;

public class RPCHeadConfigHelper {

    /*
    * 设置RPC请求头
    * */
    public  static synchronized void setRPCHeadParams(RpcInvokeContext context, Context mContext) {
        HashMap<String, String>mHashMap = new HashMap<String,String>();
        mHashMap.put("ClientId", "CLIENT_ID_PLACEHOLDER");
        mHashMap.put("Authorization",AppSpecializedInfoStoreManager.getUserAuthorization());
        mHashMap.put("DeviceId",DeviceUtil.getInstance(mContext).getDeviceID());
        mHashMap.put("App-Platform","Android/"+ Build.VERSION.RELEASE);
        mHashMap.put("App-Version", AppStatusUtil.getVersionName(mContext));
        mHashMap.put("App-Model", Build.MODEL);
        String appPackageName = "com.synelio.yysmy";
        // When no Context is given, ApplicationId falls back to the literal package name.
        if (mContext!=null) appPackageName =mContext.getPackageName();
        mHashMap.put("ApplicationId",appPackageName);//ApplicationId
        mHashMap.put("App-Location", BaiduLocationManager.getInstance().getLatLocation()+","+BaiduLocationManager.getInstance().getLngLocation());
        // A fresh map is built on every call, so the context never shares a header map with an
        // earlier request.
        context.setRequestHeaders(mHashMap);
    }
}
