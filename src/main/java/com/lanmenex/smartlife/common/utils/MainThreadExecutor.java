/*
 * Every command is queued with post, so it runs later on the main looper even when execute is
 * called from the main thread.
 */
package com.lanmenex.smartlife.common.utils;

import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;

import java.util.concurrent.Executor;

/**
 * 把任务投递到主线程执行。
 */
public class MainThreadExecutor implements Executor {

    private final Handler mHandler = new Handler(Looper.getMainLooper());

    @Override
    public void execute(@NonNull Runnable command) {
        mHandler.post(command);
    }
}
