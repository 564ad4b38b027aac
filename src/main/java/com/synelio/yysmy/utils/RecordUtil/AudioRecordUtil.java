/*
 * Records microphone audio to a WAV file through one shared instance. startRecordAndFile opens an
 * AudioRecord if none is open, starts it and launches a thread that streams 16 kHz mono 16-bit PCM
 * into the raw file. Once recording stops, the same thread copies that PCM behind a 44-byte WAV
 * header into the final file. stopRecordAndFile clears the shared isRecord flag, stops the
 * recorder and waits for that thread, so the final file is complete when it returns. Both paths
 * are fixed when the recorder is created and are reused by getRecordFileSize and cleanFile.
 */
package com.synelio.yysmy.utils.RecordUtil;

import android.media.AudioFormat;
import android.media.AudioRecord;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 录音：AudioRecord 采集的 PCM 先写入原始文件，停止后加上 WAV 头写成最终文件。
 */
public class AudioRecordUtil {

    /** cleanFile 的参数：删除原始 PCM 文件 */
    public static final int FLAG_RAW = 1;
    /** cleanFile 的参数：删除最终录音文件 */
    public static final int FLAG_FINAL = 2;

    private static AudioRecordUtil mInstance;

    private AudioRecord audioRecord;
    private int bufferSizeInBytes = 0;
    private String audioRawPath = "";
    private String audioFinalPath = "";
    /**
     * Written by the caller's thread and polled by the recording thread, so it is volatile;
     * clearing it is what ends the read loop.
     */
    private volatile boolean isRecord = false;
    private Thread recordThread;

    private AudioRecordUtil() {
    }

    public static synchronized AudioRecordUtil getInstance() {
        if (mInstance == null) {
            mInstance = new AudioRecordUtil();
        }
        return mInstance;
    }

    /**
     * Starts recording in the background. Returns ErrorCode.SUCCESS (1000), E_NOSDCARD when there
     * is no external storage, E_STATE_RECODING when a recording is running, or E_UNKOWN when the
     * microphone cannot be opened.
     */
    public int startRecordAndFile() {
        if (!AudioFileFunc.isSdcardExit()) {
            return ErrorCode.E_NOSDCARD;
        }
        if (isRecord) {
            return ErrorCode.E_STATE_RECODING;
        }
        try {
            // The recorder is created lazily and dropped by close(), so each recording after a
            // stop builds a fresh one and reads the storage paths again.
            if (audioRecord == null) {
                creatAudioRecord();
            }
            audioRecord.startRecording();
        } catch (Exception e) {
            e.printStackTrace();
            // A recorder that failed to initialise throws on startRecording; close() releases it
            // so the next call starts from scratch.
            close();
            return ErrorCode.E_UNKOWN;
        }
        // startRecording can return without throwing yet leave the recorder not recording; this
        // check treats that like a failure.
        if (audioRecord.getRecordingState() != AudioRecord.RECORDSTATE_RECORDING) {
            close();
            return ErrorCode.E_UNKOWN;
        }
        isRecord = true;
        recordThread = new Thread(new AudioRecordThread());
        recordThread.start();
        return ErrorCode.SUCCESS;
    }

    /**
     * Stops the recording and writes the final file once all captured data is on disk.
     */
    public void stopRecordAndFile() {
        close();
    }

    /**
     * 最终录音文件的大小（字节）；文件不存在时为 0
     */
    public long getRecordFileSize() {
        return new File(audioFinalPath).length();
    }

    /**
     * @param cleanFlag FLAG_RAW deletes the raw PCM file, FLAG_FINAL the final file, and
     *                  FLAG_RAW | FLAG_FINAL both
     */
    public void cleanFile(int cleanFlag) {
        if ((cleanFlag & FLAG_RAW) != 0) {
            new File(audioRawPath).delete();
        }
        if ((cleanFlag & FLAG_FINAL) != 0) {
            new File(audioFinalPath).delete();
        }
    }

    private void creatAudioRecord() {
        audioRawPath = AudioFileFunc.getRawFilePath();
        audioFinalPath = AudioFileFunc.getMp3FilePath();
        // The platform's minimum buffer for these settings; the same size is used for each read
        // and for the copy buffer in copyWaveFile.
        bufferSizeInBytes = AudioRecord.getMinBufferSize(AudioFileFunc.AUDIO_SAMPLE_RATE,
                AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT);
        audioRecord = new AudioRecord(AudioFileFunc.AUDIO_INPUT, AudioFileFunc.AUDIO_SAMPLE_RATE,
                AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT, bufferSizeInBytes);
    }

