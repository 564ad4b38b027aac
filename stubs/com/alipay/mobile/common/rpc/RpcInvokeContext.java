// Stand-in for the mPaaS RpcInvokeContext: per-proxy call settings (timeout, request headers) and the last response headers.
package com.alipay.mobile.common.rpc;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class RpcInvokeContext {

    /** Used when the caller sets no timeout. */
    static final long DEFAULT_TIMEOUT = 30 * 1000L;

    private volatile long mTimeout = DEFAULT_TIMEOUT;
    private volatile Map<String, String> mRequestHeaders = Collections.emptyMap();
    private volatile Map<String, String> mResponseHeaders;
    private volatile boolean mResetCookie;

    /** Connect and read timeout of each call, in milliseconds. */
    public void setTimeout(long timeout) {
        mTimeout = timeout;
    }

    long getTimeout() {
        return mTimeout;
    }

    /** Headers sent with every following call of this proxy (replacing the earlier ones). */
    public void setRequestHeaders(Map<String, String> headers) {
        mRequestHeaders = headers == null ? Collections.<String, String>emptyMap()
                : new HashMap<String, String>(headers);
    }

    Map<String, String> getRequestHeaders() {
        return mRequestHeaders;
    }

    /** Headers of the last gateway answer, or null before any answer came. */
    public Map<String, String> getResponseHeaders() {
        return mResponseHeaders;
    }

    void setResponseHeaders(Map<String, String> headers) {
        mResponseHeaders = headers;
    }

    /**
     * Marks the session cookies as reset (after logout). The transport sends the gateway's session
     * cookies only on calls whose caller sets no Cookie header of its own.
     */
    public void setResetCookie(boolean resetCookie) {
        mResetCookie = resetCookie;
    }
}
