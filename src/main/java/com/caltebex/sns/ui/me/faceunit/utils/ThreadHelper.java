/*
 * Process-wide singleton around one cached thread pool.
 */
package com.caltebex.sns.ui.me.faceunit.utils;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs work off the main thread on one shared background executor.
 */
public class ThreadHelper {
    private static final ThreadHelper INSTANCE = new ThreadHelper();
    /**
     * The pool makes threads on demand and reuses idle ones, so tasks may run in parallel and in
     * any order. Daemon threads do not keep the process alive.
     */
    private final ExecutorService executor = Executors.newCachedThreadPool(r -> {
        Thread t = new Thread(r, "ThreadHelper");
        t.setDaemon(true);
        return t;
    });

    public static ThreadHelper getInstance() {
        return INSTANCE;
    }

    public void execute(Runnable runnable) {
        executor.execute(runnable);
    }
}
