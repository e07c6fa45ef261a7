/*
 * Adapts an RxJava Observer for responses that arrive as the bare payload. Each emitted value goes
 * straight to onSuccess, and any error is converted by BaseObserver.toError and passed to
 * onFailure.
 */
package com.lanmenex.smartlife.sdk.network;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * 不带 BaseResponse 外壳的响应（第三方接口）
 */
public abstract class BaseObserver3<T> implements Observer<T> {

    public abstract void onSuccess(T data);

    public abstract void onFailure(WCloudHTTPError error);

    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onNext(T t) {
        onSuccess(t);
    }

    @Override
    public void onError(Throwable e) {
        onFailure(BaseObserver.toError(e));
    }

    @Override
    public void onComplete() {
    }
}
