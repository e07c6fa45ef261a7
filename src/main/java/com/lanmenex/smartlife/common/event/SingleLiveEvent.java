/*
 * setValue raises a shared pending flag before it delivers. Each observer registered through
 * observe is wrapped so that it runs only if it atomically clears that flag. The first active
 * wrapper consumes the value, and the others skip it.
 */
package com.lanmenex.smartlife.common.event;

import androidx.annotation.MainThread;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 只分发一次的 LiveData：每个新值只交给一个观察者一次，重新订阅（如旋转屏幕）不会再收到旧值。
 */
public class SingleLiveEvent<T> extends MutableLiveData<T> {

    private final AtomicBoolean mPending = new AtomicBoolean(false);

    @MainThread
    @Override
    public void observe(@NonNull LifecycleOwner owner, @NonNull Observer<? super T> observer) {
        super.observe(owner, t -> {
            if (mPending.compareAndSet(true, false)) {
                observer.onChanged(t);
            }
        });
    }

    @MainThread
    @Override
    public void setValue(@Nullable T t) {
        // Must come before super.setValue, which dispatches to active observers right away.
        mPending.set(true);
        super.setValue(t);
    }
}
