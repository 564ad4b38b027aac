/*
 * Opens the custom scan screen and hands its result back to the caller's callback. A single
 * instance, created when the holder class is first loaded, stores the latest callback whenever
 * scan starts the activity. notifyScanResult later delivers the result to that callback once and
 * then clears it. Only one pending callback is held, so a second scan call made before a result
 * arrives replaces the first.
 */
package com.mpaas.demo.custom;

import android.content.Context;
import android.content.Intent;

/**
 * 扫一扫APP帮助类
 */

public class ScanHelper {

    // 扫一扫结果回调接口
    public interface ScanCallback {
        void onScanResult(boolean success, Intent data);
    }

    private ScanCallback scanCallback;

    /**
     * 单例对象
     *
     * @return
     */
    public static ScanHelper getInstance() {
        return ScanHelper.Holder.instance;
    }

    private ScanHelper() {
    }

    /**
     * 静态内部类实现单例
     */
    private static class Holder {
        private static ScanHelper instance = new ScanHelper();
    }

    /**
     * 打开扫描二维码
     *
     * @param activity
     * @param scanCallback
     */
    public void scan(Context activity, ScanCallback scanCallback) {
        // With a null context no activity starts and the stored callback is left as it was.
        if (activity != null) {
            this.scanCallback = scanCallback;
            final Intent intent = new Intent(activity, CustomScanActivity.class);
            activity.startActivity(intent);
        }
    }


    /**
     * 打开扫描二维码
     *
     * @param activity        拉起扫一扫页面的界面
     * @param scanCallback    扫一扫结果回调函数
     * @param titleText       扫一扫界面顶部标题
     * @param infoTipText     扫一扫界面提示
     * @param showFlashlight  是否显示手电筒按钮
     * @param showPhotoAlbum  是否显示相册扫描入口
     */
    public void scan(Context activity, ScanCallback scanCallback, String titleText, String infoTipText, boolean showFlashlight, boolean showPhotoAlbum) {

        if (activity != null) {
            final Intent intent = new Intent(activity, CustomScanActivity.class);
            intent.putExtra("title", titleText); //标题
            intent.putExtra("infoTip", infoTipText); //提示文案
            intent.putExtra("torchVisible", showFlashlight); //是否显示手电筒按钮
            intent.putExtra("galleryVisible", showPhotoAlbum); //是否显示相册扫描入口

            // Stored just before the activity starts, and skipped together with it when the
            // context is null.
            this.scanCallback = scanCallback;
            activity.startActivity(intent);
        }
    }

    void notifyScanResult(boolean success, Intent data) {
        // The callback is taken and cleared before it is invoked, so a repeated notification does
        // nothing, and a callback that starts a new scan keeps its new registration.
        ScanCallback callback = scanCallback;
        scanCallback = null;
        if (callback != null) {
            callback.onScanResult(success, data);
        }
    }
}
