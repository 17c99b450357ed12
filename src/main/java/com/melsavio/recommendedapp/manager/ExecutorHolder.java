/*
 * Lazily creates one shared fixed pool of six threads and returns the same pool on every later
 * call. initExecutor only forces that creation ahead of first use.
 */
package com.melsavio.recommendedapp.manager;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ExecutorHolder {

    private static Object executorLock = new Object();
    private static Object secondaryLock = new Object();
    private static ExecutorService executor;

    public static void initExecutor() {
        getExecutor();
    }
    public static ExecutorService getExecutor() {
        if (executor == null) {
            synchronized (executorLock) {
                if (executor == null) {
                    executor = Executors.newFixedThreadPool(6);
                }
            }
        }
        return executor;
    }
}
