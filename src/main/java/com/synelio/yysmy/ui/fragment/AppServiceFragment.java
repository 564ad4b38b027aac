/*
 * Shows a list of app-service messages fetched over RPC. When the view is created, it binds views,
 * sets up a vertical RecyclerView whose adapter wraps the shared datas list, and starts a
 * background request for the list. The reply string comes back through handler as a Message tagged
 * requestAppService. handleMessage parses it into datas, then on the UI thread swaps the
 * empty-state tip for the list, sets the host activity's badge and refreshes the adapter. Tapping
 * a row still flagged new starts a second request for that row's id, and its reply is tagged
 * requestReaded.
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
import com.synelio.yysmy.ui.adpter.MessageCenter_AppService_Adapter;
import com.synelio.yysmy.unionrpc.rpcinterface.NbsmtClient;
import com.synelio.yysmy.utils.BaseUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class AppServiceFragment extends Fragment {

    @Bind(R.id.recyclerView)
    RecyclerView recyclerView;

    @Bind(R.id.nomessageTipContainer)
    LinearLayout nomessageTipContainer;

    @Bind(R.id.noMessageIcon)
    ImageView noMessageIcon;

    private LinearLayoutManager linearLayoutManager;
    /**
     * This list is handed to the adapter constructor and is only cleared and refilled in place,
     * never reassigned, so the object the adapter got stays the one being updated.
     */
    private List<MessageBean_AppService_SystemMessage> datas = new ArrayList<>();

    private MessageCenter_AppService_Adapter messageCenter_appService_adapter;

    // Handler message codes for the two requests
    private int requestAppService = 0;
    /**
     * The two codes must stay distinct, because handleMessage picks its branch by comparing
     * msg.what to each one.
     */
    private int requestReaded = 1;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The layout is inflated without a parent, so the container argument is not used.
        View view = inflater.inflate(R.layout.fragment_appservice_systemmessage, null);
        // Binding must come first, because initView and showHideNoMessagesTip dereference the
        // bound view fields.
        ButterKnife.bind(this, view);
        initView();
        // The request is started after initView so that the adapter already exists when a reply
        // calls notifyDataSetChanged.
        updateData();
        return view;
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // This nulls the three bound view fields, while datas and the adapter are kept, so the
        // next onCreateView reuses them.
        ButterKnife.unbind(this);
    }

    /**
     * Receives replies posted by the background RPC tasks. A requestAppService reply must be a
     * JSON string shaped like {"result":{"data":[...]}}. Parsing errors, such as invalid JSON or a
     * data value that is not an array, are caught below and only printed, and the displayed list
     * stays as it was.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            try {
                if(msg != null
                        && msg.obj != null
                        && requestAppService == msg.what) {
                    String returnData = (String) msg.obj;

                    // optJSONObject yields null when result is missing or not an object, and that
                    // case falls to the else branch, which shows the empty tip.
                    JSONObject resutlJSON = new JSONObject(returnData).optJSONObject("result");
                    if (resutlJSON != null
                            && resutlJSON.has("data")
                            && resutlJSON.getJSONArray("data") != null
                            && resutlJSON.getJSONArray("data").length() > 0) {
                        // The list is cleared only after a non-empty array is confirmed, so a
                        // reply with no rows leaves the previous rows in datas and only hides the
                        // list behind the tip.
                        datas.clear();
                        boolean isAppServiceBadgeViewShow = false;
                        JSONArray dataJSONArray = resutlJSON.getJSONArray("data");
                        for (int i = 0;i < dataJSONArray.length();i++) {
                            JSONObject elementJSON = dataJSONArray.getJSONObject(i);
                            MessageBean_AppService_SystemMessage element = new MessageBean_AppService_SystemMessage();
                            // Each missing key becomes an empty string, and a missing or
                            // non-boolean status becomes false.
                            element.imageUrl = elementJSON.optString("icon", "");
                            element.title = elementJSON.optString("appName", "");
                            element.id = elementJSON.optString("appId", "");
                            element.time = elementJSON.optString("stateDate", "");
                            element.content = elementJSON.optString("noticeContent","");
                            element.isNew = elementJSON.optBoolean("status",false);
                            // The badge flag is an OR over all rows. For example, statuses false,
                            // true, false give true, while all false give false.
                            if (element.isNew) isAppServiceBadgeViewShow = true;
                            datas.add(element);
                        }
                        final boolean finalIsAppServiceBadgeViewShow = isAppServiceBadgeViewShow;
                        // View, activity and adapter calls are posted with runOnUiThread. The cast
                        // inside requires the host activity to be a MessageCenterActivity.
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                showHideNoMessagesTip(false);
                                if (finalIsAppServiceBadgeViewShow) {
                                    ((MessageCenterActivity)getActivity()).setAppServiceBadgeViewVisible(true);
                                } else {
                                    ((MessageCenterActivity)getActivity()).setAppServiceBadgeViewVisible(false);
                                }
                                messageCenter_appService_adapter.notifyDataSetChanged();
                            }
                        });

                    } else {
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                showHideNoMessagesTip(true);
                            }
                        });
                    }
                }  else if(msg != null
                        && msg.obj != null
                        && requestReaded == msg.what) {
                    String obj = (String) msg.obj;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    public void initView() {
        // The view starts with the tip visible and the list hidden until a non-empty reply
        // switches them.
        showHideNoMessagesTip(true);
        recyclerView.setLayoutManager(generateLayoutManager());
        recyclerView.setHasFixedSize(true);
        recyclerView.setNestedScrollingEnabled(false);
        // The adapter is created only once, so later refreshes go through notifyDataSetChanged on
        // the shared list. A recreated view gets the same adapter again.
        if (messageCenter_appService_adapter == null) {
            messageCenter_appService_adapter = new MessageCenter_AppService_Adapter(this,datas,clickListener);
        }
        recyclerView.setAdapter(messageCenter_appService_adapter);
    }

    /**
     * The tip and the list are mutually exclusive: true shows the tip (and resets its icon) and
     * hides the list, while false does the reverse.
     */
    public void showHideNoMessagesTip(boolean isShow) {
        if (isShow) {
            noMessageIcon.setBackgroundResource(R.drawable.messagecenter_nomessage);
            nomessageTipContainer.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        } else {
            nomessageTipContainer.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
        }
    }

    public LinearLayoutManager generateLayoutManager() {
        // A new manager is built on each call and also stored in the field, replacing any earlier
        // one.
        linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        linearLayoutManager.setSmoothScrollbarEnabled(true);
        linearLayoutManager.setAutoMeasureEnabled(true);
        return linearLayoutManager;
    }

    public void mockData() {
        datas.clear();
        MessageBean_AppService_SystemMessage message1 = new MessageBean_AppService_SystemMessage();
        message1.imageUrl = "";
        message1.title = "公共自行车";
        message1.time = "2019年1月1日 10:00";
        message1.content = "本次骑行共花费2.00元，账户余额剩余10.00账户余额剩余账户余额剩余账户余额剩余";
        MessageBean_AppService_SystemMessage message2 = new MessageBean_AppService_SystemMessage();
        message2.imageUrl = "";
        message2.title = "交通云卡";
        message2.time = "2019年1月1日 10:00";
        message2.content = "本次骑行共花费2.00元，账户余额剩余10.00账户余额剩余账户余额剩余账户余额剩余";
        datas.add(message1);
        datas.add(message2);
    }

    public void updateData() {
        requestAppServiceDatas();
    }

    public void requestAppServiceDatas() {
        // The task service is found through the host activity's ActivityApplication. The RPC
        // itself runs inside parallelExecute, so the network call does not block the calling
        // thread.
        ActivityApplication app = new ActivityHelper(getActivity()).getApp();
        MicroApplicationContext microAppContext = app.getMicroApplicationContext();
        TaskScheduleService taskService = (TaskScheduleService) microAppContext.findServiceByInterface(TaskScheduleService.class.getName());
        taskService.parallelExecute(new Runnable() {
            @Override
            public void run() {
                // Inside the task, the context is taken from LauncherApplicationAgent rather than
                // from the activity.
                MicroApplicationContext microAppContext = LauncherApplicationAgent.getInstance().getMicroApplicationContext();
                RpcService rpcService = (RpcService) microAppContext.findServiceByInterface(RpcService.class.getName());
                NbsmtClient nbsmtClient = rpcService.getRpcProxy(NbsmtClient.class);
                RpcInvokeContext mRpcInvokeContext = rpcService.getRpcInvokeContext(nbsmtClient);
                //设置超时时间
                mRpcInvokeContext.setTimeout(11000L);

                // The token is attached to the invoke context before the call is made.
                BaseUtil.setNBPI_Token(mRpcInvokeContext,getActivity());

                try {
                    GetMsgList getMsgList = new GetMsgList();
                    getMsgList.type = "1001";
                    getMsgList.page = "-1";
                    ApiMsglistJsonPostReq apiMsglistJsonPostReq = new ApiMsglistJsonPostReq();
                    apiMsglistJsonPostReq._requestBody = getMsgList;
                    // This call blocks the task until the reply arrives, and the raw string is
                    // passed to handler unparsed.
                    String result = nbsmtClient.apiMsglistJsonPost(apiMsglistJsonPostReq);
                    Message message = handler.obtainMessage();
                    message.obj = result;
                    message.what = requestAppService;
                    handler.sendMessage(message);
                } catch (RpcException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * The adapter reports a tapped row by its position, which indexes into datas.
     */
    private MessageCenter_AppService_Adapter.ClickListener clickListener = new MessageCenter_AppService_Adapter.ClickListener() {
        @Override
        public void onClick(int position) {
            // The element is captured before the task starts, so the task reads the id of the
            // tapped row even if datas is refilled in the meantime.
            final MessageBean_AppService_SystemMessage element = datas.get(position);
            // Only rows still flagged new send the request, so tapping a row that is already read
            // does nothing here.
            if (element.isNew()) {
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
                        //设置超时时间
                        mRpcInvokeContext.setTimeout(11000L);

                        BaseUtil.setNBPI_Token(mRpcInvokeContext,getActivity());

                        try {
                            GetMsgList getMsgList = new GetMsgList();
                            getMsgList.type = "1007";
                            getMsgList.appId = element.id;
                            getMsgList.page = "-1";
                            getMsgList.method = "2001";
                            ApiMsglistJsonPostReq apiMsglistJsonPostReq = new ApiMsglistJsonPostReq();
                            apiMsglistJsonPostReq._requestBody = getMsgList;
                            String result = nbsmtClient.apiMsglistJsonPost(apiMsglistJsonPostReq);
                            Message message = handler.obtainMessage();
                            message.obj = result;
                            // The reply is tagged requestReaded, which routes it to the second
                            // branch of handleMessage instead of being parsed as a list.
                            message.what = requestReaded;
                            handler.sendMessage(message);
                        } catch (RpcException e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        }
    };

}
