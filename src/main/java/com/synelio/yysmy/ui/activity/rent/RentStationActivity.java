/*
 * Shows one bike station's details and the locks that can be rented there, and runs the rent and
 * favourite flows from this screen. onCreate fills the header from the "stationinfo" extra and
 * keeps only locks in state "1" for a five-column grid. The adapter's item clicks then set
 * chosenLockId and bikeId. Rent and favourite actions start network work, either through
 * UserHttpManager, which is handed mHandler, or through RPC runnables on the framework task pool;
 * mHandler dispatches the replies on the main thread. Several flows pass data through fields
 * instead of message payloads: rentclicktrue, name and idCode, cardNo, activeAcct_map and the
 * three *_info maps.
 */
package com.synelio.yysmy.ui.activity.rent;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alipay.mobile.common.rpc.RpcException;
import com.alipay.mobile.common.rpc.RpcInvokeContext;
import com.alipay.mobile.framework.LauncherApplicationAgent;
import com.alipay.mobile.framework.MicroApplicationContext;
import com.alipay.mobile.framework.app.ActivityApplication;
import com.alipay.mobile.framework.app.ui.ActivityHelper;
import com.alipay.mobile.framework.service.common.RpcService;
import com.alipay.mobile.framework.service.common.TaskScheduleService;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.stream.JsonReader;
import com.synelio.yysmy.R;
import com.synelio.yysmy.db.TstDaoImp;
import com.synelio.yysmy.entity.BikeLocksBean;
import com.synelio.yysmy.entity.GaInfoBean;
import com.synelio.yysmy.entity.NavigationBean;
import com.synelio.yysmy.entity.Station;
import com.synelio.yysmy.rpc.UserHttpManager;
import com.synelio.yysmy.rpc.model.ActiveAcct;
import com.synelio.yysmy.rpc.model.DeleteServPos;
import com.synelio.yysmy.rpc.model.IsCollectPos;
import com.synelio.yysmy.rpc.model.SaveServPosWithType;
import com.synelio.yysmy.rpc.request.AcctActiveacctJsonPostReq;
import com.synelio.yysmy.rpc.request.ApiCollectIscollectposJsonPostReq;
import com.synelio.yysmy.rpc.request.ApiCollectSaveservposwithtypeJsonPostReq;
import com.synelio.yysmy.rpc.request.CollectDeleteservposPostReq;
import com.synelio.yysmy.ui.activity.MyAccountActivity;
import com.synelio.yysmy.ui.activity.NewLoginActivity;
import com.synelio.yysmy.ui.activity.PaypwdsettingActivity;
import com.synelio.yysmy.ui.activity.RealManActivity;
import com.synelio.yysmy.ui.adpter.AvailableRentAdapter;
import com.synelio.yysmy.ui.base.BaseNBPIActivity;
import com.synelio.yysmy.ui.base.MockLauncherApplicationAgent;
import com.synelio.yysmy.ui.fragment.BikeFragment;
import com.synelio.yysmy.core.businessmodules.basebusiness.ui.dialog.commondialog.EnsureDialog;
import com.synelio.yysmy.unionrpc.rpcinterface.NbsmtClient;
import com.synelio.yysmy.utils.BaseUtil;
import com.synelio.yysmy.utils.LogUtils;
import com.synelio.yysmy.utils.NumAnim;
import com.synelio.yysmy.utils.PixelUtils;
import com.synelio.yysmy.utils.StringUtils2;
import com.synelio.yysmy.utils.UserSp;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.Map;

/**
 * Implements the adapter's item listener so that taps on the lock grid reach onItemClick, with pos
 * indexing the list the adapter was built from.
 */
public class RentStationActivity extends BaseNBPIActivity implements AvailableRentAdapter.MyItemClickListener {
    /**
     * These fields are assigned by the generated ViewBinder during ButterKnife.bind in onCreate
     * and are null before that call.
     */
    @Bind(R.id.backBtn)
    ImageView backBtn;
    @Bind(R.id.colImg)
    ImageButton colImg;
    @Bind(R.id.nameTv)
    TextView nameTv;
    @Bind(R.id.addressTv)
    TextView addressTv;
    @Bind(R.id.gpsImg)
    ImageView gpsImg;
    @Bind(R.id.availableTv)
    TextView availableTv;
    @Bind(R.id.distanceTv)
    TextView distanceTv;
    @Bind(R.id.chosenTv)
    TextView chosenTv;
    @Bind(R.id.rentConfirmBtn)
    Button rentConfirmBtn;
    @Bind(R.id.recycRv)
    RecyclerView recycRv;
    @Bind(R.id.titleTv)
    TextView titleTv;
    @Bind(R.id.tv_enableBike)
    TextView tv_enableBike;
    /**
     * pos is read from rentAbleList, the filtered list the adapter holds, while the guard checks
     * the size of bikeList. ischose false means the tapped item was deselected.
     */
    @Override
    public void onItemClick(View view, int pos, boolean ischose) {

        if (bikeList.size() > 0) {
            if (ischose) {
                bikeId = rentAbleList.get(pos).getBikeId();
                chosenLockId = rentAbleList.get(pos).getLockId();
                // Only the last two characters of the lock id are shown. For an id ending in 23
                // the label reads 已选23号. An id shorter than two characters makes substring throw
                // StringIndexOutOfBoundsException.
                if (chosenLockId != null)
                    chosenTv.setText("已选" + chosenLockId.substring(chosenLockId.length() - 2, chosenLockId.length()) + "号");
                else
                    chosenTv.setText("您未选车");
            } else {
                // Deselecting sets chosenLockId to the empty string but leaves bikeId as it was.
                // The rent check in case 51 treats empty and null alike as "no lock chosen".
                chosenTv.setText("您未选车");
                chosenLockId = "";
            }
        }
    }

