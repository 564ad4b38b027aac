/*
 * Runs the doctor's side of a live audio and video consultation. It reads JSON entry parameters
 * from the launching Intent, starts the local camera preview, and joins the RTC channel with
 * automatic publishing and subscribing. Remote users are shown in a horizontal list keyed by user
 * id. Engine callbacks come through the event listener and notify objects, and their UI work is
 * posted with runOnUiThread. The first remote user to come online switches the page into talking
 * mode: this cancels the pending auto hang-up and starts a one-second duration counter. Hang-up, a
 * failed join, the two listed SDK errors, the hospital going offline and the auto hang-up timer
 * all end in exitRoom, which leaves the channel and closes the page once the leave request
 * replies.
 */
package com.synelio.yysmy.core.businessmodules.hospital120.ui.activity.doctor;

import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alivc.rtc.AliRtcAuthInfo;
import com.alivc.rtc.AliRtcEngine;
import com.alivc.rtc.AliRtcEngineEventListener;
import com.alivc.rtc.AliRtcEngineNotify;
import com.alivc.rtc.AliRtcRemoteUserInfo;
import com.synelio.yysmy.R;
import com.synelio.yysmy.core.businessmodules.basebusiness.ui.dialog.DialogsHelper;
import com.synelio.yysmy.core.businessmodules.hospital120.entity.ChartUserBean;
import com.synelio.yysmy.core.businessmodules.hospital120.entity.Online120EnterParams;
import com.synelio.yysmy.core.businessmodules.hospital120.ui.adapter.ChartUserAdapter;
import com.synelio.yysmy.core.businessmodules.hospital120.util.TimeConvertStringUtil;
import com.synelio.yysmy.core.pagebase.activity.NBSMTPageBaseActivity;
import com.synelio.yysmy.core.unionrpc.rpcrequestmanager.NetworkRequestManager;
import com.synelio.yysmy.core.unionrpc.rpcrequestmodel.requestmodel.gettyperequest.DoctorleaveGetReq;
import com.synelio.yysmy.core.unionrpc.rpcresultprocess.NBSMTRPCResultBaseHandler;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import butterknife.BindView;
import org.webrtc.sdk.SophonSurfaceView;

/**
 * 医生端医护120 音视频医疗界面
 * */
public class HospitalOnlineRoomDoctorActivity extends NBSMTPageBaseActivity {

    /**
     * Created once in initRTCEngineAndStartPreview, where the null check stops a second setup, and
     * released in onDestroy.
     */
    private AliRtcEngine mAliRtcEngine;

    @BindView(R.id.headPlaceHolder)
    View headPlaceHolder;

    @BindView(R.id.exit)
    ImageView exit;
    @BindView(R.id.title)
    TextView title;

    @BindView(R.id.position)
    TextView position;
    @BindView(R.id.chatDuringTime)
    TextView chatDuringTime;

    @BindView(R.id.sophonSurfaceView)
    SophonSurfaceView sophonSurfaceView;

    @BindView(R.id.switchCameraButton)
    ImageView switchCameraButton;

    @BindView(R.id.hospitalonline_interruptbutton)
    ImageView hospitalonline_interruptbutton;

    @BindView(R.id.hospitalFlagArea)
    RelativeLayout hospitalFlagArea;

    @BindView(R.id.doctorFlagArea)
    RelativeLayout doctorFlagArea;

    @BindView(R.id.chart_content_userlist)
    RecyclerView chart_content_userlist;
    /**
     * Holds one row per remote user id; rows are added, replaced and removed by id from the
     * runnables posted below.
     */
    private ChartUserAdapter mUserListAdapter;

