/*
 * Shows the user's riding records for one chosen month in a pull-to-refresh list, optionally
 * filtered by a bus line. Every query goes through getBusCodeList, which sends a page index, a
 * month range, the line filter and a stored token to the riding-record service. Its callback turns
 * each reply into a message for mHandler, which appends the parsed records to listShow, shows an
 * error, or fetches a new token and repeats the query. The month lives in date1 and in
 * tv_choose_date's tag, the page in size and the line in busline. initView and the pull-down, line
 * and date handlers clear listShow and start from page 0, because the handler only appends.
 */
package com.synelio.yysmy.ui.activity.buscode;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.branenex.ningbo.IncreatorApply;
import com.branenex.ningbo.IncreatorCallback;
import com.synelio.yysmy.R;
import com.synelio.yysmy.entity.BusCodeListBean;
import com.synelio.yysmy.rpc.UserHttpManager;
import com.synelio.yysmy.ui.adpter.BusCodeListAdpter;
import com.synelio.yysmy.ui.base.BaseNBPIActivity;
import com.synelio.yysmy.ui.widget.DatePickerView.AlertView;
import com.synelio.yysmy.ui.widget.DatePickerView.OnConfirmeListener;
import com.synelio.yysmy.ui.widget.DialogActivity;
import com.synelio.yysmy.ui.widget.customdialog.EditDialog;
import com.synelio.yysmy.ui.widget.pulltorefresh.library.PullToRefreshBase;
import com.synelio.yysmy.ui.widget.pulltorefresh.library.PullToRefreshListView;
import com.synelio.yysmy.utils.BaseUtil;
import com.synelio.yysmy.utils.SharedPreferencesTools;
import com.synelio.yysmy.utils.StringUtils2;
import com.synelio.yysmy.utils.UserSp;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Hashtable;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class BusCodeListActivity extends BaseNBPIActivity implements OnConfirmeListener {

    /**
     * These fields are filled by the generated binder when ButterKnife.bind runs in onCreate, and
     * the binder's unbind sets them back to null.
     */
    @Bind(R.id.backBtn)
    ImageView backBtn;
    @Bind(R.id.titleTxt)
    TextView titleTxt;
    @Bind(R.id.titleLay)
    RelativeLayout titleLay;
    @Bind(R.id.recordLv)
    PullToRefreshListView prl;
    @Bind(R.id.ll_choose_date)
    ImageView ll_choose_date;
    @Bind(R.id.tv_choose_date)
    TextView tv_choose_date;
    @Bind(R.id.ll_choose_line)
    ImageView ll_choose_line;
    @Bind(R.id.tv_choose_line)
    TextView tv_choose_line;

    /**
     * Written by the request callback just before message 144 is sent; the handler reads the copy
     * carried in that message.
     */
    private JSONArray array;
    /**
     * Adapter over listShow; after each successful page the handler passes the grown list back to
     * it through setRecords.
     */
    private BusCodeListAdpter blb;
    UserHttpManager manager;
    UserSp sp;
    /**
     * True while a pull gesture's query is running, so the reply knows it must call
     * onRefreshComplete to end the pull animation.
     */
    boolean ispullloading=false;
    /**
     * Zero-based page index sent as pageindex; a pull-up adds one to it and queries that start
     * over set it back to 0.
     */
    private int size=0;
    /**
     * Every record shown so far; successful replies add to the end of it, so a query that starts
     * from page 0 must clear it first.
     */
    private ArrayList<BusCodeListBean> listShow=new ArrayList<BusCodeListBean>();
    private DialogActivity progressDialog;
    /**
     * Counts the 9700 replies that were answered by asking for a new token.
     */
    private int changenum ;
    private Calendar calendar;
    private AlertView alertView;
    private String chooseDate;
    /**
     * The chosen month as yyyyMM, e.g. 201803. It is kept equal to tv_choose_date's tag, and
     * getBusCodeList checks that match before it sends.
     */
    private String date1="";
    /**
     * Bus line filter sent with each query; an empty string means all lines.
     */
    private String busline="";
    private EditDialog editDialog;

    /**
     * This Handler is created on the main thread together with the activity, so messages posted
     * from the request callback are handled where views may be changed.
     */
    private Handler mHandler = new Handler() {

        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            int what = msg.what;
            switch (what) {
                // 获取乘车记录成功
                case 144:
                    cancelLoadingDialog();
                    // 收到消息之后： 1.提取数据 编辑成json格式。 2，将json格式的数据 显示在文本当中
                    try {
                        // Turns each record into a BusCodeListBean and appends it. getString
                        // throws when a key is missing, which ends the loop but keeps the records
                        // already added.
                        JSONArray array = (JSONArray) msg.obj;
                        for (int i = 0; i < array.length(); i++) {
                            BusCodeListBean blbean=new BusCodeListBean();
                            JSONObject ob=array.getJSONObject(i);
                            blbean.setDealtime(ob.getString("dealtime"));//日期
                            blbean.setBusline(ob.getString("busline"));//线路
                            blbean.setCarno(ob.getString("carno"));
                            blbean.setPreference(ob.getString("preference"));//优惠类型
                            if(!StringUtils2.isNull(ob.getString("price"))){//优惠金额
                                // The price arrives in hundredths: "250" becomes 2.5 and is stored
                                // as the text "2.5". A price that StringUtils2.isNull accepts is
                                // stored as empty.
                                Double pi=Double.parseDouble(ob.getString("price"))/100;
                                blbean.setPrice(pi+"");
                            }else {
                                blbean.setPrice("");
                            }
                            String industrycode="";
                            // Maps the industry code to a label: 0001 bus, 0002 taxi, 0003 subway,
                            // 0004 bicycle. Any other code leaves the label empty.
                            if("0001".equals(ob.getString("industrycode"))){
                                industrycode="公交";
                            }else if("0002".equals(ob.getString("industrycode"))){
                                industrycode="出租车";
                            }else if("0003".equals(ob.getString("industrycode"))){
                                industrycode="地铁";
                            }else if("0004".equals(ob.getString("industrycode"))){
                                industrycode="自行车";
                            }
                            blbean.setIndustrycode(industrycode);//行业类型
                            listShow.add(blbean);
                        }
                        // Hands the grown list to the adapter and, when a pull started this query,
                        // ends the pull animation.
                        if (prl != null) {
                            prl.requestLayout();
                            blb.setRecords(listShow);
                            if (ispullloading) {
                                prl.onRefreshComplete();
                                ispullloading = false;
                            }
                        }
                    } catch (Exception e) {
                    }
                    break;
                // msg.obj holds retmsg, the failure text, or the network-error text sent after too
                // many token retries. The pull is also ended so the list can be pulled again.
                case 145:
                    cancelLoadingDialog();
                    finishPullRefresh();
                    Toast.makeText(BusCodeListActivity.this, "" + msg.obj, Toast.LENGTH_SHORT).show();
                    break;
                // Posted after a 9700 reply; instead of querying again right away, it asks the
                // manager for a new bus token.
                case 146:
                    cancelLoadingDialog();
                    //bustoken获取失败就继续去重试
                    manager.BusToken();
                    break;
                // 获取bustoken成功之后去查乘车记录
                case 152:
                    // Saves the new token under today's date key, the same key getBusCodeList
                    // reads it from. Then it repeats the query for the current page, month and
                    // line.
                    if (!StringUtils2.isNull(msg.obj)) {
                        SharedPreferencesTools.setPreferenceValue(BusCodeListActivity.this, BaseUtil.getCurrentDate(), (String) msg.obj, 2);
                    }
                    // Queries the chosen month from the 1st to its last day, e.g. "201803" gives
                    // 20180301 to 20180331.
                    String str = date1;
                    getBusCodeList(size+"",str+"01",str+BaseUtil.getMonthDays(str),busline);
                    break;
                // Asks for the bus token again.
                case 153:
                    manager.BusToken();
                    break;
            }
        }

        ;
    };

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_buscodelist);
        ButterKnife.bind(this);
        // getCurrentYAM is read as yyyyMM: characters 0-3 are the year and 4-5 the month, shown as
        // e.g. 2018年03月.
        date1=BaseUtil.getCurrentYAM();
        tv_choose_date.setText(date1.substring(0,4)+"年"+date1.substring(4,6)+"月");
        // The tag holds the raw yyyyMM month that every query builds its date range from.
        tv_choose_date.setTag(date1);
        alertView=new AlertView("请选择日期",this,2017,2100, this);
        blb=new BusCodeListAdpter(BusCodeListActivity.this, listShow);
        prl.setAdapter(blb);
        manager = new UserHttpManager(this, mHandler);
        sp = new UserSp(this);
        // BOTH lets a pull-down reload page 0 and a pull-up fetch the next page. The (false, true)
        // arguments below pick only the end layout, so the labels change the footer alone.
        prl.setMode(PullToRefreshBase.Mode.BOTH);
        prl.getLoadingLayoutProxy(false, true).setPullLabel(
                "上拉加载...");
        prl.getLoadingLayoutProxy(false, true).setRefreshingLabel(
                "正在加载...");
        prl.getLoadingLayoutProxy(false, true).setReleaseLabel(
                "松开加载更多...");
        prl.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(
                    PullToRefreshBase<ListView> refreshView) {
                // Starts over from page 0 with an empty list, and ends the date range on the
                // month's last day.
                if (!listShow.isEmpty()) {
                    listShow.clear();
                }
                size=0;
                ispullloading = true;
                showLoadingDialog("请稍后...");
                getBusCodeList("0",tv_choose_date.getTag().toString()+"01",tv_choose_date.getTag().toString()+BaseUtil.getMonthDays(tv_choose_date.getTag().toString()),busline);
            }
            @Override
            public void onPullUpToRefresh(
                    PullToRefreshBase<ListView> refreshView) {
                // Asks for the next page; its records are added below the ones already shown.
                size=size+1;
                ispullloading = true;
                showLoadingDialog("请稍后...");
                getBusCodeList(size+"",tv_choose_date.getTag().toString()+"01",tv_choose_date.getTag().toString()+BaseUtil.getMonthDays(tv_choose_date.getTag().toString()),busline);
            }
        });
       initView();
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Fetches the user info again when the stored user id is empty or contains '*'.
        if (StringUtils2.isNull(sp.getUserId()) || StringUtils2.isNull(sp.getUserId()) || ((sp.getUserId() + "").contains("*"))) {
            manager.userInfoMation();
        }
    }

    private void initView() {
        calendar=Calendar.getInstance();
        if (!listShow.isEmpty()) {
            listShow.clear();
        }
        showLoadingDialog("请稍后...");
        // The first load ends its range at the current day of the month, while the other queries
        // end at the month's last day.
        getBusCodeList("0", tv_choose_date.getTag().toString() + "01",tv_choose_date.getTag().toString() + BaseUtil.getCurrentDayOfMonth(),busline);
    }

    /**
     * Ends the pull animation only when a pull started the query, and resets ispullloading so the
     * next pull is tracked afresh.
     */
    private void finishPullRefresh() {
        if (ispullloading && prl != null) {
            prl.onRefreshComplete();
            ispullloading = false;
        }
    }

    /**
     * Sends one page query only while date1 equals tv_choose_date's tag; onCreate and result set
     * the two together, and when they differ nothing is sent.
     */
    public void getBusCodeList(String pageNow,String startdate, String enddate,String busline){
        if(date1.equals(tv_choose_date.getTag())){
            // The token is looked up under today's date key, so only a token saved on the current
            // day under that key is used.
            String buscode_register_token = SharedPreferencesTools.getPreferenceValue(BusCodeListActivity.this, BaseUtil.getCurrentDate(), 2);
            // Hashtable throws NullPointerException on a null value, so the username, user id,
            // token and busline must all be non-null here.
            Map<String, String> map = new Hashtable<String, String>();
            map.put("msisdn", sp.getUsername());
            map.put("userid", sp.getUserId());
            map.put("bizid", "31750007");
            // Ten records per page; pageindex is the zero-based page number.
            map.put("pagesize", "10");
            map.put("pageindex", pageNow);
            map.put("startdate", startdate);
            map.put("enddate", enddate);
            map.put("token", buscode_register_token);
            map.put("busline",busline);
            JSONObject object = new JSONObject(map);
            IncreatorApply increatorApply = new IncreatorApply(BusCodeListActivity.this);
            // Each reply becomes a message for mHandler: 9000 sends its list as 144, 9700 leads to
            // a token retry, and any other code sends retmsg as 145.
            increatorApply.increatorGetRidingRecord(object, new IncreatorCallback() {
                @Override
                public void Scuess(String s) {
                    try {
                        JSONObject object = new JSONObject(s);
                        String retcode = object.getString("retcode");
                        String retmsg = object.getString("retmsg");
                        if ("9000".equals(retcode)) {
                            array=object.getJSONArray("list");
                            Message msg = new Message();
                            msg.what = 144;
                            msg.obj = array;
                            mHandler.sendMessage(msg);
                        } else if ("9700".equals(retcode)) { // BUSTOKEN失效
                            // Past five, a 9700 reply stops asking for a new token and posts
                            // 145 (network error) instead of 146.
                            if (changenum > 5) {
                                if (progressDialog != null) {
                                    progressDialog.dismiss();
                                }
                                Message msg = new Message();
                                msg.what = 145;
                                msg.obj = "网络连接失败";
                                mHandler.sendMessage(msg);
                            } else {
                                changenum++;
                                Message msg = new Message();
                                msg.what = 146;
                                mHandler.sendMessage(msg);
                            }
                        } else {
                            Message msg = new Message();
                            msg.what = 145;
                            msg.obj = retmsg;
                            mHandler.sendMessage(msg);
                        }
                    } catch (Exception e) {
                        // A reply that is not JSON with both retcode and retmsg ends up here: the
                        // loading dialog closes and the exception text is shown.
                        cancelLoadingDialog();
                        Toast.makeText(BusCodeListActivity.this, "" + e, Toast.LENGTH_SHORT).show();
                    }
                }
                @Override
                public void Failure(String s) {
                    if (progressDialog != null) {
                        progressDialog.dismiss();
                    }
                    // A failed request takes the same 145 path, with the callback's text as the
                    // message.
                    Message msg = new Message();
                    msg.what = 145;
                    msg.obj = s;
                    mHandler.sendMessage(msg);
                }
            });
        }
    }

    @OnClick({R.id.backBtn,R.id.ll_choose_date,R.id.ll_choose_line})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.backBtn:
                finish();
                break;
            case R.id.ll_choose_date:
                alertView.show();
                break;
            case R.id.ll_choose_line:
                // A new dialog is built on every tap of the line chooser.
                editDialog=new EditDialog(this).builder();
                editDialog.setTitle("输入线路");
                editDialog.setEditHint("输入公交线路");
                editDialog.setCancelable(false);
                editDialog.setNegativeButton("取消",new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        editDialog.dismiss();
                    }
                });
                editDialog.setPositiveButton("确认", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                       // A non-empty entry becomes the line filter, while an empty one restores
                       // all lines. Either way the list is then reloaded from page 0.
                       String whatEdit= editDialog.getMsg();
                        if(!StringUtils2.isNull(whatEdit)){
                            busline=whatEdit;
                            tv_choose_line.setText(whatEdit);
                        }else{
                            busline="";
                            tv_choose_line.setText("全部线路");
                        }
                        if (!listShow.isEmpty()) {
                            listShow.clear();
                        }
                        // Like the pull handlers, this range ends on the month's last day.
                        size=0;
                        getBusCodeList(size+"", tv_choose_date.getTag().toString() + "01",tv_choose_date.getTag().toString() + BaseUtil.getMonthDays(date1),busline);
                        editDialog.dismiss();
                    }
                });
                editDialog.show();
                break;
        }
    }

    @Override
    public void result(String s) {
        tv_choose_date.setText(s);
        if(s.length()==7){
            date1=s.substring(0,4)+"0"+s.substring(5,6);
        }else {
            date1=s.substring(0,4)+s.substring(5,7);
        }
        tv_choose_date.setTag(date1);
        // busline is cleared only while the label reads 全部线路 (all lines); otherwise the line typed
        // earlier stays as the filter.
        String whatEdit= tv_choose_line.getText().toString();
        if("全部线路".equals(whatEdit)){
            busline="";
        }
        // Reloads the new month from page 0 with an empty list.
        size=0;
        if (!listShow.isEmpty()) {
            listShow.clear();
        }
        getBusCodeList(size+"", tv_choose_date.getTag().toString() + "01",tv_choose_date.getTag().toString() + BaseUtil.getMonthDays(date1),busline);
    }
}
