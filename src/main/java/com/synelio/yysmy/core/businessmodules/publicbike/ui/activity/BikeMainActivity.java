/*
 * Page activity that sets up an RPC result handler for message code TEST (99). After the base
 * handler has run, an effective message whose JSON result reports success has its data object
 * extracted. The content-view hook returns null and the bind hook is empty. pageTitle is filled by
 * BikeMainActivity_ViewBinding.
 */
package com.synelio.yysmy.core.businessmodules.publicbike.ui.activity;

import android.os.Handler;
import android.os.Message;
import android.view.ViewGroup;
import android.widget.TextView;

import com.synelio.repository.base.utils.MessageNullVerifyUtil;
import com.synelio.yysmy.core.pagebase.activity.NBSMTPageBaseActivity;
import com.synelio.yysmy.core.unionrpc.rpcresultprocess.NBSMTRPCResultBaseHandler;
import com.synelio.yysmy.core.unionrpc.rpcresultprocess.RPCResultHelper;

import org.json.JSONObject;

public class BikeMainActivity extends NBSMTPageBaseActivity {
    @Override
    protected ViewGroup onInitContentView() {
        return null;
    }

    @Override
    protected void onFinishBindView() {

    }

    TextView pageTitle;
    private final int TEST = 99;


    /**
     * Any exception while handling is printed and swallowed, including a ClassCastException when
     * msg.obj is not a JSONObject.
     */
    private Handler handler = new NBSMTRPCResultBaseHandler(this) {
        @Override
        public void handleMessage(Message msg) {
            try {
                super.handleMessage(msg);
                if (msg.what == TEST) {
                    if (MessageNullVerifyUtil.isEffectiveMessage(msg)) {
                        JSONObject rpcResult = (JSONObject) msg.obj;
                        if (RPCResultHelper.isSuccess(rpcResult)) {
                            JSONObject dataJSONObject = RPCResultHelper.getRPCResultDataJSON(
                                    rpcResult, JSONObject.class);
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };
}
