// Stand-in for the mPaaS RPC exception: an unchecked error carrying a code and a message for the user.
package com.alipay.mobile.common.rpc;

/**
 * Thrown by RPC proxy calls. Codes below 100 are errors noticed on this side (no gateway set,
 * connection failed, timed out); other codes come from the gateway (its HTTP status) or from an
 * interceptor.
 */
public class RpcException extends RuntimeException {

    /** No gateway address is set, or the call could not be prepared. */
    public static final int CLIENT_ERROR = 1;
    /** The gateway could not be reached or the connection broke. */
    public static final int NETWORK_ERROR = 2;
    /** The gateway did not answer within the call's timeout. */
    public static final int TIMEOUT_ERROR = 3;

    private final int mCode;
    private final String mMsg;

    public RpcException(Integer code, String msg) {
        super("[" + code + "] " + msg);
        mCode = code == null ? 0 : code;
        mMsg = msg;
    }

    public int getCode() {
        return mCode;
    }

    public String getMsg() {
        return mMsg;
    }

    /** True when the error was noticed on this side rather than answered by the gateway. */
    public boolean isClientError() {
        return mCode > 0 && mCode < 100;
    }

    /** How the error should be shown; this client never asks for an alert (0). */
    public int getAlert() {
        return 0;
    }
}
