package com.synelio.yysmy.core.unionrpc.rpcresultprocess;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.synelio.repository.base.utils.ToastUtil;
import com.synelio.yysmy.core.pagebase.activity.NBSMTPageBaseActivity;
import com.synelio.yysmy.core.unionrpc.rpcrequestmanager.NetworkRequestManager;

import org.json.JSONObject;

/**
 * RPC 结果处理的基类 handler（主线程）。子类先调用 super.handleMessage(msg)：
 * 页面的加载框在此关闭，请求异常（what = -9999）在此提示给用户。
 * <p>
 * The page may be null: fragments build their handler in a field initialiser, before
 * getActivity() returns anything, and then only the subclass's own handling runs.
 */
public abstract class NBSMTRPCResultBaseHandler extends Handler {

    /**
     * 发起请求的页面，可能为 null
     */
    protected NBSMTPageBaseActivity pageActivity;

    public NBSMTRPCResultBaseHandler(NBSMTPageBaseActivity pageActivity) {
        super(Looper.getMainLooper());
        this.pageActivity = pageActivity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        if (pageActivity == null) {
            return;
        }
        // 每个请求的结果（成功或失败）都结束加载框
        pageActivity.cancelLoadingDialog();
        if (msg.what == NetworkRequestManager.RPCEXCEPTIONCODE && msg.obj instanceof JSONObject) {
            // The error carries "rpcUrl" and "message" ("code:msg" for an RPC failure).
            String errorMessage = ((JSONObject) msg.obj).optString("message");
            ToastUtil.showToast(pageActivity.getApplicationContext(), "网络错误 " + errorMessage);
        }
    }
}
