/*
 * Screen for deleting the signed-in account. It shows a page in a WebView and asks for
 * confirmation when the commit button is tapped. It then sends an asynchronous RPC whose result
 * comes back as a Message to the handler field. The handler shows the server's message in a
 * success or failure dialog. Confirming the success dialog clears stored user data and returns to
 * MainActivity at fragment position 0.
 */
package com.synelio.yysmy.core.businessmodules.basebusiness.ui.activity.personal;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import butterknife.BindView;

import com.synelio.repository.base.utils.MessageNullVerifyUtil;
import com.synelio.yysmy.R;
import com.synelio.yysmy.core.businessmodules.basebusiness.constants.NBSmtConstants;
import com.synelio.yysmy.core.businessmodules.basebusiness.infostore.AppSpecializedInfoStoreManager;
import com.synelio.yysmy.ui.activity.MainActivity;
import com.synelio.yysmy.core.businessmodules.basebusiness.ui.dialog.DialogsHelper;
import com.synelio.yysmy.core.pagebase.activity.NBSMTPageBaseActivity;
import com.synelio.yysmy.core.unionrpc.rpcrequestmanager.NetworkRequestManager;
import com.synelio.yysmy.core.unionrpc.rpcresultprocess.NBSMTRPCResultBaseHandler;
import com.synelio.yysmy.core.unionrpc.rpcresultprocess.RPCResultHelper;

import org.json.JSONObject;

/**
 * Description：注销账号
 */

public class UnregisterAccountActivity extends NBSMTPageBaseActivity {

    @BindView(R.id.pageTitle)
    TextView pageTitle;
    /**
     * Passed as the request code with the RPC; handleMessage reacts only when msg.what equals it
     * and ignores every other code.
     */
    private final int REQUESTUNREGISTERACCOUTN=99;

    private Handler handler=new NBSMTRPCResultBaseHandler(this) {
        @Override
        public void handleMessage(Message msg) {
            try {
                // The base handler gets the message first. Any exception here or below, including
                // a failed cast of msg.obj to JSONObject, is caught and only printed, so no dialog
                // appears.
                super.handleMessage(msg);
                switch (msg.what) {
                    case REQUESTUNREGISTERACCOUTN:
                        // A message that fails this null check shows nothing at all, neither
                        // success nor failure.
                        if (MessageNullVerifyUtil.isEffectiveMessage(msg)) {
                            JSONObject resultJSONObject = (JSONObject) msg.obj;
                            if (RPCResultHelper.isSuccess(resultJSONObject)) {
                                showUnregisterAccountSuccessDialog(RPCResultHelper.getRPCResultMsgString(resultJSONObject));
                            }
                            else{
                                showUnregisterAccountFailDialog(RPCResultHelper.getRPCResultMsgString(resultJSONObject));
                            }

                        }
                        break;
                }

            }
            catch (Exception e){ e.printStackTrace();}
        }
    };

    public void showUnregisterAccountFailDialog(String message){
        DialogsHelper.showEnsureDialog(this, message, null, null);
    }
    private void showUnregisterAccountSuccessDialog(String message) {
        DialogsHelper.showEnsureDialog(this, message
                , null, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Stored user data is reset before MainActivity is started, so the
                        // signed-out state is already saved when the intent is sent.
                        AppSpecializedInfoStoreManager.resetStoredUserRelatedInfo(UnregisterAccountActivity.this);
                        Intent intent = getForwardIntent(UnregisterAccountActivity.this, MainActivity.class);
                        intent.putExtra(NBSmtConstants.REQUESTFRAGMENTPOSITION,0);
                        startActivity(intent);
                    }
                });

    }


    @Override
    protected ViewGroup onInitContentView() {
        return inflateViewGroup(this,R.layout.activity_unregisteraccount);
    }

    @Override
    protected void onFinishBindView() {
        pageTitle.setText("注销账号");
        initWebView();
    }

    @BindView(R.id.unregisteraccountWebview)
    WebView unregisteraccountWebview;

    /**
     * Dereferences the bound WebView, so it must only run after the view binding has assigned the
     * field.
     */
    public void initWebView(){
        unregisteraccountWebview.getSettings().setJavaScriptEnabled(true);
        unregisteraccountWebview.loadUrl("https://www.citizen-portal.example/zxzhxy.html");
    }

    public void onClick(View v) {
        switch (v.getId()){
            case R.id.commitButton:
                // Tapping commit only opens a confirmation; the request is sent from the last
                // listener passed here, so nothing reaches the server without it.
                DialogsHelper.showEnsureDialog(this, "确认是否注销账号？",null,
                        null, null,
                        view -> requestUnregisterUserAccount());
                break;
        }
    }

    public void requestUnregisterUserAccount(){
        // Sends no parameters and passes this activity as context; the reply is handed to the
        // handler field together with the request code.
        NetworkRequestManager.getInstance().requestMpaasRPCAsync("com.synelio.smt.user.canclellation",null,this,REQUESTUNREGISTERACCOUTN,handler);
    }
}
