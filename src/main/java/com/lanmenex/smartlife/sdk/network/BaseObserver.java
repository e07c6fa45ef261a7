/*
 * Adapts an RxJava Observer over BaseResponse into two callbacks. onNext routes each response by
 * its code, and onError maps any thrown error through toError, so subclasses implement only
 * onSuccess and onFailure. Every failure path ends in onFailure with a code and a message.
 */
package com.lanmenex.smartlife.sdk.network;

import com.google.gson.JsonParseException;
import com.lanmenex.smartlife.sdk.network.entity.BaseResponse;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.io.IOException;

import retrofit2.HttpException;

/**
 * 解析 BaseResponse：code 为 200 时回调 onSuccess(data)，否则回调 onFailure
 */
public abstract class BaseObserver<T> implements Observer<BaseResponse<T>> {

    public abstract void onSuccess(T data);

    public abstract void onFailure(WCloudHTTPError error);

    /**
     * The Disposable is dropped, so nothing here can cancel the subscription.
     */
    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onNext(BaseResponse<T> response) {
        // Only exactly 200 counts; on success, data may still be null and is passed on unchecked.
        if (response.getCode() == 200) {
            onSuccess(response.getData());
        } else {
            onFailure(new WCloudHTTPError(response.getCode(), response.getMsg()));
        }
    }

    @Override
    public void onError(Throwable e) {
        onFailure(toError(e));
    }

    /**
     * Nothing to do: the result has already gone out from onNext or onError.
     */
    @Override
    public void onComplete() {
    }

    /**
     * The check order matters. A WCloudHTTPError passes through unchanged, an HttpException keeps
     * its status, an IOException such as a timeout becomes NETWORK_UNAVAILABLE, and anything else
     * becomes DATA_ERROR. For example, status 500 yields code 500 and Retrofit's message "HTTP 500
     * …".
     */
    static WCloudHTTPError toError(Throwable e) {
        if (e instanceof WCloudHTTPError) {
            return (WCloudHTTPError) e;
        }
        if (e instanceof HttpException) {
            return new WCloudHTTPError(((HttpException) e).code(), e.getMessage());
        }
        if (e instanceof IOException) {
            WCloudHTTPError.ErrorType type = WCloudHTTPError.ErrorType.NETWORK_UNAVAILABLE;
            return new WCloudHTTPError(type.getErrorCode(), type.getErrorMsg());
        }
        WCloudHTTPError.ErrorType type = WCloudHTTPError.ErrorType.DATA_ERROR;
        // JSON parse failures get the generic DATA_ERROR message; other exceptions keep their own
        // message, which may be null.
        return new WCloudHTTPError(type.getErrorCode(), e instanceof JsonParseException ? type.getErrorMsg() : e.getMessage());
    }
}
