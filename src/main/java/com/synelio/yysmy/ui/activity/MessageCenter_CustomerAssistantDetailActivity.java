/*
 * Shows a vertical list of question-and-answer entries fetched from the message-list RPC for the
 * appId passed in the launching Intent. onCreate binds the views and calls initViews, which
 * attaches an adapter over the datas list and then starts requestCustomerAssistantDetailDatas.
 * That method runs the blocking RPC as a background task and posts the raw JSON string to handler.
 * handler runs on the main thread, rebuilds datas from result.data and notifies the adapter. The
 * background Runnable never touches datas or the adapter.
 */
package com.synelio.yysmy.ui.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.alipay.mobile.common.rpc.RpcException;
import com.alipay.mobile.common.rpc.RpcInvokeContext;
import com.alipay.mobile.framework.LauncherApplicationAgent;
import com.alipay.mobile.framework.MicroApplicationContext;
import com.alipay.mobile.framework.app.ActivityApplication;
import com.alipay.mobile.framework.app.ui.ActivityHelper;
import com.alipay.mobile.framework.service.common.RpcService;
import com.alipay.mobile.framework.service.common.TaskScheduleService;
import com.synelio.yysmy.R;
import com.synelio.yysmy.entity.MessageDetailBean_CustomerAssistant;
import com.synelio.yysmy.rpc.model.GetMsgList;
import com.synelio.yysmy.rpc.request.ApiMsglistJsonPostReq;
import com.synelio.yysmy.ui.adpter.MessageCenter_CustomerAssistant_DetailAdapter;
import com.synelio.yysmy.ui.base.BaseNBPIFragmentActivity;
import com.synelio.yysmy.unionrpc.rpcinterface.NbsmtClient;
import com.synelio.yysmy.utils.BaseUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 客服小助手
 */
public class MessageCenter_CustomerAssistantDetailActivity extends BaseNBPIFragmentActivity {

    /**
     * Read from the Intent extra appId in onCreate and sent as GetMsgList.appId; it is null when
     * the extra is absent.
     */
    private String appId;

    /**
     * Assigned directly by the generated ViewBinder during ButterKnife.bind, so it cannot be made
     * private.
     */
    @Bind(R.id.recyclerView)
    RecyclerView recyclerView;

    private LinearLayoutManager linearLayoutManager;

