/*
 * A chat screen for a voice assistant. A question comes either from holding the voice button, with
 * the speech recognizer reporting back through the SpeechRecognizerCallback methods, or from
 * typing and pressing send. Each question becomes a right-aligned bubble and goes to a
 * semantic-analysis RPC, whose reply reaches the shared handler and is built into text or
 * clickable app-name views. onFinishBindView starts the flow: it loads guide labels, checks the
 * recognizer token (fetching a new one or initializing the recognizer) and attaches the touch
 * listener. isWattingStatus blocks a second question until a reply or RPC exception arrives, and
 * sessionId carries the server's conversation id into the next request.
 */
package com.synelio.yysmy.core.businessmodules.voiceai.ui.activity;

import android.animation.ValueAnimator;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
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

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.alibaba.fastjson.JSON;
import com.alibaba.idst.util.SpeechRecognizerCallback;
import com.baidu.location.BDLocation;
import com.synelio.repository.baidulocation.manager.BaiduLocationManager;
import com.synelio.repository.base.utils.MessageNullVerifyUtil;
import com.synelio.repository.base.utils.ScreenUtil;
import com.synelio.repository.base.utils.ToastUtil;
import com.synelio.repository.speechinteraction.utils.SpeechRecognizerUtil;
import com.synelio.yysmy.R;
import com.synelio.yysmy.core.businessmodules.basebusiness.appforward.InnerAppForwardHelper;
import com.synelio.yysmy.core.businessmodules.basebusiness.constants.NBSmtConstants;
import com.synelio.yysmy.core.businessmodules.basebusiness.infostore.AppSpecializedInfoStoreManager;
import com.synelio.yysmy.core.businessmodules.basebusiness.utils.FrameAnimationDrawableUtil;
import com.synelio.yysmy.core.businessmodules.voiceai.entity.VoiceAIRecognizerToken;
import com.synelio.yysmy.core.businessmodules.voiceai.entity.voiceresponse.AppForwardBean;
import com.synelio.yysmy.core.businessmodules.voiceai.entity.voiceresponse.ListStyleModel;
import com.synelio.yysmy.core.businessmodules.voiceai.entity.voiceresponse.TextStyleModel;
import com.synelio.yysmy.core.businessmodules.voiceai.entity.voiceresponse.voiceresponsemodel.VoiceResponseData;
import com.synelio.yysmy.core.pagebase.activity.NBSMTPageBaseActivity;
import com.synelio.yysmy.core.unionrpc.rpcrequestmanager.NetworkRequestManager;
import com.synelio.yysmy.core.unionrpc.rpcrequestmodel.parammodel.postparma.SemanticRequest;
import com.synelio.yysmy.core.unionrpc.rpcresultprocess.NBSMTRPCResultBaseHandler;
import com.synelio.yysmy.core.unionrpc.rpcresultprocess.RPCResultHelper;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 语音助手对话进行和展示的页面
 */
public class VoiceAIActivity extends NBSMTPageBaseActivity implements View.OnTouchListener, SpeechRecognizerCallback {


    /**
     * Label under the voice button; onTouch sets it to "松开完成" on press and resetVoiceButtonStatus
     * sets it back to "长按说话".
     */
    @BindView(R.id.voiceTip)
    TextView voiceTip;
    @BindView(R.id.switchToVoiceButton)
    ImageView switchToVoiceButton;
    @BindView(R.id.inputEditText)
    EditText inputEditText;
    @BindView(R.id.sendButton)
    TextView sendButton;
    @BindView(R.id.switchToKeyBoardButton)
    ImageView switchToKeyBoardButton;
    @BindView(R.id.voiceButton)
    ImageView voiceButton;

    /**
     * Voice and keyboard areas are shown one at a time; onClick swaps their visibility, and
     * dispatchTouchEvent checks whether the keyboard area is visible before hiding the keyboard.
     */
    @BindView(R.id.voiceInputArea)
    RelativeLayout voiceInputArea;

    @BindView(R.id.keyboardInputArea)
    LinearLayout keyboardInputArea;

    @BindView(R.id.whole)
    LinearLayout whole;
    /**
     * msg.what codes handed to requestMpaasRPCAsync so the handler can tell the token reply from
     * the answer reply; as switch labels they must differ from each other, from RPCEXCEPTIONCODE
     * and from the 0 case.
     */
    private final int VOICETOKEN = 99;
    private final int VOICERESPONSEFROMSERVER = 98;

    /**
     * Every request bubble, response bubble and the waiting indicator are appended here in order,
     * so its last child is normally the newest entry.
     */
    @BindView(R.id.talkRequestResponseContainer)
    LinearLayout talkRequestResponseContainer;

