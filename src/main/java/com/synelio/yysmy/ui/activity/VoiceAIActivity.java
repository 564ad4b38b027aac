/*
 * Hosts a chat-style assistant screen where the user asks a question by holding the voice button
 * or by typing, and each answer is added as a bubble to talkRequestResponseContainer. On create it
 * loads guide phrases from the intent and makes sure a recognizer token exists, fetching one in
 * the background when the stored one is close to expiry; it also asks for audio recording
 * permission. Every question, typed or recognized, goes through showRequestView, which adds a
 * right-aligned bubble and calls sendRequestToServer. That call runs as a background task and
 * posts its raw reply to mHandler on the main thread. There the waiting state is cleared, the
 * returned sessionId is kept for the next question, and processDetailContentUI builds text or
 * app-list bubbles from the style ids. isWattingStatus allows one question at a time: both the
 * send button and a voice press refuse input while it is set.
 */
package com.synelio.yysmy.ui.activity;

import android.Manifest;
import android.animation.ValueAnimator;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.NestedScrollView;
import android.text.Editable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.idst.util.SpeechRecognizerCallback;
import com.alipay.mobile.common.rpc.RpcException;
import com.alipay.mobile.common.rpc.RpcInvokeContext;
import com.alipay.mobile.framework.LauncherApplicationAgent;
import com.alipay.mobile.framework.MicroApplicationContext;
import com.alipay.mobile.framework.app.ActivityApplication;
import com.alipay.mobile.framework.app.ui.ActivityHelper;
import com.alipay.mobile.framework.service.common.RpcService;
import com.alipay.mobile.framework.service.common.TaskScheduleService;
import com.baidu.location.BDLocation;
import com.synelio.yysmy.R;
import com.synelio.yysmy.map.MapManager;
import com.synelio.yysmy.rpc.model.RecognizerToken;
import com.synelio.yysmy.rpc.model.SemanticRequest;
import com.synelio.yysmy.rpc.request.AnalysisPostReq;
import com.synelio.yysmy.semanteme.ListStyleModel;
import com.synelio.yysmy.semanteme.TextStyleModel;
import com.synelio.yysmy.semanteme.voiceresponsemodel.VoiceResponseModel;
import com.synelio.yysmy.ui.base.NBPIAppCompatActivity;
import com.synelio.yysmy.ui.fragment.EmptyFragment;
import com.synelio.repository.base.utils.ScreenUtil;
import com.synelio.yysmy.ui.widget.banner.BannerBean;
import com.synelio.yysmy.unionrpc.rpcinterface.NbsmtClient;
import com.synelio.yysmy.utils.AnimationDrawableUtil;
import com.synelio.yysmy.utils.BaseUtil;
import com.synelio.yysmy.utils.SpeechRecognizerUtil;
import com.synelio.yysmy.utils.UserSp;

import java.util.ArrayList;
import java.util.List;

public class VoiceAIActivity extends NBPIAppCompatActivity implements View.OnTouchListener , SpeechRecognizerCallback {
    @Bind(R.id.whole)
    LinearLayout whole;
    @Bind(R.id.headPlaceHolder)
    View headPlaceHolder;
    @Bind(R.id.switchToKeyBoardButton)
    ImageView switchToKeyBoardButton;//点击切换到键盘输入
    @Bind(R.id.voiceGuideContainer)
    LinearLayout voiceGuideContainer;
    @Bind(R.id.voiceGuideItemContainer)
    LinearLayout voiceGuideItemContainer;
    @Bind(R.id.nestedScrollView)
    NestedScrollView nestedScrollView;
    @Bind(R.id.talkRequestResponseContainer)
    LinearLayout talkRequestResponseContainer;
    @Bind(R.id.keyboardInputArea)
    LinearLayout keyboardInputArea;//键盘输入
    @Bind(R.id.inputEditText)
    EditText inputEditText;//输入框
    @Bind(R.id.switchToVoiceButton)
    ImageView switchToVoiceButton;//点击切换到语音输入
    @Bind(R.id.voiceInputArea)
    RelativeLayout voiceInputArea;//语音输入
    @Bind(R.id.sendButton)
    TextView sendButton;//发送
    @Bind(R.id.voiceButton)
    ImageView voiceButton;//语音输入按钮
    @Bind(R.id.voiceTip)
    TextView voiceTip;//语音输入提示

    private SpeechRecognizerUtil speechRecognizerUtil;//阿里语音识别工具类
    private boolean voiceTokenRequestFailed = false;//token请求是否失败，失败后再次按下语音按钮时重新请求
    /**
     * Message codes handled by mHandler. VOICETOKEN carries a parsed RecognizerToken.
     * VOICERESPONSEFROMSERVER carries the raw reply string, or an empty string when the request
     * failed.
     */
    private final int VOICETOKEN = 1792;//token
    private final int VOICERESPONSEFROMSERVER = 1536;//服务器语义响应
    /**
     * Compared with voiceActionUpTime in detectVoiceButtonActionTime. It is recorded only when a
     * press actually starts recognition.
     */
    private long voiceActionDownTime;//保存最初点击时间
    private long voiceActionUpTime;//保存放开时间
    private String defaultResponseOnFirst = "很高兴为您服务！";//点击按钮次将的默认回答
    private boolean hasSendDefaultResponseOnFirst = false;//是否已经发送过默认的首要回答
    /**
     * Both drawables are built once in initVoiceButtonAnimation and reused on every press.
     */
    private AnimationDrawable voiceOnClickAnimationDrawable = null;//点击语音输入按钮播放的动画
    private AnimationDrawable voiceOnDuationAnimationDrawable = null;//持续语音输入按钮的动画
    /**
     * Read by processOnVoiceButtonDurationAnimationRunable. It is set to true when a press starts
     * and cleared on release, so a delayed runnable that still fires does not start the duration
     * animation.
     */
    boolean voiceAnimationCanPlay = true;//语音播放动画的标志，是否可播放
    /**
     * Reset to true on each press and cleared when the press lasts less than one second.
     * onRecognizedCompleted shows and sends the recognized text only while it is true.
     */
    boolean voiceContentCanSend = true;//语音内容是否有效，可发送
    private String[] permissions = {
            Manifest.permission.RECORD_AUDIO };;//请求提供语音权限，用于语音识别
    /**
     * Matched in onRequestPermissionsResult; a result with any other code closes the screen.
     */
    private int permissionRequestCode = 1;//权限请求码，用于接收权限请求的响应

