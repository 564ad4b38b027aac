/*
 * Saves an HTTP response body to a file and reports download progress on the main thread. The
 * folder and file name are fixed when the callback is built. parseNetworkResponse hands the
 * response straight to saveFile, which streams the body in chunks into that file. After each chunk
 * it posts a Runnable through OkHttpUtils.runOnMain that calls inProgress. The finally block
 * closes the body and both streams whether the copy succeeds or throws.
 */
package com.synelio.yysmy.utils.okhttp.callback;

import com.synelio.yysmy.utils.okhttp.OkHttpUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.Response;

/**
 * 下载文件回调：把响应体写入 destFileDir/destFileName，期间在主线程报告进度。
 */
public abstract class FileCallBack extends Callback<File> {

    /**
     * 目标文件存储的文件夹路径
     */
    private final String destFileDir;

    /**
     * 目标文件存储的文件名
     */
    private final String destFileName;

    /**
     * Both paths are final, so every response this callback handles goes to the same file.
     */
    public FileCallBack(String destFileDir, String destFileName) {
        this.destFileDir = destFileDir;
        this.destFileName = destFileName;
    }

    @Override
    public File parseNetworkResponse(Response response, int id) throws Exception {
        return saveFile(response, id);
    }

    /**
     * Writes the body to the target file (the folder is made if missing, an old file is
     * replaced). Progress is reported after every chunk; when the server sends no length, total is
     * -1 and progress stays 0.
     */
    public File saveFile(Response response, final int id) throws IOException {
        InputStream is = null;
        // Each read returns at most 2048 bytes, so a 5000-byte body gives at least three
        // inProgress posts.
        byte[] buf = new byte[2048];
        int len;
        FileOutputStream fos = null;
        try {
            is = response.body().byteStream();
            final long total = response.body().contentLength();
            long sum = 0;
            File dir = new File(destFileDir);
            if (!dir.exists()) {
                dir.mkdirs();
            }
            File file = new File(dir, destFileName);
            fos = new FileOutputStream(file);
            while ((len = is.read(buf)) != -1) {
                sum += len;
                fos.write(buf, 0, len);
                // The Runnable runs later on the main thread, so it captures this per-chunk copy
                // rather than sum, which keeps growing.
                final long finalSum = sum;
                OkHttpUtils.getInstance().runOnMain(new Runnable() {
                    @Override
                    public void run() {
                        // The 1.0f forces float division: with total 4096 and finalSum 2048 this
                        // gives 0.5f, where long division would give 0.
                        inProgress(total > 0 ? finalSum * 1.0f / total : 0f, total, id);
                    }
                });
            }
            fos.flush();
            return file;
        } finally {
            // Each close sits in its own try and only prints its IOException, so a failed input
            // close still lets fos close, and the return value or exception from the try block is
            // kept.
            try {
                response.body().close();
                if (is != null) {
                    is.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
            try {
                if (fos != null) {
                    fos.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
}
