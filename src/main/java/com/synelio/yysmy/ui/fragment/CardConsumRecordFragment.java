/*
 * Shows a card's consumption records for a chosen date range and transaction category, and
 * requests them through UserHttpManager. Two date pickers and a category popup edit the shared
 * state startDate, endDate and filter. A date pick that passes the range checks sends
 * cardRecordQuery with that state and shows a progress dialog, and so does the popup's query
 * button. Results come back through mHandler, which drops records flagged "1" into consumRecords
 * and hands that list to the CardRecordAdapter on the pull-to-refresh list. The host activity must
 * be a CardTradeRecordActivity, which supplies cardNo, cardType and the message dialog.
 */
package com.synelio.yysmy.ui.fragment;

import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.synelio.yysmy.R;
import com.synelio.yysmy.entity.CardTradeRecord1;
import com.synelio.yysmy.rpc.UserHttpManager;
import com.synelio.yysmy.ui.activity.CardTradeRecordActivity;
import com.synelio.yysmy.ui.adpter.CardRecordAdapter;
import com.synelio.yysmy.ui.widget.pulltorefresh.library.PullToRefreshListView;
import com.synelio.yysmy.utils.BaseUtil;
import com.synelio.yysmy.utils.UserSp;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

public class CardConsumRecordFragment extends Fragment {

    private Context context;

    @Bind(R.id.tv_start_time)
    TextView tvStartTime;

    @Bind(R.id.iv_start_token)
    ImageView ivStartToken;

    @Bind(R.id.al_start_time)
    LinearLayout alStartTime;

    @Bind(R.id.tv_end_time)
    TextView tvEndTime;

    @Bind(R.id.iv_end_token)
    ImageView ivEndToken;

    @Bind(R.id.al_end_time)
    LinearLayout alEndTime;

    @Bind(R.id.tv_type)
    TextView tvType;

    @Bind(R.id.iv_type)
    ImageView ivType;

    @Bind(R.id.al_type)
    LinearLayout alType;

    @Bind(R.id.al_top_item)
    LinearLayout alTopItem;

    @Bind(R.id.lv_cardRecharge)
    PullToRefreshListView lvCardRecharge;

    /**
     * Created on the first result and then reused; later results only swap its records.
     */
    CardRecordAdapter adapter;

    /**
     * Built on the first open and kept afterwards, so its item views are wired only once, in
     * initItemView.
     */
    private PopupWindow filterWindow;

    /**
     * Always the same list object: splitRecords clears and refills it, and the adapter is handed
     * this instance each time.
     */
    private ArrayList<CardTradeRecord1> consumRecords = new ArrayList<CardTradeRecord1>();

    /**
     * Shared by both date listeners, and each pick overwrites it. A picker created later therefore
     * opens at the last picked date, while a picker that already exists keeps its own date.
     */
    private Calendar calendar;

    /**
     * Start and end pickers, each created lazily on its first tap and reused after that.
     */
    private DatePickerDialog dpd;
    private DatePickerDialog dpd1;

    private UserSp sp;
    private UserHttpManager manager;

    private CardTradeRecordActivity activity;

    @Bind(R.id.view_background)
    View viewBackground;

    private TextView tv_all;//全部
    private TextView tv_bus;//公交
    private TextView tv_subway;//地铁
    private TextView tv_bike;//单车
    private TextView tv_taxi;//出租车
    private TextView tv_pass;//高速
    private TextView tv_mibiao;//米表圈存
    private TextView tv_finance;//快捷 财务圈存
    private LinearLayout al_shimingka;

    /**
     * Created once as non-cancelable and reused by every query; mHandler dismisses it on both
     * result messages.
     */
    public ProgressDialog progressDialog;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        context = getContext();
        // The cast throws ClassCastException unless the host is a CardTradeRecordActivity; its
        // cardNo and cardType are read later.
        activity=((CardTradeRecordActivity)getActivity());
        View view = View.inflate(context, R.layout.fragment_card_consum, null);
        // Binding has to happen before any use of the annotated fields.
        ButterKnife.bind(this, view);

