package com.mpaas.demo.custom;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

/**
 * 扫一扫页面
 * There is no camera here: the code text comes from the setting "scan.result.text". When it is
 * set, the text goes back as the data Uri of the result Intent (what the callers read with
 * getData()); when it is not, the scan counts as cancelled. Either way the result is also given
 * to the ScanHelper callback and the page closes at once.
 */
public class CustomScanActivity extends Activity {

    private static final String SCAN_RESULT_SETTING = "scan.result.text";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String code = System.getProperty(SCAN_RESULT_SETTING);
        if (TextUtils.isEmpty(code)) {
            setResult(RESULT_CANCELED);
            ScanHelper.getInstance().notifyScanResult(false, null);
        } else {
            Intent data = new Intent();
            data.setData(Uri.parse(code));
            setResult(RESULT_OK, data);
            ScanHelper.getInstance().notifyScanResult(true, data);
        }
        finish();
    }
}
