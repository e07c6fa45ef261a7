/*
 * Holds an activity only through a weak reference, so the delegate does not keep it in memory;
 * onCreate has an empty body.
 */
package com.lanmenex.smartlife.common.core;

import android.app.Activity;
import android.os.Bundle;

import java.lang.ref.WeakReference;

public class ViewDelegate {

    private WeakReference<Activity> mActivity;

    ViewDelegate(Activity activity) {
        mActivity = new WeakReference<>(activity);
    }

    void onCreate(Bundle saveInstanceState) {

    }


}
