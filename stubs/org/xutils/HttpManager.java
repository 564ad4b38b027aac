// Stand-in for xUtils3: the HTTP entry point handed out by x.http().
package org.xutils;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;

public interface HttpManager {

    /**
     * Sends the request in the background; the callback runs on the main thread.
     */
    void post(RequestParams params, Callback.CommonCallback<String> callback);
}
