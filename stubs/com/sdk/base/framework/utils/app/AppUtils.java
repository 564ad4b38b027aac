// Stand-in for the com.sdk.base AppUtils: the running app's package name.
package com.sdk.base.framework.utils.app;

import android.app.Application;

public class AppUtils {

    /** The package of the running Application, or null when there is none yet. */
    public static String getPackageName() {
        try {
            Application application = (Application) Class.forName("android.app.ActivityThread")
                    .getMethod("currentApplication").invoke(null);
            return application == null ? null : application.getPackageName();
        } catch (Exception e) {
            return null;
        }
    }
}
