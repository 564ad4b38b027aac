/*
 * Shows a paged news list with pull-down refresh and pull-up load-more. onFinishBindView wires the
 * refresh layout and then requests page 1. Replies arrive in the handler, which parses them into
 * beans, appends them to datas, advances currentPageNo and redraws through showNewsUI. Pull-down
 * clears datas and restarts from page 1, and pull-up requests the current page number. Tapping an
 * item saves it as the logged-in user's last-browse record in the local greenDAO store. It then
 * reports the click and opens the inner app. onResume reads that record back into a
 * continue-browsing bar.
 */
package com.synelio.yysmy.core.businessmodules.basebusiness.ui.fragment.main;

import android.animation.ValueAnimator;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.factory.greendao.utils.GreendaoUtils;
import com.factory.greendao.utils.LastBrowse;
import com.synelio.repository.base.component.pulltorefresh.BaseRefreshListener;
import com.synelio.repository.base.component.pulltorefresh.PullToRefreshLayout;
import com.synelio.repository.base.utils.MessageNullVerifyUtil;
import com.synelio.repository.base.utils.ScreenUtil;
import com.synelio.yysmy.R;
import com.synelio.yysmy.core.businessmodules.basebusiness.adreporter.ADReportHelper;
import com.synelio.yysmy.core.businessmodules.basebusiness.appforward.InnerAppForwardHelper;
import com.synelio.yysmy.core.businessmodules.basebusiness.constants.NBSmtConstants;
import com.synelio.yysmy.core.businessmodules.basebusiness.entity.FindFragmentNewsBean;
import com.synelio.yysmy.core.businessmodules.basebusiness.infostore.AppSpecializedInfoStoreManager;
import com.synelio.yysmy.core.businessmodules.basebusiness.publicinterfaces.UniformItemClickListener;
import com.synelio.yysmy.core.businessmodules.basebusiness.ui.adapter.FindRecyclerViewAdapter;
import com.synelio.yysmy.core.businessmodules.basebusiness.ui.view.MarqueeTextView;
import com.synelio.yysmy.core.businessmodules.basebusiness.ui.view.NBSMTLoadMoreView;
import com.synelio.yysmy.core.businessmodules.basebusiness.ui.view.NBSMTRefreshView;
import com.synelio.yysmy.core.businessmodules.search.ui.activity.SearchActivity;
import com.synelio.yysmy.core.pagebase.activity.NBSMTPageBaseActivity;
import com.synelio.yysmy.core.pagebase.fragment.NBSMTPageBaseFragment;
import com.synelio.yysmy.core.unionrpc.rpcrequestmanager.NetworkRequestManager;
import com.synelio.yysmy.core.unionrpc.rpcrequestmodel.parammodel.postparma.FindNewsModel;
import com.synelio.yysmy.core.unionrpc.rpcresultprocess.NBSMTRPCResultBaseHandler;
import com.synelio.yysmy.core.unionrpc.rpcresultprocess.RPCResultHelper;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class FindFragment extends NBSMTPageBaseFragment {
    MarqueeTextView tv_title;
    RecyclerView         findRecyclerView;
    TextView             updateInfoTip;
    PullToRefreshLayout  pullToRefreshLayout;
    LinearLayout ll_browse;
    TextView tv_continue;
    ImageView iv_close;
    private FindRecyclerViewAdapter findRecyclerViewAdapter;
    /**
     * Shared by the handler, which appends to it, the adapter, and the item click listener, which
     * indexes it by position.
     */
    private List<FindFragmentNewsBean> datas                = new ArrayList<>();//发现页每次获取的新闻记录集合
    /**
     * Page to request next. It only advances after a non-empty reply, and refresh resets it to 1.
     */
    private int                        currentPageNo        = 1;                //发现页接口查询所用当前页号
    /**
     * Request code passed to requestMpaasRPCAsync and matched against msg.what in handleMessage.
     */
    private final int                  REQUESTNEWS          = 0X63;

    private List<String>lastPageNo1InnerAppIds=new ArrayList<>();//上一次获取到的第一页的数据中每条记录所对应的内部应用ID集合,该属性用来在主页面下拉刷新时做新记录比对
    /**
     * Receives the news RPC reply. The finally block ends both the refresh and load-more
     * indicators on every message, including failures and exceptions.
     */
    private Handler                         handler                     = new NBSMTRPCResultBaseHandler((NBSMTPageBaseActivity)getActivity()) {
            @Override
            public void handleMessage(Message msg) {
                try{
                    super.handleMessage(msg);
                    //处理网络请求结果
                    if (msg.what == REQUESTNEWS && MessageNullVerifyUtil.isEffectiveMessage(msg)) {
                        final JSONObject rpcResultDataJsonObject = (JSONObject)msg.obj;
                        if (RPCResultHelper.isSuccess(rpcResultDataJsonObject)) {

                            // The result data is read as an org.json JSONArray, turned back into a
                            // string and parsed by fastjson into beans.
                            List<FindFragmentNewsBean>newIncreaseDatas=JSON.parseArray(RPCResultHelper.getRPCResultDataJSON(rpcResultDataJsonObject, JSONArray.class).toString(),FindFragmentNewsBean.class);
                            // A null or empty page leaves datas and currentPageNo unchanged, so
                            // the next load-more asks for the same page again.
                            if(null!=newIncreaseDatas&&newIncreaseDatas.size()>0) {
                                // This only runs for a page-1 result; the tip is shown only when an
                                // earlier page-1 id list exists. The count is of items whose innerAppId was not in
                                // that list. For example, 15 unseen ids show as 10. The list is
                                // then replaced with this page's ids.
                                if(currentPageNo==1) {
                                    //上一次获取到的第一页的数据对应的内部应用ID集合不为空,则下拉刷新主页面新载入的记录与上次获取到第一页的记录内部应用ID对比得到
                                    // 一个新的记录集合,供下拉刷新主页面时顶部提示发现页有几条更新
                                    int                      newReporterCount=0;
                                    for (FindFragmentNewsBean findFragmentNewsBean:newIncreaseDatas) {
                                        if(!lastPageNo1InnerAppIds.contains(findFragmentNewsBean.innerAppId))
                                            newReporterCount++;
                                    }
                                    if(newReporterCount>10)//头部提示展示更新记录最多10条
                                        newReporterCount=10;
                                    if(!lastPageNo1InnerAppIds.isEmpty())
                                        showUpdateInfoTip(newReporterCount);//更新顶部更新提示条
                                    //清除上次第一页的所有记录的内部应用ID记录
                                    lastPageNo1InnerAppIds.clear();
                                    for (FindFragmentNewsBean findFragmentNewsBean1:newIncreaseDatas)//记录此次获取到第一页面的数据的所有记录对应的内部应用ID
                                        lastPageNo1InnerAppIds.add(findFragmentNewsBean1.innerAppId);
                                }
                                datas.addAll(newIncreaseDatas);
                                currentPageNo++;
                            }

                            // Runs even when nothing new arrived, so the list is redrawn from the
                            // current datas.
                            showNewsUI(datas);
                        }
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }finally {
                    resetPullToRefreshLayoutStatus();
                }
            }
        };
    /**
     * The position from the adapter is used as an index into datas. Any failure, including bad
     * h5Info JSON, is printed and the tap does nothing further.
     */
    private UniformItemClickListener        uniformItemClickListener    = (position, view, data) -> {
                try {
                    final FindFragmentNewsBean message = datas.get(position);

                    //保存最后浏览列表
                    if(AppSpecializedInfoStoreManager.isUserLogin()){
                        String mobileNumber=AppSpecializedInfoStoreManager.getUserMobileNumber();
                        List<LastBrowse> lastBrowses = GreendaoUtils.getInstance().queryLastBrowse(mobileNumber);
                        // The first stored record for this user is overwritten in place. A new
                        // record is only inserted when none exists.
                        if(lastBrowses!=null&&lastBrowses.size()>0){
                            //修改最后浏览
                            LastBrowse lastBrowse = lastBrowses.get(0);
                            lastBrowse.setMId(message.mId);
                            lastBrowse.setTitle(message.title);
                            lastBrowse.setInnerAppId(message.innerAppId);
                            lastBrowse.setH5Info(message.h5Info);
                            GreendaoUtils.getInstance().updateUserLastBrowse(lastBrowse);
                        }else {
                            LastBrowse lastBrowse=new LastBrowse();
                            lastBrowse.setUserId(mobileNumber);
                            lastBrowse.setMId(message.mId);
                            lastBrowse.setTitle(message.title);
                            lastBrowse.setInnerAppId(message.innerAppId);
                            lastBrowse.setH5Info(message.h5Info);
                            GreendaoUtils.getInstance().insertLastBrowse(lastBrowse);
                        }
                    }
                    //上报点击(广告或资讯)
                    ADReportHelper.getInstance().reportADClickEvent(message.mId, getActivity());
                    //调用轻应用入口
                    InnerAppForwardHelper.getInstance()
                            .requestForwardApp(message.innerAppId, !TextUtils.isEmpty(message.h5Info)?new JSONObject(message.h5Info):null, getActivity());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            };

    @Override
    protected ViewGroup onInitContentView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        return inflateViewGroup(inflater, R.layout.fragment_find);
    }

    @Override
    protected void onFinishBindView() {
        // Listeners are configured before the first request, so the reply's finally step always
        // has a layout to reset.
        configPullToRefreshLayout();
        requestNews();
    }

    /**
     * Runs from onResume, so a record saved by an item tap appears when the user returns. The bar
     * is hidden first, so a logged-out user or a missing record leaves it hidden.
     */
    private void initBrowse(){
        ll_browse.setVisibility(View.GONE);
        if(AppSpecializedInfoStoreManager.isUserLogin()){
            String mobileNumber=AppSpecializedInfoStoreManager.getUserMobileNumber();
            List<LastBrowse> lastBrowses = GreendaoUtils.getInstance().queryLastBrowse(mobileNumber);
            if(lastBrowses!=null&&lastBrowses.size()>0){
                final LastBrowse lastBrowse = lastBrowses.get(0);
                ll_browse.setVisibility(View.VISIBLE);
                tv_title.setText(lastBrowse.getTitle());
                // Continue hides the bar and deletes the record before opening the inner app, so
                // the bar does not come back on the next resume.
                tv_continue.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        ll_browse.setVisibility(View.GONE);
                        //点击继续浏览逻辑
                        GreendaoUtils.getInstance().deleteLastBrowse(lastBrowse);
                        try {
                            //上报点击(广告或资讯)
                            ADReportHelper.getInstance().reportADClickEvent(lastBrowse.getMId(), getActivity());
                            //调用轻应用入口
                            InnerAppForwardHelper.getInstance()
                                    .requestForwardApp(lastBrowse.getInnerAppId(), !TextUtils.isEmpty(lastBrowse.getH5Info())?new JSONObject(lastBrowse.getH5Info()):null, getActivity());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
                // Close hides the bar and deletes the record without opening anything.
                iv_close.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        ll_browse.setVisibility(View.GONE);
                        //点击x关闭继续浏览逻辑
                        GreendaoUtils.getInstance().deleteLastBrowse(lastBrowse);
                    }
                });
            }
        }
    }

    private void configPullToRefreshLayout() {
        pullToRefreshLayout.setFooterView(new NBSMTLoadMoreView(getActivity()));
        pullToRefreshLayout.setHeaderView(new NBSMTRefreshView(getActivity()));
        pullToRefreshLayout.setRefreshListener(new BaseRefreshListener() {
            @Override
            public void refresh() {
                // After the delay, datas is cleared and the page is reset to 1 before the request,
                // so the reply takes the page-1 branch that compares ids and shows the tip.
                handler.postDelayed(()->{
                    //下拉刷新清空数据
                    datas.clear();
                    currentPageNo=1;
                    requestNews();
                },NBSmtConstants.PULLDOWNUPDELAY);
            }

            @Override
            public void loadMore() {
                // Requests currentPageNo, which already points past the last page loaded
                // successfully.
                handler.postDelayed(()->{
                    //上拉加载获取更多数据
                    requestNews();
                },NBSmtConstants.PULLDOWNUPDELAY);
            }
        });
    }

    /**
     * A count of 0 shows nothing. Otherwise the tip is set to 32 dp tall and shown for 1000 ms. It
     * is then made invisible while its height animates to 0 over 300 ms.
     */
    public void showUpdateInfoTip(int newReporterCount){
        if(newReporterCount==0)return;
        updateInfoTip.setText("余姚市民云推荐引擎有"+newReporterCount+"条更新");
        ViewGroup.LayoutParams layoutParams= updateInfoTip.getLayoutParams();
        layoutParams.height= ScreenUtil.dp2px(getActivity(),32);
        updateInfoTip.setLayoutParams(layoutParams);
        updateInfoTip.setVisibility(View.VISIBLE);
        //提示条停留1秒消失
        handler.postDelayed(()->{
            updateInfoTip.setVisibility(View.INVISIBLE);
            ValueAnimator valueAnimator= ValueAnimator.ofFloat(1.0f,0.0f);
            valueAnimator.setDuration(300);
            valueAnimator.addUpdateListener(animation -> {
                ViewGroup.LayoutParams layoutParams1= updateInfoTip.getLayoutParams();
                // The animated fraction scales 32 dp, and the int cast truncates it. For example,
                // 0.5 gives 16 dp and 0.49 gives 15 dp.
                layoutParams1.height=ScreenUtil.dp2px(getActivity(),(int)(((float)animation.getAnimatedValue())*32));
                updateInfoTip.setLayoutParams(layoutParams1);
            });
            valueAnimator.start();
        },1000);
    }

    /**
     * Called from the handler's finally block after every reply.
     */
    public void resetPullToRefreshLayoutStatus() {
        pullToRefreshLayout.finishLoadMore();
        pullToRefreshLayout.finishRefresh();
    }

    @Override
    public void onResume() {
        super.onResume();
        initBrowse();
    }

    /**
     * The first call sets the layout manager and creates the adapter with the list. Later calls
     * pass the list to updateDatas.
     */
    public void showNewsUI(List<FindFragmentNewsBean> datas) {
        if (findRecyclerViewAdapter == null) {
            findRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
            findRecyclerViewAdapter = new FindRecyclerViewAdapter(datas, uniformItemClickListener, getActivity());
            findRecyclerView.setAdapter(findRecyclerViewAdapter);
        } else {
            findRecyclerViewAdapter.updateDatas(datas);
        }
    }

    /**
     * 请求发现页列表
     */
    private void requestNews() {
        FindNewsModel findNewsModel = new FindNewsModel();
        // The page number is sent as a string; for example, currentPageNo 3 becomes "3".
        findNewsModel.page = "" + currentPageNo;
        // The reply is delivered asynchronously to handler with what set to REQUESTNEWS.
        NetworkRequestManager.getInstance().requestMpaasRPCAsync("com.synelio.smt.article.getArticle", findNewsModel, getActivity(), REQUESTNEWS, handler);
    }


    /**
     * Wired to the search container by FindFragment_ViewBinding.
     */
    public void onClick(View view) {
        if (view.getId() == R.id.seachContainer) {//搜索
            Intent intent = new Intent(getActivity(), SearchActivity.class);
            getActivity().startActivity(intent);
        }

    }
}