    /**
     * Empty until the first successful reply. Each successful reply overwrites it, and the next
     * sendRequestToServer puts it into the SemanticRequest.
     */
    private String sessionId = "";//sessionId用于标识此次对话
    /**
     * Created on first use and shared by every view added through getWrapLayoutParams, so changing
     * its margins would change all of those views.
     */
    private LinearLayout.LayoutParams wrapLayoutParams = null;
    private ArrayList<String> voiceGuideItemNames = new ArrayList<>(1);
    /**
     * Set in sendRequestToServer and cleared only when mHandler handles VOICERESPONSEFROMSERVER.
     * Both the success path and the exception handlers post that message.
     */
    private boolean isWattingStatus = false;//是否是等待请求，有个问题、请求期间只能产生一问、也是当前为了防止UI混淆
    private UserSp sp;
    /**
     * Delay in milliseconds before the waiting bubble appears. A reply that arrives sooner cancels
     * it, so fast answers never show the bubble.
     */
    private int wattingTime = 1000;//默认显示实物回答等待请求时间

    public VoiceAIActivity() {
    }

    @Override
    public boolean isImmersionStatusBarTint() {//支持沉浸式状态栏
        return true;
    }

    //键盘输入框变化监听
    @OnTextChanged(value = R.id.inputEditText, callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED)
    public void afterTextChanged(Editable s) {
        // The send button is shown only when the trimmed text is non-empty. For example, "  "
        // hides it and " hi " shows it. Clearing the field in onClick also runs this method and
        // hides the button.
        if (s != null && s.toString() != null && !TextUtils.isEmpty(s.toString().trim())) {
            sendButton.setVisibility(View.VISIBLE);
        } else {
            sendButton.setVisibility(View.GONE);
        }
    }

    //点击事件监听
    @OnClick({R.id.exit, R.id.switchToKeyBoardButton, R.id.switchToVoiceButton, R.id.sendButton})
    public void onClick(View view) {
        // One handler serves the exit button, the two mode switches and send; ButterKnife routes
        // all four here through debounced listeners.
        switch (view.getId()) {
            case R.id.exit:
                finish();
                break;
            case R.id.switchToKeyBoardButton://键盘切换
                // Keyboard mode starts with an empty field. INVISIBLE rather than GONE keeps the
                // keyboard switch's space in the layout.
                inputEditText.setText("");
                voiceInputArea.setVisibility(View.GONE);
                keyboardInputArea.setVisibility(View.VISIBLE);
                switchToKeyBoardButton.setVisibility(View.INVISIBLE);
                inputEditGetFocus();
                showSoftKeyboard(inputEditText);
                break;
            case R.id.switchToVoiceButton://语音切换
                keyboardInputArea.setVisibility(View.GONE);
                voiceInputArea.setVisibility(View.VISIBLE);
                switchToKeyBoardButton.setVisibility(View.VISIBLE);
                // Focus is cleared and the keyboard hidden before the scroll. With adjustResize
                // the content area grows as the keyboard goes, and the delayed scroll then reaches
                // the real end.
                inputEditAbandonFocus();
                hiddenSoftKeyboard();
                scrollViewEnd();
                break;
            case R.id.sendButton://发送请求
                // Only one question can be pending. While waiting, the typed text stays in the box
                // and nothing is sent.
                if (detectIsWattingStatus()) {
                    showToast("我每次只能回答一个问题,请耐心等待~");
                } else {
                    //添加请求内容到界面
                    showRequestView(inputEditText.getText().toString());
                    // Cleared only after showRequestView has read the text. Clearing it also hides
                    // the send button through afterTextChanged.
                    inputEditText.setText("");
                }
                    break;
        }
    }
    //等待服务器返回响应、在此期间不能对客户输入做出响应
    public boolean detectIsWattingStatus() {
        return isWattingStatus;
    }

    ;