        sp = new UserSp(activity);
        // mHandler is a field initializer, so it is already set here; its handleMessage deals with
        // what codes 0 and 70.
        manager = new UserHttpManager(activity, mHandler);

        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Starts at the current date and seeds the first date each picker shows.
        calendar = Calendar.getInstance();
        System.currentTimeMillis();

        //默认起始日期
        this.startDate = "20160901";
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * Also reached through the binder's debounced listeners. The two date rows open their pickers,
     * and the type row drops the filter popup below alTopItem.
     */
    @OnClick({R.id.al_start_time, R.id.al_end_time, R.id.al_type})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.al_start_time:
                // The dialog is built only once, so reopening it shows the date last chosen in
                // that dialog rather than the calendar's current value.
                if (dpd == null) {
                    dpd = new DatePickerDialog(activity, listener, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
                            calendar.get(Calendar.DAY_OF_MONTH));
                }
                dpd.show();// 显示DatePickerDialog组件
                break;

            case R.id.al_end_time:
                if (dpd1 == null) {
                    dpd1 = new DatePickerDialog(activity, listener1, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
                            calendar.get(Calendar.DAY_OF_MONTH));
                }
                dpd1.show();// 显示DatePickerDialog组件

                break;

            case R.id.al_type:
                showFilterWindow(alTopItem);
                break;


        }
    }


    /**
     * The context argument is only used when the adapter is first created; after that, setRecords
     * passes the new list to the existing adapter.
     */
    public void setAdapter(Context context, ArrayList<CardTradeRecord1> records) {
        if (adapter == null) {
            adapter = new CardRecordAdapter(context, records);
            lvCardRecharge.setAdapter(adapter);

        } else {
            adapter.setRecords(records);
        }
    }

    /**
     * 弹出条目的窗体
     */
    private void showFilterWindow(View v) {

        // Inflation and wiring happen only on the first open, so initItemView's cardType check
        // sees the value from that moment.
        if (filterWindow == null) {
            View filterView = View.inflate(activity, R.layout.item_cardindustry, null);

            initItemView(filterView);

            // The last argument makes the popup focusable, so it takes touch focus while it is
            // open.
            filterWindow = new PopupWindow(filterView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);

        }

        // A background drawable is set so that a touch outside the popup can dismiss it.
        filterWindow.setBackgroundDrawable(new ColorDrawable());
        filterWindow.setFocusable(true);
        //显示在菜单的下面

        int[] location = new int[2];
        v.getLocationOnScreen(location);
        // Places the popup directly beneath the passed view, which onClick supplies as alTopItem.
        filterWindow.showAsDropDown(v);

        LinearLayout.LayoutParams params=new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT);

        // viewBackground is stretched and shown while the popup is open; the dismiss listener
        // hides it again however the popup closes.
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
     * 按一定条件，对列表重新进行分类
     *
     * @param records
     */
    private void splitRecords(ArrayList<CardTradeRecord1> records) {

        // A null result leaves consumRecords as it was, so the list goes on showing the previous
        // records.
        if (records != null) {

            consumRecords.clear();

            for (int i = 0; i < records.size(); i++) {

                CardTradeRecord1 record = records.get(i);

                if ("1".equals(record.getFlag())) {//跳过 flag 为 1 的记录
                    continue;
                }

                // Example: flags "0", "1" and null keep the first and third records; calling
                // equals on the constant means a null flag is simply kept.
                consumRecords.add(record);
            }
        }
    }

    /**
     * Dates are held as eight-digit yyyyMMdd strings, the form the listeners build. startDate gets
     * its default in onViewCreated, and endDate starts at BaseUtil's current date.
     */
    public String startDate = "";
    public String endDate = BaseUtil.getCurrentDate();
    /**
     * Category code sent with every query; "0000" matches the All item, and only the popup items
     * change it.
     */
    private String filter = "0000";

    DatePickerDialog.OnDateSetListener listener = new DatePickerDialog.OnDateSetListener() {
        public void onDateSet(DatePicker dp, int year, int month, int day) {
            //对月份进行判断
            calendar.set(Calendar.YEAR, year);
            calendar.set(Calendar.MONTH, month);
            calendar.set(Calendar.DAY_OF_MONTH, day);

            String nowMonth = "";
            String nowDay = "";
            // DatePicker months are zero-based, hence the +1. Example: year 2016, month 8, day 5
            // gives "20160905" and the label "2016.09.05".
            if ((month + 1) < 10) {
                nowMonth = "0" + (month + 1);
            } else {
                nowMonth = "" + (month + 1);
            }

            if (day < 10) {
                nowDay = "0" + day;
            } else {
                nowDay = "" + day;
            }
            String pickedStart = year + nowMonth + nowDay;
            String date = year + "." + nowMonth + "." + nowDay;

            // Both sides are eight-digit yyyyMMdd numbers, so numeric order is date order. A start
            // after today is clamped to today and its label is rebuilt.
            if (Integer.parseInt(BaseUtil.getCurrentDate()) < Integer.parseInt(pickedStart)) {
                pickedStart = BaseUtil.getCurrentDate();//当前日期
                date = getTextTime(pickedStart);
            }

            // An end before the new start is moved up to it.
            String pickedEnd = endDate;
            // Example: with endDate 20160910, a start of 20160915 gives an end of 20160915.
            if (Integer.parseInt(pickedEnd) < Integer.parseInt(pickedStart)) {
                pickedEnd = pickedStart;
            }

            //判断3月 1月 的判断
            try {
                // When a check fails, the dialog is shown and no query runs; startDate, endDate
                // and the labels keep their earlier values.
                if (exceedThreeMonth(pickedStart)) {
                    activity.showEnsureDialog("只能查询三个月内交易记录");
                    return;
                }

                // The thirty-day span is measured against the end that may just have been moved
                // up.
                if (exceedOneMonth(pickedStart,pickedEnd)){
                    activity.showEnsureDialog("查询范围最大为三十天");
                    return;
                }

            } catch (ParseException e) {
                e.printStackTrace();
                // An unparseable date ends the pick with a message and changes no state.
                activity.showEnsureDialog("时间异常");
                return;
            }

            // State is committed only once every check has passed.
            startDate = pickedStart;
            endDate = pickedEnd;
            tvStartTime.setText(date);
            // The end label is redrawn every time because endDate may have changed.
            tvEndTime.setText(getTextTime(endDate));

            if (progressDialog == null) {
                progressDialog = new ProgressDialog(activity);
                progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                progressDialog.setMessage("正在处理...");
                progressDialog.setCancelable(false);
                progressDialog.show();
            } else {
                progressDialog.setMessage("正在处理...");
                progressDialog.show();
            }
            // The current filter is sent too, so a category chosen in the popup but not yet
            // queried applies to this query.
            manager.cardRecordQuery(sp.getUsername(), activity.cardNo, filter, startDate, endDate);

        }
    };

    /**
     * Mirrors the start listener, except that an earlier end pulls the start back. The thirty-day
     * check is skipped while the start equals "20160901", the value onViewCreated sets.
     */
    DatePickerDialog.OnDateSetListener listener1 = new DatePickerDialog.OnDateSetListener() {
        public void onDateSet(DatePicker dp, int year, int month, int day) {
            //对月份进行判断
            calendar.set(Calendar.YEAR, year);
            calendar.set(Calendar.MONTH, month);
            calendar.set(Calendar.DAY_OF_MONTH, day);

            String nowMonth = "";
            String nowDay = "";
            if ((month + 1) < 10) {
                nowMonth = "0" + (month + 1);
            } else {
                nowMonth = "" + (month + 1);
            }

            if (day < 10) {
                nowDay = "0" + day;
            } else {
                nowDay = "" + day;
            }
            String pickedEnd = year + nowMonth + nowDay;
            String date = year + "." + nowMonth + "." + nowDay;

            // An end after today is clamped to today, and its label is rebuilt from the clamped
            // value.
            if (Integer.parseInt(BaseUtil.getCurrentDate()) < Integer.parseInt(pickedEnd)) {
                pickedEnd = BaseUtil.getCurrentDate();//当前日期
                date = getTextTime(pickedEnd);
            }
            String pickedStart = startDate;
            // Example: with startDate 20160920, an end of 20160915 moves the start to 20160915.
            if (Integer.parseInt(pickedEnd) < Integer.parseInt(pickedStart)) {
                pickedStart = pickedEnd;
            }

            //判断3月 1月 的判断
            try {
                // Here the 90-day limit is tested on the end date.
                if (exceedThreeMonth(pickedEnd)) {
                    activity.showEnsureDialog("只能查询三个月内交易记录");
                    return;
                }

                if (!"20160901".equals(pickedStart) && exceedOneMonth(pickedStart,pickedEnd)){
                    activity.showEnsureDialog("查询范围最大为三十天");
                    return;
                }

            } catch (ParseException e) {
                e.printStackTrace();
                activity.showEnsureDialog("时间异常");
                return;
            }

            endDate = pickedEnd;
            tvEndTime.setText(date);
            // The start label is rewritten only when the start was pulled back.
            if (!pickedStart.equals(startDate)) {
                startDate = pickedStart;
                tvStartTime.setText(getTextTime(startDate));
            }

            if (progressDialog == null) {
                progressDialog = new ProgressDialog(activity);
                progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                progressDialog.setMessage("正在处理...");
                progressDialog.setCancelable(false);
                progressDialog.show();
            } else {
                progressDialog.setMessage("正在处理...");
                progressDialog.show();
            }
            manager.cardRecordQuery(sp.getUsername(), activity.cardNo, filter, startDate, endDate);

        }
    };

    /**
     * 初始化
     */
    private void initItemView(View filterView) {
        tv_all = (TextView) filterView.findViewById(R.id.tv_all);
        tv_bus = (TextView) filterView.findViewById(R.id.tv_bus);
        tv_subway = (TextView) filterView.findViewById(R.id.tv_subway);
        tv_bike = (TextView) filterView.findViewById(R.id.tv_bike);
        tv_taxi = (TextView) filterView.findViewById(R.id.tv_taxi);
        tv_mibiao = (TextView) filterView.findViewById(R.id.tv_mibiao);
        tv_pass = (TextView) filterView.findViewById(R.id.tv_pass);
        tv_finance = (TextView) filterView.findViewById(R.id.tv_finance);
        al_shimingka = (LinearLayout) filterView.findViewById(R.id.al_shimingka);
        Button bt_query = (Button) filterView.findViewById(R.id.bt_query);

        // The al_shimingka section is shown only for cardType "02". This runs once, when the popup
        // is first built.
        if ("02".equals(activity.cardType)){//02 实名卡
            al_shimingka.setVisibility(View.VISIBLE);
        } else {
            al_shimingka.setVisibility(View.GONE);
        }

        // Each item clears every highlight through hideAll, highlights itself, copies its text
        // into tvType and sets filter. No query runs until bt_query is pressed.
        tv_all.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideAll();
                filter = "0000";
                tv_all.setBackgroundResource(R.mipmap.money_on);
                tvType.setText(tv_all.getText());

            }
        });

        tv_bus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideAll();
                //对卡类型进行判断
                filter = "02".equals(activity.cardType)?"0001":"1111";

                tv_bus.setBackgroundResource(R.mipmap.money_on);
                tvType.setText(tv_bus.getText());
            }
        });

        tv_subway.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideAll();

                // For these category items the code depends on cardType: the first code is used
                // for "02", the second for any other type.
                filter = "02".equals(activity.cardType)?"0003":"9100";
                tv_subway.setBackgroundResource(R.mipmap.money_on);
                tvType.setText(tv_subway.getText());
            }
        });

        tv_bike.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideAll();
                filter = "02".equals(activity.cardType)?"0004":"0110";

                tv_bike.setBackgroundResource(R.mipmap.money_on);

                tvType.setText(tv_bike.getText());
            }
        });

        tv_taxi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideAll();
                filter = "02".equals(activity.cardType)?"0002":"5000";

                tv_taxi.setBackgroundResource(R.mipmap.money_on);
                tvType.setText(tv_taxi.getText());
            }
        });

        tv_mibiao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideAll();
                filter = "02".equals(activity.cardType)?"0005":"9200";

                tv_mibiao.setBackgroundResource(R.mipmap.money_on);
                tvType.setText(tv_mibiao.getText());
            }
        });

        tv_pass.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideAll();
                //ic卡和实名卡的高速编码都一样
                filter = "0007";
                tv_pass.setBackgroundResource(R.mipmap.money_on);
                tvType.setText(tv_pass.getText());
            }
        });

        tv_finance.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideAll();
                filter = "9999";
                tv_finance.setBackgroundResource(R.mipmap.money_on);
                tvType.setText(tv_finance.getText());
            }
        });

        // Sends the query with the current dates and filter, then closes the popup; the dismiss
        // listener then hides viewBackground.
        bt_query.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (progressDialog == null) {
                    progressDialog = new ProgressDialog(activity);
                    progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                    progressDialog.setMessage("正在处理...");
                    progressDialog.setCancelable(false);
                    progressDialog.show();
                } else {
                    progressDialog.setMessage("正在处理...");
                    progressDialog.show();
                }
                manager.cardRecordQuery(sp.getUsername(), activity.cardNo, filter, startDate, endDate);
                filterWindow.dismiss();
            }
        });

    }

    /**
     * 全部设置成默认
     */
    private void hideAll() {
        // Resets all eight item backgrounds, so only the item highlighted afterwards looks
        // selected.
        tv_all.setBackgroundResource(R.mipmap.money_off);
        tv_bus.setBackgroundResource(R.mipmap.money_off);
        tv_bike.setBackgroundResource(R.mipmap.money_off);
        tv_subway.setBackgroundResource(R.mipmap.money_off);
        tv_taxi.setBackgroundResource(R.mipmap.money_off);
        tv_pass.setBackgroundResource(R.mipmap.money_off);
        tv_mibiao.setBackgroundResource(R.mipmap.money_off);
        tv_finance.setBackgroundResource(R.mipmap.money_off);
    }

    /**
     * 获取文字的日期模式
     *
     * @param time
     * @return
     */
    private String getTextTime(String time) {
        // Needs at least eight characters in yyyyMMdd order. For example "20160905" becomes
        // "2016.09.05"; a shorter string throws StringIndexOutOfBoundsException.
        String year = time.substring(0, 4);
        String month = time.substring(4, 6);
        String day = time.substring(6, 8);
        return year + "." + month + "." + day;

    }

    /**
     * The no-argument Handler runs handleMessage on the Looper of the thread that created the
     * fragment.
     */
    private Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // What 0 carries an error string in obj, and what 70 carries a record list. Any other
            // code is ignored and leaves the progress dialog showing.
            switch (msg.what) {

                case 0://表示出现异常了，直接提示

                    if (progressDialog != null) {
                        progressDialog.dismiss();
                    }

                    String errMsg = (String) msg.obj;

                    activity.showEnsureDialog(errMsg);

                    break;

                case 70:

                    if (progressDialog != null) {
                        progressDialog.dismiss();
                    }

                    ArrayList<CardTradeRecord1> records = (ArrayList<CardTradeRecord1>) msg.obj;

                    // splitRecords refills consumRecords, and that same list is then passed to the
                    // adapter.
                    splitRecords(records);
                    setAdapter(activity, consumRecords);

                    break;

            }
        }
    };

    /**
     * 根据传入的日期判断是否超过三个月
     *
     * @param time
     * @return
     */
    private boolean exceedThreeMonth(String time) throws ParseException {
        // Parses to midnight of that day in the default time zone. 7776000000 ms is 90 days, so a
        // date 91 days back returns true, while today or a future date returns false.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
        long millionSeconds = sdf.parse(time).getTime();//毫秒

        long now = System.currentTimeMillis();

        return (now - millionSeconds) > 7776000000L;
    }

    /**
     * 判断起始时间和结束时间是否超过一个月
     * @param startTime
     * @param endTime
     * @return
     * @throws ParseException
     */
    private boolean exceedOneMonth(String startTime,String endTime) throws ParseException {

        // 2592000000 ms is 30 days. For example, 20160901 to 20161001 spans exactly 30 days and
        // passes, while 20160901 to 20161002 returns true. An end before the start gives a
        // negative span and passes.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
        long millionSeconds_start = sdf.parse(startTime).getTime();//毫秒
        long millionSeconds_end = sdf.parse(endTime).getTime();//毫秒
        return (millionSeconds_end - millionSeconds_start) > 2592000000L;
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
