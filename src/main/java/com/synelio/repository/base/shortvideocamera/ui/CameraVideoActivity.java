/*
 * Activity that previews the camera on a SurfaceView, records an MP4 clip with MediaRecorder,
 * plays it back on the same surface with MediaPlayer, and returns the file path to its caller.
 * Settings come from a ShortVideoCameraConfig extra read in onFinishBindView, and the preview
 * opens once the surface is created. The UI moves through prepare, recording and finished states,
 * and the current text of label1 and label2 decides what their taps do. A one-second Handler
 * countdown rewrites timeInfo and stops recording at zero. The camera, recorder and player are
 * shared fields released on stop, on failure, on surface destruction and on exit.
 */
package com.synelio.repository.base.shortvideocamera.ui;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.hardware.Camera;
import android.media.AudioManager;
import android.media.CamcorderProfile;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.text.TextUtils;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.synelio.repository.base.R;
import com.synelio.repository.base.page.activity.PageBaseActivity;
import com.synelio.repository.base.shortvideocamera.config.ShortVideoCameraConfig;
import com.synelio.repository.base.utils.ScreenUtil;
import com.synelio.repository.base.utils.ToastUtil;

import java.io.File;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

public class CameraVideoActivity extends PageBaseActivity implements
        SurfaceHolder.Callback, android.media.MediaRecorder.OnInfoListener {

    protected SurfaceView surfaceView;
    protected Button startStopButton, playVideoButton;
    protected TextView timeInfo, label1, label2;//计时、取消/重拍按钮、确定按钮
    private boolean isRecordingVideo = false;//是否正在录制视频
    private boolean isPlayingVideo = false;//是否正在播放下视频
    private SurfaceHolder surfaceHolder;
    private MediaRecorder mRecorder;
    private MediaPlayer mediaPlayer;
    private Camera camera;
    /**
     * Intent extra keys: the incoming config, and the recorded file path returned with RESULT_OK.
     */
    public static String SHORTVIDEOCAMERACONFIG = "shortVideoCameraConfig";
    public static String VIDEOFILEPATH = "videoFilePath";
    private CameraType cameraType = CameraType.back;
    private VideoQuality videoQuality = VideoQuality.high;
    private int maxDuration = 10;
    private String path;//视频录制之后的保存路径
    /**
     * Byte limit handed to MediaRecorder.setMaxFileSize. Values at or below zero mean no limit and
     * also disable the handling in onInfo.
     */
    public int videoMaxFileSize = -1;
    /**
     * Bound to the looper of the thread that constructs the activity, so countdown ticks run on
     * that thread and can touch views.
     */
    private Handler handler = new Handler();

    //录制倒计时：每秒减少剩余时间，归零时停止录制
    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            // The remaining time is kept only in the label text, as mm:ss or hh:mm:ss from
            // convertTimeString. For example, "00:10" parses to 0 minutes and 10 seconds, giving
            // 10.
            String str = timeInfo.getText().toString();
            int hour = 0;
            int minute = 0;
            int second = 0;
            if (str.split(":").length == 3) {
                hour = Integer.parseInt(str.split(":")[0]);
                minute = Integer.parseInt(str.split(":")[1]);
                second = Integer.parseInt(str.split(":")[2]);
            } else {
                minute = Integer.parseInt(str.split(":")[0]);
                second = Integer.parseInt(str.split(":")[1]);
            }
            int time = hour * 60 * 60 + minute * 60 + second;
            // At zero the recording is stopped and the runnable is not re-posted, which ends the
            // countdown.
            if (time == 0) {
                stopRecordVideo();
                return;
            }
            time--;
            timeInfo.setText(convertTimeString(time));
            // Re-posting keeps one tick per second going until zero or until removeCallbacks
            // cancels it.
            handler.postDelayed(this, 1000);
        }
    };

    @Override
    protected ViewGroup onInitContentView() {
        return inflateViewGroup(this, R.layout.layout_cameravideo);
    }

    @Override
    protected void onFinishBindView() {
        SurfaceHolder holder = surfaceView.getHolder();//取得holder
        holder.addCallback(this); // holder加入回调接口
        holder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        ShortVideoCameraConfig shortVideoCameraConfig = getIntent().getParcelableExtra(SHORTVIDEOCAMERACONFIG);
        if (shortVideoCameraConfig != null) {
            // Any cameraType other than "front" (case-insensitive), null included, selects the
            // back camera. Likewise, anything other than "low" selects high quality.
            cameraType = "front".equalsIgnoreCase(shortVideoCameraConfig.cameraType) ? CameraType.front : CameraType.back;
            videoQuality = "low".equalsIgnoreCase(shortVideoCameraConfig.videoQuality) ? VideoQuality.low : VideoQuality.high;
            // Non-positive config values keep the defaults: 10 seconds, and -1 for no size limit.
            maxDuration = shortVideoCameraConfig.maxDuration <= 0 ? maxDuration : shortVideoCameraConfig.maxDuration;
            videoMaxFileSize = shortVideoCameraConfig.videoMaxFileSize <= 0 ? videoMaxFileSize : shortVideoCameraConfig.videoMaxFileSize;
        }
        switchToPrepareRecordVideoStatusUI();
    }

    public void switchToPrepareRecordVideoStatusUI() {
        // Resets the countdown label to the full duration, for example "00:10" for the default.
        timeInfo.setText(convertTimeString(maxDuration));
        startStopButton.setVisibility(View.VISIBLE);
        timeInfo.setVisibility(View.VISIBLE);
        startStopButton.setBackgroundResource(R.drawable.start_recordvideo);
        playVideoButton.setVisibility(View.GONE);
        // These label texts double as state: onClicked compares them to choose an action, so any
        // change here must match the strings there.
        label1.setText("取消");
        label2.setText("");
    }

    public void switchToRecordingVideoStatusUI() {
        startStopButton.setVisibility(View.VISIBLE);
        timeInfo.setVisibility(View.VISIBLE);
        startStopButton.setBackgroundResource(R.drawable.stop_recordvideo);
        playVideoButton.setVisibility(View.GONE);
        label1.setText("取消");
        label2.setText("");
    }

    public void switchToFinishRecordVideoStatusUI() {
        startStopButton.setVisibility(View.GONE);
        playVideoButton.setVisibility(View.VISIBLE);
        timeInfo.setVisibility(View.INVISIBLE);
        playVideoButton.setBackgroundResource(R.drawable.play_video);
        label1.setText("重拍");
        label2.setText("确定");
    }

    private void startOrStopRecordVideo() {
        if (!isRecordingVideo) {
            startRecordVideo();
        } else {
            stopRecordVideo();
        }
    }

    private void stopRecordVideo() {
        // When not recording, the teardown is skipped, but the scan broadcast and the
        // finished-state UI below still run.
        if (isRecordingVideo) {
            try {
                // Cancelling the countdown first means no further tick can call back into this
                // method after recording ends.
                handler.removeCallbacks(runnable);
                // 停止录制

                mRecorder.stop();
                // 释放资源
                mRecorder.reset();
                // If stop() throws, the rest is skipped, and the catch below frees the recorder and
                // camera.
                mRecorder.release();
                mRecorder = null;
                if (camera != null) {
                    //释放Camera
                    camera.release();
                    camera = null;
                }
            } catch (Exception e) {
                e.printStackTrace();
                releaseRecorderAndCamera();
                isRecordingVideo = false;
                openCameraAndStartPrevew();
                switchToPrepareRecordVideoStatusUI();
                return;
            }
        }
        isRecordingVideo = false;
        //录制完毕后刷新多媒体库（图库、影音库等）,不然，在其他程序中选择视频时，看不到录制的视频文件
        Uri mUri = Uri.fromFile(new File(path));
        sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, mUri));
        switchToFinishRecordVideoStatusUI();
    }

    private void startRecordVideo() {
        try {
            // Recording and playback draw on the same surface, so any playback is stopped first.
            stopPlayVideo();
            // An existing recorder is reused. A new one is registered for info events so the file
            // size limit can end recording through onInfo.
            if (mRecorder == null) {
                mRecorder = new MediaRecorder();
                mRecorder.setOnInfoListener(this);
            }
            // The camera normally already exists from the preview opened in surfaceCreated or on a
            // retake.
            if (camera == null) {
                camera = openCamera(cameraType);
            }
            if (camera != null) {
                // Uses the same portrait/landscape rule as setCameraPreviewOrientation so the
                // recording preview keeps its orientation.
                if (getResources().getConfiguration().orientation != Configuration.ORIENTATION_LANDSCAPE) {
                    camera.setDisplayOrientation(90);
                } else {
                    camera.setDisplayOrientation(0);
                }
                // Unlocking hands the camera to MediaRecorder, so setCamera must come after it.
                camera.unlock();//要在Camera.open()之后调用
                mRecorder.setCamera(camera);
            }
            // Only the audio settings are read from this profile, for the same id that openCamera
            // opens for cameraType.
            CamcorderProfile cpHigh = null;
            int profileCameraId = CameraType.front == cameraType
                    ? Camera.CameraInfo.CAMERA_FACING_FRONT : Camera.CameraInfo.CAMERA_FACING_BACK;
            if (videoQuality == VideoQuality.low) {
                cpHigh = CamcorderProfile.get(profileCameraId, CamcorderProfile.QUALITY_LOW);
            } else {
                cpHigh = CamcorderProfile.get(profileCameraId, CamcorderProfile.QUALITY_HIGH);
            }
            // MediaRecorder needs its calls in this order: sources, output format, encoders and
            // their parameters, output file, prepare, start. Reordering them makes the recorder
            // throw IllegalStateException, which the catch below swallows.
            mRecorder.setAudioSource(MediaRecorder.AudioSource.CAMCORDER);
            mRecorder.setVideoSource(MediaRecorder.VideoSource.CAMERA);
            //注意：mRecorder.setOutputFormat()和mRecorder.setOutputFile()必须要在mRecorder.prepare()方法之前执行
            mRecorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
            mRecorder.setAudioEncoder(cpHigh.audioCodec);
            mRecorder.setAudioChannels(1);//设置声道数：1单声道，2双声道
            // Only the audio settings come from the profile. The video encoder, size and frame
            // rate are fixed, and quality changes only the bit rate.
            mRecorder.setVideoEncoder(MediaRecorder.VideoEncoder.H264);
            // The sampling rate is used as is and the bit rate is divided by 8; for example,
            // 128000 bps becomes 16000 bps.
            mRecorder.setAudioSamplingRate(cpHigh.audioSampleRate);
            mRecorder.setAudioEncodingBitRate(cpHigh.audioBitRate / 8);
            mRecorder.setVideoSize(640, 480);
            mRecorder.setVideoFrameRate(30);
            // Low quality gives 1048576 bits per second and high quality gives 3145728.
            mRecorder.setVideoEncodingBitRate(videoQuality == VideoQuality.low ?
                    1024 * 1024 : 3 * 1024 * 1024);
            if (this.videoMaxFileSize > 0) {
                mRecorder.setMaxFileSize(this.videoMaxFileSize);
            }
            // Besides setting the recorder's limit, this resets the countdown label to maxDuration
            // before recording starts.
            setMaxDuration(mRecorder, maxDuration);
            setVideoOrientation(mRecorder);
            mRecorder.setPreviewDisplay(surfaceHolder.getSurface());
            // Each recording gets a new timestamped path, which the scan broadcast, playback and
            // the OK result then use.
            path = getVideoRecordFileName();
            mRecorder.setOutputFile(path);
            mRecorder.prepare();
            mRecorder.start();
            // Set only after start() succeeds. The first countdown tick follows one second later.
            isRecordingVideo = true;
            handler.postDelayed(runnable, 1000);
            switchToRecordingVideoStatusUI();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void stopPlayVideo() {
        // isPlayingVideo stays true while paused, so a paused player is also torn down here.
        if (isPlayingVideo) {
            if (mediaPlayer != null) {
                isPlayingVideo = false;
                mediaPlayer.stop();
                mediaPlayer.reset();
                mediaPlayer.release();
                mediaPlayer = null;
            }
        }
    }

    private void startPlayVideo() {
        isPlayingVideo = true;
        // A tap during playback pauses it, and the next tap resumes it through start() on the same
        // player.
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
            playVideoButton.setBackgroundResource(R.drawable.play_video);
            return;
        }
        if (mediaPlayer == null) {
            // MediaPlayer.create returns null when the file cannot be opened; the flag is then
            // cleared and nothing plays.
            mediaPlayer = MediaPlayer.create(this, Uri.parse(path));
            if (mediaPlayer == null) {
                isPlayingVideo = false;
                return;
            }
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mediaPlayer.setDisplay(surfaceHolder);
            try {
                mediaPlayer.prepare();
            } catch (Exception e) {
                e.printStackTrace();
            }
            // On completion only the icon is reset, and the player is kept, so the next tap starts
            // it again.
            mediaPlayer.setOnCompletionListener(mp -> {
                playVideoButton.setBackgroundResource(R.drawable.play_video);
            });
        }
        mediaPlayer.start();
        playVideoButton.setBackgroundResource(R.drawable.stop_recordvideo);
    }

    /**
     * 设置最长录制时长（秒），并显示在计时控件上
     */
    public void setMaxDuration(MediaRecorder recorder, int duration) {
        // MediaRecorder takes milliseconds, so 10 seconds becomes 10000.
        recorder.setMaxDuration(duration * 1000);
        timeInfo.setText(convertTimeString(duration));
    }


    @Override
    public void onInfo(MediaRecorder mr, int what, int extra) {
        // Only the file size limit is handled here. The duration limit is left to the countdown,
        // which stops recording at zero.
        if (what == MediaRecorder.MEDIA_RECORDER_INFO_MAX_FILESIZE_REACHED
                && this.videoMaxFileSize > 0) {
            stopRecordVideo();
            ToastUtil.showToast(this, "已达视频文件大小上限，录制结束");
        }
    }

    /**
     * Formats seconds as mm:ss, or as hh:mm:ss once an hour is reached, zero-padding each part.
     * For example, 75 gives "01:15", and 3725 gives 62 minutes and 5 seconds, then 1 hour and 2
     * minutes, "01:02:05".
     */
    public static String convertTimeString(int time) {
        int hours = 0;
        int minutes = 0;
        int seconds = time;
        if (seconds >= 60) {
            minutes = time / 60;
            seconds = time % 60;
        }
        if (minutes >= 60) {
            hours = minutes / 60;
            minutes = minutes % 60;
        }
        String hoursStr = hours < 10 ? "0" : "";
        String minutesStr = minutes < 10 ? "0" : "";
        String secondsStr = seconds < 10 ? "0" : "";
        if (hours != 0) {
            return hoursStr + hours + ":" + minutesStr + minutes + ":" + secondsStr + seconds;
        } else {
            return minutesStr + minutes + ":" + secondsStr + seconds;
        }
    }

    public void onClicked(View view) {
        int id = view.getId();
        if (id == R.id.startStopButton) {
            startOrStopRecordVideo();
        } else if (id == R.id.playVideoButton) {
            startPlayVideo();
        } else if (id == R.id.label1) {
            // One button cancels in the prepare and recording states and retakes in the finished
            // state, with the branch chosen by its current text.
            if ("取消".equals(label1.getText().toString())) {
                stopPlayVideo();
                releaseResource();
                setCancelResult();
                finish();
            } else if ("重拍".equals(label1.getText().toString())) {
                stopPlayVideo();
                // Stopping the recording released the camera, so a new one is opened for the
                // preview.
                openCameraAndStartPrevew();
                switchToPrepareRecordVideoStatusUI();
            }
        } else if (id == R.id.label2) {
            // label2 is empty except in the finished state, so confirming is only possible after a
            // recording.
            if ("确定".equals(label2.getText().toString())) {
                stopPlayVideo();
                releaseResource();
                setOKResult();
                finish();
            }
        }
    }

    @Override
    public boolean isHiddenDefaultHead() {
        return true;
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * The file name joins year and two-digit month, day, 24-hour hour, minute and second.
     */
    public static String getVideoRecordFileName() {
        Calendar calendar = Calendar.getInstance();
        //视频保存在外部存储的shotVideo目录下，以录制时间命名
        String sdpcardpath = Environment.getExternalStorageDirectory()
                .toString();
        if (!TextUtils.isEmpty(sdpcardpath)) {
            File tempImgDir = new File(sdpcardpath, "shotVideo");
            if (!tempImgDir.exists()) {
                tempImgDir.mkdirs();
            }
            // Calendar months are zero-based, hence the +1. Names have one-second resolution, so
            // two recordings started in the same second share a file name.
            sdpcardpath = new StringBuilder(new StringBuilder()
                    .append(tempImgDir)
                    .append(File.separator)
                    .append(calendar.get(Calendar.YEAR))
                    .append(String.format(Locale.US, "%02d", calendar.get(Calendar.MONTH) + 1))
                    .append(String.format(Locale.US, "%02d", calendar.get(Calendar.DAY_OF_MONTH)))
                    .append(String.format(Locale.US, "%02d", calendar.get(Calendar.HOUR_OF_DAY)))
                    .append(String.format(Locale.US, "%02d", calendar.get(Calendar.MINUTE)))
                    .append(String.format(Locale.US, "%02d", calendar.get(Calendar.SECOND)))
                    .toString())
                    .append(".mp4")
                    .toString();
        }
        return sdpcardpath;
    }

    @Override
    public void surfaceCreated(SurfaceHolder surfaceHolder) {
        // Stores the holder for later use by the recorder and player, then opens the preview,
        // which needs an existing surface.
        this.surfaceHolder = surfaceHolder;
        openCameraAndStartPrevew();
    }

    private void openCameraAndStartPrevew() {
        camera = openCamera(cameraType);
        if (camera == null) {
            return;
        }
        try {
            //请必须在完全获得surfaceHolder和camera对象之后，才能执行setPreviewDisplay和startPreview这2个方法
            camera.setPreviewDisplay(surfaceHolder);//通过surfaceview显示取景画面
            Camera.Parameters parameters = camera.getParameters();
            setCameraPreviewOrientation(parameters);
            setCameraPreviewSize(parameters);
            setAutoFocus(parameters, camera);
            camera.setParameters(parameters);
            camera.startPreview();//开始预览
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 按摄像头类型打开前置或后置相机
     */
    private Camera openCamera(CameraType cameraType) {
        // The facing constants are passed to Camera.open as the camera id; startRecordVideo uses
        // the same mapping to pick its CamcorderProfile.
        if (CameraType.front == cameraType) {
            return Camera.open(Camera.CameraInfo.CAMERA_FACING_FRONT);
        } else {
            return Camera.open(Camera.CameraInfo.CAMERA_FACING_BACK);
        }
    }

    /**
     * 根据屏幕方向设置相机预览方向
     */
    public void setCameraPreviewOrientation(Camera.Parameters parameters) {
        // Portrait rotates both the preview display and the picture rotation parameter by 90
        // degrees, and landscape uses 0.
        if (getResources().getConfiguration().orientation != Configuration.ORIENTATION_LANDSCAPE) {
            // 横竖屏镜头自动调整
            parameters.set("orientation", "portrait");
            camera.setDisplayOrientation(90);
            parameters.setRotation(90);
        } else {
            parameters.set("orientation", "landscape");
            camera.setDisplayOrientation(0);
            parameters.setRotation(0);
        }
    }

    private void setCameraPreviewSize(Camera.Parameters parameters) {
        List<Camera.Size> previewSizes = parameters.getSupportedPreviewSizes();
        // Passes screen height as w and width as h, so the target ratio is height over width. A
        // 1080x1920 portrait screen gives 1.78, which matches a preview size such as 1280x720.
        Camera.Size optimalPreviewSize = getOptimalPreviewSize(previewSizes,
                ScreenUtil.getScreenHeight(this), ScreenUtil.getScreenWidth(this));
        parameters.setPreviewSize(optimalPreviewSize.width, optimalPreviewSize.height);
    }

    //从相机List<Camera.Size>中选出最优的预览大小,最优预览大小的高宽主要是参考屏幕的宽高比，即尽量保持预览图像不变形
    public Camera.Size getOptimalPreviewSize(List<Camera.Size> sizes, int w, int h) {
        final double ASPECT_TOLERANCE = 0.1;// 宽高比允许 + 10% - 10%的误差
        // Among sizes within 0.1 of the target ratio, this keeps the one whose height is closest
        // to h, and the first one wins ties. For example, with target 1.78 and h 1080, 1920x1080
        // beats 1280x720.
        double targetRatio = (double) w / h;
        if (sizes == null)
            return null;
        Camera.Size optimalSize = null;
        double minDiff = Double.MAX_VALUE;
        double minHeightDiff = Double.MAX_VALUE;
        for (Camera.Size size : sizes) {
            double ratio = (double) size.width / size.height;
            if (Math.abs(ratio - targetRatio) > ASPECT_TOLERANCE)
                continue;
            if (Math.abs(size.height - h) < minHeightDiff) {
                optimalSize = size;
                minHeightDiff = Math.abs(size.height - h);
            }
        }//找到最接近的ratio,的高度最接近的size
        // If no size fits the ratio, the closest height alone decides. An empty list leaves the
        // result null.
        if (optimalSize == null) {
            //当ratio都不能满足时
            for (Camera.Size size : sizes) {
                if (Math.abs(size.height - h) < minDiff) {
                    optimalSize = size;
                    minDiff = Math.abs(size.height - h);
                }
            }
        }
        return optimalSize;
    }

    private void setAutoFocus(Camera.Parameters parameters, Camera camera) {
        // Continuous video focus is used only where the camera supports it, and cancelAutoFocus
        // stops any focus run in progress.
        if (parameters.getSupportedFocusModes().contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO)) {
            parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO);
            camera.cancelAutoFocus();
        }
    }

    /**
     * In portrait the clip is tagged 90 degrees for the back camera and 270 for the front camera.
     * The hint marks the file for players and does not rotate the frames.
     */
    private void setVideoOrientation(MediaRecorder mediaRecorder) {
        if (getResources().getConfiguration().orientation != Configuration.ORIENTATION_LANDSCAPE) {
            if (CameraType.front == cameraType) {
                mediaRecorder.setOrientationHint(270);
            } else {
                mediaRecorder.setOrientationHint(90);
            }
        } else {
            mediaRecorder.setOrientationHint(0);
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder surfaceHolder, int i, int i1, int i2) {
        // Only the holder is refreshed; the preview size is not recomputed when the surface size
        // changes.
        this.surfaceHolder = surfaceHolder;
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder surfaceHolder) {
        // Everything is released when the surface goes away, and surfaceCreated reopens the
        // preview when it comes back.
        releaseResource();
    }

    private void releaseResource() {
        handler.removeCallbacks(runnable);
        surfaceView = null;
        // After this the holder stays null until surfaceCreated supplies a new one.
        surfaceHolder = null;
        releaseRecorderAndCamera();
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    private void releaseRecorderAndCamera() {
        if (mRecorder != null) {
            mRecorder.release();
            mRecorder = null;
        }
        if (camera != null) {
            //释放Camera
            camera.release();
            camera = null;
        }
    }

    public void setOKResult() {
        Intent intent = new Intent();
        // Hands the latest clip's path back under VIDEOFILEPATH.
        intent.putExtra(VIDEOFILEPATH, path);
        setResult(Activity.RESULT_OK, intent);
    }

    public void setCancelResult() {
        Intent intent = new Intent();
        setResult(Activity.RESULT_CANCELED, intent);
    }

    @Override
    public void onBackPressed() {
        // Back acts like cancel: resources are freed and RESULT_CANCELED is set before the default
        // handling finishes the activity.
        releaseResource();
        setCancelResult();
        super.onBackPressed();
    }

    @Override
    protected boolean isMockStatusBar() {
        return false;
    }

    /**
     * onFinishBindView maps the config strings onto these values, with back and high as the
     * fallbacks.
     */
    public enum CameraType {
        back, front
    }

    public enum VideoQuality {
        low, high
    }
}