    /**
     * When the keyboard is shown, the view scrolls so the latest bubble stays visible above it.
     * When the keyboard is hidden, the margins of whole are reset to zero.
     */
    @Override
    protected void onSoftkeyboardChange(boolean isVisible, View focusView, int softkeyboardHeight) {
        super.onSoftkeyboardChange(isVisible, focusView, softkeyboardHeight);
        if (isVisible) {
            scrollViewEnd();
        } else {//隐藏键盘
            // The margins are changed on the existing params object, which is then set again so
            // the layout is requested again.
            LinearLayout.LayoutParams ll = (LinearLayout.LayoutParams) whole.getLayoutParams();
            ll.setMargins(0, 0, 0, 0);
            whole.setLayoutParams(ll);
        }
    }
    //键盘输入区域外触摸监听，用于退出键盘输入
    public boolean isShouldHideInput(View v, MotionEvent event) {
        // Hit test in screen coordinates against v's bounds; the left edge is exclusive and the
        // top edge inclusive. For example, with v at left 0, top 1500 and size 1080 x 200, a touch
        // at (540, 1600) returns false (inside) and a touch at (540, 1000) returns true. A null v
        // returns false, so nothing is hidden.
        if (v != null) {
            int[] leftTop = {0, 0};
            v.getLocationOnScreen(leftTop);

            int left = leftTop[0],
                    top = leftTop[1],
                    bottom = top + v.getHeight(),
                    right = left + v.getWidth();

            System.out.println("left=" + left);
            System.out.println("top=" + top);
            System.out.println("bottom=" + bottom);
            System.out.println("right=" + right);

            System.out.println("getRawX=" + event.getRawX());
            System.out.println("getRawY=" + event.getRawY());
            if (event.getRawX() > left && event.getRawX() < right
                    && event.getRawY() >= top && event.getRawY() < bottom) {
                System.out.println("isShouldHideInput=false");
                return false;
            } else {
                System.out.println("isShouldHideInput=true");
                return true;
            }
        }
        return false;
    }

