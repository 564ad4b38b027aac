/*
 * Runs the patient side of a two-way video call. When the views are bound, it parses JSON launch
 * parameters from the intent, asks for a location fix, sets up the RTC engine with a local camera
 * preview and joins the channel using credentials from those parameters. When a remote user comes
 * online, the screen switches to a running call clock. The first user seen is tracked as the
 * hospital and later ones as the doctor, and the hospital going offline ends the call. Timers,
 * location replies and RPC replies all pass through one shared handler, and onDestroy cancels the
 * repeating runnables and destroys the engine.
 */
package com.synelio.yysmy.core.businessmodules.hospital120.ui.activity.patient;

import android.graphics.PixelFormat;
import android.os.Handler;
import android.os.Message;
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
import com.synelio.repository.baidulocation.manager.BaiduLocationManager;
import com.synelio.yysmy.R;
import com.synelio.yysmy.core.businessmodules.basebusiness.ui.dialog.DialogsHelper;
import com.synelio.yysmy.core.businessmodules.hospital120.entity.Online120EnterParams;
import com.synelio.yysmy.core.businessmodules.hospital120.util.TimeConvertStringUtil;
import com.synelio.yysmy.core.pagebase.activity.NBSMTPageBaseActivity;
import com.synelio.yysmy.core.unionrpc.rpcrequestmanager.NetworkRequestManager;
import com.synelio.yysmy.core.unionrpc.rpcrequestmodel.parammodel.postparma.Patient120LocationUpdate;
import com.synelio.yysmy.core.unionrpc.rpcrequestmodel.requestmodel.gettyperequest.PatientLeaveGetReq;
import com.synelio.yysmy.core.unionrpc.rpcresultprocess.NBSMTRPCResultBaseHandler;

import java.util.HashMap;
import java.util.Map;

import org.webrtc.sdk.SophonSurfaceView;

// 患者房间页面
public class HospitalOnlineRoomPatientActivity extends NBSMTPageBaseActivity {
    RelativeLayout doctorFlagArea;
    TextView title;
    ImageView exit;
    View headPlaceHolder;
    ImageView switchCameraButton;
    TextView chatDuringTime;
    ImageView hospitalonline_interruptbutton;
    TextView position;
    SophonSurfaceView sophonSurfaceView;
    RelativeLayout waitingLoading;
    TextView waitingLoadingTip;
    RelativeLayout hospitalFlagArea;
    /**
     * Only ever set to true, so switchToCommunicatingUI does its one-time setup, including
     * starting the clock, at most once per page.
     */
    private boolean isCommunicating = false;
    /**
     * Keyed by HOSPITALIDKEY and DOCTORIDKEY. The first uid to come online fills the hospital key,
     * and each later one overwrites the doctor key.
     */
    private Map<String, String> talkersID = new HashMap<>();
    public String HOSPITALIDKEY = "hospitalID";
    public String DOCTORIDKEY = "doctorID";
    /**
     * Delay in milliseconds, passed to postDelayed, before the room is left automatically. Only
     * values above zero schedule anything, so the default of -1 disables it.
     */
    private long autoInterruptTime = -1;
    /**
     * Request codes come back as msg.what on the shared handler. Only REQUESTLEAVE has a case in
     * its switch; the location-report reply falls through it unhandled.
     */
    private final int REQUESTLEAVE = 99;
    private final int REQUESTREPORTPATIENTLOCATION = 98;// 上报病人位置
    /**
     * Interval in milliseconds between periodic location requests; like autoInterruptTime, only
     * values above zero schedule anything.
     */
    private long autoReportPatientLocationTime = -1;

    /**
     * Stays null when the "params" extra is empty or fails to parse. joinChannel and exitRoom test
     * for null before using it.
     */
    private Online120EnterParams online120EnterParams;