    //作为语音助手响应给用户的第一句消息
    private String defaultResponseOnFirst = "很高兴为您服务！";
    /**
     * Set on the first voice-button press so the welcome line is added once; sending typed text
     * never sets it, so the welcome appears only on the first voice press.
     */
    private boolean hasSendDefaultResponseOnFirst = false;

    /**
     * Stays null until initSpeechRecognizerUtil runs, which happens either at once (valid stored
     * token) or after the token reply reaches the handler.
     */
    private SpeechRecognizerUtil speechRecognizerUtil;
    private AnimationDrawable voiceOnClickAnimationDrawable = null;
    private AnimationDrawable voiceOnDuationAnimationDrawable = null;
    /**
     * Set true on press and false on reset; the delayed runnable checks it so the long-press
     * animation does not start after the finger has already lifted.
     */
    boolean voiceAnimationCanPlay = true;
    //语音内容是否可以发送给服务器请求回答（按住时间小于1s时不发送）
    boolean voiceContentCanSend = true;
    /**
     * Press and release timestamps in milliseconds; detectVoiceButtonActionTime subtracts them to
     * reject presses shorter than one second.
     */
    private long voiceActionDownTime;
    private long voiceActionUpTime;
    /**
     * Empty for the first question; each successful answer replaces it with the server's
     * sessionId, which sendRequestToServer sends with the next question.
     */
    private String sessionId = "";//请求对话所需sessionId
    @BindView(R.id.nestedScrollView)
    NestedScrollView nestedScrollView;

    /**
     * Created lazily once and reused by several addView calls; only use it where no margin or
     * gravity is set, because every view added with it holds the same object.
     */
    private LinearLayout.LayoutParams wrapLayoutParams = null;

    @BindView(R.id.voiceGuideContainer)
    LinearLayout voiceGuideContainer;
    @BindView(R.id.voiceGuideItemContainer)
    LinearLayout voiceGuideItemContainer;
    //语音guide item name，初始容量为1，列表会自动扩容
    private ArrayList<String> voiceGuideItemNames = new ArrayList<>(1);

