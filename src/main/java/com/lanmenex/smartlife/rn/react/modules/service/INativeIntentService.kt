/*
 * Contract for a named native feature that the foreground service routes JS calls to. doAction
 * handles a request and settles its promise with the JSON string built by success or failed, while
 * eventEmit pushes updates through DeviceBridgeModule.
 */
package com.lanmenex.smartlife.rn.react.modules.service

import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.LogUtils
import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReadableMap
import com.lanmenex.smartlife.rn.react.modules.DeviceBridgeModule

interface INativeIntentService {
    companion object {
        const val KEY_NAME = "name"
        const val KEY_METHOD = "method"
        const val KEY_OPTIONS = "options"

        const val KEY_DATA = "data"
        const val KEY_CODE = "code"
    }

    val name: String
    fun onHostDestroy()
    fun onResume(action: Boolean)

    fun doAction(action: String?, options: ReadableMap?, promise: Promise?)

     /**
      * Sends JSON with keys name, method and data on the "Notification_Mobile_Service" channel; a
      * null data becomes an empty map so the key is always present.
      */
     fun eventEmit(method: String,data: Any? = null) {
        val params = HashMap<String, Any>().apply {
            put(KEY_NAME, name)
            put(KEY_METHOD, method)
            put(KEY_DATA, data ?: HashMap<String, Any>())
        }
        LogUtils.e("eventEmit--")
        DeviceBridgeModule.sendEvent("Notification_Mobile_Service",GsonUtils.toJson(params))
    }

    /**
     * Builds the same JSON as failed with code 200, e.g. success() gives code 200, this feature's
     * name and data {}.
     */
    fun success(data: Any? = null) = failed(200, data)

    fun failed(code: Int, data: Any? = null) = HashMap<String,Any>().apply {
        put(KEY_CODE,code)
        put(KEY_NAME, name)
        put(KEY_DATA, data ?: HashMap<String, Any>())
    }.let { GsonUtils.toJson(it) }
}
