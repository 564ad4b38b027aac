package com.synelio.yysmy.utils.RecordUtil;

import android.os.Environment;

import java.io.File;

/**
 * 录音参数与文件位置
 */
public class AudioFileFunc {

    /**
     * 麦克风音源
     */
    public static final int AUDIO_INPUT = android.media.MediaRecorder.AudioSource.MIC;

    /**
     * 采样率 16000Hz，单声道，16位
     */
    public static final int AUDIO_SAMPLE_RATE = 16000;

    private static final String AUDIO_RAW_FILENAME = "RawAudio.raw";

    /**
     * There is no MP3 encoder in the app, so the finished recording is written as WAV (the PCM
     * data behind a RIFF header); this name is the one the H5 page is given as the "MP3" file.
     */
    private static final String AUDIO_MP3_FILENAME = "FinalAudio.wav";

    /**
     * 判断是否有外部存储设备
     */
    public static boolean isSdcardExit() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    /**
     * 录音过程中的原始 PCM 文件路径；无外部存储时为空串
     */
    public static String getRawFilePath() {
        if (!isSdcardExit()) {
            return "";
        }
        return new File(Environment.getExternalStorageDirectory(), AUDIO_RAW_FILENAME).getAbsolutePath();
    }

    /**
     * 录音完成后的文件路径；无外部存储时为空串
     */
    public static String getMp3FilePath() {
        if (!isSdcardExit()) {
            return "";
        }
        return new File(Environment.getExternalStorageDirectory(), AUDIO_MP3_FILENAME).getAbsolutePath();
    }
}
