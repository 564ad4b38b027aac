// Stand-in for the mPaaS RpcService: makes RPC proxies that call the gateway, and holds the interceptors.
package com.alipay.mobile.framework.service.common;

import com.alipay.mobile.common.rpc.HttpRpcInvocationHandler;
import com.alipay.mobile.common.rpc.RpcInterceptor;
import com.alipay.mobile.common.rpc.RpcInvocationHandler;
import com.alipay.mobile.common.rpc.RpcInvokeContext;

import java.lang.annotation.Annotation;
import java.lang.reflect.Proxy;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class RpcService {

    private final Map<Class<? extends Annotation>, RpcInterceptor> mInterceptors =
            new ConcurrentHashMap<Class<? extends Annotation>, RpcInterceptor>();

    /** A new proxy of the RPC interface, with its own {@link RpcInvokeContext}. */
    public <T> T getRpcProxy(Class<T> clazz) {
        Object proxy = Proxy.newProxyInstance(clazz.getClassLoader(), new Class<?>[]{clazz},
                new HttpRpcInvocationHandler(clazz, mInterceptors));
        return clazz.cast(proxy);
    }

    /** The context of a proxy made by {@link #getRpcProxy}. */
    public RpcInvokeContext getRpcInvokeContext(Object proxy) {
        return ((RpcInvocationHandler) Proxy.getInvocationHandler(proxy)).getRpcInvokeContext();
    }

    /**
     * Runs the interceptor around every call whose method carries the annotation. One interceptor
     * per annotation: adding again replaces the earlier one.
     */
    public void addRpcInterceptor(Class<? extends Annotation> annotation, RpcInterceptor interceptor) {
        mInterceptors.put(annotation, interceptor);
    }
}
