/*
 * Runs a local-first load and reports ViewState to an OnViewStateCallback. execute emits loading
 * on the caller's thread, then reads local data on a background pool. If the data is non-null,
 * fetchCheck returns false and a callback exists, the local value is delivered as success.
 * Otherwise the network is fetched. A network success is saved and an error triggers
 * onFetchFailed, and either result is then posted to the UI thread.
 */
package com.lanmenex.smartlife.data.repository

import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.ThreadUtils
import com.lanmenex.smartlife.data.OnViewStateCallback
import com.lanmenex.smartlife.data.ViewState

abstract class DataSourceFutureViewState<T>(
    private val callback: OnViewStateCallback<T>?
) : BaseDataSourceFuture<T, OnViewStateCallback<T>>() {

    private fun doFetchFromNetwork() {
        fetchFromNetwork(OnViewStateCallback { state ->
            if (state is ViewState.Success) {
                saveDataToStorage(state.data)
            } else if (state is ViewState.Error) {
                onFetchFailed()
            }
            ThreadUtils.runOnUiThread { callback?.onCallback(state) }
        })
    }

    override fun execute() {
        callback?.onCallback(ViewState.ofLoading())
        ThreadUtils.getSinglePool(3).execute {
            var isSuccess = false
            val localData = loadFromLocal()
            if (localData != null) {
                if (fetchCheck(localData)) {
                    doFetchFromNetwork()
                    isSuccess = true
                } else {
                    try {
                        if (callback != null) {
                            // Unlike network results, this local success is delivered on the pool
                            // thread, not posted to the UI thread.
                            callback.onCallback(ViewState.ofSuccess(localData))
                            isSuccess = true
                        }
                    } catch (exception: Exception) {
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
