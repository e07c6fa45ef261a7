/*
 * Runs a local-first load whose results reach a WCloudHttpCallback. execute reads local data on a
 * background pool. If that data is non-null and fetchCheck returns false, the data goes straight
 * to the callback. Otherwise the network is fetched, including when local data is null or there is
 * no callback. A network success is saved and then forwarded, and a failure runs onFetchFailed
 * before the error is forwarded.
 */
package com.lanmenex.smartlife.data.repository

import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.ThreadUtils
import com.lanmenex.smartlife.sdk.network.WCloudHTTPError
import com.lanmenex.smartlife.sdk.network.callback.WCloudHttpCallback

abstract class DataSourceFuture<T>(
    private val callback: WCloudHttpCallback<T>?
) : BaseDataSourceFuture<T, WCloudHttpCallback<T>>() {

    private fun doFetchFromNetwork() {
        fetchFromNetwork(object : WCloudHttpCallback<T> {
            override fun httpSuccessCallback(data: T) {
                saveDataToStorage(data)
                callback?.httpSuccessCallback(data)
            }

            override fun httpFailureCallback(error: WCloudHTTPError) {
                onFetchFailed()
                callback?.httpFailureCallback(error)
            }
        })
    }

    override fun execute() {
        ThreadUtils.getSinglePool(3).execute {
            var isSuccess = false
            val localDate = loadFromLocal()
            if (localDate != null) {
                if (fetchCheck(localDate)) {
                    doFetchFromNetwork()
                    isSuccess = true
                } else {
                    try {
                        if (callback != null) {
                            callback.httpSuccessCallback(localDate)
                            isSuccess = true
                        }
                    } catch (exception: Exception) {
                        // A callback that throws is logged and still counts as handled, so no
                        // network fetch follows.
                        LogUtils.e(exception)
                        isSuccess = true
                    }
                }
            }
            if (!isSuccess) {
                doFetchFromNetwork()
            }
        }
    }
}
