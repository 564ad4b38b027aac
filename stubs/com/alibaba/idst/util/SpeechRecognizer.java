// Stand-in for the Alibaba NLS speech SDK: a recognition session with no speech service.
package com.alibaba.idst.util;

import android.os.Handler;
import android.os.Looper;

import com.alibaba.fastjson.JSONObject;

/**
 * The audio sent in is not analysed. When the session is stopped, the text of the Java system
 * property "nls.recognized.text" is reported as recognised; without it (the default) nothing is
 * recognised and the session fails.
 */
public class SpeechRecognizer {

    private final SpeechRecognizerCallback callback;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private String token;
    private String appkey;
    private boolean inverseTextNormalization;
    private boolean punctuationPrediction;
    private boolean intermediateResult;
    private boolean voiceDetection;
    private int maxStartSilence;
    private int maxEndSilence;
    /** Between start() and the first stop(). */
    private volatile boolean running;

    SpeechRecognizer(SpeechRecognizerCallback callback) {
        this.callback = callback;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setAppkey(String appkey) {
        this.appkey = appkey;
    }

    public void enableInverseTextNormalization(boolean enable) {
        this.inverseTextNormalization = enable;
    }

    public void enablePunctuationPrediction(boolean enable) {
        this.punctuationPrediction = enable;
    }

    public void enableIntermediateResult(boolean enable) {
        this.intermediateResult = enable;
    }

    public void enableVoiceDetection(boolean enable) {
        this.voiceDetection = enable;
    }

    public void setMaxStartSilence(int ms) {
        this.maxStartSilence = ms;
    }

    public void setMaxEndSilence(int ms) {
        this.maxEndSilence = ms;
    }

    /**
     * Opens the session; onRecognizedStarted follows on the main thread.
     */
    public int start() {
        synchronized (this) {
            if (running) {
                return 0;
            }
            running = true;
        }
        post(new Runnable() {
            @Override
            public void run() {
                callback.onRecognizedStarted(message("RecognitionStarted", null), 0);
            }
        });
        return 0;
    }

    /**
     * @return the number of bytes taken, or -1 once the session is closed
     */
    public int sendAudio(byte[] data, int length) {
        return running ? length : -1;
    }

    /**
     * Ends the session. The first stop after start() reports onRecognizedCompleted with
     * {"payload":{"result":text}} (or onTaskFailed when no text is set), then onChannelClosed, on
     * the main thread; later calls do nothing.
     */
    public int stop() {
        synchronized (this) {
            if (!running) {
                return 0;
            }
            running = false;
        }
        final String text = System.getProperty("nls.recognized.text");
        post(new Runnable() {
            @Override
            public void run() {
                if (text != null && !text.trim().isEmpty()) {
                    callback.onRecognizedCompleted(message("RecognitionCompleted", text), 0);
                } else {
                    callback.onTaskFailed(message("TaskFailed", null), -1);
                }
                callback.onChannelClosed(message("ChannelClosed", null), 0);
            }
        });
        return 0;
    }

    private void post(Runnable event) {
        mainHandler.post(event);
    }

    private static String message(String name, String result) {
        JSONObject header = new JSONObject();
        header.put("name", name);
        JSONObject msg = new JSONObject();
        msg.put("header", header);
        if (result != null) {
            JSONObject payload = new JSONObject();
            payload.put("result", result);
            msg.put("payload", payload);
        }
        return msg.toJSONString();
    }
}
