// Stand-in for the mPaaS push receiver service base: no push channel exists here, so no intent ever reaches the hooks.
package com.alipay.pushsdk.content;

import android.app.IntentService;
import android.content.Intent;

public abstract class AliPushRcvService extends IntentService {

    public AliPushRcvService() {
        super("AliPushRcvService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        // No push service delivers messages, ids or tokens here.
    }

    /** A push message arrived, or its notification was clicked. */
    protected abstract void handleActionReceived(String intentId, String broadcastData, boolean itemClicked);

    /** The push registration id was assigned. */
    protected abstract void handleActionId(String registrationId);

    /** A vendor channel's token was assigned. */
    protected abstract void handleActionThirdId(String token, int deviceChannel);
}
