/*
 * Collects feedback text plus optional QQ/WeChat and phone contact details, sends them in one RPC,
 * and closes on success or shows the server's message otherwise. The submit click runs
 * submitFeedback, which checks the input on the main thread, shows a loading dialog and hands the
 * RPC to a TaskScheduleService worker. The worker parses the reply into feedback_info and posts
 * FEEDBACK_SUBMIT to mHandler, which dismisses the dialog and acts on the reply. The dialog is
 * opened before the worker starts, and it is cancelled both on the reply path and on the
 * RpcException path.
 */
package com.synelio.yysmy.ui.activity.setting;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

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
import com.synelio.yysmy.rpc.model.IdeaBackSubmit;
import com.synelio.yysmy.rpc.request.ApiIdeabackSubmitPostReq;
import com.synelio.yysmy.ui.base.BaseNBPIActivity;
import com.synelio.yysmy.unionrpc.rpcinterface.NbsmtClient;
import com.synelio.repository.base.utils.AppStatusUtil;
import com.synelio.yysmy.utils.BaseUtil;
import com.synelio.yysmy.utils.UserSp;

import java.io.StringReader;
import java.util.Map;

/**
 * 意见反馈：填写反馈内容和联系方式（QQ/微信、手机号）后提交（ideaBack.submit）。
 */
public class FeedbackActivity extends BaseNBPIActivity {

    private ImageView app_left_textview;
    private TextView app_title_textview;
    private EditText et_feedback_content;
    private EditText et_feedback_qrname;
    private EditText et_feedback_contactway;
    private TextView tv_feedback_submit;

    private UserSp sp;

    /**
     * Message tag shared by the worker's message and the handler's switch; its value only has to
     * differ from any other what code this handler receives.
     */
    private final int FEEDBACK_SUBMIT = 0x501;
    /**
     * Written by the worker thread before the message is sent; the handler reads this field.
     */
    Map<String, Object> feedback_info;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback);
        AppStatusUtil.modifyStatusbarColor(this, headBackgroundGrayColor);
        sp = new UserSp(this);
        app_left_textview = (ImageView) findViewById(R.id.app_left_textview);
        app_title_textview = (TextView) findViewById(R.id.app_title_textview);
        et_feedback_content = (EditText) findViewById(R.id.et_feedback_content);
        et_feedback_qrname = (EditText) findViewById(R.id.et_feedback_qrname);
        et_feedback_contactway = (EditText) findViewById(R.id.et_feedback_contactway);
        tv_feedback_submit = (TextView) findViewById(R.id.tv_feedback_submit);
        // initView runs last because it reads the login state from sp and uses every view field
        // assigned above.
        initView();
    }

    private void initView() {
        app_title_textview.setText("意见反馈");
        et_feedback_content.setHint("请输入您的意见或建议");
        et_feedback_qrname.setHint("QQ或微信号（选填）");
        et_feedback_contactway.setHint("手机号（选填）");
        et_feedback_contactway.setInputType(InputType.TYPE_CLASS_PHONE);
        // The contact field uses a phone keypad and accepts at most 11 characters.
        et_feedback_contactway.setFilters(new InputFilter[]{new InputFilter.LengthFilter(11)});
        // 默认填写登录的手机号
        if (sp.getLogin()) {
            et_feedback_contactway.setText(sp.getUsername());
        }
        tv_feedback_submit.setText("提交");
        app_left_textview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tv_feedback_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitFeedback();
            }
        });
    }

    private void submitFeedback() {
        // The content is trimmed first, so input made only of spaces counts as empty and stops
        // here with a prompt, before any dialog or request.
        final String content = et_feedback_content.getText().toString().trim();
        if (TextUtils.isEmpty(content)) {
            showEnsureDialog("请输入反馈内容");
            return;
        }
        final String qrName = et_feedback_qrname.getText().toString().trim();
        final String contactWay = et_feedback_contactway.getText().toString().trim();
        // pubUserId is empty for a user who is not logged in.
        final String pubUserId = sp.getLogin() ? sp.getPubUserId() : "";
        // The keyboard is hidden and the loading dialog shown before the request starts; both the
        // reply message and the RpcException branch cancel the dialog.
        hiddenSoftKeyboard();
        showLoadingDialog("提交中...");
        ActivityApplication app = new ActivityHelper(this).getApp();
        MicroApplicationContext microAppContext = app.getMicroApplicationContext();
        TaskScheduleService taskService = microAppContext.findServiceByInterface(TaskScheduleService.class.getName());
        // The inputs were captured as final locals above, so the worker reads fixed strings and
        // never touches the EditTexts.
        taskService.parallelExecute(new Runnable() {
            @Override
            public void run() {
                IdeaBackSubmit ideaBackSubmit = new IdeaBackSubmit();
                ideaBackSubmit.content = content;
                ideaBackSubmit.qrName = qrName;
                ideaBackSubmit.contactWay = contactWay;
                ideaBackSubmit.pubUserId = pubUserId;
                // Gets the NbsmtClient proxy and its invoke context; the timeout and the token
                // must be set on that context before the call.
                MicroApplicationContext microAppContext = LauncherApplicationAgent.getInstance().getMicroApplicationContext();
                RpcService rpcService = microAppContext.findServiceByInterface(RpcService.class.getName());
                NbsmtClient nbsmtClient = rpcService.getRpcProxy(NbsmtClient.class);
                RpcInvokeContext mRpcInvokeContext = rpcService.getRpcInvokeContext(nbsmtClient);
                //设置超时
                mRpcInvokeContext.setTimeout(11000);
                BaseUtil.setNBPI_Token(mRpcInvokeContext, FeedbackActivity.this);
                try {
                    ApiIdeabackSubmitPostReq ideabackSubmitPostReq = new ApiIdeabackSubmitPostReq();
                    ideabackSubmitPostReq._requestBody = ideaBackSubmit;
                    String result = nbsmtClient.apiIdeabackSubmitPost(ideabackSubmitPostReq);
                    JsonReader reader = new JsonReader(new StringReader(result));
                    // Lenient parsing accepts reply text that strict JSON would reject. Gson turns
                    // the JSON object into a Map in which a JSON boolean becomes a Boolean, which
                    // is what the handler's cast depends on.
                    reader.setLenient(true);
                    Gson gson = new GsonBuilder().disableHtmlEscaping().create();
                    feedback_info = gson.fromJson(reader, Map.class);
                    // The result goes through the main-thread handler because the dialog, the
                    // toast and finish all touch the UI; obj carries the same map, although the
                    // handler reads the field.
                    Message msg = new Message();
                    msg.what = FEEDBACK_SUBMIT;
                    msg.obj = feedback_info;
                    mHandler.sendMessage(msg);
                    Log.i("TAG", "result: " + result);
                } catch (RpcException ex) {
                    // On an RPC failure no message is posted, so only the dialog is cancelled and
                    // the form stays as the user filled it in.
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
     * Built without a Looper argument, so it binds to the looper of the thread that creates the
     * activity, the main thread, and its work runs on the UI thread.
     */
    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case FEEDBACK_SUBMIT:
                    cancelLoadingDialog();
                    // When success is true, a toast is shown and the page closes; otherwise the
                    // server's message field is shown, and the "" + prefix turns a missing message
                    // into the text "null".
                    if ((Boolean) feedback_info.get("success")) {
                        Toast.makeText(getApplicationContext(), "提交成功，感谢您的反馈", Toast.LENGTH_SHORT).show();
                        finish();
                    } else {
                        showEnsureDialog("" + feedback_info.get("message"));
                    }
                    break;
            }
        }
    };
}
