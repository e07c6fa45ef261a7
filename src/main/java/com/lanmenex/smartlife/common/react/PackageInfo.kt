/*
 * Holds what is known about one product's panel package: product id, target device, bundle path,
 * module name, versions, a download URL and a virtual flag. Instances are built with
 * PackageInfo.with and chained setters that return the same object, and ReactNativeTask stores and
 * restores them as JSON.
 */
package com.lanmenex.smartlife.common.react

import com.google.gson.annotations.Expose

/**
 * productId is fixed at construction, and only with(productId) creates instances.
 */
class PackageInfo private constructor(private val productId: String) {
    fun getProductId(): String {
        return productId
    }

    @Expose
    private var deviceId: String? = null
    private var moduleName: String? = null
    private var jsBundlePath: String? = null
    private var version: String? = null
    private var pluginVersion: String? = null

    @Expose
    private var panelExpDownloadUrl: String? = null

    @Expose
    private var virtual = false

    fun setDeviceId(deviceId: String?): PackageInfo {
        this.deviceId = deviceId
        return this
    }

    fun getDeviceId(): String? {
        return deviceId
    }

    fun setModuleName(moduleName: String?): PackageInfo {
        this.moduleName = moduleName
        return this
    }

    fun getModuleName(): String? {
        return moduleName
    }

    fun setJsBundlePath(jsBundlePath: String?): PackageInfo {
        this.jsBundlePath = jsBundlePath
        return this
    }

    fun getJsBundlePath(): String? {
        return jsBundlePath
    }

    fun setVersion(version: String?): PackageInfo {
        this.version = version
        return this
    }

    fun getVersion(): String? {
        return version
    }

    fun setPluginVersion(pluginVersion: String?): PackageInfo {
        this.pluginVersion = pluginVersion
        return this
    }

    fun getPluginVersion(): String? {
        return pluginVersion
    }

    fun setPanelExpDownloadUrl(panelExpDownloadUrl: String?): PackageInfo {
        this.panelExpDownloadUrl = panelExpDownloadUrl
        return this
    }

    fun getPanelExpDownloadUrl(): String? {
        return panelExpDownloadUrl
    }

    fun setVirtual(virtual: Boolean): PackageInfo {
        this.virtual = virtual
        return this
    }

    fun isVirtual(): Boolean {
        return virtual
    }

    /**
     * Copies only the four bundle fields, so productId, deviceId, the download URL and the virtual
     * flag keep their current values.
     */
    fun updateJSBundleInfo(info: PackageInfo) {
        this.moduleName = info.moduleName
        this.jsBundlePath = info.jsBundlePath
        this.version = info.version
        this.pluginVersion = info.pluginVersion
    }

    /**
     * True when at least one of moduleName and jsBundlePath is non-empty, so a path with no module
     * name still counts as available.
     */
    fun isAvailable(): Boolean {
        return !(moduleName.isNullOrEmpty()
                && jsBundlePath.isNullOrEmpty())
    }

    companion object {
        @JvmStatic
        fun with(productId: String): PackageInfo {
            return PackageInfo(productId)
        }
    }
}
