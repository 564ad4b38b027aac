/*
 * Screen for opening bike rental, either with a physical card number or from the user's account
 * balance, after the user accepts an agreement and enters a six-digit payment password. Confirm
 * validates input and opens PayPwdFragment. The password callback either asks UserHttpManager to
 * open directly or, when the balance is under 200, fetches a recharge fee list and starts
 * OrderPayActivity. Replies come back as messages on mHandler. isPayResult links the return from
 * payment, via onActivityResult and the balance query in onResume, to a retried open using the
 * stored payPwd and cardNo.
 */
package com.synelio.yysmy.ui.activity.rent;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.Selection;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.synelio.yysmy.R;
import com.synelio.yysmy.entity.EarnestMoneyBean;
import com.synelio.yysmy.entity.GaInfoBean;
import com.synelio.yysmy.entity.GaPayBean;
import com.synelio.yysmy.entity.PayFeeInfo;
import com.synelio.yysmy.rpc.UserHttpManager;
import com.synelio.yysmy.ui.activity.MyAccountActivity;
import com.synelio.yysmy.ui.activity.OrderPayActivity;
import com.synelio.yysmy.ui.activity.listener.PayPwdInputCallBack;
import com.synelio.yysmy.ui.activity.nfccharge.CheckPermissionsActivity;
import com.synelio.yysmy.ui.listener.DioLogListener;
import com.synelio.yysmy.ui.widget.PayPwdFragment;
import com.synelio.yysmy.utils.UserSp;

import java.util.ArrayList;

public class RentOpenActivity extends CheckPermissionsActivity implements PayPwdInputCallBack{
    @Bind(R.id.app_left_textview)
    ImageView app_left_textview;
    @Bind(R.id.confirmBtn)
    Button confirmBtn;
    @Bind(R.id.cardLay)
    RelativeLayout cardLay;
    @Bind(R.id.gaLay)
    RelativeLayout gaLay;
    @Bind(R.id.chosenaImg)
    CheckBox chosenaImg;
    @Bind(R.id.chosenbImg)
    CheckBox chosenbImg;
    @Bind(R.id.et_cardNo)
    EditText et_cardNo;
    @Bind(R.id.checkImg)
    CheckBox checkImg;

    private UserHttpManager manager;
    private String payPwd;
    /**
     * Balance after dividing the server amount by 100, compared against 200 when choosing between
     * opening directly and recharging first.
     */
    private float account_balance;
    //记录是否刚从支付页面返回
    private boolean isPayResult = false;
    private UserSp sp;
    /**
     * Card digits with spaces removed, or an empty string when the account option is chosen; it is
     * reused when case 51 or 19 retries the open.
     */
    private String cardNo;

