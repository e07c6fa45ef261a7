/*
 * Declares where the React Native JS bundle file is loaded from.
 */
package com.lanmenex.smartlife.rn.react

/**
 * 提供JSBundleFile的加载位置
 */
interface ReactNativeHostHandler {
    val JSBundleFile: String
}