    /**
     * The one list the adapter is built over; it is refilled in place and never reassigned, and
     * notifyDataSetChanged is what makes new contents show.
     */
    private List<MessageDetailBean_CustomerAssistant> datas = new ArrayList<>();
    private MessageCenter_CustomerAssistant_DetailAdapter messageCenter_customerAssistant_detailAdapter;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_appservcie_systemnotice_customerassistant_detail);
        // Must run before initViews, because recyclerView stays null until the binder assigns it.
        ButterKnife.bind(this);
        appId = getIntent().getStringExtra("appId");
        initViews();
    }

    private void initViews() {
        // 线性布局
        recyclerView.setLayoutManager(generateLayoutManager());
        recyclerView.setHasFixedSize(true);
        recyclerView.setNestedScrollingEnabled(false);
        // initViews is called once from onCreate, so the adapter is normally created here; the
        // guard keeps a repeat call from replacing it.
        if (messageCenter_customerAssistant_detailAdapter == null){
            messageCenter_customerAssistant_detailAdapter = new MessageCenter_CustomerAssistant_DetailAdapter(this,datas);
            recyclerView.setAdapter(messageCenter_customerAssistant_detailAdapter);
        }
        // Loading starts only after the adapter is attached, so the reply always finds an adapter
        // to notify.
        requestCustomerAssistantDetailDatas();
    }

    /**
     * 返回
     * @param view
     */
    public void onBack(View view) {
        finish();
    }

    /**
     * 线性布局管理器
     * @return
     */
    public LinearLayoutManager generateLayoutManager() {
        // A new manager is built on each call and stored in linearLayoutManager, replacing any
        // earlier one.
        linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(OrientationHelper.VERTICAL);
        linearLayoutManager.setSmoothScrollbarEnabled(true);
        linearLayoutManager.setAutoMeasureEnabled(true);
        return linearLayoutManager;
    }

    /**
     * mock数据
     */
    public void mockData() {
        // Replaces datas with two fixed entries but does not notify the adapter, so a caller must
        // call notifyDataSetChanged for them to appear.
        datas.clear();
        MessageDetailBean_CustomerAssistant messageDetailBean_customerAssistant1 = new MessageDetailBean_CustomerAssistant();
        messageDetailBean_customerAssistant1.question = "公交二维码为什么老是刷不了？";
        messageDetailBean_customerAssistant1.response = "您好，非常抱歉影响您的使用，扫码不成功可能与公交机具或者手机分辨率、亮度等原因有关，后续是市民云也将进一步优化系统功能。";
        messageDetailBean_customerAssistant1.questionTime = "2019-01-01 11:10";
        messageDetailBean_customerAssistant1.time = "昨天10:00";

        MessageDetailBean_CustomerAssistant messageDetailBean_customerAssistant2 = new MessageDetailBean_CustomerAssistant();
        messageDetailBean_customerAssistant2.question = "公交二维码为什么老是刷不了？";
        messageDetailBean_customerAssistant2.response = "您好，非常抱歉影响您的使用，扫码不成功可能与公交机具或者手机分辨率、亮度等原因有关，后续是市民云也将进一步优化系统功能。";
        messageDetailBean_customerAssistant2.questionTime = "2019-01-01 11:10";
        messageDetailBean_customerAssistant2.time = "昨天11:00";

        datas.add(messageDetailBean_customerAssistant1);
        datas.add(messageDetailBean_customerAssistant2);
    }

    public void requestCustomerAssistantDetailDatas(){
        ActivityApplication app = new ActivityHelper(this).getApp();
        MicroApplicationContext microAppContext = app.getMicroApplicationContext();
        // The service lookup happens on the calling thread; parallelExecute hands the Runnable to
        // that service so the blocking RPC below is not made on the calling thread.
        TaskScheduleService microService = (TaskScheduleService) microAppContext.findServiceByInterface(TaskScheduleService.class.getName());
        microService.parallelExecute(new Runnable() {
            @Override public void run() {
                MicroApplicationContext microAppContext = LauncherApplicationAgent.getInstance().getMicroApplicationContext();
                RpcService rpcService = (RpcService) microAppContext.findServiceByInterface(RpcService.class.getName());
                NbsmtClient nbsmtClient = rpcService.getRpcProxy(NbsmtClient.class);
                RpcInvokeContext mRpcInvokeContext;
                // Timeout and token are set on the proxy's invoke context before the call, so they
                // apply to apiMsglistJsonPost below.
                mRpcInvokeContext = rpcService.getRpcInvokeContext(nbsmtClient);
                mRpcInvokeContext.setTimeout(11000L);
                BaseUtil.setNBPI_Token(mRpcInvokeContext, MessageCenter_CustomerAssistantDetailActivity.this);
                try {
                    GetMsgList getMsgList = new GetMsgList();
                    // type and page are fixed values sent as they are; appId is read from the
                    // field when the task runs.
                    getMsgList.type = "1005";
                    getMsgList.page = "-1";
                    getMsgList.appId = appId;
                    ApiMsglistJsonPostReq apiMsglistJsonPostReq = new ApiMsglistJsonPostReq();
                    apiMsglistJsonPostReq._requestBody = getMsgList;
                    // Blocks until the server answers or the call fails; the reply is handed to
                    // handler as raw text and parsed there.
                    String result = nbsmtClient.apiMsglistJsonPost(apiMsglistJsonPostReq);
                    Message message = handler.obtainMessage();
                    message.obj = result;
                    handler.sendMessage(message);
                } catch (RpcException e) {
                    e.printStackTrace();
                }

            }
        });
    }

    /**
     * Created while the activity is constructed, so it is tied to the main thread's Looper and
     * handleMessage runs there; msg.what is not checked because the only message sent to it is the
     * RPC reply.
     */
    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            try{
                if (msg != null && msg.obj != null){
                    String returnData = (String) msg.obj;
                    // Expects a body shaped like {"result":{"data":[...]}}; without a result
                    // object resutlJSON is null and nothing changes.
                    JSONObject resutlJSON = new JSONObject(returnData).optJSONObject("result");
                    // A missing or empty data array keeps the current rows, because datas is
                    // cleared only after this check passes.
                    if (resutlJSON != null && resutlJSON.has("data") && resutlJSON.getJSONArray("data") != null && resutlJSON.getJSONArray("data").length() > 0) {
                        datas.clear();
                        JSONArray dataJSONArray = resutlJSON.getJSONArray("data");
                        for (int i = 0; i < dataJSONArray.length(); i++){
                            // Example:
                            // {"content":"q","answer":"a","createDate":"c","stateDate":"s"}
                            // becomes question q, response a, questionTime c and time s; any
                            // missing key gives an empty string.
                            JSONObject elementJSON = dataJSONArray.getJSONObject(i);
                            MessageDetailBean_CustomerAssistant messageDetailBean_customerAssistant = new MessageDetailBean_CustomerAssistant();
                            messageDetailBean_customerAssistant.questionTime = elementJSON.optString("createDate","");
                            messageDetailBean_customerAssistant.time = elementJSON.optString("stateDate","");
                            messageDetailBean_customerAssistant.question = elementJSON.optString("content","");
                            messageDetailBean_customerAssistant.response = elementJSON.optString("answer","");
                            datas.add(messageDetailBean_customerAssistant);
                        }
                        messageCenter_customerAssistant_detailAdapter.notifyDataSetChanged();
                    }
                }
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    };
}
