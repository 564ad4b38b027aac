/*
 * Takes the user through three steps (real-name status, green account, password-free payment) and
 * then applies for the transit cloud card. resumeInit reads the stored statuses from UserSp to
 * decide which step rows are enabled. onClick checks the submit button against the same statuses
 * plus the agreement checkbox, and busregister passes the application to IncreatorApply. Results
 * from UserHttpManager (built with mHandler), from the IncreatorApply callback and from the
 * background activeAccount task all arrive as messages on mHandler. The handler updates UserSp,
 * shows dialogs and starts the next request in the chain.
 */
package com.synelio.yysmy.ui.activity.buscode;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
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
import com.branenex.ningbo.IncreatorApply;
import com.branenex.ningbo.IncreatorCallback;
import com.synelio.yysmy.R;
import com.synelio.yysmy.entity.GaInfoBean;
import com.synelio.yysmy.rpc.UserHttpManager;
import com.synelio.yysmy.rpc.model.ActiveAcct;
import com.synelio.yysmy.rpc.request.AcctActiveacctJsonPostReq;
import com.synelio.yysmy.ui.activity.PaypwdsettingActivity;
import com.synelio.yysmy.ui.activity.RealManActivity;
import com.synelio.yysmy.ui.base.BaseNBPIActivity;
import com.synelio.yysmy.ui.widget.SelectPopupWindow;
import com.synelio.yysmy.core.businessmodules.basebusiness.ui.dialog.commondialog.EnsureDialog;
import com.synelio.yysmy.unionrpc.rpcinterface.NbsmtClient;
import com.synelio.yysmy.utils.BaseUtil;
import com.synelio.yysmy.utils.PixelUtils;
import com.synelio.yysmy.utils.SendLogDetailUtil;
import com.synelio.yysmy.utils.SharedPreferencesTools;
import com.synelio.yysmy.utils.StringUtils2;
import com.synelio.yysmy.utils.UserSp;

import java.io.StringReader;
import java.util.HashMap;
import java.util.Map;

/**
 * 开通交通云卡
 */
public class BusCodeOpenActivity extends BaseNBPIActivity implements SelectPopupWindow.OnPopWindowClickListener{
    /**
     * Message code that activeAccount posts its result under; 0x10000 is 65536, clear of every
     * literal case in mHandler, which run from 0 to 402.
     */
    public static final int ACTIVEACCT = 0x10000;
    /**
     * Written on the background thread in activeAccount before the message is sent, and read by
     * mHandler in the ACTIVEACCT case; it is the same object passed as msg.obj.
     */
    private JSONObject activeAcct_map;
    UserHttpManager manager;
    private UserSp sp;
    private SelectPopupWindow menuWindow;
    private String payPwd;
    @Bind(R.id.tv_buscode_msg)
    TextView tv_buscode_msg;
    @Bind(R.id.bt_submit)
    Button btn_submit;
    @Bind(R.id.backBtn)
    ImageView backBtn;
    @Bind(R.id.titleTxt)
    TextView titleTxt;
    @Bind(R.id.titleLay)
    RelativeLayout titleLay;
    @Bind(R.id.cb_buscode)
    CheckBox cb_buscode;
    @Bind(R.id.rl_isReal)
    RelativeLayout rl_isReal;
    @Bind(R.id.img_isReal)
    ImageView img_isReal;
    @Bind(R.id.rl_isOpenGreen)
    RelativeLayout rl_isOpenGreen;
    @Bind(R.id.img_isOpenGreen)
    ImageView img_isOpenGreen;
    @Bind(R.id.rl_opennopwdpay)
    RelativeLayout rl_opennopwdpay;
    @Bind(R.id.img_opennopwdpay)
    ImageView img_opennopwdpay;

