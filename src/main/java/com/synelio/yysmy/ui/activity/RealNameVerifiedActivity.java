/*
 * Lets the user either prove their identity before resetting the payment password, or complete
 * real-name verification with a bank card. The mode is chosen by whether the launching intent
 * carries the "reset_pay_pwd" extra. onCreate binds the views and reads that extra, and initView
 * shapes the form from it and from the stored real-name state. The commit button validates the
 * input, then runs the matching remote call on a background task. The JSON reply is parsed into a
 * map held in a field and signalled to mHandler, which then opens the reset screen, records the
 * new state, or shows the server's message.
 */
package com.synelio.yysmy.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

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
import com.synelio.yysmy.rpc.model.Certification;
import com.synelio.yysmy.rpc.model.CheckRealNameIsExist;
import com.synelio.yysmy.rpc.request.RealnameinfoCheckrealnameisexistJsonPostReq;
import com.synelio.yysmy.rpc.request.UnionpayrealnamecertificationCertificationJsonPostReq;
import com.synelio.yysmy.ui.activity.setting.ResetPayPwdActivity;
import com.synelio.yysmy.ui.base.BaseNBPIActivity;
import com.synelio.yysmy.ui.widget.edittext.EditTextBlueWithDel;
import com.synelio.yysmy.unionrpc.rpcinterface.NbsmtClient;
import com.synelio.yysmy.utils.BaseUtil;
import com.synelio.yysmy.utils.UserSp;
import com.synelio.yysmy.utils.VerifyUtil;

import java.io.StringReader;
import java.util.Map;

/**
 * 实名认证
 */
public class RealNameVerifiedActivity extends BaseNBPIActivity {

    @Bind(R.id.app_left_textview)
    ImageView app_left_textview;

    @Bind(R.id.app_title_textview)
    TextView titleText;

    @Bind(R.id.realname_commit)
    TextView commitBtn;

    @Bind(R.id.realname_name)
    EditTextBlueWithDel realName;

    @Bind(R.id.realname_idumber)
    EditTextBlueWithDel realNameId;

    @Bind(R.id.realname_cardno)
    EditTextBlueWithDel realNameCardNo;

    @Bind(R.id.realname_name_text)
    TextView realNameText;

    @Bind(R.id.realname_idumber_text)
    TextView realNameIdText;

    @Bind(R.id.cardno_line)
    View lineView;

    @Bind(R.id.cardno_ll)
    LinearLayout cardnoLl;

    @Bind(R.id.realname_tips_ly)
    LinearLayout policyLayout;

    @Bind(R.id.policy_realname_checkbox)
    CheckBox policyCb;

    /**
     * Holds a value only when the launching intent carried the "reset_pay_pwd" extra. Only its
     * nullness is ever tested: non-null selects identity mode, both in initView and when commit is
     * pressed.
     */
    private String oauthType = null;
    /**
     * Whether the user has accepted the terms. It is flipped by the checkbox click and must be
     * true before verified sends anything. It starts false, so the box starts unchecked.
     */
    private boolean policyState = false;
    private Context context;
    private UserSp sp;

    /**
     * These hold the last parsed replies. They are written on the background task and read by
     * mHandler under the matching message code.
     */
    Map<String,Object> realnameverify_info;
    Map<String,Object> realnameisexist_info;

