/*
 * Shared state for the native services: the emit gate, the last non-read action and the period.
 * eventEmit, success and failed pass through to INativeIntentService.
 */
package com.lanmenex.smartlife.rn.react.modules.service

import java.util.concurrent.atomic.AtomicBoolean

abstract class BaseINativeService : INativeIntentService{

    /**
     * Starts true, so emission is allowed before any start action.
     */
    var canSendFlag = AtomicBoolean(true)

    override fun eventEmit(eventName: String, params: Any?) {
        super.eventEmit(eventName, params)
    }

    override fun success(data: Any?): String {
        return super.success(data)
    }

    override fun failed(code: Int, data: Any?): String {
        return super.failed(code, data)
    }

    var actionMode: String? = null

    var intervalTimes:Long = 1000
}
