/*
 * Shows the first record of unfinishedList, the user's open bike rental, and moves it through its
 * payment states. onCreateView picks that record and marks it as an offline rent when it has a
 * card number, and onResume fills the views from its status code. Clicks send requests through a
 * UserHttpManager built with mHandler. mHandler writes each reply back into the record, then
 * refreshes the view, hands the list to the host activity for payment, or asks RentManagerFragment
 * to reload its records. The host must be a BikeMainActivity implementing OnIntentDeliverListener,
 * and unfinishedList must be set before the view is created.
 */
package com.synelio.yysmy.ui.fragment;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.synelio.yysmy.R;
import com.synelio.yysmy.entity.BillBean;
import com.synelio.yysmy.entity.RentRecord;
import com.synelio.yysmy.map.MapManager;
import com.synelio.yysmy.rpc.UserHttpManager;
import com.synelio.yysmy.ui.activity.rent.BikeMainActivity;
import com.synelio.yysmy.ui.activity.rent.OrderInfoActivity;
import com.synelio.yysmy.ui.base.MockLauncherApplicationAgent;
import com.synelio.yysmy.utils.BaseUtil;
import com.synelio.yysmy.utils.Converts;
import com.synelio.yysmy.utils.LogUtils;
import com.synelio.yysmy.utils.UserSp;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class RentOrderUnFinishFragment extends Fragment {

    /**
     * Assigned from outside before onCreateView, which calls size() on it without a null check.
     * Only element 0 is ever shown, updated or removed here.
     */
    public ArrayList<RentRecord> unfinishedList;
    @Bind(R.id.startTime)
    TextView startTimeTv;//开始时间
    @Bind(R.id.tv_rent_area)
    TextView startStationTv;//开始站点
    @Bind(R.id.iv_rent_destination)
    ImageView destinationImg;//目的地按钮
    @Bind(R.id.tv_using_time)
    TextView usingTimeTv;//已行驶时间
    @Bind(R.id.payBtn)
    Button givebackBtn;//归还、支付按钮
    @Bind(R.id.amterTv)
    TextView amterTv;//费用
    @Bind(R.id.amtLay)
    LinearLayout amtLay;//费用lay
    @Bind(R.id.renticonImg)
    ImageView renticonImg;//图标
    @Bind(R.id.wholeLay)
    LinearLayout wholeLay;//整层
    @Bind(R.id.dateTv)
    TextView dateTv;//日期显示
    @Bind(R.id.tv_revert_time)
    TextView revertTimeTv;//归还时间
    @Bind(R.id.tv_revert_area)
    TextView revertStationTv;//归还站点
    @Bind(R.id.al_rent_desitination)
    RelativeLayout rentDesitinationLay;//归还站点

    @Bind(R.id.tv_tradeId)
    TextView tvTradeId;
    @Bind(R.id.tv_bikeId)
    TextView tvBikeId;

    @Bind(R.id.al_unfinish)
    LinearLayout alUnfinish;

    @Bind(R.id.bt_return_delay)
    Button bt_return_delay;

    @Bind(R.id.tv_offlinerent)
    TextView tv_offlinerent;

    /**
     * True when the first record carries a card number. onResume then shows the offline label and
     * hides the pay, delay and destination controls instead of branching on the status code.
     */
    private boolean isOffLineRent = false;
    private RentRecord unfinishedBean;
    private BikeMainActivity activity;
    private UserHttpManager manager;
    private UserSp sp;
    private OnPayCompletedListener mListener;
    /**
     * Status code of the first record, taken in onResume and replaced by each bill reply in
     * mHandler. The codes handled are 00 (still riding), 01 (returned and paid automatically), 02
     * and 03 (awaiting payment) and 04 (cancelled), as the texts each branch shows indicate.
     */
    private String bikeStatus;
    private OnIntentDeliverListener dListener;

    /**
     * Sampled from MapManager only when the overnight return button is pressed.
     */
    private double latitude;

    private double longitude;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View mRoot = inflater.inflate(R.layout.item_unfinishedrent_order, null);
        ButterKnife.bind(this, mRoot);
        // The cast throws ClassCastException for any host that is not a BikeMainActivity.
        activity = (BikeMainActivity) getActivity();
        manager = new UserHttpManager(activity, mHandler);
        sp = new UserSp(activity);
        rentManagerFrg = activity.getRentManagerFragment();

        // mHandler's error case sets TAG to 2 before it asks RentManagerFragment to reload. When
        // this view is rebuilt with TAG 2, the first record is dropped once and TAG goes back to
        // 1, so a later rebuild does not drop another. remove(0) throws if the list is already
        // empty at that point.
        if(rentManagerFrg != null && rentManagerFrg.TAG == 2){
            unfinishedList.remove(0);
            rentManagerFrg.TAG = 1;
        }

        // An empty list only shows a dialog and leaves unfinishedBean null; onResume then hides
        // the whole layout.
        if(unfinishedList.size() == 0){
            activity.showEnsureDialog("无正在进行的租车记录");
        }else {
            unfinishedBean = unfinishedList.get(0);
            if(unfinishedBean.getCardNo()!=null)
            {
                isOffLineRent = true;
            }
        }
        return mRoot;
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    private RentManagerFragment rentManagerFrg;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Unchecked cast: a host that does not implement OnIntentDeliverListener fails here with
        // ClassCastException. OnPayCompletedListener is optional and leaves mListener null when
        // absent.
        dListener = (OnIntentDeliverListener) activity;
        if (activity instanceof OnPayCompletedListener) {
            mListener = (OnPayCompletedListener) activity;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The global bikeStatus is set to the empty string when nothing is shown, so it does not
        // keep the code of a finished order.
        if(unfinishedList == null||unfinishedList.size()==0){
            wholeLay.setVisibility(View.GONE);
            MockLauncherApplicationAgent.bikeStatus = "";
        }else{
            if(unfinishedBean!=null){
                bikeStatus = unfinishedBean.getRentStatus();
                MockLauncherApplicationAgent.bikeStatus = bikeStatus;
                wholeLay.setVisibility(View.VISIBLE);
                String str = unfinishedBean.getStartTime();
                // The start time string is in yyyyMMddkkmmss form. Its timestamp is stored
                // globally and used below as the start of the elapsed riding time.
                MockLauncherApplicationAgent.rentTime = Converts.date2TimeStamp(str,"yyyyMMddkkmmss");
                String startTime;
                String date;
                if (str == null) {
                    startTime = "--:--";
                    date = "--.--";
                } else {
                    // Substrings by position: characters 8-10 and 10-12 give hour and minute, and
                    // 4-6 and 6-8 give month and day, producing HH:mm and MM.dd. A string shorter
                    // than 12 characters throws StringIndexOutOfBoundsException.
                    startTime = str.substring(8, 10) + ":" + str.substring(10, 12);
                    date = unfinishedBean.getStartTime().substring(4, 6) + "." + unfinishedBean.getStartTime().substring(6, 8);
                }
                // Re-reads the head of the list, so the fields below come from the current first
                // record even if the list was replaced after onCreateView.
                unfinishedBean = unfinishedList.get(0);
                startStationTv.setText(unfinishedBean.getStartStation());
                startTimeTv.setText(startTime);
                dateTv.setText(date);

                if(unfinishedBean.getTradeId()!=null)
                {
                    tvTradeId.setText(unfinishedBean.getTradeId());
                }
                else
                {
                    tvTradeId.setText("");
                }
                if(unfinishedBean.getBikeId()!=null)
                {
                    tvBikeId.setText(unfinishedBean.getBikeId());
                }
                else
                {
                    tvBikeId.setText("");
                }

                // Offline rents show only the elapsed time since start and the offline label,
                // whatever their status code.
                if(isOffLineRent)
                {
                    usingTimeTv.setText(Converts.getRentTime(MockLauncherApplicationAgent.rentTime,System.currentTimeMillis()+""));
                    destinationImg.setVisibility(View.INVISIBLE);
                    bt_return_delay.setVisibility(View.GONE);
                    tv_offlinerent.setVisibility(View.VISIBLE);
                    givebackBtn.setVisibility(View.GONE);
                }
                else
                {
                    // A null status would throw NullPointerException in this string switch. Codes
                    // other than 00, 02 and 03 leave the views as inflated.
                    switch (bikeStatus){
                        case "00":
                            usingTimeTv.setText(Converts.getRentTime(MockLauncherApplicationAgent.rentTime,System.currentTimeMillis()+""));
                            destinationImg.setVisibility(View.INVISIBLE);
                            // Inside the overnight window the destination icon gives way to the
                            // overnight return button. That button is enabled only while the
                            // record has no onrStatus; case 25 in mHandler sets onrStatus to 1
                            // after a granted request.
                            if (isRightTime()) {
                                bt_return_delay.setVisibility(View.VISIBLE);
                                destinationImg.setVisibility(View.GONE);
                                if (unfinishedBean.getOnrStatus() == null) {
                                    bt_return_delay.setText("隔夜还车登记");
                                    bt_return_delay.setEnabled(true);
                                } else {
                                    bt_return_delay.setText("隔夜还车申请成功");
                                    bt_return_delay.setEnabled(false);
                                }

                            } else {
                                bt_return_delay.setVisibility(View.GONE);
                                destinationImg.setVisibility(View.INVISIBLE);
                            }
                            break;
                        case "02":
                            bt_return_delay.setVisibility(View.GONE);
                            rentDesitinationLay.setVisibility(View.VISIBLE);
                            destinationImg.setVisibility(View.GONE);
                            // The return time uses the same hour and minute positions as the start
                            // time, and a null end time shows --:--.
                            String time = unfinishedBean.getEndTime();
                            String revertTime;
                            if (time != null) {
                                revertTime = time.substring(8, 10) + ":" + time.substring(10, 12);
                            } else {
                                revertTime = "--:--";
                            }
                            amtLay.setVisibility(View.VISIBLE);
                            if(unfinishedBean.getTradeSum()==null){
                                amterTv.setText(" ￥ --");
                            }else {
                                // tradeSum is in cents: "350" parses to 350.0, and dividing by 100
                                // shows " ￥3.5".
                                amterTv.setText(" ￥" + Float.parseFloat(unfinishedBean.getTradeSum()) / 100);
                            }
                            renticonImg.setImageResource(R.mipmap.rent_unpay);
                            givebackBtn.setText("支付");
                            revertTimeTv.setText(revertTime);
                            revertStationTv.setText(unfinishedBean.getEndStation()==null?"----":unfinishedBean.getEndStation());
                            // A rent time from the server is shown through Converts.getTimeBySec.
                            // Without one, the elapsed time since start is computed on the device.
                            if(unfinishedBean.getRentTime() != null){
                                usingTimeTv.setText(Converts.getTimeBySec(unfinishedBean.getRentTime()));
                            }else{
                                usingTimeTv.setText(Converts.getRentTime(MockLauncherApplicationAgent.rentTime,System.currentTimeMillis()+""));
                            }
                            break;
                        case "03":
                            bt_return_delay.setVisibility(View.GONE);
                            rentDesitinationLay.setVisibility(View.VISIBLE);
                            destinationImg.setVisibility(View.GONE);

                            String timeStr = unfinishedBean.getEndTime();
                            if(timeStr !=null){
                                // Unlike case 02, a null end time leaves the text null here, so
                                // revertTimeTv shows nothing.
                                revertTime = timeStr.substring(8, 10) + ":" + timeStr.substring(10, 12);
                            }else {
                                revertTime = null;
                            }
                            amtLay.setVisibility(View.VISIBLE);
                            amterTv.setText(unfinishedBean.getTradeSum()==null?" ￥ --":(" ￥"+Float.parseFloat(unfinishedBean.getTradeSum())/100));
                            renticonImg.setImageResource(R.mipmap.rent_unpay);
                            givebackBtn.setText("支付");
                            revertTimeTv.setText(revertTime);
                            revertStationTv.setText(unfinishedBean.getEndStation()==null?"----":unfinishedBean.getEndStation());
                            if(unfinishedBean.getRentTime() != null){
                                usingTimeTv.setText(Converts.getTimeBySec(unfinishedBean.getRentTime()));
                            }else{
                                usingTimeTv.setText(Converts.getRentTime(MockLauncherApplicationAgent.rentTime,System.currentTimeMillis()+""));
                            }
                            break;
                        default:
                            break;
                    }
                }
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the bound fields once the view is destroyed; mHandler checks wholeLay for null so
        // that replies arriving later skip the views.
        ButterKnife.unbind(this);
    }

    @OnClick({R.id.al_unfinish,R.id.payBtn,R.id.bt_return_delay,R.id.iv_rent_destination})
    public void onClick(View v) {
        // The destination icon is also routed to this method but has no case here, so its clicks
        // fall through the switch.
        switch (v.getId()) {
            case R.id.al_unfinish:
                Intent intent = new Intent(activity, OrderInfoActivity.class);
                // Passes the first record as an extra, so RentRecord has to be Serializable or
                // Parcelable for this putExtra overload to compile.
                intent.putExtra("record",unfinishedList.get(0));
                startActivity(intent);

                break;
            case R.id.payBtn://归还或支付

                ((BikeMainActivity) getActivity()).showLoadingDialog("请稍后...");
                // The reply arrives on mHandler, since the manager was built with it, and the
                // handler's cases dismiss this loading dialog.
                manager.billObtainException(sp.getUsername());
                break;
            case R.id.bt_return_delay:
                ((BikeMainActivity) getActivity()).showLoadingDialog("请稍后...");
                latitude = MapManager.getLatLocation();
                longitude = MapManager.getLngLocation();
                // Longitude is passed before latitude. A granted request is handled by case 25 in
                // mHandler, which marks the record and disables the button.
                manager.returnDelay(unfinishedBean.getTradeId(), sp.getUsername(), String.valueOf(longitude), String.valueOf(latitude));
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 209 hides the order and hands the list to the host through setList, which
        // does nothing when the host is not an OnPayCompletedListener.
        switch (requestCode) {
            case 209:
                wholeLay.setVisibility(View.GONE);
                setList(unfinishedList);
                break;
            default:
                break;
        }
    }

    /**
     * Receives the replies of UserHttpManager: 11 and 20 carry a BillBean, 0 carries an error text
     * and 25 the end time of a granted overnight return. Other codes are ignored, and nothing runs
     * once the fragment is detached.
     */
    private Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (getActivity() == null) {
                return;
            }
            // Only case 0 (an error) touches no view of this fragment, so it still runs once the
            // view is gone.
            if (wholeLay == null && msg.what != 0) {
                ((BikeMainActivity) getActivity()).cancelLoadingDialog();
                return;
            }
            switch (msg.what) {

                //获取最后一单非正常结束单，待归还和待支付
                case 11:
                case 20:
                    ((BikeMainActivity) getActivity()).cancelLoadingDialog();
                    // Only the non-null fields of the bill overwrite the first record, so a
                    // partial reply keeps the earlier end time, rent time, station and sum.
                    BillBean bean = (BillBean) msg.obj;
                    bikeStatus = bean.getRentStatus();
                    unfinishedList.get(0).setRentStatus(bikeStatus);
                    if(bean.getReturnTime() != null){
                        unfinishedList.get(0).setEndTime(bean.getReturnTime());
                    }
                    if(bean.getDurationTime() != null){
                        unfinishedList.get(0).setRentTime(bean.getDurationTime());
                    }
                    if(bean.getEndStation() != null){
                        unfinishedList.get(0).setEndStation(bean.getEndStation());
                    }
                    if(bean.getTradeSum() != null){
                        unfinishedList.get(0).setTradeSum(bean.getTradeSum());
                        amterTv.setText(" ￥" + Float.parseFloat(bean.getTradeSum()) / 100);
                    }
                    MockLauncherApplicationAgent.bikeStatus = bikeStatus;
                    // Still riding: the button turns into a refresh and the elapsed time is
                    // recomputed from the stored start timestamp.
                    if ("00".equals(bikeStatus)) {
                        givebackBtn.setText("刷新");
                        usingTimeTv.setText(Converts.getRentTime(MockLauncherApplicationAgent.rentTime,System.currentTimeMillis()+""));
                    } else if ("02".equals(bikeStatus)) {
                        givebackBtn.setText("支付");
                        if(unfinishedList.get(0).getTradeSum() == null){
                            activity.showEnsureDialog("支付金额异常，请联系客服");
                        }else {
                            deliverIntent(unfinishedList);
                        }
                    }  else if ("03".equals(bikeStatus)) {
                        givebackBtn.setText("支付");
                        if(unfinishedList.get(0).getTradeSum() == null){
                            activity.showEnsureDialog("支付金额异常，请联系客服");
                        }else {
                            deliverIntent(unfinishedList);
                        }
                    } else if ("04".equals(bikeStatus)) {
                        activity.showEnsureDialog("订单已取消，请重新租车");
                        if (rentManagerFrg != null) {
                            rentManagerFrg.recordListCheck();
                        }
                    } else if("01".equals(bikeStatus)){
                        if(msg.what == 11){
                            activity.showEnsureDialog("还车成功，已自动支付");
                        }else{
                            Toast.makeText(activity,"还车成功，已自动支付",Toast.LENGTH_SHORT).show();
                        }
                        if (rentManagerFrg != null) {
                            rentManagerFrg.recordListCheck();
                            if(msg.what == 11){
                                rentManagerFrg.onClick(rentManagerFrg.arFinished);
                            }
                        }
                    }

                    break;

                // Sets TAG to 2 before the reload so that the next onCreateView drops the first
                // record; the check there resets it.
                case 0:
                    ((BikeMainActivity) getActivity()).cancelLoadingDialog();
                    String err = (String) msg.obj;
                    if (rentManagerFrg != null) {
                        rentManagerFrg.TAG = 2;
                        rentManagerFrg.recordListCheck();
                    }
                    activity.showEnsureDialog(err);

                    break;

                //隔夜还车成功
                case 25:
                    ((BikeMainActivity) getActivity()).cancelLoadingDialog();
                    String endTime = (String) msg.obj;
                    // Setting onrStatus makes onResume keep showing the button as granted and
                    // disabled on later visits.
                    activity.showEnsureDialog("隔夜还车申请成功,免费时间截止到" + BaseUtil.formatTimeStr(endTime));
                    unfinishedBean.setOnrStatus("1");
                    bt_return_delay.setVisibility(View.VISIBLE);
                    destinationImg.setVisibility(View.GONE);
                    bt_return_delay.setText("隔夜还车申请成功");
                    bt_return_delay.setEnabled(false);
                    break;


            }
        }


    };

    /**
     * Does nothing once the view is unbound, because wholeLay is null then.
     */
    public void updateUnfinished(){
        if(wholeLay != null){
            wholeLay.setVisibility(View.GONE);
        }
    }

    /**
     * Implemented by the host, which receives the list when a payment is due.
     */
    public interface OnIntentDeliverListener {
        void putExtra(ArrayList<RentRecord> list);
    }

    /**
     * Optional on the host, which receives the list after request code 209 returns.
     */
    public interface OnPayCompletedListener {
        void modifyList(ArrayList<RentRecord> list);
    }

    private void setList(ArrayList<RentRecord> list) {
        if (mListener != null) {
            mListener.modifyList(list);
        }
    }

    private void deliverIntent(ArrayList<RentRecord> list) {
        dListener.putExtra(list);
    }

    /**
     * Returns true from 21:00 to 07:00 inclusive, in the device's default time zone. The time is
     * read as kkmm, where the midnight hour prints as 24, so 00:30 gives 2430 and 06:59 gives 659,
     * both inside. 07:01 gives 701 and 20:59 gives 2059, both outside.
     */
    private boolean isRightTime() {
        long timeStamp = System.currentTimeMillis();
        SimpleDateFormat sf = new SimpleDateFormat("kkmm");
        Date date = new Date(timeStamp);
        String str = sf.format(date);
        int i = Integer.parseInt(str);
        LogUtils.e("RentOrderUnFinishFragment", "时间：" + i);
        if (i >= 2100 || i <= 700) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

}
