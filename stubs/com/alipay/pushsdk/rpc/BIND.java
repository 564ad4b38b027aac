// Stand-in for the mPaaS push user binding call: no push service exists here, so binding always fails.
package com.alipay.pushsdk.rpc;

import android.content.Context;

public class BIND {

    /** Never null: the result tells that the push service could not be reached. */
    public Object bind(Context context, String userId, String token) {
        return "bind failed: push service unavailable";
    }
}
