/*
 * Streams microphone audio to an NlsClient speech recognizer. init stores the token and creates
 * the client once; startRecognizer, which needs init first, configures a recognizer with that
 * token and the appkey, then starts a RecordTask that records on a background thread and sends
 * each frame to it. stopRecognizer and proceeonTaskFailed stop both the recording and the
 * recognizer, proceeonRecognizedCompleted stops only the recording, and release stops the
 * recognizer and releases the client. Results reach the caller only through the
 * SpeechRecognizerCallback it passes in.
 */
package com.synelio.yysmy.utils;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.os.AsyncTask;
import android.support.v7.app.AppCompatActivity;

import com.alibaba.idst.util.NlsClient;
import com.alibaba.idst.util.SpeechRecognizer;
import com.alibaba.idst.util.SpeechRecognizerCallback;

import java.lang.ref.WeakReference;
import java.nio.Buffer;
import java.nio.ByteBuffer;

/**
 * <pre>
 * describe：Ali的语音识别
 * </pre>
 */

public class SpeechRecognizerUtil {

    private SpeechRecognizer speechRecognizer;
    private RecordTask recordTask;
    private NlsClient client;
    private String token;

    private String appkey = "YOUR_APPKEY";


    public void init(String token) {
        this.token = token;
        if (client == null) {
            client = new NlsClient();
        }
    }

    public void release() {
        if (speechRecognizer != null) {
            speechRecognizer.stop();
        }
        if (client != null){
            client.release();
        }
    }


    public void startRecognizer(AppCompatActivity appCompatActivity, SpeechRecognizerCallback speechRecognizerCallback) {
        // Replaces any earlier recognizer without stopping it, and throws NullPointerException if
        // init has not yet created the client.
        speechRecognizer = client.createRecognizerRequest(speechRecognizerCallback);
        speechRecognizer.setToken(token);
        speechRecognizer.setAppkey(appkey);
        speechRecognizer.enableInverseTextNormalization(true);//逆文本规整
        speechRecognizer.enablePunctuationPrediction(false);//自动添加标点
        //将该参数设为true，则SPEECH_RECOGNIZER_EVENT_RESULT_CHANGED回调方法内的text返回的就是当前识别的中间结果
        //将该参数设为false，SpeechRecognizerCallback回调方法内的text返回的是一句话的最终结果。
        speechRecognizer.enableIntermediateResult(false);
        speechRecognizer.enableVoiceDetection(true);//语音端点检测
        speechRecognizer.setMaxStartSilence(2000);
        speechRecognizer.setMaxEndSilence(2000);
        // The recognizer starts before the task runs, because the task sends audio to this
        // instance from its first frame.
        speechRecognizer.start();
        recordTask = new RecordTask(appCompatActivity);
        recordTask.execute();
    }


    public void stopRecognizer() {
        proceeonTaskFailed();
    }


    public void proceeonTaskFailed() {
        if (recordTask != null) {
            recordTask.stop();
        }
        if (speechRecognizer != null) {
            speechRecognizer.stop();
        }
    }


    public void proceeonRecognizedCompleted() {
        if (recordTask != null) {
            recordTask.stop();
        }
    }

    class RecordTask extends AsyncTask<Void, Integer, Void> {
        static final int SAMPLE_RATE = 16000;
        /**
         * Counts bytes, not samples: 640 bytes of 16-bit mono audio are 320 samples, which at
         * 16000 Hz is 20 ms per frame.
         */
        static final int SAMPLES_PER_FRAME = 640;
        /**
         * Volatile, so a stop() called from another thread is seen by the loop in doInBackground.
         */
        private volatile boolean sending;
        private volatile boolean stopped;
        WeakReference<AppCompatActivity> activityWeakReference;

        public RecordTask(AppCompatActivity activity){
            activityWeakReference = new WeakReference<AppCompatActivity>(activity);
        }

        public void stop() {
            stopped = true;
            sending = false;
        }

        @Override
        protected Void doInBackground(Void... params) {
            AppCompatActivity activity = activityWeakReference.get();
            int minBufferSize = AudioRecord.getMinBufferSize(SAMPLE_RATE, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT);
            // Uses twice the minimum buffer size the platform reports for this format.
            AudioRecord mAudioRecorder = new AudioRecord(MediaRecorder.AudioSource.DEFAULT, SAMPLE_RATE, AudioFormat.CHANNEL_IN_MONO,
                    AudioFormat.ENCODING_PCM_16BIT, minBufferSize * 2);
            // A failed setup throws here, so nothing is recorded or sent.
            if (mAudioRecorder == null || mAudioRecorder.getState() == AudioRecord.STATE_UNINITIALIZED) {
                throw new IllegalStateException("Failed to initialize AudioRecord!");
            }

            mAudioRecorder.startRecording();

            ByteBuffer buf = ByteBuffer.allocateDirect(SAMPLES_PER_FRAME);

            sending = true;
            int result;

            while (sending && !stopped) {

                ((Buffer) buf).clear();
                // A negative value is an error code and ends the loop; a read of zero bytes sends
                // nothing.
                int readBytes = mAudioRecorder.read(buf, SAMPLES_PER_FRAME);
                if (readBytes < 0) {
                    break;
                }
                byte[] bytes = new byte[SAMPLES_PER_FRAME];
                buf.get(bytes,0, SAMPLES_PER_FRAME);
                // The flags are checked again after the blocking read, so a frame read while
                // stop() ran is dropped instead of sent.
                if (readBytes > 0 && sending && !stopped) {
                    result = speechRecognizer.sendAudio(bytes, bytes.length);// 返回值小于0说明发送失败，可能已经断开连接
                    if (result < 0) {
                        speechRecognizer.stop();
                        break;
                    }
                }
                ((Buffer) buf).position(readBytes);
                ((Buffer) buf).flip();
            }
            // Stops the recognizer on every way out of the loop, then frees the recorder.
            speechRecognizer.stop();
            mAudioRecorder.stop();
            mAudioRecorder.release();
            return null;
        }
    }

}
