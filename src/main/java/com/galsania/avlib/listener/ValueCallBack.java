/*
 * Callback delivering a typed result, or an error code with the device id.
 */
package com.galsania.avlib.listener;

/**
 * 带值的结果回调
 */
public interface ValueCallBack<T> {
    void success(T t);

    void fail(long code, String deviceId);
}