    /**
     * On each ACTION_DOWN while the keyboard area is visible, a touch outside that area hides the
     * soft keyboard. The event is then always passed on to super, so the touched view still
     * receives it.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (keyboardInputArea.getVisibility() == View.VISIBLE && isShouldHideInput(keyboardInputArea, ev)) {//隐藏输入框
                hiddenSoftKeyboard();
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Runs only on API 23 and above, where runtime permissions exist. Below that level the
     * manifest grant applies and no dialog is shown. The user's answer arrives in
     * onRequestPermissionsResult.
     */
    private void requestPermissions() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int permissionResult = ContextCompat.checkSelfPermission(this, permissions[0]);;
            if (permissionResult != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this, permissions, permissionRequestCode);
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Finishes the activity unless this is the answer to permissionRequestCode and no
        // permission was denied.
        if (requestCode != permissionRequestCode || !hasAllPermissionsGranted(grantResults)) {
            finish();
        }
    }

    /**
     * Returns true for an empty array, because the loop finds no denial.
     */
    private boolean hasAllPermissionsGranted(@NonNull int[] grantResults) {
        for (int grantResult : grantResults) {
            if (grantResult == PackageManager.PERMISSION_DENIED) {
                return false;
            }
        }
        return true;
    }

    /**
     * Order matters here. The layout must be set before ButterKnife.bind fills the fields, guide
     * names must be read before showVoiceGuideItem uses them, and sp must exist before
     * updateVoiceAIRecognizerToken reads the stored token.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //隐藏软键盘，设置软键盘与输入框同步变化
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        setContentView(R.layout.activity_voice_ai);
        ButterKnife.bind(this);
        getVoiceGuideItemNames();
        addEmptyFragment();
        sp = new UserSp(this);

        // Either creates the recognizer from the stored token or starts a background token fetch.
        // Until that fetch finishes, speechRecognizerUtil stays null and a voice press only shows
        // a "please wait" toast.
        updateVoiceAIRecognizerToken();
        //请求录音权限
        requestPermissions();
        //初始化语音语音动画
        initVoiceButtonAnimation();
        detecteSoftKeyboardHeight();

        //展示引导项
        showVoiceGuideItem();
        //监听触摸
        voiceButton.setOnTouchListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The location client is created on each resume and stopped in onStop; its results are
        // delivered to mHandler.
        requestLocation();
    }

    @Override
    protected void onStop() {
        super.onStop();
        MapManager.stopLocationUpdates();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        //语音识别工具类在token获取失败时未初始化
        if (speechRecognizerUtil != null) {
            speechRecognizerUtil.release();
        }
        hiddenSoftKeyboard();
    }

    public void requestLocation() {
        MapManager.setMsgHandler(mHandler);
        MapManager.createLocationClient(this);
    }

    /**
     * Copies the optional "voiceGuideItemNames" string list from the launching intent. A missing
     * or empty extra leaves the list empty, and showVoiceGuideItem then adds nothing.
     */
    public void getVoiceGuideItemNames() {
        //默认引导词
        List<String> tempVoiceGuideItemNames = getIntent().getStringArrayListExtra("voiceGuideItemNames");
        if(tempVoiceGuideItemNames!=null&&tempVoiceGuideItemNames.size()!=0){
            voiceGuideItemNames.addAll(tempVoiceGuideItemNames);
        }
    }

    /**
     * Holds the app-opening logic that processDetailContentUI calls. It is attached in onCreate,
     * before any question can be sent.
     */
    private EmptyFragment emptyFragment;
    private void addEmptyFragment() {
        emptyFragment = new EmptyFragment();
        FragmentManager fragmentManager = getFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.add(R.id.emptyFragmentContainer, emptyFragment);
        // commitAllowingStateLoss lets the commit go ahead even after state has been saved,
        // instead of throwing.
        fragmentTransaction.commitAllowingStateLoss();
    }


    /**
     * Called either directly when the stored token is still valid, or from mHandler after a new
     * token has been saved. In both cases it reads the token back from sp.
     */
    private void initSpeechRecognizerUtil() {
        speechRecognizerUtil = new SpeechRecognizerUtil();
        speechRecognizerUtil.init(sp.getVoiceAIRecognizerToken());
    }

    //语音按键动画初始化
    public void initVoiceButtonAnimation() {
        //初始化点击时的动画
        voiceOnClickAnimationDrawable = AnimationDrawableUtil.getVoiceOnClickAnimationDrawable(this, 40);
        //初始化持续动画
        voiceOnDuationAnimationDrawable = AnimationDrawableUtil.getVoiceOnDurationAnimationDrawable(this, 40);
    }

    //播放点击动画，在点击开始时执行
    public void processOnVoiceButtonClickAnimation() {
        //设置开始的动画，并执行
        voiceButton.setImageDrawable(voiceOnClickAnimationDrawable);
        // Calling stop before start restarts the frame animation from its first frame on every
        // press. After 1000 ms the duration animation takes over, unless resetVoiceButtonStatus
        // has removed the runnable first.
        voiceOnClickAnimationDrawable.stop();
        voiceOnClickAnimationDrawable.start();
        mHandler.postDelayed(processOnVoiceButtonDurationAnimationRunable, 1000);
    }

    //持续点击后的动画，在动画播完后执行
    public void processOnVoiceButtonDurationAnimation() {
        //设置持续动画，并执行
        voiceButton.setImageDrawable(voiceOnDuationAnimationDrawable);
        // Reached only through processOnVoiceButtonDurationAnimationRunable, and only while
        // voiceAnimationCanPlay is true.
        voiceOnDuationAnimationDrawable.stop();
        voiceOnDuationAnimationDrawable.start();
    }

    /**
     * Always returns true, so voiceButton consumes the whole gesture and keeps receiving UP and
     * CANCEL. A press starts recognition only when no reply is pending and the recognizer exists.
     * If the recognizer is missing because the token request failed, that press triggers one
     * retry.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            //记录开始时间,在抬起时进行比较1s
            if (detectIsWattingStatus()) {//不能响应语音
                showToast("我每次只能回答一个问题,请耐心等待~");
            } else if (speechRecognizerUtil == null) {//语音识别尚未初始化
                if (voiceTokenRequestFailed) {
                    // The flag is cleared before the retry, so repeated presses do not start
                    // another token request while this one runs.
                    voiceTokenRequestFailed = false;
                    getVoiceAIRecognizerToken();
                }
                showToast("语音助手正在准备，请稍后再试");
            } else {
                // Recorded only when recognition really starts; a press refused above leaves the
                // previous time in place.
                voiceActionDownTime = System.currentTimeMillis();
                //开始语音识别
                speechRecognizerUtil.startRecognizer(this, this);
                //改变提示及预设回答
                voiceTip.setText("松开完成");
                //控制开始语音播放动画
                voiceAnimationCanPlay = true;
                //初始化语音内容可发送标志
                voiceContentCanSend = true;

                //播放点击语音动画
                processOnVoiceButtonClickAnimation();
                if (!hasSendDefaultResponseOnFirst) {
                    // The first press that starts recognition also adds a fixed greeting bubble.
                    // The greeting is not sent to the server, because showResponseView makes no
                    // request.
                    showResponseView(defaultResponseOnFirst);
                    hasSendDefaultResponseOnFirst = true;
                }
            }
        } else if (event.getAction() == MotionEvent.ACTION_UP
                || event.getAction() == MotionEvent.ACTION_CANCEL
                || event.getAction() == MotionEvent.ACTION_OUTSIDE) {
            if (!detectIsWattingStatus()) {
                //时间跨度小于1s
                detectVoiceButtonActionTime();
                //初始化语音按钮状态，如提示信息，动画等
                resetVoiceButtonStatus();
            }
        }
        return true;
    }

    public void detectVoiceButtonActionTime() {
        //记录结束时间
        voiceActionUpTime = System.currentTimeMillis();
        // Example: a press down at 10 000 ms and up at 10 600 ms gives 600 < 1000, so the
        // recognized text will be dropped and a toast asks the user to try again.
        if (voiceActionUpTime - voiceActionDownTime < 1000) {
            //单击时间小于1s不予发送
            voiceContentCanSend = false;
            showToast("时间过短，请重新输入");
        }
    }

    /**
     * Returns the button to idle: it stops recognition, cancels the pending switch to the duration
     * animation, stops both animations and restores the static image. It runs on release, on
     * recognizer failure and on completion, so it can run more than once per press.
     */
    private void resetVoiceButtonStatus() {
        //停止语音识别
        if (speechRecognizerUtil != null) {
            // Null when the token never arrived; the rest of the reset still runs.
            speechRecognizerUtil.stopRecognizer();
        }
        //初始化提示信息
        voiceTip.setText("长按说话");
        //停止语音播放动画
        voiceAnimationCanPlay = false;
        //初始化语音按钮内容
        mHandler.removeCallbacks(processOnVoiceButtonDurationAnimationRunable);
        // The runnable is removed first, so the duration animation cannot start after this reset.
        voiceOnClickAnimationDrawable.stop();
        voiceOnDuationAnimationDrawable.stop();
        voiceButton.setImageResource(R.drawable.voice_static);
    }

    @Override
    public void onTaskFailed(String msg, int code) {
        // Recognizer callbacks can arrive off the main thread, so the UI reset and the toast are
        // posted with runOnUiThread.
        runOnUiThread(() -> {//阿里语音端断开
            resetVoiceButtonStatus();
            showToast("语音助手开小差了，请再说一遍");
        });
    }

    @Override
    public void onRecognizedStarted(String msg, int status) {
    }

    @Override
    public void onRecognizedCompleted(String msg, int code) {
        // Completion is passed to the recognizer utility first; then the button is reset on the
        // main thread.
        speechRecognizerUtil.proceeonRecognizedCompleted();
        runOnUiThread(() -> {
            resetVoiceButtonStatus();
        });
        String fullResult = msg;
        // voiceContentCanSend is read when completion arrives. A press shorter than one second has
        // cleared it, so that press's text is dropped.
        if (voiceContentCanSend) {
            runOnUiThread(() -> {
                String result = null;
                // An empty message skips parsing. The text comes from payload.result:
                // {"payload":{"result":"hello"}} becomes a request bubble "hello" and a server
                // request, while a missing payload or a blank result sends nothing.
                if (!fullResult.equals("")) {
                    JSONObject jsonObject = JSONObject.parseObject(fullResult);
                    if (jsonObject.containsKey("payload")) {
                        result = jsonObject.getJSONObject("payload").getString("result");
                    }
                }

                if (result != null && !TextUtils.isEmpty(result.trim())) {
                    showRequestView(result);
                }
            });
        }
    }

    @Override
    public void onRecognizedResultChanged(String msg, int code) {
    }

    @Override
    public void onChannelClosed(String msg, int code) {
    }

    /**
     * Uses the application context and centres the toast on the screen.
     */
    public void showToast(String content) {
        Toast toast = Toast.makeText(getApplicationContext(), content, Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

    //展示引导项
    public void showVoiceGuideItem() {
        // Each name inflates one guide item, which is added at wrap-content size and faded in. An
        // empty list leaves the guide container untouched.
        if (voiceGuideItemNames.size() > 0) {
            voiceGuideContainer.setVisibility(View.VISIBLE);
            for (int i = 0; i < voiceGuideItemNames.size(); i++) {
                LinearLayout voiceGuideLinearLayout = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.item_voiceai_guide, null);
                TextView guideItemTitle = (TextView) voiceGuideLinearLayout.findViewById(R.id.guideTitle);
                guideItemTitle.setText(voiceGuideItemNames.get(i));
                LinearLayout.LayoutParams ll = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                voiceGuideItemContainer.addView(voiceGuideLinearLayout, ll);
                voiceContentAlpahChange(voiceGuideLinearLayout);
            }
        }
    }

    //展示回答项
    public void showResponseView(String response) {
        // The first bubble hides the guide. The text is wrapped in a response bubble, and the view
        // scrolls to it; this version is used for the one-time greeting.
        hiddeVoiceGuideContainer();
        LinearLayout responseContainer = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.item_voiceai_response, null);
        LinearLayout responseContentContainer = (LinearLayout) responseContainer.findViewById(R.id.responseContentContainer);
        // Dark grey text at the default size of 16 dip.
        TextView textView = getTextStyleUIView(response,Color.parseColor("#333333"),null);
        responseContentContainer.addView(textView,getWrapLayoutParams());
        talkRequestResponseContainer.addView(responseContainer, getWrapLayoutParams());
        voiceContentAlpahChange(responseContainer);
        scrollViewEnd();
    }

    /**
     * Returns the same cached instance on every call, so callers must not change it. Views that
     * need margins use getNewWrapLayoutParams instead.
     */
    public LinearLayout.LayoutParams getWrapLayoutParams() {
        if (wrapLayoutParams == null) {
            wrapLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        return wrapLayoutParams;
    }

    public LinearLayout.LayoutParams getNewWrapLayoutParams(){
        return new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    //展示回答项
    public void showResponseView(LinearLayout linearLayout) {
        // Uses the same bubble frame as the text version, but places a prebuilt layout inside. It
        // fades that inner layout rather than the bubble.
        hiddeVoiceGuideContainer();
        LinearLayout responseContainer = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.item_voiceai_response, null);
        LinearLayout responseContentContainer = (LinearLayout) responseContainer.findViewById(R.id.responseContentContainer);
        responseContentContainer.addView(linearLayout,getWrapLayoutParams());
        talkRequestResponseContainer.addView(responseContainer, getWrapLayoutParams());
        voiceContentAlpahChange(linearLayout);
        scrollViewEnd();
    }

    //展示请求项
    public void showRequestView(String request) {
        // Adds the user's bubble and then always starts a server request. The send button checks
        // detectIsWattingStatus before calling this method.
        hiddeVoiceGuideContainer();
        LinearLayout requestContainer = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.item_voiceai_request, null);
        TextView content = (TextView) requestContainer.findViewById(R.id.content);
        content.setText(request);
        LinearLayout.LayoutParams ll = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Right-aligns the user's bubble; reply bubbles are added without gravity.
        ll.gravity = Gravity.RIGHT;
        talkRequestResponseContainer.addView(requestContainer, ll);
        voiceContentAlpahChange(requestContainer);
        scrollViewEnd();

        //请求服务器返回响应
        sendRequestToServer(request);
    }

    //隐藏示例区
    public void hiddeVoiceGuideContainer() {
        // Only the first bubble changes anything; later calls find the guide already gone.
        if (voiceGuideContainer.getVisibility() == View.VISIBLE) {
            voiceGuideContainer.setVisibility(View.GONE);
        }
    }

    //对话框透明度由渐变动画
    public void voiceContentAlpahChange(LinearLayout linearLayout) {
        // Fades the given layout from alpha 0 to 1 over one second by setting its alpha on each
        // animation frame.
        ValueAnimator valueAnimator = ValueAnimator.ofFloat(0, 1);
        valueAnimator.setDuration(1_000);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                linearLayout.setAlpha((float) animation.getAnimatedValue());
            }
        });
        valueAnimator.start();
    }

    //seeYouThere，让ScrollView显示最后内容
    public void scrollViewEnd() {
        // The 300 ms delay lets the scroll run after the bubble just added has been laid out.
        mHandler.postDelayed(new Runnable() {
            public void run() {
                // fullScroll(FOCUS_DOWN) scrolls to the bottom of the content, where new bubbles
                // are appended.
                nestedScrollView.setSmoothScrollingEnabled(true);
                nestedScrollView.fullScroll(View.FOCUS_DOWN);
            }
        }, 300);
    }

    //输入框获取焦点
    public void inputEditGetFocus() {
        // Makes the field focusable in touch mode before asking for focus. The caller shows the
        // keyboard separately.
        inputEditText.setFocusable(true);
        inputEditText.setFocusableInTouchMode(true);
        inputEditText.requestFocus();
    }

    //输入框失去焦点
    public void inputEditAbandonFocus() {
        inputEditText.clearFocus();
    }

    /**
     * Created with the no-argument constructor while the activity is constructed, so it uses the
     * main thread's looper. Background tasks post here to get back onto the UI thread.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case VOICETOKEN:
                    RecognizerToken recognizerToken = (RecognizerToken) msg.obj;
                    // The expire time is stored before the token, and both are stored before
                    // initSpeechRecognizerUtil, which reads the token back from sp.
                    sp.setVoiceAIRecognizerTokenExpireTime(recognizerToken.data.expireTime.intValue());
                    sp.setVoiceAIRecognizerToken(recognizerToken.data.token);
                    initSpeechRecognizerUtil();
                    break;
                case 31://定位结果
                    try {
                        BDLocation obj = (BDLocation) msg.obj;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case VOICERESPONSEFROMSERVER:
                    // The waiting state ends first: the delayed waiting bubble is cancelled if it
                    // has not appeared, removed if it has, and isWattingStatus is cleared. This
                    // also happens for failures, which arrive with an empty body.
                    mHandler.removeCallbacks(showResponseWaittingViewRunnable);
                    hideResponseWaittingView();
                    isWattingStatus = false;
                    try {
                        String resopnseString = (String) msg.obj;
                        // An empty string means the request failed; nothing is parsed or shown in
                        // that case.
                        if (!TextUtils.isEmpty(resopnseString)) {
                            VoiceResponseModel voiceResponseModel = JSON.parseObject(resopnseString, VoiceResponseModel.class);
                            // Only code "000000" is processed. Other codes and parse failures add
                            // no reply bubble, and exceptions are printed by the catch below.
                            if ("000000".equalsIgnoreCase(voiceResponseModel.code)) {
                                //更改本次会话的sessionId
                                sessionId = voiceResponseModel.data.sessionId;
                                //判断styleId
                                List<Integer> styleIds = voiceResponseModel.data.styleId;
                                // A missing or empty styleId list shows no reply bubble at all,
                                // although the waiting state has already been cleared.
                                if (styleIds != null && styleIds.size() > 0) {
                                    List<String> voiceResponseContents = voiceResponseModel.data.content;
                                    //根据styleId定制详细UI，并调用展示接口
                                    processDetailContentUI(styleIds, voiceResponseContents);
                                }
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                default:
                    break;
            }
        }

    };

    /**
     * styleIds and voiceResponseContents are parallel lists, so content item i is parsed according
     * to style i. Style 1 adds a text line. Style 3 adds a header, one tappable line per app and a
     * footer. Other styles add nothing. All parts go into one vertical layout, which is shown as a
     * single reply bubble.
     */
    public void processDetailContentUI(List<Integer> styleIds, List<String> voiceResponseContents) {
        int openAppRequestNum = 0;//需要打开应用的数量
        BannerBean openBannerBeanDirectly = null;
        LinearLayout currentResponseLinearLayout = new LinearLayout(this);
        currentResponseLinearLayout.setOrientation(LinearLayout.VERTICAL);
        for (int i = 0; i < styleIds.size(); i++) {
            Integer styleId = styleIds.get(i);
            // A content list shorter than styleIds throws here, and the exception reaches the
            // catch in mHandler.
            String element = voiceResponseContents.get(i);
            if (1 == styleId.intValue()) {//文本格式

                // Text style: element.content is shown as a dark line at 16 dip.
                TextStyleModel textStyleModel = JSON.parseObject(element, TextStyleModel.class);
                TextView textView = getTextStyleUIView(textStyleModel.element.content,Color.parseColor("#333333"),null);
                currentResponseLinearLayout.addView(textView, getWrapLayoutParams());
            } else if (3 == styleId.intValue()) {//列表格式
                ListStyleModel listStyleModel = JSON.parseObject(element, ListStyleModel.class);

                List<BannerBean> bannerBeanList = listStyleModel.element.list;
                int bannerBeanListSize = bannerBeanList == null ? 0 : bannerBeanList.size();

                // A null or empty app list adds nothing, not even the header or the footer.
                if(bannerBeanList!=null&&bannerBeanListSize>0) {

                    TextView head = getTextStyleUIView("为您找到如下应用：",Color.parseColor("#333333"),null);
                    LinearLayout.LayoutParams headLL = getNewWrapLayoutParams();
                    // 8 dp below the header, and further down 8 dp above the footer, separate the
                    // app lines from the text. dp2px converts these values to pixels for this
                    // screen.
                    headLL.bottomMargin = ScreenUtil.dp2px(this, 8);
                    currentResponseLinearLayout.addView(head,headLL);

                    for (int j = 0; j < bannerBeanListSize; j++) {
                        TextView textView = getTextStyleUIView(bannerBeanList.get(j).getToFoladerName(),Color.parseColor("#1E88F6"),18);
                        LinearLayout.LayoutParams appLL = getNewWrapLayoutParams();
                        // Every app line except the last gets a 6 dp bottom margin. With three
                        // apps, j = 0 and 1 get it and j = 2 does not; a single app gets none.
                        if(bannerBeanListSize>1&&j!=bannerBeanListSize-1) {
                            appLL.bottomMargin = ScreenUtil.dp2px(this, 6);
                        }
                        currentResponseLinearLayout.addView(textView,appLL);
                        openAppRequestNum++;
                        // finalJ is an effectively final copy of j for the lambda.
                        // openAppRequestNum counts apps across all list items, and
                        // openBannerBeanDirectly keeps the last one seen.
                        int finalJ = j;
                        openBannerBeanDirectly = bannerBeanList.get(finalJ);
                        textView.setOnClickListener((v)->{
                            // Tapping a line opens that app through emptyFragment, with the same
                            // arguments as the automatic open below.
                            emptyFragment.alwaysclick(bannerBeanList.get(finalJ),sp,true,2000,this);
                        });
                    }

                    TextView tail = getTextStyleUIView("点击你想使用的应用就可以啦~",Color.parseColor("#333333"),null);
                    LinearLayout.LayoutParams tailLL = getNewWrapLayoutParams();
                    tailLL.topMargin = ScreenUtil.dp2px(this,8);
                    currentResponseLinearLayout.addView(tail,tailLL);
                }
            }
        }
        // The bubble is shown first. If exactly one app line was built across the whole reply,
        // that app is also opened at once; with none, or with two or more, the user picks a line.
        showResponseView(currentResponseLinearLayout);

        //打开唯一的应用
        if(openAppRequestNum==1&&openBannerBeanDirectly!=null){
            emptyFragment.alwaysclick(openBannerBeanDirectly,sp,true,2000,this);
        }
    }

    /**
     * A null size means 16 dip, and app lines pass 18; the text size is always set in dip.
     */
    @NonNull
    private TextView getTextStyleUIView(String response, int color, Integer size) {
        TextView textView = new TextView(this);

        if(size==null){
            textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
        }else{
            textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, size);
        }

        textView.setTextColor(color);
        textView.setText(response);
        return textView;
    }

    //调用token接口
    public void updateVoiceAIRecognizerToken() {
        long tokenExpireTime = sp.getVoiceAIRecognizerTokenExpireTime();
        // Refreshes when the token expires within the next two hours, comparing in seconds. With
        // now at 1 000 000 s, a fetch starts unless the stored expire time is 1 007 200 or later.
        long nowTime = (System.currentTimeMillis() / 1000) + 7200;
        if (nowTime > tokenExpireTime) {
            getVoiceAIRecognizerToken();
        } else {
            initSpeechRecognizerUtil();
        }
    }

    /**
     * Runs the token RPC as a TaskScheduleService background task with an 11 s timeout. Success is
     * posted to mHandler as VOICETOKEN, and the recognizer is created there on the main thread.
     */
    public void getVoiceAIRecognizerToken() {
        ActivityHelper mActivityHelper = new ActivityHelper(this);
        ActivityApplication app = mActivityHelper.getApp();
        MicroApplicationContext microAppContext = app.getMicroApplicationContext();
        TaskScheduleService taskService =
                (TaskScheduleService) microAppContext.findServiceByInterface(TaskScheduleService.class.getName());
        taskService.parallelExecute(new Runnable() {
            @Override
            public void run() {
                MicroApplicationContext microAppContext = LauncherApplicationAgent.getInstance().getMicroApplicationContext();
                RpcService rpcService = (RpcService) microAppContext.findServiceByInterface(RpcService.class.getName());
                NbsmtClient nbsmtClient = rpcService.getRpcProxy(NbsmtClient.class);
                RpcInvokeContext mRpcInvokeContext = rpcService.getRpcInvokeContext(nbsmtClient);
                // The timeout and the token are set on the invoke context of this client proxy
                // before the call.
                mRpcInvokeContext.setTimeout(11_000);
                BaseUtil.setNBPI_Token(mRpcInvokeContext, VoiceAIActivity.this);
                try {
                    // On RpcException no token is posted; the next press of the voice button
                    // requests it again.
                    String recognizerTokenString = nbsmtClient.apiRecognizerTokenPost();
                    // The raw response is parsed here on the background thread; the handler then
                    // reads data.token and data.expireTime from it.
                    RecognizerToken recognizerToken = JSON.parseObject(recognizerTokenString, RecognizerToken.class);
                    Message message = mHandler.obtainMessage();
                    message.what = VOICETOKEN;
                    message.obj = recognizerToken;
                    mHandler.sendMessage(message);
                } catch (RpcException ex) {
                    int errorCode = ex.getCode();
                    if (!ex.isClientError()) {
                        // 当前Runnable任务结束
                        String errorMsg = ex.getMsg();
                    }
                    // The flag is set on the main thread, where onTouch reads it.
                    runOnUiThread(() -> {
                        voiceTokenRequestFailed = true;
                        showToast("语音助手初始化失败，请稍后重试");
                    });
                }
            }
        });
    }

    //向服务器发送语音对话内容、
    public void sendRequestToServer(String requestContent) {
        // isWattingStatus is set before the background task starts, so another send or voice press
        // is refused at once. The waiting bubble appears only if no reply arrives within
        // wattingTime.
        isWattingStatus = true;
        //等待请求1s后显示等待页面
        showResponseWaittingView();

        ActivityHelper mActivityHelper = new ActivityHelper(this);
        ActivityApplication app = mActivityHelper.getApp();
        MicroApplicationContext microAppContext = app.getMicroApplicationContext();
        TaskScheduleService taskService =
                (TaskScheduleService) microAppContext.findServiceByInterface(TaskScheduleService.class.getName());
        taskService.parallelExecute(new Runnable() {
            @Override
            public void run() {
                MicroApplicationContext microAppContext = LauncherApplicationAgent.getInstance().getMicroApplicationContext();
                RpcService rpcService = (RpcService) microAppContext.findServiceByInterface(RpcService.class.getName());
                NbsmtClient semanticClient = rpcService.getRpcProxy(NbsmtClient.class);
                RpcInvokeContext mRpcInvokeContext = rpcService.getRpcInvokeContext(semanticClient);
                mRpcInvokeContext.setTimeout(11_000);
				// Logged-out users get their token from setNBPI_Token2, and logged-in users from
				// setNBPI_Token.
				if(!sp.getLogin()){
            	BaseUtil.setNBPI_Token2(mRpcInvokeContext, VoiceAIActivity.this);
            }else {
            	BaseUtil.setNBPI_Token(mRpcInvokeContext, VoiceAIActivity.this);
            }
                // The request carries the question text and the sessionId current when the task
                // runs.
                SemanticRequest semanticRequest = new SemanticRequest();
                semanticRequest.content = requestContent;
                semanticRequest.sessionId = sessionId;
                AnalysisPostReq analysisPostReq = new AnalysisPostReq();
                analysisPostReq._requestBody = semanticRequest;

                try {
                    // The raw reply string is posted unparsed; mHandler parses it on the main
                    // thread.
                    String responseString = semanticClient.analysisPost(analysisPostReq);
                    Message message = mHandler.obtainMessage();
                    message.what = VOICERESPONSEFROMSERVER;
                    message.obj = responseString;
                    mHandler.sendMessage(message);
                } catch (RpcException ex) {
                    // Failures post an empty body, so the handler still clears the waiting state
                    // and then skips parsing.
                    Message message = mHandler.obtainMessage();
                    message.what = VOICERESPONSEFROMSERVER;
                    message.obj = "";
                    mHandler.sendMessage(message);
                    int errorCode = ex.getCode();
                    // 先判断是框架异常，还是远程调用异常
                    if (!ex.isClientError()) {
                        // 当前Runnable任务结束
                        String errorMsg = ex.getMsg();

                    }
                } catch (Exception e) {
                    // Any other exception is reported the same way, as an empty body.
                    Message message = mHandler.obtainMessage();
                    message.what = VOICERESPONSEFROMSERVER;
                    message.obj = "";
                    mHandler.sendMessage(message);
                }
            }
        });
    }

    /**
     * Posted one second after a press starts. The flag check is a second guard alongside
     * removeCallbacks in resetVoiceButtonStatus.
     */
    private Runnable processOnVoiceButtonDurationAnimationRunable = new Runnable() {
        @Override
        public void run() {
            if (voiceAnimationCanPlay) {
                processOnVoiceButtonDurationAnimation();
            }
        }
    };
    /**
     * isWattingStatus is checked again because the reply may have arrived before the delay ended.
     * The waiting bubble is inflated once and reused for later questions.
     */
    private Runnable showResponseWaittingViewRunnable = new Runnable() {
        @Override
        public void run() {
            if (isWattingStatus) {
                if(waittingResponseContainer==null){
                    waittingResponseContainer = (LinearLayout) LayoutInflater.from(VoiceAIActivity.this).inflate(R.layout.item_voiceai_waittingresponse, null);
                }
                LinearLayout.LayoutParams ll = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                talkRequestResponseContainer.addView(waittingResponseContainer, ll);
                voiceContentAlpahChange(waittingResponseContainer);
                scrollViewEnd();
            }
        }
    };
    private LinearLayout waittingResponseContainer;

    //展示等待
    public void showResponseWaittingView() {
        // Delayed by wattingTime, 1000 ms by default; the handler cancels it when the reply
        // arrives.
        mHandler.postDelayed(showResponseWaittingViewRunnable, wattingTime);
    }

    public void hideResponseWaittingView() {
        // Removes the waiting bubble only when it is the last child of the conversation; otherwise
        // the conversation is left as it is.
        int childCount = talkRequestResponseContainer.getChildCount();
        if(childCount>0&&talkRequestResponseContainer.getChildAt(childCount-1)==waittingResponseContainer){
            talkRequestResponseContainer.removeView(waittingResponseContainer);
        }
    }
}
