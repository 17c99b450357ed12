/*
 * Passes each runnable to one shared cached thread pool, which reuses idle threads and adds more
 * when all are busy.
 */
package com.melsavio.feedbacklib.util;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs network work off the main thread.
 */
public class BackgroundExecutor {

    private static final ExecutorService executor = Executors.newCachedThreadPool();

    public static void execute(Runnable runnable) {
        executor.execute(runnable);
    }
}
