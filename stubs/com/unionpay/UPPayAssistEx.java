// Stand-in for the UnionPay payment plugin: the plugin is not installed here, so nothing starts and nothing is paid.
package com.unionpay;

import android.content.Context;

public class UPPayAssistEx {

    /** The payment plugin is not installed. */
    public static final int PLUGIN_NOT_FOUND = -1;

    public static int startPay(Context context, String spId, String sysProvider, String orderInfo, String mode) {
        return PLUGIN_NOT_FOUND;
    }
}
