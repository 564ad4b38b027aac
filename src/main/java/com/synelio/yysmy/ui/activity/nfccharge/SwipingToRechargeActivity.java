/*
 * Runs the NFC card top-up step: the screen waits for the card whose number came in the intent
 * extras, animates a tap prompt, and handles each tap on a background thread. On a tap it checks
 * whether the card answers the wallet select or, through the entry select and a parsed AID, a cash
 * application, then checks validity, lock and card number. It then reads the balance and
 * pre-recharge data, asks the server through cardRecharge for the write data, writes that to the
 * card and reports the outcome through nfcRechargeResult or nfcRechargeResult_cash. The flags
 * hasRequestRecharge, rechargeComplete and hasRechargeResponse persist across taps. A tap after a
 * timed-out request therefore reconciles the card against the saved balance and trade counter, and
 * a tap after a failed report re-reads the balance and sends the report again. Outcomes reach the
 * UI thread as mhandler messages, which either show a retry dialog or open the result screen
 * through toRechargeResultUi.
 */
package com.synelio.yysmy.ui.activity.nfccharge;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.AlertDialog;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.nfc.NfcAdapter;
import android.nfc.Tag;
import android.nfc.TagLostException;
import android.nfc.tech.IsoDep;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.util.Log;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alipay.mobile.common.rpc.RpcException;
import com.alipay.mobile.common.rpc.RpcInvokeContext;
import com.alipay.mobile.framework.LauncherApplicationAgent;
import com.alipay.mobile.framework.MicroApplicationContext;
import com.alipay.mobile.framework.app.ActivityApplication;
import com.alipay.mobile.framework.app.ui.ActivityHelper;
import com.alipay.mobile.framework.service.common.RpcService;
import com.alipay.mobile.framework.service.common.TaskScheduleService;
import com.synelio.yysmy.R;
import com.synelio.yysmy.entity.CardBasicInfo;
import com.synelio.yysmy.entity.CardPreRechargeData;
import com.synelio.yysmy.entity.CashCardPreRechargeDate;
import com.synelio.yysmy.entity.ECashCardInfo;
import com.synelio.yysmy.entity.NFCCardInfo;
import com.synelio.yysmy.entity.NFCUserInfo;
import com.synelio.yysmy.rpc.UserHttpManager;
import com.synelio.yysmy.rpc.model.NbcardPlatfrom;
import com.synelio.yysmy.rpc.request.NbcardPostReq;
import com.synelio.yysmy.ui.base.BaseNBPIActivity;
import com.synelio.yysmy.ui.listener.DioLogListener;
import com.synelio.yysmy.unionrpc.rpcinterface.NbsmtClient;
import com.synelio.yysmy.utils.ApplicationUtil;
import com.synelio.yysmy.utils.BaseUtil;
import com.synelio.yysmy.utils.CardManager;
import com.synelio.yysmy.utils.CommonMethods;
import com.synelio.yysmy.utils.LogUtils;
import com.synelio.yysmy.utils.NfcCardOperateManager;
import com.synelio.yysmy.utils.UserSp;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.math.BigDecimal;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import org.apache.http.conn.ConnectTimeoutException;
import org.json.JSONObject;

public class SwipingToRechargeActivity extends BaseNBPIActivity {

    private static final String TAG = "STRActivity";
    /**
     * What codes for mhandler: NET_ERROR for a timed-out exchange, RESPONSE_ERROR carrying a
     * message string in msg.obj, NET_INTERRUPT for a refused connection. The literal codes 515,
     * 519 and 520 are handled too, and of those only 515 is sent from this class, after a report
     * succeeds.
     */
    private static final int NET_ERROR = 0x01;
    private static final int RESPONSE_ERROR = 0x02;
    private static final int NET_INTERRUPT = 0x03;
    @Bind(R.id.iv_back)
    TextView ivBack;
    @Bind(R.id.tv_title_text)
    TextView tvTitleText;
    @Bind(R.id.tv_right_title_text)
    TextView tvRightTitleText;
    @Bind(R.id.iv_card_right)
    ImageView ivCardRight;
    @Bind(R.id.iv_phone_left)
    RelativeLayout ivPhoneLeft;
    @Bind(R.id.tv_secondSwipTip)
    TextView tvSecondSwipTip;
    @Bind(R.id.iv_circle_bg_1)
    ImageView ivCircleBg1;
    @Bind(R.id.iv_circle_bg_2)
    ImageView ivCircleBg2;

    /**
     * Looked up from the micro-application context in initView.
     */
    TaskScheduleService taskService;
    /**
     * Created while the activity is constructed on the main thread; it drives the two repeating
     * ring animations and onDestroy clears it.
     */
    Handler handler = new Handler();
    /**
     * Pulses the inner ring to 2x and reposts itself every ANIM_DURATION (2000 ms), so it keeps
     * repeating until its callback is removed in onDestroy.
     */
    Runnable runnable_inner = new Runnable() {
        @Override
        public void run() {
            circleAnim(ivCircleBg1, SCALE_INNER);
            handler.postDelayed(this, ANIM_DURATION);
        }
    };
    /**
     * Same loop for the outer ring at 3x; initView starts it 1000 ms before the inner loop, so the
     * two rings pulse half a cycle apart.
     */
    Runnable runnable_out = new Runnable() {
        @Override
        public void run() {
            circleAnim(ivCircleBg2, SCALE_OUT);
            handler.postDelayed(this, ANIM_DURATION);
        }
    };
    /**
     * Null on devices without NFC, in which case foreground dispatch is skipped in onResume and
     * onPause.
     */
    private NfcAdapter nfcAdapter;
    /**
     * Relaunches this activity with FLAG_ACTIVITY_SINGLE_TOP, so a tag found while it is on top is
     * delivered to onNewIntent instead of starting a new instance.
     */
    private PendingIntent pendingIntent;
    /**
     * Replaced on every tap with a manager wrapping that tap's IsoDep; the tap thread uses it
     * while holding the activity's lock.
     */
    NfcCardOperateManager nfcCardOperateManager;
    /**
     * cardNum is the expected card from the extras and needs at least four characters for the
     * tail-digit prompts. cardType becomes "02" on the wallet path or "01" on the cash path, and
     * it chooses which card info toRechargeResultUi forwards.
     */
    private String cardNum, cardType = "";
    /**
     * balance is read before the request on the first tap and kept as the reference;
     * balance_latest is read after a write or on a later tap, and comparing the two sets
     * isAmtDiff.
     */
    private double balance, balance_latest;
    private UserHttpManager manager;
    /**
     * retCode starts at "100000" and becomes "200000" only when the card confirms the write or
     * reconciliation finds the credit; toRechargeResultUi treats only "200000" as success.
     * rechargeRecordId starts from the extras and is replaced by the server's value.
     */
    private String rechargeRecordId, rechargeMoney = "", retCode = "100000";
    /**
     * onlineTradeNum is the hex trade counter read before the request; onlineTradeNum_latest is
     * read on a reconciliation tap and compared with it.
     */
    private String onlineTradeNum, onlineTradeNum_latest;
    /**
     * Field58 sent by cash reports from the reconciliation branch; it keeps this initial value
     * until the cash re-report branch rebuilds it from secondGacRes.
     */
    String cashRechargeResultField58 = CommonMethods.get0To100();
    /**
     * Shared holder for cardRecharge's return value, overwritten on every call.
     */
    private String dir_result = "";
    private UserSp usersp;
    /**
     * Replaced by the card read on each wallet or cash tap; toRechargeResultUi passes one of the
     * two on as a Parcelable.
     */
    private CardBasicInfo info_wallet = new CardBasicInfo();
    private ECashCardInfo info_cash = new ECashCardInfo();
    /**
     * Request fields built on the first tap: myField58 from the pre-recharge data, and field63
     * only on the cash path, because wallet requests send an empty field63.
     */
    private String myField58 = "";
    private String field63 = "";
    /**
     * On the wallet path these are first set from the device clock and then replaced by the
     * server's date and time from field58. On the cash path the date comes from
     * NfcCardOperateManager.tradeDate and the time from the device clock.
     */
    private String rechargeDate;
    private String rechargeTime;
    /**
     * Placeholder TAC reported until a wallet write answers with the 9000 success status, at which
     * point the first eight characters of that answer replace it.
     */
    String tac = "00000000";
    /**
     * Raw card answers kept across taps: putDataRes from the final write and secondGacRes from the
     * cash second step. A re-report tap rebuilds retCode and field58 from them without writing to
     * the card again.
     */
    String putDataRes = "";
    String secondGacRes = "";
    /**
     * Select command for the cash application, built from the entry select answer; null when that
     * answer holds no usable AID.
     */
    private String aid;
    /**
     * Overwritten in onCreate with the saved username and sent as phoneNum by cardRecharge; the
     * report calls send NFCUserInfo.phoneNum instead.
     */
    private String phoneNum = NFCUserInfo.phoneNum;
    /**
     * "00" when the balance after the operation equals the reference balance, "01" otherwise; the
     * credited reconciliation branches set "01" directly.
     */
    private String isAmtDiff = "00";
    /**
     * Progress flags that survive between taps. hasRequestRecharge is set just before the server
     * request and also by the NET_ERROR and 519 messages. rechargeComplete is set once the card
     * write call has returned, and hasRechargeResponse once a report call succeeds. Together they
     * choose the branch taken on the next tap.
     */
    private boolean rechargeComplete = false, hasRequestRecharge = false, hasRechargeResponse = false;
    /**
     * Read from the extras only when they name card type "02", and passed on to the result screen
     * for wallet cards.
     */
    private boolean eWalletIsAllEnable;

