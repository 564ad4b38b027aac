// Stand-in for the mPaaS RpcInvokerUtil: reads the operation type of an RPC method.
package com.alipay.mobile.common.rpc.util;

import com.alipay.mobile.framework.service.annotation.OperationType;

import java.lang.reflect.Method;

public class RpcInvokerUtil {

    /** The method's {@code @OperationType} value, or null when it has none. */
    public static String getOperationTypeValue(Method method, Object[] args) {
        OperationType operationType = method == null ? null : method.getAnnotation(OperationType.class);
        return operationType == null ? null : operationType.value();
    }
}
