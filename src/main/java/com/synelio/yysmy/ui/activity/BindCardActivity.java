/*
 * Binds a card number typed by the user to the account stored in UserSp. The button checks that
 * the field is not blank, shows a loading dialog and calls UserHttpManager.bindCard. The reply
 * comes back as a message on mHandler: code 65 shows a success dialog that closes the page, and
 * code 0 shows the error text. The manager is built with mHandler, which field initialisation
 * creates before onCreate runs.
 */
package com.synelio.yysmy.ui.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.synelio.yysmy.R;
import com.synelio.yysmy.rpc.UserHttpManager;
import com.synelio.yysmy.ui.base.BaseNBPIActivity;
import com.synelio.yysmy.ui.listener.DioLogListener;
import com.synelio.yysmy.utils.UserSp;

/**
 * 添加卡片：把市民卡绑定到当前帐号（0214，operation "1"；卡包解绑用 "0"）。On success the page closes
 * and the card bag reloads its list in onStart.
 */
public class BindCardActivity extends BaseNBPIActivity {

    private ImageView app_left_textview;
    private TextView app_title_textview;
    private EditText et_cardno;
    private Button bt_bindcard;

    private UserSp sp;
    /**
     * Built in onCreate with mHandler, so every bindCard reply is routed to that handler.
     */
    public UserHttpManager manager;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bindcard);
        app_left_textview = (ImageView) findViewById(R.id.app_left_textview);
        app_title_textview = (TextView) findViewById(R.id.app_title_textview);
        et_cardno = (EditText) findViewById(R.id.et_cardno);
        bt_bindcard = (Button) findViewById(R.id.bt_bindcard);
        // Replies from this manager arrive as messages on mHandler.
        manager = new UserHttpManager(this, mHandler);
        sp = new UserSp(this);
        // Runs after the views are looked up, because it sets their text and listeners.
        initView();
    }

    private void initView() {
        app_title_textview.setText("添加卡片");
        et_cardno.setHint("请输入卡号");
        // Number input makes the keyboard offer digits, but the value is still read and sent as a
        // string.
        et_cardno.setInputType(InputType.TYPE_CLASS_NUMBER);
        bt_bindcard.setText("绑定");
        app_left_textview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        bt_bindcard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bindCard();
            }
        });
    }

    private void bindCard() {
        // Trimmed, so a field holding only spaces counts as empty and stops before any request is
        // made.
        String cardNo = et_cardno.getText().toString().trim();
        if (TextUtils.isEmpty(cardNo)) {
            showEnsureDialog("请输入卡号");
            return;
        }
        // The keyboard is hidden and the loading dialog shown before the call; both handled reply
        // codes cancel that dialog.
        hiddenSoftKeyboard();
        showLoadingDialog("请稍后...");
        // The account comes from UserSp, not from the screen, so the card goes to whichever user
        // name is stored there.
        manager.bindCard(sp.getUsername(), "1", cardNo);
    }

    /**
     * Made with the default constructor on the main thread, so messages are handled there; codes
     * other than 65 and 0 are ignored and leave the loading dialog open.
     */
    public Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 65://绑卡成功
                    cancelLoadingDialog();
                    // finish runs only when the user confirms the result dialog, not at once.
                    showResultAndDosomething(BindCardActivity.this, "卡片绑定成功", new DioLogListener() {
                        @Override
                        public void doSomething() {
                            finish();
                        }
                    });
                    break;
                // Error replies carry the message text as a String in msg.obj.
                case 0:
                    cancelLoadingDialog();
                    String errMsg = (String) msg.obj;
                    showEnsureDialog(errMsg);
                    break;
                default:
                    break;
            }
        }
    };
}
