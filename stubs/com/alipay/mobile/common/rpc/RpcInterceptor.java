// Stand-in for the mPaaS RpcInterceptor: hooks run around each RPC call whose method carries the registered annotation.
package com.alipay.mobile.common.rpc;

import java.lang.annotation.Annotation;
import java.lang.reflect.Method;
import java.util.Map;

/**
 * Each hook returns true to let the call go on. On false the call stops and returns what the hook
 * put in {@code retValue}.
 */
public interface RpcInterceptor {

    /** Before the request is sent ({@code retRaw} is null). */
    boolean preHandle(Object proxy, ThreadLocal<Object> retValue, byte[] retRaw, Class<?> clazz, Method method,
                      Object[] args, Annotation annotation, ThreadLocal<Map<String, Object>> extParams)
            throws RpcException;

    /** After a successful answer; {@code retRaw} holds the answer's bytes. */
    boolean postHandle(Object proxy, ThreadLocal<Object> retValue, byte[] retRaw, Class<?> clazz, Method method,
                       Object[] args, Annotation annotation) throws RpcException;

    /** When the call failed; returning true lets the exception reach the caller. */
    boolean exceptionHandle(Object proxy, ThreadLocal<Object> retValue, byte[] retRaw, Class<?> clazz, Method method,
                            Object[] args, RpcException exception, Annotation annotation) throws RpcException;
}
