/*
 * Fetches the discover message list over RPC on a worker thread, parses the reply on the main
 * thread, and shows either the list or the empty tip. onCreateView builds the views, and initView
 * sets up the tip and the adapter. requestDiscoverDatas then posts the reply text to handler,
 * which rebuilds datas, refreshes the adapter and tells the host MessageCenterActivity about
 * unread items. discoverBadgeViewShowFlag is the state shared with the host, which reads and
 * clears it. The adapter reads datas directly, so datas changes only inside the handler, on the
 * main thread, before notifyDataSetChanged.
 */
package com.synelio.yysmy.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alipay.mobile.common.rpc.RpcException;
import com.alipay.mobile.common.rpc.RpcInvokeContext;
import com.alipay.mobile.framework.LauncherApplicationAgent;
import com.alipay.mobile.framework.MicroApplicationContext;
import com.alipay.mobile.framework.app.ActivityApplication;
import com.alipay.mobile.framework.app.ui.ActivityHelper;
import com.alipay.mobile.framework.service.common.RpcService;
import com.alipay.mobile.framework.service.common.TaskScheduleService;
import com.bumptech.glide.Glide;
import com.synelio.yysmy.R;
import com.synelio.yysmy.rpc.model.GetMsgList;
import com.synelio.yysmy.rpc.request.ApiMsglistJsonPostReq;
import com.synelio.yysmy.ui.activity.MessageCenterActivity;
import com.synelio.yysmy.ui.activity.WebViewActivity;
import com.synelio.yysmy.ui.base.BaseNBPIFragmentActivity;
import com.synelio.yysmy.unionrpc.rpcinterface.NbsmtClient;
import com.synelio.yysmy.utils.BaseUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 消息中心 - 发现精彩。Lists the discover messages (msgList type 1003: the list codes run 1001
 * app service, 1003 discover, 1004 system, and the read call's method 2002 is the discover one),
 * shows the empty tip when there are none, and raises the host's discover badge when one of them
 * is unread. The items carry the find feed's news fields (advertId, advertName, imgSrc, effDate,
 * shareDesc, popuUrl), and a tap reports the advert click and opens the news page the way the find
 * feed does. The host clears the badge and sends the read call when the tab is opened while the
 * flag is set; when the list arrives while the tab is already shown, the read call goes at once.
 */
public class DiscoverFragment extends Fragment {

    RecyclerView recyclerView;
    LinearLayout nomessageTipContainer;
    ImageView noMessageIcon;

    private List<JSONObject> datas = new ArrayList<>();
    private DiscoverAdapter discoverAdapter;

    /**
     * 是否有未读的发现消息，由宿主在打开该页签时读取并清除
     */
    private boolean discoverBadgeViewShowFlag = false;

    /**
     * The what value that tags the list reply; handleMessage drops any message carrying another
     * value.
     */
    private int requestDiscover = 0;

    public boolean isDiscoverBadgeViewShowFlag() {
        return discoverBadgeViewShowFlag;
    }

    public void setDiscoverBadgeViewShowFlag(boolean discoverBadgeViewShowFlag) {
        this.discoverBadgeViewShowFlag = discoverBadgeViewShowFlag;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with no parent, so the root's XML layout params are not applied here; the
        // fragment manager attaches the returned view.
        View view = inflater.inflate(R.layout.fragment_appservice_systemmessage, null);
        recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
        nomessageTipContainer = (LinearLayout) view.findViewById(R.id.nomessageTipContainer);
        noMessageIcon = (ImageView) view.findViewById(R.id.noMessageIcon);
        initView();
        // The request starts after initView, so when the reply arrives the handler finds the
        // adapter and views already in place; each new view creation sends a fresh request.
        requestDiscoverDatas();
        return view;
    }

