/*
 * Registers the device, navigation and notification bridge modules with React Native for each
 * application context, and supplies no native views.
 */
package com.lanmenex.smartlife.rn.react.modules;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ViewManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class AkeetaPackage implements ReactPackage {

  @Override
  public List<NativeModule> createNativeModules(
      ReactApplicationContext reactContext) {
    List<NativeModule> modules = new ArrayList<>();
    modules.add(new DeviceBridgeModule(reactContext));
    modules.add(new NavigationBridgeModule(reactContext));
    modules.add(new NotificationBridgeModule(reactContext));
    return modules;
  }

  @Override
  public List<ViewManager> createViewManagers(
      ReactApplicationContext reactContext) {
    // An empty list means this package exposes no native UI components to JavaScript, only the
    // three modules above.
    return Collections.emptyList();
  }

}
