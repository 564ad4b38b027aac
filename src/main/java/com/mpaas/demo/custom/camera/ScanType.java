/*
 * Maps a scan type name to the enum's only constant; getType falls back to SCAN_MA for unknown or
 * null input, and toBqcScanType returns MA in every case.
 */
package com.mpaas.demo.custom.camera;

import android.text.TextUtils;

/**
 *  Scan Type
 */
public enum ScanType {
    SCAN_MA("MA");

    private String value;

    ScanType(String str) {
        value = str;
    }

    public static ScanType getType(String word) {
        for (ScanType type : ScanType.values()) {
            if (TextUtils.equals(type.value, word)) {
                return type;
            }
        }
        return ScanType.SCAN_MA;
    }


    public String toBqcScanType() {
        switch (this) {
            case SCAN_MA:
                return  "MA";
        }
        return  "MA";
    }
}
