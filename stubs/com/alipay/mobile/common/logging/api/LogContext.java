// Stand-in for the mPaaS logging LogContext: the log upload service is not here, so every call is a no-op.
package com.alipay.mobile.common.logging.api;

public class LogContext {

    public void setUserId(String userId) {
    }

    public void notifyClientEvent(String event, Object data) {
    }

    public void flush(boolean sync) {
    }

    public void uploadAfterSync(String type) {
    }
}
