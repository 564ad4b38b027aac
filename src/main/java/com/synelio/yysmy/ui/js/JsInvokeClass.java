/*
 * Exposes device features to a web page's JavaScript and returns each result by calling a method
 * on the hosting WebViewActivity, which the context must be. Covered features are gyroscope
 * angles, battery level, platform strings, camera capture, audio recording and location. Work that
 * finishes later, such as the recording timer, stop and error notices and the map location,
 * reaches the page through uiHandler. That handler tells location messages apart by what == 31 and
 * all others by an int stored under the bundle key "cmd". getGyro pairs with stopGyro, startRecord
 * with stopRecord, and captureImage sets the name that getImageName returns later.
 */
package com.synelio.yysmy.ui.js;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.util.Log;
import android.webkit.JavascriptInterface;
import android.widget.Toast;

import com.baidu.location.BDLocation;
import com.synelio.yysmy.map.MapManager;
import com.synelio.yysmy.ui.activity.WebViewActivity;
import com.synelio.yysmy.ui.base.NbsmtConst;
import com.synelio.repository.base.utils.LogUtil;
import com.synelio.yysmy.utils.LogUtils;
import com.synelio.yysmy.utils.RecordUtil.AudioFileFunc;
import com.synelio.yysmy.utils.RecordUtil.AudioRecordUtil;
import com.synelio.yysmy.utils.RecordUtil.ErrorCode;

import java.io.File;
import java.io.IOException;

public class JsInvokeClass {
    private Context context;
    private static  final int FLAG_MP3 = 2;//mp3
    /**
     * -1 means idle and FLAG_MP3 means recording; startRecord and stopRecord test and set it to
     * keep start and stop in pairs.
     */
    private int mState = -1;// 录音文件状态
    private String imageName;//图片名称
    /**
     * Values stored under the bundle key "cmd" so that uiHandler knows which recording notice it
     * got; the value under "msg" changes meaning with each one.
     */
    private static final int CMD_RECORDING_TIME = 2000;
    private static final int CMD_RECORDFAIL = 2001;
    private static final int CMD_STOP = 2002;
    //陀螺仪
    private Sensor mSensor;
    private SensorManager mSensorManager;
    private UIThread uiThread;

    /**
     * Several methods cast this to WebViewActivity or Activity, so passing any other Context fails
     * at the first such call.
     */
    public JsInvokeClass(Context context) {
        this.context = context;
    }
    //获取陀螺仪监听器
    @JavascriptInterface
    public void getGyro() {
        // Events arrive at the SENSOR_DELAY_GAME rate until stopGyro removes mSensorEventListener.
        mSensorManager = (SensorManager) context.getSystemService(Activity.SENSOR_SERVICE);
        mSensor = mSensorManager.getDefaultSensor(Sensor.TYPE_GYROSCOPE);
        mSensorManager.registerListener(mSensorEventListener, mSensor,
                SensorManager.SENSOR_DELAY_GAME);
    }

    //页面关闭时注销陀螺仪监听器
    public void stopGyro() {
        if (mSensorManager != null) {
            mSensorManager.unregisterListener(mSensorEventListener);
        }
    }

    /**
     * timestamp 0 marks that no gyroscope event has been seen yet, angle holds the integrated
     * radians per axis, and gx, gy and gz hold the last degrees sent to the page.
     */
    private long timestamp = 0;
    private float[] angle = new float[3];
    /**
     * Converts the nanosecond event timestamps to seconds.
     */
    private static final float NS2S = 1.0f / 1000000000.0f;
    private float gx = 0;
    private float gy = 0;
    private float gz = 0;

