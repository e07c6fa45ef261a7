/*
 * Receives a call's later result, posted on the main thread.
 */
package com.lanmenex.smartlife.common.core.multi

interface IWCloudServiceCallback {
    fun onResult(result: WCloudResult)
}
