// Stand-in for the AliRTC SDK: an engine with no camera, microphone or media server.
package com.alivc.rtc;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import org.webrtc.sdk.SophonSurfaceView;

/**
 * joinChannel reports the result given by the Java system property "alirtc.join.result" (default
 * -1: the channel cannot be reached). No remote member ever appears.
 */
public class AliRtcEngine {

    public enum AliRtcAudioTrack {
        AliRtcAudioTrackNo
    }

    public enum AliRtcVideoTrack {
        AliRtcVideoTrackNo,
        AliRtcVideoTrackCamera,
        AliRtcVideoTrackScreen,
        AliRtcVideoTrackBoth
    }

    public enum AliRtcVideoProfile {
        AliRTCSDK_Video_Profile_720_960P_15
    }

    public enum AliRtcRenderMode {
        AliRtcRenderModeAuto
    }

    public enum AliRtcRenderMirrorMode {
        AliRtcRenderMirrorModeAllEnabled
    }

    /**
     * Where and how one video track is shown.
     */
    public static class AliVideoCanvas {
        public SophonSurfaceView view;
        public AliRtcRenderMode renderMode;
        public AliRtcRenderMirrorMode mirrorMode;
    }

    private static AliRtcEngine instance;
    private static int h5CompatibleMode;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private AliRtcEngineEventListener eventListener;
    private AliRtcEngineNotify engineNotify;
    private boolean autoPublish;
    private boolean autoSubscribe;
    private AliVideoCanvas localCanvas;
    private boolean destroyed;

    private AliRtcEngine() {
    }

    /**
     * One engine per process until destroy().
     */
    public static synchronized AliRtcEngine getInstance(Context context) {
        if (instance == null) {
            instance = new AliRtcEngine();
        }
        return instance;
    }

    public static void setH5CompatibleMode(int mode) {
        h5CompatibleMode = mode;
    }

    public void setRtcEngineEventListener(AliRtcEngineEventListener listener) {
        this.eventListener = listener;
    }

    public void setRtcEngineNotify(AliRtcEngineNotify notify) {
        this.engineNotify = notify;
    }

    public void setAutoPublishSubscribe(boolean autoPublish, boolean autoSubscribe) {
        this.autoPublish = autoPublish;
        this.autoSubscribe = autoSubscribe;
    }

    public void setVideoProfile(AliRtcVideoProfile profile, AliRtcVideoTrack track) {
    }

    public void setLocalViewConfig(AliVideoCanvas canvas, AliRtcVideoTrack track) {
        this.localCanvas = canvas;
    }

    public void setRemoteViewConfig(AliVideoCanvas canvas, String uid, AliRtcVideoTrack track) {
    }

    /**
     * There is no camera, so the local view stays empty.
     */
    public void startPreview() {
    }

    public void switchCamera() {
    }

    /**
     * Reports onJoinChannelResult on the main thread after this call returns.
     */
    public void joinChannel(AliRtcAuthInfo authInfo, String displayName) {
        final int result = Integer.parseInt(System.getProperty("alirtc.join.result", "-1"));
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                AliRtcEngineEventListener listener = eventListener;
                if (!destroyed && listener != null) {
                    listener.onJoinChannelResult(result);
                }
            }
        });
    }

    public void leaveChannel() {
    }

    /**
     * Nobody else is in the channel.
     */
    public AliRtcRemoteUserInfo getUserInfo(String uid) {
        return null;
    }

    public void destroy() {
        synchronized (AliRtcEngine.class) {
            destroyed = true;
            eventListener = null;
            engineNotify = null;
            if (instance == this) {
                instance = null;
            }
        }
    }
}