    /**
     * Built on the main thread during construction, so messages posted from the tap thread and
     * from the report calls are handled on the UI thread.
     */
    Handler mhandler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // A timeout in the request or the report. The retry dialog keeps the activity open
                // and marks the request as sent, so the next tap reconciles or re-reports instead
                // of starting a new recharge.
                case NET_ERROR:
                    cancelLoadingDialog();
                    showEnsureDialog("连接超时,请再次贴卡");
                    hasRequestRecharge = true;
                    break;
                // Only records that a request went out; no dialog is touched.
                case 519:
                    LogUtils.e("SwipingToRechargeActivity", "发送充值请求");
                    hasRequestRecharge = true;
                    break;
                // A report reached the server, and the result screen then decides success from
                // retCode alone.
                case 515:
                    hasRechargeResponse = true;
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            cancelLoadingDialog();
                            toRechargeResultUi();
                        }
                    });
                    break;
                // Opens the result screen, which shows failure unless retCode is already "200000".
                case 520:
                    cancelLoadingDialog();
                    LogUtils.e("onReqError", "跳转到充值请求失败页面");
                    toRechargeResultUi();
                    break;
                // Refused connection: there is no retry prompt, and the result screen opens
                // straight away.
                case NET_INTERRUPT:
                    cancelLoadingDialog();
                    toRechargeResultUi();
                    break;
                // Shows the server's rejection text or the invalid-response text from msg.obj, and
                // passes a listener that opens the result screen.
                case RESPONSE_ERROR:
                    cancelLoadingDialog();
                    showResultAndDosomething(SwipingToRechargeActivity.this, (String) msg.obj, new DioLogListener() {
                        @Override
                        public void doSomething() {
                            toRechargeResultUi();
                        }
                    });
                    break;
            }
        }
    };

    /**
     * Looked up in initView; cardRecharge and the report methods fetch their own context from
     * LauncherApplicationAgent instead.
     */
    MicroApplicationContext microAppContext;
    ActivityApplication app;

    /**
     * Must run after ButterKnife.bind and after cardNum is read, because it writes to bound views
     * and takes the last four characters of cardNum.
     */
    protected void initView() {
        app = new ActivityHelper(this).getApp();
        microAppContext = app.getMicroApplicationContext();
        taskService = (TaskScheduleService) microAppContext.findServiceByInterface(TaskScheduleService.class.getName());
        // Sets the title to "payment result" and hides the right title and the back control, so
        // leaving the screen goes through the confirmation in onKeyDown.
        tvTitleText.setText("支付结果");
        tvRightTitleText.setVisibility(View.INVISIBLE);
        ivBack.setVisibility(View.GONE);
        // The tip names the card's last four characters; for example, cardNum "1234567890123456"
        // gives "3456".
        tvSecondSwipTip.setText("温馨提示：请将尾号为" + cardNum.substring(cardNum.length() - 4, cardNum.length()) + "的卡紧贴手机");
        PhoneAndCardAnim(ivPhoneLeft, ivCardRight);
        // Starts the outer ring now and the inner ring 1000 ms later; after that, both repeat
        // every 2000 ms.
        handler.postDelayed(runnable_out, 0);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                handler.postDelayed(runnable_inner, 0);
            }
        }, 1000);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_nfc_swiping_to_recharge);
        Intent intent = getIntent();
        Bundle bundle = intent.getExtras();
        cardNum = bundle.getString("cardNum");
        rechargeMoney = bundle.getString("amt");
        rechargeRecordId = bundle.getString("rechargeRecordId");
        if ("02".equals(bundle.getString("cardType"))) {//钱包
            eWalletIsAllEnable = bundle.getBoolean("eWalletIsAllEnable");
        }
        // Binding must follow setContentView so that the binder finds the views in the inflated
        // layout.
        ButterKnife.bind(this);
        usersp = new UserSp(this);
        phoneNum = usersp.getUsername();
        manager = new UserHttpManager(this, mhandler);
        nfcAdapter = NfcAdapter.getDefaultAdapter(this);
        pendingIntent = PendingIntent.getActivity(
                this, 0,
                new Intent(this, getClass())
                        .addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP), 0);
        initView();
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (nfcAdapter != null) {
            nfcAdapter.disableForegroundDispatch(this);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (nfcAdapter != null) {
            nfcAdapter.enableForegroundDispatch(this, pendingIntent, CardManager.FILTERS, CardManager.TECHLISTS);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        intent.getParcelableArrayExtra(NfcAdapter.EXTRA_NDEF_MESSAGES);
        Parcelable p = intent.getParcelableExtra(NfcAdapter.EXTRA_TAG);
        LogUtils.e("p", "p:" + p);
        Tag tag = (Tag) p;
        // IsoDep.get returns null when the tag does not support ISO-DEP, and the next branch
        // treats that as the wrong card.
        final IsoDep isodep = IsoDep.get(tag);
        if (isodep == null) {
            showEnsureDialog("请贴尾号为" + cardNum.substring(cardNum.length() - 4, cardNum.length()) + "的卡");
        } else {
            showLoadingDialog("正在处理，请勿移动卡片...");
            new Thread(new Runnable() {
                @Override
                public void run() {
                    // Locking on the activity makes a second tap wait for the first to finish, so
                    // two card exchanges never run at the same time.
                    synchronized (SwipingToRechargeActivity.this) {
                    // Each tap wraps its own IsoDep, and the previous manager held in the field is
                    // dropped.
                    nfcCardOperateManager = new NfcCardOperateManager(isodep);
                    try {
                        nfcCardOperateManager.connect();
                        // Tries the wallet select first; a card that does not answer it falls
                        // through to the cash-card path in the else branch.
                        boolean eWalletSelected = nfcCardOperateManager.checkCardType_noc("00a4040009A00000000386980701");//是否有钱包
                        if (eWalletSelected) {
                            cardType = "02";
                            // A null read means the card data could not be read, and the user is
                            // asked for the expected card.
                            info_wallet = nfcCardOperateManager.getCardNumber_noc();//钱包卡基本信息
                            if (info_wallet == null) {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        showEnsureDialog("请贴尾号为" + cardNum.substring(cardNum.length() - 4, cardNum.length()) + "的卡");
                                    }
                                });
                                return;
                            }
                            LogUtils.e("cardInfo:", "卡信息：" + info_wallet.toString());
                            // Cards with main type "80", child type "a4" and a validity date
                            // starting with "2050" are told to visit a service outlet to set the
                            // validity period; other cards must pass CommonMethods.checkTime on
                            // their validity date.
                            if (info_wallet.getMainCardType().equals("80") && info_wallet.getChildCardType()
                                    .equals("a4") && info_wallet.getValidityDate().startsWith("2050")) {
                                if (info_wallet.getValidityDate().startsWith("2050")) {
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            showEnsureDialog("请携带有效证件到市民卡营业网点设置有效期");
                                        }
                                    });
                                    return;
                                } else if (!CommonMethods.checkTime(info_wallet.getValidityDate())) {//钱包所有卡默认用该方法校验有效期
                                    showEnsureDialog("此卡已过优惠有效期");
                                    return;
                                }
                            } else if (!CommonMethods.checkTime(info_wallet.getValidityDate())) {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        cancelLoadingDialog();
                                        showEnsureDialog("此卡已过有效期");
                                    }
                                });
                                return;
                            }
                            // Only a card whose enable flag is "01" may be topped up.
                            if (!info_wallet.getIsEnable().equals("01")) {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        cancelLoadingDialog();
                                        showEnsureDialog("卡片未启用");
                                    }
                                });
                                return;
                            }
                            // A locked card stops the tap before any balance is read or any
                            // request is sent.
                            if (nfcCardOperateManager.cardIsLock()) {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        cancelLoadingDialog();
                                        showEnsureDialog("卡片已锁定");
                                    }
                                });
                                return;
                            }
                            // This identity check runs before the state branches, so a
                            // reconciliation or re-report tap must also use the card named in the
                            // extras. A mismatch closes the connection and leaves every flag as it
                            // was.
                            if (!cardNum.equals(info_wallet.getCardNum())) {//一种不同情况
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        showEnsureDialog("请贴尾号为" + cardNum
                                                .substring(cardNum.length() - 4, cardNum.length()) + "的卡");
                                    }
                                });
                                nfcCardOperateManager.close();
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        cancelLoadingDialog();
                                    }
                                });
                                return;
                            }
                            // Reconciliation tap: a request went out but the write never finished,
                            // for example after a timeout or a card removed mid-exchange. The card
                            // is selected again and its trade counter and balance are read again
                            // to learn whether the credit reached the card.
                            if (hasRequestRecharge && !rechargeComplete) {
                                String resultApdu = nfcCardOperateManager
                                        .sendApdu("00a4040009A00000000386980701");
                                if (!resultApdu.endsWith("9000")) {
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            cancelLoadingDialog();
                                            showEnsureDialog("写卡异常，请更换卡片");
                                        }
                                    });
                                    return;
                                }
                                // Pre-recharge data is read again here to get the latest trade
                                // counter; null means the card did not answer, and nothing is
                                // reported.
                                CardPreRechargeData cardPreRechargeData = nfcCardOperateManager
                                        .getEWallCardData_noc(rechargeMoney);
                                if (cardPreRechargeData == null) {
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            cancelLoadingDialog();
                                            showEnsureDialog("写卡异常，请更换卡片");
                                        }
                                    });
                                    return;
                                }
                                onlineTradeNum_latest = cardPreRechargeData.getOnlineTradeNum();
                                LogUtils.e(TAG, "onlineTradeNum:" + onlineTradeNum);
                                LogUtils.e(TAG, "onlineTradeNum_latest:" + onlineTradeNum_latest);
                                // The latest balance is also stored in the static
                                // NFCCardInfo.cardBalance_wallet.
                                balance_latest = nfcCardOperateManager.getCardBalance_noc();
                                NFCCardInfo.cardBalance_wallet = balance_latest;
                                // Unchanged balance and trade number: report with the current
                                // retCode and isAmtDiff. If neither condition matches, the current
                                // retCode is reported with the balance difference.
                                if (balance == balance_latest && onlineTradeNum.equals(onlineTradeNum_latest)) {
                                    nfcRechargeResult(retCode, isAmtDiff, NFCUserInfo.phoneNum, info_wallet
                                                    .getCardNum(), rechargeRecordId,
                                            CommonMethods
                                                    .moneyTo12String(Double.parseDouble(rechargeMoney), 12),
                                            CommonMethods
                                                    .moneyTo12String(balance_latest, 12), cardType,
                                            tac.toUpperCase(), onlineTradeNum.toUpperCase(),
                                            SwipingToRechargeActivity.this);
                                } else if (isCredited(balance, rechargeMoney, balance_latest) &&
                                        Integer.parseInt(onlineTradeNum, 16) + 1 == Integer
                                                .parseInt(onlineTradeNum_latest, 16)) { //特殊情况
                                    // Credited case. For example, balance 10.0, amount "5.00" and
                                    // balance_latest 15.0, with the counter moving from "0009" to
                                    // "000A" (9 + 1 = 10 when parsed as hex), give retCode
                                    // "200000" and isAmtDiff "01". A credit without exactly one
                                    // counter step falls to the else branch.
                                    retCode = "200000";
                                    isAmtDiff = "01";
                                    nfcRechargeResult(retCode, isAmtDiff, NFCUserInfo
                                                    .phoneNum,
                                            info_wallet.getCardNum(), rechargeRecordId, CommonMethods
                                                    .moneyTo12String(Double.parseDouble(rechargeMoney), 12),
                                            CommonMethods
                                                    .moneyTo12String(balance_latest, 12), cardType,
                                            tac.toUpperCase(), onlineTradeNum.toUpperCase(),
                                            SwipingToRechargeActivity.this);
                                } else {
                                    isAmtDiff = (balance == balance_latest) ? "00" : "01";
                                    nfcCardOperateManager.close();
                                    nfcRechargeResult(retCode, isAmtDiff, NFCUserInfo.phoneNum, info_wallet
                                                    .getCardNum(), rechargeRecordId,
                                            CommonMethods
                                                    .moneyTo12String(Double.parseDouble(rechargeMoney), 12),
                                            CommonMethods
                                                    .moneyTo12String(balance_latest, 12), cardType,
                                            tac.toUpperCase(), onlineTradeNum.toUpperCase(),
                                            SwipingToRechargeActivity.this);
                                }
                                return;
                            } else if (rechargeComplete && !hasRechargeResponse) {
                                if (putDataRes.endsWith("9000")) {
                                    tac = putDataRes.substring(0, 8);
                                    retCode = "200000";
                                }
                                balance_latest = nfcCardOperateManager.getCardBalance_noc();
                                NFCCardInfo.cardBalance_wallet = balance_latest;
                                nfcCardOperateManager.close();
                                LogUtils.e(TAG, "balance_latest:" + balance_latest);
                                isAmtDiff = (balance == balance_latest) ? "00" : "01";
                                nfcRechargeResult(retCode, isAmtDiff, NFCUserInfo.phoneNum, info_wallet.getCardNum(),
                                        rechargeRecordId, CommonMethods.moneyTo12String(Double
                                                .parseDouble(rechargeMoney), 12), CommonMethods
                                                .moneyTo12String(balance_latest, 12), cardType, tac
                                                .toUpperCase(), onlineTradeNum.toUpperCase(),
                                        SwipingToRechargeActivity.this);
                                return;
                            }
                            // First tap: the reference balance is read here, and the check below
                            // treats -1 as a failed read.
                            balance = nfcCardOperateManager.getCardBalance_noc();
                            if (-1 == balance) {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        cancelLoadingDialog();
                                        showEnsureDialog("卡余额获取失败");
                                    }
                                });
                                return;
                            }
                            // The wallet application is selected again before the pre-recharge
                            // data for rechargeMoney is read; any answer that does not end in 9000
                            // stops the tap.
                            String selectRes = nfcCardOperateManager.sendApdu("00a4040009A00000000386980701");
                            if (!selectRes.endsWith("9000")) {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        cancelLoadingDialog();
                                        showEnsureDialog("写卡异常，请更换卡片");
                                    }
                                });
                                return;
                            }
                            CardPreRechargeData cardPreRechargeData = nfcCardOperateManager
                                    .getEWallCardData_noc(rechargeMoney);
                            if (cardPreRechargeData == null) {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        cancelLoadingDialog();
                                        showEnsureDialog("写卡异常，请更换卡片");
                                    }
                                });
                                return;
                            }
                            // The trade counter saved here is the reference that a later
                            // reconciliation tap compares against.
                            onlineTradeNum = cardPreRechargeData.getOnlineTradeNum();
                            LogUtils.e("onlineTradeNum", "onlineTradeNum:" + onlineTradeNum +
                                    "====8050balance:" + cardPreRechargeData.getBalance() +
                                    "====balance:" + balance);
                            // Device date and time go into field58 for the request; the server's
                            // own values replace them after the response.
                            rechargeDate = BaseUtil.getCurrentDate();
                            rechargeTime = BaseUtil.getCurrentTime();
                            // myField58 is built by CommonMethods.getField58 from the pre-recharge
                            // data, card number, reference balance, amount and these timestamps.
                            myField58 = CommonMethods.getField58(cardPreRechargeData, info_wallet.getCardNum(),
                                    balance, Double.parseDouble(rechargeMoney),
                                    rechargeDate, rechargeTime);
                            try {
                                // Set before the blocking call, so a timeout or card loss during
                                // it sends the next tap to reconciliation instead of a second
                                // request.
                                hasRequestRecharge = true;
                                String result = cardRecharge(phoneNum, info_wallet.getCardNum(), rechargeRecordId
                                        , CommonMethods.moneyTo12String(balance, 12), myField58, "",
                                        CommonMethods.moneyTo12String(Double.parseDouble(rechargeMoney), 12)
                                        , cardType);
                                //返回为空
                                if (result == null || "".equals(result) || result.trim().length() == 0) {
                                    // Blank results include the empty string that cardRecharge
                                    // returns for RPC errors other than timeout and network; the
                                    // handler shows "server returned invalid" and then opens the
                                    // result screen.
                                    mhandler.obtainMessage(RESPONSE_ERROR, "服务器返回无效").sendToTarget();
                                } else if (result.startsWith("error:")) { //如果POST返回错误信息，关闭交易
                                    LogUtils.e(TAG, result);
                                    // Strips the "error:" prefix so the dialog shows only the
                                    // server's rjctInfo text.
                                    mhandler.obtainMessage(RESPONSE_ERROR, result.substring("error:".length()))
                                            .sendToTarget();
                                } else {
                                    // The result is the msgBody JSON text; its field58 holds the
                                    // data for the card write, and its rechargeRecordId holds the
                                    // server's record id.
                                    JSONObject jsonObject = new JSONObject(result);
                                    String field58 = jsonObject.getString("field58");
                                    // In response field58, characters 50–57 are the date (8),
                                    // 58–63 the time (6) and 64–71 MAC2 (8). A field shorter than
                                    // 72 characters throws, and the catch below reports the
                                    // recharge as failed.
                                    String MAC2 = field58.substring(64, 72);
                                    rechargeDate = field58.substring(50, 58);
                                    rechargeTime = field58.substring(58, 64);
                                    // The server's record id replaces the one from the extras, and
                                    // it is the id that the report and the result screen carry.
                                    rechargeRecordId = jsonObject.getString("rechargeRecordId");
                                    LogUtils.e(TAG, "mac2:" + MAC2 + "===rechargeDate:" + rechargeDate +
                                            "====rechargeTime:" + rechargeTime);
                                    // Writes the date, time and MAC2 to the card; the answer
                                    // returned decides retCode and tac.
                                    putDataRes = nfcCardOperateManager
                                            .eWalletPutData(rechargeDate, rechargeTime, MAC2);
                                    // Diagnostic string: the fixed command prefix followed by
                                    // date, time and MAC2, then "===" and the card's answer. Only
                                    // the 12-argument nfcRechargeResult sends it, under the key
                                    // "test".
                                    String textapdu = "805200000b" + rechargeDate + rechargeTime + MAC2;
                                    String test = textapdu + "===" + putDataRes;
                                    // Set as soon as the write call returns, whatever its answer,
                                    // so a later tap re-reports instead of writing again.
                                    rechargeComplete = true;
                                    // An answer ending in 9000 marks success. For example,
                                    // "1A2B3C4D9000" gives tac "1A2B3C4D" and retCode "200000".
                                    if (putDataRes.endsWith("9000")) {
                                        tac = putDataRes.substring(0, 8);
                                        retCode = "200000";
                                    }
                                    // Balance after the write. With a reference of 10.0 and 15.0
                                    // read here, isAmtDiff becomes "01".
                                    balance_latest = nfcCardOperateManager.getCardBalance_noc();
                                    NFCCardInfo.cardBalance_wallet = balance_latest;
                                    nfcCardOperateManager.close();
                                    LogUtils.e(TAG, "balance_latest:" + balance_latest);
                                    isAmtDiff = (balance == balance_latest) ? "00" : "01";
                                    // The report runs on this thread. On success it posts 515; on
                                    // an RPC failure it posts NET_ERROR, which leaves
                                    // hasRechargeResponse false so the next tap takes the
                                    // re-report branch.
                                    nfcRechargeResult(retCode, isAmtDiff, NFCUserInfo.phoneNum, info_wallet.getCardNum(),
                                            rechargeRecordId, CommonMethods.moneyTo12String(Double
                                                    .parseDouble(rechargeMoney), 12), CommonMethods
                                                    .moneyTo12String(balance_latest, 12), cardType, tac
                                                    .toUpperCase(), onlineTradeNum.toUpperCase(), test,
                                            SwipingToRechargeActivity.this);
                                }
                            } catch (final Exception e) {
                                // The loading dialog is closed for every exception before the
                                // type-specific handling.
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        cancelLoadingDialog();
                                    }
                                });
                                e.printStackTrace();

                                // Timeouts show a retry dialog and mark the request as sent. A
                                // refused connection goes straight to the result screen. Card loss
                                // asks for another tap. A malformed response before the card
                                // write is reported as failed. Other exceptions only close the
                                // loading dialog.
                                if (e instanceof ConnectTimeoutException) {
                                    mhandler.sendEmptyMessage(NET_ERROR);
                                } else if (e instanceof SocketTimeoutException) {
                                    mhandler.sendEmptyMessage(NET_ERROR);
                                } else if (e instanceof ConnectException) {
                                    mhandler.sendEmptyMessage(NET_INTERRUPT);
                                } else if (e instanceof UnsupportedEncodingException) {
                                    mhandler.obtainMessage(RESPONSE_ERROR, "服务器返回无效").sendToTarget();
                                } else if (!rechargeComplete && (e instanceof JSONException
                                        || e instanceof org.json.JSONException
                                        || e instanceof StringIndexOutOfBoundsException)) {
                                    // The failure report uses the reference balance as currentAmt,
                                    // since no write took place.
                                    nfcRechargeResult(retCode, isAmtDiff, NFCUserInfo.phoneNum, info_wallet.getCardNum(),
                                            rechargeRecordId, CommonMethods.moneyTo12String(Double
                                                    .parseDouble(rechargeMoney), 12), CommonMethods
                                                    .moneyTo12String(balance, 12), cardType, tac
                                                    .toUpperCase(), onlineTradeNum.toUpperCase(),
                                            SwipingToRechargeActivity.this);
                                } else if (e instanceof TagLostException) {
                                    // Card removal only prompts another tap; the flags already set
                                    // decide what that tap does.
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            cancelLoadingDialog();
                                        }
                                    });
                                    if (!hasRequestRecharge) {
                                        runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                showEnsureDialog("卡片移除，请再次贴卡");
                                            }
                                        });
                                        return;
                                    } else if (hasRequestRecharge && !rechargeComplete) {
                                        runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                showEnsureDialog("卡片移除，请再次贴卡");
                                            }
                                        });
                                    }
                                    // After a write with no successful report, the next tap
                                    // re-reads the balance and reports without writing.
                                    if (rechargeComplete && !hasRechargeResponse) {
                                        runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                showEnsureDialog("卡片移除，请再次贴卡");
                                            }
                                        });
                                    }
                                }
                            }
                        } else {
                            // Cash path: the entry select answer is searched for the AID; an
                            // answer without 9000 leaves aid null.
                            String selectEntry = nfcCardOperateManager
                                    .sendApdu("00A404000E325041592E5359532E4444463031");
                            LogUtils.e(TAG, "selectEntry:" + selectEntry);
                            if (selectEntry.endsWith("9000")) {
                                try {
                                    // Takes the 16 hex characters after the first "4f08". For
                                    // example, "...4f081122334455667788..." gives aid
                                    // "00a40400081122334455667788". If there is no marker, or
                                    // fewer than 16 characters follow it, an exception is thrown
                                    // and caught, and aid is set to null.
                                    aid = "00a4040008" + selectEntry.split("4f08")[1].substring(0, 16);
                                    LogUtils.e(TAG, "aid:" + aid);
                                } catch (Exception e) {
                                    aid = null;
                                }
                            } else {
                                aid = null;
                            }
                            // Only a card whose AID select succeeds is treated as a cash card; any
                            // other card gets the unsupported-card dialog.
                            if (aid != null && nfcCardOperateManager.checkCardType_noc(aid)) {
                                cardType = "01";
                                info_cash = nfcCardOperateManager.getEcashCardInfo_noc(aid);
                                LogUtils.e("eCashCardInfo", "现金卡卡信息:" + info_cash.toString());
                                // Cash cards are rejected in this order: when app lock is "01",
                                // when the card validity date fails checkTime, or when main type
                                // "01" with child type "00" has a privilege date that fails
                                // checkTime.
                                if (info_cash.getAppLock().equals("01")) {
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            cancelLoadingDialog();
                                            showEnsureDialog("卡片已锁定");
                                        }
                                    });
                                    return;
                                } else if (!CommonMethods.checkTime(nfcCardOperateManager.getECashCardValid())) {
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            cancelLoadingDialog();
                                            showEnsureDialog("此卡已过期");
                                        }
                                    });
                                    return;
                                } else if ("01".equals(info_cash.getMainCardType()) && "00"
                                        .equals(info_cash.getChildCardType()) && !CommonMethods
                                        .checkTime(info_cash.getPrivilegeIndate())) {
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            cancelLoadingDialog();
                                            showEnsureDialog("此卡已过优惠有效期");
                                        }
                                    });
                                    return;
                                }
                                // Same identity rule as the wallet path, checked before the state
                                // branches.
                                if (!cardNum.equals(info_cash.getCardNum())) {
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            cancelLoadingDialog();
                                            showEnsureDialog("请贴尾号为" + cardNum
                                                    .substring(cardNum.length() - 4, cardNum.length()) + "的卡");
                                        }
                                    });
                                    nfcCardOperateManager.close();
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            cancelLoadingDialog();
                                        }
                                    });
                                    return;
                                }
                                // Cash reconciliation tap: the AID is selected again, then the
                                // latest trade counter and balance are read; an empty counter
                                // stops the tap.
                                if (hasRequestRecharge && !rechargeComplete) {
                                    LogUtils.e(TAG, "1");
                                    String selectRes = nfcCardOperateManager.sendApdu(aid);
                                    if (selectRes.endsWith("9000")) {
                                        onlineTradeNum_latest = nfcCardOperateManager.getOnlineTradeNum();
                                        if (onlineTradeNum_latest.isEmpty()) {
                                            runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    cancelLoadingDialog();
                                                    showEnsureDialog("写卡异常，请更换卡片");
                                                }
                                            });
                                            return;
                                        }
                                        // Also stored in the static NFCCardInfo.cardBalance_cash.
                                        balance_latest = nfcCardOperateManager.getECashBalance_noc();
                                        LogUtils.e("SwiActivity", "onlineTradeNum:" + onlineTradeNum);
                                        LogUtils.e("SwiActivity", "onlineTradeNum_latest:" + onlineTradeNum_latest);
                                        NFCCardInfo.cardBalance_cash = balance_latest;
                                        // Not credited when the balance is unchanged and the
                                        // counter is the same or one higher. For example, "00FF"
                                        // moving to "0100" (255 to 256) with the same balance
                                        // still counts as not credited, and the report uses the
                                        // retCode held so far.
                                        if (balance == balance_latest && (onlineTradeNum.equals(onlineTradeNum_latest) ||
                                                Integer.valueOf(onlineTradeNum, 16) + 1 == Integer
                                                        .valueOf(onlineTradeNum_latest, 16))) {
                                            nfcRechargeResult_cash(retCode, isAmtDiff, NFCUserInfo
                                                            .phoneNum, info_cash.getCardNum(),
                                                    rechargeRecordId,
                                                    CommonMethods
                                                            .moneyTo12String(Double.parseDouble(rechargeMoney), 12),
                                                    CommonMethods
                                                            .moneyTo12String(balance_latest, 12),
                                                    cashRechargeResultField58, cardType,
                                                    SwipingToRechargeActivity.this);
                                            return;
                                        } else if (isCredited(balance, rechargeMoney, balance_latest)) {
                                            // The balance moved by exactly the amount, whatever
                                            // the counter did, so it counts as credited with
                                            // "200000" and "01". Any other outcome reports the
                                            // retCode held so far together with the balance-change
                                            // flag.
                                            retCode = "200000";
                                            isAmtDiff = "01";
                                            nfcRechargeResult_cash(retCode, isAmtDiff, NFCUserInfo
                                                            .phoneNum, info_cash.getCardNum(),
                                                    rechargeRecordId,
                                                    CommonMethods
                                                            .moneyTo12String(Double.parseDouble(rechargeMoney), 12),
                                                    CommonMethods
                                                            .moneyTo12String(balance_latest, 12),
                                                    cashRechargeResultField58, cardType,
                                                    SwipingToRechargeActivity.this);
                                        } else {
                                            isAmtDiff = (balance == balance_latest) ? "00" : "01";
                                            nfcCardOperateManager.close();
                                            nfcRechargeResult_cash(retCode, isAmtDiff, NFCUserInfo
                                                            .phoneNum, info_cash.getCardNum(),
                                                    rechargeRecordId,
                                                    CommonMethods
                                                            .moneyTo12String(Double.parseDouble(rechargeMoney), 12),
                                                    CommonMethods
                                                            .moneyTo12String(balance_latest, 12),
                                                    cashRechargeResultField58, cardType,
                                                    SwipingToRechargeActivity.this);
                                        }
                                        return;
                                    } else {
                                        runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                cancelLoadingDialog();
                                                showEnsureDialog("写卡异常，请更换卡片");
                                            }
                                        });
                                        return;
                                    }
                                } else if (rechargeComplete && !hasRechargeResponse) {
                                    // Cash re-report tap: retCode comes from the saved putDataRes
                                    // and field58 is rebuilt from the saved secondGacRes, so the
                                    // card is not written again.
                                    LogUtils.e(TAG, "2");
                                    if (putDataRes.endsWith("9000")) {
                                        retCode = "200000";
                                    }
                                    CashCardPreRechargeDate cashCardPreRechargeDate = CommonMethods
                                            .getCashRechargeResultData(secondGacRes);
                                    cashRechargeResultField58 = CommonMethods
                                            .getCashRechargeResultField58(cashCardPreRechargeDate, retCode);
                                    balance_latest = nfcCardOperateManager.getECashBalance_noc();
                                    NFCCardInfo.cardBalance_cash = balance_latest;
                                    LogUtils.e("balance:", "balance:" + balance + "====balance_latest:" + balance_latest);
                                    isAmtDiff = (balance == balance_latest) ? "00" : "01";
                                    nfcCardOperateManager.close();
                                    nfcRechargeResult_cash(retCode, isAmtDiff, NFCUserInfo.phoneNum, info_cash
                                                    .getCardNum(), rechargeRecordId, CommonMethods
                                                    .moneyTo12String(Double.parseDouble(rechargeMoney), 12),
                                            CommonMethods.moneyTo12String(balance_latest, 12), cashRechargeResultField58,
                                            cardType, SwipingToRechargeActivity.this);
                                    return;
                                } else {
                                    // First cash tap: the reference balance is read, and -1 is
                                    // treated as a failed read.
                                    balance = nfcCardOperateManager.getECashBalance_noc();
                                    if (-1 == balance) {
                                        runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                cancelLoadingDialog();
                                                showEnsureDialog("卡余额获取失败");
                                            }
                                        });
                                        return;
                                    }
                                    // The AID select answer is also the input that
                                    // getECashPreCardData_noc parses together with the amount.
                                    String selectRes = nfcCardOperateManager.sendApdu(aid);
                                    if (!selectRes.endsWith("9000")) {
                                        LogUtils.e(TAG, "4");
                                        runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                cancelLoadingDialog();
                                                showEnsureDialog("写卡异常，请更换卡片");
                                            }
                                        });
                                        return;
                                    }
                                    LogUtils.e(TAG, "3");
                                    CashCardPreRechargeDate data = nfcCardOperateManager.getECashPreCardData_noc
                                            (selectRes, rechargeMoney);
                                    if (data == null) {
                                        runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                cancelLoadingDialog();
                                                showEnsureDialog("写卡异常，请更换卡片");
                                            }
                                        });
                                        return;
                                    } else if ((onlineTradeNum = data.getOnlineTradeNum()).isEmpty()) {
                                        // An empty trade counter is rejected here because a
                                        // reconciliation tap later parses onlineTradeNum as hex.
                                        runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                cancelLoadingDialog();
                                                showEnsureDialog("卡信息异常，请更换卡片");
                                            }
                                        });
                                        return;
                                    }

                                    LogUtils.e(TAG, "onlineTradeNum:" + onlineTradeNum);
                                    // The cash request date is taken from the static
                                    // NfcCardOperateManager.tradeDate rather than the device
                                    // clock, and neither date nor time is replaced after the
                                    // response.
                                    rechargeDate = NfcCardOperateManager.tradeDate;
                                    rechargeTime = BaseUtil.getCurrentTime();
                                    myField58 = CommonMethods.getCashField58(data, rechargeDate);
                                    LogUtils.e(TAG, "field58:" + myField58);
                                    // The balance goes in as plain double text; for example, 12.5
                                    // becomes "12.5".
                                    field63 = CommonMethods.getCashField63(info_cash, balance + "", rechargeMoney);
                                    try {
                                        // Set before the blocking request for the same reason as
                                        // on the wallet path.
                                        hasRequestRecharge = true;
                                        // The request sends the card number without its last
                                        // character, so "12345678901234567" becomes
                                        // "1234567890123456"; the reports send the full number.
                                        String result = cardRecharge(phoneNum, info_cash.getCardNum().substring(0, info_cash
                                                        .getCardNum().length() - 1), rechargeRecordId
                                                , CommonMethods.moneyTo12String(balance, 12), myField58, field63,
                                                CommonMethods
                                                        .moneyTo12String(Double.parseDouble(rechargeMoney), 12),
                                                cardType);
                                        LogUtils.e(TAG, "6");
                                        //返回为空
                                        if (result == null || "".equals(result) || result.trim().length() == 0) {
                                            mhandler.obtainMessage(RESPONSE_ERROR, "服务器返回无效").sendToTarget();
                                        } else if (result.startsWith("error:")) { //如果POST返回错误信息，关闭交易
                                            LogUtils.e(TAG, result);
                                            mhandler.obtainMessage(RESPONSE_ERROR, result.substring("error:".length()))
                                                    .sendToTarget();
                                        } else {
                                            JSONObject jsonObject = new JSONObject(result);
                                            // field62 must have at least 24 characters. tag91 is
                                            // characters 0–19 and tag72 runs from 24 to the end,
                                            // so for 40 characters tag72 is characters 24–39 and
                                            // 20–23 are skipped. A shorter field throws
                                            // StringIndexOutOfBoundsException, and the catch
                                            // reports that as a failure.
                                            String field62 = jsonObject.getString("field62");
                                            String tag91 = field62.substring(0, 20);
                                            String tag72 = field62.substring(24, field62.length());
                                            rechargeRecordId = jsonObject.getString("rechargeRecordId");
                                            String resField58 = "";
                                            // Three card steps run in order, and each needs a
                                            // non-empty answer from the one before: externalAuth
                                            // with tag91, sendSecondGac, then the write of tag72.
                                            // If either earlier step returns empty,
                                            // rechargeComplete stays false and the report carries
                                            // an empty field58 and the unchanged retCode.
                                            String gacRes = nfcCardOperateManager.externalAuth(tag91);
                                            if (!gacRes.isEmpty()) {
                                                secondGacRes = nfcCardOperateManager.sendSecondGac();
                                                if (!secondGacRes.isEmpty()) {
                                                    // rechargeComplete is set once the write returns, so
                                                    // a card removed after this point leads to a
                                                    // re-report rather than a new request.
                                                    putDataRes = nfcCardOperateManager.eCashPutData(tag72);
                                                    rechargeComplete = true;
                                                    if (putDataRes.endsWith("9000")) {
                                                        retCode = "200000";
                                                    }
                                                    CashCardPreRechargeDate cashCardPreRechargeDate = CommonMethods
                                                            .getCashRechargeResultData(secondGacRes);
                                                    resField58 = CommonMethods
                                                            .getCashRechargeResultField58(cashCardPreRechargeDate, retCode);
                                                }
                                            }
                                            // The balance is read whether or not the write ran,
                                            // and isAmtDiff shows whether it moved.
                                            balance_latest = nfcCardOperateManager.getECashBalance_noc();
                                            NFCCardInfo.cardBalance_cash = balance_latest;
                                            LogUtils.e("balance:", "balance:" + balance +
                                                    "====balance_latest:" + balance_latest);
                                            isAmtDiff = (balance == balance_latest) ? "00" : "01";
                                            nfcCardOperateManager.close();
                                            nfcRechargeResult_cash(retCode, isAmtDiff, NFCUserInfo
                                                            .phoneNum, info_cash.getCardNum(), rechargeRecordId,
                                                    CommonMethods
                                                            .moneyTo12String(Double.parseDouble(rechargeMoney), 12),
                                                    CommonMethods
                                                            .moneyTo12String(balance_latest, 12), resField58, cardType,
                                                    SwipingToRechargeActivity.this);
                                        }
                                    } catch (final Exception e) {
                                        e.printStackTrace();
                                        // Maps exceptions the same way as the wallet request
                                        // block: timeouts go to the retry dialog, a refused
                                        // connection to the result screen, encoding errors and
                                        // pre-write parse errors to a failure, and card loss to a
                                        // retap prompt.
                                        if (e instanceof ConnectTimeoutException) {
                                            mhandler.sendEmptyMessage(NET_ERROR);
                                        } else if (e instanceof SocketTimeoutException) {
                                            mhandler.sendEmptyMessage(NET_ERROR);
                                        } else if (e instanceof ConnectException) {
                                            mhandler.sendEmptyMessage(NET_INTERRUPT);
                                        } else if (e instanceof UnsupportedEncodingException) {
                                            mhandler.obtainMessage(RESPONSE_ERROR, "服务器返回无效").sendToTarget();
                                        } else if (!rechargeComplete && (e instanceof JSONException
                                                || e instanceof org.json.JSONException
                                                || e instanceof StringIndexOutOfBoundsException)) {
                                            // Failure report carrying the reference balance and an
                                            // empty field58.
                                            nfcRechargeResult_cash(retCode, isAmtDiff, NFCUserInfo
                                                            .phoneNum, info_cash.getCardNum(), rechargeRecordId,
                                                    CommonMethods
                                                            .moneyTo12String(Double.parseDouble(rechargeMoney), 12),
                                                    CommonMethods
                                                            .moneyTo12String(balance, 12), "", cardType,
                                                    SwipingToRechargeActivity.this);
                                        } else if (e instanceof TagLostException) {
                                            runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    cancelLoadingDialog();
                                                }
                                            });
                                            if (!hasRequestRecharge) {
                                                runOnUiThread(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        showEnsureDialog("卡片移除，请再次贴卡");
                                                    }
                                                });
                                                return;
                                            } else if (hasRequestRecharge && !rechargeComplete) {
                                                runOnUiThread(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        showEnsureDialog("卡片移除，请再次贴卡");
                                                    }
                                                });
                                            }
                                            if (rechargeComplete && !hasRechargeResponse) {
                                                runOnUiThread(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        showEnsureDialog("卡片移除，请再次贴卡");
                                                    }
                                                });
                                            }
                                        }
                                    }
                                }
                            } else {
                                // The card answered neither the wallet select nor a usable cash
                                // AID, so this function is reported as unsupported.
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        cancelLoadingDialog();
                                        showEnsureDialog("抱歉，该卡片不支持此功能");
                                    }
                                });
                            }
                        }
                        // Closes the connection for paths that reach the end of the try.
                        nfcCardOperateManager.close();
                    } catch (Exception e) {
                        e.printStackTrace();
                        // Exceptions outside the inner request blocks end up here. Card removal
                        // prompts another tap unless a report has already succeeded; any other
                        // exception shows a processing failure and asks the user to tap again.
                        if (e instanceof TagLostException) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    cancelLoadingDialog();
                                }
                            });
                            if (!hasRequestRecharge) {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        showEnsureDialog("卡片移除，请再次贴卡");
                                    }
                                });
                                return;
                            } else if (hasRequestRecharge && !rechargeComplete) {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        showEnsureDialog("卡片移除，请再次贴卡");
                                    }
                                });
                            }
                            if (rechargeComplete && !hasRechargeResponse) {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        showEnsureDialog("卡片移除，请再次贴卡");
                                    }
                                });
                            }
                        } else {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    cancelLoadingDialog();
                                    showEnsureDialog("处理失败，请再次贴卡");
                                }
                            });
                        }
                    }
                    }
                }
            }).start();
        }
    }

    /**
     * 圆环放大动画
     *
     * @param imageView 需要执行动画的图片
     * @param scale     放大倍数
     */
    private void circleAnim(ImageView imageView, final float scale) {
        // Scales the ring from 1 to scale on both axes over ANIM_DURATION. Each call starts a new
        // AnimatorSet, and the runnables repost every 2000 ms, so one pulse begins as the last one
        // ends.
        ObjectAnimator scaleYAnim = ObjectAnimator.ofFloat(imageView, "scaleY", 1, scale);
        scaleYAnim.setDuration(ANIM_DURATION);
        ObjectAnimator scaleXAnim = ObjectAnimator.ofFloat(imageView, "scaleX", 1, scale);
        scaleXAnim.setDuration(ANIM_DURATION);
        // The alpha keyframes are spread evenly over 2000 ms: 1 at 0 ms, 0.5 at 1000 ms and 0.3 at
        // 2000 ms.
        ObjectAnimator alphaAnim = ObjectAnimator.ofFloat(imageView, "alpha", 1, ALPHA_INNER, ALPHA_OUT);
        alphaAnim.setDuration(ANIM_DURATION);
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(scaleYAnim, scaleXAnim, alphaAnim);
        animatorSet.start();
    }

    /**
     * Ring animation settings: the alpha keyframes, the scale targets (inner 2x, outer 3x), the
     * pulse length in ms, and the repeat count for the phone and card slide.
     */
    private static final float ALPHA_INNER = 0.5f;
    private static final float ALPHA_OUT = 0.3f;
    private static final float SCALE_INNER = 2f;
    private static final float SCALE_OUT = 3f;
    private static final int ANIM_DURATION = 2000;
    private static final int ANIM_REPEAT_TIME = 5;

    private void PhoneAndCardAnim(View leftView, final View rightView) {
        // 30 dp is converted to pixels for the screen density, for example 90.0 at density 3.0,
        // and then truncated to int.
        float value = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 30, getResources()
                .getDisplayMetrics());
        int tranX = (int) value;
        ObjectAnimator anim1 = ObjectAnimator.ofFloat(leftView, "translationX", 0.0f,
                tranX);
        anim1.setDuration(ANIM_DURATION);
        // A repeat count of 5 means six plays in total, 12 s, after which both views stay at their
        // final offset.
        anim1.setRepeatCount(ANIM_REPEAT_TIME);
        ObjectAnimator anim2 = ObjectAnimator.ofFloat(rightView, "translationX", 0.0f,
                -tranX);
        anim2.setDuration(ANIM_DURATION);
        anim2.setRepeatCount(ANIM_REPEAT_TIME);
        AnimatorSet set = new AnimatorSet();
        // The phone view slides right while the card view slides left by the same distance.
        set.playTogether(anim1, anim2);
        set.start();
    }

    private void toRechargeResultUi() {
        // Builds the result extras. With retCode "200000" it passes the record id, card type, card
        // info, card number, amount, latest balance and recharge date and time; any other retCode
        // passes only result=false.
        Intent intent = new Intent(this, NFCRechargeResultActivity.class);
        Bundle bundle = new Bundle();
        if (retCode.equals("200000")) {
            bundle.putBoolean("result", true);
            bundle.putString("rechargeRecordId", rechargeRecordId);
            bundle.putString("cardType", cardType);
            // Card type "01" forwards the cash card info; any other value, including the empty
            // default, forwards the wallet info and eWalletIsAllEnable.
            if (cardType.equals("01")) {
                bundle.putParcelable("cardInfo", info_cash);
            } else {
                bundle.putParcelable("cardInfo", info_wallet);
                bundle.putBoolean("eWalletIsAllEnable", eWalletIsAllEnable);
            }
            bundle.putString("cardNum", cardNum);
            bundle.putString("rechargeMoney", rechargeMoney);
            // The balance is sent as double text; for example, 15.0 becomes "15.0".
            bundle.putString("latestBalance", balance_latest + "");
            bundle.putString("payDate", rechargeDate);
            bundle.putString("payTime", rechargeTime);
        } else {
            bundle.putBoolean("result", false);
        }
        intent.putExtras(bundle);
        startActivity(intent);
        // Finishing removes this screen, so Back from the result screen does not return to the tap
        // prompt.
        finish();
    }

    /**
     * 显示确认退出充值的弹窗
     */
    public void showDialog(String msg) {
        // Closes any progress dialog first, then asks for confirmation. Cancel keeps the user on
        // this screen; Confirm opens NFCHistoryRecordActivity and finishes this one.
        dismissProgressDialog();
        AlertDialog.Builder builder = new AlertDialog.Builder(this,
                AlertDialog.THEME_DEVICE_DEFAULT_LIGHT);
        builder.setTitle("提示");
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                Intent intent = new Intent(SwipingToRechargeActivity.this, NFCHistoryRecordActivity.class);
                startActivity(intent);
                finish();
            }
        });
        builder.setMessage(msg);
        builder.create().show();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back shows the exit confirmation and returns false without calling super.onKeyDown, so
        // the default back handling does not run; other keys go to super.
        boolean back;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            showDialog("充值未完成，确认退出？");
            back = false;
        } else {
            back = super.onKeyDown(keyCode, event);
        }
        return back;
    }

    public String cardRecharge(String phoneNum, String cardNum, String rechargeRecordId,
                               String currentAmt, String field58, String field63, String amt,
                               String cardType) throws IOException, JSONException {
        // Sends the recharge request (message type "0502") through the NbsmtClient RPC proxy. It
        // returns the msgBody JSON text when the status is "000000", and "error:" plus rjctInfo
        // for any other status. Unlike the report calls, it sets no timeout or token on an invoke
        // context.
        MicroApplicationContext microAppContext = LauncherApplicationAgent.getInstance()
                .getMicroApplicationContext();
        RpcService rpcService = microAppContext.findServiceByInterface(RpcService.class.getName());
        final NbsmtClient platformClient = rpcService.getRpcProxy(NbsmtClient.class);
        try {
            NbcardPostReq nbcardPostReq = new NbcardPostReq();
            NbcardPlatfrom platform = new NbcardPlatfrom();
            Map<String, String> header = new HashMap();
            header.put("msgType", "0502");
            header.put("version", "03");
            header.put("sendTime", BaseUtil.getTradeTime());
            // A random UUID without its four hyphens gives a 32-character hex trade number for
            // each request.
            String tradeNO = UUID.randomUUID().toString().replace("-", "");
            header.put("tradeNO", tradeNO);
            header.put("deviceType", "android");
            header.put("appName", ApplicationUtil.getAppPackageName(this));
            header.put("appSign", ApplicationUtil.getAppSignatures(this));
            Map<String, Object> body = new HashMap<String, Object>();
            body.put("phoneNum", phoneNum);
            body.put("cardNum", cardNum);
            body.put("rechargeRecordId", rechargeRecordId);
            body.put("currentAmt", currentAmt);
            body.put("field58", field58);
            body.put("field63", field63);
            body.put("amt", amt);
            body.put("cardCode", cardType);
            platform.msgBody = body;
            platform.msgHeader = header;
            nbcardPostReq._requestBody = platform;
            // Blocking call, run on the tap thread.
            dir_result = platformClient.nbcardPost(nbcardPostReq);
            com.alibaba.fastjson.JSONObject jsonObject_result = JSON.parseObject(dir_result);
            String result_body = jsonObject_result.getString("msgBody");
            // Expects msgBody.rspnMsg in the response; if either object is missing, getJSONObject
            // returns null and the next lookup throws.
            com.alibaba.fastjson.JSONObject jsonObject_sts = jsonObject_result.getJSONObject("msgBody").getJSONObject("rspnMsg");
            LogUtils.e("TAG", "服务器返回：" + dir_result);
            if ("000000".equals(jsonObject_sts.getString("sts"))) {
                dir_result = result_body;
            } else {
                dir_result = "error:" + jsonObject_sts.getString("rjctInfo");
            }
            LogUtils.e("TAG", "服务器返回：" + dir_result);
            Log.i("TAG", "result: " + dir_result);
        } catch (RpcException ex) {
            int err_code = ex.getCode();
            if (ex.isClientError()) {
                String err_reason = ex.getMsg();
            } else {
                String err_reason = ex.getMsg();
            }
            // A timeout takes the retry path and an unreachable gateway the refused-connection
            // path; any other error gives an empty result.
            if (err_code == RpcException.TIMEOUT_ERROR) {
                SocketTimeoutException timeout = new SocketTimeoutException(ex.getMsg());
                timeout.initCause(ex);
                throw timeout;
            }
            if (err_code == RpcException.NETWORK_ERROR) {
                ConnectException refused = new ConnectException(ex.getMsg());
                refused.initCause(ex);
                throw refused;
            }
            // The caller treats this empty result as an invalid server response.
            dir_result = "";
        }
        return dir_result;
    }

    public void nfcRechargeResult(String retCode, String isAmtDiff, String phoneNum, String cardNum,
                                  String rechargeRecordId, String amt, String currentAmt, String cardCode,
                                  String tac, String onlineTradeNum, Context context) {
        // Reports the wallet outcome (message type "0503") with an 11 s timeout and the token set
        // by BaseUtil.setNBPI_Token. Success posts 515 to open the result screen; an RpcException
        // posts NET_ERROR so the user taps again and the flags choose the next branch.
        MicroApplicationContext microAppContext = LauncherApplicationAgent.getInstance()
                .getMicroApplicationContext();
        RpcService rpcService = microAppContext.findServiceByInterface(RpcService.class.getName());
        final NbsmtClient platformClient = rpcService.getRpcProxy(NbsmtClient.class);
        RpcInvokeContext mRpcInvokeContext = rpcService.getRpcInvokeContext(platformClient);
        mRpcInvokeContext.setTimeout(11000);
        BaseUtil.setNBPI_Token(mRpcInvokeContext, context);
        try {
            NbcardPostReq nbcardPostReq = new NbcardPostReq();
            NbcardPlatfrom platform = new NbcardPlatfrom();
            Map<String, String> header = new HashMap();
            header.put("msgType", "0503");
            header.put("version", "03");
            header.put("sendTime", BaseUtil.getTradeTime());
            String tradeNO = UUID.randomUUID().toString().replace("-", "");
            header.put("tradeNO", tradeNO);
            header.put("deviceType", "android");
            header.put("appName", ApplicationUtil.getAppPackageName(context));
            header.put("appSign", ApplicationUtil.getAppSignatures(context));
            Map<String, Object> map = new HashMap<String, Object>();
            map.put("retCode", retCode);
            map.put("isAmtDiff", isAmtDiff);
            map.put("phoneNum", phoneNum);
            map.put("cardNum", cardNum);
            map.put("rechargeRecordId", rechargeRecordId);
            map.put("amt", amt);
            map.put("currentAmt", currentAmt);
            // field58 carries the same tac value as the tac entry.
            map.put("field58", tac);
            map.put("cardCode", cardCode);
            map.put("imei", BaseUtil.getIMEI(context));
            map.put("tac", tac);
            map.put("onlineTradeNum", onlineTradeNum);
            platform.msgBody = map;
            platform.msgHeader = header;
            nbcardPostReq._requestBody = platform;
            String dir_result = platformClient.nbcardPost(nbcardPostReq);
            // Posted whenever nbcardPost returns without RpcException; the response text is only
            // logged.
            mhandler.sendEmptyMessage(515);
            Log.i("TAG", "result: " + dir_result);
        } catch (RpcException ex) {
            int err_code = ex.getCode();
            if (ex.isClientError()) {
                String err_reason = ex.getMsg();
            } else {
                String err_reason = ex.getMsg();
            }
            // A failed report shows the retry dialog, and hasRechargeResponse stays false.
            mhandler.sendEmptyMessage(NET_ERROR);
        }
    }

    public void nfcRechargeResult(String retCode, String isAmtDiff, String phoneNum, String cardNum, String rechargeRecordId, String amt,
                                  String currentAmt, String cardCode, String tac, String onlineTradeNum, String test, Context context) {
        // Same report as the 11-argument overload plus a "test" entry; only the wallet first-tap
        // success path calls it.
        MicroApplicationContext microAppContext = LauncherApplicationAgent.getInstance()
                .getMicroApplicationContext();
        RpcService rpcService = microAppContext.findServiceByInterface(RpcService.class.getName());
        final NbsmtClient platformClient = rpcService.getRpcProxy(NbsmtClient.class);
        RpcInvokeContext mRpcInvokeContext = rpcService.getRpcInvokeContext(platformClient);
        mRpcInvokeContext.setTimeout(11000);
        BaseUtil.setNBPI_Token(mRpcInvokeContext, context);
        try {
            NbcardPostReq nbcardPostReq = new NbcardPostReq();
            NbcardPlatfrom platform = new NbcardPlatfrom();
            Map<String, String> header = new HashMap();
            header.put("msgType", "0503");
            header.put("version", "03");
            header.put("sendTime", BaseUtil.getTradeTime());
            String tradeNO = UUID.randomUUID().toString().replace("-", "");
            header.put("tradeNO", tradeNO);
            header.put("deviceType", "android");
            header.put("appName", ApplicationUtil.getAppPackageName(context));
            header.put("appSign", ApplicationUtil.getAppSignatures(context));
            Map<String, Object> map = new HashMap<String, Object>();
            map.put("retCode", retCode);
            map.put("isAmtDiff", isAmtDiff);
            map.put("phoneNum", phoneNum);
            map.put("cardNum", cardNum);
            map.put("rechargeRecordId", rechargeRecordId);
            map.put("amt", amt);
            map.put("currentAmt", currentAmt);
            map.put("field58", tac);
            map.put("cardCode", cardCode);
            map.put("imei", BaseUtil.getIMEI(context));
            map.put("tac", tac);
            map.put("onlineTradeNum", onlineTradeNum);
            map.put("test", test);
            platform.msgBody = map;
            platform.msgHeader = header;
            nbcardPostReq._requestBody = platform;
            String dir_result = platformClient.nbcardPost(nbcardPostReq);
            mhandler.sendEmptyMessage(515);
            Log.i("TAG", "result: " + dir_result);
        } catch (RpcException ex) {
            int err_code = ex.getCode();
            if (ex.isClientError()) {
                String err_reason = ex.getMsg();
            } else {
                String err_reason = ex.getMsg();
            }
            mhandler.sendEmptyMessage(NET_ERROR);
        }
    }

    public void nfcRechargeResult_cash(String retCode, String isAmtDiff, String phoneNum, String cardNum,
                                       String rechargeRecordId, String amt, String currentAmt, String field58,
                                       String cardCode, Context context) {
        // Cash report, message type "0503". It uses the same timeout, token and handler messages
        // as the wallet report, but field58 is passed in and it sends no imei, tac or
        // onlineTradeNum entries.
        MicroApplicationContext microAppContext = LauncherApplicationAgent.getInstance()
                .getMicroApplicationContext();
        RpcService rpcService = microAppContext.findServiceByInterface(RpcService.class.getName());
        final NbsmtClient platformClient = rpcService.getRpcProxy(NbsmtClient.class);
        RpcInvokeContext mRpcInvokeContext = rpcService.getRpcInvokeContext(platformClient);
        mRpcInvokeContext.setTimeout(11000);
        BaseUtil.setNBPI_Token(mRpcInvokeContext, context);
        try {
            NbcardPostReq nbcardPostReq = new NbcardPostReq();
            NbcardPlatfrom platform = new NbcardPlatfrom();
            Map<String, String> header = new HashMap();
            header.put("msgType", "0503");
            header.put("version", "03");
            header.put("sendTime", BaseUtil.getTradeTime());
            String tradeNO = UUID.randomUUID().toString().replace("-", "");
            header.put("tradeNO", tradeNO);
            header.put("deviceType", "android");
            header.put("appName", ApplicationUtil.getAppPackageName(context));
            header.put("appSign", ApplicationUtil.getAppSignatures(context));
            Map<String, Object> map = new HashMap<String, Object>();
            map.put("retCode", retCode);
            map.put("isAmtDiff", isAmtDiff);
            map.put("phoneNum", phoneNum);
            map.put("cardNum", cardNum);
            map.put("rechargeRecordId", rechargeRecordId);
            map.put("amt", amt);
            map.put("currentAmt", currentAmt);
            map.put("field58", field58);
            map.put("cardCode", cardCode);
            platform.msgBody = map;
            platform.msgHeader = header;
            nbcardPostReq._requestBody = platform;
            String dir_result = platformClient.nbcardPost(nbcardPostReq);
            mhandler.sendEmptyMessage(515);
            Log.i("TAG", "result: " + dir_result);
        } catch (RpcException ex) {
            int err_code = ex.getCode();
            if (ex.isClientError()) {
                String err_reason = ex.getMsg();
            } else {
                String err_reason = ex.getMsg();
            }
            mhandler.sendEmptyMessage(NET_ERROR);
        }
    }

    /**
     * True when before plus amt equals after in decimal terms.
     */
    private static boolean isCredited(double before, String amt, double after) {
        // Compares through decimal strings so that binary rounding cannot break equality. As
        // doubles, 0.1 + 0.2 is 0.30000000000000004, but here it compares equal to 0.3. compareTo
        // also ignores scale, so 15.0 matches 15.00. A non-numeric amt throws
        // NumberFormatException.
        return new BigDecimal(String.valueOf(before))
                .add(new BigDecimal(String.valueOf(Double.parseDouble(amt))))
                .compareTo(new BigDecimal(String.valueOf(after))) == 0;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Without removal the two runnables would keep reposting after the activity is destroyed;
        // the last call also drops any other pending callbacks on this handler.
        handler.removeCallbacks(runnable_inner);
        handler.removeCallbacks(runnable_out);
        handler.removeCallbacksAndMessages(null);
    }
}