    /**
     * Dispatches on msg.what, and each case casts msg.obj to the type that case expects, so a
     * message with a mismatched object fails with a ClassCastException.
     */
    Handler mHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what){
                // A deposit result carries a pay id that is queried at once, with the loading
                // dialog left showing.
                case 5:
                    showLoadingDialog("\u8bf7\u7a0d\u540e...");
                    EarnestMoneyBean earnestMoneyBean = (EarnestMoneyBean) msg.obj;
                    String payId = earnestMoneyBean.getPayId();
                    manager.queryPay(payId, RentOpenActivity.this);
                    break;
                // Fee list for recharging: it goes to OrderPayActivity with a fixed "amt" of
                // "20000" under request code 215, which onActivityResult watches for.
                case 63:
                    cancelLoadingDialog();
                    ArrayList<PayFeeInfo> infos = (ArrayList<PayFeeInfo>) msg.obj;
                    Intent intent = new Intent(RentOpenActivity.this, OrderPayActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putParcelableArrayList("payfeeinfolist", infos);
                    bundle.putString("amt", "20000");
                    intent.putExtra("payfee", bundle);

                    startActivityForResult(intent, 215);
                    break;
                case 52:
                    cancelLoadingDialog();
                    GaPayBean gaPayBean = (GaPayBean) msg.obj;
                    String gaPayId = gaPayBean.getPayId();
                    manager.queryPay(gaPayId, RentOpenActivity.this);
                    break;
                // Balance reply, requested on every onResume. The amount string is divided by 100,
                // so "25000" gives 250.0. Only just after payment (isPayResult) does it act: under
                // 200 it shows a dialog, otherwise it retries the open. Either way the flag is
                // reset, so a later resume does not repeat it.
                case 51:
                    cancelLoadingDialog();
                    GaInfoBean bean = (GaInfoBean) msg.obj;
                    Float balance_ga = Float.parseFloat(bean.getAmt());
                    account_balance = balance_ga/100;
                    if(isPayResult){
                        if(account_balance<200){
                            showEnsureDialog("\u652f\u4ed8\u5b9d\u5904\u7406\u4e2d\uff0c\u8bf7\u7a0d\u540e\u518d\u8bd5");
                            isPayResult = false;
                            return;
                        }else{
                            showLoadingDialog("\u8bf7\u7a0d\u540e...");
                            manager.openBikeByGAccount(sp.getUsername(), payPwd, cardNo);
                            isPayResult = false;
                        }
                    }
                    break;
                // Success: the rent status is set to "00". Closing the dialog goes to
                // MyAccountActivity when the stored user action is "rentbike", clearing that
                // action, and otherwise finishes this screen.
                case 1:
                    cancelLoadingDialog();
                    sp.setRentStatus("00");
                    showResultAndDosomething(RentOpenActivity.this, "\u5f00\u901a\u6210\u529f\uff01", new DioLogListener() {
                        @Override
                        public void doSomething() {
                            if (sp.getUserAction().equals("rentbike")) {
                                sp.setUserAction("");
                                Intent toActiveIntent = new Intent();
                                toActiveIntent.setClass(RentOpenActivity.this, MyAccountActivity.class);
                                startActivity(toActiveIntent);
                            }else{
                                finish();
                            }
                        }
                    });
                    break;
                // Failure: msg.obj holds the message text shown to the user.
                case 0:
                    cancelLoadingDialog();
                    String errMsg = (String) msg.obj;
                    showEnsureDialog(errMsg);
                    break;
                // Same handling as case 1 for a second success code.
                case 2:
                    cancelLoadingDialog();
                    sp.setRentStatus("00");
                    showResultAndDosomething(RentOpenActivity.this, "\u5f00\u901a\u6210\u529f\uff01", new DioLogListener() {
                        @Override
                        public void doSomething() {
                            if (sp.getUserAction().equals("rentbike")) {
                                sp.setUserAction("");
                                Intent toActiveIntent = new Intent();
                                toActiveIntent.setClass(RentOpenActivity.this, MyAccountActivity.class);
                                startActivity(toActiveIntent);
                            } else {
                                finish();
                            }
                        }
                    });
                    break;
                // Retries the open with the password and card number saved earlier.
                case 19:
                    showLoadingDialog("\u8bf7\u7a0d\u540e...");
                    manager.openBikeByGAccount(sp.getUsername(), payPwd, cardNo);
                    break;

                default:
                    break;
            }
        }
    };

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        sp = new UserSp(this);
        // mHandler is passed in so its cases can act on this manager's replies.
        manager = new UserHttpManager(this, mHandler);
        // initViewa needs the views bound by ButterKnife.bind above, and the listeners it sets up.
        initViewa();
    }

    @Override
    public int layoutId() {
        return R.layout.rentopen;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {

    }

    /**
     * Makes the two option boxes mutually exclusive: the account option is checked by default, and
     * the card field is enabled only with the card option. A non-empty "cardNo" extra preselects
     * the card option and fills the field.
     */
    private void initViewa() {
        chosenbImg.setChecked(true);
        chosenaImg.setChecked(false);
        chosenaImg.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Setting the other box fires its listener, which sets this box to the value it
                // already has. CompoundButton reports only real changes, so the pair does not
                // recurse endlessly.
                chosenbImg.setChecked(!isChecked);
                et_cardNo.setEnabled(isChecked);

                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                // Checks chosenaImg's current state rather than isChecked, so both listeners show
                // the keyboard for the card option and hide it for the account option.
                if (chosenaImg.isChecked()) {
                    et_cardNo.setFocusable(true);
                    et_cardNo.requestFocus();
                    imm.showSoftInput(et_cardNo, 0);
                } else {
                    imm.hideSoftInputFromWindow(et_cardNo.getWindowToken(), 0);
                }
            }
        });
        chosenbImg.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                chosenaImg.setChecked(!isChecked);
                et_cardNo.setEnabled(!isChecked);

                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                if (chosenaImg.isChecked()) {
                    et_cardNo.setFocusable(true);
                    et_cardNo.requestFocus();
                    imm.showSoftInput(et_cardNo, 0);
                } else {
                    imm.hideSoftInputFromWindow(et_cardNo.getWindowToken(), 0);
                }
            }
        });
        // Added before setText below, so a prefilled card number is also grouped with spaces.
        setCardNoInputStyle();
        String cardNo = getIntent().getStringExtra("cardNo");
        if (!TextUtils.isEmpty(cardNo)) {
            chosenbImg.setChecked(false);
            chosenaImg.setChecked(true);
            et_cardNo.setText(cardNo);
        }
    }

    /**
     * Regroups the card number into blocks of four separated by spaces whenever its length changes
     * and it is longer than three characters, keeping the cursor after the same digit.
     */
    private void setCardNoInputStyle() {
        et_cardNo.addTextChangedListener(new TextWatcher() {
            int beforeTextLength = 0;
            int onTextLength = 0;
            boolean isChanged = false;

            int location = 0;// 记录光标的位置
            private char[] tempChar;
            private StringBuffer buffer = new StringBuffer();
            // Number of spaces in the text before the edit, used to move the cursor when
            // formatting adds spaces.
            int konggeNumberB = 0;

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                onTextLength = s.length();
                buffer.append(s.toString());
                // When setText in afterTextChanged re-enters this watcher, isChanged is still
                // true. This branch then sets it false, so the nested afterTextChanged does not
                // format again.
                if (onTextLength != beforeTextLength && onTextLength > 3 && !isChanged) {
                    isChanged = true;
                } else {
                    isChanged = false;
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                beforeTextLength = s.length();
                if (buffer.length() > 0) {
                    buffer.delete(0, buffer.length());
                }
                konggeNumberB = 0;
                for (int i = 0; i < s.length(); i++) {
                    if (s.charAt(i) == ' ')
                        konggeNumberB++;
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (isChanged) {
                    location = et_cardNo.getSelectionEnd();
                    int index = 0;
                    // Strips every space so grouping starts from the bare digits.
                    while (index < buffer.length()) {
                        if (buffer.charAt(index) == ' ') {
                            buffer.deleteCharAt(index);
                        } else {
                            index++;
                        }
                    }
                    index = 0;
                    int konggeNumberC = 0;
                    // Inserting at 4, 9, 14 and 19 accounts for spaces already added. For "12345",
                    // a space goes in at 4, giving "1234 5" and konggeNumberC = 1.
                    while (index < buffer.length()) {
                        if ((index == 4 || index == 9 || index == 14 || index == 19)) {
                            buffer.insert(index, ' ');
                            konggeNumberC++;
                        }
                        index++;
                    }

                    // For "1234" to "12345", the earlier count is 0 and the new count is 1, so the
                    // cursor moves one place right, past the new space.
                    if (konggeNumberC > konggeNumberB) {
                        location += (konggeNumberC - konggeNumberB);
                    }

                    tempChar = new char[buffer.length()];
                    buffer.getChars(0, buffer.length(), tempChar, 0);
                    String str = buffer.toString();
                    // Clamps the cursor to the new text, since deleting digits can leave it past
                    // the end.
                    if (location > str.length()) {
                        location = str.length();
                    } else if (location < 0) {
                        location = 0;
                    }

                    et_cardNo.setText(str);
                    Editable etable = et_cardNo.getText();
                    Selection.setSelection(etable, location);
                    isChanged = false;
                }
            }
        });
    }

    /**
     * Refreshes the balance each time the screen returns. This also happens after
     * onActivityResult, so case 51 sees isPayResult set.
     */
    @Override
    public void onResume() {
        super.onResume();
        showLoadingDialog("\u8bf7\u7a0d\u540e...");
        manager.gaInfoQuery();
    }

    @OnClick({R.id.app_left_textview, R.id.confirmBtn, R.id.cardLay, R.id.gaLay,R.id.protocolTxt})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.app_left_textview:
                finish();
                break;
            case R.id.confirmBtn:
                // Card option only: 8, 16 or 19 digits are accepted once spaces are removed.
                if (chosenaImg.isChecked()) {
                    cardNo = et_cardNo.getText().toString().trim().replace(" ", "");
                    if (TextUtils.isEmpty(cardNo)) {
                        showEnsureDialog("\u8bf7\u8f93\u5165\u5b9e\u4f53\u5361\u53f7");
                        return;
                    } else {
                        if (!(cardNo.length() == 8 || cardNo.length() == 16 || cardNo.length() == 19)) {
                            showEnsureDialog("\u8bf7\u786e\u8ba4\u8f93\u5165\u7684\u5361\u53f7\u662f\u5426\u6709\u8bef");
                            return;
                        }
                    }
                }
                // Agreement box is checked even for the card path, before any password is asked
                // for.
                if(!checkImg.isChecked()){
                    showEnsureDialog("\u8bf7\u5148\u9605\u8bfb\u5e76\u540c\u610f\u6761\u6b3e");
                    return;
                }
                inputPayPwdDialog();
                break;
            case R.id.protocolTxt:
                showOpenDialog();
                break;

            default:
                break;
        }
    }

    /**
     * <p>显示输入支付密码的Dialog</p>
     */
    public void inputPayPwdDialog() {
        PayPwdFragment fragment = new PayPwdFragment();
        fragment.setPwdInputFinishCallBack(this);
        fragment.show(getSupportFragmentManager(), "Pay");
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        cancelLoadingDialog();
        switch (requestCode) {
            case 215:
                isPayResult = true;

                break;

            default:
                break;
        }
    }

    /**
     * The dialog is shown before its content and size are set, with the window sized to screen
     * fractions. A 1080×1920 display gives 918 wide by 1382 high. The agreement comes from a
     * bundled asset page.
     */
    private void showOpenDialog() {
        final AlertDialog.Builder builder = new AlertDialog.Builder(this);
        final AlertDialog dialog = builder.create();
        dialog.show();
        View view = LayoutInflater.from(this).inflate(R.layout.opendialog, null);
        Window window = dialog.getWindow();

        window.setContentView(view);
        WindowManager m = this.getWindowManager();
        Display d = m.getDefaultDisplay(); // 为获取屏幕宽、高
        WindowManager.LayoutParams p = window.getAttributes(); // 获取对话框当前的参数值
        p.height = (int) (d.getHeight() * 0.72); // 高度设置为屏幕的0.72
        p.width = (int) (d.getWidth() * 0.85); // 宽度设置为屏幕的0.85
        window.setAttributes(p);
        WebView webView = (WebView) view.findViewById(R.id.webView);
        WebSettings webSettings = webView.getSettings();
        webSettings.setTextSize(WebSettings.TextSize.SMALLER);
        webView.loadUrl("file:///android_asset/rent.html");
        TextView cancelTv = (TextView) view.findViewById(R.id.cancelTxt);
        TextView registerTv = (TextView) view.findViewById(R.id.registerTxt);
        TextView titleTxt= (TextView) view.findViewById(R.id.tv_title);
        titleTxt.setText("\u81ea\u884c\u8f66\u5f00\u901a\u534f\u8bae");
        cancelTv.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Declining clears the agreement box, and accepting sets it, so confirm depends on
                // the last choice made here.
                dialog.cancel();
                checkImg.setChecked(false);
            }
        });
        registerTv.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.cancel();
                checkImg.setChecked(true);

            }
        });
    }

    @Override
    public void onInputFinishDoSomething(String result) {
        payPwd = result;
        if (payPwd == null || payPwd.isEmpty()) {
            showEnsureDialog("\u8bf7\u8f93\u5165\u652f\u4ed8\u5bc6\u7801");
        } else {
            if (!payPwd.matches("\\d{6}$")) {
                showEnsureDialog("\u652f\u4ed8\u5bc6\u7801\u4e3a6\u4f4d\u6570\u5b57");
            } else {
                if (chosenaImg.isChecked()) {
                    cardNo = et_cardNo.getText().toString().trim().replace(" ", "");
                    if (TextUtils.isEmpty(cardNo)) {
                    }
                } else {
                    // Account path with a balance under 200 goes through recharge first. The open
                    // is then retried from case 51 after payment, using the payPwd saved above.
                    cardNo = "";
                    if (account_balance < 200) {
                        showLoadingDialog("\u8bf7\u7a0d\u540e...");
                        manager.getRechargeFeeList("01");
                        return;
                    }
                }
                showLoadingDialog("\u8bf7\u7a0d\u540e...");
                // Card path, or an account balance of at least 200, opens directly.
                manager.openBikeByGAccount(sp.getUsername(), payPwd, cardNo);
            }
        }

    }
}
