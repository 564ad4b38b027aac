/*
 * Lets the user pick a top-up amount for the card shown by NFCCardOperationActivity, and starts a
 * recharge order once a chain of checks passes. Tapping an amount highlights it and stores the
 * text before 元 in rechargeMoney. The recharge button checks login, real-name state, green-account
 * status, the chosen amount, the card's pay tag and its top-up limit, then asks UserHttpManager
 * for the fee list. Replies come back as messages to mHandler, which opens OrderPayActivity with
 * the fee list or drives the green-account flow: a query reply leads to a bind or protocol dialog,
 * and binding runs an RPC on a background task whose parsed reply updates the stored account
 * status. The fields name, idCode and activeAcct_map are shared between the handler on the main
 * thread and that background task.
 */
package com.synelio.yysmy.ui.fragment;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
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
import com.synelio.yysmy.entity.PayFeeInfo;
import com.synelio.yysmy.rpc.UserHttpManager;
import com.synelio.yysmy.rpc.model.ActiveAcct;
import com.synelio.yysmy.rpc.request.AcctActiveacctJsonPostReq;
import com.synelio.yysmy.ui.activity.NewLoginActivity;
import com.synelio.yysmy.ui.activity.PaypwdsettingActivity;
import com.synelio.yysmy.ui.activity.RealManActivity;
import com.synelio.yysmy.ui.activity.nfccharge.NFCBaseActivity;
import com.synelio.yysmy.ui.activity.nfccharge.NFCCardOperationActivity;
import com.synelio.yysmy.ui.activity.nfccharge.OrderPayActivity;
import com.synelio.yysmy.ui.base.MockLauncherApplicationAgent;
import com.synelio.yysmy.core.businessmodules.basebusiness.ui.dialog.commondialog.EnsureDialog;
import com.synelio.yysmy.unionrpc.rpcinterface.NbsmtClient;
import com.synelio.yysmy.utils.BaseUtil;
import com.synelio.yysmy.utils.PixelUtils;
import com.synelio.yysmy.utils.StringUtils2;
import com.synelio.yysmy.utils.UserSp;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.Map;

public class RechargeFragment extends Fragment {

    private static final String TAG = "RechargeFragment";
    /**
     * These are the amount options. Exactly one is drawn as selected at a time, and its label text
     * up to 元 supplies rechargeMoney.
     */
    @Bind(R.id.tv_money_50)
    TextView tvMoney50;
    @Bind(R.id.tv_money_100)
    TextView tvMoney100;
    @Bind(R.id.tv_money_200)
    TextView tvMoney200;
    @Bind(R.id.tv_money_500)
    TextView tvMoney500;

    /**
     * Host activity, cast in onCreateView. Its money, cardInfo and bundle fields feed the recharge
     * checks and the order screen, so the fragment only works inside NFCCardOperationActivity.
     */
    private NFCCardOperationActivity activity;
    /**
     * Numeric text of the selected amount. onCreateView sets it from the first option, so it is
     * empty only before the view is created or when a label starts with 元.
     */
    private String rechargeMoney = "";
    /**
     * name and idCode are filled from a successful green-account query in mHandler and later read
     * by rpcThreads for the activation request. They stay null if that reply had no resultData.
     */
    private String name;
    private String idCode;
    private UserHttpManager manager;
    private UserSp sp;

    private Context context;
    /**
     * Message code for the activation reply posted by rpcThreads. It must differ from the other
     * codes mHandler handles (37, 0 and 63).
     */
    public static final int ACTIVEACCT = 0x10000;//绿色账户激活
    /**
     * Parsed activation reply. It is written on the background task and then read by the handler
     * when ACTIVEACCT arrives.
     */
    private JSONObject activeAcct_map;

