/*
 * Supplies a reusable RxJava transformer that does upstream subscription work on the io scheduler
 * and delivers every emission on the Android main thread.
 */
package com.lanmenex.smartlife.common.utils;

import io.reactivex.ObservableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class RxSchedulerUtils {

    /**
     * 在 io 线程订阅，回到主线程观察
     */
    public static <T> ObservableTransformer<T, T> observableToMain() {
        return upstream -> upstream.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }
}
