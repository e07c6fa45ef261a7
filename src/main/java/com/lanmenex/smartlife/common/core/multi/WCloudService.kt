/*
 * Describes one call to a named service, built through Builder and routed by WCloudServiceManager.
 * call only reports whether the target accepted it. callSync also gives the call an id and a
 * callback, so a later sendResult with that id delivers a result on the main thread. Ids join a
 * cached process-name prefix with a counter shared by all instances.
 */
package com.lanmenex.smartlife.common.core.multi

import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import com.blankj.utilcode.util.ProcessUtils
import java.util.concurrent.atomic.AtomicInteger

class WCloudService private constructor(val context: Context, internal val serviceName: String) {
    var callId: String? = null
    internal var callback: IWCloudServiceCallback? = null
    var bundle: Bundle? = null
        private set
    var actionName: String? = null
        private set

    /**
     * A result is routed back only if callId was set beforehand.
     */
    fun call(): WCloudResult {
        return WCloudServiceManager.call(this)
    }

    @JvmOverloads
    fun callSync(callback: IWCloudServiceCallback? = null) {
        // An id already set is reused, so repeated callSync calls on one object share an id.
        callId = nextCallId()
        this.callback = callback
        WCloudServiceManager.call(this)
    }

    private fun nextCallId(): String? {
        if (!TextUtils.isEmpty(callId)) {
            return callId
        }

        if (TextUtils.isEmpty(prefix)) {
            val currentProcessName: String = ProcessUtils.getCurrentProcessName()
            if (TextUtils.isEmpty(currentProcessName)) {
                // With no process name the prefix stays unset, giving ids like ":::3", and the
                // name is looked up again on the next call.
                return ":::" + index.getAndIncrement()
            }
            // For process "app" the ids run "app:1", "app:2" and so on.
            prefix = "$currentProcessName:"
        }

        return prefix + index.getAndIncrement()
    }

    class Builder(
        private val context: Context, private val serviceName: String
    ) {
        private var actionName: String? = null
        private var bundle: Bundle? = null

        fun setActionName(actionName: String): Builder {
            this.actionName = actionName
            return this
        }

        fun setBundle(bundle: Bundle?): Builder {
            this.bundle = bundle
            return this
        }

        fun build(): WCloudService {
            return WCloudService(
                context, serviceName = serviceName
            ).apply {
                this.actionName = this@Builder.actionName
                this.bundle = this@Builder.bundle
            }
        }
    }

    companion object {
        @JvmStatic
        fun obtainBuilder(context: Context, serviceName: String): Builder {
            return Builder(context, serviceName)
        }

        @JvmStatic
        fun clearAll() {
            // Drops every pending callback and clears every registered service.
            WCloudServiceManager.clear()
        }

        @JvmStatic
        fun clear(actionName: String) {
            // The name is looked up among registered service names.
            WCloudServiceManager.clear(actionName)
        }

        @JvmStatic
        @JvmOverloads
        fun sendResult(callId: String, result: WCloudResult? = null) {
            // A null result reaches the caller as a success.
            WCloudServiceManager.sendResult2Caller(callId, result)
        }

        private val index = AtomicInteger(1)
        private var prefix: String? = null
    }
}
