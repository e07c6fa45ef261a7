/*
 * Holds the application object in a static field; getContext returns null until init has run.
 */
package com.lanmenex.ui;

import android.app.Application;
import android.content.Context;

/**
 * UI kit entry: keeps the application context that the kit's utilities (ResUtils) read.
 */
public final class XUI {
    private static Application sContext;

    /**
     * Private because the class has only static members.
     */
    private XUI() {
    }

    public static void init(Application context) {
        sContext = context;
    }

    public static Context getContext() {
        return sContext;
    }
}
