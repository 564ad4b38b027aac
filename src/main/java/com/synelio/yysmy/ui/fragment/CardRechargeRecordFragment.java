/*
 * Shows a card's recharge records for a date range the user picks. Tapping the start or end row
 * opens a DatePickerDialog. Its listener builds a yyyyMMdd string, clamps it to today, enforces a
 * 90-day lookback and a 30-day span, and updates the labels and the shared startDate and endDate
 * fields. It then shows a spinner and calls UserHttpManager.cardRecordQuery. mHandler acts on two
 * message codes: 70 carries a record list that is filtered to flag "1" and given to the adapter,
 * and 0 carries an error text shown in a dialog.
 */
package com.synelio.yysmy.ui.fragment;

import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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

public class CardRechargeRecordFragment extends Fragment {
    /**
     * These views are filled by ButterKnife.bind in onCreateView, and the listeners and the
     * handler below assume they are set.
     */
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
    @Bind(R.id.al_top_item)
    LinearLayout alTopItem;

    private PopupWindow filterWindow;
    @Bind(R.id.lv_cardRecharge)
    PullToRefreshListView lvCardRecharge;

    /**
     * Created in onViewCreated. It supplies each picker's initial date when that dialog is first
     * built, and every picked date is written into it.
     */
    private Calendar calendar;
    private Context context;
    CardRecordAdapter adapter;
    private CardTradeRecordActivity activity;
    /**
     * One list instance is reused for every result: splitRecords refills it in place and
     * setAdapter passes it to the adapter.
     */
    private ArrayList<CardTradeRecord1> rechargeRecords = new ArrayList<>();
    public ProgressDialog progressDialog;
    /**
     * Each dialog is built on the first tap and then reused, so reopening it starts from the
     * dialog's own last state rather than from calendar.
     */
    private DatePickerDialog dpd;
    private DatePickerDialog dpd1;
    private UserHttpManager manager;
    private UserSp sp;
    /**
     * Bound to the looper of the thread that constructs the fragment. Code 0 carries an error
     * String and code 70 an ArrayList of CardTradeRecord1. Each case dismisses the spinner before
     * acting.
     */
    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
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
                    // A null list leaves rechargeRecords unchanged, so the previous rows are shown
                    // again.
                    splitRecords(records);
                    setAdapter(activity, rechargeRecords);
                    break;

