/*
 * Runs background tasks on one shared, lazily created cached thread pool; both methods lock the
 * class, so creation and shutdown never interleave.
 */
package com.selleto.lib.common.utils;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * One shared pool for background work. stop() interrupts what runs in it; the next execute makes
 * a new pool.
 */
public class ThreadPoolUtils {
    private static ExecutorService pool;

    public static synchronized void execute(Runnable runnable) {
        if (pool == null || pool.isShutdown()) {
            pool = Executors.newCachedThreadPool();
        }
        pool.execute(runnable);
    }

    public static synchronized void stop() {
        if (pool != null) {
            // shutdownNow interrupts tasks that are still running.
            pool.shutdownNow();
            pool = null;
        }
    }
}
