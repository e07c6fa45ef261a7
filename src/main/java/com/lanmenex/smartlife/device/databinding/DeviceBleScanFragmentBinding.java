/*
 * Wraps the device_ble_scan_fragment layout. It exposes a RadarScanView, a scan tips text, a next
 * Button and two FrameLayout containers, scanContent and llEmpty. The static inflate overloads
 * create the tree from the layout resource, and the bind overloads attach to a tree already
 * inflated from it. Component-free overloads delegate with DataBindingUtil's default component, so
 * all paths end in ViewDataBinding.inflateInternal or ViewDataBinding.bind.
 */
package com.lanmenex.smartlife.device.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.lanmenex.smartlife.common.view.RadarScanView;
import com.lanmenex.smartlife.device.R;

/**
 * llEmpty and scanContent are both FrameLayouts, so child views placed in them at runtime need
 * FrameLayout.LayoutParams. radarScanView is the custom RadarScanView type and can be driven
 * through its own methods without a cast.
 */
public abstract class DeviceBleScanFragmentBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout llEmpty;

  @NonNull
  public final Button nextButton;

  @NonNull
  public final RadarScanView radarScanView;

  @NonNull
  public final FrameLayout scanContent;

  @NonNull
  public final TextView scanTips;

  /**
   * All five views arrive already resolved from the layout and are kept in final fields.
   * _localFieldCount goes to ViewDataBinding to size its tracking of observable fields.
   */
  protected DeviceBleScanFragmentBinding(Object _bindingComponent, View _root,
      int _localFieldCount, FrameLayout llEmpty, Button nextButton, RadarScanView radarScanView,
      FrameLayout scanContent, TextView scanTips) {
    super(_bindingComponent, _root, _localFieldCount);
    this.llEmpty = llEmpty;
    this.nextButton = nextButton;
    this.radarScanView = radarScanView;
    this.scanContent = scanContent;
    this.scanTips = scanTips;
  }

  @NonNull
  public static DeviceBleScanFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Receives the DataBindingComponent instance as type Object.
   */
  @NonNull
  @Deprecated
  public static DeviceBleScanFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The root and attachToRoot arguments follow LayoutInflater's rules. A null root, or
    // attachToRoot false, leaves the returned root view for the caller to add to a container.
    return ViewDataBinding.<DeviceBleScanFragmentBinding>inflateInternal(inflater, R.layout.device_ble_scan_fragment, root, attachToRoot, component);
  }

  @NonNull
  public static DeviceBleScanFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Receives the DataBindingComponent instance as type Object.
   */
  @NonNull
  @Deprecated
  public static DeviceBleScanFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<DeviceBleScanFragmentBinding>inflateInternal(inflater, R.layout.device_ble_scan_fragment, null, false, component);
  }

  public static DeviceBleScanFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Receives the DataBindingComponent instance as type Object.
   */
  @Deprecated
  public static DeviceBleScanFragmentBinding bind(@NonNull View view, @Nullable Object component) {
    // Casts the result of the layout-keyed lookup. The view passed in should be the root of a
    // device_ble_scan_fragment tree.
    return (DeviceBleScanFragmentBinding)bind(component, view, R.layout.device_ble_scan_fragment);
  }
}
