/*
 * Lets the user change a nickname. The edit box is filled from UserSp on create. A save click
 * checks the trimmed text, then runs the edit-user RPC on a background task. The parsed reply is
 * stored in edituser_info and posted as an EDITUSER message to mHandler. On the UI thread,
 * mHandler closes the loading dialog and then either saves the name locally and opens the personal
 * info screen, or shows the server's message. Each resume focuses the field and raises the
 * keyboard, and each pause hides it.
 */
package com.synelio.yysmy.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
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
import com.synelio.yysmy.rpc.model.EditUser;
import com.synelio.yysmy.rpc.request.EdituserJsonPostReq;
import com.synelio.yysmy.ui.base.BaseNBPIActivity;
import com.synelio.yysmy.ui.widget.edittext.EditTextBlueWithDel;
import com.synelio.yysmy.unionrpc.rpcinterface.NbsmtClient;
import com.synelio.repository.base.utils.AppStatusUtil;
import com.synelio.yysmy.utils.BaseUtil;
import com.synelio.yysmy.utils.UserSp;

import java.util.Map;

public class ModeNickNameActivity extends BaseNBPIActivity {
    @Bind(R.id.app_left_textview)
    ImageView app_left_textview;
    @Bind(R.id.edit_nickname)
    EditTextBlueWithDel nickName;
    @Bind(R.id.save_nickname_btn)
    TextView saveBtn;

    /**
     * Local user store, read for the starting nickname and written only after a successful save.
     */
    private UserSp sp;
    private Context context;
    /**
     * The background task writes this reply map and mHandler reads it. The message also carries
     * it, but the handler reads the field.
     */
    Map<String, Object> edituser_info;

