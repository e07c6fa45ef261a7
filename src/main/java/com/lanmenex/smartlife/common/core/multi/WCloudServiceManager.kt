package com.lanmenex.smartlife.common.core.multi

import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.ThreadUtils
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicBoolean

object WCloudServiceManager {
    private val services: ConcurrentHashMap<String, IWCloudService> by lazy { ConcurrentHashMap() }

    private val callMap: ConcurrentHashMap<String, WCloudService> by lazy { ConcurrentHashMap() }

    private val sendLock: AtomicBoolean by lazy { AtomicBoolean(false) }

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
        // Only one result is in flight at a time; a result arriving while another is being
        // delivered is dropped, not queued.
        if (sendLock.compareAndSet(false, true)) {
            if (callMap.containsKey(callId).not()) {
                sendLock.set(false)
                return
            }

            val subService = callMap[callId]
            subService ?: run {
                sendLock.set(false)
                return
            }

            // The lock is released only after the callback runs on the main thread and the entry
            // is removed, so each call id gets at most one result.
            ThreadUtils.runOnUiThread {
                // A null result is delivered as success.
                subService.callback?.onResult(result ?: WCloudResult.success())
                callMap.remove(callId)
                sendLock.set(false)
            }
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
