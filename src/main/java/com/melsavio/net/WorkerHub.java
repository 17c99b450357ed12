package com.melsavio.net;

import android.os.Handler;
import android.os.HandlerThread;

/**
 * One shared background thread with a looper, started on first use, and a handler posting to it.
 */
public class WorkerHub {

    private static HandlerThread workerThread;
    private static Handler workerHandler;

    public static synchronized HandlerThread getWorkerThread() {
        if (workerThread == null) {
            workerThread = new HandlerThread("WorkerHub");
            workerThread.start();
        }
        return workerThread;
    }

    public static synchronized Handler getWorkerHandler() {
        if (workerHandler == null) {
            workerHandler = new Handler(getWorkerThread().getLooper());
        }
        return workerHandler;
    }
}
