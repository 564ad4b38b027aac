/*
 * Passes the text of a scan result Intent to a callback. A cancelled scan is ignored, a missing
 * Intent or an empty data Uri shows a retry toast, and otherwise the whole Uri string is
 * delivered. One instance is shared through a lazily loaded holder class.
 */
package com.synelio.yysmy.core.businessmodules.scan.scanresultparser;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.widget.Toast;

import com.synelio.repository.base.utils.ToastUtil;

/**
 * 扫一扫结果解析：从扫码页返回的 Intent 中取出二维码内容交给回调
 */
public class ScanResultParser {

    /**
     * 二维码内容回调
     */
    public interface QRCodeParseCallback {
        void onQRCodeParsed(String qrCodeContent);
    }

    public static ScanResultParser getInstance() {
        return ScanResultParser.Holder.instance;
    }

    private ScanResultParser() {
    }

    private static class Holder {
        private static ScanResultParser instance = new ScanResultParser();
    }

    /**
     * 解析扫码结果
     *
     * @param context       拉起扫一扫的页面
     * @param isScanSuccess 扫码页是否返回了结果（用户取消时为 false，不做处理）
     * @param returnIntent  扫码页返回的 Intent，内容在 getData() 中
     * @param ruleId        扫码所属的服务；规则由回调方交给服务端（system.scanQr）匹配，这里不做过滤
     * @param callback      取到非空内容时回调
     */
    public void parseQRCode(Context context, boolean isScanSuccess, Intent returnIntent, String ruleId, QRCodeParseCallback callback) {
        if (!isScanSuccess) {
            return;
        }
        // A null Intent counts as no content, so it takes the same toast path as an empty Uri.
        Uri uri = returnIntent == null ? null : returnIntent.getData();
        String qrCodeContent = uri == null ? null : uri.toString();
        if (TextUtils.isEmpty(qrCodeContent)) {
            ToastUtil.showToast(context, "扫码失败，请重试！", Toast.LENGTH_SHORT);
            return;
        }
        // With a null callback the content is read and then dropped, and no toast is shown.
        if (callback != null) {
            callback.onQRCodeParsed(qrCodeContent);
        }
    }
}
