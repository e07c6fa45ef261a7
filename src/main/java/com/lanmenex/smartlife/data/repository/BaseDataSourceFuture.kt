/*
 * Contract for reading local data, deciding with fetchCheck whether to fetch, and optional save
 * and failure hooks.
 */
package com.lanmenex.smartlife.data.repository

abstract class BaseDataSourceFuture<D, T> {

    protected open fun saveDataToStorage(data: D) {}

    protected open fun onFetchFailed() {}

    abstract fun loadFromLocal(): D

    abstract fun fetchCheck(data: D): Boolean

    abstract fun fetchFromNetwork(state: T)

    abstract fun execute()
}