    /**
     * Set true in sendRequestToServer and cleared only in the handler's answer/exception branch;
     * both the send button and the voice button refuse a new question while it is true.
     */
    private boolean isWattingStatus = false;
    /**
     * Delay in milliseconds before the waiting indicator is added, so a reply arriving within one
     * second never shows it.
     */
    private int wattingTime = 1000;//界面回答等待圈加载显示时间
    /**
     * Inflated on first use and reused for every later wait, and removed again by
     * hideResponseWaittingView.
     */
    private LinearLayout waittingResponseContainer;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Adjust-resize lets the chat area shrink above the keyboard, which is why scrollViewEnd
        // delays its scroll until the layout settles.
        super.onCreate(savedInstanceState);
        //键盘弹出时调整布局大小，进入页面时隐藏键盘
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE | WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
    }

    //隐藏语音助手页面默认的顶部栏
    @Override
    public boolean isHiddenDefaultHead() {
        return true;
    }

    //加载语音助手页面布局
    @Override
    protected ViewGroup onInitContentView() {
        return inflateViewGroup(this, R.layout.activity_voice_ai);
    }

    //语音助手页面不需要顶部状态栏向上偏移
    @Override
    protected boolean isMockStatusBar() {
        return false;
    }

    @Override
    protected void onFinishBindView() {
        // Labels must be loaded before showVoiceGuideItem reads them; the touch listener is
        // attached last, after the recognizer setup has been started.
        getVoiceGuideItemNames();
        //更新语音token，并根据结果初始化语音sdk
        updateVoiceAIRecognizerToken();
        initVoiceButtonAnimation();
        showVoiceGuideItem();
        voiceButton.setOnTouchListener(this);//页面触摸事件用户语音说话事件监听处理

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so location updates are requested again each time the screen
        // returns; results are delivered to the same handler as the RPC replies.
        requestLocation();
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The recognizer exists only once a token was available, so it is released only when it
        // was created.
        if (speechRecognizerUtil != null) {
            speechRecognizerUtil.release();
        }
        hiddenSoftKeyboard();
    }

    /**
     * 从百度获取位置信息
     */
    public void requestLocation() {
        try {
            BaiduLocationManager.getInstance().requestLocationUpdates(handler);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    //获取语音助手问题提示列表
    public void getVoiceGuideItemNames() {
        //直接使用常量中定义的问题提示列表
        List<String> tempVoiceGuideItemNames = NBSmtConstants.VOICEAIGUIDEITEMLABELS;
        if (tempVoiceGuideItemNames != null && tempVoiceGuideItemNames.size() > 0) {
            voiceGuideItemNames.addAll(tempVoiceGuideItemNames);
        }
    }

    /**
     * 初始化语音SDK工具类
     */
    private void initSpeechRecognizerUtil() {
        // Reads the stored token, so it must run after the token has been saved; the handler calls
        // it right after storing a fresh token.
        speechRecognizerUtil=new SpeechRecognizerUtil();
        speechRecognizerUtil.init(AppSpecializedInfoStoreManager.getVoiceAIRecognizerToken());
    }

    public void initVoiceButtonAnimation() {
        //初始化用户点击voiceButton时的动画
        voiceOnClickAnimationDrawable = FrameAnimationDrawableUtil.getVoiceOnClickAnimationDrawable(this, 40);
        //初始化用户长按voiceButton时的动画

        voiceOnDuationAnimationDrawable = FrameAnimationDrawableUtil.getVoiceOnDurationAnimationDrawable(this, 40);
    }

    /**
     * Plays the press animation at once and schedules the long-press animation one second later;
     * stop() comes before start() because AnimationDrawable.start() does not restart a drawable
     * that is already running.
     */
    public void processOnVoiceButtonClickAnimation() {
        voiceButton.setImageDrawable(voiceOnClickAnimationDrawable);
        voiceOnClickAnimationDrawable.stop();
        voiceOnClickAnimationDrawable.start();
        handler.postDelayed(processOnVoiceButtonDurationAnimationRunable, 1000);
    }

    //处理用户点击voiceButton时的动画时延处理事件
    private Runnable processOnVoiceButtonDurationAnimationRunable = new Runnable() {
        @Override
        public void run() {
            //如果是需要播放语音动画(否则不播放，防止频繁闪烁)
            if (voiceAnimationCanPlay) {
                processOnVoiceButtonDurationAnimation();
            }

        }
    };

    /**
     * Same stop-then-start pattern so the long-press drawable always begins from its first frame.
     */
    public void processOnVoiceButtonDurationAnimation() {
        voiceButton.setImageDrawable(voiceOnDuationAnimationDrawable);
        voiceOnDuationAnimationDrawable.stop();
        voiceOnDuationAnimationDrawable.start();
    }


    @OnTextChanged(value = R.id.inputEditText,callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED)
    public void afterTextChanged(Editable s) {

        // The button appears only for text with a non-space character; for example "   " trims to
        // empty and keeps the send button hidden.
        if (s != null && s.toString() != null && !TextUtils.isEmpty(s.toString().trim())) {
            sendButton.setVisibility(View.VISIBLE);
        } else {
            sendButton.setVisibility(View.GONE);
        }
    }

    @OnClick(value = {R.id.exit, R.id.switchToVoiceButton, R.id.sendButton, R.id.switchToKeyBoardButton})
    public void onClick(View view) {
        switch (view.getId()) {
            //1、点击exit按钮
            case R.id.exit:
                finish();
                break;
            //2、点击切换语音键盘
            case R.id.switchToKeyBoardButton:
                // Clearing the text also fires afterTextChanged, which hides the send button for
                // the new empty field.
                inputEditText.setText("");
                voiceInputArea.setVisibility(View.GONE);
                keyboardInputArea.setVisibility(View.VISIBLE);
                switchToKeyBoardButton.setVisibility(View.INVISIBLE);

                //编辑框获取焦点
                inputEditGetFocus();
                //编辑框获取焦点，并显示软件盘
                showSoftKeyboard(inputEditText);
                break;
            //3、点击切换文字键盘
            case R.id.switchToVoiceButton:
                keyboardInputArea.setVisibility(View.GONE);
                voiceInputArea.setVisibility(View.VISIBLE);
                switchToKeyBoardButton.setVisibility(View.VISIBLE);
                //编辑框失去焦点
                inputEditAbandonFocus();
                //隐藏软件盘
                hiddenSoftKeyboard();
                //滑动到底部
                scrollViewEnd();
                break;
            //4、点击send按钮
            case R.id.sendButton:
                //是否处于请求状态（先响应上次提问，才能给服务器发送下次提问内容）
                if (detectIsWattingStatus()) {
                    ToastUtil.showToast(this, "我每次只能回答一个问题,请耐心等待~");
                    return;
                }
                //1、显示请求内容
                showRequestView(inputEditText.getText().toString());
                //2、编辑框内容清除
                inputEditText.setText("");
                break;
        }
    }

    //编辑框获取焦点
    public void inputEditGetFocus() {

        inputEditText.setFocusable(true);
        inputEditText.setFocusableInTouchMode(true);
        inputEditText.requestFocus();
    }

    //编辑框失去焦点
    public void inputEditAbandonFocus() {
        inputEditText.clearFocus();
    }

    //展示语音提示选择条目
    public void showVoiceGuideItem() {

        // With no labels the guide container keeps its layout visibility; each label gets its own
        // inflated row and fade-in. No click listener is attached to the rows here.
        if (voiceGuideItemNames.size() > 0) {
            voiceGuideContainer.setVisibility(View.VISIBLE);
            for (int i = 0; i < voiceGuideItemNames.size(); i++) {
                LinearLayout voiceGuideLinearLayout = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.item_voiceai_guide, null);
                TextView guideItemTitle = voiceGuideLinearLayout.findViewById(R.id.guideTitle);
                guideItemTitle.setText(voiceGuideItemNames.get(i));
                LinearLayout.LayoutParams ll = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT);
                voiceGuideItemContainer.addView(voiceGuideLinearLayout, ll);
                voiceContentAlpahChange(voiceGuideLinearLayout);
            }
        }
    }

    //显示语音助手的回答
    public void showResponseView(String response) {
        //隐藏语音播提示内容布局
        hiddeVoiceGuideContainer();
        // Used for the one-line welcome; server answers go through the LinearLayout overload
        // instead.
        LinearLayout responseContainer = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.item_voiceai_response, null);
        LinearLayout responseContentContainer = responseContainer.findViewById(R.id.responseContentContainer);

        //显示话题结果类型为：1、文字
        TextView textView = getTextStyleUIView(response, Color.parseColor("#333333"), null);
        responseContentContainer.addView(textView, getWrapLayoutParams());


        talkRequestResponseContainer.addView(responseContainer, getWrapLayoutParams());
        //实现语音对话内容渐变动画
        voiceContentAlpahChange(responseContainer);
        //对话对话框滚动到底部
        scrollViewEnd();
    }

    /**
     * Returns the shared params object; callers that need margins use getNewWrapLayoutParams so
     * the shared instance is never changed.
     */
    public LinearLayout.LayoutParams getWrapLayoutParams() {
        if (wrapLayoutParams == null) {
            wrapLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
        }
        return wrapLayoutParams;
    }

    /**
     * A fresh object per call, so margins set on it affect only one view.
     */
    public LinearLayout.LayoutParams getNewWrapLayoutParams() {
        return new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
    }

    //显示语音助手的回答,混合形式
    public void showResponseView(LinearLayout linearLayout) {
        //隐藏语音播提示内容布局
        hiddeVoiceGuideContainer();
        // Unlike the text overload, the fade runs on the passed content layout, while the outer
        // bubble is added at full alpha.
        LinearLayout responseContainer = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.item_voiceai_response, null);
        LinearLayout responseContentContainer = responseContainer.findViewById(R.id.responseContentContainer);

        //添加混合形式的回答内容
        responseContentContainer.addView(linearLayout, getWrapLayoutParams());


        talkRequestResponseContainer.addView(responseContainer, getWrapLayoutParams());
        //实现语音对话内容渐变动画
        voiceContentAlpahChange(linearLayout);
        //对话对话框滚动到底部
        scrollViewEnd();
    }

    //显示语音助手请求内容
    public void showRequestView(String request) {
        //隐藏语音播提示内容布局
        hiddeVoiceGuideContainer();
        LinearLayout requestContainer = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.item_voiceai_request, null);
        TextView content = requestContainer.findViewById(R.id.content);
        content.setText(request);
        // New params are needed here because setting gravity on the shared ones would right-align
        // every view that uses them.
        LinearLayout.LayoutParams ll = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        //靠右对齐
        ll.gravity = Gravity.RIGHT;
        talkRequestResponseContainer.addView(requestContainer, ll);
        //实现语音对话内容渐变动画
        voiceContentAlpahChange(requestContainer);
        //对话对话框滚动到底部
        scrollViewEnd();
        //将请求内容发送给服务器(语音用户提问内容发送给服务器获取问答内容)
        sendRequestToServer(request);
    }

    //隐藏语音播提示内容布局
    public void hiddeVoiceGuideContainer() {
        // Once hidden by the first question or answer, nothing in this class shows the guide
        // again.
        if (voiceGuideContainer.getVisibility() == View.VISIBLE) {
            voiceGuideContainer.setVisibility(View.GONE);
        }
    }

    //实现语音对话内容渐变动画
    public void voiceContentAlpahChange(LinearLayout linearLayout) {
        //1、完全透明状态
        ValueAnimator valueAnimator = ValueAnimator.ofFloat(0.0F, 1.0F);
        //2、设置所需要的显示时间
        valueAnimator.setDuration(1000);
        //3、动画过程中透明度变化渐变动画
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                linearLayout.setAlpha((Float) animation.getAnimatedValue());
            }
        });

        //4、开始动画
        valueAnimator.start();

    }

    //使语音助手对话框滚动到底部
    public void scrollViewEnd() {
        //编辑界布局大小可能会动态变化（导致滚动失败现象）延时300ms滚动，
        // 减少此情形下的滚动失败率
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                nestedScrollView.setSmoothScrollingEnabled(true);
                nestedScrollView.fullScroll(View.FOCUS_DOWN);
            }
        }, 300);
    }

    //延时展示语音助手在应答时添加的waitting圈圈
    public void showResponseWaittingView() {
        // Only schedules; the runnable decides at run time whether the wait is still in progress.
        handler.postDelayed(showResponseWaittingViewRunnable, wattingTime);

    }

    //动态添加等待圈圈至对话框
    private Runnable showResponseWaittingViewRunnable = new Runnable() {
        @Override
        public void run() {
            //延时显示等待圈，避免回答很快返回时一闪而过
            if (isWattingStatus) {
                if (waittingResponseContainer == null) {
                    waittingResponseContainer = (LinearLayout) LayoutInflater.from(VoiceAIActivity.this).inflate(R.layout.item_voiceai_waittingresponse, null);
                }
                LinearLayout.LayoutParams ll = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT);
                talkRequestResponseContainer.addView(waittingResponseContainer, ll);
                //实现语音对话内容渐变动画
                voiceContentAlpahChange(waittingResponseContainer);
                //对话对话框滚动到底部
                scrollViewEnd();
            }

        }
    };

    //将对话框中动态展示的等待圈隐藏（这种操作不需要动画）
    public void hideResponseWaittingView() {
        // Removes the indicator only when it is the last child; for example, with two bubbles and
        // the indicator after them, it is removed, while an empty container is left alone.
        int childCount = talkRequestResponseContainer.getChildCount();
        if (childCount > 0 && talkRequestResponseContainer.getChildAt(childCount - 1) == waittingResponseContainer) {
            talkRequestResponseContainer.removeView(waittingResponseContainer);
        }
    }

    public boolean detectIsWattingStatus() {
        return isWattingStatus;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        //按下事件
        try {
            // A press refused because of waiting returns before the recognizer or the timestamp is
            // touched, so the matching release must not reset anything either.
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                //判断是否处于发送请求服务器状态
                if (detectIsWattingStatus()) {
                    ToastUtil.showToast(this, "我每次只能回答一个问题,请耐心等待~");
                    return true;
                }
                //获取手指按下时间
                voiceActionDownTime = System.currentTimeMillis();
                //开启语音识别
                speechRecognizerUtil.startRecognizer("YOUR_APP_KEY",2000,2000,this);
                voiceTip.setText("松开完成");
                voiceAnimationCanPlay = true;
                voiceContentCanSend = true;
                //设置手指触摸按下时，播放voiceButton动画
                processOnVoiceButtonClickAnimation();
                //首次按下时，先显示一句固定的欢迎语
                if (!hasSendDefaultResponseOnFirst) {
                    showResponseView(defaultResponseOnFirst);
                    hasSendDefaultResponseOnFirst = true;
                }
                //松开事件
            } else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL || event.getAction() == MotionEvent.ACTION_OUTSIDE) {
                //判断是否处于发送请求服务器状态
                if (detectIsWattingStatus()) {
                    return true;
                }
                this.detectVoiceButtonActionTime();
                this.resetVoiceButtonStatus();

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Returns true in every case so the button keeps receiving the rest of the gesture,
        // including the release.
        return true;
    }

    public void detectVoiceButtonActionTime() {
        // For example, a press at 10,000 ms and release at 10,800 ms gives 800 < 1000, so the
        // recognized text will not be sent.
        voiceActionUpTime = System.currentTimeMillis();
        //若此时，动画时间小于1000ms（1s）则将voiceContentCanSend设置为false（不向后端发起
        // 请求voiceContent,提示用户，语音作用时间短）
        if (voiceActionUpTime - voiceActionDownTime < 1000) {
            voiceContentCanSend = false;
            ToastUtil.showToast(this, "时间过短，请重新输入");
        }
    }

    /**
     * 将音频recorder停止掉，初始化一些状态
     */
    private void resetVoiceButtonStatus() {
        // Called on release, on recognizer failure and after a completed recognition; stopping
        // both drawables and the pending runnable puts the button back to its static image
        // whatever animation was running.
        speechRecognizerUtil.stopRecognizer();
        voiceTip.setText("长按说话");
        voiceAnimationCanPlay = false;
        //将长按播放动画取消处理
        handler.removeCallbacks(processOnVoiceButtonDurationAnimationRunable);
        //停止当前的voiceButtonClick动画
        voiceOnClickAnimationDrawable.stop();
        //停止当前的voiceButtonDuration动画
        voiceOnDuationAnimationDrawable.stop();
        // 替换掉voiceButton界面
        voiceButton.setImageResource(R.drawable.voice_static);
    }

    //根据返回的data，或动态布局结构
    private void processDetailContentUI(List<Integer> styleIds, List<String> voiceResponseContents) {
        // Counts app entries across every list-type item in the answer and keeps the last one;
        // exactly one entry in total leads to an automatic forward after the answer is shown.
        int openAppRequestNum = 0;
        AppForwardBean openBannerBeanDirectly = null;
        //创建一个整个回答对象的容器，此容器动态的已添加的形式添加至talkRequestResponseContainer中
        LinearLayout currentResponseLinearLayout = new LinearLayout(this);
        currentResponseLinearLayout.setOrientation(LinearLayout.VERTICAL);
        //需要依照后台返回styleId的顺序进行添加新的内容布局至布局中去
        for (int i = 0; i < styleIds.size(); i++) {
            Integer styleId = styleIds.get(i);
            String element = voiceResponseContents.get(i);
            if (1 == styleId) {
                //显示话题结果类型为：1、文字
                TextStyleModel textStyleModel = JSON.parseObject(element, TextStyleModel.class);
                TextView textView = getTextStyleUIView(textStyleModel.element.content, Color.parseColor("#333333"), null);
                currentResponseLinearLayout.addView(textView, getWrapLayoutParams());

                //显示话题结果类型为：3、文字+列表
            } else if (3 == styleId) {
                ListStyleModel listStyleModel = JSON.parseObject(element, ListStyleModel.class);
                final List<AppForwardBean> appForwardBeanList = listStyleModel.element.list;
                // A missing or empty list adds nothing for that item, not even the header and tail
                // lines.
                int bannerBeanListSize = appForwardBeanList == null ? 0 : appForwardBeanList.size();
                if (appForwardBeanList != null && bannerBeanListSize > 0) {
                    TextView head = getTextStyleUIView("为您找到如下应用：", Color.parseColor("#333333"), null);
                    LinearLayout.LayoutParams headLL = getNewWrapLayoutParams();
                    headLL.bottomMargin = ScreenUtil.dp2px(this, 8);
                    currentResponseLinearLayout.addView(head, headLL);

                    for (int j = 0; j < bannerBeanListSize; j++) {
                        TextView textView = getTextStyleUIView(appForwardBeanList.get(j).name, Color.parseColor("#1E88F6"), 18);
                        LinearLayout.LayoutParams appLL = getNewWrapLayoutParams();
                        if (bannerBeanListSize > 1 && j != bannerBeanListSize - 1) {
                            appLL.bottomMargin = ScreenUtil.dp2px(this, 6);
                        }
                        currentResponseLinearLayout.addView(textView, appLL);
                        // The lambda needs an effectively final copy of the loop index to look up
                        // the clicked entry.
                        final int finalJ = j;
                        textView.setOnClickListener(v -> {
                            try {
                                //请求内部操作跳转
                                InnerAppForwardHelper.getInstance().requestForwardApp(appForwardBeanList.get(finalJ).innerAppId, !TextUtils.isEmpty(appForwardBeanList.get(finalJ).h5Info) ? new JSONObject(appForwardBeanList.get(finalJ).h5Info) : null, this);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        });
                        openAppRequestNum++;
                        openBannerBeanDirectly = appForwardBeanList.get(j);
                    }
                    TextView tail = getTextStyleUIView("点击你想使用的应用就可以啦~", Color.parseColor("#333333"), null);
                    LinearLayout.LayoutParams tailLL = getNewWrapLayoutParams();
                    tailLL.topMargin = ScreenUtil.dp2px(this, 8);
                    currentResponseLinearLayout.addView(tail, tailLL);

                }
            }
        }
        //显示语音助手的回答
        showResponseView(currentResponseLinearLayout);
        //只找到一个应用时直接跳转
        if (openAppRequestNum == 1 && openBannerBeanDirectly != null) {
            try {
                //请求内部操作跳转
                InnerAppForwardHelper.getInstance().requestForwardApp(openBannerBeanDirectly.innerAppId, !TextUtils.isEmpty(openBannerBeanDirectly.h5Info) ? new JSONObject(openBannerBeanDirectly.h5Info) : null, this);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    @NonNull
    private TextView getTextStyleUIView(String response, int color, Integer size) {
        TextView textView = new TextView(this);
        if (size == null) {
            textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
        } else {
            textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, size);
        }
        textView.setTextColor(color);
        textView.setText(response);
        return textView;
    }

    @Override
    protected void onSoftkeyboardChange(boolean isVisible, View focusView, int softkeyboardHeight) {
        super.onSoftkeyboardChange(isVisible, focusView, softkeyboardHeight);
        // On show, the chat scrolls to the newest entry; on hide, the root layout's margins are
        // reset to zero.
        if (isVisible) {
            scrollViewEnd();
        } else {
            LinearLayout.LayoutParams ll = (LinearLayout.LayoutParams) whole.getLayoutParams();
            ll.setMargins(0, 0, 0, 0);
            whole.setLayoutParams(ll);
        }


    }

    /**
     * Determines whether a touch falls outside the given view
     *
     * @param v     The view whose bounds are checked
     * @param event An event that is triggered
     * @return Returns true if the input needs to be hidden, false if it does not need to be hidden
     */
    private boolean isShouldHideInput(View v, MotionEvent event) {
        // Compares screen coordinates from getLocationOnScreen with the raw touch point; the left
        // edge counts as outside and the top edge as inside. A null view returns false, so nothing
        // is hidden.
        if (v != null) {
            int[] l = {0, 0};
            v.getLocationOnScreen(l);
            int left = l[0];
            int top = l[1];
            int bottom = top + v.getHeight();
            int right = left + v.getWidth();
            if (event.getRawX() > left && event.getRawX() < right
                    && event.getRawY() >= top && event.getRawY() < bottom) {
                return false;
            } else {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {

        // Only the start of a gesture is checked; a tap outside the visible keyboard area hides
        // the soft keyboard, and every event is still passed to super so the tapped view still
        // receives it.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {

            // Gets the view of the event I'm focusing on
            getCurrentFocus();
            if (keyboardInputArea.getVisibility() == View.VISIBLE) {
                if (isShouldHideInput(keyboardInputArea, ev)) {
                    // Hide the soft keyboard
                    hiddenSoftKeyboard();
                }
            }

            //一定要return super.dispatchTouchEvent(ev);不要直接return true，否则事件无法传递
            return super.dispatchTouchEvent(ev);
        }
        // Necessary to execute the onTouchEvent method of the parent class
        // This is important, otherwise the entire event of the application will fail
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void onTaskFailed(String msg, int code) {
        //提示语音助手开小差，请再说一遍
        runOnUiThread(() -> {
            resetVoiceButtonStatus();
            ToastUtil.showToast(VoiceAIActivity.this, "语音助手开小差了，请再说一遍");
        });
    }

    @Override
    public void onRecognizedStarted(String msg, int code) {

    }

    @Override
    public void onRecognizedCompleted(String msg, int code) {
        // The recognizer's final JSON; the spoken text is read from payload.result, and an empty
        // message or missing payload leaves nothing to send.
        String fullResult=msg;
        speechRecognizerUtil.proceeonRecognizedCompleted();
        runOnUiThread(() ->resetVoiceButtonStatus());
        // voiceContentCanSend was set on release; a press shorter than one second leaves it false,
        // so the recognized text is dropped.
        if (voiceContentCanSend) {
            runOnUiThread(() -> {
                String result = null;
        if (!fullResult.equals("")) {
            com.alibaba.fastjson.JSONObject jsonObject = com.alibaba.fastjson.JSONObject.parseObject(fullResult);
            if (jsonObject.containsKey("payload")) {
                result = jsonObject.getJSONObject("payload").getString("result");
            }
        }
        // A result of only spaces is not shown or sent.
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
     * The expiry is stored in seconds; for example, now 1,000,000 s and expiry 1,005,000 s gives
     * 1,007,200 > 1,005,000, so a new token is fetched. A token expiring within two hours counts
     * as expired.
     */
    public void updateVoiceAIRecognizerToken() {
        //1、获取本地保存的token有效时间时间戳（秒）
        long tokenExpireTime = AppSpecializedInfoStoreManager.getVoiceAIRecognizerTokenExpireTime();
        //2、若token在两小时内失效，则重新获取token并通过存储工具类将token本地化
        if (System.currentTimeMillis() / 1000 + 7200 > tokenExpireTime) {
            getVoiceAIRecognizerToken();
        } else {
            //3、否则直接初始化语音识别工具
            initSpeechRecognizerUtil();
        }
    }


    public void getVoiceAIRecognizerToken() {
        // The reply reaches handler under VOICETOKEN, which stores the token and then initializes
        // the recognizer.
        NetworkRequestManager.getInstance().requestMpaasRPCAsync("com.synelio.nbsmt.recognizer.token", null, this, VOICETOKEN, handler);

    }

    public void sendRequestToServer(String requestContent) {
        // The flag is set before the request so the next press or send is refused until the
        // handler clears it; the indicator only appears if the wait passes wattingTime.
        isWattingStatus = true;
        showResponseWaittingView();
        SemanticRequest semanticRequest = new SemanticRequest();
        semanticRequest.content = requestContent;
        semanticRequest.sessionId = sessionId;
        NetworkRequestManager.getInstance().requestMpaasRPCAsync("com.synelio.semantics.analysis", semanticRequest, this, VOICERESPONSEFROMSERVER, handler);
    }


    /**
     * Receives token replies, answer replies, RPC exceptions and location results; the outer catch
     * logs any parse failure so one bad reply does not stop later messages.
     */
    private Handler handler = new NBSMTRPCResultBaseHandler(this) {
        @Override
        public void handleMessage(Message msg) {
            try {
                super.handleMessage(msg);
                switch (msg.what) {
                    //初始化语音SDK token（此参数类型为JSONObject jsonResult不为空）
                    case VOICETOKEN:
                        // Only a valid, successful reply stores a token; otherwise the recognizer
                        // is not initialized here.
                        if (MessageNullVerifyUtil.isEffectiveMessage(msg)) {
                            JSONObject resultJSON = (JSONObject) msg.obj;
                            //请求返回成功
                            if (RPCResultHelper.isSuccess(resultJSON)) {
                                JSONObject dataJSON = RPCResultHelper.getRPCResultDataJSON(resultJSON, JSONObject.class);
                                VoiceAIRecognizerToken voiceAIRecognizerToken = JSON.parseObject(dataJSON.toString(), VoiceAIRecognizerToken.class);
                                //将token及有效时间本地化存储
                                AppSpecializedInfoStoreManager.setVoiceAIRecognizerTokenExpireTime(voiceAIRecognizerToken.expireTime);
                                AppSpecializedInfoStoreManager.setVoiceAIRecognizerToken(voiceAIRecognizerToken.token);
                                //重新初始化
                                initSpeechRecognizerUtil();
                            }
                        }
                        break;
                    //语音响应需求体（此参数类型为JSONObject jsonResult不为空）
                    // A failed request arrives as RPCEXCEPTIONCODE; it ends the wait as well, as
                    // does an unsuccessful or empty answer, so the next question can be asked.
                    case NetworkRequestManager.RPCEXCEPTIONCODE:
                    case VOICERESPONSEFROMSERVER:
                        //取消尚未显示的等待圈
                        VoiceAIActivity.this.handler.removeCallbacks(showResponseWaittingViewRunnable);
                        //隐藏waitting图案
                        hideResponseWaittingView();
                        //恢复为非等待状态
                        isWattingStatus = false;
                        if (MessageNullVerifyUtil.isEffectiveMessage(msg)) {
                            JSONObject resultJSON = (JSONObject) msg.obj;
                            //请求返回成功
                            if (RPCResultHelper.isSuccess(resultJSON)) {
                                JSONObject dataJSON = RPCResultHelper.getRPCResultDataJSON(resultJSON, JSONObject.class);
                                //服务器响应返回的状态数(对应语音助手页面不同的响应方式（文字，列表）)
                                VoiceResponseData voiceResponseData = JSON.parseObject(dataJSON.toString(), VoiceResponseData.class);
                                // The new sessionId is stored even when the answer has no styles,
                                // so the next question continues the same session.
                                VoiceAIActivity.this.sessionId = voiceResponseData.sessionId;
                                final List<Integer> styleIds = voiceResponseData.styleId;
                                // With no style ids no response bubble is added; the question
                                // stays on screen with no answer.
                                if (styleIds != null && styleIds.size() > 0) {
                                    List<String> voiceResponseContents = voiceResponseData.content;
                                    processDetailContentUI(styleIds, voiceResponseContents);
                                }
                            }
                        }
                        break;
                    //定位结果返回
                    case 0:
                        try {
                            BDLocation obj = (BDLocation) msg.obj;
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        break;
                        default:break;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }


        }

    };


}