    /**
     * Every lock passed in the "list" extra, rentable or not. rentAbleList holds the subset in
     * state "1".
     */
    private ArrayList<BikeLocksBean> bikeList;
    private String bikeId = "";
    private Station station;

    private TstDaoImp stationImp;
    /**
     * Set only by the rent button and consumed by case 51. A gaInfoQuery reply therefore continues
     * into the rent checks only when the user asked to rent, and not when the query was started by
     * ACTIVEACCT.
     */
    private boolean rentclicktrue;
    private UserHttpManager manager;
    private String name;
    private String idCode;
    private UserSp sp;
    /**
     * Written on a pool thread by activeAccount before ACTIVEACCT is posted, and read back by the
     * handler from this field rather than from msg.obj. Null means the RPC failed.
     */
    private JSONObject activeAcct_map;
    /**
     * This value and the three hex codes below sit apart from the small what-codes (0, 8, 22, 23,
     * 26, 27, 37, 51, 131) that share mHandler's switch. Java rejects duplicate case labels, so a
     * clash would not compile.
     */
    public static final int ACTIVEACCT = 0x00010010;
    private String cardNo;
    private final int DELETCOLLECTION = 0x00000101; 			//(取消)收藏
    private final int ISCOLLECTION = 0x00000102;  			//判断是收藏
    private final int GET_COLLECTION = 0x00000103;  		//用户保存(收藏)收藏的位置信息
    /**
     * Null until a grid item is chosen, and the empty string after a deselect. It is passed to
     * chooseWithGAccount and to the verify-code screen.
     */
    private String chosenLockId;
    private ArrayList<BikeLocksBean> rentAbleList;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only resultCode is checked, and requestCode is ignored. A child returning 207, such as
        // the verify-code screen started in case 8 with request 208, also closes this screen.
        switch (resultCode) {
            case 207:
                finish();
                break;

            default:
                break;
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.station_rent_detail);
        ButterKnife.bind(this);
        sp = new UserSp(this);
        manager = new UserHttpManager(this, mHandler);
        // The "size" extra is what availableTv displays and how many entries the loop below reads
        // from bikeList. It defaults to 0 when absent.
        int availableBike = getIntent().getIntExtra("size", 0);
        String[] array = new String[availableBike];
        station = getIntent().getParcelableExtra("stationinfo");
        // With no station extra the header views keep their layout text, and no favourite state is
        // queried.
        if(station!=null){
            addressTv.setText(station.getStationAddress());
            // The icon starts as not collected with a null tag. The asynchronous ISCOLLECTION
            // reply may later switch it on.
            colImg.setBackgroundResource(R.mipmap.station_coloff);
            colImg.setTag(null);
            // ISLOGIN == 2 is the logged-in test used throughout this class. Logged-out users
            // never query, so the icon stays off.
            if (MockLauncherApplicationAgent.ISLOGIN == 2)
                qryBikeStationCollectState(station.getStationCode());
            nameTv.setText(station.getStationName());
            titleTv.setText(station.getStationName());
            // Distance is shown only when both coordinates are non-null. Otherwise distanceTv
            // keeps its layout text.
            if(!StringUtils2.isNull(station.getLatitude())&&!StringUtils2.isNull(station.getLongitude()))
                distanceTv.setText(NumAnim.getDistance_km(station.getLatitude(),station.getLongitude()));
        }

        bikeList = getIntent().getParcelableArrayListExtra("list");
        availableTv.setText(availableBike + "");
        // Requires the list extra to hold at least "size" entries, each with a lock id of two or
        // more characters. Otherwise get or substring throws during onCreate.
        for (int i = 0; i < availableBike; i++) {
            String lockId = bikeList.get(i).getLockId();
            array[i] = lockId.substring(lockId.length() - 2, lockId.length());
        }

        //设置布局管理器
        GridLayoutManager manager = new GridLayoutManager(this,5);
        //设置为垂直布局，这也是默认的
        manager.setOrientation(OrientationHelper.VERTICAL);
        recycRv.setLayoutManager(manager);
        int enableBike = 0;
        // Only locks whose state is the string "1" become rentable. For states "1", "0", "1" the
        // grid shows two items and tv_enableBike reads 2, while availableTv still shows the size
        // extra. With a null or empty list rentAbleList stays null and no adapter is set.
        if (bikeList != null && bikeList.size() > 0) {
            rentAbleList = new ArrayList<BikeLocksBean>();
            for (int i = 0; i < bikeList.size(); i++) {
                if ("1".equals(bikeList.get(i).getLockState())) {
                    rentAbleList.add(bikeList.get(i));
                    enableBike++;
                }
            }
            //设置Adapter
            AvailableRentAdapter mAdapter = new AvailableRentAdapter(rentAbleList, this);
            mAdapter.setMyItemClickListener(this);
            recycRv.setAdapter(mAdapter);
        }
        LogUtils.e("RentStationActivity", "可租车辆：" + enableBike);
        tv_enableBike.setText("" + enableBike);
        // The "please choose a bike" hint appears once per stored user preference. The flag is
        // cleared right after the hint is shown.
        if(sp.isFirstChooseBike()){
        showEnsureDialog("请选择车辆");
            sp.setIsFirstChooseBike(false);

        }

    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @OnClick({R.id.backBtn, R.id.gpsImg, R.id.rentConfirmBtn,R.id.colImg,R.id.chosenTv})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.backBtn:
                finish();
                break;
            case R.id.gpsImg:
                // Without both coordinates the tap does nothing. With them, RoutePlanActivity
                // receives the station as destination and BikeFragment's static position as the
                // start.
                if (StringUtils2.isNull(station.getLatitude()) || StringUtils2.isNull(station.getLongitude()))
                    break;
                Intent navigationIntent = new Intent();
                navigationIntent.setClass(this,RoutePlanActivity.class);
                NavigationBean bean = new NavigationBean();
                // Station coordinates are parsed as floats. Missing ones skip navigation, and a
                // non-numeric value throws NumberFormatException here.
                bean.setDestiLatitude(Float.parseFloat(station.getLatitude()));
                bean.setDestiLongitude(Float.parseFloat(station.getLongitude()));
                bean.setUserLatitude(BikeFragment.myLatitude);
                bean.setUserLongitude(BikeFragment.myLongitude);
                navigationIntent.putExtra("navigationbean", bean);
                startActivity(navigationIntent);
                break;
            case R.id.rentConfirmBtn:
                // The rent gates run in order: logged in, then real-name state "M", then the
                // green-account query. That query's reply, case 51, applies the remaining checks.
                if (MockLauncherApplicationAgent.ISLOGIN != 2) {
                    showLoginDialog("请先登录再进行租车操作");
                    return;
                }
                if (!sp.getRealNameState().equals("M")) {
                    showActiveDialog(2);
                    return;
                }
                    // The flag marks the coming gaInfoQuery reply as one that should go on to
                    // rent. Case 51 resets it before acting.
                    rentclicktrue = true;
                    manager.gaInfoQuery();
                break;
            case R.id.colImg:

                //收藏站点
                if (MockLauncherApplicationAgent.ISLOGIN != 2) {
                    showLoginDialog("请先登录再进行收藏操作");
                    return;
                }
				// A null tag means not collected, so the tap saves the station as a favourite. A
				// non-null tag is the server's collection id and is sent for deletion. Each reply
				// updates the icon and tag in the handler.
				if(colImg.getTag() == null){
					// The hard-coded values fill appId "221" and servPosType "A" in
					// collectionMyData, and no phone is sent.
					collectionMyData(station.getLatitude(), station.getLongitude(), station.getStationName(), station.getStationAddress(), null, "221","A",station.getStationCode());
				}else{
					deleteCollection(colImg.getTag().toString());
				}

                break;
        }
    }

    /**
     * Types 0 to 3 lead, in order, to opening the bike service, activating the green account,
     * real-name verification and refund. Any other value shows nothing. Every choice dismisses
     * ensureDialog, which showEnsureDialog fills, before it acts.
     */
    private void showActiveDialog(final int dialogType) {

        if (dialogType == 0) {
            showEnsureDialog("自行车应用未开通","取消", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ensureDialog.dismiss();
                }
            },"去开通",new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ensureDialog.dismiss();
                    Intent activeIntent = new Intent();
                    activeIntent.setClass(RentStationActivity.this, RentOpenActivity.class);
                    startActivity(activeIntent);
                }
            });
        }
        // 激活绿色账户
        else if (dialogType == 1) {
            showEnsureDialog("开通自行车需先激活绿色账户","取消", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ensureDialog.dismiss();
                }
            },"去激活",new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ensureDialog.dismiss();
                    // Starts green-account activation through UserHttpManager. This screen handles
                    // the errorCode reply in case 37.
                    manager.open_green();
                }
            });
        } else if (dialogType == 2) {
            showEnsureDialog("开通自行车需先进行实名认证","取消", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ensureDialog.dismiss();
                }
            },"去实名认证", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ensureDialog.dismiss();
                    Intent toActiveIntent = new Intent();
                    toActiveIntent.setClass(RentStationActivity.this, RealManActivity.class);
                    startActivity(toActiveIntent);
                }
            });
        } else if (dialogType == 3) {
            showEnsureDialog("上次关闭应用前有未退款信用金","取消", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ensureDialog.dismiss();
                }
            },"去退款",new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ensureDialog.dismiss();
                    // Also dismisses the inherited dialog before the refund screen opens.
                    dialog.dismiss();
                    Intent toRefundIntent = new Intent();
                    toRefundIntent.setClass(RentStationActivity.this, RentRefundActivity.class);
                    startActivity(toRefundIntent);
                }
            });
        }
    }

    /**
     * Agreement dialog that loads rent.html from assets into a WebView. Agreeing goes to
     * RentOpenActivity only when the stored green-account status is "00", and otherwise asks for
     * green-account activation first.
     */
    private void showOpenDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        final AlertDialog dialog = builder.create();
        // The content view is set after show(). AlertDialog installs its own content when first
        // shown and would replace a view set earlier.
        dialog.show();
        View view = LayoutInflater.from(this).inflate(R.layout.opendialog, null);
        Window window = dialog.getWindow();
        window.setContentView(view);
        // The width is a fixed 350 dp converted to pixels, and the height wraps the content.
        window.setLayout(PixelUtils.dip2px(this, 350), WindowManager.LayoutParams.WRAP_CONTENT);
        window.setBackgroundDrawableResource(R.drawable.rounded_corners_white_without_stroke);
        final WebView webView = (WebView) view.findViewById(R.id.webView);
        // WebSettings的TextSize默认值为NORMAL
        webView.getSettings().setTextSize(WebSettings.TextSize.SMALLER);
        webView.loadUrl("file:///android_asset/rent.html");
        TextView cancelTv = (TextView) view.findViewById(R.id.cancelTxt);
        TextView registerTv = (TextView) view.findViewById(R.id.registerTxt);
        TextView tv_title = (TextView) view.findViewById(R.id.tv_title);
        tv_title.setText("自行车开通协议");
        cancelTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();

            }
        });
        registerTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
                // A stored status of anything other than "00", including a different code the
                // server returns, counts as not activated.
                if (!sp.getGreenAccountStatus().equals("00")) {
                    showActiveDialog(1);
                } else {
                    Intent activeIntent = new Intent();
                    activeIntent.setClass(RentStationActivity.this, RentOpenActivity.class);
                    startActivity(activeIntent);
                }
            }
        });
    }

    /**
     * Only dialogType 1 fills in the text and button actions. Other values show the layout's
     * defaults with no listeners. Case 23 calls it with 1 after a failed identity review.
     */
    private void showActiveDialog_Exc(final int dialogType) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        final AlertDialog dialog = builder.create();
        dialog.show();
        Window window = dialog.getWindow();
        View view = LayoutInflater.from(this).inflate(R.layout.activedialog, null);
        window.setContentView(view);
        window.setLayout(PixelUtils.dip2px(this, 250), WindowManager.LayoutParams.WRAP_CONTENT);
        window.setBackgroundDrawableResource(R.drawable.rounded_corners_white_without_stroke);

        TextView cancelTv = (TextView) view.findViewById(R.id.cancelTxt);
        TextView registerTv = (TextView) view.findViewById(R.id.registerTxt);
        TextView contentTv = (TextView) view.findViewById(R.id.contentTv);
        if (dialogType == 1) {
            contentTv.setText("审核未通过，请重新提交实名信息");
            registerTv.setText("去实名");
            cancelTv.setText("取消");
            cancelTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            registerTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    Toast.makeText(RentStationActivity.this, "需要添加实名认证界面", Toast.LENGTH_SHORT).show();
                    Intent intent = new Intent();
                    intent.putExtra("phonenum", sp.getUsername());
                    startActivity(intent);
                }
            });
        }

    }

    /**
     * Not cancelable, so the user must pick a button. The instance is kept in ensureDialog so that
     * both button handlers can dismiss it, and confirming opens NewLoginActivity.
     */
    private void showLoginDialog(String msg) {
        ensureDialog = new EnsureDialog(RentStationActivity.this).builder()
                .setGravity(Gravity.CENTER)
                .setTitle("", getResources().getColor(
                        R.color.sd_color_black)).setSubTitle("请先登录市民云")
                .setCancelable(false)
                .setNegativeButton("取消", new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        ensureDialog.dismiss();
                    }
                }).setPositiveButton("确认", new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        ensureDialog.dismiss();
                        Intent intent = new Intent(
                                RentStationActivity.this,
                                NewLoginActivity.class);
                        startActivity(intent);
                    }
                });
        ensureDialog.show();
    }

    /**
     * Shown from case 22. Only dialogType 0 sets content: the balance is below the minimum for
     * renting, and the positive button opens MyAccountActivity.
     */
    private void showRechargeDialog(final int dialogType) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        final AlertDialog dialog = builder.create();
        dialog.show();
        Window window = dialog.getWindow();
        View view = LayoutInflater.from(this).inflate(R.layout.activedialog, null);
        window.setContentView(view);
        window.setLayout(PixelUtils.dip2px(this, 250), WindowManager.LayoutParams.WRAP_CONTENT);
        window.setBackgroundDrawableResource(R.drawable.rounded_corners_white_without_stroke);

        TextView cancelTv = (TextView) view.findViewById(R.id.cancelTxt);
        TextView registerTv = (TextView) view.findViewById(R.id.registerTxt);
        TextView contentTv = (TextView) view.findViewById(R.id.contentTv);
        if (dialogType == 0) {
            contentTv.setText("绿色账户余额不足5元，请充值后租车");
            registerTv.setText("去充值");
            cancelTv.setText("取消");
            cancelTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            registerTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    Intent intent = new Intent(RentStationActivity.this, MyAccountActivity.class);
                    startActivity(intent);
                }
            });
        }

    }

    /**
     * Shown from case 27, which first stores the new card number in cardNo. Confirming sends the
     * username and that cardNo to manager.cardChange behind a loading dialog, and case 26 later
     * confirms the update.
     */
    private void showCardChangeDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        final AlertDialog dialog = builder.create();
        dialog.show();
        Window window = dialog.getWindow();
        View view = LayoutInflater.from(this).inflate(R.layout.activedialog, null);
        window.setContentView(view);
        window.setLayout(PixelUtils.dip2px(this, 250), ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setBackgroundDrawableResource(R.drawable.rounded_corners_white_without_stroke);

        TextView cancelTv = (TextView) view.findViewById(R.id.cancelTxt);
        TextView registerTv = (TextView) view.findViewById(R.id.registerTxt);
        TextView contentTv = (TextView) view.findViewById(R.id.contentTv);
        contentTv.setText("绑定卡号已变更，是否更新");
        registerTv.setText("更新");
        cancelTv.setText("取消");
        cancelTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        registerTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                showLoadingDialog("请稍后...");
                manager.cardChange(sp.getUsername(), cardNo);
            }
        });

    }

    /**
     * 删除收藏的信息
     * @param id
     */
    public void deleteCollection(final String id) {
        // Runs the RPC on the framework task pool. The parsed reply goes to delete_info and is
        // handled as DELETCOLLECTION on the main thread. On RpcException message 0 shows the
        // failure and the icon keeps its state.
        ActivityApplication app = new ActivityHelper(this).getApp();
        MicroApplicationContext microAppContext = app.getMicroApplicationContext();
        TaskScheduleService taskService = (TaskScheduleService) microAppContext
                .findServiceByInterface(TaskScheduleService.class.getName());
        taskService.parallelExecute(new Runnable() {//在线程池中异步执行
            public void run() {
                DeleteServPos deleteServPos=new DeleteServPos();
                deleteServPos.coltServPosIds=id;

                MicroApplicationContext microAppContext = LauncherApplicationAgent.getInstance().getMicroApplicationContext();
                RpcService rpcService = (RpcService) microAppContext.findServiceByInterface(RpcService.class.getName());
                NbsmtClient rpcClient = rpcService.getRpcProxy(NbsmtClient.class);

                try {

                    CollectDeleteservposPostReq collectDeleteservposPostReq = new CollectDeleteservposPostReq();
                    collectDeleteservposPostReq._requestBody = deleteServPos;
                    String result = rpcClient.collectDeleteservposPost(collectDeleteservposPostReq);
                    // The lenient reader accepts JSON that is not strictly well-formed. Parsing to
                    // Map.class yields Boolean for true or false and Double for numbers. The
                    // handler casts "success" and "istimeout" to boolean, so both must be present
                    // as JSON booleans.
                    JsonReader reader = new JsonReader(new StringReader(result));
                    reader.setLenient(true);
                    Gson gson = new GsonBuilder().disableHtmlEscaping().create();
                    delete_info = gson.fromJson(reader, Map.class);
                    Message msg = new Message();
                    msg.what = DELETCOLLECTION;
                    msg.obj = delete_info;
                    mHandler.sendMessage(msg);
                    Log.i("TAG", "result: " + result);

                } catch (RpcException ex) {
                    cancelLoadingDialog();
                    mHandler.obtainMessage(0, "取消收藏失败").sendToTarget();
                    ex.getCode();
                    if (!ex.isClientError()) {
                        ex.getMsg();
                    }
                }
            }
        });

    }
    /**
     * Reply maps written on pool threads before their message is posted. The handler reads these
     * fields, not msg.obj. Each is replaced on every call of its method.
     */
    Map<String, Object> delete_info;
    Map<String, Object> iscollection_info;
    Map<String, Object> getcollection_info;


    /**
     * Asks the server whether this station (type "A") is a favourite, on the framework task pool.
     * The reply map goes to iscollection_info and is handled as ISCOLLECTION.
     */
    public void qryBikeStationCollectState(final String stationCode) {
        ActivityApplication app = new ActivityHelper(this).getApp();
        MicroApplicationContext microAppContext = app.getMicroApplicationContext();
        TaskScheduleService taskService = (TaskScheduleService) microAppContext
                .findServiceByInterface(TaskScheduleService.class.getName());
        taskService.parallelExecute(new Runnable() {//在线程池中异步执行
            public void run() {
                IsCollectPos isCollectPos=new IsCollectPos();
                isCollectPos.servPosCode=stationCode;
                isCollectPos.servPosType="A";//A-自行车站点

                MicroApplicationContext microAppContext = LauncherApplicationAgent.getInstance().getMicroApplicationContext();
                RpcService rpcService = (RpcService) microAppContext.findServiceByInterface(RpcService.class.getName());
                NbsmtClient rpcClient = rpcService.getRpcProxy(NbsmtClient.class);
                RpcInvokeContext mRpcInvokeContext = rpcService.getRpcInvokeContext(rpcClient);//申明 RpcInvokeContext
                // The timeout is in milliseconds, so 11 * 1000 gives 11 seconds for this call.
                mRpcInvokeContext.setTimeout(11*1000);
                // Puts the user's token on the invocation context before the call is made through
                // rpcClient.
                BaseUtil.setNBPI_Token(mRpcInvokeContext,RentStationActivity.this);

                try {
                    ApiCollectIscollectposJsonPostReq iscollectposJsonPostReq=new ApiCollectIscollectposJsonPostReq();
                    iscollectposJsonPostReq._requestBody=isCollectPos;
                    String result = rpcClient.apiCollectIscollectposJsonPost(iscollectposJsonPostReq);
                    JsonReader reader = new JsonReader(new StringReader(result));
                    reader.setLenient(true);
                    Gson gson = new GsonBuilder().disableHtmlEscaping().create();
                    iscollection_info = gson.fromJson(reader, Map.class);
                    Message msg = new Message();
                    msg.what = ISCOLLECTION;
                    msg.obj = iscollection_info;
                    mHandler.sendMessage(msg);
                    Log.i("TAG", "result: " + result);

                } catch (RpcException ex) {
                    cancelLoadingDialog();
                    ex.getCode();
                    if (!ex.isClientError()) {
                        ex.getMsg();
                    }
                }
            }
        });

    }

    /**
     * Saves a favourite on the framework task pool. type becomes appId and posType becomes
     * servPosType. The reply map goes to getcollection_info and is handled as GET_COLLECTION.
     */
    public void collectionMyData(final String latitude,final String longtitude,final String titleName,final String address,final String phone,final String type,final String posType,final String stationCode) {
        ActivityApplication app = new ActivityHelper(this).getApp();
        MicroApplicationContext microAppContext = app.getMicroApplicationContext();
        TaskScheduleService taskService = (TaskScheduleService) microAppContext
                .findServiceByInterface(TaskScheduleService.class.getName());
        taskService.parallelExecute(new Runnable() {//在线程池中异步执行
            public void run() {

                SaveServPosWithType saveServPosWithType=new SaveServPosWithType();
                saveServPosWithType.address=address;
                saveServPosWithType.appId=type;
                saveServPosWithType.geoLat=latitude;
                saveServPosWithType.geoLon=longtitude;
                saveServPosWithType.servPosName=titleName;
                saveServPosWithType.officePhone=phone;
                saveServPosWithType.servPosType=posType;
                saveServPosWithType.servPosCode=stationCode;//自行车站点编号

                MicroApplicationContext microAppContext = LauncherApplicationAgent.getInstance().getMicroApplicationContext();
                RpcService rpcService = (RpcService) microAppContext.findServiceByInterface(RpcService.class.getName());
                NbsmtClient rpcClient = rpcService.getRpcProxy(NbsmtClient.class);

                try {
                    ApiCollectSaveservposwithtypeJsonPostReq saveservposwithtypeJsonPostReq=new ApiCollectSaveservposwithtypeJsonPostReq();

                    saveservposwithtypeJsonPostReq._requestBody=saveServPosWithType;
                    String result = rpcClient.apiCollectSaveservposwithtypeJsonPost(saveservposwithtypeJsonPostReq);
                    JsonReader reader = new JsonReader(new StringReader(result));
                    reader.setLenient(true);
                    Gson gson = new GsonBuilder().disableHtmlEscaping().create();
                    getcollection_info = gson.fromJson(reader, Map.class);
                    Message msg = new Message();
                    msg.what = GET_COLLECTION;
                    msg.obj = getcollection_info;
                    mHandler.sendMessage(msg);
                    Log.i("TAG", "result: " + result);

                } catch (RpcException ex) {
                    cancelLoadingDialog();
                    ex.getCode();
                    if (!ex.isClientError()) {
                        ex.getMsg();
                    }
                }
            }
        });

    }

    /**
     * Created with the no-argument Handler constructor while the activity is constructed on the
     * main thread, so handleMessage runs there. As a field initializer it exists before onCreate
     * passes it to UserHttpManager.
     */
    private Handler mHandler = new Handler() {

        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            int what = msg.what;
            switch (what) {
                // Card binding update succeeded: closes the loading dialog and tells the user to
                // carry on choosing a bike.
                case 26:
                    cancelLoadingDialog();
                    showEnsureDialog("卡片绑定信息更新成功，请继续选车");
                    break;
                // Success clears the tag, so the next tap on colImg saves again. On failure
                // istimeout false shows the network message and true asks for login. This is the
                // opposite sense from the "timeout" key used by GET_COLLECTION.
                case DELETCOLLECTION:
                    cancelLoadingDialog();
                    if((boolean)delete_info.get("success")){
                        colImg.setBackgroundResource(R.mipmap.station_coloff);
                        colImg.setTag(null);
                        showEnsureDialog("取消收藏");
                    }else{
                        if(!(boolean)delete_info.get("istimeout")){
                            showEnsureDialog(getString(R.string.no_network_message2));
                        }else{
                            showLoginDialog("请先登录再进行操作");
                        }
                    }
                    break;
                // For a reply such as success true with result {isCollect: true, coltServPosId:
                // id}, the icon turns on and the tag stores that id for a later delete. Any other
                // shape resets the icon to off.
                case ISCOLLECTION:
                    if ((boolean) iscollection_info.get("success")) {
                        if(!StringUtils2.isNull(iscollection_info.get("result"))){
                            Map<String, Object> result = (Map<String, Object>) iscollection_info.get("result");
                            // Concatenating with the empty string lets both a Boolean true and the
                            // string "true" match. A missing value becomes "null" and counts as
                            // not collected.
                            String isCollect = "" + result.get("isCollect");
                            if ("true".equals(isCollect)) {
                                colImg.setBackgroundResource(R.mipmap.station_colon);
                                colImg.setTag(result.get("coltServPosId"));
                            } else {
                                colImg.setBackgroundResource(R.mipmap.station_coloff);
                                colImg.setTag(null);
                            }
                        }else{
                            colImg.setBackgroundResource(R.mipmap.station_coloff);
                            colImg.setTag(null);
                        }

                    } else {
                        colImg.setBackgroundResource(R.mipmap.station_coloff);
                        colImg.setTag(null);
                    }

                    break;
                // Success stores the new coltServPosId in the tag, so the next tap deletes. On
                // failure a missing or true "timeout" resets the icon and shows the server's
                // message, and a false one asks for login.
                case GET_COLLECTION:
                    cancelLoadingDialog();
                    if((boolean)getcollection_info.get("success")){
                        Map<String, Object> result = (Map<String, Object>) getcollection_info.get("result");
                        colImg.setBackgroundResource(R.mipmap.station_colon);
                        colImg.setTag(result.get("coltServPosId"));
                        showEnsureDialog("收藏成功");
                    }else{
                        if(StringUtils2.isNull(getcollection_info.get("timeout"))||(boolean)getcollection_info.get("timeout")){
                            colImg.setBackgroundResource(R.mipmap.station_coloff);
                            colImg.setTag(null);
                            showEnsureDialog(getcollection_info.get("message")+"");
                        }else{
                            showLoginDialog("请先登录再进行收藏操作");
                        }
                    }
                    break;
                // A failed identity review: the status string from msg.obj is stored before the
                // re-verify dialog is shown.
                case 23:
                    cancelLoadingDialog();
                    String identityStatus_exc = (String) msg.obj;
                    sp.setIdentityStatus(identityStatus_exc);
                    showActiveDialog_Exc(1);
                    break;
                case 0:
                    cancelLoadingDialog();
                    String errMsg = (String) msg.obj;
                    showEnsureDialog(errMsg);
                    break;
                // Order created. The Bundle supplies orderNo, tradeId and identityStatus, and the
                // chosen lock, bike and station go to RentVerifyCodeActivity. For example, a
                // chosen lock ending in 23 is sent as the full lockId, not only its last two
                // characters.
                case 8:
                    cancelLoadingDialog();
                    Bundle bundle = (Bundle) msg.obj;
                    String orderNo = bundle.getString("orderNo");
                    String tradeId = bundle.getString("tradeId");
                    String identityStatus = bundle.getString("identityStatus");
                    sp.setIdentityStatus(identityStatus);
                    Intent intent = new Intent();
                    intent.putExtra("stationCode", station.getStationCode());
                    intent.putExtra("stationName", station.getStationName());
                    intent.putExtra("lockId", chosenLockId);
                    intent.putExtra("bikeId", bikeId);
                    intent.putExtra("orderNo", orderNo);
                    intent.putExtra("tradeId", tradeId);
                    intent.setClass(RentStationActivity.this, RentVerifyCodeActivity.class);
                    startActivityForResult(intent, 208);
                    break;
                case 22:
                    cancelLoadingDialog();
                    showRechargeDialog(0);
                    break;
                case 27:
                    cancelLoadingDialog();
                    cardNo = (String) msg.obj;
                    showCardChangeDialog();
                    break;
                // Reply to gaInfoQuery. Both statuses are stored every time, but the rent checks
                // run only if rentclicktrue was set by the rent button.
                case 51:
                    cancelLoadingDialog();
                    GaInfoBean bean = (GaInfoBean) msg.obj;
                    sp.setGreenAccountStatus(bean.getGreenStatus());
                    sp.setAutoPayStatus(bean.getAutoPayStatus());
                    if (rentclicktrue) {
                        rentclicktrue = false;
                        // The first failing check wins: green status not "00", then rent status
                        // null or "01", then "02". If all pass, for example green "00" and rent
                        // "03", chooseWithGAccount runs with the chosen lock. Without a lock the
                        // user gets both a toast and a dialog.
                        if (!"00".equals(sp.getGreenAccountStatus())) {
                            showActiveDialog(1);// 激活绿色账户Dialog
                        } else if (StringUtils2.isNull(sp.getRentStatus()) || sp.getRentStatus().equals("01")) {
                            showActiveDialog(0);//开通Dialog
                        } else if (sp.getRentStatus().equals("02")) {
                            showActiveDialog(3);//退款Dialog
                        } else {
                            if (chosenLockId != null && !chosenLockId.isEmpty()) {
                                showLoadingDialog("请稍后...");
                                manager.chooseWithGAccount(sp.getUsername(),
                                        station.getStationCode(),
                                        chosenLockId);
                            } else {
                                Toast.makeText(RentStationActivity.this,"请先选择桩机号",Toast.LENGTH_SHORT).show();
                                showEnsureDialog("请先选择桩机号");
                            }
                        }
                    }
                    break;
                // Reply text from the green-account check. errorCode "000000" stores name and
                // idCode from resultData, when present, and offers to bind the account. "100019"
                // opens the service-agreement dialog, and anything else or empty text shows a
                // failure.
                case 37:
                    String result = (String) msg.obj;
                    if (!StringUtils2.isNull(result)) {
                        JsonReader reader = new JsonReader(new StringReader(result));
                        reader.setLenient(true);
                        Gson gson = new GsonBuilder().disableHtmlEscaping().create();
                        Map<String, Object> mapsee = gson.fromJson(reader, Map.class);
                        // The Gson map is wrapped in a fastjson JSONObject so that getString and
                        // getJSONObject can read its values. A missing errorCode gives null, which
                        // falls into the failure branch.
                        JSONObject ob = new JSONObject(mapsee);
                        String errorCode = ob.getString("errorCode");
                        if ("000000".equals(errorCode)) {
                            if (ob.getJSONObject("resultData") != null) {
                                JSONObject resultData = ob.getJSONObject("resultData");
                                name = resultData.getString("name");
                                idCode = resultData.getString("idCode");
                            }
                            showBindDialog();
                        } else if ("100019".equals(errorCode)) {
                            showProtocolDialog();
                        } else {
                            showEnsureDialog("查询是否开通过绿色账户失败");
                        }
                    } else {
                        showEnsureDialog("查询是否开通过绿色账户失败");
                    }
                    break;
                // Success stores status "00" and calls gaInfoQuery again. rentclicktrue is already
                // false by then, so that reply only refreshes the stored statuses. Failure or a
                // null map stores "01".
                case ACTIVEACCT:
                    cancelLoadingDialog();
                    if (activeAcct_map != null) {
                        if (activeAcct_map.getBoolean("success")) {
                            Toast.makeText(RentStationActivity.this, activeAcct_map.getString("message"), Toast.LENGTH_SHORT).show();
                            sp.setGreenAccountStatus("00");
                            manager.gaInfoQuery();
                        } else {
                            showEnsureDialog(activeAcct_map.getString("message"));
                            sp.setGreenAccountStatus("01");
                        }
                    } else {
                        showEnsureDialog(getString(R.string.no_network_message2));
                        sp.setGreenAccountStatus("01");
                    }
                    break;
                // A null payload resets the favourite icon and clears its tag. A non-null payload
                // changes nothing.
                case 131:
                    if (msg.obj == null) {
                        colImg.setBackgroundResource(R.mipmap.station_coloff);
                        colImg.setTag(null);
                    }
                    break;

                default:
                    break;
            }
        }


    };

    /**
     * Not cancelable, so the user must pick a button. Authorising closes the dialog, shows a
     * loading dialog and calls activeAccount, which uses the name and idCode stored by case 37.
     */
    private void showBindDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(RentStationActivity.this);
        final AlertDialog dialog = builder.create();
        dialog.setCancelable(false);
        dialog.show();
        Window window = dialog.getWindow();
        View view = LayoutInflater.from(this).inflate(R.layout.bindgadialog, null);
        window.setContentView(view);
        window.setLayout(PixelUtils.dip2px(this, 300), WindowManager.LayoutParams.WRAP_CONTENT);
        window.setBackgroundDrawableResource(R.drawable.rounded_corners_white_without_stroke);
        TextView protocolTextView = (TextView) view.findViewById(R.id.protocol_des_textview);
        SpannableString spannableString = new SpannableString("确定授权即表示同意《用户授权协议》");
        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                ((TextView) widget).setHighlightColor(
                        ContextCompat.getColor(RentStationActivity.this, R.color.blue_text));
                showOpenDialog("file:///android_asset/token_81890_policy.html", "用户授权协议");
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(ContextCompat.getColor(RentStationActivity.this, R.color.blue_text));//设置链接颜色
                ds.setUnderlineText(false);//设置链接无下划线
                ds.clearShadowLayer();//消除阴影
            }
        }, 9, 17, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);//点击区间为用户协议位置

        protocolTextView.setText(spannableString);
        protocolTextView.setMovementMethod(LinkMovementMethod.getInstance());//设置textview之后区分点击区域才会响应接口ClickableSpan
        TextView cancelTv = (TextView) view.findViewById(R.id.cancelTxt);
        TextView registerTv = (TextView) view.findViewById(R.id.registerTxt);
        cancelTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        registerTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                showLoadingDialog("正在处理...");
                activeAccount();
            }
        });
    }

    /**
     * Agreement dialog for users without a green account. Agreeing opens PaypwdsettingActivity and
     * closes this screen. Each agreement name in the text opens its own asset page.
     */
    private void showProtocolDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(RentStationActivity.this);
        final AlertDialog dialog = builder.create();
        dialog.setCancelable(false);
        dialog.show();

        View view = LayoutInflater.from(this).inflate(R.layout.opengadialog, null);
        Window window = dialog.getWindow();
        window.setContentView(view);
        window.setLayout(PixelUtils.dip2px(this, 300), WindowManager.LayoutParams.WRAP_CONTENT);
        window.setBackgroundDrawableResource(R.drawable.rounded_corners_white_without_stroke);
        TextView protocolTextView = (TextView) view.findViewById(R.id.protocol_des_textview);
        SpannableString spannableString = new SpannableString("确定授权即表示同意《绿色服务协议》及《用户授权协议》");
        //设置第一个字体点击
        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                ((TextView) widget).setHighlightColor(
                        ContextCompat.getColor(RentStationActivity.this, R.color.blue_text));
                showOpenDialog("file:///android_asset/ga_account1.html", "绿色服务协议");
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(ContextCompat.getColor(RentStationActivity.this, R.color.blue_text));//设置链接颜色
                ds.setUnderlineText(false);//设置链接无下划线
                ds.clearShadowLayer();//消除阴影
            }
        }, 9, 17, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);//点击区间为绿色服务协议位置
        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                ((TextView) widget).setHighlightColor(
                        ContextCompat.getColor(RentStationActivity.this, R.color.blue_text));
                showOpenDialog("file:///android_asset/token_81890_policy.html", "用户授权协议");
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(ContextCompat.getColor(RentStationActivity.this, R.color.blue_text));//设置链接颜色
                ds.setUnderlineText(false);//设置链接无下划线
                ds.clearShadowLayer();//消除阴影
            }
        }, 18, 26, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);//点击区间为用户协议位置

        protocolTextView.setText(spannableString);
        protocolTextView.setMovementMethod(LinkMovementMethod.getInstance());//设置textview之后区分点击区域才会响应接口ClickableSpan
        TextView cancelTv = (TextView) view.findViewById(R.id.cancelTxt);
        TextView registerTv = (TextView) view.findViewById(R.id.registerTxt);
        cancelTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
            }
        });
        registerTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
                Intent intent = new Intent();
                intent.setClass(RentStationActivity.this, PaypwdsettingActivity.class);
                startActivity(intent);
                // This screen finishes as the password setup opens, so returning from that screen
                // does not come back here.
                finish();
            }
        });

    }

    /**
     * 绿色账户激活
     */
    private void activeAccount() {
        // Sends phone, idCode and name (from message 37) with the token and an 11-second timeout.
        // The fastjson result goes to activeAcct_map before ACTIVEACCT is posted. On RpcException
        // activeAcct_map is cleared and ACTIVEACCT is posted.
        ActivityApplication app = new ActivityHelper(this).getApp();
        MicroApplicationContext microAppContext = app.getMicroApplicationContext();
        TaskScheduleService taskService = (TaskScheduleService) microAppContext
                .findServiceByInterface(TaskScheduleService.class.getName());
        taskService.parallelExecute(new Runnable() {//在线程池中异步执行
            public void run() {

                MicroApplicationContext microAppContext = LauncherApplicationAgent.getInstance().getMicroApplicationContext();
                RpcService rpcService = (RpcService) microAppContext.findServiceByInterface(RpcService.class.getName());
                NbsmtClient rpcClient = rpcService.getRpcProxy(NbsmtClient.class);
                RpcInvokeContext mRpcInvokeContext = rpcService.getRpcInvokeContext(rpcClient);//申明 RpcInvokeContext
                mRpcInvokeContext.setTimeout(11*1000);
                BaseUtil.setNBPI_Token(mRpcInvokeContext,RentStationActivity.this);
                try {
                    ActiveAcct activeAcct = new ActiveAcct();
                    activeAcct.phonenum = sp.getUsername();
                    // idCode and name come from case 37. They stay null if that reply had no
                    // resultData.
                    activeAcct.idnum = idCode;
                    activeAcct.name = name;
                    AcctActiveacctJsonPostReq acctActiveacctJsonPostReq = new AcctActiveacctJsonPostReq();
                    acctActiveacctJsonPostReq._requestBody = activeAcct;
                    String result = rpcClient.acctActiveacctJsonPost(acctActiveacctJsonPostReq);//拿到返回json
                    // fastjson parses the reply into a JSONObject. The ACTIVEACCT handler reads
                    // "success" and "message" from it.
                    activeAcct_map = JSON.parseObject(result);//解析成功之后拿到一个map
                    Message msg = new Message();
                    msg.what = ACTIVEACCT;
                    msg.obj = activeAcct_map;
                    mHandler.sendMessage(msg);
                    Log.i("TAG", "result: " + result);

                } catch (RpcException ex) {
                    cancelLoadingDialog();
                    // Clearing the map makes the handler take its network-error branch and store
                    // green status "01".
                    activeAcct_map = null;
                    mHandler.sendEmptyMessage(ACTIVEACCT);
                    ex.getCode();
                    if (!ex.isClientError()) {
                        ex.getMsg();
                    }
                }
            }
        });

    }
}