    /**
     * Code that the background task tags its result with; it is the only case mHandler acts on.
     */
    private final int EDITUSER = 2406;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_modenickname);
        AppStatusUtil.modifyStatusbarColor(this, headBackgroundGrayColor);
        context = this;
        // Binding must follow setContentView so the required views exist, and initView relies on
        // the fields it fills.
        ButterKnife.bind(this);
        sp = new UserSp(this);
        initView();
    }

    /**
     * 初始化页面
     **/
    private void initView() {
        String name = sp.getNickName();
        nickName.setText(name);
        // Puts the cursor after the last character, so a stored four-character name places it at
        // position 4.
        nickName.setEditTextSelection(name.length());
        nickName.getEditText().setTextColor(Color.parseColor("#ff999999"));
        nickName.getEditText().setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
    }

    @OnClick({R.id.app_left_textview, R.id.save_nickname_btn})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.app_left_textview:
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                // Hides the keyboard using the back image's window token before finishing, so it
                // is not left open once the screen closes.
                imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                finish();
                break;
            case R.id.save_nickname_btn:
                updateUserInfo(); // 保存昵称
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        EditText editText = nickName.getEditText();
        // This runs on every resume, so returning to the screen refocuses the field and reopens
        // the keyboard; onPause hides it again.
        editText.setFocusableInTouchMode(true);
        editText.setFocusable(true);
        editText.requestFocus();
        showSoftKeyboard(editText);
    }

    @Override
    protected void onPause() {
        super.onPause();
        hiddenSoftKeyboard();
    }

    /**
     * 调用保存昵称的接口信息
     **/
    private void updateUserInfo() {
        // name is captured once for the RPC. The checks below re-trim the box text, which gives
        // the same value.
        final String name = nickName.getEditTextString().trim();
        if ("".equals(nickName.getEditTextString().trim())) {
            showEnsureDialog("请输入昵称");
            return;
        }
        // Length counts chars of the trimmed text. "  Tom  " becomes "Tom" (length 3) and passes,
        // while 21 chars go to the else branch. The lower bound always holds after the empty
        // check.
        if (nickName.getEditTextString().trim().length() >= 1 && nickName.getEditTextString().trim().length() <= 20) {

            showLoadingDialog("修改中...");
            //构建task,为了异步请求
            final ActivityApplication app = new ActivityHelper(this).getApp();
            MicroApplicationContext microAppContext = app.getMicroApplicationContext();
            TaskScheduleService taskService = (TaskScheduleService) microAppContext.findServiceByInterface(TaskScheduleService.class.getName());
            taskService.parallelExecute(new Runnable() {
                @Override
                public void run() {
                    // 网络请求
                    EditUser editUser = new EditUser();
                    editUser.nickName = name;

                    MicroApplicationContext microAppContext = LauncherApplicationAgent.getInstance().getMicroApplicationContext();
                    RpcService rpcService = (RpcService) microAppContext.findServiceByInterface(RpcService.class.getName());
                    NbsmtClient nbsmtClient = rpcService.getRpcProxy(NbsmtClient.class);

                    RpcInvokeContext mRpcInvokeContext = rpcService.getRpcInvokeContext(nbsmtClient);
                    // 11 * 1000 gives an 11000 millisecond timeout on this proxy's invoke context.
                    mRpcInvokeContext.setTimeout(11 * 1000);
                    // The token is set on the same invoke context before edituserJsonPost is
                    // called, so it applies to that call.
                    BaseUtil.setNBPI_Token(mRpcInvokeContext, ModeNickNameActivity.this);

                    try {
                        EdituserJsonPostReq edituserJsonPostReq = new EdituserJsonPostReq();
                        edituserJsonPostReq._requestBody = editUser;
                        String result = nbsmtClient.edituserJsonPost(edituserJsonPostReq);

                        JsonReader reader = new JsonReader(new java.io.StringReader(result));
                        // In lenient mode the reader accepts JSON that strict parsing would
                        // reject.
                        reader.setLenient(true);
                        Gson gson = new GsonBuilder().disableHtmlEscaping().create();//禁用 Html 特殊字符转义
                        // Parsing into a raw Map makes Gson produce plain types, so a JSON true or
                        // false under "success" arrives as the Boolean that the handler casts.
                        edituser_info = gson.fromJson(reader, Map.class);
                        Message msg = new Message();
                        msg.what = EDITUSER;
                        msg.obj = edituser_info;
                        // The field is assigned before sendMessage, so the handler reads this
                        // reply.
                        mHandler.sendMessage(msg);
                        Log.i("TAG", "result: " + result);

                    } catch (RpcException ex) {
                        // On RPC failure the loading dialog is closed and the error is shown.
                        final String tip = (!ex.isClientError() && !TextUtils.isEmpty(ex.getMsg())) ? ex.getMsg() : getString(R.string.no_network_message2);
                        // tip is the server's message only when the error is not a client error
                        // and the text is non-empty; otherwise it is the no-network string.
                        // Dialogs must be touched on the UI thread, so both calls are posted
                        // there.
                        runOnUiThread(new Runnable() {
                            public void run() {
                                cancelLoadingDialog();
                                showEnsureDialog(tip);
                            }
                        });
                    }
                }
            });
        } else {
            showEnsureDialog("昵称为1-20个字符");
        }
    }

    /**
     * 消息处理
     */
    Handler mHandler = new Handler() {
        // The Handler is created with the activity on the main thread, so this method runs there
        // and may touch dialogs and views.
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case EDITUSER:
                    cancelLoadingDialog();
                    // A screen left while the save was pending has no views or window left.
                    if (isDestroyed()) {
                        break;
                    }
                    // On success, the box's current trimmed text is saved to UserSp,
                    // PersonalInfoActivity is started and this screen closes.
                    if ((Boolean) edituser_info.get("success")) {
                        Toast.makeText(context, "修改成功", Toast.LENGTH_SHORT).show();
                        sp.setNickName(nickName.getEditTextString().trim());
                        Intent intent = new Intent(context, PersonalInfoActivity.class);
                        startActivity(intent);
                        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(nickName.getWindowToken(), 0);
                        finish();
                    } else {
                        // String concatenation turns the message object into text for the dialog.
                        showEnsureDialog(edituser_info.get("message") + "");
                    }
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the view fields the binder set, after the base class teardown.
        ButterKnife.unbind(this);
    }

}
