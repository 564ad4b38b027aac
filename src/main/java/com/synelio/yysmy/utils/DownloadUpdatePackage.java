/*
 * Downloads an update APK to a fixed file name under the app's store path, then launches the
 * system installer for it. Progress and results travel as Handler messages with codes 0 to 3. Code
 * 0 shows a progress dialog, 3 updates its bar, 1 replaces it with a failure notice, and 2 closes
 * it and opens the installer. The download callbacks send these codes to the Handler passed into
 * downloadAndInstallUpdatePackage, and this class's handler field turns each code into UI.
 */
package com.synelio.yysmy.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.FileProvider;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ProgressBar;

import com.synelio.yysmy.R;
import com.synelio.yysmy.ui.base.NbsmtConst;
import com.synelio.yysmy.utils.okhttp.OkHttpUtils;
import com.synelio.yysmy.utils.okhttp.callback.FileCallBack;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;

import okhttp3.Call;
import okhttp3.Request;

public class DownloadUpdatePackage {
    /**
     * Lazily created by getInstance; the context and progress state live on this one shared
     * instance.
     */
    public static DownloadUpdatePackage instance = null;
    private Context context;
    private AlertDialog progressDialog;
    private ProgressBar progressBar;
    /**
     * Index 0 holds bytes received and index 1 the total; written by inProgress and read by
     * message code 3.
     */
    private Integer[] progressValues = new Integer[2];//记录进度条的值

    /**
     * Created without a Looper argument, so it is bound to the thread that constructs the
     * instance. The dialog and activity work inside it must run on the UI thread.
     */
    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    AlertDialog.Builder builder = new AlertDialog.Builder(context);
                    progressDialog = builder.create();
                    progressDialog.show();
                    progressDialog.setCancelable(false);
                    Window window = progressDialog.getWindow();
                    View view = LayoutInflater.from(context).inflate(R.layout.dialog_download_apk,null);
                    window.setContentView(view);
                    // Fixed 250dp width, converted to pixels, with the height wrapping the
                    // inflated layout.
                    window.setLayout(PixelUtils.dip2px(context,250),ViewGroup.LayoutParams.WRAP_CONTENT);
                    window.setBackgroundDrawableResource(R.drawable.rounded_corners_white_without_stroke);
                    progressBar = (ProgressBar) view.findViewById(R.id.progressBar_download);
                    if(progressDialog != null){
                        progressDialog.show();
                    }
                    break;
                case 1:
                    if(progressDialog != null){
                        progressDialog.dismiss();
                    }
                    com.synelio.yysmy.ui.widget.Window.confirm_ex(context,
                            context.getString(R.string.title2),
                            context.getString(R.string.download_fail)
                            ,context.getString(R.string.sure)
                    );
                    break;
                case 2:
                    if(progressDialog != null){
                        progressDialog.dismiss();
                    }
                    Intent localIntent = new Intent("android.intent.action.VIEW");
                    localIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    if(Build.VERSION.SDK_INT >= 24) {
                        localIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        localIntent.setDataAndType(FileProvider.getUriForFile(context, "com.synelio.yysmy.provider" , new File(NbsmtConst.STORE_PATH+"citizent.apk")), "application/vnd.android.package-archive");
                    }else{
                        localIntent.setDataAndType(Uri.parse("file://" + NbsmtConst.STORE_DIR+ "//citizent.apk"), "application/vnd.android.package-archive");
                    }
                    context.startActivity(localIntent);
                    break;
                case 3:
                    // Requires case 0 to have run first, since progressBar is assigned only there.
                    // The values come from the shared array, not from msg.obj.
                    progressBar.setMax(progressValues[1]);
                    progressBar.setProgress(progressValues[0]);
                    break;
                default:
                    break;
            }
            super.handleMessage(msg);
        };
    };

    /***
     * 获取DownloadUpdatePackage实例
     */
    public static DownloadUpdatePackage getInstance(){
        if(instance == null){
            instance = new DownloadUpdatePackage();
        }
        return instance;
    }

    //下载并安装更新包
    public void downloadAndInstallUpdatePackage(Context context, String url ,final Handler handler){
        // Stored for the handler field's dialog and install steps, which read it when messages
        // arrive.
        this.context = context;
        OkHttpUtils
                .get()
                .url(url)
                .build()
                .execute(new FileCallBack(NbsmtConst.STORE_PATH, "citizent.apk") {
                    @Override
                    public void onBefore(Request request, int id) {
                        handler.sendEmptyMessage(0);
                    }

                    @Override
                    public void inProgress(float progress, long total, int id) {
                        // progress is a 0–1 fraction of total, so 0.25 of 2,000,000 bytes gives
                        // 500000; total is cast to int.
                        progressValues[0] = (int)(total * progress);
                        progressValues[1] = (int)total;
                        Message message = handler.obtainMessage();
                        message.what = 3;
                        // A copy of both values is attached as obj, while case 3 reads the shared
                        // array.
                        message.obj = new Integer[]{progressValues[0],progressValues[1]};
                        handler.sendMessage(message);

                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        handler.sendEmptyMessage(1);
                    }

                    @Override
                    public void onResponse(File response, int id) {
                        handler.sendEmptyMessage(2);
                    }
                });
    }
    /**
     * Writes the given bytes to citizent.apk under STORE_DIR, creating the directory first. Any
     * I/O exception propagates to the caller.
     */
    private void downingFile(byte[] fileBytes) throws Exception {
        String fileName = "citizent.apk";
        String filePath = NbsmtConst.STORE_DIR;
        File dir=new File(filePath);
        dir.mkdirs();

        FileOutputStream fileOutputStream = new FileOutputStream(new File(filePath + File.separator + fileName));
        BufferedOutputStream bfoutputStream = new BufferedOutputStream(fileOutputStream);
        bfoutputStream.write(fileBytes);
        bfoutputStream.flush();
        bfoutputStream.close();
        fileOutputStream.close();
    }
}
