/*
 * Runs a two-tab page that shows either a transit QR code or an identity QR code, each fetched
 * over RPC and drawn locally with ZXing. Every request goes through NetworkRequestManager with its
 * own what code, and all replies come back on the single handler. The handler branches on that
 * code into the activated state, the needs-activation state or an error dialog. The same handler
 * also carries refreshCodeRunnable: each successful code fetch posts it 60 seconds ahead, and
 * refreshShowingCode removes any pending one before requesting again. isShowNBSMTID is the shared
 * state that decides which code refreshShowingCode requests; switchCodeView sets it, onResume
 * starts the cycle, and onPause and onDestroy remove the pending refresh.
 */
package com.synelio.yysmy.core.businessmodules.digitalbuscard.ui.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.synelio.repository.base.utils.MessageNullVerifyUtil;
import com.synelio.repository.base.utils.ToastUtil;
import com.synelio.yysmy.R;
import com.synelio.yysmy.core.businessmodules.basebusiness.constants.NBSmtConstants;
import com.synelio.yysmy.core.businessmodules.basebusiness.ui.dialog.DialogsHelper;
import com.synelio.yysmy.core.businessmodules.webview.ui.activity.NBSMTWebViewActivity;
import com.synelio.yysmy.core.pagebase.activity.NBSMTPageBaseActivity;
import com.synelio.yysmy.core.unionrpc.rpcrequestmanager.NetworkRequestManager;
import com.synelio.yysmy.core.unionrpc.rpcrequestmodel.parammodel.postparma.RequestBusCodeQRPost;
import com.synelio.yysmy.core.unionrpc.rpcrequestmodel.parammodel.postparma.UserQr;
import com.synelio.yysmy.core.unionrpc.rpcresultprocess.NBSMTRPCResultBaseHandler;
import com.synelio.yysmy.core.unionrpc.rpcresultprocess.RPCResultHelper;
import com.synelio.yysmy.ui.activity.MyAccountActivity;
import com.synelio.yysmy.ui.activity.RealManActivity;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * 乘车码 / 身份码页
 * <p>
 * 两个码各占一个区域，底部按钮切换；打开时带 sfmcode = "1" 则先显示身份码。
 * 码未开通时显示开通区域：乘车码在本页申请开通，身份码需先完成实名认证。
 * 已开通时显示码图（服务端返回的码内容编成二维码），每 60 秒自动刷新，点击码图可手动刷新。
 */
public class BusCodeMainActivity extends NBSMTPageBaseActivity {

    /**
     * These fields are package-private rather than private because ButterKnife's generated binder
     * assigns them directly.
     */
    @BindView(R.id.backgroundADImage)
    ImageView backgroundADImage;
    @BindView(R.id.headPlaceHolder)
    View headPlaceHolder;
    @BindView(R.id.contentArea)
    LinearLayout contentArea;
    @BindView(R.id.pageRightTextButton1)
    TextView pageRightTextButton1;

    /** 乘车码区域 */
    @BindView(R.id.buscodeViewContainer)
    RelativeLayout buscodeViewContainer;
    @BindView(R.id.needBusCodeActiveUIContainer)
    LinearLayout needBusCodeActiveUIContainer;
    @BindView(R.id.activeBusCodeButton)
    TextView activeBusCodeButton;
    @BindView(R.id.busCodeActivedUIContainer)
    LinearLayout busCodeActivedUIContainer;
    @BindView(R.id.buscodeTitle)
    TextView buscodeTitle;
    @BindView(R.id.busCodeQRImageView)
    ImageView busCodeQRImageView;
    @BindView(R.id.buscodeTipInfo)
    TextView buscodeTipInfo;
    @BindView(R.id.accountMoney)
    TextView accountMoney;
    @BindView(R.id.openLineButton)
    TextView openLineButton;

    /** 身份码区域 */
    @BindView(R.id.nbsmtIDViewContainer)
    RelativeLayout nbsmtIDViewContainer;
    @BindView(R.id.needNBSMTIDActiveUIContainer)
    LinearLayout needNBSMTIDActiveUIContainer;
    @BindView(R.id.activeNBSMTIDButton)
    TextView activeNBSMTIDButton;
    @BindView(R.id.NBSMTIDActivedUIContainer)
    LinearLayout NBSMTIDActivedUIContainer;
    @BindView(R.id.NBSMTIdCodeQRImageView)
    ImageView NBSMTIdCodeQRImageView;
    @BindView(R.id.NBSMTIdCodeTipUIContainer)
    LinearLayout NBSMTIdCodeTipUIContainer;
    @BindView(R.id.NBSMTIdCodeUseLink)
    TextView NBSMTIdCodeUseLink;

