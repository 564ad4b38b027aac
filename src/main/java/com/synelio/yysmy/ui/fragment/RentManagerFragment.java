/*
 * Hosts a two-tab screen of bike rent records and swaps an unfinished or finished child fragment
 * into a container. Each time the fragment starts, it sends a page-1 record query through
 * UserHttpManager. The reply arrives on mHandler, which splits the records by status into
 * unfinishedList and finishedList, highlights the matching tab and hands the list to the child by
 * reference before replacing it in. Because the children hold these same ArrayList objects,
 * clearing or refilling them here changes what the children show. The arFinished tab is disabled
 * while a query is in flight and re-enabled on reply or error.
 */
package com.synelio.yysmy.ui.fragment;

import android.app.Fragment;
import android.app.FragmentTransaction;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.synelio.yysmy.R;
import com.synelio.yysmy.entity.RentRecord;
import com.synelio.yysmy.rpc.UserHttpManager;
import com.synelio.yysmy.ui.activity.rent.RentManagerMoreActivity;
import com.synelio.yysmy.ui.activity.rent.RentPayActivity;
import com.synelio.yysmy.ui.widget.LoadingDialog;
import com.synelio.yysmy.utils.LogUtils;
import com.synelio.yysmy.utils.UserSp;

import java.util.ArrayList;

