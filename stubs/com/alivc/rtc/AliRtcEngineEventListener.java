// Stand-in for the AliRTC SDK: results of the engine's own calls and errors.
package com.alivc.rtc;

/**
 * Override the ones of interest.
 */
public abstract class AliRtcEngineEventListener {

    public void onJoinChannelResult(int result) {
    }

    public void onPublishResult(int result, String publishId) {
    }

    public void onSubscribeResult(String uid, int result, AliRtcEngine.AliRtcVideoTrack videoTrack,
                                  AliRtcEngine.AliRtcAudioTrack audioTrack) {
    }

    public void onUnsubscribeResult(int result, String uid) {
    }

    public void onOccurError(int error) {
    }
}
