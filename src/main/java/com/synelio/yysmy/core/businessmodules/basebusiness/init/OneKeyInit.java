package com.synelio.yysmy.core.businessmodules.basebusiness.init;

import android.content.Context;
import android.util.Log;

import com.chuanglan.shanyan_sdk.OneKeyLoginManager;
import com.synelio.yysmy.core.businessmodules.basebusiness.infostore.AppSpecializedInfoStoreManager;

/**
 * 一键登录（闪验）SDK 初始化：在用户同意隐私协议之后调用
 */
public class OneKeyInit {

    private static final String SHANYAN_APP_ID = "YOUR_SHANYAN_APP_ID";

    /**
     * The SDK reports through the listener whether one-key login is available; the login page
     * asks the SDK again before offering it, so the result is only logged here. The flag marks the
     * initialisation as done for this run.
     */
    public void init(Context context) {
        OneKeyLoginManager.getInstance().init(context, SHANYAN_APP_ID, (code, result) ->
                Log.i("OneKeyInit", "code=" + code + " result=" + result));
        AppSpecializedInfoStoreManager.setOneKeyInit(true);
    }
}
