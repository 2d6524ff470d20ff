package com.yuntongxun.ecsdk.platformtools;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

/**
 * Posts to the UI thread, or to this helper's own worker thread, started on first use.
 */
public class ECHandlerHelper {
    private Handler workHandler;

    public static void postRunnOnUI(Runnable r) {
        // A new main-looper Handler is made per call; the runnable runs later, never inline.
        new Handler(Looper.getMainLooper()).post(r);
    }

    /**
     * One worker thread per helper instance, created under the lock and never quit. Runnables run
     * on it one at a time in post order.
     */
    public synchronized void postRunnOnThread(Runnable r) {
        if (workHandler == null) {
            HandlerThread thread = new HandlerThread("ECHandlerHelper");
            thread.start();
            workHandler = new Handler(thread.getLooper());
        }
        workHandler.post(r);
    }
}