    /**
     * Stays null if the "params" extra is missing or fails to parse; joinChannel then sends an
     * empty auth info, and exitRoom finishes without a leave request.
     */
    private Online120EnterParams online120EnterParams;
    /**
     * 通话是否已经开始
     * */
    private boolean isCommunicating = false;
    /**
     * 保存医院、患者对应的talkerid
     * */
    private Map<String,String> talkersID = new HashMap<>();
    /**
     * Map keys for talkersID: the hospital entry decides when to leave the room, and the patient
     * entry decides which user is added to or removed from the list.
     */
    public String HOSPITALIDKEY = "hospitalID";
    public String PATIENTIDKEY = "patientID";
    /**
     * 自动断开时间
     * */
    private long autoInterruptTime = -1;
    /**
     * Read by createDataIfNull to find an existing row bean by user id.
     */
    private Map<String, ChartUserBean> mMap = new LinkedHashMap<>();
    /**
     * Called on every remote-online notify; the isCommunicating flag makes only the first call
     * act, so the counter is never restarted or run twice.
     */
    public void switchToCommunicatingUI() {
        runOnUiThread(()->{
            if (!isCommunicating) {
                isCommunicating = true;
                title.setText("");
                // Once someone has joined, the unanswered-call timeout must no longer hang up.
                handler.removeCallbacks(autoInterruptTimeRunnable);
                // Seeds the text that communicatingTimeRunnable parses back on each tick, because
                // the shown text is the counter's only state.
                chatDuringTime.setText("00:00");
                handler.postDelayed(communicatingTimeRunnable,1000);
            }
        });
    }

    @Override
    public boolean isHiddenDefaultHead() {
        return true;
    }

    @Override
    protected boolean isMockStatusBar() {
        return false;
    }

    @Override
    protected ViewGroup onInitContentView() {
        return inflateViewGroup(this, R.layout.activity_hospitalonline_doctor);
    }

    @Override
    protected void onFinishBindView() {
        // parseParams must run before the engine setup and the timer check, because joinChannel
        // reads online120EnterParams and the timer reads autoInterruptTime.
        mockStatusBar(headPlaceHolder);
        //解析参数
        parseParams();
        initRTCEngineAndStartPreview();

        // Example: autoInterruptTime 60000 calls exitRoom after 60 seconds unless a remote user
        // comes online first and switchToCommunicatingUI removes the callback.
        if (autoInterruptTime != -1 && autoInterruptTime > 0) {
            handler.postDelayed(autoInterruptTimeRunnable,autoInterruptTime);
        }
        //adapter
        mUserListAdapter = new ChartUserAdapter();
        // Horizontal, not reversed, so rows run left to right in adapter order.
        chart_content_userlist.setLayoutManager(new LinearLayoutManager(this,LinearLayoutManager.HORIZONTAL,false));
        chart_content_userlist.setAdapter(mUserListAdapter);
    }