                default:
                    break;
            }
        }
    };
    /**
     * industry is sent unchanged with every query. The dates are yyyyMMdd strings compared as
     * integers, for example 20160930 < 20161001, which holds because the digits run from year down
     * to day.
     */
    private String industry = "0000";
    public String startDate = "";
    public String endDate = BaseUtil.getCurrentDate();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,

                             Bundle savedInstanceState) {
        context = getContext();
        // Any host other than CardTradeRecordActivity throws ClassCastException here. The activity
        // supplies cardNo and showEnsureDialog.
        activity = ((CardTradeRecordActivity) getActivity());
        View view = View.inflate(context, R.layout.fragment_card_recharge, null);
        ButterKnife.bind(this, view);
        sp = new UserSp(activity);
        manager = new UserHttpManager(activity, mHandler);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        calendar = Calendar.getInstance();
        System.currentTimeMillis();
        // startDate is fixed here rather than taken from today. The end-date listener skips its
        // 30-day check while startDate still equals this value.
        startDate = "20160901";

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    DatePickerDialog.OnDateSetListener listener = new DatePickerDialog.OnDateSetListener() {
        // monthOfYear is zero-based, so 1 is added before padding. Year 2016, monthOfYear 2 and
        // dayOfMonth 5 give pickedStart "20160305" and label "2016.03.05".
        public void onDateSet(DatePicker view, int year, int monthOfYear,
                              int dayOfMonth) {
            calendar.set(Calendar.YEAR, year);
            calendar.set(Calendar.MONTH, monthOfYear);
            calendar.set(Calendar.DATE, dayOfMonth);
            String month = "";
            String day = "";
            if (monthOfYear + 1 < 10) {
                month = "0" + (monthOfYear + 1);
            } else {
                month = "" + (monthOfYear + 1);
            }

            if (dayOfMonth < 10) {
                day = "0" + dayOfMonth;
            } else {
                day = "" + dayOfMonth;
            }
            String pickedStart = year + month + day;
            String date = year + "." + month + "." + day;

            // Both checks run on the raw pick before it is clamped to today, and the span is
            // measured against the current endDate. A start later than endDate gives a negative
            // span and passes. On any rejection the fields and labels stay as they were.
            try {
                if (exceedThreeMonth(pickedStart)) {
                    activity.showEnsureDialog("只能查询三个月内交易记录");
                    return;
                }
                if (exceedOneMonth(pickedStart, endDate)) {
                    activity.showEnsureDialog("查询范围最大为三十天");
                    return;
                }
            } catch (ParseException e) {
                e.printStackTrace();
                activity.showEnsureDialog("时间异常");
                return;
            }

            startDate = pickedStart;

            // A future start is clamped to today. endDate is then pulled forward if it falls
            // before the new start, so the request never has its start after its end.
            if (Integer.parseInt(BaseUtil.getCurrentDate()) < Integer
                    .parseInt(startDate)) {
                startDate = BaseUtil.getCurrentDate();
                tvStartTime.setText(getTextTime(BaseUtil.getCurrentDate()));
            } else {
                tvStartTime.setText(date);
            }

            if (Integer.parseInt(endDate) < Integer.parseInt(startDate)) {

                endDate = startDate;
            }

            tvEndTime.setText(getTextTime(endDate));
            // The spinner is created once as non-cancelable and then reused. mHandler dismisses it
            // when code 0 or 70 arrives.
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
            manager.cardRecordQuery(sp.getUsername(), activity.cardNo,
                    industry, startDate, endDate);
        }
    };

    DatePickerDialog.OnDateSetListener listener1 = new DatePickerDialog.OnDateSetListener() {
        public void onDateSet(DatePicker view, int year, int monthOfYear,
                              int dayOfMonth) {
            calendar.set(Calendar.YEAR, year);
            calendar.set(Calendar.MONTH, monthOfYear);
            calendar.set(Calendar.DATE, dayOfMonth);
            String month = "";
            String day = "";
            if (monthOfYear + 1 < 10) {
                month = "0" + (monthOfYear + 1);
            } else {
                month = "" + (monthOfYear + 1);
            }

            if (dayOfMonth < 10) {
                day = "0" + dayOfMonth;
            } else {
                day = "" + dayOfMonth;
            }
            String pickedEnd = year + month + day;
            String date = year + "." + month + "." + day;

            // Unlike the start listener, this one clamps a future end date to today before any
            // check runs.
            if (Integer.parseInt(BaseUtil.getCurrentDate()) < Integer
                    .parseInt(pickedEnd)) {
                pickedEnd = BaseUtil.getCurrentDate();
                date = getTextTime(BaseUtil.getCurrentDate());
            }

            // The start is copied so it can be pulled back to the end date without changing
            // startDate until every check has passed.
            String pickedStart = startDate;
            if (Integer.parseInt(pickedEnd) < Integer.parseInt(pickedStart)) {

                pickedStart = pickedEnd;
            }

            try {
                if (exceedThreeMonth(pickedEnd)) {
                    activity.showEnsureDialog("只能查询三个月内交易记录");
                    return;
                }
                // While the start still holds the value from onViewCreated, only the 90-day check
                // applies to the end date.
                if (!"20160901".equals(pickedStart)
                        && exceedOneMonth(pickedStart, pickedEnd)) {
                    activity.showEnsureDialog("查询范围最大为三十天");
                    return;
                }
            } catch (ParseException e) {
                e.printStackTrace();
                activity.showEnsureDialog("时间异常");
                return;
            }

            // The fields change only after the checks pass. The start label is rewritten only when
            // the start was pulled back.
            endDate = pickedEnd;
            if (!pickedStart.equals(startDate)) {
                startDate = pickedStart;
                tvStartTime.setText(getTextTime(startDate));
            }
            tvEndTime.setText(date);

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
            manager.cardRecordQuery(sp.getUsername(), activity.cardNo,
                    industry, startDate, endDate);
        }
    };

    @OnClick({R.id.al_start_time, R.id.al_end_time})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.al_start_time:
                if (dpd == null) {
                    dpd = new DatePickerDialog(activity, listener, calendar.get(Calendar.YEAR),
                            calendar.get(Calendar.MONTH),
                            calendar.get(Calendar.DATE));
                }
                dpd.show();
                break;
            case R.id.al_end_time:
                if (dpd1 == null) {
                    dpd1 = new DatePickerDialog(activity, listener1, calendar.get(Calendar.YEAR),
                            calendar.get(Calendar.MONTH),
                            calendar.get(Calendar.DATE));
                }
                dpd1.show();
                break;

            default:
                break;
        }
    }

    /**
     * The first call creates the adapter and attaches it to the list, and later calls go through
     * setRecords. The caller in mHandler always passes the same rechargeRecords instance.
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
     * Clears rechargeRecords and refills it with the entries whose getFlag() equals "1", keeping
     * their order. Null input returns without clearing.
     */
    private void splitRecords(ArrayList<CardTradeRecord1> records) {
        if (records != null) {
            rechargeRecords.clear();
            for (int i = 0; i < records.size(); i++) {
                CardTradeRecord1 record = records.get(i);
                if ("1".equals(record.getFlag())) {

                    rechargeRecords.add(record);
                }
            }
        }
    }

    /**
     * Expects at least eight characters in yyyyMMdd order, so "20160905" becomes "2016.09.05".
     * Shorter input throws StringIndexOutOfBoundsException.
     */
    private String getTextTime(String time) {
        String year = time.substring(0, 4);
        String month = time.substring(4, 6);
        String day = time.substring(6, 8);
        return year + "." + month + "." + day;
    }

    /**
     * Returns true when the date lies more than 90 days before now. 90*24*60*60 = 7,776,000 fits
     * in an int, and the trailing l makes the product with 1000 a long, 7,776,000,000 ms. The
     * parsed date is local midnight, so a date exactly 90 days back already fails by the time
     * elapsed today. Future dates give a negative difference and return false.
     */
    private boolean exceedThreeMonth(String time) throws ParseException {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
        long millionSeconds = sdf.parse(time).getTime();
        long now = System.currentTimeMillis();
        if (now - millionSeconds > 90 * 24 * 60 * 60 * 1000l) {
            return true;
        }
        return false;
    }

    /**
     * Returns true when end minus start exceeds 30 days, which is 2,592,000,000 ms. That is above
     * Integer.MAX_VALUE, so the l keeps the product from overflowing. Start 20160901 with end
     * 20161001 passes, and end 20161002 fails. A negative span returns false.
     */
    private boolean exceedOneMonth(String startTime, String endTime)
            throws ParseException {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
        long millionSeconds_start = sdf.parse(startTime).getTime();
        long millionSeconds_end = sdf.parse(endTime).getTime();
        if (millionSeconds_end - millionSeconds_start > 30 * 24 * 60 * 60
                * 1000l) {
            return true;
        }
        return false;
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
