/*
 * Counts started activities through the callbacks it receives once registered on the Application.
 * Only start and stop change state; the other callbacks are empty. The plain int counter has no
 * locking because activity lifecycle callbacks arrive on the main thread.
 */
package com.lanmenex.smartlife.common.service;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.blankj.utilcode.util.LogUtils;

/**
 * 记录应用前后台切换：可见的 Activity 数从 0 变 1 为回到前台，从 1 变 0 为进入后台。
 */
public class AppLifecycleListener implements Application.ActivityLifecycleCallbacks {

    private int mStartedCount;

    @Override
    public void onActivityCreated(@NonNull Activity activity, @Nullable Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(@NonNull Activity activity) {
        // Post-increment compares the old value, so the log fires only on the 0 to 1 transition.
        if (mStartedCount++ == 0) {
            LogUtils.d("app 进入前台", activity.getClass().getSimpleName());
        }
    }

    @Override
    public void onActivityResumed(@NonNull Activity activity) {
    }

    @Override
    public void onActivityPaused(@NonNull Activity activity) {
    }

    @Override
    public void onActivityStopped(@NonNull Activity activity) {
        // Pre-decrement compares the new value. For example, with two started activities, stopping
        // one leaves 1 and logs nothing, and stopping the other reaches 0 and logs.
        if (--mStartedCount == 0) {
            LogUtils.d("app 进入后台", activity.getClass().getSimpleName());
        }
    }

    @Override
    public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(@NonNull Activity activity) {
    }
}
