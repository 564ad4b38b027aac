/*
 * Lets the user request an SMS verification code and then submit it, in one of two modes chosen by
 * the "resetpaypwd" intent extra. Without the extra, the stored username is checked as a phone
 * number and both steps go through UserHttpManager. With it, the masked number is shown read-only
 * and both steps run as RPC calls on a background task. Each RPC stores its parsed JSON reply in a
 * shared map field and then posts a message to mHandler. The handler reads that field on the UI
 * thread, shows errors in a dialog, and after a successful code check opens
 * RealNameVerifiedActivity.
 */
package com.synelio.yysmy.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.InputType;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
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
import com.alipay.mobile.framework.service.annotation.OperationType;
import com.alipay.mobile.framework.service.common.RpcService;
import com.alipay.mobile.framework.service.common.TaskScheduleService;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.stream.JsonReader;
import com.synelio.yysmy.R;
import com.synelio.yysmy.rpc.TicketRPCInterceptor;
import com.synelio.yysmy.rpc.UserHttpManager;
import com.synelio.yysmy.rpc.model.CheckRandomCodeNew;
import com.synelio.yysmy.rpc.model.SendPhoneValidationCodeForCheckIdCardNew;
import com.synelio.yysmy.rpc.request.ApiRegistrationCheckrandomcodenewJsonPostReq;
import com.synelio.yysmy.rpc.request.SendphonevalidationcodeforcheckidcardnewPostReq;
import com.synelio.yysmy.ui.base.BaseNBPIActivity;
import com.synelio.yysmy.ui.widget.TimeButton;
import com.synelio.yysmy.unionrpc.rpcinterface.NbsmtClient;
import com.synelio.yysmy.utils.BaseUtil;
import com.synelio.yysmy.utils.UserSp;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.Map;

public class VerifynumActivity extends BaseNBPIActivity{

    @Bind(R.id.app_left_textview)
    ImageView app_left_textview;

    @Bind(R.id.nameEdt)EditText nameEdt;
    @Bind(R.id.idnumEdt)EditText idnumEdt;
    @Bind(R.id.getVerifynumBtn)TimeButton getVerifynumBtn;
    @Bind(R.id.nextBtn)Button nextBtn;
    @Bind(R.id.usernumLay)RelativeLayout usernumLay;
    @Bind(R.id.lineV)View lineV;
    private UserHttpManager manager;
    /**
     * Message codes for the two RPC replies; they must stay distinct from 0, 20 and 32, which
     * mHandler also switches on.
     */
    private final int GETVERFYCODE=257;
    private final int CHECKVERFYCODE=258;

