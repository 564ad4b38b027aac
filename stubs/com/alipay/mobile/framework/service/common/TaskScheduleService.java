// Stand-in for the mPaaS TaskScheduleService: runs tasks on a background thread pool.
package com.alipay.mobile.framework.service.common;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

public class TaskScheduleService {

    private final ExecutorService mExecutor = Executors.newCachedThreadPool(new ThreadFactory() {
        private final AtomicInteger mCount = new AtomicInteger();

        @Override
        public Thread newThread(Runnable r) {
            Thread thread = new Thread(r, "TaskSchedule-" + mCount.incrementAndGet());
            // Daemon threads, so a task that still waits on the network never keeps the process alive.
            thread.setDaemon(true);
            return thread;
        }
    });

    /** Runs the task on a pool thread; results go back to the UI through the caller's Handler. */
    public void parallelExecute(Runnable task) {
        mExecutor.execute(task);
    }
}
