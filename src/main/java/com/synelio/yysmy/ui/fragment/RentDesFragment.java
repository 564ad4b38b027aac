/*
 * Shows a paged list of bicycle articles fetched over RPC, and opens an article's content in a web
 * view when it is tapped. initData sets up the adapter over desData and sends the first request,
 * and each pull-up asks for the next page. requestDesInfo shows the host's loading dialog, runs
 * the RPC on a task-service thread and posts the parsed "atcs" list to mHandler. The handler
 * advances mPagingInfo, rebuilds or extends desData and closes the dialog; the host activity must
 * be a RentBaseActivity.
 */
package com.synelio.yysmy.ui.fragment;

import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alipay.mobile.common.rpc.RpcException;
import com.alipay.mobile.common.rpc.RpcInvokeContext;
import com.alipay.mobile.framework.LauncherApplicationAgent;
import com.alipay.mobile.framework.MicroApplicationContext;
import com.alipay.mobile.framework.app.ActivityApplication;
import com.alipay.mobile.framework.app.ui.ActivityHelper;
import com.alipay.mobile.framework.service.common.RpcService;
import com.alipay.mobile.framework.service.common.TaskScheduleService;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParseException;
import com.google.gson.stream.JsonReader;
import com.synelio.yysmy.R;
import com.synelio.yysmy.entity.ArticleBean;
import com.synelio.yysmy.entity.PagingInfo;
import com.synelio.yysmy.rpc.UserHttpManager;
import com.synelio.yysmy.rpc.model.QryBikeArticles;
import com.synelio.yysmy.rpc.request.QrybikearticlesJsonPostReq;
import com.synelio.yysmy.ui.activity.WebViewActivity;
import com.synelio.yysmy.ui.activity.rent.BikeMainActivity;
import com.synelio.yysmy.ui.activity.rent.RentBaseActivity;
import com.synelio.yysmy.ui.adpter.ArticleAdapter;
import com.synelio.yysmy.ui.widget.pulltorefresh.library.PullToRefreshBase;
import com.synelio.yysmy.ui.widget.pulltorefresh.library.PullToRefreshListView;
import com.synelio.yysmy.unionrpc.rpcinterface.NbsmtClient;
import com.synelio.yysmy.utils.BaseUtil;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class RentDesFragment extends Fragment implements AdapterView.OnItemClickListener, PullToRefreshBase.OnRefreshListener2<ListView> {

    @Bind(R.id.tv_title_text)
    TextView titleText;
    @Bind(R.id.rent_des_list)
    PullToRefreshListView listView;
    @Bind(R.id.tv_right_title_text)
    TextView rightTitleView;
    /**
     * Holds the page size (10) and the index of the last answered page; both request paths read
     * it, and only the handler advances it.
     */
    private PagingInfo mPagingInfo;
    private UserHttpManager manager;
    private ArticleAdapter dataAdapter;
    /**
     * Backing list shared with dataAdapter; it changes only in the handler, and each change is
     * followed by notifyDataSetChanged.
     */
    private ArrayList<ArticleBean.AtcsBean> desData = new ArrayList<>();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.rent_des, null);
        // Binding must come before initView and initData, which use the bound views and would
        // otherwise meet null fields.
        ButterKnife.bind(this, view);
        initView();
        initData();
        manager = new UserHttpManager(getActivity(), mHandler);
        return view;
    }

    private void initView() {
        titleText.setText("公共自行车");
        rightTitleView.setVisibility(View.GONE);
    }

    private void initData() {
        mPagingInfo = new PagingInfo();
        mPagingInfo.setPageSize(10);
        dataAdapter = new ArticleAdapter(getActivity(), desData);
        listView.setAdapter(dataAdapter);
        listView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        listView.setOnRefreshListener(this);
        listView.setOnItemClickListener(this);
        requestDesInfo();
    }

    @OnClick(R.id.iv_back)
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                getActivity().finish();
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unbinding nulls the view fields, and the listView null check in mHandler relies on this
        // to ignore replies that arrive after destruction.
        ButterKnife.unbind(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The tapped row's item comes from the adapter, and its atcContent is what the web view is
        // given to show.
        ArticleBean.AtcsBean obj = (ArticleBean.AtcsBean) parent.getItemAtPosition(position);
        Intent intent = new Intent(getActivity(), WebViewActivity.class);
        intent.putExtra("title", "详情");
        intent.putExtra("content", obj.getAtcContent());
        startActivity(intent);
    }

    /**
     * Left empty because the list's mode is PULL_FROM_END, so a pull-down refresh is never
     * offered.
     */
    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {

    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        // The next page is asked for; the index advances only when its reply arrives, so a failed
        // request asks for the same page again on the next pull.
        requestDesInfo(mPagingInfo.getPageIndex() + 1);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * Last parsed reply, written on the worker thread and read only within that same run.
     */
    Map<String, Object> result_records = new HashMap<String, Object>();

    /**
     * Built with the no-argument constructor, so it delivers messages on the looper of the thread
     * that constructs the fragment; what 135 carries a page reply, and what 0 a failed request.
     */
    Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // A reply can arrive after the fragment has left its activity or been unbound; without
            // this check the casts and listView calls below would fail.
            if (getActivity() == null || listView == null) {
                return;
            }
            switch (msg.what) {
                case 135://目录列表
                    // arg1 is the page the reply answers. For example, with the index at 1 a
                    // pull-up asks for page 2; the reply's arg1 of 2 exceeds 1, so addPageIndex
                    // runs, while a reply for the current page leaves the index alone. The index
                    // moves before the emptiness check, so an empty later page still advances it.
                    if (msg.arg1 > mPagingInfo.getPageIndex()) {
                        mPagingInfo.addPageIndex();
                    }
                    ((RentBaseActivity) getActivity()).cancelLoadingDialog();
                    if (null != msg.obj && !((ArrayList<?>) msg.obj).isEmpty()) {
                        // A first-page reply replaces the list; later pages append to it.
                        if (mPagingInfo.getPageIndex() == 1)
                            desData.clear();
                        ArrayList<Map<String, Object>> map_obj = (ArrayList<Map<String, Object>>) (msg.obj);
                        for (int i = 0; i < map_obj.size(); i++) {
                            ArticleBean.AtcsBean atcsBean = new ArticleBean.AtcsBean();
                            // Gson reads the reply into maps, so a missing key becomes the text
                            // "null" through concatenation, and JSON numbers arrive as doubles: 1
                            // becomes "1.0".
                            atcsBean.setAtcContent(map_obj.get(i).get("atcContent") + "");
                            atcsBean.setState(map_obj.get(i).get("state") + "");
                            atcsBean.setAtcTitle(map_obj.get(i).get("atcTitle") + "");
                            atcsBean.setUpdateDate(map_obj.get(i).get("updateDate") + "");
                            atcsBean.setEffDate(map_obj.get(i).get("effDate") + "");
                            atcsBean.setExtLink(map_obj.get(i).get("extLink") + "");
                            atcsBean.setAtcContentNP(map_obj.get(i).get("atcContentNP") + "");
                            atcsBean.setAtcType(map_obj.get(i).get("atcType") + "");
                            atcsBean.setSrcType(map_obj.get(i).get("srcType") + "");
                            atcsBean.setContInstId(map_obj.get(i).get("contInstId") + "");
                            desData.add(atcsBean);
                        }
                        dataAdapter.notifyDataSetChanged();
                    } else {
                        // An empty first page clears stale rows and reports that nothing was
                        // found, which needs the host to be a BikeMainActivity; on a later page
                        // only a toast says there is no more data.
                        if (mPagingInfo.getPageIndex() == 1) {
                            desData.clear();
                            dataAdapter.notifyDataSetChanged();
                            ((BikeMainActivity) getActivity()).showEnsureDialog(getString(R.string.not_found_data));
                        } else {
                            Toast.makeText(getActivity(), R.string.no_more_data, Toast.LENGTH_LONG).show();
                        }
                    }
                    // Ends the pull-up animation whatever the reply held, so the next pull can
                    // fire.
                    listView.onRefreshComplete();
                    break;
                // Sent when the RPC or JSON parsing fails; the page index and the rows stay as
                // they were.
                case 0:
                    ((RentBaseActivity) getActivity()).cancelLoadingDialog();
                    listView.onRefreshComplete();
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * 查询公自车资讯信息
     */
    public void requestDesInfo() {
        requestDesInfo(mPagingInfo.getPageIndex());
    }

    /**
     * Shows the loading dialog on the caller's thread, then runs the blocking RPC on a
     * task-service worker so the UI thread is not held; only a 135 or 0 message closes the dialog.
     */
    private void requestDesInfo(final int page) {
        ((RentBaseActivity) getActivity()).showLoadingDialog("请稍后...");
        ActivityApplication app = new ActivityHelper(getActivity()).getApp();
        MicroApplicationContext microAppContext = app.getMicroApplicationContext();
        final TaskScheduleService taskService = (TaskScheduleService) microAppContext.findServiceByInterface(TaskScheduleService.class.getName());
        taskService.parallelExecute(new Runnable() {
            @Override
            public void run() {
                //发起请求数据
                QryBikeArticles bikeArticles = new QryBikeArticles();
                bikeArticles.pageIndex = String.valueOf(page);
                bikeArticles.pageSize = String.valueOf(mPagingInfo.getPageSize());
                MicroApplicationContext microAppContext = LauncherApplicationAgent.getInstance().getMicroApplicationContext();
                final RpcService rpcService = (RpcService) microAppContext.findServiceByInterface(RpcService.class.getName());
                NbsmtClient nbsmtClient = rpcService.getRpcProxy(NbsmtClient.class);
                RpcInvokeContext mRpcInvokeContext = rpcService.getRpcInvokeContext(nbsmtClient);
                // Sets an 11000 ms (11 s) timeout on this proxy's calls.
                mRpcInvokeContext.setTimeout(11000);
                BaseUtil.setNBPI_Token(mRpcInvokeContext, getActivity());
                try {
                    QrybikearticlesJsonPostReq qrybikearticlesJsonPostReq = new QrybikearticlesJsonPostReq();
                    qrybikearticlesJsonPostReq._requestBody = bikeArticles;
                    String result = nbsmtClient.qrybikearticlesJsonPost(qrybikearticlesJsonPostReq);
                    JsonReader reader = new JsonReader(new StringReader(result));
                    reader.setLenient(true); // 设置JsonReader为宽容模式
                    Gson gson = new GsonBuilder().disableHtmlEscaping().create();
                    // Parsing into Map.class yields nested maps and lists, so the "atcs" entry is
                    // expected to be a list of maps, which is what the handler casts it to.
                    result_records = (Map<String, Object>) gson.fromJson(reader, Map.class);
                    Message msg = new Message();
                    msg.what = 135;
                    // arg1 carries the requested page so the handler can tell whether to advance
                    // the index.
                    msg.arg1 = page;
                    msg.obj = result_records != null ? result_records.get("atcs") : null;
                    mHandler.sendMessage(msg);
                    Log.i("TAG", "result: " + result);
                } catch (RpcException e) {
                    e.getCode();
                    if (!e.isClientError()) {
                        e.getMsg();
                    }
                    // Any RPC failure reaches the handler as message 0, which only closes the
                    // dialog and ends the refresh.
                    mHandler.sendEmptyMessage(0);
                } catch (JsonParseException e) {
                    mHandler.sendEmptyMessage(0);
                }
            }
        });
    }
}
