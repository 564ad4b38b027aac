// Stand-in for xUtils3: the static entry x.http() / x.app().
package org.xutils;

import android.app.Application;

import org.xutils.http.HttpManagerImpl;

/**
 * Without x.Ext.init the application is taken from the running process.
 */
public final class x {

    private x() {
    }

    public static HttpManager http() {
        return HttpManagerImpl.getInstance();
    }

    public static Application app() {
        try {
            return (Application) Class.forName("android.app.ActivityThread")
                    .getMethod("currentApplication").invoke(null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("no application in this process", e);
        }
    }
}