    private SensorEventListener mSensorEventListener = new SensorEventListener() {
        @Override
        public void onSensorChanged(SensorEvent event) {
            // Events with accuracy 0 (SENSOR_STATUS_UNRELIABLE) are dropped whole, and timestamp
            // is left unchanged.
            if (event.accuracy != 0) {

                int type = event.sensor.getType();

                switch (type) {

                    case Sensor.TYPE_GYROSCOPE:
                        if (timestamp != 0) {
                            // Events 20,000,000 ns apart give dT = 0.02 s, so a rate of 1.5 rad/s
                            // on x adds 0.03 rad, about 1.72 degrees.
                            final float dT = (event.timestamp - timestamp)
                                    * NS2S;
                            angle[0] += event.values[0] * dT;
                            angle[1] += event.values[1] * dT;
                            angle[2] += event.values[2] * dT;
                            float anglex = (float) Math.toDegrees(angle[0]);
                            float angley = (float) Math.toDegrees(angle[1]);
                            float anglez = (float) Math.toDegrees(angle[2]);

                            // x is reported again only once it moves 0.5 degrees or more from the
                            // last sent value, which damps small jitter. With gx 10.0, anglex 10.3
                            // leaves it at 10.0, while 10.6 replaces it. A stored value of exactly
                            // 0 counts as unset and is always replaced.
                            if (gx != 0) {
                                float g = gx - anglex;
                                if (Math.abs(g) >= 0.5) {
                                    Log.d("================", "anglex------------>" + (gx - anglex));
                                    gx = anglex;
                                }
                            } else {
                                gx = anglex;
                            }

                            if (gy != 0) {
                                float g = gy - angley;
                                if (Math.abs(g) >= 0.5) {
                                    Log.d("================", "anglex------------>" + (gy - angley));
                                    gy = angley;
                                }
                            } else {
                                gy = angley;
                            }

                            // z has no threshold and follows every event.
                            gz = anglez;

                            ((WebViewActivity)context).sendGyroXYZ(""+gx , ""+gy , ""+gz);
                        }
                        else {
                            ((WebViewActivity)context).sendGyroXYZ();
                        }

                        // The next event's dT is measured from this one; the first event only
                        // makes the no-argument sendGyroXYZ call.
                        timestamp = event.timestamp;
                        break;
                }
            }
        }

        @Override
        public void onAccuracyChanged(Sensor sensor, int accuracy) {

        }
    };

