/*
 * Shows the message center's system messages and keeps the host activity's badge in step with
 * unread entries. Creating the view binds the layout, attaches an adapter over the datas list and
 * starts a background RPC. The JSON reply is posted to the handler, which rebuilds datas, sets the
 * badge and the empty-state tip on the UI thread, and notifies the adapter. Tapping an unread row
 * logs an analytics event and sends a read request for that row. The handler casts getActivity()
 * to MessageCenterActivity, so the host must be one.
 */
package com.synelio.yysmy.ui.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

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
import com.synelio.yysmy.entity.MessageBean_AppService_SystemMessage;
import com.synelio.yysmy.rpc.model.GetMsgList;
import com.synelio.yysmy.rpc.request.ApiMsglistJsonPostReq;
import com.synelio.yysmy.ui.activity.MessageCenterActivity;
import com.synelio.yysmy.ui.adpter.MessageCenter_SystemMessage_Adapter;
import com.synelio.yysmy.unionrpc.rpcinterface.NbsmtClient;
import com.synelio.yysmy.utils.BaseUtil;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class SystemMessageFragment extends Fragment {
    @Bind(R.id.recyclerView)
    RecyclerView recyclerView;
    @Bind(R.id.nomessageTipContainer)
    LinearLayout nomessageTipContainer;
    @Bind(R.id.noMessageIcon)
    ImageView noMessageIcon;
    private MessageCenter_SystemMessage_Adapter messageCenter_systemMessage_adapter;
    /**
     * Passed to the adapter when it is built. The handler clears and refills this same instance
     * rather than replacing it, and the click listener indexes into it by row position.
     */
    private List<MessageBean_AppService_SystemMessage> datas = new ArrayList<>();
    private LinearLayoutManager linearLayoutManager;
    /**
     * These are the Message.what tags that handleMessage dispatches on: 0 marks a reply to the
     * list request, and 1 marks a reply to a read request.
     */
    private int  requestSystemMessage=0;
    private int  requestReaded=1;
    /**
     * new Handler() without a Looper binds to the looper of the thread that creates the fragment,
     * so replies are handled there and not on the RPC worker.
     */
    private Handler handler=new Handler() {
        @Override
        public void handleMessage(Message msg) {
            try {
                // Only a non-null reply tagged requestSystemMessage is parsed. Malformed JSON, or
                // a data value that is not an array, throws before datas is touched and is caught
                // below, which leaves the list and views unchanged.
                if (msg != null && msg.obj != null  && requestSystemMessage== msg.what) {
                    String returnData=(String) msg.obj;
                    JSONObject resutlJSON=new JSONObject(returnData).optJSONObject("result");
                    // A missing result, a missing data key or an empty array all take the else
                    // branch, which shows the no-message tip in place of the list.
                    if(resutlJSON!=null&&resutlJSON.has("data")&&resutlJSON.getJSONArray("data")!=null&&resutlJSON.getJSONArray("data").length()>0){
                        // datas is cleared only after a non-empty array has arrived, so an empty
                        // reply keeps the earlier entries in datas even though the tip hides them.
                        datas.clear();
                        boolean isSystemMessageBadgeViewShow=false;
                        JSONArray dataJSONArray=resutlJSON.getJSONArray("data");
                        JSONObject elementJSON;
                        MessageBean_AppService_SystemMessage element;
                        // Each element becomes one row. Missing text keys default to "" and a
                        // missing status defaults to false. Example: two elements with status
                        // false and true give two rows and turn the badge on, because one true is
                        // enough.
                        for(int i=0;i<dataJSONArray.length();i++){
                            elementJSON=dataJSONArray.getJSONObject(i);
                            element=new MessageBean_AppService_SystemMessage();
                            element.imageUrl=elementJSON.optString("icon","");
                            element.title=elementJSON.optString("appName","");
                            element.id=elementJSON.optString("appId","");
                            element.time=elementJSON.optString("stateDate","");
                            element.content=elementJSON.optString("noticeContent","");
                            element.isNew=elementJSON.optBoolean("status",false);
                            if(element.isNew){
                                isSystemMessageBadgeViewShow=true;
                            }
                            datas.add(element);
                        }
                        final boolean finalIsSystemMessageBadgeViewShow = isSystemMessageBadgeViewShow;
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // The list is made visible and the badge set first, and only then
                                // is the adapter told that the whole data set changed.
                                showHideNoMessagesTip(false);
                                if(finalIsSystemMessageBadgeViewShow){
                                    ((MessageCenterActivity)getActivity()).setSystemMessageBadgeViewVisible(true);
                                }else{
                                    ((MessageCenterActivity)getActivity()).setSystemMessageBadgeViewVisible(false);
                                }
                                messageCenter_systemMessage_adapter.notifyDataSetChanged();
                            }
                        });
                    }else{
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                showHideNoMessagesTip(true);
                            }
                        });
                    }
                }else if (msg != null && msg.obj != null  && requestReaded== msg.what) {
                    String obj = (String) msg.obj;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };
    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflating with a null parent means the layout's root params are not resolved against
        // container.
        View view = inflater.inflate(R.layout.fragment_appservice_systemmessage, null);
        ButterKnife.bind(this, view);
        initView();
        // A new list request starts each time the view is created, so coming back to this fragment
        // reloads the messages.
        updateData();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // This clears only the bound view fields. The adapter and datas survive, and initView
        // reuses them when the view is created again.
        ButterKnife.unbind(this);
    }
    public void initView(){
        // The fragment starts in the empty state, and the list appears only once the handler
        // receives a non-empty data array.
        showHideNoMessagesTip(true);
        recyclerView.setLayoutManager(generateLayoutManager());
        recyclerView.setHasFixedSize(true);
        recyclerView.setNestedScrollingEnabled(false);
        if(messageCenter_systemMessage_adapter==null) {
            messageCenter_systemMessage_adapter = new MessageCenter_SystemMessage_Adapter(this, datas,clickListener);
        }
        // A recreated view gets the same adapter again.
        recyclerView.setAdapter(messageCenter_systemMessage_adapter);
    }
    /**
     * true shows the icon and tip container and removes the list from layout with GONE, and false
     * does the reverse. The icon drawable is set only on the show path.
     */
    public void showHideNoMessagesTip(boolean isShow){
        if(isShow){
            noMessageIcon.setBackgroundResource(R.drawable.messagecenter_nomessage);
            nomessageTipContainer.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        }else{
            nomessageTipContainer.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
        }
    }
    /**
     * Each call builds a new vertical manager and also stores it in linearLayoutManager, so the
     * field holds the last one built.
     */
    public LinearLayoutManager generateLayoutManager() {
        linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        linearLayoutManager.setSmoothScrollbarEnabled(true);
        linearLayoutManager.setAutoMeasureEnabled(true);
        return linearLayoutManager;
    }
    /**
     * Replaces datas with two fixed entries whose titles are the two category strings the click
     * listener compares against. It neither notifies the adapter nor hides the empty-state tip.
     */
    public void mockData(){
        datas.clear();
        MessageBean_AppService_SystemMessage message1=new MessageBean_AppService_SystemMessage();
        message1.imageUrl="";
        message1.title="客服助手";
        message1.time="2019年1月1日 10:00";
        message1.content="\u8fd0\u8425\u4eba\u5458\u56de\u590d\u4e86\u60a8\u7684\u610f\u89c1\u53cd\u9988\u4ec0\u4e48\u65f6\u5019\u652f\u6301\u4e48\u65f6\u5019\u652f\u6301\u4e48\u65f6\u5019\u652f\u6301\u4e48\u65f6\u5019\u652f\u6301\u4e48\u65f6\u5019\u652f\u6301\u4e48\u65f6\u5019\u652f\u6301\u4e48\u65f6\u5019\u652f\u6301";

        MessageBean_AppService_SystemMessage message2=new MessageBean_AppService_SystemMessage();
        message2.imageUrl="";
        message2.title="系统公告";
        message2.time="2019年1月1日 10:00";
        message2.content="\u53d1\u73b0\u65b0\u7248\u672cV2.2.0\uff0c\u672c\u6b21\u66f4\u65b0\u7684\u5185\u5bb9\u4e3a\uff1a\u4fee\u672c\u6b21\u66f4\u65b0\u7684\u5185\u672c\u6b21\u66f4\u65b0\u7684\u5185\u672c\u6b21\u66f4\u65b0\u7684\u5185\u672c\u6b21\u66f4\u65b0\u7684\u5185\u672c\u6b21\u66f4\u65b0\u7684\u5185\u672c\u6b21\u66f4\u65b0\u7684\u5185";

        datas.add(message1);
        datas.add(message2);
    }
    public void updateData(){
        requestSystemMessageDatas();
    }
    /**
     * The task scheduler is looked up through the current activity's micro application and runs
     * the Runnable off the calling thread. The result comes back only through the handler.
     */
    public void requestSystemMessageDatas(){
        ActivityApplication app = new ActivityHelper(getActivity()).getApp();
        MicroApplicationContext microAppContext = app.getMicroApplicationContext();
        TaskScheduleService taskService = (TaskScheduleService)microAppContext.findServiceByInterface(TaskScheduleService.class.getName());
        taskService.parallelExecute(new Runnable() {
            @Override
            public void run() {
                MicroApplicationContext microAppContext = LauncherApplicationAgent.getInstance().getMicroApplicationContext();
                RpcService rpcService=(RpcService)microAppContext.findServiceByInterface(RpcService.class.getName());
                NbsmtClient nbsmtClient=rpcService.getRpcProxy(NbsmtClient.class);
                RpcInvokeContext mRpcInvokeContext=rpcService.getRpcInvokeContext(nbsmtClient);
                // The wait for this proxy's reply is capped at 11000 ms, which is 11 seconds.
                mRpcInvokeContext.setTimeout(11000L);
                BaseUtil.setNBPI_Token(mRpcInvokeContext,getActivity());
                try {
                    GetMsgList getMsgList=new GetMsgList();
                    getMsgList.type="1004";
                    getMsgList.page="-1";
                    ApiMsglistJsonPostReq apiMsglistJsonPostReq=new ApiMsglistJsonPostReq();
                    apiMsglistJsonPostReq._requestBody=getMsgList;
                    String result = nbsmtClient.apiMsglistJsonPost(apiMsglistJsonPostReq);
                    // The reply is tagged requestSystemMessage so that handleMessage parses it. On
                    // RpcException nothing is posted, so the view keeps what it showed before,
                    // which is the empty tip on first load.
                    Message message=handler.obtainMessage();
                    message.obj=result;
                    message.what=requestSystemMessage;
                    handler.sendMessage(message);
                }catch (RpcException e) {
                    e.printStackTrace();
                }
            }
        });
    }
    private MessageCenter_SystemMessage_Adapter.ClickListener clickListener=new MessageCenter_SystemMessage_Adapter.ClickListener(){
        @Override
        public void onClick(final String category, int position) {
            // position indexes datas directly, so it must match the row order of the list the
            // adapter last displayed.
            final MessageBean_AppService_SystemMessage element=datas.get(position);
            // The category is compared, ignoring case, against the two titles. Any other category
            // logs no event but can still send the read request, with method left unset.
            if("系统公告".equalsIgnoreCase(category)){
                MobclickAgent.onEvent(getActivity(),"SystemBulletin");
            }else if("客服助手".equalsIgnoreCase(category)){
                MobclickAgent.onEvent(getActivity(),"CustomerServiceAssistant");
            }
            if(element.isNew()==true) {
                //进行已读的请求
                ActivityApplication app = new ActivityHelper(getActivity()).getApp();
                MicroApplicationContext microAppContext = app.getMicroApplicationContext();
                TaskScheduleService taskService = (TaskScheduleService) microAppContext.findServiceByInterface(TaskScheduleService.class.getName());
                taskService.parallelExecute(new Runnable() {
                    @Override
                    public void run() {
                        MicroApplicationContext microAppContext = LauncherApplicationAgent.getInstance().getMicroApplicationContext();
                        RpcService rpcService = (RpcService) microAppContext.findServiceByInterface(RpcService.class.getName());
                        NbsmtClient nbsmtClient = rpcService.getRpcProxy(NbsmtClient.class);
                        RpcInvokeContext mRpcInvokeContext = rpcService.getRpcInvokeContext(nbsmtClient);
                        mRpcInvokeContext.setTimeout(11000L);
                        BaseUtil.setNBPI_Token(mRpcInvokeContext,getActivity());
                        try {
                            GetMsgList getMsgList = new GetMsgList();
                            // method is 2004 for the first title and 2003 for the second. appId
                            // carries element.id, which came from appId in the list reply.
                            if("系统公告".equalsIgnoreCase(category)) {
                                getMsgList.method = "2004";
                            }else if("客服助手".equalsIgnoreCase(category)){
                                getMsgList.method = "2003";
                            }
                            getMsgList.type = "1007";
                            getMsgList.appId = element.id;
                            getMsgList.page = "-1";

                            ApiMsglistJsonPostReq apiMsglistJsonPostReq = new ApiMsglistJsonPostReq();
                            apiMsglistJsonPostReq._requestBody = getMsgList;
                            String result = nbsmtClient.apiMsglistJsonPost(apiMsglistJsonPostReq);
                            Message message = handler.obtainMessage();
                            message.obj = result;
                            message.what = requestReaded;
                        } catch (RpcException e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        }
    };
}