    /**
     * Runs on the main thread (the fragment is built there), so the list and views are touched
     * directly. A reply that fails to parse leaves the page as it was.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Ignores empty messages and any message not tagged with requestDiscover.
            if (msg == null || msg.obj == null || requestDiscover != msg.what) {
                return;
            }
            try {
                // A missing result object or a missing data array counts the same as an empty
                // list.
                JSONObject resutlJSON = new JSONObject((String) msg.obj).optJSONObject("result");
                JSONArray dataJSONArray = resutlJSON == null ? null : resutlJSON.optJSONArray("data");
                if (dataJSONArray != null && dataJSONArray.length() > 0) {
                    // The list is replaced rather than appended to, so a repeated request does not
                    // duplicate rows.
                    datas.clear();
                    // Becomes true as soon as any single element has status true.
                    boolean isDiscoverBadgeViewShow = false;
                    for (int i = 0; i < dataJSONArray.length(); i++) {
                        JSONObject elementJSON = dataJSONArray.getJSONObject(i);
                        // status true = 未读
                        if (elementJSON.optBoolean("status", false)) {
                            isDiscoverBadgeViewShow = true;
                        }
                        datas.add(elementJSON);
                    }
                    showHideNoMessagesTip(false);
                    discoverAdapter.notifyDataSetChanged();
                    MessageCenterActivity host = (MessageCenterActivity) getActivity();
                    // 本页签已打开时同打开页签：不显示红点，直接发已读
                    discoverBadgeViewShowFlag = isDiscoverBadgeViewShow && isHidden();
                    host.setDiscoverBadgeViewVisible(discoverBadgeViewShowFlag);
                    if (isDiscoverBadgeViewShow && !isHidden()) {
                        host.requestDiscoverReaded();
                    }
                } else {
                    // datas is left as it was, but the list is hidden behind the tip.
                    showHideNoMessagesTip(true);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    public void initView() {
        // 请求结果返回前显示无消息提示
        showHideNoMessagesTip(true);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        // Item changes do not resize the RecyclerView itself, so it can skip relaying out its own
        // bounds on adapter updates.
        recyclerView.setHasFixedSize(true);
        // Nested scrolling is off, so scroll events are not shared with an enclosing scrolling
        // parent.
        recyclerView.setNestedScrollingEnabled(false);
        discoverAdapter = new DiscoverAdapter();
        recyclerView.setAdapter(discoverAdapter);
    }

    /**
     * The tip and the list are toggled together, so exactly one of them is visible.
     */
    public void showHideNoMessagesTip(boolean isShow) {
        if (isShow) {
            // The icon is set again each time the tip is shown.
            noMessageIcon.setBackgroundResource(R.drawable.messagecenter_nomessage);
            nomessageTipContainer.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        } else {
            nomessageTipContainer.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 获取发现精彩消息列表。The RPC runs on a TaskScheduleService worker; the reply text comes back
     * through the handler tagged requestDiscover.
     */
    public void requestDiscoverDatas() {
        // The task service comes from the activity's micro-application context, so getActivity
        // must be non-null here; this holds when the call comes from onCreateView.
        ActivityApplication app = new ActivityHelper(getActivity()).getApp();
        MicroApplicationContext microAppContext = app.getMicroApplicationContext();
        TaskScheduleService taskService = (TaskScheduleService) microAppContext.findServiceByInterface(TaskScheduleService.class.getName());
        taskService.parallelExecute(new Runnable() {
            @Override
            public void run() {
                // Inside the worker the RPC service is fetched through the launcher agent's
                // context; the proxy's invoke context takes the timeout and the token before the
                // call.
                MicroApplicationContext microAppContext = LauncherApplicationAgent.getInstance().getMicroApplicationContext();
                RpcService rpcService = (RpcService) microAppContext.findServiceByInterface(RpcService.class.getName());
                NbsmtClient nbsmtClient = rpcService.getRpcProxy(NbsmtClient.class);
                RpcInvokeContext mRpcInvokeContext = rpcService.getRpcInvokeContext(nbsmtClient);
                //设置超时时间
                mRpcInvokeContext.setTimeout(11000L);
                BaseUtil.setNBPI_Token(mRpcInvokeContext, getActivity());
                try {
                    GetMsgList getMsgList = new GetMsgList();
                    getMsgList.type = "1003";//分类编码：商城发现
                    // The paging value is sent exactly as given.
                    getMsgList.page = "-1";
                    ApiMsglistJsonPostReq apiMsglistJsonPostReq = new ApiMsglistJsonPostReq();
                    apiMsglistJsonPostReq._requestBody = getMsgList;
                    String result = nbsmtClient.apiMsglistJsonPost(apiMsglistJsonPostReq);
                    // obtainMessage reuses a pooled Message that is already targeted at this
                    // handler.
                    Message message = handler.obtainMessage();
                    message.obj = result;
                    message.what = requestDiscover;
                    handler.sendMessage(message);
                } catch (RpcException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 发现消息列表：图片、标题、时间、摘要；点击打开资讯详情。
     */
    class DiscoverAdapter extends RecyclerView.Adapter<DiscoverAdapter.DiscoverViewHolder> {

        @Override
        public DiscoverViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_messagecenter_appservcie_systemmessage, parent, false);
            return new DiscoverViewHolder(view);
        }

        @Override
        public void onBindViewHolder(DiscoverViewHolder holder, int position) {
            // optString with a "" default makes a missing field show as blank instead of throwing.
            JSONObject message = datas.get(position);
            holder.title.setText(message.optString("advertName", ""));
            holder.daytime.setText(message.optString("effDate", ""));
            holder.content.setText(message.optString("shareDesc", ""));
            // Glide is tied to the fragment, so loads follow its lifecycle; dontAnimate shows the
            // image without a transition.
            Glide.with(DiscoverFragment.this).load(message.optString("imgSrc", "")).dontAnimate().into(holder.item_image);
        }

        @Override
        public int getItemCount() {
            return datas.size();
        }

        /**
         * Looks up the four views once and sets a click listener that reads the item at its
         * current adapter position when tapped, so the lookup stays correct after the list is
         * rebuilt.
         */
        class DiscoverViewHolder extends RecyclerView.ViewHolder {
            ImageView item_image;
            TextView title;
            TextView daytime;
            TextView content;

            DiscoverViewHolder(View itemView) {
                super(itemView);
                item_image = (ImageView) itemView.findViewById(R.id.item_image);
                title = (TextView) itemView.findViewById(R.id.title);
                daytime = (TextView) itemView.findViewById(R.id.daytime);
                content = (TextView) itemView.findViewById(R.id.content);
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The position reads NO_POSITION while the row is being removed or the
                        // data rebound, so a tap at that moment is dropped rather than reading a
                        // wrong index.
                        if (getAdapterPosition() == RecyclerView.NO_POSITION) {
                            return;
                        }
                        JSONObject message = datas.get(getAdapterPosition());
                        String advertId = message.optString("advertId", "");
                        // 同发现频道：先上报点击，再打开资讯详情
                        if (!TextUtils.isEmpty(advertId)) {
                            ((BaseNBPIFragmentActivity) getActivity()).advertClick(getActivity(), advertId, null, 0);
                        }
                        // The page opens even when advertId is empty; the id extra is then "".
                        Intent intent = new Intent(getActivity(), WebViewActivity.class);
                        intent.putExtra("advertname", message.optString("advertName", ""));
                        intent.putExtra("title", "详情");
                        intent.putExtra("url", message.optString("popuUrl", ""));
                        // Every discover item opens with the fixed channel value "B".
                        intent.putExtra("channel", "B");
                        intent.putExtra("id", advertId);
                        startActivity(intent);
                    }
                });
            }
        }
    }
}
