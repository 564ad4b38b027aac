/*
 * Shows the user's card trade history as a paged list, loading one page per server call and
 * appending it. onResume resets to page 1, checks connectivity and calls userTradeRecordRequest.
 * That method builds the request on a background task, calls the remote service, and posts to
 * mHandler either message 513 with the parsed reply or message 0 with an error text. The handler
 * stops the loading feedback, drops replies for a stale page, appends new records to list and
 * advances currentNumber. Pulling up from the list end and tapping reset both request the page
 * held in currentNumber.
 */
package com.synelio.yysmy.ui.activity.nfccharge;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.alipay.mobile.common.rpc.RpcException;
import com.alipay.mobile.common.rpc.RpcInvokeContext;
import com.alipay.mobile.framework.LauncherApplicationAgent;
import com.alipay.mobile.framework.MicroApplicationContext;
import com.alipay.mobile.framework.app.ActivityApplication;
import com.alipay.mobile.framework.app.ui.ActivityHelper;
import com.alipay.mobile.framework.service.common.RpcService;
import com.alipay.mobile.framework.service.common.TaskScheduleService;
import com.synelio.yysmy.R;
import com.synelio.yysmy.entity.NFCUserInfo;
import com.synelio.yysmy.entity.UserHistoryRecord;
import com.synelio.yysmy.rpc.UserHttpManager;
import com.synelio.yysmy.rpc.model.NbcardPlatfrom;
import com.synelio.yysmy.rpc.request.NbcardPostReq;
import com.synelio.yysmy.ui.adpter.HistoryRecordAdapter;
import com.synelio.yysmy.ui.widget.pulltorefresh.library.PullToRefreshBase;
import com.synelio.yysmy.ui.widget.pulltorefresh.library.PullToRefreshListView;
import com.synelio.yysmy.unionrpc.rpcinterface.NbsmtClient;
import com.synelio.yysmy.utils.AnimationDrawableUtil;
import com.synelio.yysmy.utils.ApplicationUtil;
import com.synelio.yysmy.utils.BaseUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class NFCHistoryRecordActivity extends CheckPermissionsActivity {

    /**
     * Recreated in each onResume around mHandler, and handed to the adapter only when the adapter
     * is first built.
     */
    private UserHttpManager manager ;
    @Bind(R.id.app_left_textview)
    ImageView app_left_textview;

    @Bind(R.id.lv_history_record)
    PullToRefreshListView lvHistoryRecord;

    @Bind(R.id.rl_loadingsth)
    protected RelativeLayout rl_loadinglayout;

    @Bind(R.id.img_loading)
    protected ImageView img_loading;
    @Bind(R.id.img_click_reset)
    protected ImageView img_click_reset;
    @Bind(R.id.ll_no_wifi)
    protected LinearLayout ll_no_wifi;

    /**
     * Loading animation shown through img_loading; it is started before a request and stopped when
     * either reply message arrives.
     */
    private AnimationDrawable mAnimation;
    /**
     * Parsed replies travel in the obj of message 513 rather than through this field, so
     * overlapping requests do not share it.
     */
    JSONObject object ;

    /**
     * Created on the first setAdapter call and reused after that.
     */
    private HistoryRecordAdapter adapter ;
    /**
     * Records accumulated across pages; cleared in onResume and passed to the adapter as a whole
     * each time a page arrives.
     */
    private List<UserHistoryRecord> list = new ArrayList<UserHistoryRecord>();
    /**
     * Next page to request, starting at 1. It only advances when a reply for that same page holds
     * at least one record, so an empty page is asked for again on the next pull or reset.
     */
    private int currentNumber = 1 ;
    @Override
    public int layoutId() {
        return R.layout.activity_nfc_history_record;
    }

    @Override
    protected void initData() {
        // Only pulling up from the list end triggers a load, which is why onPullDownToRefresh does
        // nothing.
        lvHistoryRecord.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        lvHistoryRecord.getLoadingLayoutProxy(false, true).setPullLabel("上拉加载...");
        lvHistoryRecord.getLoadingLayoutProxy(false, true).setRefreshingLabel("正在加载...");
        lvHistoryRecord.getLoadingLayoutProxy(false, true).setReleaseLabel("松开加载更多...");
        lvHistoryRecord.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {

            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Requests the page in currentNumber, which the last non-empty reply has already
                // moved past the pages shown.
                NFCHistoryRecordActivity.this.userTradeRecordRequest(""+currentNumber, NFCUserInfo.phoneNum,NFCHistoryRecordActivity.this);
            }
        });

    }

    @Override
    protected void initView() {
        // img_loading uses the animation as its background, so starting mAnimation animates that
        // image.
        mAnimation = AnimationDrawableUtil.getBikeAnimation(this);
        img_loading.setBackground(mAnimation);

    }
    @Override
    public void onResume() {
        super.onResume();
        // Each resume rebuilds from page 1: with currentNumber back at 1 and list empty, the first
        // reply replaces whatever was shown before.
        currentNumber = 1;
        list.clear();
        // A new manager is made on each resume, but an adapter that already exists keeps the
        // manager it was built with.
        manager = new UserHttpManager(this, mHandler);
        if(    isNetConnected()    ){
            mAnimation.start();
            img_loading.setVisibility(View.VISIBLE);
            ll_no_wifi.setVisibility(View.GONE);
            NFCHistoryRecordActivity.this.userTradeRecordRequest(""+currentNumber, NFCUserInfo.phoneNum,NFCHistoryRecordActivity.this);
        }else{
            // Without a network no request is sent and the no-network layout is shown;
            // img_click_reset is the way to retry.
            ll_no_wifi.setVisibility(View.VISIBLE);
            img_loading.setVisibility(View.GONE);
        }
    }
    /**
     * The list passed in is the list field itself, so after the first call setRecords receives the
     * same instance holding every page loaded so far.
     */
    private void setAdapter(List<UserHistoryRecord> list) {
        if (adapter == null) {
            adapter = new HistoryRecordAdapter(this, list,manager);
            lvHistoryRecord.setAdapter(adapter);
        } else {
            adapter.setRecords(list);
        }
    }
    @OnClick({R.id.app_left_textview,R.id.img_click_reset})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.app_left_textview:
                finish();
                break;
            // Retries the current page; unlike onResume it keeps currentNumber and list, so
            // records already shown stay and the reply is appended.
            case R.id.img_click_reset:{
                if(    isNetConnected()    ){
                    mAnimation.start();
                    // The dialog opened here is closed by cancelLoadingDialog in either branch of
                    // mHandler.
                    showLoadingDialog("请稍后...");
                    img_loading.setVisibility(View.VISIBLE);
                    ll_no_wifi.setVisibility(View.GONE);
                    NFCHistoryRecordActivity.this.userTradeRecordRequest(""+currentNumber, NFCUserInfo.phoneNum,NFCHistoryRecordActivity.this);
                }else{
                    Toast.makeText(NFCHistoryRecordActivity.this,"当前无网络，请检查后刷新……",Toast.LENGTH_SHORT).show();
                }
                break;
            }
        }
    }

    /**
     * Message 0 carries an error text in obj and shows it in a dialog. Message 513 carries the
     * parsed reply in obj and the requested page in its data.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // Error path: the loading feedback ends and the RpcException message is shown;
                // rl_loadinglayout is left as it is and currentNumber does not change.
                case 0:
                    if (mAnimation.isRunning()) {
                        mAnimation.stop();
                    }
                    cancelLoadingDialog();
                    if (lvHistoryRecord != null) {
                        lvHistoryRecord.onRefreshComplete();
                    }
                    String errMsg =   (String) msg.obj;
                    showEnsureDialog(errMsg);
                    break;
                case 513:
                    if (mAnimation.isRunning()) {
                        mAnimation.stop();
                    }
                    cancelLoadingDialog();
                    if (lvHistoryRecord != null) {
                        lvHistoryRecord.onRefreshComplete();
                    }
                    // Only a JSONException from the lookups or parsing is caught; rl_loadinglayout
                    // is hidden after the try either way.
                    try {
                        JSONObject reply = (JSONObject) msg.obj;
                        // A reply for a page other than the one now expected is dropped, so the
                        // same page is not added twice.
                        if (!(""+currentNumber).equals(msg.getData().getString("pageNum"))) {
                            reply = null;
                        }
                        // A dropped reply, a missing msgBody or a missing records entry all leave
                        // recordsStr null, and only a non-null parsed list is appended below.
                        JSONObject msgBody = reply == null ? null : reply.getJSONObject("msgBody");
                        String recordsStr = msgBody == null ? null : msgBody.getString("records");
                        List<UserHistoryRecord> list_result = JSON.parseArray(recordsStr, UserHistoryRecord.class);
                        if (list_result != null) {
                            // Example: with currentNumber 1, a reply for page "1" with 10 records
                            // makes currentNumber 2 and grows list by 10; a later reply still
                            // tagged "1" no longer matches and is dropped.
                            if (list_result.size() > 0) {
                                currentNumber++;
                            }
                            // An empty page adds nothing but still refreshes the adapter.
                            list.addAll(list_result);
                            NFCHistoryRecordActivity.this.setAdapter(list);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    rl_loadinglayout.setVisibility(View.GONE);
                    break;
            }
        }
    };


    /**
     * 用户交易记录请求
     */
    public void userTradeRecordRequest(final String pageNum ,final String phoneNum,final Context context) {
        // context is cast to Activity, so callers must pass an Activity; the task service is found
        // through the app that activity belongs to.
        ActivityApplication app = new ActivityHelper((Activity) context).getApp();
        MicroApplicationContext microAppContext = app.getMicroApplicationContext();
        TaskScheduleService taskService = (TaskScheduleService) microAppContext
                .findServiceByInterface(TaskScheduleService.class.getName());
        // Everything inside run happens off the calling thread, so results come back only as
        // mHandler messages.
        taskService.parallelExecute(new Runnable() {
            @Override
            public void run() {
                // The RPC proxy is looked up from the launcher's context inside the task, not from
                // microAppContext above.
                MicroApplicationContext microAppContext = LauncherApplicationAgent.getInstance().getMicroApplicationContext();
                RpcService rpcService = (RpcService) microAppContext.findServiceByInterface(RpcService.class.getName());
                NbsmtClient nbsmtClient = rpcService.getRpcProxy(NbsmtClient.class);
                RpcInvokeContext mRpcInvokeContext = rpcService.getRpcInvokeContext(nbsmtClient);
                // The 11000 ms timeout and the token that BaseUtil.setNBPI_Token adds both go on
                // this invoke context, so both apply to the nbcardPost call below.
                mRpcInvokeContext.setTimeout(11000L);
                BaseUtil.setNBPI_Token(mRpcInvokeContext, context) ;
                try {
                    NbcardPostReq nbcardPostReq = new NbcardPostReq();
                    NbcardPlatfrom platform = new NbcardPlatfrom() ;


                    Map<String, String> header = new HashMap<String ,String>();
                    header.put("msgType","0504");
                    header.put("version","03");
                    header.put("sendTime",  BaseUtil.getTradeTime() );
                    // A fresh id per request: the 36-character UUID text minus its four dashes
                    // leaves 32 hex characters.
                    String tradeNO =  UUID.randomUUID().toString().replace("-", "");
                    header.put("tradeNO",tradeNO );
                    header.put("deviceType","android");
                    // The package name and signatures are read from this activity, not from the
                    // context argument.
                    header.put("appName", ApplicationUtil.getAppPackageName(NFCHistoryRecordActivity.this));
                    header.put("appSign",ApplicationUtil.getAppSignatures(NFCHistoryRecordActivity.this));

                    // The body carries the phone number and the page as a string, for example "2"
                    // for the second page.
                    Map<String, Object> map = new HashMap<String ,Object>();
                    map.put("phoneNum", phoneNum);
                    map.put("pageNum", pageNum);
                    platform.msgBody = map ;
                    platform.msgHeader = header ;

                    nbcardPostReq._requestBody = platform ;

                    String result = nbsmtClient.nbcardPost(nbcardPostReq);
                    // The reply and its page number go with message 513, so the handler reads
                    // this reply.
                    Message msg = new Message();
                    msg.what = 513 ;
                    // The reply is parsed here on the background thread, so the handler gets a
                    // ready JSONObject.
                    msg.obj = JSON.parseObject(result);
                    msg.getData().putString("pageNum", pageNum);
                    mHandler.sendMessage(msg);
                    Log.i("TAG", "result: " + result);

                } catch (RpcException ex) {
                    int code = ex.getCode();
                    if(ex.isClientError()) {
                        int mClientErrorCode =code ;
                    }  else {
                        String mServerErrorMsg = ex.getMsg();
                    }
                    Message msg = new Message();
                    msg.what = 0 ;
                    msg.obj = ex.getMsg();
                    mHandler.sendMessage(msg);
                }
            }
        });



    }

    /**
     * 检查是否联网
     * @return true 已经联网
     */
    public boolean isNetConnected() {
        ConnectivityManager manager = (ConnectivityManager) getSystemService(getApplicationContext().CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        // True only when an active network exists and reports itself connected; a null NetworkInfo
        // means there is no active network.
        if (info != null && info.isConnected()) {
            return true;
        } else {
            return false;
        }
    }
}
