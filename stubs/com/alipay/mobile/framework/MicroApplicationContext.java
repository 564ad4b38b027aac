// Stand-in for the mPaaS framework's MicroApplicationContext: the service registry the app looks services up in.
package com.alipay.mobile.framework;

import com.alipay.mobile.framework.service.common.RpcService;
import com.alipay.mobile.framework.service.common.TaskScheduleService;

import java.util.HashMap;
import java.util.Map;

/**
 * Holds one instance of each service, found by the service class name
 * ({@code TaskScheduleService.class.getName()}, {@code RpcService.class.getName()}).
 */
public class MicroApplicationContext {

    private final Map<String, Object> mServices = new HashMap<String, Object>();

    MicroApplicationContext() {
        mServices.put(TaskScheduleService.class.getName(), new TaskScheduleService());
        mServices.put(RpcService.class.getName(), new RpcService());
    }

    /** Returns the service registered under the name, or null for an unknown name. */
    @SuppressWarnings("unchecked")
    public <T> T findServiceByInterface(String className) {
        synchronized (mServices) {
            return (T) mServices.get(className);
        }
    }
}
