// Stand-in for the mPaaS framework's ActivityApplication: the micro app an activity belongs to.
package com.alipay.mobile.framework.app;

import com.alipay.mobile.framework.LauncherApplicationAgent;
import com.alipay.mobile.framework.MicroApplicationContext;

/** The app runs as one micro app, so every activity gets the agent's context. */
public class ActivityApplication {

    public MicroApplicationContext getMicroApplicationContext() {
        return LauncherApplicationAgent.getInstance().getMicroApplicationContext();
    }
}