    private SendLogDetailUtil sendLogDetailUtil;
    /**
     * Token read by busregister from preferences under the current-date key.
     */
    private String buscode_register_token;
    /**
     * Last retcode seen by the IncreatorApply callback. Every log call in this class passes it, so
     * a log from an unrelated case carries whatever retcode came last, or null if no application
     * has returned yet.
     */
    private String RETCODE;

    /**
     * Created without a Looper, so it runs on the thread that constructs the activity. Results
     * from the background task and the SDK callback are posted here so that views and dialogs are
     * touched on that thread. Some cases start the next request: 146 and 153 ask for a token, 152
     * stores it and calls busregister again, 402 submits the card state, and 151 ends the
     * activity.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            String errMsgServer;
            switch (msg.what) {
                case 51://查询绿色账户
                    cancelLoadingDialog();
                    // Only autoPayStatus is copied, and only when it is non-null, so a reply
                    // without it keeps the previously stored value.
                    GaInfoBean bean= (GaInfoBean) msg.obj;
                    if(bean.getAutoPayStatus() != null){
                        sp.setAutoPayStatus(bean.getAutoPayStatus());//免密标志
                    }
                    break;
                case 37://查询是否开通过绿色账户的结果
                    String result= (String) msg.obj;
                    // An empty result shows the failure dialog and returns before any parsing.
                    if(StringUtils2.isNull(result)){
                        showEnsureDialog("查询是否开通绿色账户失败");
                        return;
                    }
                    // The lenient reader accepts loosely formed JSON. Gson turns it into a Map,
                    // which is then wrapped in a fastjson JSONObject to get its typed getters.
                    JsonReader jr = new JsonReader(new StringReader(result));
                    jr.setLenient(true);
                    Gson gson = new GsonBuilder().disableHtmlEscaping().create();
                    @SuppressWarnings({"unchecked", "deprecation"})
                    Map<String, Object> mapsee = (Map<String, Object>) gson.fromJson(jr, Map.class);
                    JSONObject ob = new JSONObject(mapsee);
                    final String errorCode=ob.getString("errorCode");
                    // "000000" stores name and idCode (only when resultData is present) and opens
                    // the bind dialog. "100019" opens the protocol dialog. Any other code, or a
                    // missing errorCode, shows the failure dialog.
                    if("000000".equals(errorCode)){
                        if(ob.getJSONObject("resultData")!=null){
                            JSONObject resultData=ob.getJSONObject("resultData");
                            name=resultData.getString("name");
                            idCode=resultData.getString("idCode");
                        }
                        showBindDialog();
                    }else if("100019".equals(errorCode)){
                        showProtocolDialog();
                    }else{
                        showEnsureDialog("查询是否开通绿色账户失败");
                    }
                    break;
                // Codes 74 and 0 share this handling; 0 is also what activeAccount posts when its
                // RPC throws.
                case 74://服务端返回错误的返回码信息
                case 0:
                    cancelLoadingDialog();
                    errMsgServer = (String) msg.obj;
                    sendLogDetailUtil.ReturnOfInterface(RETCODE,errMsgServer,"BusCodeOpenActivity","开通交通云卡_MSG_SERVER_ERROR");
                    showEnsureDialog(errMsgServer);
                    break;
                case 56://免密支付
                    cancelLoadingDialog();
                    // Marks password-free payment as on and disables its row at once, without
                    // waiting for the next onResume.
                    sp.setAutoPayStatus("1");
                    img_opennopwdpay.setImageDrawable(getResources().getDrawable(R.mipmap.finishsth));
                    rl_opennopwdpay.setClickable(false);
                    rl_opennopwdpay.setEnabled(false);
                    break;
                case ACTIVEACCT://绿色账户
                    cancelLoadingDialog();
                    // On success it stores "00", the value that resumeInit and the submit check
                    // look for, and calls gaInfoQuery. On failure it stores "01", so the green
                    // step stays open.
                    if(activeAcct_map.getBoolean("success")){//开通成功
                        Toast.makeText(BusCodeOpenActivity.this,activeAcct_map.getString("message"),Toast.LENGTH_SHORT).show();
                        sp.setGreenAccountStatus("00");
                        manager.gaInfoQuery();
                    }else{//开通失败
                        showEnsureDialog(activeAcct_map.getString("message"));
                        sp.setGreenAccountStatus("01");
                    }
                    break;
                // Reached when busregister gets retcode 9700. A new token is requested here, and
                // the application continues once the token arrives.
                case 146:// 无手机token
                    manager.BusToken();
                    sendLogDetailUtil.ReturnOfInterface(RETCODE,msg.obj+"","BusCodeOpenActivity","开通交通云卡_CLOUDCARD_NOTOKEN");
                    break;
                // Reached on retcode 9000 or 9943. busregister has already saved accid with
                // setBusCard, so getBusCard sends that id with state "01". The loading dialog
                // stays up until case 151.
                case 402://交通云卡开通成功
                    sp.setSubmitCode("01");
                    manager.submitStsState(sp.getBusCard(),"01");
                    sendLogDetailUtil.ReturnOfInterface(RETCODE,msg.obj+"","BusCodeOpenActivity","开通交通云卡_BUSCODE_OPEN_SUCCESS");
                    break;
                case 151://交通云卡状态记录成功
                    cancelLoadingDialog();
                    Toast.makeText(BusCodeOpenActivity.this, "申请成功", Toast.LENGTH_SHORT).show();
                    sendLogDetailUtil.ReturnOfInterface(RETCODE,msg.obj+"","BusCodeOpenActivity","开通交通云卡_BUSCODE_SUBMIT_STS");
                    finish();
                    break;
                // The token is stored under the current-date key, the same key busregister reads,
                // and the application is retried. An empty token is not stored, so the retry
                // reuses whatever token was saved before.
                case 152://获取到token，保存后重新申请
                    cancelLoadingDialog();
                    if(!StringUtils2.isNull(msg.obj)){
                        SharedPreferencesTools.setPreferenceValue(BusCodeOpenActivity.this, BaseUtil.getCurrentDate(), (String) msg.obj, 2);
                    }
                    busregister();
                    break;
                case 153://重新获取token
                    manager.BusToken();
                    break;
                // Reached on retcode 9710. The user info is reloaded through userInfoMation, and
                // the application is not retried from here.
                case 256://实名信息为空
                    cancelLoadingDialog();
                    String errMsg= (String) msg.obj;
                    sendLogDetailUtil.ReturnOfInterface(RETCODE,errMsg,"BusCodeOpenActivity","开通交通云卡_BUSCODE_NAMEORCERTNULL");
                    manager.userInfoMation();
                    break;
                // Reached on any retcode other than 9000, 9943, 9700 or 9710; the toast shows the
                // retmsg that busregister put in msg.obj.
                case 145://交通云卡开通失败
                    cancelLoadingDialog();
                    sendLogDetailUtil.ReturnOfInterface(RETCODE,msg.obj+"","BusCodeOpenActivity","开通交通云卡_BUSCOWRONG");
                    Toast.makeText(BusCodeOpenActivity.this, msg.obj+"", Toast.LENGTH_SHORT).show();
                    break;
            }
        }
    };

    /**
     * Filled from resultData in case 37 and sent by activeAccount; both stay null if that reply
     * had no resultData.
     */
    private String name;
    private String idCode;