    /**
     * Inflates the layout, binds the views and creates the helpers, then marks the first amount as
     * selected. ButterKnife.bind has to come before any use of tvMoney50. The manager is given
     * mHandler so that its replies reach handleMessage. The default amount is the label cut at 元;
     * a label without that character gives index -1, and substring throws.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        context = getContext();
        activity = (NFCCardOperationActivity) getActivity();
        View view = View.inflate(context, R.layout.fragment_recharge, null);
        ButterKnife.bind(this, view);
        sp = new UserSp(activity);
        manager = new UserHttpManager(getActivity(), mHandler);
        tvMoney50.setTextColor(getResources().getColor(R.color.d71301_text));
        tvMoney50.setBackgroundResource(R.mipmap.money_on);
        String moneyStr = (String) tvMoney50.getText();
        int index = moneyStr.indexOf("元");
        rechargeMoney = moneyStr.substring(0, index);
        return view;
    }

    /**
     * Unbinding nulls the four amount fields once the view is gone, because the fragment instance
     * can outlive its view.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    /**
     * Clears all four highlights, highlights the tapped view, then keeps its label text before 元.
     * For example, a label "200元" gives rechargeMoney "200". The same 元 rule as in onCreateView
     * applies.
     */
    @OnClick({R.id.tv_money_50, R.id.tv_money_100, R.id.tv_money_200, R.id.tv_money_500})
    public void onClick(View view) {
        resetView();
        onTextChecked((TextView) view);
        String moneyStr = (String) ((TextView) view).getText();
        int index = moneyStr.indexOf("元");
        rechargeMoney = moneyStr.substring(0, index);
    }

    /**
     * Holds the dialog last built by showLoginDialog, showVerifyDialog or showActiveDialog so that
     * their button listeners can dismiss it. Each call replaces it.
     */
    EnsureDialog ensureDialog;

    /**
     * Puts every amount option back to the unselected text colour and background before one is
     * highlighted again.
     */
    private void resetView() {

        tvMoney50.setTextColor(getResources().getColor(R.color.gray_text));
        tvMoney50.setBackgroundResource(R.mipmap.money_off);

        tvMoney100.setTextColor(getResources().getColor(R.color.gray_text));
        tvMoney100.setBackgroundResource(R.mipmap.money_off);

        tvMoney200.setTextColor(getResources().getColor(R.color.gray_text));
        tvMoney200.setBackgroundResource(R.mipmap.money_off);

        tvMoney500.setTextColor(getResources().getColor(R.color.gray_text));
        tvMoney500.setBackgroundResource(R.mipmap.money_off);
    }

    /**
     * Applies the same selected style that onCreateView gives the default option.
     */
    private void onTextChecked(TextView v) {
        v.setTextColor(getResources().getColor(R.color.d71301_text));
        v.setBackgroundResource(R.mipmap.money_on);
    }


    /**
     * Runs the checks in a fixed order, and each failing check ends the tap with a dialog. Only
     * when all of them pass is the loading dialog shown and the fee list requested.
     */
    @OnClick(R.id.bt_recharge)
    public void onClick() {
        // Only the value 2 counts as logged in; any other value leads to the login prompt.
        if (MockLauncherApplicationAgent.ISLOGIN != 2) {
            showLoginDialog();
        } else {
            if (!"M".equals(sp.getRealNameState())) {//判断实名认证状态
                showVerifyDialog();
            } else {
                //判断绿色账户状态
                if (!(sp.getGreenAccountStatus()).equals("00")) {
                    // Any green-account status other than "00" offers activation.
                    // getGreenAccountStatus must not return null here, because equals is called on
                    // its result.
                    showActiveDialog(1);
                } else {
                    if (rechargeMoney.isEmpty()) {
                        activity.showEnsureDialog("请选择充值金额");
                        return;
                    }

                    // Only cards whose pay tag is "01" may be topped up.
                    if (!activity.cardInfo.getPayTag().equals("01")) {
                        activity.showEnsureDialog("对不起，不支持该卡片充值");
                        return;
                    }

                    // The balance plus the chosen amount must not exceed the card's limit. With
                    // money "30", amount "50" and limit "100", the sum 80 passes; money "60" gives
                    // 110 and is refused. All three strings must parse as numbers, or parseDouble
                    // throws.
                    if ((Double.parseDouble(activity.money) + Double.parseDouble(rechargeMoney)) > Double.parseDouble(activity.cardInfo.getPayTop())) {
                        activity.showEnsureDialog("超过卡片" + activity.cardInfo.getPayTop() + "元充值上限");
                        return;
                    }

                    ((NFCBaseActivity) getActivity()).showLoadingDialog("正在处理...");
                    // mHandler closes the loading dialog when message code 63 or 0 arrives.
                    manager.getRechargeFeeList("01");
                }
            }
        }
    }

