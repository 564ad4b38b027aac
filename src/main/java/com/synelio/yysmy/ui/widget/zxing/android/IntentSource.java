package com.synelio.yysmy.ui.widget.zxing.android;

/**
 * Possible sources of a scan request.
 */
public enum IntentSource {
    NATIVE_APP_INTENT,
    PRODUCT_SEARCH_LINK,
    ZXING_LINK,
    /**
     * Marks a scan request that has no recognised source.
     */
    NONE
}
