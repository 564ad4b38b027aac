// Stand-in for the mPaaS RpcInvocationHandler: the handler behind every RPC proxy, which owns the proxy's context.
package com.alipay.mobile.common.rpc;

import java.lang.reflect.InvocationHandler;

public interface RpcInvocationHandler extends InvocationHandler {
    RpcInvokeContext getRpcInvokeContext();
}