    /** 健康提示区域：树中没有提供这项数据的接口，保持隐藏 */
    @BindView(R.id.healthTipContainer)
    LinearLayout healthTipContainer;
    @BindView(R.id.healthTipContent)
    TextView healthTipContent;
    @BindView(R.id.healthUpdateTime)
    TextView healthUpdateTime;

    /** 底部切换按钮及其图标 */
    @BindView(R.id.switchToBusCodeButton)
    LinearLayout switchToBusCodeButton;
    @BindView(R.id.switchToNBSMTIDButton)
    LinearLayout switchToNBSMTIDButton;
    @BindView(R.id.busCodeImage)
    ImageView busCodeImage;
    @BindView(R.id.NBSMTIDImage)
    ImageView NBSMTIDImage;

    /**
     * 码未开通时服务端返回的 code（乘车码未申请虚拟卡、身份码未实名）
     */
    public static final String CODENOTACTIVED = "100019";

    /**
     * 开通乘车码时服务端返回的 code：用户未实名，提示去实名认证
     */
    public static final String CODENEEDREALNAME = "100021";

    /**
     * 码的自动刷新间隔（毫秒）
     */
    private static final long CODEREFRESHINTERVAL = 60 * 1000;

    /**
     * Each request passes its constant as msg.what, which is how the handler tells the replies
     * apart, so the five values must stay distinct.
     */
    private final int REQUESTBUSCODEQR = 99;// 获取乘车码
    private final int REQUESTOPENBUSCODE = 98;// 开通乘车码
    private final int REQUESTACCOUNTMONEY = 97;// 账户余额
    private final int REQUESTNBSMTIDQR = 96;// 获取身份码
    private final int REQUESTNBSMTIDUSELINK = 95;// 身份码使用说明

    /**
     * 当前显示的是否为身份码
     */
    private boolean isShowNBSMTID = false;

    /**
     * 身份码使用说明只取一次
     */
    private boolean isNBSMTIdCodeUseLinkRequested = false;