    //拿到当前移动电量
    @JavascriptInterface
    public void getBatteryStatus(){
        // ACTION_BATTERY_CHANGED is a sticky broadcast, so registering normally delivers the
        // current state at once.
        IntentFilter intentFilter =getFilter();
        ((WebViewActivity)context).registerReceiver(mBatInfoReveiver, intentFilter);
        LogUtil.e("电量变化的receiver已经注册成功");
    }
    //电池信息的监听器
    private BroadcastReceiver mBatInfoReveiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // BATTERY_LOW and BATTERY_OKAY match the filter but are ignored here, so the receiver
            // stays registered until a CHANGED broadcast arrives.
            if (Intent.ACTION_BATTERY_CHANGED.equals(action)) {
                int level = intent.getIntExtra("level", 0);
                int scale = intent.getIntExtra("scale", 100);
                onBatteryInfoReceiver(level, scale);
            }
        }
    };
    private IntentFilter getFilter(){
        IntentFilter filter =new IntentFilter();
        filter.addAction(Intent.ACTION_BATTERY_CHANGED);
        filter.addAction(Intent.ACTION_BATTERY_LOW);
        filter.addAction(Intent.ACTION_BATTERY_OKAY);
        return  filter;
    }
    private void onBatteryInfoReceiver(int level,int scale){
        // Integer math truncates, so level 45 with scale 50 gives 90 and level 1 with scale 3
        // gives 33.
        int percentage=(level*100)/scale;
        ((WebViewActivity)context).setBatterStatus(percentage+"%");
        ((WebViewActivity)context).unregisterReceiver(mBatInfoReveiver);
        LogUtil.e("电量变化的receiver已经取消注册");
    }
    /*
    *拿到手机平台信息，有系统版本，系统型号，厂商名称
     */
    @JavascriptInterface
    public  void getIphonePlatform(){
        // Sent as one string in the form "SystemVersion=...;SystemModel=...;DeviceBrand=...".
        String systemVersion = android.os.Build.VERSION.RELEASE;
        String systemModel = android.os.Build.MODEL;
        String deviceBrand = android.os.Build.BRAND;
        ((WebViewActivity)context).sendPhonePlatform("SystemVersion="+systemVersion+";SystemModel="+systemModel+";DeviceBrand="+deviceBrand);
    }
     //拍照上传
    @JavascriptInterface
    public void captureImage(){
        // The millisecond-time name is kept in a field so that getImageName can locate the photo
        // when the activity gets request code 5 back.
        imageName =System.currentTimeMillis()+".jpg";
        Intent intent =new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // Without mounted external storage only a toast is shown and no camera is started.
        if(!(Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED))){
            Toast.makeText(context,"没有SD卡",Toast.LENGTH_SHORT).show();
        }
        else {
            File file =new File(NbsmtConst.STORE_PATH);
            if(!file.exists()){
                file.mkdirs();
            }
            File tempFile =new File(NbsmtConst.STORE_PATH + imageName);
            if(!tempFile.exists()){
                try {
                    tempFile.createNewFile();
                } catch (IOException e) {
                    e.printStackTrace();
                    LogUtils.e("文件创建异常",e.toString());
                }
            }
            LogUtils.e("拍照存储文件绝对路径",tempFile.getAbsolutePath());

            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.KITKAT_WATCH) {
                intent.putExtra(MediaStore.EXTRA_OUTPUT,Uri.fromFile(new File(NbsmtConst.STORE_PATH, imageName)));
                ((Activity) context).startActivityForResult(intent, 5);   //请求码 识别随意
            }
            else{
                intent.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(context, "com.synelio.yysmy.provider", tempFile));
                ((Activity) context).startActivityForResult(intent, 5);
            }
        }
    }

    /**
     * Null until captureImage has run.
     */
    public String getImageName() {
        return imageName;
    }
    /**
     * 开始录音
     *
     */
    @JavascriptInterface
    public void startRecord() {
        // A second start while recording is refused and reported to the handler as error code
        // 1002.
        if (mState != -1) {
            Message msg = new Message();
            Bundle bundle = new Bundle();
            bundle.putInt("cmd", CMD_RECORDFAIL);
            bundle.putInt("msg",1002);
            msg.setData(bundle);
            uiHandler.sendMessage(msg);
            return;
        }
        int mResult = -1;
        // The switch is on a constant, so the FLAG_MP3 branch always runs.
        switch (FLAG_MP3) {
            case FLAG_MP3:
                AudioRecordUtil mRecord_1 = AudioRecordUtil.getInstance();
                mResult = mRecord_1.startRecordAndFile();
                break;
        }
        // A result of 1000 means recording began; any other code is passed on for
        // ErrorCode.getErrorInfo to describe.
        if (mResult == 1000) {
            //开始录音计时线程
            uiThread = new UIThread();
            new Thread(uiThread).start();
            mState = FLAG_MP3;
        } else {
            Message msg = new Message();
            Bundle bundle = new Bundle();
            bundle.putInt("cmd", CMD_RECORDFAIL);
            bundle.putInt("msg",mResult);
            msg.setData(bundle);
            uiHandler.sendMessage(msg);
        }
    }
    /**
     * 停止录音
     */
    @JavascriptInterface
    public void stopRecord() {
        // Does nothing when no recording is active.
        if (mState != -1) {
            switch (mState) {
                case FLAG_MP3:
                    AudioRecordUtil mRecord_1 = AudioRecordUtil
                            .getInstance();
                    mRecord_1.stopRecordAndFile();
                    break;
            }
            // stopThread only clears the loop flag, so the loop ends after its current sleep and
            // may post one more tick.
            if(uiThread != null){
                uiThread.stopThread();
            }
            if(uiHandler != null){
                uiHandler.removeCallbacks(uiThread);
            }
            Message msg = new Message();
            Bundle bundle = new Bundle();
            bundle.putInt("cmd", CMD_STOP);
            bundle.putInt("msg",mState);
            msg.setData(bundle);
            // The stop notice carries the state at the moment of stopping and is handled one
            // second later, while mState is reset at once so that startRecord can be called again.
            uiHandler.sendMessageDelayed(msg,1000);
            mState = -1;
        }
    }
    //后台发请求获取地图位置信息
    @JavascriptInterface
    public void requestLocation(){
        // The handler is set first so the location result comes back as a what == 31 message, and
        // uiHandler then clears it and stops updates.
        MapManager.setMsgHandler(uiHandler);
        MapManager.createLocationClient(context);
    }
    //获取JS GPS定位数据
    @JavascriptInterface
    public void getGpsLocation(){
        // Sends longitude then latitude from MapManager right after creating the client, without
        // waiting for a new fix.
        MapManager.createLocationClient(context);
        ((WebViewActivity)context).SendGpsLocation(""+MapManager.getLngLocation(),""+MapManager.getLatLocation());
    }
    @JavascriptInterface
    public boolean isSMTApp(){
        // Always true, so a page can check that this bridge is present.
        return true;
    }
    /**
     * 录音计时线程
     */
    class UIThread implements Runnable {
        /**
         * Seconds recorded so far; the first message reports 1 because it is sent after the first
         * one-second sleep.
         */
        int mTimeMill = 0;
        boolean running = true;
        public void stopThread() {
            this.running = false;
        }
        public void run() {
            while (running) {
                try {
                    Thread.sleep(1000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                mTimeMill++;
                Message msg = new Message();
                Bundle bundle = new Bundle();
                bundle.putInt("cmd", CMD_RECORDING_TIME);
                bundle.putInt("msg",mTimeMill);
                msg.setData(bundle);
                uiHandler.sendMessage(msg);
            }
        }

    }

    /**
     * Messages from the timer thread and from MapManager are handled on the Looper of the thread
     * that built this object.
     */
    private Handler uiHandler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Location messages carry a BDLocation in obj and carry no "cmd" bundle.
            if(msg.what ==31 ){//百度地图
                BDLocation location = (BDLocation) msg.obj;
                StringBuilder sb =new StringBuilder();
                // The toast joins address, latitude and longitude with no separators.
                sb.append(location.getAddrStr());
                sb.append(location.getLatitude());
                sb.append(location.getLongitude());

                Toast.makeText(context,sb.toString(),Toast.LENGTH_SHORT).show();
                if(location.getAddrStr()!=null){
                   ((WebViewActivity)context).setLocationAddr(location.getAddrStr());
                }
                MapManager.setMsgHandler(null);
                MapManager.stopLocationUpdates();
                return;
            }
            Bundle b = msg.getData();
            int mCmd = b.getInt("cmd");
            switch (mCmd) {
                case CMD_RECORDING_TIME://正在录音
                    int mTime = b.getInt("msg");
                    Toast.makeText(context,"正在录音中，已录制："+mTime+" s", Toast.LENGTH_SHORT).show();
                    break;
                case CMD_RECORDFAIL://录音失败
                    int mError = b.getInt("msg");
                    String mErrorInfo = ErrorCode.getErrorInfo(context, mError);
                    Toast.makeText(context,"录音失败："+mErrorInfo, Toast.LENGTH_SHORT).show();
                    break;
                case CMD_STOP://停止录音
                    // Holds the value mState had when stopRecord ran, which picks the recorder
                    // whose file is reported.
                    int mFlag = b.getInt("msg");
                    long mSize = 0;
                    switch (mFlag) {
                        case FLAG_MP3:
                            AudioRecordUtil mRecord_1 = AudioRecordUtil
                                    .getInstance();
                            mSize = mRecord_1.getRecordFileSize();
                            //删除PCM文件
                            AudioRecordUtil.getInstance().cleanFile(1);
                            Toast.makeText(context, "录音已停止."+ "录音文件:"+AudioFileFunc.getMp3FilePath()+"\n文件大小："+mSize,
                                    Toast.LENGTH_SHORT).show();
                            ((WebViewActivity)context).setAudioRecordFilePath(AudioFileFunc.getMp3FilePath());
                            break;
                    }
                    break;
            }
        }
    };

}
