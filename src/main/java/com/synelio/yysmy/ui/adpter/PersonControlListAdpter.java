/*
 * Backs a list of personal-menu rows: each PersonControlBean becomes a recycled item_newmy row
 * whose icon, title, value, note and red point depend on the row's display name. A tap opens the
 * row's web page when it has a folder key; otherwise it dispatches on that name to a screen, a
 * login or real-name dialog, or a background request. Three background tasks (red-point status,
 * third-party token, version check) run their RPCs through the framework task service and report
 * back as Messages to one Handler, told apart by the what codes 2, 1 and 665. Several fields are
 * shared between getView, the click code and that Handler: the red point of the most recently
 * bound message row, the current dialog, and the last version reply. The Context must be an
 * Activity for the background tasks, and a BaseNBPIFragmentActivity for the update dialog.
 */
package com.synelio.yysmy.ui.adpter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.alipay.mobile.common.rpc.RpcException;
import com.alipay.mobile.common.rpc.RpcInvokeContext;
import com.alipay.mobile.framework.LauncherApplicationAgent;
import com.alipay.mobile.framework.MicroApplicationContext;
import com.alipay.mobile.framework.app.ActivityApplication;
import com.alipay.mobile.framework.app.ui.ActivityHelper;
import com.alipay.mobile.framework.service.common.RpcService;
import com.alipay.mobile.framework.service.common.TaskScheduleService;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.stream.JsonReader;
import com.synelio.repository.base.utils.AppStatusUtil;
import com.synelio.yysmy.R;
import com.synelio.yysmy.entity.PersonControlBean;
import com.synelio.yysmy.entity.VersionInfo;
import com.synelio.yysmy.rpc.UserHttpManager;
import com.synelio.yysmy.rpc.model.GetSysTips;
import com.synelio.yysmy.rpc.model.GetThirdClientToken;
import com.synelio.yysmy.rpc.request.ApiGetsystipsJosnPostReq;
import com.synelio.yysmy.rpc.request.ApiVerQueryupdateversionlistJsonPostReq;
import com.synelio.yysmy.rpc.request.QueryUpdateVersionList;
import com.synelio.yysmy.rpc.request.ThirdclientGetthirdclienttokenJsonPostReq;
import com.synelio.yysmy.ui.activity.GreenAccountRechargeActivity;
import com.synelio.yysmy.ui.activity.GreenAccountRecordActivity;
import com.synelio.yysmy.ui.activity.GreenAccountRefundActivity;
import com.synelio.yysmy.ui.activity.GreenAccountRefundRecordActivity;
import com.synelio.yysmy.ui.activity.MessageCenterActivity;
import com.synelio.yysmy.core.businessmodules.moreapps.ui.activity.MoreAppsActivity;
import com.synelio.yysmy.ui.activity.MyAccountActivity;
import com.synelio.yysmy.ui.activity.MyCollectionActivity;
import com.synelio.yysmy.ui.activity.NewLoginActivity;
import com.synelio.yysmy.ui.activity.NumberAssisantActivity;
import com.synelio.yysmy.ui.activity.RealManActivity;
import com.synelio.yysmy.ui.activity.VerifynumActivity;
import com.synelio.yysmy.ui.activity.WebViewActivity;
import com.synelio.yysmy.core.businessmodules.digitalbuscard.ui.activity.BusCodeMainActivity;
import com.synelio.yysmy.ui.activity.nfccharge.SwipingCardActivity;
import com.synelio.yysmy.ui.activity.rent.BikeMainActivity;
import com.synelio.yysmy.ui.activity.setting.AboutActivity;
import com.synelio.yysmy.ui.activity.setting.FeedbackActivity;
import com.synelio.yysmy.ui.activity.setting.RefactPayPwdActivity;
import com.synelio.yysmy.ui.base.BaseNBPIFragmentActivity;
import com.synelio.yysmy.ui.base.MockLauncherApplicationAgent;
import com.synelio.yysmy.ui.base.NbsmtConst;
import com.synelio.yysmy.core.businessmodules.basebusiness.ui.dialog.commondialog.EnsureDialog;
import com.synelio.yysmy.unionrpc.rpcinterface.NbsmtClient;
import com.synelio.yysmy.utils.BaseUtil;
import com.synelio.yysmy.utils.StringUtils2;
import com.synelio.yysmy.utils.UserSp;
import com.sdk.base.framework.utils.app.AppUtils;
import com.umeng.analytics.MobclickAgent;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class PersonControlListAdpter extends BaseAdapter {

    private Context mContext;
    /**
     * Created only by the four-argument constructor; showResult_green calls it to activate the
     * green account, so that dialog needs an adapter built with a Handler.
     */
    private UserHttpManager manager;
    /**
     * Held by reference, not copied; setRecords swaps it, and getCount treats null as an empty
     * list.
     */
    private ArrayList<PersonControlBean> personlist;
    /**
     * The dialog opened by the latest showLogin, showResult or showResult_green call; kept in a
     * field so its button listeners can dismiss it, and replaced on each call.
     */
    EnsureDialog ensureDialog;
    /**
     * Source of the login state, real-name state, green-account status, phone number and user
     * name, read at bind time and at tap time.
     */
    private UserSp sp;
    /**
     * Holds one row's views as the convertView tag, so a recycled row skips the id lookups.
     */
    static class ViewHolder {
        @Bind(R.id.img_person)
        ImageView img_person;
        @Bind(R.id.tv_person)
        TextView tv_person;
        @Bind(R.id.ll_person)
        LinearLayout ll_person;
        @Bind(R.id.line)
        TextView line;
        @Bind(R.id.tv_person_value)
        TextView tv_person_value;
        @Bind(R.id.red_point)
        ImageView red_point;
        @Bind(R.id.tv_beizhu)
        TextView tv_beizhu;

        /**
         * ButterKnife.bind fills the annotated fields through the generated ViewHolder binder.
         */
        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Leaves every field null; getCount then reports 0, but getView and the click handlers need
     * one of the other constructors.
     */
    public PersonControlListAdpter() {
    }

    public PersonControlListAdpter(Context mContext, ArrayList<PersonControlBean> personlist, UserSp sp, Handler mHandler) {
        this.mContext = mContext;
        this.personlist = personlist;
        this.sp = sp;
        manager = new UserHttpManager(mContext, mHandler);
    }
    public PersonControlListAdpter(Context mContext, ArrayList<PersonControlBean> personlist, UserSp sp) {
        this.mContext = mContext;
        this.personlist = personlist;
        this.sp = sp;
    }

    /**
     * Replaces the list and redraws the visible rows; passing null empties the list view.
     */
    public void setRecords(ArrayList<PersonControlBean> personlist) {
        this.personlist = personlist;
        notifyDataSetChanged();
    }
    public int getCount() {
        return personlist == null ? 0 : personlist.size();
    }

    /**
     * Rows are not looked up through this method; getView reads personlist directly by position.
     */
    public Object getItem(int position) {
        return null;
    }

    public long getItemId(int position) {
        return 0;
    }

    /**
     * Binds one row. It reuses convertView's holder or inflates and tags a new one, then sets the
     * divider, the icon and the name-specific extras. Finally it installs a fresh click listener
     * that captures this row's bean.
     */
    public View getView(final int position, View convertView, ViewGroup parent) {

        final PersonControlBean pitem = personlist.get(position);

        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.item_newmy, null);
            ViewHolder vh = new ViewHolder(convertView);
            convertView.setTag(vh);
        }
        ViewHolder vh = (ViewHolder) convertView.getTag();
        // Hides the divider under the last row only, and sets it both ways because a recycled view
        // may come from any position; in a list of 5, only position 4 loses its line.
        if (position == (personlist.size() - 1)) {
            vh.line.setVisibility(View.GONE);
        } else {
            vh.line.setVisibility(View.VISIBLE);
        }
        // Resets the value color on every bind because the share row paints it red, and a recycled
        // view would otherwise carry that color to another row.
        vh.tv_person_value.setTextColor(mContext.getResources().getColor(R.color.d71301_text));
        // A non-zero drawable id wins over the icon URL; with neither, the icon is made INVISIBLE
        // rather than GONE, so the title keeps its position.
        if (pitem.getPersonControlImgName() != 0) {
            vh.img_person.setImageResource(pitem.getPersonControlImgName());
            vh.img_person.setVisibility(View.VISIBLE);
        } else if (!TextUtils.isEmpty(pitem.getIconUrl())) {
            // Glide loads the image asynchronously into the holder's view; dontAnimate skips the
            // load animation.
            Glide.with(mContext).load(pitem.getIconUrl()).dontAnimate().into(vh.img_person);
            vh.img_person.setVisibility(View.VISIBLE);
        } else {
            vh.img_person.setVisibility(View.INVISIBLE);
        }
        // Title and per-row extras are set only when the name is non-null; each name branch below
        // sets its own mix of note, value and red point.
        if (!StringUtils2.isNull(pitem.getPersonControlName())) {
            vh.tv_person.setText(pitem.getPersonControlName());
            // The account row shows the green-account balance only when the user is logged in, the
            // balance is present and the account status is "00"; otherwise the value is hidden. An
            // analytics event is logged on every bind of this row.
            if (("市民卡账户").equals(pitem.getPersonControlName())) {
                MobclickAgent.onEvent(mContext, "personal-myaccount");
                vh.tv_beizhu.setVisibility(View.GONE);
                vh.red_point.setVisibility(View.GONE);
                if (sp.getLogin() && !StringUtils2.isNull(pitem.getGaBalance()) && sp.getGreenAccountStatus().equals("00")) {
                    vh.tv_person_value.setVisibility(View.VISIBLE);
                    vh.tv_person_value.setText(pitem.getGaBalance());
                } else {
                    vh.tv_person_value.setVisibility(View.GONE);
                }
            } else if (("重置支付密码").equals(pitem.getPersonControlName())) {
                // The reset-password row shows only its note text.
                vh.tv_beizhu.setVisibility(View.VISIBLE);
                vh.tv_person_value.setVisibility(View.GONE);
                vh.red_point.setVisibility(View.GONE);
            } else if ("分享".equalsIgnoreCase(pitem.getPersonControlName())) {
                // The share row shows a fixed promotional value in red; the color reset at the top
                // of getView undoes this when the view is reused.
                vh.tv_beizhu.setVisibility(View.GONE);
                vh.red_point.setVisibility(View.GONE);
                vh.tv_person_value.setVisibility(View.VISIBLE);
                vh.tv_person_value.setText("瓜分百万现金！");
                vh.tv_person_value.setTextColor(Color.parseColor("#FF5E5E"));
            } else if ("消息".equalsIgnoreCase(pitem.getPersonControlName())) {
                vh.tv_beizhu.setVisibility(View.GONE);
                vh.tv_person_value.setVisibility(View.GONE);
                // Remembers this row's red point so the Handler can toggle it when the reply
                // arrives, and starts a new request on every bind of the message row. The red
                // point keeps its current visibility until that reply comes.
                myMessageRedPointView = vh.red_point;
                requestMyRedPoint();
            } else {
                // Hides the note, value and red point; each named branch sets these views
                // itself.
                vh.tv_beizhu.setVisibility(View.GONE);
                vh.tv_person_value.setVisibility(View.GONE);
                vh.red_point.setVisibility(View.GONE);
            }
        }



        // A new listener is installed on every bind and captures the final pitem, so a recycled
        // row acts on the bean it currently shows.
        vh.ll_person.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A folder key sends the tap to the web view with the bean's own url and title,
                // whatever the name; only rows without a folder key reach the name switch.
                if (!TextUtils.isEmpty(pitem.getFolderKey())) {
                    Intent intent = new Intent(mContext, WebViewActivity.class);
                    intent.putExtra("title", pitem.getPersonControlName());
                    intent.putExtra("url", pitem.getUrl());
                    mContext.startActivity(intent);
                } else {
                    // Dispatches on the exact display name; a name with no case does nothing.
                    switch (pitem.getPersonControlName()) {
                        case "市民卡账户":
                            MobclickAgent.onEvent(mContext, "personal-feedback");
                            // The checks run in order and stop at the first failure: login, then
                            // real-name state "M", then green status "00". For example, a
                            // logged-in user with state "M" but status "01" sees the activation
                            // dialog.
                            if (!sp.getLogin()) {
                                showLogin();
                            } else if (!sp.getRealNameState().equals("M")) {
                                showResult();
                            } else if (!sp.getGreenAccountStatus().equals("00")) {
                                showResult_green();
                            } else {

                                Intent intent_account = new Intent(mContext, MyAccountActivity.class);
                                mContext.startActivity(intent_account);
                            }
                            break;
                        case "意见反馈":
                            Intent intent_feedbook = new Intent(mContext, FeedbackActivity.class);
                            mContext.startActivity(intent_feedbook);
                            MobclickAgent.onEvent(mContext, "personal-feedback");
                            break;
                        case "数据助手":
                            Intent intent_numberassisant = new Intent(mContext, NumberAssisantActivity.class);
                            mContext.startActivity(intent_numberassisant);
                            break;
                        case "我的应用":
                            Intent intent_moreservice = new Intent(mContext, MoreAppsActivity.class);
                            mContext.startActivity(intent_moreservice);
                            break;
                        case "市民卡查询":
                            MobclickAgent.onEvent(mContext, "personal-card");
                            // Uses the same login and real-name gate as the account row, without
                            // the green-account check.
                            if (!sp.getLogin()) {
                                showLogin();
                            } else if (!"M".equals(sp.getRealNameState())) {
                                showResult();
                            } else {
                                Intent intent_cardbag = new Intent(mContext, WebViewActivity.class);
                                intent_cardbag.putExtra("url", "https://card.citizen-app.example/card/index?tmpToken ={tmpToken}");
                                intent_cardbag.putExtra("title", "市民卡查询");
                                mContext.startActivity(intent_cardbag);
                            }
                            break;
                        case "消息":
                            MobclickAgent.onEvent(mContext, "personal-news");
                            if (!sp.getLogin()) {
                                showLogin();
                            } else {
                                Intent intent_message_box = new Intent(mContext, MessageCenterActivity.class);
                                mContext.startActivity(intent_message_box);
                            }
                            break;
                        case "我的收藏":
                            MobclickAgent.onEvent(mContext, "personal-collet");
                            if (!sp.getLogin()) {
                                showLogin();
                            } else {
                                Intent intent_collection = new Intent(mContext, MyCollectionActivity.class);
                                mContext.startActivity(intent_collection);
                            }
                            break;
                        case "积分":
                            // Logged-in users fetch a third-party token with a folder id chosen by
                            // environment; the Handler opens the returned page once the reply
                            // arrives.
                            if (!sp.getLogin()) {
                                showLogin();
                            } else if (NbsmtConst.isTestEnvironment()) {
                                getOauthThirdToken("90388");
                            } else {
                                getOauthThirdToken("100183");
                            }
                            break;
                        case "版本更新":
                            // Runs the update check in the background; its result arrives at the
                            // Handler as a VERSION_QUERY message.
                            checkVersion();
                            break;
                        case "关于我们":
                            Intent aboutIntent = new Intent(mContext, AboutActivity.class);
                            mContext.startActivity(aboutIntent);
                            break;

                        case "重置支付密码":
                            Intent intent_third = new Intent(mContext, VerifynumActivity.class);
                            intent_third.putExtra("resetpaypwd", "resetpaypwd");
                            mContext.startActivity(intent_third);
                            break;
                        case "修改支付密码":
                            Intent intent_refact_payPwd = new Intent(mContext, RefactPayPwdActivity.class);
                            mContext.startActivity(intent_refact_payPwd);
                            break;
                        case "充值":
                            Intent intent_recharge = new Intent(mContext, GreenAccountRechargeActivity.class);
                            mContext.startActivity(intent_recharge);
                            break;
                        case "交易记录":
                            Intent intent_record = new Intent(mContext, GreenAccountRecordActivity.class);
                            mContext.startActivity(intent_record);
                            break;
                        case "退款":
                            Intent intent_refund = new Intent(mContext, GreenAccountRefundActivity.class);
                            mContext.startActivity(intent_refund);
                            break;
                        case "退款记录":
                            Intent intent_refund_record = new Intent(mContext, GreenAccountRefundRecordActivity.class);
                            mContext.startActivity(intent_refund_record);
                            break;
                        case "分享":
                            Intent activityIntent = new Intent(mContext, WebViewActivity.class);
                            activityIntent.putExtra("url", "https://thirdparty.citizen-app.example/toshare/#/index");
                            activityIntent.putExtra("title", "分享");
                            mContext.startActivity(activityIntent);
                            break;
                        case "公共自行车":
                            if (!sp.getLogin()) {
                                showLogin();
                            } else {
                                Intent intent = new Intent(mContext, BikeMainActivity.class);
                                mContext.startActivity(intent);
                            }
                            break;
                        case "交通云卡":
                            if (!sp.getLogin()) {
                                showLogin();
                            } else {
                                Intent buscodeintent = new Intent(mContext, BusCodeMainActivity.class);
                                mContext.startActivity(buscodeintent);
                            }
                            break;
                        case "市民卡充值":
                            // The card top-up row has no login check here. It passes the user
                            // name, a login flag and the login screen class in one Bundle. isLogin
                            // is true only when ISLOGIN equals 2, and NewLoginActivity.class goes
                            // in as a Serializable under "activity".
                            Intent swipingCardIntent = new Intent(mContext, SwipingCardActivity.class);
                            Bundle bundle = new Bundle();
                            bundle.putString("userName", sp.getUsername());
                            bundle.putBoolean("isLogin", MockLauncherApplicationAgent.ISLOGIN == 2);
                            bundle.putSerializable("activity", NewLoginActivity.class);
                            swipingCardIntent.putExtras(bundle);
                            mContext.startActivity(swipingCardIntent);

                            break;

                        default:
                            break;
                    }
                }
            }
        });
        return convertView;
    }

    /**
     * Non-cancelable prompt asking the user to log in, so back or outside taps do not close it;
     * confirm dismisses it and opens NewLoginActivity, while cancel only dismisses.
     */
    public void showLogin() {
        ensureDialog = new EnsureDialog(mContext).builder().setGravity(Gravity.CENTER)
                .setTitle("", mContext.getResources().getColor(R.color.sd_color_black))
                .setSubTitle("请先登录市民云").setCancelable(false)
                .setNegativeButton("取消", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ensureDialog.dismiss();
                    }
                }).setPositiveButton("确认", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ensureDialog.dismiss();
                        Intent intent = new Intent(mContext, NewLoginActivity.class);
                        mContext.startActivity(intent);
                    }
                });
        ensureDialog.show();
    }

    /**
     * Same dialog shape as showLogin, with confirm sending the user to RealManActivity for
     * real-name verification.
     */
    public void showResult() {
        ensureDialog = new EnsureDialog(mContext).builder().setGravity(Gravity.CENTER)
                .setTitle("", mContext.getResources().getColor(R.color.sd_color_black))
                .setSubTitle("你没有实名认证，暂无法使用该功能，请立即进行实名认证").setCancelable(false)
                .setNegativeButton("取消", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ensureDialog.dismiss();
                    }
                }).setPositiveButton("去实名认证", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ensureDialog.dismiss();
                        Intent toActiveIntent = new Intent();
                        toActiveIntent.setClass(mContext, RealManActivity.class);
                        mContext.startActivity(toActiveIntent);
                    }
                });
        ensureDialog.show();
    }

    /**
     * Activation prompt for the green account; confirm calls manager.open_green() before
     * dismissing, so it needs the adapter built with a Handler.
     */
    public void showResult_green() {
        ensureDialog = new EnsureDialog(mContext).builder().setGravity(Gravity.CENTER)
                .setTitle("", mContext.getResources().getColor(R.color.sd_color_black))
                .setSubTitle("账号未激活绿色账号").setCancelable(false).setCancelVisble(true)
                .setNegativeButton("取消", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ensureDialog.dismiss();
                    }
                }).setPositiveButton("立即激活", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        manager.open_green();
                        ensureDialog.dismiss();
                    }
                });
        ensureDialog.show();
    }


    /**
     * Red point of the last bound message row; it stays null until such a row is bound, which
     * setMyMessageRedPointtGone checks for.
     */
    private ImageView myMessageRedPointView;
    /**
     * Message what code for red-point replies; it is public, and distinct from GETTHIRD_MAP (1)
     * and VERSION_QUERY (665) on the same Handler.
     */
    public static final int MyFragmentRedPoint = 2;
    /**
     * true hides the point and false shows it; does nothing before any message row has been bound.
     */
    private void setMyMessageRedPointtGone(boolean isGone) {
        if (null != myMessageRedPointView) {
            if (isGone) {
                myMessageRedPointView.setVisibility(View.GONE);
            } else {
                myMessageRedPointView.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Queries message status off the UI thread and posts the raw reply string to handler with what
     * MyFragmentRedPoint. An RpcException is only printed and no message is sent, so the point
     * keeps its current state. mContext must be an Activity.
     */
    public void requestMyRedPoint() {
        ActivityApplication app = new ActivityHelper((Activity) mContext).getApp();
        MicroApplicationContext microAppContext = app.getMicroApplicationContext();
        TaskScheduleService taskService = (TaskScheduleService)microAppContext.findServiceByInterface(TaskScheduleService.class.getName());
        taskService.parallelExecute(new Runnable() {
            @Override
            public void run() {

                MicroApplicationContext microAppContext = LauncherApplicationAgent.getInstance().getMicroApplicationContext();
                RpcService rpcService = (RpcService) microAppContext.findServiceByInterface(RpcService.class.getName());
                NbsmtClient nbsmtClient = rpcService.getRpcProxy(NbsmtClient.class);
                RpcInvokeContext mRpcInvokeContext = rpcService.getRpcInvokeContext(nbsmtClient);
                mRpcInvokeContext.setTimeout(11000);
                // The token setter is chosen by login state, read when the task runs on the worker
                // thread, not when it was scheduled.
                if (!sp.getLogin()) {
                    BaseUtil.setNBPI_Token2(mRpcInvokeContext,(Activity) mContext);
                } else {
                    BaseUtil.setNBPI_Token(mRpcInvokeContext,(Activity) mContext);
                }

                try {
                    GetSysTips getSysTips = new GetSysTips();//请求体
                    getSysTips.tel = sp.getTelphone();
                    ApiGetsystipsJosnPostReq apiGetsystipsJosnPostReq = new ApiGetsystipsJosnPostReq();
                    apiGetsystipsJosnPostReq._requestBody = getSysTips;
                    String result = nbsmtClient.apiGetsystipsJosnPost(apiGetsystipsJosnPostReq);

                    // obtainMessage ties the message to handler, and sendMessage moves the reply
                    // to the Handler's thread, where the view can be changed.
                    Message msg = handler.obtainMessage();
                    msg.what = MyFragmentRedPoint;
                    msg.obj = result;
                    handler.sendMessage(msg);
                } catch (RpcException e) {
                    e.printStackTrace();
                }

            }
        });
    }

    /**
     * what code for token replies; msg.obj then holds an already parsed JSONObject, not a string.
     */
    private final int GETTHIRD_MAP = 1;

    /**
     * Current app version name, captured by checkVersion before its request and compared against
     * the server's version in the Handler.
     */
    private String version = "";

    /**
     * Created without a Looper, so it runs on the thread that builds the adapter, normally the UI
     * thread; all three background tasks and postToast land here.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg != null) {
                // Opens the returned folderUrl in the web view only when success is true and type
                // is "third"; any other reply is dropped without feedback. runOnUiThread runs
                // inline when it is called on the UI thread.
                if (msg.what == GETTHIRD_MAP) {
                    final JSONObject jsonObject = (JSONObject) msg.obj;
                    if (null != jsonObject && jsonObject.optBoolean("success", false) && "third".equals(jsonObject.optString("type", ""))) {
                        ((Activity) mContext).runOnUiThread(new Runnable() {
                            public void run() {
                                Intent intent_jifen = new Intent(mContext, WebViewActivity.class);
                                intent_jifen.putExtra("url", jsonObject.optString("folderUrl", ""));
                                intent_jifen.putExtra("title", "积分");
                                mContext.startActivity(intent_jifen);
                            }
                        });
                    }
                } else if (msg.what == MyFragmentRedPoint) {
                    // Parses the raw string; an empty reply or a reply with success false leaves
                    // the point unchanged.
                    try {
                        String reslut = (String) msg.obj;
                        if (!TextUtils.isEmpty(reslut)) {
                            JSONObject reslutJSON = new JSONObject(reslut);
                            if (null != reslutJSON && reslutJSON.optBoolean("success")) {
                                // status 1 shows the point and 0 hides it; any other value, such
                                // as 2, changes nothing. A missing status reads as 0 and hides the
                                // point.
                                int status = reslutJSON.optJSONObject("result").optInt("status", 0);
                                if (status == 1) {
                                    //有消息的时候 显示
                                    setMyMessageRedPointtGone(false);
                                } else if (status == 0) {//没有新的消息的时候进行隐藏
                                    setMyMessageRedPointtGone(true);
                                }
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else if (msg.what == VERSION_QUERY) {
                    // Reads the shared version_query field that checkVersion set just before
                    // sending this message, not msg.obj. Gson's Map parsing yields JSON booleans
                    // as Boolean, so success and upgrade cast directly.
                    if ((Boolean) version_query.get("success")) {
                        if (version_query.get("result") != null) {
                            // result is a field, so the isUpdate block below can read it after the
                            // checks.
                            result = (Map) version_query.get("result");
                            if ((Boolean) result.get("upgrade")) {
                                // The "" + concatenation turns a missing versionNbr into the
                                // string "null".
                                String versionNbr = "" + result.get("versionNbr");

                                // Versions are compared part by part as numbers, so "3.10.0"
                                // against a current "3.9.5" counts as newer and sets isUpdate.
                                if (versionNbr != null && AppStatusUtil.compareVersionNames(versionNbr, version) > 0) {
                                    isUpdate = true;
                                } else {
                                    // Every path without an update shows the same up-to-date
                                    // toast; a failed response shows a failure toast.
                                    showToast("当前已是最新版本");
                                    isUpdate = false;
                                }
                            } else {
                                showToast("当前已是最新版本");
                                isUpdate = false;
                            }
                        } else {
                            showToast("当前已是最新版本");
                            isUpdate = false;
                        }
                    } else {
                        showToast("检查更新失败，请稍后重试");
                        isUpdate = false;
                    }
                    // Copies the update entry into a VersionInfo; string fields go through "" +,
                    // so a missing key becomes "null". forceFolder is expected as a JSON array,
                    // and appForce and upgrade as booleans. appForce picks the forced or the
                    // optional dialog, and mContext must be a BaseNBPIFragmentActivity.
                    if (isUpdate) {
                        VersionInfo versionBean = new VersionInfo();
                        versionBean.setVerId("" + result.get("verId"));
                        versionBean.setPlatType("" + result.get("platType"));
                        versionBean.setVersionNbr("" + result.get("versionNbr"));
                        versionBean.setVersionContent("" + result.get("versionContent"));
                        versionBean.setAppPath("" + result.get("appPath"));
                        versionBean.setAppSysId("" + result.get("appSysId"));
                        versionBean.setForceFolder((List<String>) result.get("forceFolder"));
                        versionBean.setAppForce((boolean) result.get("appForce"));
                        versionBean.setUpgrade((boolean) result.get("upgrade"));
                        if (versionBean.isAppForce()) {
                            ((BaseNBPIFragmentActivity) mContext).showVersionDialog(versionBean, true, mContext);
                        } else {
                            ((BaseNBPIFragmentActivity) mContext).showVersionDialog(versionBean, false, mContext);
                        }
                    }
                }
            }
        }
    };

    /**
     * Fetches a third-party client token for folderId in the background. The response is parsed
     * into a JSONObject before it is posted, so invalid JSON ends in the generic catch and nothing
     * is shown. An RpcException shows an error toast. This always uses the logged-in token
     * setter; only logged-in users reach it.
     */
    private void getOauthThirdToken(final String folderId) {
        ActivityApplication app = new ActivityHelper((Activity) mContext).getApp();
        final MicroApplicationContext microAppContext = app.getMicroApplicationContext();
        TaskScheduleService taskService = (TaskScheduleService) microAppContext.findServiceByInterface(TaskScheduleService.class.getName());
        // Runs on a framework worker thread; mContext must be an Activity for the casts in this
        // method.
        taskService.parallelExecute(new Runnable() {
            @Override
            public void run() {
                MicroApplicationContext microAppContext = LauncherApplicationAgent.getInstance().getMicroApplicationContext();
                RpcService rpcService = (RpcService) microAppContext.findServiceByInterface(RpcService.class.getName());
                NbsmtClient nbsmtClient = rpcService.getRpcProxy(NbsmtClient.class);
                RpcInvokeContext mRpcInvokeContext = rpcService.getRpcInvokeContext(nbsmtClient);
                mRpcInvokeContext.setTimeout(11000);
                BaseUtil.setNBPI_Token(mRpcInvokeContext, (Activity) mContext);
                try {
                    GetThirdClientToken getThirdClientToken = new GetThirdClientToken();//请求体
                    getThirdClientToken.folderId = folderId;
                    ThirdclientGetthirdclienttokenJsonPostReq clientuser = new ThirdclientGetthirdclienttokenJsonPostReq();
                    clientuser._requestBody = getThirdClientToken;
                    String result = nbsmtClient.thirdclientGetthirdclienttokenJsonPost(clientuser);
                    Message msg = handler.obtainMessage();
                    JSONObject getthird_map = new JSONObject(result);
                    msg.what = GETTHIRD_MAP;
                    msg.obj = getthird_map;
                    handler.sendMessage(msg);

                } catch (RpcException ex) {
                    postToast("网络异常，请稍后重试");
                    ex.getCode();
                    if (ex.isClientError()) {
                        //客户端异常

                    } else {
                        //拦截器拦截以及服务端异常
                        ex.getMsg();

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Last parsed version reply, written on the worker thread in checkVersion and read by the
     * Handler on VERSION_QUERY.
     */
    private Map<String, Object> version_query;
    private final int VERSION_QUERY = 665;
    /**
     * The result object of the last version reply that reached the upgrade check.
     */
    java.util.Map<String, Object> result;
    /**
     * Decision of the last VERSION_QUERY message; only true leads to the update dialog.
     */
    private boolean isUpdate;

    /**
     * Looks up this package's version name and returns null when the package manager cannot find
     * it; checkVersion then turns that null into "null".
     */
    public String getVersionName() {
        String versionName = null;
        try {
            //获取当前包的版本名
            PackageInfo packInfo = mContext.getPackageManager().getPackageInfo(AppUtils.getPackageName(), 0);
            versionName = packInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionName;
    }

    /**
     * Short toast centered on screen; it must be shown from a thread with a Looper, which is why
     * the worker tasks use postToast.
     */
    public void showToast(String toast) {
        Toast toast1 = Toast.makeText(mContext, toast, Toast.LENGTH_SHORT);
        toast1.setGravity(Gravity.CENTER, 0, 0);
        toast1.show();
    }

    /**
     * Posts the toast to handler's thread, so error paths on worker threads can show it.
     */
    private void postToast(final String text) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                showToast(text);
            }
        });
    }

    /**
     * Captures the version before scheduling, then queries the update list in the background,
     * parses the reply into version_query and sends VERSION_QUERY. An RpcException posts a failure
     * toast instead, and the Handler is not reached for that check.
     */
    private void checkVersion() {
        version = "" + getVersionName();
        ActivityApplication app = new ActivityHelper((Activity) mContext).getApp();
        final MicroApplicationContext microAppContext = app.getMicroApplicationContext();
        TaskScheduleService taskService = (TaskScheduleService) microAppContext.findServiceByInterface(TaskScheduleService.class.getName());
        taskService.parallelExecute(new Runnable() {
            @Override
            public void run() {
                MicroApplicationContext microAppContext = LauncherApplicationAgent.getInstance().getMicroApplicationContext();
                RpcService rpcService = (RpcService) microAppContext.findServiceByInterface(RpcService.class.getName());
                NbsmtClient nbsmtClient = rpcService.getRpcProxy(NbsmtClient.class);
                RpcInvokeContext mRpcInvokeContext = rpcService.getRpcInvokeContext(nbsmtClient);
                mRpcInvokeContext.setTimeout(11000);
                BaseUtil.setNBPI_Token(mRpcInvokeContext, mContext);
                try {
                    QueryUpdateVersionList queryUpdateVersionList = new QueryUpdateVersionList();
                    queryUpdateVersionList.platType = "A:2";
                    queryUpdateVersionList.versionNbr = version;
                    ApiVerQueryupdateversionlistJsonPostReq apiVerQueryupdateversionlistJsonPostReq = new ApiVerQueryupdateversionlistJsonPostReq();
                    apiVerQueryupdateversionlistJsonPostReq._requestBody = queryUpdateVersionList;
                    String result = nbsmtClient.apiVerQueryupdateversionlistJsonPost(apiVerQueryupdateversionlistJsonPostReq);
                    // The lenient reader accepts replies that are not strict JSON, such as
                    // unquoted names, before Gson maps them into nested Maps and Lists.
                    JsonReader reader = new JsonReader(new StringReader(result));
                    reader.setLenient(true);
                    Gson gson = new GsonBuilder().disableHtmlEscaping().create();
                    version_query = gson.fromJson(reader, Map.class);
                    // A plain new Message has no target; sendMessage sets handler as its target.
                    Message msg = new Message();
                    msg.what = VERSION_QUERY;
                    msg.obj = version_query;
                    handler.sendMessage(msg);
                    Log.i("TAG", "result: " + result);

                } catch (RpcException ex) {
                    postToast("检查更新失败，请稍后重试");
                    ex.getCode();
                    if (ex.isClientError()) {
                        //客户端异常

                    } else {
                        //拦截器拦截以及服务端异常
                        ex.getMsg();

                    }
                }
            }
        });
    }

}
