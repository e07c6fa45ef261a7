/*
 * Exposes a local-first load as one MediatorLiveData of ViewState. execute posts loading and then
 * waits for the first local emission. If fetchCheck returns true, it starts the network fetch
 * while still relaying local values; otherwise it keeps relaying local data. The first network
 * emission detaches both sources. A success is saved on a background thread and then posted. An
 * error runs onFetchFailed and re-attaches the local source. Any other state is posted as it is.
 */
package com.lanmenex.smartlife.data.repository

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData

import com.blankj.utilcode.util.ThreadUtils
import com.lanmenex.smartlife.data.ViewState

abstract class DataSourceFutureLiveData<T> {

    private val mediatorLiveData = MediatorLiveData<ViewState<T>>()

    protected open fun saveDataToStorage(data: T) {}

    protected open fun onFetchFailed() {}

    abstract fun loadFromLocal(): LiveData<ViewState<T>>

    abstract fun fetchCheck(data: ViewState<T>): Boolean

    abstract fun fetchFromNetwork(): LiveData<ViewState<T>>

    fun asLiveData(): LiveData<ViewState<T>> = mediatorLiveData

    private fun setValue(newValue: ViewState<T>) {
        // Equal values are skipped, so re-attaching the local source does not notify observers
        // again with the same state.
        if (mediatorLiveData.value != newValue) {
            mediatorLiveData.value = newValue
        }
    }

    private fun doFetchFromNetwork(localData: LiveData<ViewState<T>>) {
        val data = fetchFromNetwork()
        mediatorLiveData.addSource(localData) {
            setValue(it)
        }

        mediatorLiveData.addSource(data) { state ->
            mediatorLiveData.removeSource(localData)
            mediatorLiveData.removeSource(data)
            ThreadUtils.getSinglePool().execute {
                when (state) {
                    is ViewState.Success -> {
                        saveDataToStorage(state.data)
                        ThreadUtils.runOnUiThread { setValue(state) }
                    }
                    is ViewState.Error -> {
                        onFetchFailed()
                        ThreadUtils.runOnUiThread {
                            mediatorLiveData.addSource(localData) { s -> setValue(s) }
                        }
                    }
                    else -> {
                        ThreadUtils.runOnUiThread { setValue(state) }
                    }
                }
            }
        }
    }

    fun execute(): DataSourceFutureLiveData<T> {
        mediatorLiveData.value = ViewState.ofLoading()
        val localData = loadFromLocal()
        mediatorLiveData.addSource(localData) { state ->
            mediatorLiveData.removeSource(localData)
            // localData was removed just above. MediatorLiveData rejects adding a source again
            // with a different observer, so each branch attaches it fresh.
            if (fetchCheck(state)) {
                doFetchFromNetwork(localData)
            } else {
                mediatorLiveData.addSource(localData) { s -> setValue(s) }
            }
        }
        return this
    }
}
