/*
 * Lists notices fetched from the message-list RPC for the Intent's appId and, when the adapter
 * reports a click, checks for an app update. onCreate binds the views, and initViews attaches an
 * adapter over datas with clickListener and calls requestSystemNoticeDetailDatas, whose background
 * task posts the raw JSON to handler tagged SYSTEMNOTICE_QUERY. clickListener logs an analytics
 * event and calls checkVersionInner with the same handler and VERSION_QUERY, so one handler
 * receives both replies and msg.what picks the branch. The background Runnable never touches datas
 * or the adapter.
 */
package com.synelio.yysmy.ui.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Toast;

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
import com.synelio.repository.base.utils.AppStatusUtil;
import com.synelio.yysmy.R;
import com.synelio.yysmy.entity.MessageDetailBean_SystemNotice;
import com.synelio.yysmy.entity.VersionInfo;
import com.synelio.yysmy.rpc.model.GetMsgList;
import com.synelio.yysmy.rpc.request.ApiMsglistJsonPostReq;
import com.synelio.yysmy.ui.adpter.MessageCenter_SystemNotice_DetailAdapter;
import com.synelio.yysmy.ui.base.BaseNBPIFragmentActivity;
import com.synelio.yysmy.unionrpc.rpcinterface.NbsmtClient;
import com.synelio.yysmy.utils.BaseUtil;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 更新政策 ， 系统通知
 */
public class MessageCenter_SystemNoticeDetailActivity extends BaseNBPIFragmentActivity {

    /**
     * Read from the Intent extra appId in onCreate and sent as GetMsgList.appId; null when the
     * extra is missing.
     */
    private String appId;

    /**
     * The generated ViewBinder writes this field directly, so it must stay non-private.
     */
    @Bind(R.id.recyclerView)
    RecyclerView recyclerView;

    private LinearLayoutManager linearLayoutManager;

