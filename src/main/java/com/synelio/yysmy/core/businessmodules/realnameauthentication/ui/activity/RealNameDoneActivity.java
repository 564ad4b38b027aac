/*
 * Shows the user's confirmed real name and ID number. Once the views are bound, it shows a loading
 * dialog and sends the realNameInfo RPC with no parameters. The handler closes the dialog. On
 * success it writes the returned realName and idCard into the two text views; on failure it shows
 * the server message in a dialog.
 */
package com.synelio.yysmy.core.businessmodules.realnameauthentication.ui.activity;

import android.os.Handler;
import android.os.Message;
import android.view.ViewGroup;
import android.widget.TextView;

import com.synelio.repository.base.utils.MessageNullVerifyUtil;
import com.synelio.yysmy.R;
import com.synelio.yysmy.core.businessmodules.basebusiness.ui.dialog.DialogsHelper;
import com.synelio.yysmy.core.pagebase.activity.NBSMTPageBaseActivity;
import com.synelio.yysmy.core.unionrpc.rpcrequestmanager.NetworkRequestManager;
import com.synelio.yysmy.core.unionrpc.rpcresultprocess.NBSMTRPCResultBaseHandler;
import com.synelio.yysmy.core.unionrpc.rpcresultprocess.RPCResultHelper;

import org.json.JSONObject;

public class RealNameDoneActivity extends NBSMTPageBaseActivity {

    TextView pageTitle;
    TextView realname_name_text;
    TextView realname_idumber_text;

    @Override
    protected ViewGroup onInitContentView() {
        return inflateViewGroup(this, R.layout.activity_realname_done);
    }

    @Override
    protected void onFinishBindView() {
        pageTitle.setText("实名认证");
        requestRealNameInfo();
    }

    /**
     * 向服务器请求实名认证信息
     */
    private void requestRealNameInfo() {
        showLoadingDialog("请稍后...");
        // The reply reaches handler with what set to REQUESTREALNAMEINFO, and this subclass acts
        // only on that code.
        NetworkRequestManager.getInstance().requestMpaasRPCAsync("com.synelio.smt.user.realNameInfo", null, RealNameDoneActivity.this, REQUESTREALNAMEINFO, handler);
    }

    private final int REQUESTREALNAMEINFO = 99;
    private Handler handler = new NBSMTRPCResultBaseHandler(this) {
        @Override
        public void handleMessage(Message msg) {
            try {
                super.handleMessage(msg);
                if (msg.what == REQUESTREALNAMEINFO) {
                    // Dismissed before the validity check, so the dialog closes even when the
                    // message carries no usable result.
                    cancelLoadingDialog();
                    if (MessageNullVerifyUtil.isEffectiveMessage(msg)) {
                        JSONObject rpcResult = (JSONObject) msg.obj;
                        if (RPCResultHelper.isSuccess(rpcResult)) {
                            JSONObject dataJSONObject = RPCResultHelper.getRPCResultDataJSON(rpcResult, JSONObject.class);
                            // Missing keys show as empty text.
                            realname_name_text.setText(dataJSONObject.optString("realName",""));
                            realname_idumber_text.setText(dataJSONObject.optString("idCard",""));
                        } else {
                            DialogsHelper.showEnsureDialog(
                                    RealNameDoneActivity.this,
                                    RPCResultHelper.getRPCResultMsgString(rpcResult),
                                    null, null);
                        }
                    }
                }
            } catch (Exception e) {
                // Exceptions, such as a failed cast of msg.obj, are printed and swallowed, and the
                // text views keep their previous content.
                e.printStackTrace();
            }
        }
    };
}