    /**
     * sp and manager must exist before onResume runs, since onResume and resumeInit read sp at
     * once. ButterKnife.bind has to follow setContentView, because every view it looks up is
     * required.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_buscode_open);
        ButterKnife.bind(this);
        manager = new UserHttpManager(this,mHandler);
        sp = new UserSp(this);
        sendLogDetailUtil = new SendLogDetailUtil(this,sp);
    }
    @Override
    protected void onResume() {
        super.onResume();
        // User info is reloaded when the stored id is empty or masked with '*'. resumeInit still
        // runs straight away with the values already stored.
        if(StringUtils2.isNull(sp.getUserId()) ||  StringUtils2.isNull(sp.getUserId()) || (sp.getUserId()+"").contains("*")){
            manager.userInfoMation();
        }
        resumeInit();
    }
    /**
     * Reapplies the step rows from stored statuses on each resume, so a step finished in another
     * screen such as RealManActivity shows as done on return.
     */
    public void resumeInit(){


        if("03".equals(sp.getIdentityStatus())){//实名
            img_isReal.setImageDrawable(getResources().getDrawable(R.mipmap.finishsth));
            rl_isReal.setClickable(false);
            rl_isReal.setEnabled(false);
        }else{
            img_isReal.setImageDrawable(getResources().getDrawable(R.mipmap.buscodego));
        }
        // state goes -1 (no real-name), 0 (real-name) or 1 (green account too). For example,
        // identity "03" with green status "01" gives state 0: the real-name row is marked done,
        // the green row is enabled and the password-free row is disabled. With green status "00"
        // the state is 1, and the password-free row is enabled unless autoPayStatus is already
        // "1".
        int state=-1;
        if("03".equals(sp.getIdentityStatus()))
            state=0;

        if(state==-1){
            rl_isOpenGreen.setClickable(false);
            rl_isOpenGreen.setEnabled(false);
        }else{
            if("00".equals(sp.getGreenAccountStatus())){//绿色账户状态
                rl_isOpenGreen.setClickable(false);
                rl_isOpenGreen.setEnabled(false);
                img_isOpenGreen.setImageDrawable(getResources().getDrawable(R.mipmap.finishsth));
                state=1;
            }else{
                rl_isOpenGreen.setClickable(true);
                rl_isOpenGreen.setEnabled(true);
                img_isOpenGreen.setImageDrawable(getResources().getDrawable(R.mipmap.buscodego));
            }
        }
        //state -1:未实名 0:已实名 1:已开通绿色账户
        if(state!=1){
            rl_opennopwdpay.setClickable(false);
            rl_opennopwdpay.setEnabled(false);
        }else{
            if("1".equals(sp.getAutoPayStatus())){//免密支付状态
                img_opennopwdpay.setImageDrawable(getResources().getDrawable(R.mipmap.finishsth));
                rl_opennopwdpay.setClickable(false);
                rl_opennopwdpay.setEnabled(false);
            }else{
                img_opennopwdpay.setImageDrawable(getResources().getDrawable(R.mipmap.buscodego));
                rl_opennopwdpay.setClickable(true);
                rl_opennopwdpay.setEnabled(true);
            }
        }
    }
    /**
     * One handler for every clickable id; the binder routes each listener here and the switch
     * picks the action by view id.
     */
    @OnClick({ R.id.backBtn,R.id.bt_submit ,R.id.ll_check_click,R.id.tv_buscode_msg,R.id.rl_isReal,R.id.rl_isOpenGreen,R.id.rl_opennopwdpay})
    public void onClick(View view) {
        boolean newChecked;
        switch (view.getId()) {
            case R.id.backBtn:
                finish();
                break;
            case R.id.bt_submit:
                // The checks run in the same order as the step rows: identity "03", green "00",
                // autoPay "1", then the checkbox. The first failing check shows a toast and
                // returns. Only when all four pass does the loading dialog show and busregister
                // run.
                if(!"03".equals(sp.getIdentityStatus())){
                    Toast.makeText(this, "请先进行实名操作", Toast.LENGTH_SHORT).show();
                    return;
                }if(!"00".equals(sp.getGreenAccountStatus())){
                    Toast.makeText(this, "请先开通绿色账户", Toast.LENGTH_SHORT).show();
                    return;
                }if(!"1".equals(sp.getAutoPayStatus())){
                    Toast.makeText(this, "请先开通免密协议", Toast.LENGTH_SHORT).show();
                    return;
                }

                if (!cb_buscode.isChecked()) {
                    Toast.makeText(this, "请先勾选同意协议", Toast.LENGTH_SHORT).show();
                    return;
                }
                showLoadingDialog("正在处理...");
                busregister();
                break;
            case R.id.rl_isReal://实名
                Intent realIntent = new Intent();
                realIntent.setClass(this,RealManActivity.class);
                startActivity(realIntent);
                break;
            case R.id.rl_isOpenGreen://绿色账户
                // The positive button calls open_green and closes the dialog; the result comes
                // back through manager's handler, which is mHandler.
                ensureDialog = new EnsureDialog(this).builder().setGravity(Gravity.CENTER)
                        .setTitle("", getResources().getColor(R.color.sd_color_black))
                        .setSubTitle("账号未激活绿色账号").setCancelable(false)
                        .setCancelVisble(true)
                        .setNegativeButton("取消",new View.OnClickListener() {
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
                break;
            case R.id.rl_opennopwdpay://免密支付
                // Agreeing opens the password popup; the entered password then arrives in
                // onPopWindowClickListener.
                new AlertDialog.Builder(this)
                        .setTitle("提示")
                        .setMessage("使用交通云卡必须开通免密支付\n")
                        .setPositiveButton("同意", new DialogInterface.OnClickListener() {
                            // 确定按钮的响应事件
                            public void onClick(DialogInterface dialog, int which) {
                                inputPayPwdDialog();
                                dialog.dismiss();
                            }
                        })
                        .setNegativeButton("不同意", new DialogInterface.OnClickListener() {
                            // 取消按钮的响应事件
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        }).setCancelable(false).create().show();
                break;
            case R.id.ll_check_click:
                // Flips the checkbox, so the whole ll_check_click area toggles agreement, not just
                // the box.
                newChecked = !cb_buscode.isChecked();
                cb_buscode.setChecked(newChecked);
                break;
            case R.id.tv_buscode_msg:
                showOpenDialog();
                break;
        }
    }

    /**
     * 开通交通云卡时点击“开通及使用协议”交通云卡提示框
     */
    private void showOpenDialog() {
        // Shows the agreement text from a bundled HTML asset in a custom-sized dialog; its two
        // buttons set the agreement checkbox.
        final AlertDialog.Builder builder = new AlertDialog.Builder(this);
        final AlertDialog dialog = builder.create();
        // show() comes first so the AlertDialog has built its own layout. The setContentView call
        // after it then replaces that layout with the inflated view.
        dialog.show();
        View view = LayoutInflater.from(this).inflate(R.layout.opendialog, null);
        Window window = dialog.getWindow();
        window.setContentView(view);

        WindowManager manager = getWindowManager();
        Display display = manager.getDefaultDisplay();
        WindowManager.LayoutParams params = window.getAttributes();
        // For a 1080x1920 display the dialog becomes 918 wide and 1382 high (1920 x 0.72 = 1382.4,
        // truncated by the int cast).
        params.height = (int) (display.getHeight() * 0.72);
        params.width = (int) (display.getWidth() * 0.85);
        window.setAttributes(params);

        WebView wv_opendialog = (WebView) view.findViewById(R.id.webView);
        WebSettings settings = wv_opendialog.getSettings();
        settings.setTextSize(WebSettings.TextSize.SMALLER);
        wv_opendialog.loadUrl("file:///android_asset/trade_cloudcard.html");

        TextView cancelTv = (TextView) view.findViewById(R.id.cancelTxt);
        TextView registerTv = (TextView) view.findViewById(R.id.registerTxt);
        TextView tv_title = (TextView) view.findViewById(R.id.tv_title);

        tv_title.setText("市民卡·交通云卡开通及使用协议");

        // Cancel clears the checkbox and confirm sets it, so closing this dialog also records
        // whether the user accepted.
        cancelTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
                if (cb_buscode.isChecked()) {
                    cb_buscode.setChecked(false);
                }
            }
        });

        registerTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
                if (!cb_buscode.isChecked()) {
                    cb_buscode.setChecked(true);
                }
            }
        });
    }

    /**
     * 弹出支付密码输入框
     */
    public void inputPayPwdDialog() {
        // Shows the password popup at the bottom of the window, with this activity as its
        // listener.
        menuWindow = new SelectPopupWindow(this, this);
        Rect resias = new Rect();
        getWindow().getDecorView().getWindowVisibleDisplayFrame(resias);
        // winH is the part of the decor view below the visible frame. For example, a decor height
        // of 1920 and a frame bottom of 1776 give 144, which lifts the popup above that strip.
        int winH = getWindow().getDecorView().getHeight() - resias.bottom;
        menuWindow.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM, 0, winH);
    }

    @Override
    public void onPopWindowClickListener(String psw, boolean complete) {
        // Calls where the input is not yet complete are ignored, so only a finished entry is
        // checked and sent.
        if(complete){
            payPwd = psw;
            if(StringUtils2.isNull(payPwd)){
                showEnsureDialog("请输入支付密码");
                return;
            }else if(!payPwd.matches("\\d{6}$")){
                showEnsureDialog("支付密码为6位数字");
                return;
            }
            showLoadingDialog("请稍后...");
            manager.autoPay("1",payPwd);
        }
    }

    /**
     * 申请交通云卡
     */
    public void busregister() {
        // The token is read under BaseUtil.getCurrentDate(), the same key case 152 writes, so a
        // token stored under another date key is not found here.
        buscode_register_token = SharedPreferencesTools.getPreferenceValue(this, BaseUtil.getCurrentDate(), 2);

        Map<String, String> map = new HashMap<>();
        map.put("msisdn", sp.getUsername());//手机号
        map.put("userid", sp.getUserId());
        map.put("bizid", "31750007");
        map.put("token", buscode_register_token);
        map.put("acctype", "Y");
        map.put("certtype", "01");

        map.put("certno", sp.getIdnum());//证件号
        map.put("name", sp.getRealname());//姓名

        sendLogDetailUtil.JTYK_Param_open(buscode_register_token);
        // Uses org.json here, as the IncreatorApply call takes an org.json object; fastjson is
        // used elsewhere in this class.
        org.json.JSONObject jsonObject = new org.json.JSONObject(map);
        IncreatorApply increatorApply = new IncreatorApply(this);
        increatorApply.increatorApplyVirtualCard(jsonObject, new IncreatorCallback() {
            @Override
            public void Scuess(String result){
                try {
                    org.json.JSONObject job=new org.json.JSONObject(result);
                    String retcode = job.getString("retcode");
                    String retmsg = job.getString("retmsg");
                    RETCODE = retcode;
                    Message msg = new Message();
                    // retcode is mapped to a handler case: 9000 or 9943 to 402 (after saving
                    // accid), 9700 to 146, 9710 to 256, and anything else to 145. retmsg is sent
                    // as msg.obj in every branch.
                    if ("9000".equals(retcode) || "9943".equals(retcode)) {//申请成功
                        String acid=job.getString("accid");//交通云卡账号ID
                        sp.setBusCard(acid);
                        msg.what = 402;
                    } else if ("9700".equals(retcode)) {
                        msg.what = 146;
                    } else if ("9710".equals(retcode)) {
                        msg.what = 256;
                    } else {
                        msg.what = 145;
                    }
                    msg.obj=retmsg;
                    mHandler.sendMessage(msg);
                } catch (Exception e) {
                    cancelLoadingDialog();
                    sendLogDetailUtil.ReturnOfInterface(RETCODE,e.toString(),"BusCodeOpenActivity","开通交通云卡");
                }
            }
            @Override
            public void Failure(String result) {
                // On failure the result text is shown twice, once in a dialog and once as a toast,
                // and is logged with the last RETCODE.
                cancelLoadingDialog();
                showEnsureDialog(result);
                sendLogDetailUtil.ReturnOfInterface(RETCODE,result,"BusCodeOpenActivity","开通交通云卡");
                Toast.makeText(BusCodeOpenActivity.this,result,Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * 是否确认绑定绿色账号的弹窗
     */
    private void showBindDialog() {
        // Asks the user to confirm binding a green account; confirming starts activeAccount.
        final AlertDialog.Builder builder = new AlertDialog.Builder(this);
        final AlertDialog dialog = builder.create();
        // Not cancelable, so it closes only through its two buttons.
        dialog.setCancelable(false);
        dialog.show();

        final Window window = dialog.getWindow();

        View view = LayoutInflater.from(this).inflate(R.layout.bindgadialog, null);
        window.setContentView(view);
        // 300 dp wide converted to pixels, with height wrapping the content.
        window.setLayout(PixelUtils.dip2px(this,  300), ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setBackgroundDrawableResource(R.drawable.rounded_corners_white_without_stroke);

        TextView protocolTextView = (TextView) view.findViewById(R.id.protocol_des_textview);
        SpannableString spannableString = new SpannableString("确定授权即表示同意《用户授权协议》");
        // Indices 9 to 17 cover the bracketed title: 《 is at index 9 and 》 at 16, and the end
        // index is exclusive.
        spannableString.setSpan(new ClickableSpan() {
                                    @Override
                                    public void onClick(View widget) {
                                        TextView tv = (TextView) widget;
                                        tv.setHighlightColor(ContextCompat.getColor(BusCodeOpenActivity.this, R.color.blue_text));
                                        showOpenDialog("file:///android_asset/token_81890_policy.html","用户授权协议");
                                    }

                                    @Override
                                    public void updateDrawState(TextPaint ds) {
                                        super.updateDrawState(ds);
                                        ds.setColor(ContextCompat.getColor(BusCodeOpenActivity.this, R.color.blue_text));
                                        ds.setUnderlineText(false);
                                        ds.clearShadowLayer();
                                    }
                                }, 9, 17,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        protocolTextView.setText(spannableString);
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
                // The dialog is dismissed before the loading dialog appears; case ACTIVEACCT or
                // case 0 closes the loading dialog later.
                dialog.dismiss();
                showLoadingDialog("正在处理...");
                activeAccount();
            }
        });
    }

    /**
     * 注册绿色账户的协议
     */
    private void showProtocolDialog() {
        // Shown when the account query returns 100019. Confirming leaves for PaypwdsettingActivity
        // and ends this screen.
        final AlertDialog.Builder builder = new AlertDialog.Builder(this);
        final AlertDialog dialog = builder.create();
        dialog.setCancelable(false);
        dialog.show();

        View view = LayoutInflater.from(this).inflate(R.layout.opengadialog, null);
        final Window window = dialog.getWindow();
        window.setContentView(view);
        window.setLayout(PixelUtils.dip2px(this,  300), ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setBackgroundDrawableResource(R.drawable.rounded_corners_white_without_stroke);

        TextView protocolTextView = (TextView) view.findViewById(R.id.protocol_des_textview);
        SpannableString spannableString = new SpannableString("确定授权即表示同意《绿色服务协议》及《用户授权协议》");
        // Both titles are linked: the first span covers 9 to 17 (《 at 9, 》 at 16), and after 及 at
        // 17 the second covers 18 to 26 (《 at 18, 》 at 25).
        spannableString.setSpan(new ClickableSpan() {
                                    @Override
                                    public void onClick(View widget) {
                                        TextView tv = (TextView) widget;
                                        tv.setHighlightColor(ContextCompat.getColor(BusCodeOpenActivity.this, R.color.blue_text));
                                        showOpenDialog("file:///android_asset/ga_account1.html","绿色服务协议");
                                    }

                                    @Override
                                    public void updateDrawState(TextPaint ds) {
                                        super.updateDrawState(ds);
                                        ds.setColor(ContextCompat.getColor(BusCodeOpenActivity.this, R.color.blue_text));
                                        ds.setUnderlineText(false);
                                        ds.clearShadowLayer();
                                    }
                                }, 9, 17,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ClickableSpan() {
                                    @Override
                                    public void onClick(View widget) {
                                        TextView tv = (TextView) widget;
                                        tv.setHighlightColor(ContextCompat.getColor(BusCodeOpenActivity.this, R.color.blue_text));
                                        showOpenDialog("file:///android_asset/token_81890_policy.html","用户授权协议");
                                    }

                                    @Override
                                    public void updateDrawState(TextPaint ds) {
                                        super.updateDrawState(ds);
                                        ds.setColor(ContextCompat.getColor(BusCodeOpenActivity.this, R.color.blue_text));
                                        ds.setUnderlineText(false);
                                        ds.clearShadowLayer();
                                    }
                                }, 18, 26,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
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
                // finish() follows startActivity, so this screen is not left behind the
                // password-setting screen.
                dialog.cancel();
                Intent intent = new Intent();
                intent.setClass(BusCodeOpenActivity.this, PaypwdsettingActivity.class);
                startActivity(intent);
                finish();
            }
        });
    }
    /**
     * 激活绿色账户
     */
    private void activeAccount() {
        // Activates the green account with the name and idCode stored by case 37; the call runs
        // off the main thread and its result returns through mHandler.
        ActivityApplication app = new ActivityHelper(this).getApp();
        MicroApplicationContext microAppContext = app.getMicroApplicationContext();

        TaskScheduleService taskService = (TaskScheduleService) microAppContext.findServiceByInterface(TaskScheduleService.class.getName());
        // The RPC runs through the framework's parallel executor so it does not block the UI
        // thread.
        taskService.parallelExecute(new Runnable() {
            @Override
            public void run() {
                MicroApplicationContext microAppContext = LauncherApplicationAgent.getInstance().getMicroApplicationContext();
                RpcService rpcService = (RpcService) microAppContext.findServiceByInterface(RpcService.class.getName());
                NbsmtClient nbsmtClient = rpcService.getRpcProxy(NbsmtClient.class);
                RpcInvokeContext mRpcInvokeContext = rpcService.getRpcInvokeContext(nbsmtClient);
                // 11 * 1000L sets an 11000 ms timeout on this invocation only.
                mRpcInvokeContext.setTimeout(11 * 1000L);
                // BaseUtil's token setup is applied to this invocation context before the call is
                // made.
                BaseUtil.setNBPI_Token(mRpcInvokeContext,BusCodeOpenActivity.this);

                try {
                    ActiveAcct paramActiveAcct =  new ActiveAcct();
                    paramActiveAcct.phonenum = sp.getUsername();
                    paramActiveAcct.idnum = idCode;
                    paramActiveAcct.name = name;

                    AcctActiveacctJsonPostReq request = new AcctActiveacctJsonPostReq();
                    request._requestBody = paramActiveAcct;
                    String result = nbsmtClient.acctActiveacctJsonPost(request);
                    // The field is assigned before the message is sent, so the handler's reads of
                    // activeAcct_map see this result.
                    activeAcct_map = JSON.parseObject(result);
                    Message msg = new Message();
                    msg.what = ACTIVEACCT;
                    msg.obj = activeAcct_map;
                    mHandler.sendMessage(msg);
                    Log.i("TAG", "result: " + result);
                } catch (RpcException ex) {
                    cancelLoadingDialog();
                    int code = ex.getCode();
                    if (ex.isClientError()) {
                        mHandler.obtainMessage(0, ex.getMsg()).sendToTarget();
                    } else {
                        String msg = ex.getMsg();
                        mHandler.obtainMessage(0, msg).sendToTarget();
                    }
                }
            }
        });
    }
}