public class RentManagerFragment extends Fragment{
    /**
     * Static, so its value is shared by every instance. Each tab switch and every parsed record
     * set it to 1, and updateFragment only hands over the unfinished list when it is 1.
     */
    public static int TAG = 1;
    @Bind(R.id.ar_finished)
    public RelativeLayout arFinished;
    @Bind(R.id.tv_title_text)
    TextView tvTitleText;
    @Bind(R.id.tv_right_title_text)
    TextView tvRightTitleText;
    @Bind(R.id.tv_unfinished)
    TextView tvUnfinished;
    @Bind(R.id.view_unfinished)
    View viewUnfinished;
    @Bind(R.id.ar_unfinished)
    RelativeLayout arUnfinished;
    @Bind(R.id.tv_finished)
    TextView tvFinished;
    @Bind(R.id.view_finished)
    View viewFinished;
    @Bind(R.id.fl_rent_task_container)
    FrameLayout flRentTaskContainer;
    public LoadingDialog loadingDialog;
    /**
     * Set to 2 whenever a reply arrives; the queries sent from this fragment always ask for page
     * "1".
     */
    public int currentNumber = 1;
    /**
     * Both children are created once and reused for every tab switch.
     */
    private RentOrderUnFinishFragment unFinishFragment = new RentOrderUnFinishFragment();
    private RentOrderFinishedFragment finishFragment = new RentOrderFinishedFragment();
    private UserHttpManager manager;
    private UserSp sp;
    private ArrayList<RentRecord> unfinishedList = new ArrayList<>(2);
    private ArrayList<RentRecord> finishedList = new ArrayList<>(10);
    /**
     * Set in onDestroy; updateFragment checks it so that no transaction is begun on a destroyed
     * fragment.
     */
    private boolean isDestroy = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        sp = new UserSp(getActivity());
        // Replies to requests made through this manager come back as messages to mHandler.
        manager = new UserHttpManager(getActivity(), mHandler);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.bike_rent_manager, null);
        ButterKnife.bind(this, view);
        // initView must run after ButterKnife.bind because it writes to the bound views; the
        // unfinished tab starts out highlighted.
        initView();
        loadingDialog = new LoadingDialog(getActivity());
        return view;
    }

    private void initView() {
        tvTitleText.setText("公共自行车");
        tvRightTitleText.setText("服务");
        hideAllView();
        tvUnfinished.setTextColor(getResources().getColor(
                R.color.blue_text));
        viewUnfinished.setVisibility(View.VISIBLE);
    }

    /**
     * Resets both tabs to gray with their markers hidden; callers then highlight exactly one tab.
     */
    private void hideAllView() {
        tvUnfinished.setTextColor(getResources().getColor(
                R.color.gray_text));
        viewUnfinished.setVisibility(View.INVISIBLE);
        tvFinished.setTextColor(getResources().getColor(
                R.color.gray_text));
        viewFinished.setVisibility(View.INVISIBLE);
    }

    @OnClick({R.id.ar_unfinished,R.id.ar_finished,R.id.iv_back,R.id.tv_right_title_text})
    public void onClick(View view){
        switch (view.getId()){
            case R.id.ar_unfinished:
                hideAllView();
                tvUnfinished.setTextColor(getResources().getColor(
                        R.color.blue_text));
                viewUnfinished.setVisibility(View.VISIBLE);
                TAG = 1;
                // No tag and no back-stack entry, so Back leaves the screen rather than returning
                // to the previous tab.
                updateFragment(unFinishFragment, null, false);
                break;
            case R.id.ar_finished:
                hideAllView();
                tvFinished.setTextColor(getResources().getColor(
                        R.color.blue_text));
                viewFinished.setVisibility(View.VISIBLE);
                TAG = 1;
                updateFragment(finishFragment, null, false);
                break;
            case R.id.iv_back:
                getActivity().finish();
                break;
            case R.id.tv_right_title_text:
                //跳转服务界面
                Intent intent = new Intent(getActivity(), RentManagerMoreActivity.class);
                startActivity(intent);
                break;
        }
    }

    private void updateFragment(Fragment fragment, String tag, boolean addToBackStack) {
        if(!isDestroy){
            FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction();
            // Lists are assigned before the transaction commits because the children read them
            // when their views are created; for example, the finished fragment builds its adapter
            // from recordList in onCreateView.
            if(fragment instanceof RentOrderFinishedFragment){
                ((RentOrderFinishedFragment) fragment).recordList = finishedList;
            }else if(fragment instanceof RentOrderUnFinishFragment
                    && TAG == 1){
                ((RentOrderUnFinishFragment) fragment).unfinishedList = unfinishedList;
                // When there are no unfinished records, the child's updateUnfinished is also
                // called before the child is shown.
                if(unfinishedList.size() == 0){
                    //回到页面刷新
                    ((RentOrderUnFinishFragment) fragment).updateUnfinished();
                }
            }
            fragmentTransaction.replace(R.id.fl_rent_task_container, fragment, tag);
            if (addToBackStack)
                fragmentTransaction.addToBackStack(null);
            if(!isDestroy){
                // commitAllowingStateLoss lets the replace go through even after the activity has
                // saved its state, which can happen when a query reply arrives late; that change
                // may then be lost on restore.
                fragmentTransaction.commitAllowingStateLoss();
            }
        }

    }

    /**
     * Clears the same list object the unfinished child received, so the child sees it as empty
     * too.
     */
    public void cleanUnfinishList(){
        unfinishedList.clear();
    }

    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // ButterKnife.unbind in onDestroyView nulls the bound views, so a reply that arrives
            // after the view is gone only dismisses the dialog.
            if (arFinished == null) {
                cancelLoadingDialog();
                return;
            }
            switch (msg.what) {
                // 租借记录查询结果
                case 13: {
                    cancelLoadingDialog();
                    // Both lists are cleared in place rather than replaced, which keeps the
                    // children's references to them valid.
                    finishedList.clear();
                    unfinishedList.clear();
                    currentNumber = 2;
                    ArrayList<RentRecord> recordList = (ArrayList<RentRecord>) msg.obj;
                    // An empty reply leaves both lists empty and does not switch tabs.
                    if (recordList.size() == 0) {
                        arFinished.setEnabled(true);
                    } else {
                        for (int i = 0; i < recordList.size(); i++) {
                            // Status "01" goes to finished, "00", "02" and "03" go to unfinished,
                            // and any other status is dropped. For example, statuses 01, 00 and 05
                            // give one finished and one unfinished record, so the unfinished tab
                            // is shown below.
                            if(recordList.get(i).getRentStatus().equals("01")){
                                finishedList.add(recordList.get(i));
                            }else if(recordList.get(i).getRentStatus().equals("00")
                                    || recordList.get(i).getRentStatus().equals("02") || recordList.get(i).getRentStatus().equals("03")){
                                unfinishedList.add(recordList.get(i));
                            }
                            TAG=1;
                        }
                        // The unfinished tab is chosen whenever it has at least one record;
                        // otherwise the finished tab is shown.
                        if(unfinishedList.size() > 0){
                            hideAllView();
                            tvUnfinished.setTextColor(getResources().getColor(
                                    R.color.blue_text));
                            viewUnfinished.setVisibility(View.VISIBLE);
                            updateFragment(unFinishFragment, null, false);
                        }else {
                            hideAllView();
                            tvFinished.setTextColor(getResources().getColor(
                                    R.color.blue_text));
                            viewFinished.setVisibility(View.VISIBLE);
                            updateFragment(finishFragment, null, false);
                        }
                        arFinished.setEnabled(true);
                    }
                }
                break;
                // 请求出错
                case 0: {
                    cancelLoadingDialog();
                    // The tab is re-enabled on error as well, so a failed query doesn't leave it
                    // disabled.
                    arFinished.setEnabled(true);
                    String errMsg = (String) msg.obj;
                    Toast.makeText(getActivity(), errMsg, Toast.LENGTH_SHORT).show();
                }
                break;
                default:
                    break;
            }
        }
    };

    /**
     * 发送-查询流水列表请求
     */
    public void rentRecordQuery(){
        showLoadingDialog("请稍后...");
        arFinished.setEnabled(false);
        // Asks for page "1" for the stored username; the outcome comes back to mHandler.
        manager.rentRecordQuery(sp.getUsername(), "1");
    }


    @Override
    public void onStart() {
        LogUtils.e("RentManagerFragment","onStart");
        super.onStart();
        // Querying in onStart refreshes the lists each time the fragment starts again, for example
        // after returning from the pay or service screen.
        rentRecordQuery();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        isDestroy = true;
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    /**
     * The passed list is emptied and then becomes this fragment's unfinishedList, after which a
     * fresh query refills it through mHandler.
     */
    public void modifyList(ArrayList<RentRecord> unfinishedList) {
        unfinishedList.clear();
        this.unfinishedList = unfinishedList;
        recordListCheck();
    }

    public void startPayActivity() {
        Intent intent = new Intent();
        intent.setClass(getActivity(), RentPayActivity.class);
        // Sends the current unfinished records; RentRecord must be Parcelable for this extra.
        intent.putParcelableArrayListExtra("bean", unfinishedList);
        startActivityForResult(intent, 209);
    }

    /**
     * Sends the same request as rentRecordQuery, but disables the tab before showing the dialog.
     */
    public void recordListCheck() {
        arFinished.setEnabled(false);
        showLoadingDialog("请稍后...");
        manager.rentRecordQuery(sp.getUsername(), "1");
    }

    public void cancelLoadingDialog() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    public void showLoadingDialog(String string){
        // Skips the dialog when it was never created or the activity is finishing, so nothing is
        // shown over a closing window.
        if ( loadingDialog != null && !getActivity().isFinishing()) {
            loadingDialog.setMessage(string);
            loadingDialog.show();
        }
    }
}
