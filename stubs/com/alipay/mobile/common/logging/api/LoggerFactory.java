// Stand-in for the mPaaS logging LoggerFactory: a trace logger over android.util.Log and a no-op log context.
package com.alipay.mobile.common.logging.api;

import com.alipay.mobile.common.logging.api.trace.TraceLogger;

public class LoggerFactory {

    private static final TraceLogger sTraceLogger = new TraceLogger();
    private static final LogContext sLogContext = new LogContext();

    public static TraceLogger getTraceLogger() {
        return sTraceLogger;
    }

    public static LogContext getLogContext() {
        return sLogContext;
    }
}
