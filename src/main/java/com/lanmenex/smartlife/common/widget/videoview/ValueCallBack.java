/*
 * Generic one-method callback that returns a single value of type T.
 */
package com.lanmenex.smartlife.common.widget.videoview;

/**
 * 数据返回接口
 */

public interface ValueCallBack<T> {

    void onReceiveValue(T value);
}
