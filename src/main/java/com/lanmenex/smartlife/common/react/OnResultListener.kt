/*
 * Callbacks a panel package task uses to report progress, success or error, and finally
 * completion.
 */
package com.lanmenex.smartlife.common.react

interface OnResultListener {
    fun onProgress(packageInfo: PackageInfo, total: Long, currentOffset: Long, percent: Int)
    fun onSuccess(packageInfo: PackageInfo)
    fun onError(packageInfo: PackageInfo, code: Int, message: String)
    fun onComplete(packageInfo: PackageInfo)
}
