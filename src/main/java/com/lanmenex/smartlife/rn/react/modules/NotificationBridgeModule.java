/*
 * Registers a React Native module named "NotificationBridgeModule" with two methods. JavaScript
 * calls them to pass a ReadableMap to native code, either with no reply or with a Callback.
 */
package com.lanmenex.smartlife.rn.react.modules;

import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableMap;

public class NotificationBridgeModule extends ReactContextBaseJavaModule {

    public NotificationBridgeModule(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    public String getName() {
        // JavaScript looks the module up by this exact string, so renaming it breaks every script
        // call into these methods.
        return "NotificationBridgeModule";
    }

    /**
     * RN->Native不带回调通知
     */
    @ReactMethod
    public void SendNotificationRN2App(ReadableMap objMaps) {

    }

    /**
     * RN->Native带回调通知
     */
    @ReactMethod
    public void SendNotificationRN2AppByCallback(ReadableMap objMaps, Callback callback) {

    }

}
