/*
 * Shows a paged list of refund records with a back button. onCreate builds a UserHttpManager that
 * reports to mHandler and requests page 1 behind a loading dialog. Each pull-up requests the page
 * held in currentNumber. The handler closes the dialog, ends the refresh, and either appends the
 * returned page to records_show or shows the error text. records_show is the one list shared by
 * the handler and the adapter, and it grows with each page that is not empty.
 */
package com.synelio.yysmy.ui.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.widget.ImageView;
import android.widget.ListView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.synelio.yysmy.R;
import com.synelio.yysmy.entity.RefundRecord;
import com.synelio.yysmy.rpc.UserHttpManager;
import com.synelio.yysmy.ui.adpter.RefundRecordAdapter;
import com.synelio.yysmy.ui.base.BaseNBPIActivity;
import com.synelio.yysmy.ui.widget.pulltorefresh.library.PullToRefreshBase;
import com.synelio.yysmy.ui.widget.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

public class GreenAccountRefundRecordActivity extends BaseNBPIActivity {
    @Bind(R.id.app_left_textview)
    ImageView app_left_textview;
    @Bind(R.id.lv_withdraw_record)
    PullToRefreshListView lvWithdrawRecord;
    /**
     * Every record received so far, in arrival order. The adapter is built on this same list.
     */
    private ArrayList<RefundRecord> records_show = new ArrayList<RefundRecord>();
    /**
     * Page number for the next request. It starts at 1 and advances only after a page comes back
     * with records.
     */
    private int currentNumber = 1;
    private UserHttpManager manager;
    private RefundRecordAdapter adapter;
    
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_refund_record);
        ButterKnife.bind(this);
        // mHandler is a field initializer, so it already exists here when it is passed as the
        // manager's reply target.
        manager = new UserHttpManager(this, mHandler);
        showLoadingDialog("请稍后...");
        manager.ga_withdraw_recode(currentNumber+"");
        // Only the list's end can be pulled, so loading is driven by pull-up.
        lvWithdrawRecord.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        lvWithdrawRecord.getLoadingLayoutProxy(false, true).setPullLabel("上拉加载...");
        lvWithdrawRecord.getLoadingLayoutProxy(false, true).setRefreshingLabel("正在加载...");
        lvWithdrawRecord.getLoadingLayoutProxy(false, true).setReleaseLabel("松开加载更多...");
        lvWithdrawRecord.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Resets the page counter to 1 before requesting again.
                currentNumber = 1;
                showLoadingDialog("请稍后...");
                manager.ga_withdraw_recode(currentNumber+"");
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Asks for currentNumber, which is the next unseen page. For example, after pages
                // 1 and 2 return records the counter is 3.
                showLoadingDialog("请稍后...");
                manager.ga_withdraw_recode(currentNumber+"");
            }
        });
    }

    /**
     * what 62 carries an ArrayList of RefundRecord and what 0 carries an error message string. Any
     * other code is ignored.
     */
    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
            case 62:
                //退款记录返回数据
                cancelLoadingDialog();
                // The list field may be null, for example after unbind, so it is checked before
                // ending the refresh animation.
                if (lvWithdrawRecord != null)
                    lvWithdrawRecord.onRefreshComplete();
                ArrayList<RefundRecord> records = (ArrayList<RefundRecord>)msg.obj;
                // An empty page leaves the counter unchanged, so the next pull-up asks for the
                // same page again.
                if(records.size()>0){
                    currentNumber++;
                    records_show.addAll(records);
                }
                // Runs even when the page is empty, so the first reply still creates and attaches
                // the adapter.
                setAdapter(records_show);
                break;
            case 0:
                //请求失败，显示错误信息
                cancelLoadingDialog();
                if (lvWithdrawRecord != null)
                    lvWithdrawRecord.onRefreshComplete();
                String errMsg = (String)msg.obj;
                showEnsureDialog(errMsg);
                break;
            default:
                break;
            }
        };
    };
    
    /**
     * Creates the adapter once, bound to records_show, and attaches it to the list. Later calls
     * hand the list to setRecords instead.
     */
    private void setAdapter(List<RefundRecord> records) {
        if (adapter == null) {
            adapter = new RefundRecordAdapter(this, records_show);
            lvWithdrawRecord.setAdapter(adapter);
        } else
            adapter.setRecords(records);
    }
    
    /**
     * The back image closes this screen.
     */
    @OnClick(R.id.app_left_textview)
    public void onClick() {
        finish();
    }
}