    /**
     * Builds a non-cancelable prompt. Confirming opens NewLoginActivity, and cancelling only
     * dismisses it.
     */
    private void showLoginDialog() {

        ensureDialog = new EnsureDialog(getActivity()).builder().setGravity(Gravity.CENTER)
                .setTitle("", getActivity().getResources().getColor(R.color.sd_color_black))
                .setSubTitle("请先登录在进行充值操作")
                .setCancelable(false)
                .setNegativeButton("取消", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ensureDialog.dismiss();
                    }
                })
                .setPositiveButton("确认", new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        ensureDialog.dismiss();
                        Intent intent = new Intent(getActivity(), NewLoginActivity.class);
                        startActivity(intent);
                    }
                });
        ensureDialog.show();
    }

    /**
     * Uses the same dialog pattern as the login prompt, but confirming opens RealManActivity
     * through the host activity.
     */
    private void showVerifyDialog() {

        ensureDialog = new EnsureDialog(getActivity()).builder().setGravity(Gravity.CENTER)
                .setTitle("", getActivity().getResources().getColor(R.color.sd_color_black))
                .setSubTitle("你没有实名认证，暂无法使用该功能，请立即进行实名认证")
                .setCancelable(false)
                .setCancelVisble(true)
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
                        toActiveIntent.setClass(getActivity(), RealManActivity.class);
                        getActivity().startActivity(toActiveIntent);
                    }
                });
        ensureDialog.show();
    }

    /**
     * Confirming dismisses the dialog and hands activation to the manager. No loading dialog is
     * shown here, and the outcome reaches mHandler.
     */
    private void showActiveDialog(int type) {
        ensureDialog = new EnsureDialog(getActivity()).builder().setGravity(Gravity.CENTER)
                .setTitle("", getActivity().getResources().getColor(R.color.sd_color_black))
                .setSubTitle("账号未激活绿色账号")
                .setCancelable(false)
                .setCancelVisble(false)
                .setNegativeButton("取消", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ensureDialog.dismiss();
                    }
                }).setPositiveButton("去激活", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ensureDialog.dismiss();
                        manager.open_green();
                    }
                });
        ensureDialog.show();
    }

    /**
     * 用户开通绿色账户校验通过后，弹框提示用户需要绑定绿色账户，是否同意此协议？
     */
    private void showBindDialog() {
        // Builds a custom-layout dialog with a tappable agreement link. Confirming shows the
        // loading dialog and starts activeAccount, which relies on name and idCode already set by
        // the query reply.
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        final AlertDialog dialog = builder.create();
        dialog.setCancelable(false);// 点击外部不可dismiss
        // show() comes before the window content is set, because an AlertDialog installs its own
        // layout when first shown and that would replace a view set earlier.
        dialog.show();
        Window window = dialog.getWindow();
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.bindgadialog, null);
        window.setContentView(view);// 设置显示的View
        // Width is 300 dp converted to pixels for this screen; the height follows the content.
        window.setLayout(PixelUtils.dip2px(getActivity(), 300),
                ViewGroup.LayoutParams.WRAP_CONTENT);// 窗口的大小
        window.setBackgroundDrawableResource(R.drawable.rounded_corners_white_without_stroke);
        TextView protocolTextView = (TextView) view.findViewById(R.id.protocol_des_textview);
        SpannableString spannableString = new SpannableString("确定授权即表示同意《用户授权协议》");
        // Counting from 0 along the text above, the range 9 to 17 (end exclusive) covers
        // characters 9 to 16, which are the bracketed agreement title. Changing the text means
        // recounting these offsets.
        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                ((TextView) widget).setHighlightColor(ContextCompat.getColor(getActivity(), R.color.blue_text));
                ((NFCBaseActivity)getActivity()).showOpenDialog("file:///android_asset/token_81890_policy.html", "用户授权协议");
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                // Draws the link in blue with no underline and no shadow.
                ds.setColor(ContextCompat.getColor(getActivity(), R.color.blue_text));
                ds.setUnderlineText(false); //设置下划线" 为 false
                ds.clearShadowLayer(); //去掉阴影

            }
        }, 9, 17, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        protocolTextView.setText(spannableString);
        // LinkMovementMethod is what lets the ClickableSpan receive taps; without it the text
        // would only be coloured.
        protocolTextView.setMovementMethod(LinkMovementMethod.getInstance());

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
                // The loading dialog is closed later by mHandler on the activation reply, or by
                // the posted error runnable when the RPC fails.
                dialog.dismiss();
                ((NFCBaseActivity)getActivity()).showLoadingDialog("正在处理...");
                activeAccount();
            }
        });
    }

    /**
     * 未开通绿色账户，弹框提示用户授权
     */
    private void showProtocolDialog() {
        // Shown when the query reports no green account. It has two agreement links, and
        // confirming opens PaypwdsettingActivity instead of activating here.
        final AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        final AlertDialog dialog = builder.create();
        dialog.setCancelable(false);// 点击外部不可dismiss
        dialog.show();
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.opengadialog, null);
        Window window = dialog.getWindow();
        window.setContentView(view);// 设置显示的View
        window.setLayout(PixelUtils.dip2px(getActivity(), 300), ViewGroup.LayoutParams.WRAP_CONTENT);// 窗口的大小
        window.setBackgroundDrawableResource(R.drawable.rounded_corners_white_without_stroke);
        TextView protocolTextView = (TextView) view.findViewById(R.id.protocol_des_textview);
        SpannableString spannableString = new SpannableString("确定授权即表示同意《绿色服务协议》及《用户授权协议》");
        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                ((TextView) widget).setHighlightColor(ContextCompat.getColor(getActivity(), R.color.blue_text));
                ((NFCBaseActivity)getActivity()).showOpenDialog("file:///android_asset/ga_account1.html", "绿色服务协议");
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(ContextCompat.getColor(getActivity(), R.color.blue_text));
                ds.setUnderlineText(false); //设置下划线" 为 false
                ds.clearShadowLayer(); //去掉阴影

            }
        }, 9, 17, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // Offsets 18 to 26 (end exclusive) pick out the second bracketed title. The first title
        // ends at 16 and is followed by a one-character joiner at 17.
        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                ((TextView) widget).setHighlightColor(ContextCompat.getColor(getActivity(), R.color.blue_text));

                ((NFCBaseActivity)getActivity()).showOpenDialog("file:///android_asset/token_81890_policy.html", "用户授权协议");
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(ContextCompat.getColor(getActivity(), R.color.blue_text));
                ds.setUnderlineText(false); //设置下划线" 为 false
                ds.clearShadowLayer(); //去掉阴影

            }
        }, 18, 26, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        protocolTextView.setText(spannableString);
        protocolTextView.setMovementMethod(LinkMovementMethod.getInstance());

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
                intent.setClass(getActivity(), PaypwdsettingActivity.class);
                startActivity(intent);
            }
        });

    }

    /**
     * Finds the task scheduling service through the micro-application context of the host activity
     * and runs rpcThreads in parallel, so the blocking RPC call stays off the main thread.
     */
    private void activeAccount() {
        ActivityHelper activityHelper = new ActivityHelper(getActivity());
        ActivityApplication app = activityHelper.getApp();
        MicroApplicationContext microAppContext = app.getMicroApplicationContext();
        TaskScheduleService taskService = (TaskScheduleService) microAppContext
                .findServiceByInterface(TaskScheduleService.class.getName());
        taskService.parallelExecute(rpcThreads);
    }

    /**
     * Builds an NbsmtClient proxy, then sets an 11-second timeout and a token on its invoke
     * context before the call. It sends the phone number, idCode and name for activation, parses
     * the reply string into activeAcct_map and posts it as ACTIVEACCT. On an RpcException it
     * instead posts a runnable that closes the loading dialog and shows the error code, checking
     * getActivity() first because the fragment may have been detached by then.
     */
    private Runnable rpcThreads = new Runnable() {
        @Override
        public void run() {
            final MicroApplicationContext microAppContext = LauncherApplicationAgent.getInstance()
                    .getMicroApplicationContext();
            RpcService rpcService = (RpcService) microAppContext.findServiceByInterface(RpcService.class.getName());
            final NbsmtClient nbsmtClient = rpcService.getRpcProxy(NbsmtClient.class);
            RpcInvokeContext mRpcInvokeContext = rpcService.getRpcInvokeContext(nbsmtClient);
            mRpcInvokeContext.setTimeout(11000L);
            BaseUtil.setNBPI_Token(mRpcInvokeContext, getActivity());
            try {

                ActiveAcct activeAcct = new ActiveAcct();
                activeAcct.phonenum = sp.getUsername();
                activeAcct.idnum = idCode;
                activeAcct.name = name;
                AcctActiveacctJsonPostReq acctActiveacctJsonPostReq = new AcctActiveacctJsonPostReq();
                acctActiveacctJsonPostReq._requestBody = activeAcct;
                String result = nbsmtClient.acctActiveacctJsonPost(acctActiveacctJsonPostReq);
                activeAcct_map = JSON.parseObject(result);

                Message msg = new Message();
                msg.what = ACTIVEACCT;
                msg.obj = activeAcct_map;
                mHandler.sendMessage(msg);
                Log.i("TAG", "result: " + result);
            } catch (RpcException ex) {
                final String errorcode = "" + ex.getCode();
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (getActivity() != null) {
                            ((NFCBaseActivity) getActivity()).cancelLoadingDialog();
                            ((NFCBaseActivity) getActivity()).showEnsureDialog("激活绿色账户失败(" + errorcode + ")");
                        }
                    }
                });
                boolean isClientError = ex.isClientError();
                if (!isClientError) {
                    String exceptionErrorCode = ex.getMsg();
                }
            }
        }
    };

    /**
     * The no-argument Handler uses the looper of the thread that creates the fragment. Its
     * branches touch views and dialogs, so that thread has to be the main thread. It dispatches on
     * msg.what.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // Code 37 carries the green-account query reply as a JSON string. The string is
                // read leniently into a Map with Gson and wrapped in a fastjson JSONObject so that
                // its fields can be read by key. "000000" leads to the bind dialog, "100019" to
                // the protocol dialog, and any other code or an empty reply to an error dialog.
                case 37:
                    String info = (String) msg.obj;

                    if (StringUtils2.isNull(info)) {
                        ((NFCBaseActivity)getActivity()).showEnsureDialog("查询是否开通绿色账户失败");
                        return;
                    }
                    JsonReader reader = new JsonReader(new StringReader(info));
                    reader.setLenient(true);//解决Use JsonReader.setLenient(true) to accept malformed JSON这个问题
                    Gson gson = new GsonBuilder().disableHtmlEscaping().create();
                    Map<String, Object> mapsee = gson.fromJson(reader, Map.class);
                    JSONObject ob = new JSONObject(mapsee);
                    String errorCode = ob.getString("errorCode");

                    if ("000000".equals(errorCode)) {
                        // If resultData is absent, name and idCode keep their earlier values.
                        if (ob.getJSONObject("resultData")!= null) {
                            JSONObject resultData = ob.getJSONObject("resultData");
                            name = resultData.getString("name");
                            idCode = resultData.getString("idCode");
                        }
                        showBindDialog();
                    } else if ("100019".equals(errorCode)) {
                        showProtocolDialog();
                    } else {
                        ((NFCBaseActivity)getActivity()).showEnsureDialog("查询是否开通绿色账户失败");
                    }
                    break;
                // Code 0 only closes the loading dialog.
                case 0:
                    ((NFCBaseActivity)getActivity()).cancelLoadingDialog();
                    break;
                case ACTIVEACCT:
                    // If the fragment is detached, no dialog can be shown, so only the stored
                    // status is updated for a later tap to read.
                    if (getActivity() == null) {
                        sp.setGreenAccountStatus(activeAcct_map.getBoolean("success") ? "00" : "01");
                        break;
                    }
                    ((NFCBaseActivity)getActivity()).cancelLoadingDialog();
                    if (activeAcct_map.getBoolean("success")) {
                        Toast.makeText(getActivity(), activeAcct_map.getString("message"), Toast.LENGTH_SHORT).show();
                        sp.setGreenAccountStatus("00");
                        // After a successful activation, the account info is queried again through
                        // the manager.
                        manager.gaInfoQuery();
                    } else {
                        ((NFCBaseActivity)getActivity()).showEnsureDialog(activeAcct_map.getString("message"));
                        sp.setGreenAccountStatus("01");
                    }

                    break;
                // Code 63 carries the fee list. The list, the chosen amount and the current
                // balance are put into the host activity's own bundle object, which keeps these
                // extras afterwards, and OrderPayActivity is started from the host activity.
                case 63:
                    ((NFCBaseActivity)getActivity()).cancelLoadingDialog();

                    ArrayList<PayFeeInfo> infos = (ArrayList<PayFeeInfo>) msg.obj;
                    Intent intent = new Intent(activity, OrderPayActivity.class);
                    Bundle bundle = activity.bundle;
                    bundle.putParcelableArrayList("payfeeinfolist",infos);
                    bundle.putString("rechargeMoney",rechargeMoney);
                    bundle.putString("currentAmt",activity.money);
                    intent.putExtras(bundle);
                    activity.startActivity(intent);

                    break;
                default:
                    break;
            }

        }
    };

    /**
     * Neither lifecycle hook adds anything beyond the superclass.
     */
    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }
}
