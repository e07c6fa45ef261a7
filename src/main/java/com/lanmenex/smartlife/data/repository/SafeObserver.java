/*
 * Gives onSubscribe and onComplete empty bodies so subclasses write only onNext and onError. The
 * Disposable is dropped, so a subscription cannot be cancelled through this class.
 */
package com.lanmenex.smartlife.data.repository;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * 只需实现 onNext / onError 的 Observer
 */
public abstract class SafeObserver<T> implements Observer<T> {
    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onComplete() {
    }
}
