// Stands in for com.kingja.loadsir:loadsir 1.3.x (not served): swaps a target view for a state page
// and back. The target moves into a FrameLayout put in its place; a page is laid over it while the
// target stays there, invisible.
package com.kingja.loadsir.core;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.kingja.loadsir.callback.Callback;

import java.util.List;

public class LoadService<T> {
    private final FrameLayout loadLayout;
    private final View target;
    private final List<Callback> callbacks;
    private Callback current;

    LoadService(Object target, Callback.OnReloadListener listener, List<Callback> callbacks,
                Class<? extends Callback> defaultCallback) {
        // The target must be a View in this stub, so an Activity fails this cast, unlike LoadSir,
        // which also wraps an Activity's content view.
        this.target = (View) target;
        this.callbacks = callbacks;
        loadLayout = new FrameLayout(this.target.getContext());
        ViewGroup parent = (ViewGroup) this.target.getParent();
        if (parent != null) {
            int index = parent.indexOfChild(this.target);
            ViewGroup.LayoutParams params = this.target.getLayoutParams();
            parent.removeViewAt(index);
            parent.addView(loadLayout, index, params);
        }
        loadLayout.addView(this.target, new FrameLayout.LayoutParams(-1, -1));
        for (Callback callback : callbacks) {
            callback.setCallback(null, this.target.getContext(), listener);
        }
        if (defaultCallback != null) showCallback(defaultCallback);
    }

    public void showCallback(Class<? extends Callback> callbackClass) {
        for (Callback callback : callbacks) {
            if (callback.getClass() == callbackClass) {
                if (callback == current) return;
                showSuccess();
                loadLayout.addView(callback.getRootView(), new FrameLayout.LayoutParams(-1, -1));
                target.setVisibility(View.INVISIBLE);
                current = callback;
                return;
            }
        }
        throw new IllegalArgumentException("No Callback (" + callbackClass.getSimpleName() + ") is added");
    }

    public void showSuccess() {
        if (current != null) loadLayout.removeView(current.getRootView());
        current = null;
        target.setVisibility(View.VISIBLE);
    }
}
