// Stand-in for the mPaaS Quinoxless framework entry: hands the Application to the agent.
package com.alipay.mobile.framework.quinoxless;

import android.app.Application;

import com.alipay.mobile.framework.LauncherApplicationAgent;

public class QuinoxlessFramework {

    /** Attaches the Application to the agent, then reports the framework ready. */
    public static void setup(Application application, IInitCallback callback) {
        LauncherApplicationAgent.getInstance().attachApplication(application);
        if (callback != null) {
            callback.onPostInit();
        }
    }
}