    /**
     * Posted to the handler so RTC callbacks off the UI thread can call it. The overlay appears
     * only when parseParams put a non-empty tip into waitingLoadingTip, so without a tip it never
     * shows.
     */
    public void showWaittingLoading() {
        handler.post(()->{
            try {
                if (!TextUtils.isEmpty(waitingLoadingTip.getText().toString())) {
                    waitingLoading.setVisibility(View.VISIBLE);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
    }

    /**
     * Posted like showWaittingLoading; exitRoom and onDestroy both call it, so a pending show can
     * be followed by a hide.
     */
    public void dismissWaittingLoading() {
        handler.post(()->{
            try {
                waitingLoading.setVisibility(View.GONE);
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
    }
    /**
     * The single handler shared by location results, RPC replies and every delayed runnable on
     * this page. The base handler's handleMessage runs first, then the codes below.
     */
    private Handler handler = new NBSMTRPCResultBaseHandler(this) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            try {
                // Codes 0 and -1 come from BaiduLocationManager after requestLocation.
                // REQUESTLEAVE is the reply to the leave RPC sent by exitRoom, so the page closes
                // once that reply is delivered here (at once when the params never parsed).
                switch (msg.what) {
                    case 0:// 成功
                        position.setText(BaiduLocationManager.getInstance().getAddressDetail());
                        // The address just shown is the one sent to the server, read again from
                        // the same location manager.
                        reportPatientLocation();
                        break;
                    case -1:// -1 为定位失败
                        position.setText("定位失败");
                        break;
                    case REQUESTLEAVE:// 患者离开
                        finish();
                        break;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    private void reportPatientLocation() {

        // Location replies can arrive after the page starts closing; the guard stops a report
        // being sent from a finishing page.
        if (isFinishing() || isDestroyed()) return;
        Patient120LocationUpdate patient120LocationUpdate = new Patient120LocationUpdate();
        patient120LocationUpdate.username = online120EnterParams.userId;
        patient120LocationUpdate.address = BaiduLocationManager.getInstance().getAddressDetail();
        // Sent asynchronously; its reply arrives on handler with what =
        // REQUESTREPORTPATIENTLOCATION.
        NetworkRequestManager.getInstance().requestMpaasRPCAsync("com.synelio.120.userLocUpdate", patient120LocationUpdate, this, REQUESTREPORTPATIENTLOCATION, handler);
    }

    /**
     * Called on every remote-online notification, but the isCommunicating flag lets only the first
     * call clear the title, cancel the auto-interrupt and start the clock at 00:00. The
     * auto-interrupt therefore leaves the room only if nobody comes online before its delay ends.
     */
    public void switchToCommunicatingUI() {
        runOnUiThread(()->{
            if (!isCommunicating) {
                isCommunicating = true;
                title.setText("");
                handler.removeCallbacks(autoInterruptTimeRunnable);
                chatDuringTime.setText("00:00");
                handler.postDelayed(communicatingTimeRunnable, 1000);
            }
        });
    }

    /**
     * Keeps no counter: each tick parses the displayed text back to a number, adds one, formats it
     * and shows it again, then reposts itself 1000 ms later until onDestroy removes it.
     */
    private Runnable communicatingTimeRunnable = new Runnable() {
        @Override
        public void run() {
            int nowTime = TimeConvertStringUtil.getNowFreeTime(chatDuringTime.getText().toString());
            nowTime += 1;
            String nowFreeTime = TimeConvertStringUtil.convertTimeString(nowTime);
            chatDuringTime.setText(nowFreeTime);
            handler.postDelayed(this, 1000);
        }
    };
    private Runnable autoInterruptTimeRunnable = () -> {
        exitRoom();
    };

    /**
     * Reschedules itself with the same interval each run. For example, an interval of 30000
     * requests a fix at 30 s, 60 s and so on after binding, and each successful fix triggers
     * reportPatientLocation through the handler.
     */
    private Runnable autoReportPatientLocationTimeRunnable = new Runnable() {
        @Override
        public void run() {
            requestLocation();
            handler.postDelayed(this, autoReportPatientLocationTime);
        }
    };

    @Override
    protected boolean isMockStatusBar() {
        return false;
    }

    @Override
    public boolean isHiddenDefaultHead() {
        return true;
    }

    @Override
    protected ViewGroup onInitContentView() {
        return inflateViewGroup(this, R.layout.activity_hospitalonline_patient);
    }

    /**
     * parseParams must run first, because joinChannel and both timer checks below read the values
     * it fills in.
     */
    @Override
    protected void onFinishBindView() {
        mockStatusBar(headPlaceHolder);
        parseParams();
        requestLocation();
        initRTCEngineAndStartPreview();
        if (autoInterruptTime != -1 && autoInterruptTime > 0) {
            handler.postDelayed(autoInterruptTimeRunnable, autoInterruptTime);
        }
        if (autoReportPatientLocationTime != -1 && autoReportPatientLocationTime > 0) {
            handler.postDelayed(autoReportPatientLocationTimeRunnable, autoReportPatientLocationTime);
        }
    }

    private void parseParams() {
        String params = getIntent().getStringExtra("params");
        if (!TextUtils.isEmpty(params)) {
            try {
                // Fields are copied in order, so if the setText below throws, the two times
                // already taken from the params still stand.
                online120EnterParams = JSON.parseObject(params, Online120EnterParams.class);
                autoInterruptTime = online120EnterParams.autoInterruptTime;
                autoReportPatientLocationTime = online120EnterParams.autoReportPatientLocationTime;
                waitingLoadingTip.setText(online120EnterParams.waitingLoadingTip);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * The compatibility mode is set before the engine is fetched. The null check means listeners,
     * preview and join happen once per page, in this order: listeners attached, local view bound,
     * preview started, channel joined.
     */
    private void initRTCEngineAndStartPreview() {
        AliRtcEngine.setH5CompatibleMode(1);
        if (mAliRtcEngine == null) {
            mAliRtcEngine = AliRtcEngine.getInstance(getApplicationContext());
            mAliRtcEngine.setRtcEngineEventListener(mEventListener);
            mAliRtcEngine.setRtcEngineNotify(mEngineNotify);
            initLocalView();
            startPreview();
            joinChannel();
        }
    }

    /**
     * Without parsed params, it joins with an empty AliRtcAuthInfo and an empty display name.
     */
    private void joinChannel() {
        if (mAliRtcEngine == null){
            return;
        }
        AliRtcAuthInfo userInfo = new AliRtcAuthInfo();
        if (online120EnterParams != null) {
            userInfo.setConferenceId(online120EnterParams.channelId);
            userInfo.setAppid(online120EnterParams.appId);
            userInfo.setNonce(online120EnterParams.nonce);
            userInfo.setTimestamp(online120EnterParams.timestamp);
            userInfo.setUserId(online120EnterParams.userId);
            String gslb = online120EnterParams.gslb;
            // The gslb field holds comma-separated entries, e.g. "a,b" becomes {"a","b"}.
            userInfo.setGslb(gslb.split(","));
            userInfo.setToken(online120EnterParams.token);
        }
        // Automatic publish and subscribe means remote tracks are subscribed without explicit
        // calls; the results reach onSubscribeResult.
        mAliRtcEngine.setAutoPublishSubscribe(true, true);
        mAliRtcEngine.setVideoProfile(AliRtcEngine.AliRtcVideoProfile.AliRTCSDK_Video_Profile_720_960P_15, AliRtcEngine.AliRtcVideoTrack.AliRtcVideoTrackBoth);
        mAliRtcEngine.joinChannel(userInfo, online120EnterParams != null?online120EnterParams.userName:"");

    }

    /**
     * Reached from the hang-up dialogs, the error and failure dialogs, the auto-interrupt timer
     * and the hospital going offline.
     */
    private void exitRoom() {
        dismissWaittingLoading();
        if (mAliRtcEngine != null) {
            mAliRtcEngine.leaveChannel();
        }

        // The leave RPC goes out 500 ms after leaving the channel, and its REQUESTLEAVE reply
        // finishes the page; without parsed params the page finishes with no request. Each call
        // of exitRoom sends its own request.
        handler.postDelayed(()->{
            if (online120EnterParams == null) {
                finish();
                return;
            }
            PatientLeaveGetReq req = new PatientLeaveGetReq();
            req.username = online120EnterParams.userId;
            // Here "this" is the activity, since the lambda does not bind its own.
            NetworkRequestManager.getInstance().requestMpaasRPCAsync("com.synelio.120.userLeave", req, this, REQUESTLEAVE, handler);
        }, 500);
    }

    /**
     * Created once in initRTCEngineAndStartPreview and destroyed in onDestroy; every user checks
     * it for null first.
     */
    private AliRtcEngine mAliRtcEngine;

    /**
     * Engine callbacks may arrive off the UI thread, so each one that touches views goes through
     * runOnUiThread, the handler or updateRemoteDisplay.
     */
    private AliRtcEngineEventListener mEventListener = new AliRtcEngineEventListener() {
        @Override
        public void onPublishResult(int result, String trackInfo) {
            super.onPublishResult(result, trackInfo);

        }

        @Override
        public void onJoinChannelResult(int result) {
            if (result == 0) {
                Log.e("病人端", "加入房间成功");
                // The overlay covers the wait for the hospital; onRemoteUserOnLineNotify hides it
                // when the first remote user arrives.
                showWaittingLoading();
            } else {
                // On a failed join, the only way out offered is the dialog's confirm button, which
                // runs exitRoom.
                runOnUiThread(()->{
                    DialogsHelper.showEnsureDialog(HospitalOnlineRoomPatientActivity.this, "连接失败", null,
                        view -> {
                            exitRoom();
                        });
                });
                Log.e("病人端", "加入频道失败 " +"错误码: " + result);
            }

        }

        @Override
        public void onSubscribeResult(String uid, int result, AliRtcEngine.AliRtcVideoTrack track, AliRtcEngine.AliRtcAudioTrack audioTrack) {
            // Views are attached only for successful subscriptions; failures are ignored.
            if (result == 0) {
                updateRemoteDisplay(uid, audioTrack, track);
            }

        }

        @Override
        public void onUnsubscribeResult(int result, String uid) {

            // With both tracks set to none, updateRemoteDisplay returns without changing any
            // canvas.
            updateRemoteDisplay(uid, AliRtcEngine.AliRtcAudioTrack.AliRtcAudioTrackNo, AliRtcEngine.AliRtcVideoTrack.AliRtcVideoTrackNo);
        }

        @Override
        public void onOccurError(int error) {
            processOccurError(error);
        }

    };

    private AliRtcEngineNotify mEngineNotify = new AliRtcEngineNotify() {
        @Override
        public void onRemoteUserUnPublish(AliRtcEngine aliRtcEngine, String uid) {

            updateRemoteDisplay(uid, AliRtcEngine.AliRtcAudioTrack.AliRtcAudioTrackNo, AliRtcEngine.AliRtcVideoTrack.AliRtcVideoTrackNo);
        }

        // The call UI switches before the map is updated, so the clock starts even when the uid is
        // filed as the doctor.
        @Override
        public void onRemoteUserOnLineNotify(String uid) {
            switchToCommunicatingUI();
            runOnUiThread(()->{
                // An empty map means this is the first arrival, taken as the hospital. It hides
                // the overlay and asks for a fresh location so the hospital gets an up-to-date
                // address.
                if (talkersID.isEmpty()) {
                    talkersID.put(HOSPITALIDKEY, uid);
                    hospitalFlagArea.setVisibility(View.VISIBLE);
                    dismissWaittingLoading();
                    requestLocation();
                } else {
                    talkersID.put(DOCTORIDKEY, uid);
                    doctorFlagArea.setVisibility(View.VISIBLE);
                }
            });

        }

        @Override
        public void onRemoteUserOffLineNotify(String uid) {
            // The uid comparison ignores case. Any uid that is not the stored hospital uid is
            // treated as the doctor, even one never recorded.
            if (!talkersID.isEmpty()) {
                runOnUiThread(()->{
                    if (uid.equalsIgnoreCase(talkersID.get(HOSPITALIDKEY))) {
                        hospitalFlagArea.setVisibility(View.GONE);
                        talkersID.remove(HOSPITALIDKEY);
                        // Losing the hospital ends the whole session.
                        exitRoom();
                    } else {
                        doctorFlagArea.setVisibility(View.GONE);
                        talkersID.remove(DOCTORIDKEY);
                    }
                });
            }
        }

        @Override
        public void onRemoteTrackAvailableNotify(String uid, AliRtcEngine.AliRtcAudioTrack audioTrack, AliRtcEngine.AliRtcVideoTrack videoTrack) {
            updateRemoteDisplay(uid, audioTrack, videoTrack);
        }
    };

    /**
     * Looks up the remote user and does nothing if the engine or the user is unknown. Existing
     * canvases are reused and new ones made only when missing or viewless. For the combined track,
     * both the camera and the screen canvas are configured.
     */
    private void updateRemoteDisplay(final String uid, AliRtcEngine.AliRtcAudioTrack audioTrack, AliRtcEngine.AliRtcVideoTrack videoTrack) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mAliRtcEngine == null) {
                    return;
                }
                AliRtcRemoteUserInfo remoteUserInfo = mAliRtcEngine.getUserInfo(uid);
                if (remoteUserInfo == null) {
                    return;
                }
                AliRtcEngine.AliVideoCanvas cameraCanvas = remoteUserInfo.getCameraCanvas();
                AliRtcEngine.AliVideoCanvas screenCanvas = remoteUserInfo.getScreenCanvas();
                if (videoTrack != AliRtcEngine.AliRtcVideoTrack.AliRtcVideoTrackNo) {
                    if (videoTrack == AliRtcEngine.AliRtcVideoTrack.AliRtcVideoTrackCamera) {
                        cameraCanvas = createCanvasIfNull(cameraCanvas);
                        mAliRtcEngine.setRemoteViewConfig(cameraCanvas, uid, AliRtcEngine.AliRtcVideoTrack.AliRtcVideoTrackCamera);
                    } else if (videoTrack == AliRtcEngine.AliRtcVideoTrack.AliRtcVideoTrackScreen) {
                        screenCanvas = createCanvasIfNull(screenCanvas);
                        mAliRtcEngine.setRemoteViewConfig(screenCanvas, uid, AliRtcEngine.AliRtcVideoTrack.AliRtcVideoTrackScreen);
                    } else if (videoTrack == AliRtcEngine.AliRtcVideoTrack.AliRtcVideoTrackBoth) {
                        cameraCanvas = createCanvasIfNull(cameraCanvas);
                        mAliRtcEngine.setRemoteViewConfig(cameraCanvas, uid, AliRtcEngine.AliRtcVideoTrack.AliRtcVideoTrackCamera);
                        screenCanvas = createCanvasIfNull(screenCanvas);
                        mAliRtcEngine.setRemoteViewConfig(screenCanvas, uid, AliRtcEngine.AliRtcVideoTrack.AliRtcVideoTrackScreen);
                    }
                }
            }
        });
    }

    /**
     * Only these two codes lead to the exit dialog; every other error code is ignored.
     */
    private void processOccurError(int error) {
        switch (error) {
            case 16908812:
            case 33620229:
                noSessionExit(error);
                break;
        }
    }

    /**
     * Logs the code, then leaves the room only once the user confirms the dialog.
     */
    private void noSessionExit(int errorCode) {
        Log.e("病人端","ErrorCode : " + errorCode);
        runOnUiThread(()->{
            DialogsHelper.showEnsureDialog(HospitalOnlineRoomPatientActivity.this, "发生错误，退出房间", null,
               view -> {
                exitRoom();
            });
        });
    }

    /**
     * A canvas with no view counts as missing. New remote views are put on top of the window and
     * over media, above the local preview that initLocalView keeps underneath.
     */
    private AliRtcEngine.AliVideoCanvas createCanvasIfNull(AliRtcEngine.AliVideoCanvas canvas) {
        if (canvas == null || canvas.view == null) {
            canvas = new AliRtcEngine.AliVideoCanvas();
            SophonSurfaceView render = new SophonSurfaceView(this);
            render.setZOrderOnTop(true);
            render.setZOrderMediaOverlay(true);
            canvas.view = render;
            canvas.renderMode = AliRtcEngine.AliRtcRenderMode.AliRtcRenderModeAuto;
        }
        return canvas;
    }

    /**
     * The local preview is translucent and not on top, so remote surfaces from createCanvasIfNull
     * draw above it. Config is applied only if the engine exists, which
     * initRTCEngineAndStartPreview ensures by calling this after getInstance.
     */
    private void initLocalView() {
        sophonSurfaceView.getHolder().setFormat(PixelFormat.TRANSLUCENT);
        sophonSurfaceView.setZOrderOnTop(false);
        sophonSurfaceView.setZOrderMediaOverlay(false);
        AliRtcEngine.AliVideoCanvas mLocalCanvas = new AliRtcEngine.AliVideoCanvas();
        mLocalCanvas.view = sophonSurfaceView;
        mLocalCanvas.renderMode = AliRtcEngine.AliRtcRenderMode.AliRtcRenderModeAuto;
        if (mAliRtcEngine != null) {
            mAliRtcEngine.setLocalViewConfig(mLocalCanvas, AliRtcEngine.AliRtcVideoTrack.AliRtcVideoTrackCamera);
        }
    }

    /**
     * Preview failures are logged and swallowed; the join that follows still runs.
     */
    private void startPreview() {
        if (mAliRtcEngine == null){
            return;
        }
        try {
            mAliRtcEngine.startPreview();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Called at start, when the hospital comes online and from the periodic runnable. Each result
     * comes back through handler.
     */
    public void requestLocation() {
        try {
            BaiduLocationManager.getInstance().requestLocationUpdates(handler);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Both hang-up controls show the same confirmation dialog, and only its confirm action calls
     * exitRoom. Camera switching is skipped when there is no engine.
     */
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.hospitalonline_interruptbutton:
            case R.id.exit:
                DialogsHelper.showEnsureDialog(HospitalOnlineRoomPatientActivity.this,
                        "是否确认挂断？",
                        null,
                        null,
                        null,
                        view -> {
                    exitRoom();
                });
                break;
            case R.id.switchCameraButton:
                if (mAliRtcEngine != null) {
                    mAliRtcEngine.switchCamera();
                }
                break;
        }
    }

    /**
     * Removes the three repeating or delayed runnables so none fires on a destroyed page, then
     * releases the engine.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        dismissWaittingLoading();
        handler.removeCallbacks(communicatingTimeRunnable);
        handler.removeCallbacks(autoInterruptTimeRunnable);
        handler.removeCallbacks(autoReportPatientLocationTimeRunnable);
        if (mAliRtcEngine != null) {
            mAliRtcEngine.destroy();
        }

    }
}
