/*
 * Shows a tab with a pageable news list, a login header and a short count of new items.
 * onCreateView or onResume starts a load of page 1, depending on whether MainActivity reports the
 * find point as visible. Pull gestures and the reset button start loads as well. find_news runs
 * the RPC on a background task and posts the parsed JSON to mHandler. mHandler runs on the
 * handler's thread; it builds the beans, compares page 1 with the copy cached in ItemSp, updates
 * pageNum and the list, then ends the pull state. The static MockLauncherApplicationAgent.ISLOGIN
 * value set in onResume decides what a tap on the header does.
 */
package com.synelio.yysmy.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alipay.mobile.common.rpc.RpcException;
import com.alipay.mobile.common.rpc.RpcInvokeContext;
import com.alipay.mobile.framework.LauncherApplicationAgent;
import com.alipay.mobile.framework.MicroApplicationContext;
import com.alipay.mobile.framework.app.ActivityApplication;
import com.alipay.mobile.framework.app.ui.ActivityHelper;
import com.alipay.mobile.framework.service.annotation.OperationType;
import com.alipay.mobile.framework.service.common.RpcService;
import com.alipay.mobile.framework.service.common.TaskScheduleService;
import com.synelio.yysmy.R;
import com.synelio.yysmy.entity.FindNewsBean;
import com.synelio.yysmy.rpc.TicketRPCInterceptor;
import com.synelio.yysmy.rpc.model.GetNews;
import com.synelio.yysmy.rpc.request.ApiAdvertGetnewsJsonPostReq;
import com.synelio.yysmy.ui.activity.MainActivity;
import com.synelio.yysmy.ui.activity.NewLoginActivity;
import com.synelio.yysmy.ui.adpter.FindNewsAdapter;
import com.synelio.yysmy.ui.base.BaseNBPIFragmentActivity;
import com.synelio.yysmy.ui.base.BaseTabFragment;
import com.synelio.yysmy.ui.base.MockLauncherApplicationAgent;
import com.synelio.yysmy.ui.widget.ImageViewPlus;
import com.synelio.yysmy.ui.widget.pulltorefresh.library.PullToRefreshBase;
import com.synelio.yysmy.ui.widget.pulltorefresh.library.PullToRefreshListView;
import com.synelio.yysmy.unionrpc.rpcinterface.NbsmtClient;
import com.synelio.yysmy.utils.AnimationDrawableUtil;
import com.synelio.yysmy.utils.BaseUtil;
import com.synelio.yysmy.utils.ItemSp;
import com.synelio.yysmy.utils.UserSp;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class FindFragment extends BaseTabFragment {
    @Bind(R.id.ll_primary_no1)
    RelativeLayout ll_primary_no1;
    @Bind(R.id.img_primary_pepleicon)
    ImageViewPlus img_primary_pepleicon;
    @Bind(R.id.tv_loginrigst)
    TextView tv_loginrigst;
    @Bind(R.id.tv_nickname)
    TextView tv_nickname;
    @Bind(R.id.tv_personinfo)
    TextView tv_personinfo;
    @Bind(R.id.lv_find_news)
    PullToRefreshListView lv_find_news;
    @Bind(R.id.rl_loadingsth)
    protected RelativeLayout rl_loadinglayout;
    @Bind(R.id.tv_NewNum)
    protected TextView tv_NewNum;
    @Bind(R.id.img_loading)
    protected ImageView img_loading;
    @Bind(R.id.img_click_reset)
    protected ImageView img_click_reset;
    @Bind(R.id.ll_no_wifi)
    protected LinearLayout ll_no_wifi;
    MainActivity mainActivity;
    protected DisplayImageOptions options_display;
    private View view;
    private UserSp sp;
    private ItemSp itemSp;
    private FindNewsAdapter findNewsAdapter;
    /**
     * The one message code mHandler acts on. It is sent both with a parsed response and, after an
     * RpcException, with no object.
     */
    private final int FINDNEWSSTH = 2457;
    /**
     * The list the adapter shows. A page-1 response replaces the whole list; any later page is
     * appended to it.
     */
    private ArrayList<FindNewsBean> findNewsBeanList = new ArrayList<FindNewsBean>();
    /**
     * Page-1 beans saved by the last successful page-1 load. They are reread from ItemSp for each
     * response and used only to count which advertIds are new.
     */
    private List<FindNewsBean> findNewsBeanList1 = new ArrayList<FindNewsBean>();
    /**
     * Written on the background thread in find_news. handleMessage reads msg.obj into a local of
     * the same name, not this field.
     */
    JSONObject findNewsValue;
    /**
     * True while a pull gesture waits for its load, so only those loads call onRefreshComplete.
     */
    boolean ispullloading = false;
    /**
     * Next page to request. It starts at 1, is reset to 1 by every full reload, and goes up by one
     * only after a response that has at least one item.
     */
    private int pageNum = 1;
    private AnimationDrawable mAnimation;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_find, null);
        // Must run before any bound field is used below, or those fields are still null.
        ButterKnife.bind(this, view);
        mAnimation = AnimationDrawableUtil.getBikeAnimation(getActivity());
        // The loading image uses the animation as its background. Each load start() it, and
        // mHandler stops it when the response arrives.
        img_loading.setBackground(mAnimation);
        options_display = new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .build();
        sp = new UserSp(getActivity());
        itemSp = new ItemSp(getActivity());
        //集成PullToRefresh进行下拉刷新上拉加载
        lv_find_news.setMode(PullToRefreshBase.Mode.BOTH);
        // The arguments false, true pick the loading layout at the list's end, so these labels
        // only change the pull-up footer.
        lv_find_news.getLoadingLayoutProxy(false, true).setPullLabel("上拉加载...");
        lv_find_news.getLoadingLayoutProxy(false, true).setRefreshingLabel("正在加载...");
        lv_find_news.getLoadingLayoutProxy(false, true).setReleaseLabel("松开加载更多...");
        lv_find_news.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                if (!isNetConnected()) {
                    Toast.makeText(getActivity(), "当前无网络，请检查后刷新……", Toast.LENGTH_SHORT).show();
                } else {
                    ispullloading = true;
                    // Resetting to 1 makes the handler replace the list and recount new items
                    // instead of appending.
                    pageNum = 1;
                    find_news("" + pageNum);
                }
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                if (!isNetConnected()) {
                    Toast.makeText(getActivity(), "当前无网络，请检查后刷新……", Toast.LENGTH_SHORT).show();
                } else {
                    ispullloading = true;
                    // Uses pageNum as left by the last non-empty response: after a first page, a
                    // pull up asks for page 2.
                    find_news("" + pageNum);
                }
            }
        });
        mainActivity = (MainActivity) getActivity();
        // When the find point is visible, onResume does the first load instead, since it runs
        // after this method. That keeps one load per visible case.
        if (!mainActivity.getFindPointVisible()) {
            if (isNetConnected()) {
                mAnimation.start();
                pageNum = 1;
                find_news("1");
            } else {
                ll_no_wifi.setVisibility(View.VISIBLE);
                img_loading.setVisibility(View.GONE);
            }
        }
        modifyHeadPaddingTop(view.findViewById(R.id.headPlaceHolder), -1);
        return view;
    }

    /**
     * The adapter is made once. Later calls pass the current list through notifyFindNews, because
     * a page-1 load puts a new ArrayList into findNewsBeanList instead of changing the old one.
     */
    private void setAdapter() {
        if (findNewsAdapter == null) {
            findNewsAdapter = new FindNewsAdapter(getActivity(), findNewsBeanList);
            findNewsAdapter.setmOnItemClickListener(new FindNewsAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(int Position) {
                    // Reads the field when the tap happens, so the position refers to whichever
                    // list is current, not the list the adapter was built with.
                    FindNewsBean findNewsBean = findNewsBeanList.get(Position);
                    // advertClick runs only for beans with a non-empty advertId. alwaysclick runs
                    // for every tap.
                    if (!TextUtils.isEmpty(findNewsBean.getAdvertId())) {
                        ((BaseNBPIFragmentActivity) getActivity()).advertClick((BaseNBPIFragmentActivity) getActivity(), findNewsBean.getAdvertId(), null, 0);
                    }
                    alwaysclick(findNewsBean, sp, getActivity());
                }
            });
            lv_find_news.setAdapter(findNewsAdapter);
        } else {
            findNewsAdapter.notifyFindNews(findNewsBeanList);
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }
    @Override
    public void onResume(){
        super.onResume();
        // Sets the static ISLOGIN flag, 2 when logged in and 0 otherwise; onClick checks it to
        // pick between the My tab and the login screen.
        if (sp.getLogin()) {
            MockLauncherApplicationAgent.ISLOGIN = 2;
            tv_loginrigst.setText("个人中心");
            // Only the state "M" shows the first label; any other value shows the second.
            if (sp.getRealNameState().equals("M")) {
                tv_personinfo.setText("已认证");
            } else {
                tv_personinfo.setText("未认证");
            }
            // An empty attachment id keeps the default icon. Any other value is passed to
            // ImageLoader as the image URL, with memory and disk caching on.
            if ("".equals(sp.getAppAtchId())) {
                img_primary_pepleicon.setImageResource(R.drawable.newmy_defaultusericon);
            } else {
                String picUrl = sp.getAppAtchId();
                ImageLoader.getInstance().displayImage(picUrl, img_primary_pepleicon, options_display);
            }
        } else {
            MockLauncherApplicationAgent.ISLOGIN = 0;
            tv_loginrigst.setText("登录/注册");
            img_primary_pepleicon.setImageResource(R.drawable.newmy_defaultusericon);
        }
        // Runs on each resume while the point is visible, so coming back to the tab reloads page
        // 1.
        if (mainActivity.getFindPointVisible()) {
            if (isNetConnected()) {
                mAnimation.start();
                pageNum = 1;
                find_news("1");
            } else {
                ll_no_wifi.setVisibility(View.VISIBLE);
                img_loading.setVisibility(View.GONE);
            }
        }
    }
    @OnClick({R.id.ll_primary_no1, R.id.tv_loginrigst, R.id.img_click_reset})
    public void onClick(View view) {
        Intent intent_pelo;
        switch (view.getId()) {
            case R.id.ll_primary_no1:
                // Both header targets share this logic. When logged in, the click switches
                // MainActivity to the My fragment and marks that tab; otherwise it opens the login
                // activity.
                if (MockLauncherApplicationAgent.ISLOGIN == 2) {
                    MainActivity mainActivity = ((MainActivity) getActivity());
                    mainActivity.updateFragment(mainActivity.newMyFragment, "my", false);
                    mainActivity.updateTabState(mainActivity.img_main_my, mainActivity.text_main_my, true);
                } else {
                    intent_pelo = new Intent(getActivity(), NewLoginActivity.class);
                    startActivity(intent_pelo);
                }
                break;
            case R.id.tv_loginrigst:
                if (MockLauncherApplicationAgent.ISLOGIN == 2) {
                    MainActivity mainActivity = ((MainActivity) getActivity());
                    mainActivity.updateFragment(mainActivity.newMyFragment, "my", false);
                    mainActivity.updateTabState(mainActivity.img_main_my, mainActivity.text_main_my, true);
                } else {
                    intent_pelo = new Intent(getActivity(), NewLoginActivity.class);
                    startActivity(intent_pelo);
                }
                break;
            case R.id.img_click_reset:
                if (!isNetConnected()) {
                    Toast.makeText(getActivity(), "当前无网络，请检查后刷新……", Toast.LENGTH_SHORT).show();
                } else {
                    // Restarts the animation, shows the loading dialog and hides the offline panel
                    // before the reload. mHandler later stops the animation and cancels the
                    // dialog.
                    mAnimation.start();
                    ((BaseNBPIFragmentActivity) getActivity()).showLoadingDialog("请稍后...");
                    img_loading.setVisibility(View.VISIBLE);
                    ll_no_wifi.setVisibility(View.GONE);
                    pageNum = 1;
                    find_news("1");
                }
                break;
        }
    }

    /**
     * A null active network counts as offline, the same as one that is not connected.
     */
    public boolean isNetConnected() {
        ConnectivityManager manager = (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            return false;
        }
        return true;
    }

    /**
     * The pagenum string is copied into the request. Any response or failure reaches the UI only
     * as a FINDNEWSSTH message to mHandler, because this work runs off the main thread.
     */
    private void find_news(final String pagenum) {
        final ActivityApplication app = new ActivityHelper(getActivity()).getApp();
        final MicroApplicationContext microAppContext = app.getMicroApplicationContext();
        TaskScheduleService taskService = microAppContext
                .findServiceByInterface(TaskScheduleService.class.getName());
        taskService.parallelExecute(new Runnable() {
            @Override
            public void run() {
                GetNews getNews = new GetNews();
                // Asks for folder "APP_1120". The handler reads the item array under that same key
                // in the result.
                getNews.folderCode = "APP_1120";
                getNews.isIosFlag = "0";
                getNews.pageNum = pagenum;
                MicroApplicationContext microAppContext = LauncherApplicationAgent.getInstance().getMicroApplicationContext();
                final RpcService rpcService = (RpcService) microAppContext.findServiceByInterface(RpcService.class.getName());
                // Adds a TicketRPCInterceptor to the shared RpcService for OperationType-annotated
                // calls on every load, before the proxy is taken.
                rpcService.addRpcInterceptor(OperationType.class, new TicketRPCInterceptor());
                NbsmtClient nbsmtClient = rpcService.getRpcProxy(NbsmtClient.class);
                RpcInvokeContext mRpcInvokeContext = rpcService.getRpcInvokeContext(nbsmtClient);
                // 11 * 1000L gives an 11 000 ms limit for this proxy's calls.
                mRpcInvokeContext.setTimeout(11 * 1000L);
                BaseUtil.setNBPI_Token(mRpcInvokeContext, getActivity());
                try {
                    ApiAdvertGetnewsJsonPostReq apiAdvertGetnewsJsonPostReq = new ApiAdvertGetnewsJsonPostReq();
                    apiAdvertGetnewsJsonPostReq._requestBody = getNews;
                    // A blocking call on the worker thread. A failure throws RpcException, so the
                    // parse and send below run only after a reply.
                    String result = nbsmtClient.apiAdvertGetnewsJsonPost(apiAdvertGetnewsJsonPostReq);
                    // The handler reads the parsed response from msg.obj.
                    findNewsValue = JSON.parseObject(result);
                    Message msg = new Message();
                    msg.what = FINDNEWSSTH;
                    msg.obj = findNewsValue;
                    mHandler.sendMessage(msg);
                    Log.i("TAG", "result: " + result);
                } catch (RpcException ex) {
                    // Sent with no object, so the handler stops the loading views and treats
                    // msg.obj as null.
                    mHandler.sendEmptyMessage(FINDNEWSSTH);
                    //业务异常码
                    ex.getCode();
                    //判断异常是否由于客户端网络问题引起
                    if (!ex.isClientError()) {
                        //服务端发生错误
                        ex.getMsg();
                    }
                }
            }
        });
    }

    /**
     * A Handler built with no argument uses the looper of the thread that constructs the fragment.
     * All view updates after a load happen here.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // A detached fragment has no activity, and the casts and Toast-free view work below
            // need one, so the message is dropped.
            if (getActivity() == null) {
                return;
            }
            JSONObject findNewsValue = (JSONObject) msg.obj;
            int what = msg.what;
            switch (what) {
                case FINDNEWSSTH:
                    // Runs for success and failure alike, so the loading visuals are always
                    // cleared when a load ends.
                    if (mAnimation.isRunning()) {
                        mAnimation.stop();
                    }
                    rl_loadinglayout.setVisibility(View.GONE);
                    ((BaseNBPIFragmentActivity) getActivity()).cancelLoadingDialog();
                    // A usable reply has "success" set to true and a "result" object that holds
                    // the "APP_1120" item array and a "timestamp" string.
                    if (findNewsValue != null && findNewsValue.getBoolean("success")) {
                        int NewFindnum = 0;
                        JSONObject result = findNewsValue.getJSONObject("result");
                        JSONArray findNewssth = result.getJSONArray("APP_1120");
                        ArrayList<FindNewsBean> findNewsBeanList2 = new ArrayList<FindNewsBean>();
                        findNewsBeanList1 = itemSp.getDataList("FINDNEWSBEANLIST", FindNewsBean.class);
                        for (int i = 0; i < findNewssth.size(); i++) {
                            FindNewsBean bean = new FindNewsBean();
                            bean.setAdvertId(findNewssth.getJSONObject(i).getString("advertId"));
                            bean.setAdvertName(findNewssth.getJSONObject(i).getString("advertName"));
                            bean.setDisplayType(findNewssth.getJSONObject(i).getInteger("displayType"));
                            bean.setEffDateStr(findNewssth.getJSONObject(i).getString("effDate"));
                            bean.setIsShare(findNewssth.getJSONObject(i).getString("isShare"));
                            bean.setShareDesc(findNewssth.getJSONObject(i).getString("shareDesc"));
                            bean.setImgSrc(findNewssth.getJSONObject(i).getString("imgSrc"));
                            bean.setPublisherName(findNewssth.getJSONObject(i).getString("publisherName"));
                            bean.setShareTitle(findNewssth.getJSONObject(i).getString("shareTitle"));
                            bean.setPopuUrl(findNewssth.getJSONObject(i).getString("popuUrl"));
                            bean.setToFolderKey(findNewssth.getJSONObject(i).getString("toFolderKey"));
                            bean.setLabelUrl(findNewssth.getJSONObject(i).getString("labelUrl"));
                            bean.setJumpInfo(findNewssth.getJSONObject(i).getString("jumpInfo"));
                            bean.setFolderUri(findNewssth.getJSONObject(i).getString("folderUri"));
                            bean.setToFolderId(findNewssth.getJSONObject(i).getString("toFolderId"));
                            bean.setToParentId(findNewssth.getJSONObject(i).getString("toParentId"));
                            bean.setToFoladerName(findNewssth.getJSONObject(i).getString("toFoladerName"));
                            findNewsBeanList2.add(bean);
                            // On page 1, each new bean adds one to NewFindnum for each cached bean
                            // with the same advertId. The difference from the item count is then
                            // the number of new items.
                            if (pageNum == 1 && findNewsBeanList1.size() > 0) {
                                for (int k = 0; k < findNewsBeanList1.size(); k++) {
                                    if (findNewsBeanList1.get(k).getAdvertId().equals(bean.getAdvertId())) {
                                        NewFindnum++;
                                    }
                                }
                            }
                        }
                        if (pageNum == 1) {
                            // Example: 8 items with 5 already cached show 3. 12 items with none
                            // cached fall to the next branch and show the capped value of 10. A
                            // difference of 0 shows nothing.
                            if (findNewsBeanList2.size() - NewFindnum > 0 && findNewsBeanList2.size() - NewFindnum < 10) {
                                tv_NewNum.setVisibility(View.VISIBLE);
                                tv_NewNum.setText("余姚市民云推荐引擎有" + (findNewsBeanList2.size() - NewFindnum) + "条更新");
                                // Hides the count banner 1000 ms after it is shown.
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        tv_NewNum.setVisibility(View.GONE);
                                    }
                                }, 1000);

                            } else if (findNewsBeanList2.size() - NewFindnum >= 10) {
                                tv_NewNum.setVisibility(View.VISIBLE);
                                tv_NewNum.setText("余姚市民云推荐引擎有10条更新");
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        tv_NewNum.setVisibility(View.GONE);
                                    }
                                }, 1000);
                            }
                        }
                        // An empty page leaves the list, the cache and pageNum as they were, so
                        // the next pull up asks for the same page again.
                        if (findNewsBeanList2.size() > 0) {
                            if (pageNum == 1) {
                                findNewsBeanList = findNewsBeanList2;
                                // Only page 1 is cached, and it becomes the basis for the next
                                // new-item count.
                                itemSp.setDataList("FINDNEWSBEANLIST", findNewsBeanList2);
                            } else {
                                findNewsBeanList.addAll(findNewsBeanList2);
                            }
                            ++pageNum;
                        }
                        // Runs after every successful reply, even an empty one, and is followed by
                        // saving the server timestamp in UserSp.
                        mainActivity.setFindPointGone(true);
                        sp.setFindNewsTimeStamp(result.getString("timestamp"));
                        // Fewer than 10 items is taken as the last page. The footer-count check
                        // adds the end footer only once.
                        if (findNewssth.size() < 10 && lv_find_news.getRefreshableView().getFooterViewsCount() == 0) {
                            View footer = LayoutInflater.from(getActivity()).inflate(R.layout.listview_footer, null);
                            lv_find_news.getRefreshableView().addFooterView(footer);
                        }
                        setAdapter();
                        // onRefreshComplete runs only for pull-triggered loads, on success or
                        // when the request failed. A response with success false leaves the list
                        // in its refreshing state.
                        if (lv_find_news != null && ispullloading) {
                            lv_find_news.onRefreshComplete();
                            ispullloading = false;
                        }
                    } else if (findNewsValue == null && lv_find_news != null && ispullloading) {
                        // A null response only comes from the RpcException path. The list is left
                        // as it was, and only a pending pull gesture is closed.
                        lv_find_news.onRefreshComplete();
                        ispullloading = false;
                    }
                    break;
            }
        }
    };
}
