/*
 * Gson payload for a cloud BLE device; the one-argument constructor leaves the four fields null
 * and sets only pid.
 */
package com.lanmenex.smartlife.data.entity

/**
 * 蓝牙设备上云信息（绑定时的 deviceInfo、Mesh 分组的 extend），以 Gson 序列化
 */
class CloudBleDev(
    val productKey: String?,
    val macCode: String?,
    val token: String?,
    val version: String?
) {
    /** Mesh 产品类型 */
    var pid: String? = null

    constructor(meshType: String?) : this(null, null, null, null) {
        pid = meshType
    }
}
