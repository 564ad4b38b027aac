/*
 * Shows one app's service notices as a vertical list and highlights every occurrence of a given
 * text. onCreate reads category (the text to highlight) and appId from the intent. initViews then
 * sets up the RecyclerView with an adapter over the shared datas list and starts the request. The
 * RPC runs on a background task and posts the raw response string to handler. On the main thread,
 * handler rebuilds datas from result.data, passes each notice through dealSpannableString and
 * notifies the adapter.
 */
package com.synelio.yysmy.ui.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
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
import com.synelio.yysmy.entity.MessageDetailBean_AppService;
import com.synelio.yysmy.rpc.model.GetMsgList;
import com.synelio.yysmy.rpc.request.ApiMsglistJsonPostReq;
import com.synelio.yysmy.ui.adpter.MessageCenter_AppService_DetailAdapter;
import com.synelio.yysmy.ui.base.BaseNBPIFragmentActivity;
import com.synelio.yysmy.unionrpc.rpcinterface.NbsmtClient;
import com.synelio.yysmy.utils.BaseUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 消息中心--应用服务明细
 */
public class MessageCenter_AppServiceDetailActivity extends BaseNBPIFragmentActivity {
    private LinearLayoutManager linearLayoutManager;
    @Bind(R.id.recyclerView)
    RecyclerView recyclerView;
    private MessageCenter_AppService_DetailAdapter messageCenter_appServiceDetail_adapter;
    private List<MessageDetailBean_AppService> datas = new ArrayList<>();
    private String category;//需要高亮显示的文本
    private String appId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_appservcie_systemnotice_customerassistant_detail);
        ButterKnife.bind(this);
        // Either extra may be absent; a null category makes dealSpannableString return text
        // unstyled.
        category = getIntent().getStringExtra("category");
        appId = getIntent().getStringExtra("appId");
        initViews();
    }

    private void initViews() {
        recyclerView.setLayoutManager(generateLayoutManager());
        recyclerView.setHasFixedSize(true);
        recyclerView.setNestedScrollingEnabled(false);
        // The adapter wraps datas itself, so later clears and adds on that list show up after
        // notifyDataSetChanged without a new adapter.
        if (messageCenter_appServiceDetail_adapter == null) {
            messageCenter_appServiceDetail_adapter = new MessageCenter_AppService_DetailAdapter(this, datas);
            recyclerView.setAdapter(messageCenter_appServiceDetail_adapter);
        }

        // Issued last so the adapter already exists when handler calls notifyDataSetChanged on it.
        requestAppServiceDetailDatas();
    }

    public void onBack(View view) {
        finish();
    }

    /**
     * Also keeps the manager in linearLayoutManager; each call replaces that field with a new
     * instance.
     */
    public LinearLayoutManager generateLayoutManager() {
        linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        linearLayoutManager.setSmoothScrollbarEnabled(true);
        linearLayoutManager.setAutoMeasureEnabled(true);
        return linearLayoutManager;
    }

    /**
     * Replaces datas with three fixed entries run through the same highlighting; it does not
     * notify the adapter, so a caller must do that for them to appear.
     */
    public void mockData() {
        datas.clear();
        MessageDetailBean_AppService messageDetailBean1 = new MessageDetailBean_AppService();
        messageDetailBean1.time = "昨天10:00";
        messageDetailBean1.content = dealSpannableString("您于2019年1月10日在宁波市公共自行车民通APP使用了您于2019年1月10日在余姚市民云APP使用了公共自行车您于2019年1月10日在余姚市民云APP使用了");
        MessageDetailBean_AppService messageDetailBean2 = new MessageDetailBean_AppService();
        messageDetailBean2.time = "2019年1月1日 10:00";
        messageDetailBean2.content = dealSpannableString("您于2019年1月1日在宁波市民交通云卡于2019年1月1日在余姚市民云APP使用了您于2019交通云卡年1月1日在余姚市民云APP使用了交通云卡");
        MessageDetailBean_AppService messageDetailBean3 = new MessageDetailBean_AppService();
        messageDetailBean3.time = "2019年1月1日 10:00";
        messageDetailBean3.content = dealSpannableString("您于2019年1月1日在宁波市在宁波市在宁波市在宁波市在宁波市");
        datas.add(messageDetailBean1);
        datas.add(messageDetailBean2);
        datas.add(messageDetailBean3);
    }

    public SpannableString dealSpannableString(String s) {
        SpannableString spannableString;
        List<Integer> positonIndexList = new ArrayList<>();
        int currentPostion = 0;
        // Returns the text unstyled when it is empty, when category is empty, or when category
        // does not occur in it.
        if (s == null || TextUtils.isEmpty(s) || TextUtils.isEmpty(category) || !s.contains(category)) {
            spannableString = new SpannableString(s);
            return spannableString;
        }
        // Collects the start indexes of non-overlapping matches, resuming each search just past
        // the previous hit. Example: "ab" in "xabyab" finds 1, then searching from 3 finds 4, then
        // searching from 6 finds nothing; "aa" in "aaa" yields only 0.
        while (s.indexOf(category, currentPostion) != -1) {
            int postionIndex = s.indexOf(category, currentPostion);
            positonIndexList.add(postionIndex);
            currentPostion = postionIndex + category.length();
        }
        spannableString = new SpannableString(s);
        for (int startIndex : positonIndexList) {
            ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(Color.parseColor("#FF8701"));
            // Each match gets its own orange span over [start, start + length), so "xabyab" with
            // "ab" colours indexes 1–2 and 4–5. INCLUSIVE_EXCLUSIVE colours text later inserted at
            // a span's start but not at its end.
            spannableString.setSpan(foregroundColorSpan, startIndex, startIndex + category.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        }
        return spannableString;
    }

    /**
     * Created with the activity on the main thread, so messages are handled there and the adapter
     * may be updated.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            try {
                if ((msg != null) && (msg.obj != null)) {
                    String message = (String) msg.obj;
                    JSONObject resutlJSON = new JSONObject(message).optJSONObject("result");
                    if (resutlJSON != null) {
                        // The list is replaced only when result.data is a non-empty array; a
                        // missing or empty array keeps what is shown. A missing stateDate or
                        // noticeContent becomes an empty string.
                        if (resutlJSON.has("data") && (resutlJSON.getJSONArray("data") != null) && (resutlJSON.getJSONArray("data").length() > 0)) {
                            datas.clear();
                            JSONArray dataJSONArray = resutlJSON.getJSONArray("data");
                            for (int i = 0; i < dataJSONArray.length(); i++) {
                                JSONObject elementJSON = dataJSONArray.getJSONObject(i);
                                MessageDetailBean_AppService messageDetailBean_appService = new MessageDetailBean_AppService();
                                messageDetailBean_appService.time = elementJSON.optString("stateDate", "");
                                messageDetailBean_appService.content = dealSpannableString(elementJSON.optString("noticeContent", ""));
                                datas.add(messageDetailBean_appService);
                            }
                            messageCenter_appServiceDetail_adapter.notifyDataSetChanged();
                        }
                    }
                }
            } catch (Exception e) {
                // Any parsing failure, including a non-string obj, is printed and swallowed.
                e.printStackTrace();
            }
        }
    };

    public void requestAppServiceDetailDatas() {
        ActivityApplication app = new ActivityHelper(this).getApp();
        MicroApplicationContext microAppContext = app.getMicroApplicationContext();
        TaskScheduleService taskService = microAppContext.findServiceByInterface(TaskScheduleService.class.getName());
        // The blocking RPC runs on a parallel task, and its result reaches the UI only through
        // handler.
        taskService.parallelExecute(new Runnable() {
            @Override
            public void run() {
                MicroApplicationContext microAppContext = LauncherApplicationAgent.getInstance().getMicroApplicationContext();
                RpcService rpcService = (RpcService) microAppContext.findServiceByInterface(RpcService.class.getName());
                NbsmtClient nbsmtClient = rpcService.getRpcProxy(NbsmtClient.class);
                RpcInvokeContext mRpcInvokeContext = rpcService.getRpcInvokeContext(nbsmtClient);
                mRpcInvokeContext.setTimeout(11000);
                BaseUtil.setNBPI_Token(mRpcInvokeContext, MessageCenter_AppServiceDetailActivity.this);
                try {
                    GetMsgList getMsgList = new GetMsgList();
                    getMsgList.type = "1002";//分类编码
                    getMsgList.page = "-1";//当前页
                    // appId comes from the intent and may be null.
                    getMsgList.appId = appId;
                    ApiMsglistJsonPostReq apiMsglistJsonPostReq = new ApiMsglistJsonPostReq();
                    apiMsglistJsonPostReq._requestBody = getMsgList;
                    // The raw response string goes to handler through a pooled Message; on
                    // RpcException nothing is posted, so the list stays as it was.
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

}
