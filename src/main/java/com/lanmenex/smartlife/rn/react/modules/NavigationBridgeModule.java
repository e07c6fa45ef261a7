/*
 * Lets React Native JavaScript navigate native pages through a module registered as
 * "NavigationBridgeModule". PushPage turns a route path and a flat parameter map into an ARouter
 * postcard. When the current activity implements ReactNativeHostHandler, PushPage also adds that
 * activity's JS bundle path, then navigates. BackPage finishes whichever activity is current at
 * call time.
 */
package com.lanmenex.smartlife.rn.react.modules;

import android.app.Activity;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.LogUtils;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.ReadableMapKeySetIterator;
import com.facebook.react.bridge.ReadableType;
import com.lanmenex.smartlife.rn.react.ReactNativeHostHandler;

public class NavigationBridgeModule extends ReactContextBaseJavaModule {

    public NavigationBridgeModule(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    public String getName() {
        return "NavigationBridgeModule";
    }

    @ReactMethod
    public void PushPage(String pageUrl, ReadableMap params) {

        // params is read without a null check, and each key is copied into the postcard before
        // navigation.
        ReadableMapKeySetIterator iterator = params.keySetIterator();

        LogUtils.e("ARouter url:" + pageUrl);
        Postcard postcard = ARouter.getInstance().build(pageUrl);
        ReadableMapKeySetIterator readableMapKeySetIterator = iterator;

        while (readableMapKeySetIterator.hasNextKey()) {
            String k = readableMapKeySetIterator.nextKey();
            ReadableType readableType = params.getType(k);
            // Only Null, Boolean, Number and String entries are handled; Map and Array values
            // match no case and are dropped, and Null keys add nothing.
            switch (readableType) {
                case Null:
                    break;
                case Boolean:
                    postcard.withBoolean(k, params.getBoolean(k));
                    break;
                case Number:
                    // JavaScript numbers are read with getInt, so the target page receives them as
                    // int extras, never as double or long.
                    postcard.withInt(k, params.getInt(k));
                    break;
                case String:
                    postcard.withString(k, params.getString(k));
                    break;
            }
        }

        // getCurrentActivity can return null; instanceof is then false and no bundle path is
        // added.
        Activity activity = getCurrentActivity();
        if (activity instanceof ReactNativeHostHandler) {
            String jsBundleFile = ((ReactNativeHostHandler) activity).getJSBundleFile();
            // This is set after the parameter loop, so it replaces any caller-supplied value under
            // the key "jsBundleFile".
            postcard.withString("jsBundleFile", jsBundleFile);
        }

        postcard.navigation();
    }


    @ReactMethod
    public void BackPage(ReadableMap params) {

        Activity activity = getCurrentActivity();
        if (activity != null) {
            // React methods are invoked off the UI thread, so finish is posted to the activity's
            // UI thread; the params map is not read.
            activity.runOnUiThread(activity::finish);
        }
    }

    @ReactMethod
    public void BackRootPage(ReadableMap params) {

        Activity activity = getCurrentActivity();
        if (activity != null) {
            activity.runOnUiThread(() -> {});
        }
    }
}
