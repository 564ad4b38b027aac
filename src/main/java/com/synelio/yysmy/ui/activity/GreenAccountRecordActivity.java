/*
 * Shows a paged, pull-to-refresh list of transaction records for a date range and a type filter,
 * sending requests through UserHttpManager and receiving replies in mHandler. startDate, endDate,
 * filter and currentNumber are shared state: every path that starts a query (creation, either pull
 * gesture, either date picker, the filter popup's query button) passes them to ga_tradehistory.
 * The handler advances currentNumber when a reply brings records. A page-one reply replaces the
 * shown list while later pages append to it, and setAdapter either attaches a new adapter or hands
 * the list to the existing one.
 */
package com.synelio.yysmy.ui.activity;

import android.app.DatePickerDialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.synelio.yysmy.R;
import com.synelio.yysmy.entity.GaRecordBean;
import com.synelio.yysmy.rpc.UserHttpManager;
import com.synelio.yysmy.ui.adpter.GaRecordAdapter;
import com.synelio.yysmy.ui.base.BaseNBPIActivity;
import com.synelio.yysmy.ui.widget.pulltorefresh.library.PullToRefreshBase;
import com.synelio.yysmy.ui.widget.pulltorefresh.library.PullToRefreshListView;
import com.synelio.yysmy.utils.BaseUtil;
import com.synelio.yysmy.utils.LogUtils;

import java.util.ArrayList;
import java.util.Calendar;

public class GreenAccountRecordActivity extends BaseNBPIActivity {