    /**
     * Message codes that tell mHandler which reply has arrived. They only need to differ from each
     * other.
     */
    private final int REALNAMEISEXIST = 258;
    private final int REALNAMEVERIFY = 259;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_realname1);
        context = this;
        // Binding must come after setContentView, so the views exist, and before initView, which
        // uses the bound fields.
        ButterKnife.bind(this);

        sp = new UserSp(this);
        if(getIntent() != null){
            oauthType = getIntent().getStringExtra("reset_pay_pwd");
        }
        initView();
    }

    /**
     * Has three outcomes. In identity mode it hides the card row, the separator line and the
     * terms, and relabels commit. In real-name mode with stored state "M" it shows read-only text
     * views and hides the inputs and commit. With "N" it shows every input and the terms. Any
     * other stored state changes only the title.
     */
    private void initView(){

        if(oauthType != null){
            titleText.setText("身份验证");
            lineView.setVisibility(View.GONE);
            cardnoLl.setVisibility(View.GONE);
            realName.setHint("请输入姓名");
            realNameId.setHint("请输入证件号码");
            realNameId.setEditTextInputType(1);
            commitBtn.setText("下一步");
            policyLayout.setVisibility(View.GONE);
        }else {
            titleText.setText("实名认证");
            if ("M".equals(sp.getRealNameState())) {
                //已实名认证
                realName.setVisibility(View.GONE);
                realNameId.setVisibility(View.GONE);
                realNameText.setVisibility(View.VISIBLE);
                realNameIdText.setVisibility(View.VISIBLE);
                cardnoLl.setVisibility(View.GONE);
                commitBtn.setVisibility(View.GONE);
                policyLayout.setVisibility(View.GONE);
            } else if ("N".equals(sp.getRealNameState())) {
                //未实名认证
                realName.setVisibility(View.VISIBLE);
                realNameId.setVisibility(View.VISIBLE);
                realNameId.setEditTextInputType(1);
                realNameCardNo.setVisibility(View.VISIBLE);
                realNameCardNo.setEditTextInputType(2);
                realNameText.setVisibility(View.GONE);
                realNameIdText.setVisibility(View.GONE);
                cardnoLl.setVisibility(View.VISIBLE);
                commitBtn.setVisibility(View.VISIBLE);
                policyLayout.setVisibility(View.VISIBLE);
                // The checked flag and the left drawable are set together, so the icon always
                // matches policyState.
                if (policyState) {
                    policyCb.setChecked(true);
                    policyCb.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.policy_checked, 0, 0, 0);
                } else {
                    policyCb.setChecked(false);
                    policyCb.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.policy_unchecked, 0, 0, 0);
                }
                realName.setHint("请输入姓名");
                realNameId.setHint("请输入证件号码");
                realNameCardNo.setHint("请输入银行卡号，仅用于实名认证");
                realName.setTextSize(16);
                realNameId.setTextSize(16);
                realNameCardNo.setTextSize(16);
            }
        }
    }

    /**
     * The single handler for the four ids wired in the view binder. Commit branches on the same
     * oauthType null test as initView, so the request sent matches the form that was shown.
     */
    @OnClick({R.id.app_left_textview,R.id.realname_commit,R.id.policy_realname_checkbox,R.id.policy_realname_tips1})
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.app_left_textview:
                finish();
                break;
            case R.id.realname_commit:
                if(oauthType != null){
                    identityVerified();
                }else {
                    verified();
                }
                break;
            // The checkbox does not decide its own state here. Each click inverts policyState, and
            // both the checked flag and the icon are reset from it, so a click while unchecked
            // leaves state true and the checked icon drawn.
            case R.id.policy_realname_checkbox:
                if(policyState){
                    policyState = false;
                    policyCb.setChecked(false);
                    policyCb.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.policy_unchecked, 0, 0, 0);
                }else {
                    policyState = true;
                    policyCb.setChecked(true);
                    policyCb.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.policy_checked, 0, 0, 0);
                }
                break;
            // Opens the terms page bundled in the app's assets in a dialog.
            case R.id.policy_realname_tips1:
                String title = "实名认证服务协议";
                String url = "file:///android_asset/realname_policy.html";
                showOpenDialog(url,title);
                break;
        }
    }

    /**
     * Requires a non-empty trimmed name and ID number, with no format check on the number, unlike
     * verified. The first missing value shows its prompt and stops. Otherwise a loading dialog is
     * shown and the existence-check request runs on a framework background task.
     */
    private void identityVerified(){
        final String name = realName.getEditTextString().trim();
        final String idumber = realNameId.getEditTextString().trim();

        if("".equals(name)){
            showEnsureDialog("请输入姓名");
        }else if("".equals(idumber)){
            showEnsureDialog("请输入证件号码");
        }else {
            showLoadingDialog("请稍后...");
            // The task service comes from this activity's app context. Inside the task, the RPC
            // service is found through the launcher agent's context instead.
            ActivityApplication app = new ActivityHelper(this).getApp();
            MicroApplicationContext microAppContext = app.getMicroApplicationContext();
            TaskScheduleService taskService = (TaskScheduleService) microAppContext
                    .findServiceByInterface(TaskScheduleService.class.getName());
            // parallelExecute runs the runnable off the main thread, so the blocking network call
            // does not freeze the UI. Results come back only through mHandler.
            taskService.parallelExecute(new Runnable() {
                @Override
                public void run() {
                    CheckRealNameIsExist checkRealNameIsExist = new CheckRealNameIsExist();
                    checkRealNameIsExist.certNbr = idumber;
                    checkRealNameIsExist.realName = name;

                    final MicroApplicationContext microAppContext = LauncherApplicationAgent.getInstance().getMicroApplicationContext();
                    RpcService rpcService = (RpcService) microAppContext
                            .findServiceByInterface(RpcService.class.getName());
                    NbsmtClient nbsmtClient = rpcService.getRpcProxy(NbsmtClient.class);
                    RpcInvokeContext mRpcInvokeContext = rpcService.getRpcInvokeContext(nbsmtClient);
                    // The timeout and the token are both applied to the invoke context before the
                    // call, so they govern this request.
                    mRpcInvokeContext.setTimeout(11000);
                    BaseUtil.setNBPI_Token(mRpcInvokeContext, RealNameVerifiedActivity.this);
                    try {
                        RealnameinfoCheckrealnameisexistJsonPostReq realnameinfoCheckrealnameisexistJsonPostReq = new RealnameinfoCheckrealnameisexistJsonPostReq();
                        realnameinfoCheckrealnameisexistJsonPostReq._requestBody = checkRealNameIsExist;
                        String result = nbsmtClient.realnameinfoCheckrealnameisexistJsonPost(realnameinfoCheckrealnameisexistJsonPostReq);
                        // A lenient reader accepts JSON that strict parsing rejects. Parsing into
                        // a raw Map gives Gson's default types, so a JSON true becomes a Boolean,
                        // which mHandler later casts.
                        JsonReader reader = new JsonReader(new StringReader(result));
                        reader.setLenient(true);
                        Gson gson = new GsonBuilder().disableHtmlEscaping().create();
                        realnameisexist_info = gson.fromJson(reader, Map.class);
                        // The map is stored in the field and also attached as msg.obj. mHandler
                        // reads the field.
                        Message msg = new Message();
                        msg.what = REALNAMEISEXIST;
                        msg.obj = realnameisexist_info;
                        mHandler.sendMessage(msg);
                        Log.i("TAG", "result: " + result);
                    } catch (RpcException ex) {
                        cancelLoadingDialog();
                        ex.getCode();
                        postRpcError(ex);
                    }
                }
            });
        }
    }

    /** Shows why a request failed: the server's reason, or a network message. */
    private void postRpcError(RpcException ex) {
        // A client-side failure gets a fixed network text. Otherwise the server's message is
        // concatenated with "", so a null message displays as "null". Because this runs on the
        // background task, the dialog is posted to mHandler to show on the main thread.
        final String message = ex.isClientError() ? "网络异常，请稍后重试" : "" + ex.getMsg();
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                showEnsureDialog(message);
            }
        });
    }

    /**
     * Checks in order: name present, ID present, ID valid per VerifyUtil.isIdCardNo, card present,
     * card numeric, terms accepted. The first failing rule shows its own prompt and nothing is
     * sent. For example, with a filled name and ID but an empty card, only the card prompt
     * appears, and the terms check is never reached.
     */
    private void verified(){
        final String name = realName.getEditTextString().trim();
        final String idumber = realNameId.getEditTextString().trim();
        final String cardNo = realNameCardNo.getEditTextString().trim();

        if("".equals(name)){
            showEnsureDialog("请输入姓名");
        }else if("".equals(idumber)){
            showEnsureDialog("请输入证件号码");
        }else if(!VerifyUtil.isIdCardNo(idumber)){
            showEnsureDialog("请输入正确的证件号码");
        }else if("".equals(cardNo)){
            showEnsureDialog("请输入银行卡号");
        }else if(!VerifyUtil.isNumeric(cardNo)){
            showEnsureDialog("请输入正确的银行卡号");
        }else if(!policyState){
            showEnsureDialog("请先阅读并同意条款");
        }else {
            showLoadingDialog("请稍后...");
            ActivityApplication app = new ActivityHelper(this).getApp();
            MicroApplicationContext microAppContext = app.getMicroApplicationContext();
            TaskScheduleService taskService = (TaskScheduleService) microAppContext
                    .findServiceByInterface(TaskScheduleService.class.getName());
            taskService.parallelExecute(new Runnable() {
                @Override
                public void run() {
                    Certification certification = new Certification();
                    certification.cardno = cardNo;
                    certification.name = name;
                    // The same fixed ID type code is sent with every certification request.
                    certification.idtype = "01";
                    certification.idumber = idumber;

                    final MicroApplicationContext microAppContext = LauncherApplicationAgent.getInstance().getMicroApplicationContext();
                    RpcService rpcService = (RpcService) microAppContext
                            .findServiceByInterface(RpcService.class.getName());
                    NbsmtClient nbsmtClient = rpcService.getRpcProxy(NbsmtClient.class);
                    RpcInvokeContext mRpcInvokeContext = rpcService.getRpcInvokeContext(nbsmtClient);
                    mRpcInvokeContext.setTimeout(11000);
                    BaseUtil.setNBPI_Token(mRpcInvokeContext, RealNameVerifiedActivity.this);
                    try {
                        UnionpayrealnamecertificationCertificationJsonPostReq unionpayrealnamecertificationCertificationJsonPostReq = new UnionpayrealnamecertificationCertificationJsonPostReq();
                        unionpayrealnamecertificationCertificationJsonPostReq._requestBody = certification;
                        // This uses the same invoke-context setup as the existence check, but the
                        // certification payload goes to a different endpoint.
                        String result = nbsmtClient.unionpayrealnamecertificationCertificationJsonPost(unionpayrealnamecertificationCertificationJsonPostReq);
                        JsonReader reader = new JsonReader(new StringReader(result));
                        reader.setLenient(true);
                        Gson gson = new GsonBuilder().disableHtmlEscaping().create();
                        realnameverify_info = gson.fromJson(reader, Map.class);
                        Message msg = new Message();
                        msg.what = REALNAMEVERIFY;
                        msg.obj = realnameverify_info;
                        mHandler.sendMessage(msg);
                        Log.i("TAG", "result: " + result);
                    } catch (RpcException ex) {
                        cancelLoadingDialog();
                        ex.getCode();
                        postRpcError(ex);
                    }
                }
            });
        }
    }

    /**
     * Created without a Looper argument, so it is tied to the thread that builds the activity, its
     * main thread. Dialogs, navigation and preference writes from replies therefore run there.
     */
    private Handler mHandler = new Handler(){

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what){
                case REALNAMEISEXIST:
                    cancelLoadingDialog();
                    // On success it opens ResetPayPwdActivity and finishes this screen, so going
                    // back skips it. Otherwise it shows the server's message, with "" turning null
                    // into "null".
                    if((boolean)realnameisexist_info.get("success")){
                        Intent intent = new Intent(RealNameVerifiedActivity.this, ResetPayPwdActivity.class);
                        startActivity(intent);
                        finish();
                    }else {
                        showEnsureDialog(realnameisexist_info.get("message") + "");
                    }
                    break;
                case REALNAMEVERIFY:
                    cancelLoadingDialog();
                    // Success stores "M", the value initView tests to show the verified layout
                    // next time, along with identity status "03", then toasts the server's message
                    // and closes. Failure stores "N" and "02", so the input form is shown again.
                    if((boolean)realnameverify_info.get("success")){
                        //实名认证成功
                        sp.setRealNameState("M");
                        sp.setIdentityStatus("03");
                        Toast.makeText(context,realnameverify_info.get("message") + "",Toast.LENGTH_SHORT).show();
                        finish();
                    }else {
                        //实名认证失败
                        sp.setRealNameState("N");
                        sp.setIdentityStatus("02");
                        showEnsureDialog(realnameverify_info.get("message") + "");
                    }
                    break;
            }
        }
    };

    /**
     * Clears the bound view references that ButterKnife set in onCreate.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(this);
    }
}
