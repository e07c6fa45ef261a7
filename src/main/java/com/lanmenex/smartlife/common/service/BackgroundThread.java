/*
 * A lazily started HandlerThread held in static fields, with both methods synchronized on the
 * class so creation and teardown cannot interleave.
 */
package com.lanmenex.smartlife.common.service;

import android.os.Handler;
import android.os.HandlerThread;

/**
 * 共用的后台线程，首次 getHandler 时启动，destroyThread 后再取会重新启动。
 */
public final class BackgroundThread extends HandlerThread {

    private static BackgroundThread sInstance;
    private static Handler sHandler;

    private BackgroundThread() {
        super("BackgroundThread");
    }

    public static synchronized Handler getHandler() {
        if (sInstance == null) {
            sInstance = new BackgroundThread();
            // start must come first: getLooper blocks until the running thread has prepared its
            // looper.
            sInstance.start();
            sHandler = new Handler(sInstance.getLooper());
        }
        return sHandler;
    }

    public static synchronized void destroyThread() {
        if (sInstance != null) {
            // quitSafely lets messages that are already due run before the looper ends. Posting
            // afterwards through a Handler a caller kept returns false.
            sInstance.quitSafely();
            sInstance = null;
            sHandler = null;
        }
    }
}
