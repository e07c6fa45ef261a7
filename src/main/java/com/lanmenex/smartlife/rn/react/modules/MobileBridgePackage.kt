/*
 * Registers MobileBridgeModule as the only native module React Native gets from this package, and
 * supplies no view managers.
 */
package com.lanmenex.smartlife.rn.react.modules

import android.view.View
import com.facebook.react.ReactPackage
import com.facebook.react.bridge.NativeModule
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.uimanager.ReactShadowNode
import com.facebook.react.uimanager.ViewManager

/**
 * 模块配置包。用于ReactNative调用[MobileBridgeModule]
 */
class MobileBridgePackage : ReactPackage {
    override fun createNativeModules(reactContext: ReactApplicationContext): List<NativeModule> {
        // A new module is built for each ReactApplicationContext passed in.
        return listOf(MobileBridgeModule(reactContext))
    }
    override fun createViewManagers(reactContext: ReactApplicationContext): List<ViewManager<View, ReactShadowNode<*>>> {
        return emptyList()
    }
}