    String phonenum;
    String verifyCode;
    /**
     * Parsed JSON replies, written on the background task before the message is sent; mHandler
     * reads these fields rather than msg.obj.
     */
    Map<String,Object> getverfy_info;
    Map<String,Object> checkverfy_info;
    private UserSp sp;
    /**
     * Non-null only when the screen was opened with the "resetpaypwd" extra; it switches every
     * click branch, and case 20 in the handler, into reset mode.
     */
    private String from;
    @Override
    protected void onCreate(@Nullable final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.getverifynum);
        ButterKnife.bind(this);
        sp=new UserSp(VerifynumActivity.this);
        from=getIntent().getStringExtra("resetpaypwd");
        manager= new UserHttpManager(this,mHandler);
        // Both fields accept digits only; idnumEdt holds the four-digit code the user types.
        nameEdt.setInputType(InputType.TYPE_CLASS_NUMBER);
        idnumEdt.setInputType(InputType.TYPE_CLASS_NUMBER);
        // phonenum is read once here and is then used unchanged by the non-reset click branches.
        phonenum=sp.getUsername();
        phonenum=phonenum.trim();
        if(from!=null){
        	String tempPhoneNum = sp.getUsername();
            if(!TextUtils.isEmpty(tempPhoneNum))  {
                // Masks the middle four digits of an 11-digit number, e.g. 13812345678 becomes
                // 138****5678; a value that doesn't match the pattern is shown as it is.
                String phoneNumber = tempPhoneNum.replaceAll("(\\d{3})\\d{4}(\\d{4})", "$1****$2");
                nameEdt.setText(phoneNumber);
            }else {
            	 nameEdt.setText("");
            }
         
            nameEdt.setEnabled(false);//文本内容不可编辑
            nameEdt.setClickable(false);//点击不会弹出输入法
        }
    }

    @OnClick({R.id.app_left_textview,R.id.getVerifynumBtn,R.id.nextBtn})
    public void onClick(View view) {
        switch (view.getId()){
            // Reset mode only checks the code and confirms it against the stored username.
            // Otherwise the phone must also match ^1[34578][0-9]{9}$, e.g. 13812345678 passes
            // while 12812345678 fails on its second digit.
            case R.id.nextBtn:
                String verfycode = idnumEdt.getText().toString().trim();
                if(from!=null){
                    if(verfycode.isEmpty()){
                        showEnsureDialog("验证码不能为空");
                    }else if(!verfycode.matches("^\\d{4}$")){
                        showEnsureDialog("请输入正确的验证码");
                    }else{
                        confirmCode(sp.getUsername(), verfycode);
                    }
                } else{
                    if (TextUtils.isEmpty(phonenum)) {
                        showEnsureDialog("手机号码不能为空");
                    } else if (!phonenum.matches("^1[34578][0-9]{9}$")) {
                        showEnsureDialog("手机号码格式错误");
                    } else if (verfycode.isEmpty()) {
                        showEnsureDialog("验证码不能为空");
                    } else if (!verfycode.matches("^\\d{4}$")) {
                        showEnsureDialog("请输入正确的验证码");
                    } else {
                        manager.userPhoneVali(phonenum, verfycode);
                    }
                }
                break;
            case R.id.app_left_textview:
                finish();
                break;
            case R.id.getVerifynumBtn:
                // setCanStart is passed true only after a request has been started, and false when
                // the number fails the pattern.
                String phoneNo = phonenum;
                if(from!=null){
                    getValiCode(sp.getUsername());
                    getVerifynumBtn.setCanStart(true);
                } else{
                    if (!phoneNo.matches("^1[34578][0-9]{9}$")) {
                        getVerifynumBtn.setCanStart(false);
                        showEnsureDialog("手机号码格式错误");
                    } else {
                        manager.getValiCode(phoneNo,"1");
                        getVerifynumBtn.setCanStart(true);
                    }
                }
                break;
        }
    }

    /**
     * Sends the code request on a task from TaskScheduleService, so the blocking RPC stays off the
     * UI thread. The reply is parsed into getverfy_info and signalled as GETVERFYCODE. An
     * RpcException instead sends what 0 with a message, which makes the handler stop the countdown
     * button and show the message.
     */
    private void getValiCode(final String phone) {
        ActivityApplication app = new ActivityHelper(this).getApp();
        MicroApplicationContext microAppContext = app.getMicroApplicationContext();
        TaskScheduleService taskService = (TaskScheduleService) microAppContext.findServiceByInterface(TaskScheduleService.class.getName());
        taskService.parallelExecute(new Runnable() {
            @Override
            public void run() {
                SendPhoneValidationCodeForCheckIdCardNew checkIdCardNew = new SendPhoneValidationCodeForCheckIdCardNew();
                checkIdCardNew.tel = phone;
                MicroApplicationContext microAppContext =
                        LauncherApplicationAgent.getInstance().getMicroApplicationContext();
                RpcService rpcService = (RpcService) microAppContext.findServiceByInterface(RpcService.class.getName());
                NbsmtClient nbsmtClient = rpcService.getRpcProxy(NbsmtClient.class);
                RpcInvokeContext mRpcInvokeContext = rpcService.getRpcInvokeContext(nbsmtClient);
                // Timeout in milliseconds for this proxy's calls, i.e. 11 seconds.
                mRpcInvokeContext.setTimeout(11000);
                //必须由以下接口来设置请求头
                BaseUtil.setNBPI_Token(mRpcInvokeContext, VerifynumActivity.this);
                try {
                    SendphonevalidationcodeforcheckidcardnewPostReq sendphonevalidationcodeforcheckidcardnewPostReq=new SendphonevalidationcodeforcheckidcardnewPostReq();
                    sendphonevalidationcodeforcheckidcardnewPostReq._requestBody=checkIdCardNew;
                    String result=nbsmtClient.sendphonevalidationcodeforcheckidcardnewPost(sendphonevalidationcodeforcheckidcardnewPostReq);
                    // Lenient parsing accepts JSON that strict Gson would reject. Reading into
                    // Map.class turns JSON true/false into Boolean values, which the handler's
                    // casts rely on.
                    JsonReader reader = new JsonReader(new StringReader(result));
                    reader.setLenient(true);
                    Gson gson = new GsonBuilder().disableHtmlEscaping().create();
                    // The field is assigned before sendMessage so that the handler sees this reply
                    // when it runs.
                    getverfy_info = gson.fromJson(reader, Map.class);
                    Message msg = new Message();
                    msg.what = GETVERFYCODE;
                    msg.obj = getverfy_info;
                    mHandler.sendMessage(msg);
                    Log.i("TAG", "result: " + result);
                } catch (RpcException ex) {
                    cancelLoadingDialog();
                    ex.getCode();
                    String errMsg = "网络异常，请稍后重试";
                    // Client-side errors get a fixed network message; server errors pass on the
                    // server's own text.
                    if(!ex.isClientError()){
                        errMsg = ex.getMsg();
                    }
                    mHandler.obtainMessage(0, errMsg).sendToTarget();
                }
            }
        });
    }

    /**
     * Rejects an empty phone or code, or the literal hint strings, before it shows the loading
     * dialog and starts the check RPC on a background task.
     */
    private void confirmCode(final String phone, final String code) {
        if("请输入手机号码".equals(phone) || "".equals(phone)){
            showEnsureDialog("请输入手机号码");
        } else if("请输入验证码".equals(code) || "".equals(code)){
            showEnsureDialog("请输入验证码");
        } else{
            showLoadingDialog("请稍后...");
            ActivityApplication app = new ActivityHelper(this).getApp();
            MicroApplicationContext microAppContext = app.getMicroApplicationContext();
            TaskScheduleService taskService = (TaskScheduleService) microAppContext.findServiceByInterface(TaskScheduleService.class.getName());
            taskService.parallelExecute(new Runnable() {
                @Override
                public void run() {
                    CheckRandomCodeNew checkRandomCodeNew = new CheckRandomCodeNew();
                    checkRandomCodeNew.inputPhone = phone;
                    checkRandomCodeNew.inputCode = code;
                    // Fixed request values sent with every check from this screen.
                    checkRandomCodeNew.reqeustType = "card";
                    checkRandomCodeNew.checkType = "S";
                    MicroApplicationContext microAppContext =
                            LauncherApplicationAgent.getInstance().getMicroApplicationContext();
                    RpcService rpcService = (RpcService) microAppContext.findServiceByInterface(RpcService.class.getName());
                    // The interceptor is added to the shared RpcService on each call, before the
                    // proxy is taken.
                    rpcService.addRpcInterceptor(OperationType.class, new TicketRPCInterceptor());//request加token
                    NbsmtClient nbsmtClient = rpcService.getRpcProxy(NbsmtClient.class);
                    RpcInvokeContext mRpcInvokeContext = rpcService.getRpcInvokeContext(nbsmtClient);
                    mRpcInvokeContext.setTimeout(11000);
                    //必须由以下接口来设置请求头
                    BaseUtil.setNBPI_Token(mRpcInvokeContext, VerifynumActivity.this);
                    try {
                        ApiRegistrationCheckrandomcodenewJsonPostReq apiRegistrationCheckrandomcodenewJsonPostReq=new ApiRegistrationCheckrandomcodenewJsonPostReq();
                        apiRegistrationCheckrandomcodenewJsonPostReq._requestBody=checkRandomCodeNew;
                        String result=nbsmtClient.apiRegistrationCheckrandomcodenewJsonPost(apiRegistrationCheckrandomcodenewJsonPostReq);
                        JsonReader reader = new JsonReader(new StringReader(result));
                        reader.setLenient(true);
                        Gson gson = new GsonBuilder().disableHtmlEscaping().create();
                        checkverfy_info = gson.fromJson(reader, Map.class);
                        Message msg = new Message();
                        msg.what = CHECKVERFYCODE;
                        msg.obj = checkverfy_info;
                        // CHECKVERFYCODE is the path that dismisses the loading dialog, both on
                        // success and on a failure reported in the reply.
                        mHandler.sendMessage(msg);
                        Log.i("TAG", "result: " + result);
                    } catch (RpcException ex) {
                        cancelLoadingDialog();
                        ex.getCode();
                        // Unlike getValiCode, the error is shown by posting a Runnable to mHandler
                        // rather than a what 0 message, so the countdown button is not stopped
                        // here.
                        final String errMsg = ex.isClientError() ? "网络异常，请稍后重试" : ex.getMsg();
                        mHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                showEnsureDialog(errMsg);
                            }
                        });
                    }
                }
            });
        }
    }

    /**
     * Created with no Looper argument while the activity is being constructed, so handleMessage
     * runs on the main thread, where the dialogs and views are touched.
     */
    private Handler mHandler=new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case GETVERFYCODE:
                    // A successful send shows nothing; only a reply with success false shows the
                    // server message. The string concatenation turns a missing message into
                    // "null".
                    if (!(boolean) getverfy_info.get("success")) {
                        showEnsureDialog(getverfy_info.get("message")+"");
                    }
                    break;
                case CHECKVERFYCODE:
                    cancelLoadingDialog();
                    // On success the reset flow moves to RealNameVerifiedActivity with the
                    // reset_pay_pwd extra and closes this screen, so back does not return to it.
                    if((boolean) checkverfy_info.get("success")){
                    	Intent in = new Intent(VerifynumActivity.this, RealNameVerifiedActivity.class);
                    	in.putExtra("reset_pay_pwd", "reset_pay_pwd");
                    	startActivity(in);
                        finish();
                    }else{
                        showEnsureDialog(checkverfy_info.get("message")+"");
                    }
                    break;
                case 0:
                	String errMsg = (String) msg.obj;
                	getVerifynumBtn.stopTimer();
                	showEnsureDialog(errMsg);
                	break;
                // Codes 20 and 32 are not sent anywhere in this class; both end by finishing the
                // screen.
                case 20:
                    ArrayList<Map<String, Object>> obj = (ArrayList<Map<String, Object>>) msg.obj;
                    Intent intent = new Intent();
                    if (from != null) {
                        intent.putExtra("resetpaypwd", "resetpaypwd");
                    }
                    Toast.makeText(VerifynumActivity.this, "SecurityQuesVerityActivity.class", Toast.LENGTH_SHORT).show();
                    finish();

                    break;
                case 32:

                    finish();
                    break;
            }
        }
    };
}
