/*
 * Builds a message with a time-based msg_id and a property map filled through chainable calls.
 */
package com.lanmenex.smartlife.data.event

import com.google.gson.annotations.SerializedName

class BleStatusMessage {

    private val timestamp: String = System.currentTimeMillis().toString()

    /**
     * Math.random()*9+1 lies in [1,10), so the suffix is always 10000 to 99999, five digits after
     * the millisecond timestamp.
     */
    @SerializedName("msg_id")
    val msgId: String = timestamp + ((Math.random() * 9 + 1) * 10000).toInt()

    private val data: MutableMap<String, Any> = HashMap()

    fun addProperty(key: String, value: Any): BleStatusMessage {
        data[key] = value
        return this
    }

    fun addAll(map: Map<String, Any>): BleStatusMessage {
        data.putAll(map)
        return this
    }
}
