package com.lanmenex.smartlife.common.core.multi

import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.ThreadUtils
import java.util.concurrent.ConcurrentHashMap

object WCloudServiceManager {
    private val services: ConcurrentHashMap<String, IWCloudService> by lazy { ConcurrentHashMap() }

    private val callMap: ConcurrentHashMap<String, WCloudService> by lazy { ConcurrentHashMap() }

    fun registerService(service: IWCloudService) {
        // A later service with the same name replaces the earlier one.
        services.set(service.name, service)
        LogUtils.e("registerService :: ${service.name}")
    }

    internal fun call(service: WCloudService): WCloudResult {
        // The caller is registered before dispatch so a result sent during onCall can still find
        // it.
        service.callId?.let { callMap.put(it, service) }
        val target = services[service.serviceName]
        // An unknown service name yields an error result.
        return if (target?.onCall(service) == true) {
            WCloudResult.success()
        } else {
            WCloudResult.error()
        }
    }

    internal fun removeCaller(callId: String) {
        if (callMap.containsKey(callId)) {
            callMap.remove(callId)
        }
    }

    internal fun sendResult2Caller(callId: String, result: WCloudResult? = null) {
        // The entry is taken out before the callback is posted, so each call id gets at most one
        // result and a result for another call id is never held up or dropped.
        val subService = callMap.remove(callId) ?: return

        ThreadUtils.runOnUiThread {
            // A null result is delivered as success.
            subService.callback?.onResult(result ?: WCloudResult.success())
        }
    }

    internal fun clear(actionName: String) {
        // The argument is used as a service name key.
        services[actionName]?.onClear()
    }

    internal fun clear() {
        callMap.clear()
        services.forEach { entry -> entry.value.onClear() }
    }
}