    @Bind(R.id.app_left_textview)
    ImageView app_left_textview;
    @Bind(R.id.recordLv)
    PullToRefreshListView recordLv;
    @Bind(R.id.tv_start_time)
    TextView tvStartTime;
    @Bind(R.id.tv_end_time)
    TextView tvEndTime;
    @Bind(R.id.view_background)
    View viewBackground;
    @Bind(R.id.al_top_item)
    LinearLayout alTopItem;
    @Bind(R.id.tv_type)
    TextView tvType;
    /**
     * Holds the last date picked in either dialog. Each dialog is built from it only on its first
     * opening, so later picks do not change a dialog's starting date.
     */
    private Calendar calendar;
    private DatePickerDialog dpd;
    private DatePickerDialog dpd1;
    /**
     * Created in onCreate and reused for every request; its replies arrive at mHandler.
     */
    private UserHttpManager manager;
    /**
     * Default range start; the end defaults to the current date.
     */
    public String startDate = "20160901";
    public String endDate = BaseUtil.getCurrentDate();
    /**
     * Page number sent with the next request. It starts at 1, and only the handler increments it
     * after a non-empty reply, so pulling up asks for the page after the last one received.
     */
    private int currentNumber = 1;
    /**
     * Empty means no type filter; the popup options set it to one of the codes that the query
     * button maps to a label.
     */
    public String filter = "";
    private GaRecordAdapter mAdapter;
    /**
     * Backing list of the adapter; a page-one reply replaces this reference rather than filling
     * it.
     */
    private ArrayList<GaRecordBean> listShow = new ArrayList<>();
    private TextView tv_withdraw, tv_all, tv_rentbike, tv_recharge, tv_pay, tv_recharge_back;
    private PopupWindow filterWindow;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_record);
        ButterKnife.bind(this);
        initView();
        // The handler passed here is already set, because field initializers run before onCreate.
        if (manager == null) {
            manager = new UserHttpManager(this, mHandler);
        }
        showLoadingDialog("请稍后...");
        // Loads page 1 of the default range with no filter; the handler closes the loading dialog
        // on either kind of reply.
        manager.ga_tradehistory(startDate, filter, endDate, currentNumber + "");//获取交易记录
        listShow.clear();
        currentNumber = 1;

        //设置支持上拉下拉刷新
        recordLv.setMode(PullToRefreshBase.Mode.BOTH);
        //设置上拉加载的文本
        recordLv.getLoadingLayoutProxy(false, true).setPullLabel("上拉加载...");
        recordLv.getLoadingLayoutProxy(false, true).setRefreshingLabel("正在加载...");
        recordLv.getLoadingLayoutProxy(false, true).setReleaseLabel("松开加载更多...");
        // Pull down restarts at page 1 so the reply replaces the list, while pull up reuses
        // currentNumber, which already points past the last page loaded.
        recordLv.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                currentNumber = 1;
                manager.ga_tradehistory(startDate, filter, endDate, currentNumber + "");
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                manager.ga_tradehistory(startDate, filter, endDate, currentNumber + "");
            }
        });
    }

    private void initView() {
        calendar = Calendar.getInstance();
    }


    @Override
    public void onPause() {
        super.onPause();
        // Resets the adapter, so the next reply builds a new adapter and attaches it to the list
        // view.
        LogUtils.e("RecordFragment:", "onPause");
        mAdapter=null;

    }

    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // what 0 carries an error text in obj, and what 54 carries the records for the
            // requested page; both close the loading dialog and stop the refresh spinner.
            switch (msg.what) {
                case 0://请求失败
                    cancelLoadingDialog();
                    // recordLv is null after unbind in onDestroy, so a late reply must not touch
                    // it.
                    if (recordLv != null) {
                        recordLv.onRefreshComplete();
                    }
                    String errMsg = (String) msg.obj;
                    showEnsureDialog(errMsg);
                    break;
                case 54://绿色账户交易记录
                    cancelLoadingDialog();
                    if (recordLv != null) {
                        recordLv.onRefreshComplete();
                    }
                    ArrayList<GaRecordBean> list = (ArrayList<GaRecordBean>) msg.obj;
                    // An empty page leaves listShow and currentNumber unchanged, so the next pull
                    // up asks for the same page again; setAdapter still runs.
                    if (list.size() > 0) {
                        // Example: after page 1 arrives, currentNumber becomes 2, so pulling up
                        // fetches page 2, whose records are appended, and currentNumber becomes 3.
                        if (currentNumber == 1) {
                            listShow = list;
                        } else {
                            listShow.addAll(list);
                        }
                        currentNumber++;
                    }
                    setAdapter();
                    break;
            }
        }
    };

    /**
     * After onPause clears mAdapter, the next call makes a new adapter over the current listShow.
     * Otherwise the existing adapter receives the list, which may be a new reference after a
     * page-one reply.
     */
    private void setAdapter() {
        if (recordLv == null) {
            return;
        }
        if (mAdapter == null) {
            mAdapter = new GaRecordAdapter(this, listShow);
            recordLv.setAdapter(mAdapter);
        } else {
            mAdapter.setList(listShow);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears the bound fields, which is why the handler and setAdapter check recordLv for
        // null.
        ButterKnife.unbind(this);
    }


    @OnClick({R.id.al_start_time, R.id.al_end_time, R.id.al_type, R.id.app_left_textview})
    public void onClick(View view) {
        // The type row opens the popup below the top bar, and each date row opens its own picker,
        // built once on the first click from calendar's current values.
        switch (view.getId()) {
            case R.id.app_left_textview:
                finish();
                break;
            case R.id.al_type:
                showFilterWindow(alTopItem);
                break;
            case R.id.al_start_time:
                if (dpd == null) {
                    dpd = new DatePickerDialog(this, listener, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
                            calendar.get(Calendar.DAY_OF_MONTH));
                }
                dpd.show();
                break;
            case R.id.al_end_time:
                if (dpd1 == null) {
                    dpd1 = new DatePickerDialog(this, listener1, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
                            calendar.get(Calendar.DAY_OF_MONTH));
                }
                dpd1.show();
                break;
        }
    }


    /**
     * Start-date picker: it builds yyyyMMdd from the chosen date, clamps it to today, moves
     * endDate up if the end is now earlier than the start, then reloads from page 1.
     */
    DatePickerDialog.OnDateSetListener listener = new DatePickerDialog.OnDateSetListener() {
        @Override
        public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
            calendar.set(Calendar.YEAR, year);
            calendar.set(Calendar.MONTH, monthOfYear);
            calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
            String month = "";
            // monthOfYear is zero-based. Example: year 2016, month index 2 and day 5 give month
            // "03" and day "05", so startDate is "20160305" and the label reads "2016.03.05".
            if (monthOfYear + 1 < 10) {
                month = "0" + (monthOfYear + 1);
            } else {
                month = (monthOfYear + 1) + "";
            }
            String day = "";
            if (dayOfMonth < 10) {
                day = "0" + dayOfMonth;
            } else {
                day = dayOfMonth + "";
            }
            startDate = year + month + day;
            String date = year + "." + month + "." + day;
            // Both strings are eight zero-padded digits, so comparing them as integers orders them
            // by date; a start after today is replaced by today's date.
            if(Integer.parseInt(BaseUtil.getCurrentDate())<Integer.parseInt(startDate)){
                startDate=BaseUtil.getCurrentDate();
                tvStartTime.setText(getTextTime(BaseUtil.getCurrentDate()));
            }else {
                tvStartTime.setText(date);
            }

            // Keeps the start from falling after the end by moving the end up to the start.
            if (Integer.parseInt(endDate) < Integer.parseInt(startDate)) {
                endDate = startDate;
            }
            tvEndTime.setText(getTextTime(endDate));

            listShow.clear();
            currentNumber = 1;
            manager.ga_tradehistory(startDate, filter, endDate, currentNumber + "");//获取交易记录
        }
    };


    /**
     * End-date picker, mirroring the start picker: it clamps the end to today, and if the end
     * falls before startDate the start is moved back to it, so the range never inverts.
     */
    DatePickerDialog.OnDateSetListener listener1 = new DatePickerDialog.OnDateSetListener() {
        @Override
        public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
            calendar.set(Calendar.YEAR, year);
            calendar.set(Calendar.MONTH, monthOfYear);
            calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
            String month = "";
            if (monthOfYear + 1 < 10) {
                month = "0" + (monthOfYear + 1);
            } else {
                month = (monthOfYear + 1) + "";
            }
            String day = "";
            if (dayOfMonth < 10) {
                day = "0" + dayOfMonth;
            } else {
                day = dayOfMonth + "";
            }
            endDate = year + month + day;
            String date = year + "." + month + "." + day;
            if(Integer.parseInt(BaseUtil.getCurrentDate())<Integer.parseInt(endDate)){
                endDate=BaseUtil.getCurrentDate();
                tvEndTime.setText(getTextTime(BaseUtil.getCurrentDate()));
            }else {
                tvEndTime.setText(date);
            }
            if (Integer.parseInt(endDate) < Integer.parseInt(startDate)) {
                startDate = endDate;
            }
            tvStartTime.setText(getTextTime(startDate));

            showProgressView();
            listShow.clear();
            currentNumber = 1;
            manager.ga_tradehistory(startDate, filter, endDate, currentNumber + "");//获取交易记录

        }
    };

    /**
     * Turns yyyyMMdd into the dotted label, for example "20160901" into "2016.09.01"; the input
     * needs at least eight characters or substring throws.
     */
    private String getTextTime(String time) {
        String year = time.substring(0, 4);
        String month = time.substring(4, 6);
        String day = time.substring(6, 8);
        String text = year + "." + month + "." + day;
        return text;
    }


    /**
     * The popup is inflated and wired once, then reused, so the highlighted option persists
     * between openings.
     */
    private void showFilterWindow(View v) {
        if (filterWindow == null) {
            final View filterView = View.inflate(this, R.layout.item_filterwindow, null);
            initItemView(filterView);
            filterWindow = new PopupWindow(filterView, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, true);
        }
        // Setting a background drawable lets the focusable popup close on an outside touch.
        filterWindow.setBackgroundDrawable(new ColorDrawable());
        filterWindow.setFocusable(true);
        int[] location = new int[2];
        v.getLocationOnScreen(location);
        filterWindow.showAsDropDown(v);
        // Stretches the dimming view to fill its RelativeLayout parent and shows it; the dismiss
        // listener hides it again however the popup closes.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        viewBackground.setLayoutParams(params);
        viewBackground.setVisibility(View.VISIBLE);
        filterWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                viewBackground.setVisibility(View.GONE);
            }
        });

    }

    /**
     * Each option first resets all six to the off image through hideAll, then sets filter and
     * highlights itself, so after a click only the tapped option shows the on image.
     */
    private void initItemView(final View filterView) {
        tv_all = (TextView) filterView.findViewById(R.id.tv_all);
        tv_pay = (TextView) filterView.findViewById(R.id.tv_pay);
        tv_withdraw = (TextView) filterView.findViewById(R.id.tv_withdraw);
        tv_recharge = (TextView) filterView.findViewById(R.id.tv_recharge);
        tv_rentbike = (TextView) filterView.findViewById(R.id.tv_rentbike);
        final Button bt_query = (Button) filterView.findViewById(R.id.bt_query);
        tv_recharge_back = (TextView) filterView.findViewById(R.id.tv_recharge_back);
        tv_all.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideAll();
                // Choosing an option only records filter; nothing is requested until the query
                // button is pressed.
                filter = "";
                tv_all.setBackgroundResource(R.mipmap.money_on);
            }
        });
        tv_pay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideAll();
                filter = "2002";
                tv_pay.setBackgroundResource(R.mipmap.money_on);
            }
        });
        tv_withdraw.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideAll();
                filter = "2008";
                tv_withdraw.setBackgroundResource(R.mipmap.money_on);
            }
        });
        tv_recharge.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideAll();
                filter = "2003";
                tv_recharge.setBackgroundResource(R.mipmap.money_on);
            }
        });

        tv_rentbike.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideAll();
                filter = "2001";
                tv_rentbike.setBackgroundResource(R.mipmap.money_on);
            }
        });
        tv_recharge_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideAll();
                filter = "2004";
                tv_recharge_back.setBackgroundResource(R.mipmap.money_on);

            }
        });
        // Resets to page 1 and requests with the current filter and range, then closes the popup
        // and sets the type label from the same filter code.
        bt_query.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showProgressView();
                listShow.clear();
                currentNumber = 1;
                showLoadingDialog("请稍后...");
                manager.ga_tradehistory(startDate, filter, endDate, currentNumber + "");//获取交易记录
                filterWindow.dismiss();

                String type = "";
                // The cases cover every code the options above can set, so type is never left
                // empty.
                switch (filter) {
                    case "":
                        type = "全部";
                        break;
                    case "2001":
                        type = "租车";
                        break;
                    case "2002":
                        type = "扣款";
                        break;
                    case "2003":
                        type = "账户充值";
                        break;
                    case "2004":
                        type = "冲正";
                        break;
                    case "2008":
                        type = "退款";
                        break;
                }
                tvType.setText(type);


            }
        });

    }

    /**
     * Requires initItemView to have run, since the six option fields stay null until the popup is
     * first built.
     */
    private void hideAll() {
        tv_all.setBackgroundResource(R.mipmap.money_off);
        tv_withdraw.setBackgroundResource(R.mipmap.money_off);
        tv_recharge.setBackgroundResource(R.mipmap.money_off);
        tv_rentbike.setBackgroundResource(R.mipmap.money_off);
        tv_pay.setBackgroundResource(R.mipmap.money_off);
        tv_recharge_back.setBackgroundResource(R.mipmap.money_off);
    }
}