    /**
     * The single list the adapter is built over; handleMessage refills it in place and then calls
     * notifyDataSetChanged, and it is never reassigned.
     */
    private List<MessageDetailBean_SystemNotice> datas = new ArrayList<>();
    private MessageCenter_SystemNotice_DetailAdapter messageCenter_systemNotice_detailAdapter;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_appservcie_systemnotice_customerassistant_detail);
        // Must come before initViews, since recyclerView is null until the binder assigns it.
        ButterKnife.bind(this);
        appId = getIntent().getStringExtra("appId");
        initViews();
    }

    private void initViews() {
        // 线性布局
        recyclerView.setLayoutManager(generateLayoutManager());
        recyclerView.setHasFixedSize(true);
        recyclerView.setNestedScrollingEnabled(false);
        if (messageCenter_systemNotice_detailAdapter == null){
            // clickListener is a field initializer, so it already exists when the adapter is
            // created here in onCreate.
            messageCenter_systemNotice_detailAdapter = new MessageCenter_SystemNotice_DetailAdapter(this,datas,clickListener);
            recyclerView.setAdapter(messageCenter_systemNotice_detailAdapter);
        }
        // Requested after the adapter is attached, so the SYSTEMNOTICE_QUERY reply always has an
        // adapter to notify.
        requestSystemNoticeDetailDatas();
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
        // Each call builds a fresh vertical manager and keeps it in linearLayoutManager.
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
        // Replaces datas with two fixed entries without notifying the adapter; a caller must call
        // notifyDataSetChanged for them to show.
        datas.clear();
        MessageDetailBean_SystemNotice messageDetailBean_systemNotice1 = new MessageDetailBean_SystemNotice();
        messageDetailBean_systemNotice1.time = "昨天10:00";
        messageDetailBean_systemNotice1.content = "-大是大非;\n-水电费地方;\n-地方水电费;\n-东方闪电";
        messageDetailBean_systemNotice1.title = "发现新版本V2.2.0";

        MessageDetailBean_SystemNotice messageDetailBean_systemNotice2 = new MessageDetailBean_SystemNotice();
        messageDetailBean_systemNotice2.time = "昨天10:00";
        messageDetailBean_systemNotice2.content = "-大是大非;\n-水电费地方;\n-地方水电费;\n-东方闪电";
        messageDetailBean_systemNotice2.title = "发现新版本V2.2.0";

        datas.add(messageDetailBean_systemNotice1);
        datas.add(messageDetailBean_systemNotice2);
    }

    /**
     * 版本查询
     */
    private final int VERSION_QUERY = 665;
    /**
     * 查询系统通知
     */
    private final int SYSTEMNOTICE_QUERY = 666;
    /**
     * The clicked position is not read, so every click the adapter reports starts the same version
     * check. handler is read only when a click happens, after all fields are initialized, so
     * declaring it further down does not matter.
     */
    private MessageCenter_SystemNotice_DetailAdapter.ClickListener clickListener = new MessageCenter_SystemNotice_DetailAdapter.ClickListener() {
        @Override
        public void onClick(int position) {
            // 友盟，点击发现新版本
            MobclickAgent.onEvent(MessageCenter_SystemNoticeDetailActivity.this,"ClickUpdate");
            // Holds whatever getVersionName returns, the same value handleMessage later compares
            // the server's versionNbr against.
            String versionCode = getVersionName();
            // The reply is expected on handler with what set to VERSION_QUERY and obj holding a
            // Map, the shape the first branch of handleMessage casts to.
            checkVersionInner(MessageCenter_SystemNoticeDetailActivity.this,versionCode,":2",VERSION_QUERY,handler);
        }
    };

    /**
     * Created while the activity is constructed, so it uses the main thread's Looper and
     * handleMessage runs on that thread.
     */
    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            // Replies are told apart only by msg.what, so VERSION_QUERY and SYSTEMNOTICE_QUERY
            // must keep distinct values.
            if (msg != null && msg.what == VERSION_QUERY){
                Map<String, Object> version_query = (Map<String, Object>) msg.obj;
                // When success is false or result is absent, neither a dialog nor a toast is
                // shown.
                if ((Boolean) version_query.get("success") && version_query.get("result") != null) {
                    Map<String, Object> result = (Map<String, Object>) version_query.get("result");
                    // An upgrade value of true leads to the version comparison and dialog; false
                    // leads to the up-to-date toast below.
                    if ((Boolean) result.get("upgrade")) {
                        VersionInfo versionBean = new VersionInfo();
                        // Each value is turned into text by concatenation with an empty string, so
                        // a missing key becomes the text null rather than a Java null.
                        versionBean.setVerId("" + result.get("verId"));
                        versionBean.setPlatType("" + result.get("platType"));
                        versionBean.setVersionContent("" + result.get("versionContent"));
                        versionBean.setAppPath("" + result.get("appPath"));
                        versionBean.setAppSysId("" + result.get("appSysId"));
                        versionBean.setForceFolder((List) result.get("forceFolder"));
                        versionBean.setAppForce((Boolean) result.get("appForce"));
                        versionBean.setUpgrade((Boolean) result.get("upgrade"));
                        String versionName = "" + result.get("versionNbr");
                        versionBean.setVersionNbr(versionName);
                        // versionName cannot be null after concatenation. The dialog appears only
                        // when the server version is newer, compared numerically component by
                        // component, e.g. "2.10.0" after "2.9.0".
                        if (versionName != null
                                && AppStatusUtil.compareVersionNames(versionName, getVersionName()) > 0) {
                            // The boolean passed to showVersionDialog is the server's appForce
                            // flag. When upgrade is true but the server version is not newer, no
                            // dialog and no toast appear.
                            if (versionBean.isAppForce()) {
                                showVersionDialog(versionBean, true,MessageCenter_SystemNoticeDetailActivity.this);
                            } else {
                                showVersionDialog(versionBean, false,MessageCenter_SystemNoticeDetailActivity.this);
                            }
                        }
                    }else {
                        // 弹出“当前已是最新版本”
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // handleMessage already runs on the main thread, so runOnUiThread
                                // runs this immediately instead of queueing it.
                                Toast.makeText(MessageCenter_SystemNoticeDetailActivity.this,"当前已是最新版本",Toast.LENGTH_SHORT).show();

                            }
                        });

                    }
                }
            }else if(msg != null && msg.what == SYSTEMNOTICE_QUERY){
                if (msg != null){
                    try {
                        if (msg != null && msg.obj != null){
                            String returnData = (String) msg.obj;
                            // Expects {"result":{"data":[...]}}; without a result object nothing
                            // changes.
                            JSONObject resutlJSON = new JSONObject(returnData).optJSONObject("result");
                            // A missing or empty data array leaves the current rows in place,
                            // since datas is cleared only after this check.
                            if (resutlJSON != null && resutlJSON.has("data") && resutlJSON.getJSONArray("data") != null && resutlJSON.getJSONArray("data").length() > 0) {
                                datas.clear();
                                JSONArray dataJSONArray = resutlJSON.getJSONArray("data");
                                for (int i = 0; i < dataJSONArray.length(); i++){
                                    // Example: {"noticeTitle":"t","stateDate":"s","content":"c"}
                                    // gives title t, time s, content c and type 1, because a
                                    // missing noticeType falls back to 1 and a missing string to
                                    // empty.
                                    JSONObject elementJSON = dataJSONArray.getJSONObject(i);
                                    MessageDetailBean_SystemNotice messageDetailBean_systemNotice = new MessageDetailBean_SystemNotice();
                                    messageDetailBean_systemNotice.title = elementJSON.optString("noticeTitle","");
                                    messageDetailBean_systemNotice.time = elementJSON.optString("stateDate","");
                                    messageDetailBean_systemNotice.content = elementJSON.optString("content","");
                                    messageDetailBean_systemNotice.type = elementJSON.optInt("noticeType",1);
                                    datas.add(messageDetailBean_systemNotice);
                                }
                                messageCenter_systemNotice_detailAdapter.notifyDataSetChanged();
                            }
                        }
                    }catch (Exception e){
                        // Malformed JSON or a non-object element is only printed here; the adapter
                        // is not notified on this path.
                        e.printStackTrace();
                    }
                }
            }
        }
    };

    public void requestSystemNoticeDetailDatas(){
        ActivityApplication app = new ActivityHelper(this).getApp();
        MicroApplicationContext microAppContext = app.getMicroApplicationContext();
        // The task service is looked up on the calling thread; parallelExecute runs the Runnable
        // through it, so the blocking RPC is not made on the calling thread.
        TaskScheduleService microService = (TaskScheduleService) microAppContext.findServiceByInterface(TaskScheduleService.class.getName());
        microService.parallelExecute(new Runnable() {
            @Override public void run() {
                MicroApplicationContext microAppContext = LauncherApplicationAgent.getInstance().getMicroApplicationContext();
                RpcService rpcService = (RpcService) microAppContext.findServiceByInterface(RpcService.class.getName());
                NbsmtClient nbsmtClient = rpcService.getRpcProxy(NbsmtClient.class);
                RpcInvokeContext mRpcInvokeContext;
                mRpcInvokeContext = rpcService.getRpcInvokeContext(nbsmtClient);
                // Timeout and token are applied to the proxy's invoke context before the call, so
                // they take effect for apiMsglistJsonPost.
                mRpcInvokeContext.setTimeout(11000L);
                BaseUtil.setNBPI_Token(mRpcInvokeContext, MessageCenter_SystemNoticeDetailActivity.this);
                try {
                    GetMsgList getMsgList = new GetMsgList();
                    // type and page are fixed values sent as they are; appId is read from the
                    // field when the task runs.
                    getMsgList.type = "1006";
                    getMsgList.page = "-1";
                    getMsgList.appId = appId;
                    ApiMsglistJsonPostReq apiMsglistJsonPostReq = new ApiMsglistJsonPostReq();
                    apiMsglistJsonPostReq._requestBody = getMsgList;
                    // Blocks until the server replies or the call fails; the reply goes to handler
                    // as raw text.
                    String result = nbsmtClient.apiMsglistJsonPost(apiMsglistJsonPostReq);
                    Message message = handler.obtainMessage();
                    message.obj = result;
                    // Without this tag, what would stay 0, which matches neither constant, and
                    // handleMessage would drop the reply.
                    message.what = SYSTEMNOTICE_QUERY;
                    handler.sendMessage(message);
                } catch (RpcException e) {
                    // On an RpcException no message is posted, so the list keeps its earlier rows,
                    // which is none on the first load.
                    e.printStackTrace();
                }

            }
        });
    }
}