    /**
     * This is also the Handler that refreshCodeRunnable is posted to and removed from, so
     * removeCallbacks on it cancels the pending auto refresh.
     */
    private Handler handler = new NBSMTRPCResultBaseHandler(this) {
        @Override
        public void handleMessage(Message msg) {
            // Any exception while handling a reply is printed and that reply is dropped, leaving
            // the views as they were.
            try {
                super.handleMessage(msg);
                // 没有可用结果的消息（包括请求异常）不再处理
                if (!MessageNullVerifyUtil.isEffectiveMessage(msg) || !(msg.obj instanceof JSONObject)) {
                    return;
                }
                // Replies that are not JSONObject were filtered out just above, so this cast
                // cannot fail.
                JSONObject mResultJsonObj = (JSONObject) msg.obj;
                switch (msg.what) {
                    case REQUESTBUSCODEQR:
                        // On success the data is read as a String holding the code text. The
                        // not-activated code switches to the activation area. Any other failure
                        // shows the server's message in a single-button dialog with the default
                        // label and no listener.
                        if (RPCResultHelper.isSuccess(mResultJsonObj)) {
                            showBusCodeActived(RPCResultHelper.getRPCResultDataJSON(mResultJsonObj, String.class));
                        } else if (CODENOTACTIVED.equals(mResultJsonObj.optString("code"))) {
                            showBusCodeNeedActive();
                        } else {
                            DialogsHelper.showEnsureDialog(BusCodeMainActivity.this, RPCResultHelper.getRPCResultMsgString(mResultJsonObj), null, null);
                        }
                        break;
                    case REQUESTOPENBUSCODE:
                        if (RPCResultHelper.isSuccess(mResultJsonObj)) {
                            // After opening succeeds, both the code and the balance are fetched. A
                            // successful code fetch also restarts the one-minute refresh through
                            // showBusCodeActived.
                            ToastUtil.showToast(getApplicationContext(), RPCResultHelper.getRPCResultMsgString(mResultJsonObj));
                            // 开通成功后取码和余额
                            requestBusCodeQR();
                            requestAccountMoney();
                        } else if (CODENEEDREALNAME.equals(mResultJsonObj.optString("code"))) {
                            com.synelio.yysmy.appforward.DialogsHelper.showNeedRealnameDialog(BusCodeMainActivity.this);
                        } else {
                            DialogsHelper.showEnsureDialog(BusCodeMainActivity.this, RPCResultHelper.getRPCResultMsgString(mResultJsonObj), null, null);
                        }
                        break;
                    case REQUESTACCOUNTMONEY:
                        if (RPCResultHelper.isSuccess(mResultJsonObj)) {
                            JSONObject jsonObjectResult = RPCResultHelper.getRPCResultDataJSON(mResultJsonObj, JSONObject.class);
                            // Null data or a missing amt gives "", and in that case the balance
                            // text is left unchanged.
                            String amoutStr = jsonObjectResult == null ? "" : jsonObjectResult.optString("amt", "");
                            // Float.parseFloat throws on a non-numeric amt. The outer catch then
                            // drops the reply and the old balance text stays.
                            if (!TextUtils.isEmpty(amoutStr)) {
                                // amt 单位为分，例如 "1250" 显示为 ￥12.50
                                accountMoney.setText(String.format("账户余额：￥%.2f", Float.parseFloat(amoutStr) / 100));
                            }
                        }
                        break;
                    case REQUESTNBSMTIDQR:
                        if (RPCResultHelper.isSuccess(mResultJsonObj)) {
                            showNBSMTIDActived(RPCResultHelper.getRPCResultDataJSON(mResultJsonObj, String.class));
                        } else if (CODENOTACTIVED.equals(mResultJsonObj.optString("code"))) {
                            showNBSMTIDNeedActive();
                        } else {
                            DialogsHelper.showEnsureDialog(BusCodeMainActivity.this, RPCResultHelper.getRPCResultMsgString(mResultJsonObj), null, null);
                        }
                        break;
                    case REQUESTNBSMTIDUSELINK:
                        // A failed reply changes nothing. An empty link hides the tip area, and a
                        // non-empty one shows it.
                        if (RPCResultHelper.isSuccess(mResultJsonObj)) {
                            String useLink = RPCResultHelper.getRPCResultDataJSON(mResultJsonObj, String.class);
                            if (!TextUtils.isEmpty(useLink)) {
                                NBSMTIdCodeUseLink.setText(useLink);
                                NBSMTIdCodeTipUIContainer.setVisibility(View.VISIBLE);
                            } else {
                                NBSMTIdCodeTipUIContainer.setVisibility(View.GONE);
                            }
                        }
                        break;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * 定时刷新当前显示的码
     */
    private Runnable refreshCodeRunnable = () -> refreshShowingCode();

    @Override
    public boolean isHiddenDefaultHead() {
        // 页面自带标题行，背景图延伸到状态栏下
        return true;
    }

    /**
     * The base class's own status-bar handling is turned off. onFinishBindView applies
     * mockStatusBar to headPlaceHolder instead.
     */
    @Override
    protected boolean isMockStatusBar() {
        return false;
    }

    @Override
    protected ViewGroup onInitContentView() {
        return inflateViewGroup(BusCodeMainActivity.this, R.layout.activity_buscode_main);
    }

    @Override
    protected void onFinishBindView() {
        mockStatusBar(headPlaceHolder);
        pageRightTextButton1.setText("管理");
        healthTipContainer.setVisibility(View.GONE);
        // 身份码入口带 sfmcode = "1"
        isShowNBSMTID = "1".equals(getIntent().getStringExtra("sfmcode"));
        // Only the visible tab is set here. The first code request comes from onResume.
        switchCodeView(isShowNBSMTID);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // 回到页面时（例如开通、实名认证后）重新取码
        refreshShowingCode();
        // The balance belongs to the bus-code tab, so it is only requested when that tab is
        // showing.
        if (!isShowNBSMTID) {
            requestAccountMoney();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Removing the pending refresh stops the once-a-minute RPC while the page is not in front.
        // onResume starts it again.
        handler.removeCallbacks(refreshCodeRunnable);
    }

    @Override
    protected void onDestroy() {
        // The pending refresh is removed before super.onDestroy, so the runnable does not fire on
        // a destroyed page.
        handler.removeCallbacks(refreshCodeRunnable);
        super.onDestroy();
    }

    // 点击事件
    @OnClick({R.id.activeBusCodeButton, R.id.buscodeTitle, R.id.busCodeQRImageView, R.id.accountMoney, R.id.openLineButton,
            R.id.activeNBSMTIDButton, R.id.NBSMTIdCodeQRImageView, R.id.switchToBusCodeButton, R.id.switchToNBSMTIDButton,
            R.id.pageRightTextButton1, R.id.coreArea, R.id.healthQuestion, R.id.pageBack})
    public void onClick(View view) {
        // Ids that are not listed below (healthQuestion: the health tip stays hidden) do nothing.
        switch (view.getId()) {
            case R.id.pageBack:
                finish();
                break;
            // 乘车码管理
            case R.id.pageRightTextButton1:
                startActivity(new Intent(BusCodeMainActivity.this, BusCodeManageActivity.class));
                break;
            // 开通乘车码
            case R.id.activeBusCodeButton:
                requestOpenBusCode();
                break;
            // 使用帮助
            case R.id.buscodeTitle:
                startActivity(NBSMTWebViewActivity.getOpenNBSMTWebViewActivityIntent(BusCodeMainActivity.this, "使用帮助",
                        "http://cloudcard.example/help"));
                break;
            // 刷新当前的码
            case R.id.busCodeQRImageView:
            // Tapping either QR image or coreArea re-requests whichever code is showing right now.
            case R.id.NBSMTIdCodeQRImageView:
            case R.id.coreArea:
                refreshShowingCode();
                break;
            // 账户
            case R.id.accountMoney:
                startActivity(new Intent(BusCodeMainActivity.this, MyAccountActivity.class));
                break;
            // 开通线路
            case R.id.openLineButton:
                startActivity(NBSMTWebViewActivity.getOpenNBSMTWebViewActivityIntent(BusCodeMainActivity.this, "开通线路",
                        NBSmtConstants.DIGITALBUSCARDOPENLINE));
                break;
            // 身份码需实名认证后使用
            case R.id.activeNBSMTIDButton:
                startActivity(new Intent(BusCodeMainActivity.this, RealManActivity.class));
                break;
            case R.id.switchToBusCodeButton:
                // The guard makes a tap on the already-selected tab do nothing. Switching to the
                // bus tab also refreshes the balance; switching to the identity tab does not.
                if (isShowNBSMTID) {
                    switchCodeView(false);
                    refreshShowingCode();
                    requestAccountMoney();
                }
                break;
            case R.id.switchToNBSMTIDButton:
                if (!isShowNBSMTID) {
                    switchCodeView(true);
                    refreshShowingCode();
                }
                break;
        }
    }

    /**
     * 切换显示乘车码或身份码区域；“管理”只对乘车码有效
     */
    private void switchCodeView(boolean showNBSMTID) {
        // The flag has to be set here because callers run refreshShowingCode right after this, and
        // that method reads the flag to choose the request.
        isShowNBSMTID = showNBSMTID;
        buscodeViewContainer.setVisibility(showNBSMTID ? View.GONE : View.VISIBLE);
        nbsmtIDViewContainer.setVisibility(showNBSMTID ? View.VISIBLE : View.GONE);
        // The "管理" button leads to bus-code management, so it is hidden on the identity tab.
        pageRightTextButton1.setVisibility(showNBSMTID ? View.GONE : View.VISIBLE);
        switchToBusCodeButton.setSelected(!showNBSMTID);
        busCodeImage.setSelected(!showNBSMTID);
        switchToNBSMTIDButton.setSelected(showNBSMTID);
        NBSMTIDImage.setSelected(showNBSMTID);
    }

    private void refreshShowingCode() {
        // Any pending refresh is cancelled first, and a new one is posted only when a fetch
        // succeeds. After a failed fetch, the auto refresh stops until the next resume, tap or tab
        // switch.
        handler.removeCallbacks(refreshCodeRunnable);
        if (isShowNBSMTID) {
            requestNBSMTIDQR();
        } else {
            requestBusCodeQR();
        }
    }

    private void showBusCodeActived(String busCode) {
        needBusCodeActiveUIContainer.setVisibility(View.GONE);
        busCodeActivedUIContainer.setVisibility(View.VISIBLE);
        showCodeImage(busCodeQRImageView, busCode);
        buscodeTipInfo.setText("乘车码每分钟自动刷新，点击二维码可手动刷新");
        // postDelayed fires once. The 60-second cycle keeps going only because each successful
        // fetch calls this method again and posts another run.
        handler.postDelayed(refreshCodeRunnable, CODEREFRESHINTERVAL);
    }

    private void showBusCodeNeedActive() {
        busCodeActivedUIContainer.setVisibility(View.GONE);
        needBusCodeActiveUIContainer.setVisibility(View.VISIBLE);
    }

    private void showNBSMTIDActived(String idCode) {
        needNBSMTIDActiveUIContainer.setVisibility(View.GONE);
        NBSMTIDActivedUIContainer.setVisibility(View.VISIBLE);
        showCodeImage(NBSMTIdCodeQRImageView, idCode);
        handler.postDelayed(refreshCodeRunnable, CODEREFRESHINTERVAL);
        // The flag is set before the request, so the once-a-minute refreshes do not ask for the
        // link again. It stays set even if the request fails, so this page instance does not
        // retry.
        if (!isNBSMTIdCodeUseLinkRequested) {
            isNBSMTIdCodeUseLinkRequested = true;
            requestNBSMTIdCodeUseLink();
        }
    }

    private void showNBSMTIDNeedActive() {
        NBSMTIDActivedUIContainer.setVisibility(View.GONE);
        needNBSMTIDActiveUIContainer.setVisibility(View.VISIBLE);
    }

    /**
     * 显示码：码内容编成二维码图片；内容同时作为图片的描述
     */
    private void showCodeImage(ImageView codeImageView, String code) {
        // The content description is set before encoding, so it is in place even if encoding
        // throws.
        codeImageView.setContentDescription(code);
        try {
            // If WriterException is thrown, the ImageView keeps its previous image.
            codeImageView.setImageBitmap(createQRCodeBitmap(code, 300));
        } catch (WriterException e) {
            e.printStackTrace();
        }
    }

    /**
     * 二维码图片：每个码点画成同样大小的方块，图片边长不超过 maxSize
     */
    private Bitmap createQRCodeBitmap(String code, int maxSize) throws WriterException {
        // UTF-8 lets non-ASCII content be encoded. MARGIN 1 leaves a one-module quiet zone instead
        // of ZXing's wider default.
        Map<EncodeHintType, Object> hints = new HashMap<>();
        hints.put(EncodeHintType.CHARACTER_SET, "UTF-8");
        hints.put(EncodeHintType.MARGIN, 1);
        // 宽高传 0 时得到码本身的点阵（每点一个像素）
        BitMatrix bitMatrix = new QRCodeWriter().encode(code == null ? "" : code, BarcodeFormat.QR_CODE, 0, 0, hints);
        // The width includes the margin on both sides. For example, a 21-module code plus two
        // margin modules gives 23, so scale = 300/23 = 13 and size = 299.
        int modules = bitMatrix.getWidth();
        // When modules is larger than maxSize, scale stays 1 and the image is modules pixels wide.
        int scale = Math.max(1, maxSize / modules);
        int size = modules * scale;
        int[] pixels = new int[size * size];
        for (int y = 0; y < size; y++) {
            for (int x = 0; x < size; x++) {
                // Integer division maps each output pixel back to its module, so every module
                // becomes a scale-by-scale block.
                pixels[y * size + x] = bitMatrix.get(x / scale, y / scale) ? Color.BLACK : Color.WHITE;
            }
        }
        Bitmap bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        // The stride is size because each row in pixels is exactly size entries long.
        bitmap.setPixels(pixels, 0, size, 0, 0, size, size);
        return bitmap;
    }

    // 获取乘车码
    private void requestBusCodeQR() {
        // The fetch-code and open-card requests both send a RequestBusCodeQRPost body.
        NetworkRequestManager.getInstance().requestMpaasRPCAsync("com.synelio.nbcard.increatorCreateQcode", new RequestBusCodeQRPost(),
                BusCodeMainActivity.this, REQUESTBUSCODEQR, handler);
    }

    // 申请开通乘车码（虚拟卡）
    private void requestOpenBusCode() {
        // The loading dialog is shown before the request is sent.
        showLoadingDialog("正在开通...");
        NetworkRequestManager.getInstance().requestMpaasRPCAsync("com.synelio.nbcard.increatorApplyVirtualCard", new RequestBusCodeQRPost(),
                BusCodeMainActivity.this, REQUESTOPENBUSCODE, handler);
    }

    // 查询账户余额
    private void requestAccountMoney() {
        // The balance request is sent with a null parameter body.
        NetworkRequestManager.getInstance().requestMpaasRPCAsync("com.synelio.nbcard.greenAccountAmt", null,
                BusCodeMainActivity.this, REQUESTACCOUNTMONEY, handler);
    }

    // 获取身份码
    private void requestNBSMTIDQR() {
        // The identity-code request sends a UserQr body, and its reply comes back on the same
        // handler under REQUESTNBSMTIDQR.
        NetworkRequestManager.getInstance().requestMpaasRPCAsync("com.synelio.smt.user.getUserQr", new UserQr(),
                BusCodeMainActivity.this, REQUESTNBSMTIDQR, handler);
    }

    // 身份码使用说明
    private void requestNBSMTIdCodeUseLink() {
        // The usage-link request sends a null body, and showNBSMTIDActived calls it only once per
        // page instance.
        NetworkRequestManager.getInstance().requestMpaasRPCAsync("com.synelio.smt.overall.getIntroduce", null,
                BusCodeMainActivity.this, REQUESTNBSMTIDUSELINK, handler);
    }
}