    private void close() {
        if (audioRecord != null) {
            // The flag is cleared before stop() and join(): the recording thread only leaves its
            // read loop when it sees false, so joining first would wait forever.
            isRecord = false;
            try {
                audioRecord.stop();
            } catch (IllegalStateException e) {
                e.printStackTrace();
            }
            if (recordThread != null) {
                try {
                    // Waiting here means the raw file is closed and the WAV file fully written
                    // before the recorder is released and before stopRecordAndFile returns;
                    // releasing earlier would free the recorder while the thread may still read
                    // from it.
                    recordThread.join();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                recordThread = null;
            }
            audioRecord.release();
            audioRecord = null;
        }
    }

    class AudioRecordThread implements Runnable {
        @Override
        public void run() {
            // The WAV copy can only start after the write loop has ended and closed the raw file,
            // because the header needs the final PCM length.
            writeDateTOFile();
            copyWaveFile(audioRawPath, audioFinalPath);
        }
    }

    /**
     * 把采集到的 PCM 数据写入原始文件，直到停止录音
     */
    private void writeDateTOFile() {
        byte[] audiodata = new byte[bufferSizeInBytes];
        FileOutputStream fos = null;
        try {
            File file = new File(audioRawPath);
            // A raw file left from an earlier recording is removed so the new one starts empty.
            if (file.exists()) {
                file.delete();
            }
            fos = new FileOutputStream(file);
            while (isRecord) {
                int readsize = audioRecord.read(audiodata, 0, bufferSizeInBytes);
                // Only positive counts are written; a read may return 0 or a negative error code,
                // e.g. after stop().
                if (readsize > 0) {
                    fos.write(audiodata, 0, readsize);
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * 在 PCM 数据前加 44 字节的 WAV 头，写成最终文件
     */
    private void copyWaveFile(String inFilename, String outFilename) {
        FileInputStream in = null;
        FileOutputStream out = null;
        long longSampleRate = AudioFileFunc.AUDIO_SAMPLE_RATE;
        int channels = 1;
        // Bytes per second: 16 bits × 16000 Hz × 1 channel ÷ 8 = 32000.
        long byteRate = 16 * longSampleRate * channels / 8;
        byte[] data = new byte[bufferSizeInBytes];
        try {
            in = new FileInputStream(inFilename);
            out = new FileOutputStream(outFilename);
            long totalAudioLen = in.getChannel().size();
            // The RIFF size counts everything after its own 8 bytes: the 36 remaining header bytes
            // plus the PCM, e.g. 10 s of audio is 320000 bytes, giving 320036 in a 320044-byte
            // file.
            long totalDataLen = totalAudioLen + 36;
            writeWaveFileHeader(out, totalAudioLen, totalDataLen, longSampleRate, channels, byteRate);
            int read;
            while ((read = in.read(data)) != -1) {
                out.write(data, 0, read);
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                if (in != null) {
                    in.close();
                }
                if (out != null) {
                    out.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    private void writeWaveFileHeader(FileOutputStream out, long totalAudioLen, long totalDataLen,
                                     long longSampleRate, int channels, long byteRate) throws IOException {
        byte[] header = new byte[44];
        header[0] = 'R';
        header[1] = 'I';
        header[2] = 'F';
        header[3] = 'F';
        putInt(header, 4, totalDataLen);
        header[8] = 'W';
        header[9] = 'A';
        header[10] = 'V';
        header[11] = 'E';
        header[12] = 'f';
        header[13] = 'm';
        header[14] = 't';
        header[15] = ' ';
        putInt(header, 16, 16); // fmt 块大小
        header[20] = 1; // PCM
        header[21] = 0;
        header[22] = (byte) channels;
        header[23] = 0;
        putInt(header, 24, longSampleRate);
        putInt(header, 28, byteRate);
        // Bytes per frame: 1 channel × 16 bits ÷ 8 = 2.
        header[32] = (byte) (channels * 16 / 8); // block align
        header[33] = 0;
        header[34] = 16; // 每个采样的位数
        header[35] = 0;
        header[36] = 'd';
        header[37] = 'a';
        header[38] = 't';
        header[39] = 'a';
        putInt(header, 40, totalAudioLen);
        out.write(header, 0, 44);
    }

    /**
     * 小端写入 4 字节
     */
    private static void putInt(byte[] b, int offset, long value) {
        // Low byte first, e.g. 16000 (0x3E80) becomes 0x80, 0x3E, 0x00, 0x00; bits above the
        // lowest 32 are dropped.
        b[offset] = (byte) (value & 0xff);
        b[offset + 1] = (byte) ((value >> 8) & 0xff);
        b[offset + 2] = (byte) ((value >> 16) & 0xff);
        b[offset + 3] = (byte) ((value >> 24) & 0xff);
    }
}
