package com.synelio.yysmy.core.businessmodules.basebusiness.init;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.umeng.commonsdk.UMConfigure;

/**
 * 友盟初始化：在用户同意隐私协议之后调用（YYSMYApplication 中只做了预初始化）
 */
public class UMInit {

    /**
     * Reads UMENG_APPKEY and UMENG_CHANNEL from the manifest meta-data, as the pre-initialisation
     * does; once done, UMConfigure.isInit is true and the launcher skips this.
     */
    public void init(Context context) {
        String appKey = null;
        String channel = null;
        try {
            ApplicationInfo applicationInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle bundle = applicationInfo.metaData;
            appKey = bundle.getString("UMENG_APPKEY");
            channel = bundle.getString("UMENG_CHANNEL");
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // No push secret is used.
        UMConfigure.init(context, appKey, channel, UMConfigure.DEVICE_TYPE_PHONE, null);
    }
}
