/*
 * Contract for a named native feature bound to a ReactContext. doAction handles a JS request and
 * settles its promise with the JSON string from success or failed, and eventEmit pushes updates
 * straight to JS listeners. Unlike INativeIntentService, it emits through the context's
 * RCTDeviceEventEmitter module rather than a bridge module, so it needs a reactContext whose JS
 * modules can be looked up.
 */
package com.lanmenex.smartlife.rn.react.modules.service

import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.LogUtils
import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactContext
import com.facebook.react.bridge.ReadableMap
import com.facebook.react.modules.core.DeviceEventManagerModule

interface INativeService {
    companion object {
        const val KEY_NAME = "name"
        const val KEY_METHOD = "method"
        const val KEY_OPTIONS = "options"
        const val KEY_DATA = "data"
        const val KEY_CODE = "code"
    }

    val reactContext: ReactContext
    val name: String

    fun onHostDestroy()


    fun doAction(action: String?, options: ReadableMap?, promise: Promise?)

    /**
     * EmitEvent
     */

    fun eventEmit(method: String,data: Any? = null) {
        // The payload has keys name, method and data; a null data becomes an empty map so
        // listeners always find the key.
        val params = HashMap<String, Any>().apply {
            put(KEY_NAME, name)
            put(KEY_METHOD, method)
            put(KEY_DATA, data ?: HashMap<String, Any>())
        }

        reactContext.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter::class.java)
            .apply {
                // The map is serialised once, so the logged text is exactly the string JS
                // receives.
                GsonUtils.toJson(params).let {
                    LogUtils.d("emit data => $it")
                    emit(
                        "Notification_Mobile_Service",
                        it
                    )
                }
            }
    }

    /**
     * Success is failed with code 200; both return JSON with keys code, name and data. For
     * example, failed(400, "x") carries code 400 and data "x".
     */
    fun success(data: Any? = null) = failed(200, data)

    fun failed(code: Int, data: Any? = null) = HashMap<String,Any>().apply {
        put(KEY_CODE,code)
        put(KEY_NAME, name)
        put(KEY_DATA, data ?: HashMap<String, Any>())
    }.let { GsonUtils.toJson(it) }
}