    private void parseParams() {
        Intent intent = getIntent();
        String params = intent.getStringExtra("params");
        // A missing or empty extra skips parsing and leaves every field at its default.
        if (!TextUtils.isEmpty(params)) {
            try{
                online120EnterParams = JSON.parseObject(params,Online120EnterParams.class);
                autoInterruptTime = online120EnterParams.autoInterruptTime;
                //userid
                talkersID.put(HOSPITALIDKEY,online120EnterParams.hospitalUserId);
                talkersID.put(PATIENTIDKEY,online120EnterParams.patientUserId);
                //位置信息
                position.setText(online120EnterParams.patientLocation);
            }catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void initRTCEngineAndStartPreview() {
        // Set before getInstance, on every call, so the engine is obtained with this mode already
        // in place.
        AliRtcEngine.setH5CompatibleMode(1);
        if(mAliRtcEngine == null) {
            mAliRtcEngine = AliRtcEngine.getInstance(getApplicationContext());
            // Listener and notify are registered before joinChannel so the join result and
            // remote-user events reach this page.
            mAliRtcEngine.setRtcEngineEventListener(mEventListener);
            mAliRtcEngine.setRtcEngineNotify(mEngineNotify);
            //本地preview
            initLocalView();
            //start preview 摄像头抓送数据到本地视图
            startPreview();
            //join to channel
            joinChannel();
        }
    }

    private void joinChannel() {
        if (mAliRtcEngine == null) {
            return;
        }
        AliRtcAuthInfo authInfo = new AliRtcAuthInfo();
        // Without params the auth info stays empty; the engine reports the outcome through
        // onJoinChannelResult.
        if (online120EnterParams != null) {
            authInfo.setConferenceId(online120EnterParams.channelId);
            authInfo.setAppid(online120EnterParams.appId);
            authInfo.setNonce(online120EnterParams.nonce);
            authInfo.setTimestamp(online120EnterParams.timestamp);
            authInfo.setUserId(online120EnterParams.userId);
            // gslb is a comma-separated list, for example "a,b" becomes ["a","b"]; it must be
            // non-null whenever params are present.
            authInfo.setGslb(online120EnterParams.gslb.split(","));
            authInfo.setToken(online120EnterParams.token);
        }
        //自动订阅 自动发布
        mAliRtcEngine.setAutoPublishSubscribe(true, true);
        //调整流的质量
        mAliRtcEngine.setVideoProfile(AliRtcEngine.AliRtcVideoProfile.AliRTCSDK_Video_Profile_720_960P_15, AliRtcEngine.AliRtcVideoTrack.AliRtcVideoTrackBoth);
        //join 异步操作
        mAliRtcEngine.joinChannel(authInfo, online120EnterParams!=null?online120EnterParams.userName:"");
    }

    private void exitRoom() {
        if(mAliRtcEngine != null) {
            // The channel is left first; the leave request goes out 500 ms later on the shared
            // handler.
            mAliRtcEngine.leaveChannel();
        }
        // The activity does not close here. It finishes when the doctorLeave reply reaches
        // handler with what == REQUESTLEAVE, or at once if the page's params never parsed.
        handler.postDelayed(()->{
            if (online120EnterParams == null) {
                finish();
                return;
            }
            DoctorleaveGetReq doctorleaveGetReq = new DoctorleaveGetReq();
            // Carries the same userId that was placed in the auth info.
            doctorleaveGetReq.doctorName = online120EnterParams.userId;
            NetworkRequestManager.getInstance().requestMpaasRPCAsync("com.synelio.120.doctorLeave",
                    doctorleaveGetReq,this,REQUESTLEAVE,handler);
        },500);
    }

    /**
     * Runs on the UI thread because notify callbacks call it; only the row for this id is removed
     * and the call goes on.
     */
    private void removeRemoteUser(final String userId) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mUserListAdapter.removeData(userId,true);
            }
        });
    }

    /**
     * Adds a row only if the engine still knows the user when the runnable runs, so a user who
     * already left is skipped.
     */
    private void addRemoteUser(final String userId) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if(mAliRtcEngine == null) {
                    return ;
                }
                AliRtcRemoteUserInfo aliRtcRemoteUserInfo = mAliRtcEngine.getUserInfo(userId);
                if(aliRtcRemoteUserInfo != null) {
                    mUserListAdapter.updateData(convertRemoteUserToUserData(aliRtcRemoteUserInfo),true);
                }
            }
        });
    }
    private ChartUserBean convertRemoteUserToUserData(AliRtcRemoteUserInfo aliRtcRemoteUserInfo) {
        String userId = aliRtcRemoteUserInfo.getUserID();
        // Reuses the adapter's existing row for this id if there is one, so adding the same user
        // twice does not duplicate it.
        ChartUserBean chartUserBean = mUserListAdapter.createDataIfNull(userId);
        chartUserBean.mUserId = userId;
        chartUserBean.mUserName = aliRtcRemoteUserInfo.getDisplayName();
        //默认
        chartUserBean.mIsCameraFlip = false;
        chartUserBean.mIsScreenFlip = false;
        return chartUserBean;
    }
    /**
     * Maps the video track to canvases. No clears both surfaces but keeps the row, Camera keeps
     * only the camera canvas, Screen keeps only the screen canvas, Both keeps both, and any other
     * value changes nothing. Each kept canvas is bound with setRemoteViewConfig before the row is
     * updated, so the adapter shows a surface the engine already renders into.
     */
    private void updateRemoteDisplay(final String userId, final AliRtcEngine.AliRtcAudioTrack audioTrack, final AliRtcEngine.AliRtcVideoTrack videoTrack){
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if(mAliRtcEngine == null) {
                    return ;
                }
                AliRtcEngine.AliVideoCanvas cameraCanvas = null;
                AliRtcEngine.AliVideoCanvas screenCanvas = null;
                // 获取当前userID的信息
                AliRtcRemoteUserInfo aliRtcRemoteUserInfo = mAliRtcEngine.getUserInfo(userId);
                if(aliRtcRemoteUserInfo == null) {
                    return ;
                }
                cameraCanvas = aliRtcRemoteUserInfo.getCameraCanvas();
                screenCanvas = aliRtcRemoteUserInfo.getScreenCanvas();
                // Example: an unsubscribe or unpublish passes AliRtcVideoTrackNo, so the row loses
                // both surfaces but its user stays listed.
                if (videoTrack == AliRtcEngine.AliRtcVideoTrack.AliRtcVideoTrackNo) {
                    // 无视频流时不显示任何画面
                    cameraCanvas = null;
                    screenCanvas = null;
                } else if (videoTrack == AliRtcEngine.AliRtcVideoTrack.AliRtcVideoTrackCamera) {
                    // 仅摄像头流
                    cameraCanvas = createCanvasIfNull(cameraCanvas);
                    mAliRtcEngine.setRemoteViewConfig(cameraCanvas, userId, AliRtcEngine.AliRtcVideoTrack.AliRtcVideoTrackCamera);
                    screenCanvas = null;
                } else if (videoTrack == AliRtcEngine.AliRtcVideoTrack.AliRtcVideoTrackScreen) {
                    // 仅屏幕流
                    screenCanvas = createCanvasIfNull(screenCanvas);
                    mAliRtcEngine.setRemoteViewConfig(screenCanvas, userId, AliRtcEngine.AliRtcVideoTrack.AliRtcVideoTrackScreen);
                    cameraCanvas = null;
                } else if (videoTrack == AliRtcEngine.AliRtcVideoTrack.AliRtcVideoTrackBoth) {
                    cameraCanvas = createCanvasIfNull(cameraCanvas);
                    mAliRtcEngine.setRemoteViewConfig(cameraCanvas, userId, AliRtcEngine.AliRtcVideoTrack.AliRtcVideoTrackCamera);
                    screenCanvas = createCanvasIfNull(screenCanvas);
                    mAliRtcEngine.setRemoteViewConfig(screenCanvas, userId, AliRtcEngine.AliRtcVideoTrack.AliRtcVideoTrackScreen);
                } else {
                    return;
                }
                //更新適配器数据
                ChartUserBean chartUserBean = convertRemoteUserInfo(aliRtcRemoteUserInfo,cameraCanvas,screenCanvas);
                mUserListAdapter.updateData(chartUserBean,true);
            }
        });
    }
    /**
     * A non-empty id found in mMap returns that bean; a null, empty or unknown id always gets a
     * new bean, which the caller fills in.
     */
    public ChartUserBean createDataIfNull(String userId) {
        ChartUserBean chartUserBean = null;
        if (!TextUtils.isEmpty(userId)){
            chartUserBean = mMap.get(userId);
            if (chartUserBean!=null) {
                return chartUserBean;
            }
        }
        chartUserBean = new ChartUserBean();
        return chartUserBean;
    }

    /**
     * A null canvas gives a null surface and a false mirror flag; a flag is true only when the
     * canvas mirror mode is AliRtcRenderMirrorModeAllEnabled.
     */
    private ChartUserBean convertRemoteUserInfo(AliRtcRemoteUserInfo aliRtcRemoteUserInfo, AliRtcEngine.AliVideoCanvas cameraCanvas, AliRtcEngine.AliVideoCanvas screenCanvas) {
        ChartUserBean cu = createDataIfNull(aliRtcRemoteUserInfo.getUserID());
        cu.mUserId = aliRtcRemoteUserInfo.getUserID();
        cu.mUserName = aliRtcRemoteUserInfo.getDisplayName();
        cu.mCameraSurface = cameraCanvas != null ? cameraCanvas.view : null;
        cu.mIsCameraFlip = cameraCanvas == null ? false : cameraCanvas.mirrorMode == AliRtcEngine.AliRtcRenderMirrorMode.AliRtcRenderMirrorModeAllEnabled;
        cu.mScreenSurface = screenCanvas != null ? screenCanvas.view : null;
        cu.mIsScreenFlip = screenCanvas == null ? false : screenCanvas.mirrorMode == AliRtcEngine.AliRtcRenderMirrorMode.AliRtcRenderMirrorModeAllEnabled;
        return cu;
    }
    /**
     * 处理SDK错误回调，会话失效时退出房间
     */
    private void processOccurError(int error) {
            switch (error) {
                case 16908812:
                case 33620229:
                    noSessionExit(error);
                    break;
                default:
                    break;
            }
    }

    /**
     * The room is left only when the user confirms the dialog; until then the call stays joined.
     */
    private void noSessionExit(int error) {
        Log.e("医生端","ErrorCode : " + error);
        runOnUiThread(()->{
            DialogsHelper.showEnsureDialog(HospitalOnlineRoomDoctorActivity.this,"发生错误，退出房间",null,view-> exitRoom());
        });
    }
    /**
     * A canvas is replaced when it or its view is null. The new surface is placed on top as a
     * media overlay, so remote video layers above the local preview, whose surface keeps both
     * flags false.
     */
    private AliRtcEngine.AliVideoCanvas createCanvasIfNull(AliRtcEngine.AliVideoCanvas aliVideoCanvas) {
        if (aliVideoCanvas == null || aliVideoCanvas.view == null) {
            aliVideoCanvas = new AliRtcEngine.AliVideoCanvas();
            SophonSurfaceView surfaceView = new SophonSurfaceView(this);
            surfaceView.setZOrderOnTop(true);
            surfaceView.setZOrderMediaOverlay(true);
            aliVideoCanvas.view = surfaceView;
            aliVideoCanvas.renderMode = AliRtcEngine.AliRtcRenderMode.AliRtcRenderModeAuto;
        }
        return aliVideoCanvas;
    }

    private void initLocalView(){
        //aliSophonSurfaceView
        sophonSurfaceView.getHolder().setFormat(PixelFormat.TRANSLUCENT);
        sophonSurfaceView.setZOrderOnTop(false);
        sophonSurfaceView.setZOrderMediaOverlay(false);
        AliRtcEngine.AliVideoCanvas aliVideoCanvas = new AliRtcEngine.AliVideoCanvas();
        aliVideoCanvas.view = sophonSurfaceView;
        aliVideoCanvas.renderMode = AliRtcEngine.AliRtcRenderMode.AliRtcRenderModeAuto;
        if(mAliRtcEngine != null) {
            mAliRtcEngine.setLocalViewConfig(aliVideoCanvas, AliRtcEngine.AliRtcVideoTrack.AliRtcVideoTrackCamera);
        }
    }
    /**
     * A failed preview is only printed; joinChannel still runs after it.
     */
    private void startPreview() {
        if(mAliRtcEngine == null) {
            return;
        }
        try{
            mAliRtcEngine.startPreview();
        }catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * 处理挂断及切换摄像头
     */
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.exit:
            case R.id.hospitalonline_interruptbutton:{
                DialogsHelper.showEnsureDialog(this,"是否确认挂断？",null, null,null,view1-> exitRoom());
                break;
            }
            case R.id.switchCameraButton:{
                if (mAliRtcEngine != null) {
                    mAliRtcEngine.switchCamera();
                }
                break;
            }
        }
    }

    private AliRtcEngineEventListener mEventListener = new AliRtcEngineEventListener(){
        @Override
        public void onPublishResult(int i, String s) {
            super.onPublishResult(i, s);
        }
        @Override
        public void onJoinChannelResult(int result) {
            // A result of 0 means joined; any other value shows a dialog and leaves the room when
            // it is confirmed.
            if(result == 0){
                Log.e("医生端","加入房间成功");
            }else{
                runOnUiThread(()->{
                    DialogsHelper.showEnsureDialog(HospitalOnlineRoomDoctorActivity.this,"连接失败",null,view->{
                        exitRoom();
                    });
                });
                Log.e("医生端","加入频道失败 错误码: " + result);
            }
        }
        @Override
        public void onSubscribeResult(String uid, int result, AliRtcEngine.AliRtcVideoTrack aliRtcVideoTrack, AliRtcEngine.AliRtcAudioTrack aliRtcAudioTrack) {
            // Only successful subscriptions update the display; failures leave the row as it was.
            if(result == 0){
                updateRemoteDisplay(uid,aliRtcAudioTrack,aliRtcVideoTrack);
            }
        }
        @Override
        public void onUnsubscribeResult(int result, String uid) {
            // Clears the user's surfaces whatever the result code is.
            updateRemoteDisplay(uid, AliRtcEngine.AliRtcAudioTrack.AliRtcAudioTrackNo, AliRtcEngine.AliRtcVideoTrack.AliRtcVideoTrackNo);
        }
        @Override
        public void onOccurError(int err) {
            processOccurError(err);
        }
    };
    private AliRtcEngineNotify mEngineNotify = new AliRtcEngineNotify() {
        //其他端上线
        @Override
        public void onRemoteUserOnLineNotify(String s) {
            // Any remote user coming online, hospital or patient, starts talking mode;
            // addRemoteUser is called only for the patient id. A null map value only makes equals
            // return false.
            switchToCommunicatingUI();
            if(s.equals(talkersID.get(PATIENTIDKEY))){
                addRemoteUser(s);
            }
        }
        //其他端的音视频流可用
        @Override
        public void onRemoteTrackAvailableNotify(String uid, AliRtcEngine.AliRtcAudioTrack audioTrack, AliRtcEngine.AliRtcVideoTrack videoTrack) {
            // Tracks reported for any uid go to updateRemoteDisplay, which also updates the
            // adapter for that uid.
            updateRemoteDisplay(uid, audioTrack,videoTrack);
        }
        //其他端的流取消发布
        @Override
        public void onRemoteUserUnPublish(AliRtcEngine aliRtcEngine, String userId) {
            updateRemoteDisplay(userId, AliRtcEngine.AliRtcAudioTrack.AliRtcAudioTrackNo, AliRtcEngine.AliRtcVideoTrack.AliRtcVideoTrackNo);
        }
        @Override
        public void onRemoteUserOffLineNotify(String uid) {
            // Removing the hospital key first means a repeated offline notify for the same id no
            // longer matches here and does not call exitRoom again.
            if(uid.equals(talkersID.get(HOSPITALIDKEY))){//医院断开了
                runOnUiThread(()->{
                    talkersID.remove(HOSPITALIDKEY);
                    exitRoom();
                });
            }else if(uid.equals(talkersID.get(PATIENTIDKEY))){//移除患者视图
                removeRemoteUser(uid);
            }
        }
    };

    /**
     * Message code passed with the leave request, so its reply can be told apart in handleMessage.
     */
    private final int REQUESTLEAVE = 99;
    private Handler handler = new NBSMTRPCResultBaseHandler(this) {
        @Override
        public void handleMessage(final Message msg) {
            // The base handler processes the RPC result first; the page then finishes on the leave
            // reply alone.
            super.handleMessage(msg);
            try {
                if(msg.what == REQUESTLEAVE){
                    finish();//结束当前页面
                }
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    };
    /**
     * 通话过程中计时
     * */

    private Runnable communicatingTimeRunnable = new Runnable() {
        @Override
        public void run() {
            int times = TimeConvertStringUtil.getNowFreeTime(chatDuringTime.getText().toString());
            times++;
            chatDuringTime.setText(TimeConvertStringUtil.convertTimeString(times));
            handler.postDelayed(this,1000);
        }
    };
    /**
     * 未通话的自动断开事件
     * */
    private Runnable autoInterruptTimeRunnable = ()->{
        exitRoom();
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Both runnables are removed so no further tick or hang-up runs after destruction.
        handler.removeCallbacks(communicatingTimeRunnable);
        handler.removeCallbacks(autoInterruptTimeRunnable);
        if (mAliRtcEngine != null) {
            // Released last, after the timers are stopped.
            mAliRtcEngine.destroy();
        }
    }
}
