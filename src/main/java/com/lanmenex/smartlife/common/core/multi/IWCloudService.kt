/*
 * A named handler that accepts routed calls and can be cleared.
 */
package com.lanmenex.smartlife.common.core.multi

interface IWCloudService {
    val name: String
    fun onCall(subWorker: WCloudService): Boolean
    fun onClear()
}
