/*
 * Shows finished rent records in a pull-to-load list and pages in more records on pull-up.
 * recordList is not created here: RentManagerFragment assigns its own finishedList before
 * replacing this fragment in, and onCreateView wraps that list in the adapter. Pull-up sends a
 * query for page currentNumber through a manager wired to this fragment's mHandler. The handler
 * appends status "01" records to the shared list, advances the page and refreshes the adapter.
 * Tapping a row opens the order details for that record.
 */
package com.synelio.yysmy.ui.fragment;

import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.synelio.yysmy.R;
import com.synelio.yysmy.entity.RentRecord;
import com.synelio.yysmy.rpc.UserHttpManager;
import com.synelio.yysmy.ui.activity.rent.BikeMainActivity;
import com.synelio.yysmy.ui.activity.rent.OrderInfoActivity;
import com.synelio.yysmy.ui.adpter.RentOrderFinishedAdapter;
import com.synelio.yysmy.ui.widget.pulltorefresh.library.PullToRefreshBase;
import com.synelio.yysmy.ui.widget.pulltorefresh.library.PullToRefreshListView;
import com.synelio.yysmy.utils.UserSp;

import java.util.ArrayList;

public class RentOrderFinishedFragment extends Fragment implements AdapterView.OnItemClickListener {

    @Bind(R.id.rentRecordLv)
    PullToRefreshListView rentRecordLv;
    private BikeMainActivity activity;
    private UserHttpManager manager;
    /**
     * Shared with RentManagerFragment's finishedList, so additions here and clears there affect
     * the same list.
     */
    public ArrayList<RentRecord> recordList;
    private RentOrderFinishedAdapter mAdapter;
    /**
     * Starts at 2 because the parent's query already loaded page 1; it only moves forward after a
     * non-empty page.
     */
    public int currentNumber = 2;

    private UserSp sp;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.finishedrent, null);
        ButterKnife.bind(this, view);
        // The host must be a BikeMainActivity; the error branch calls its showEnsureDialog.
        activity = (BikeMainActivity) getActivity();
        mAdapter = new RentOrderFinishedAdapter(activity, recordList);
        rentRecordLv.setAdapter(mAdapter);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        manager = new UserHttpManager(activity, mHandler);
        sp = new UserSp(activity);
        rentRecordLv.setOnItemClickListener(this);
        // Only pulling from the list end is enabled, so onPullDownToRefresh is left empty.
        rentRecordLv.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        rentRecordLv.getLoadingLayoutProxy(false, true).setPullLabel("上拉加载...");// 刚上拉时，显示的提示
        rentRecordLv.getLoadingLayoutProxy(false, true).setRefreshingLabel("正在加载...");// 刷新时
        rentRecordLv.getLoadingLayoutProxy(false, true).setReleaseLabel("松开加载更多...");// 上拉达到一定距离时，显示的提示
        rentRecordLv.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {

                manager.rentRecordQuery(sp.getUsername(), "" + currentNumber);

            }
        });
    }

    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // 租借记录查询结果
                case 13: {
                    // rentRecordLv is null after onDestroyView unbinds it, so the spinner is only
                    // stopped while the view exists.
                    if (rentRecordLv != null) {
                        rentRecordLv.onRefreshComplete();
                    }
                    ArrayList<RentRecord> recordList_fin = (ArrayList<RentRecord>) msg.obj;
                    // An empty page leaves currentNumber unchanged, so the next pull-up asks for
                    // the same page again.
                    if (recordList_fin.size() == 0) {
                        Toast.makeText(activity, "已无更多数据。", Toast.LENGTH_SHORT).show();
                    } else {
                        currentNumber++;
                        for (int i = 0; i < recordList_fin.size(); i++) {
                            // Only status "01" records are kept. For example, with currentNumber
                            // 2, a page of three records of which two are "01" appends two rows
                            // and sets currentNumber to 3.
                            if (recordList_fin.get(i).getRentStatus().equals("01")) {
                                recordList.add(recordList_fin.get(i));
                            }
                        }
                        mAdapter.notifyDataSetChanged();
                    }
                }
                break;
                // 请求出错
                case 0: {
                    if (rentRecordLv != null) {
                        rentRecordLv.onRefreshComplete();
                    }
                    String errMsg = (String) msg.obj;
                    activity.showEnsureDialog(errMsg);
                }
                break;
                default:
                    break;
            }
        }
    };

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    /**
     * 点击流水页面后头某项进入订单详情
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // List positions are one past the recordList index here, so position 1 opens
        // recordList.get(0).
        RentRecord rentRecord = recordList.get(position - 1);
        Intent intent = new Intent(activity, OrderInfoActivity.class);
        // The record is passed as a Parcelable extra, the same type the parent sends to the pay
        // screen.
        intent.putExtra("record", rentRecord);
        startActivity(intent);
    }


    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }
}
