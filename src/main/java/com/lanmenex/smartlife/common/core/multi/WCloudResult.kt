/*
 * Outcome of a service call, made only through success or error. Success sets the flag and
 * optional data; error leaves the flag false and adds a message.
 */
package com.lanmenex.smartlife.common.core.multi

class WCloudResult private constructor() {
    private var success: Boolean = false
    private var message: String? = null
    private var data: Map<String, Any?>? = null

    val isSuccess: Boolean get() = success

    fun message(): String? {
        return message
    }

    fun <T> getDataItem(key: String): T? {
        @Suppress("UNCHECKED_CAST")
        val item: T? = data?.get(key) as T
        return item
    }

    override fun toString(): String {
        // Data is left out of the text.
        return "WCloudResult: { success: $success, message = $message}"
    }

    companion object {
        @JvmStatic
        @JvmOverloads
        fun success(data: Map<String, Any?>? = null): WCloudResult {
            return WCloudResult().apply {
                this.success = true
                this.data = data
            }
        }

        @JvmStatic
        @JvmOverloads
        fun error(message: String = "", data: Map<String, Any?>? = null): WCloudResult {
            return WCloudResult().apply {
                this.message = message
                this.data = data
            }
        }
    }
}
