/*
 * Wraps smart_device_features_activity with final references to one LinearLayout and two
 * RecyclerViews, plus static factories to inflate that layout or bind an existing view from it.
 * The protected constructor only stores views found by a concrete subclass, so the inflate and
 * bind calls are the way to obtain an instance.
 */
package com.lanmenex.smartlife.smart.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.lanmenex.smartlife.smart.R;

public abstract class SmartDeviceFeaturesActivityBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout llDataEmpty;

  @NonNull
  public final RecyclerView rvFeatures;

  @NonNull
  public final RecyclerView rvUserFeatures;

  /**
   * rvFeatures and rvUserFeatures share a type, so swapping their arguments would compile but bind
   * each field to the other list.
   */
  protected SmartDeviceFeaturesActivityBinding(Object _bindingComponent, View _root,
      int _localFieldCount, LinearLayout llDataEmpty, RecyclerView rvFeatures,
      RecyclerView rvUserFeatures) {
    super(_bindingComponent, _root, _localFieldCount);
    this.llDataEmpty = llDataEmpty;
    this.rvFeatures = rvFeatures;
    this.rvUserFeatures = rvUserFeatures;
  }

  @NonNull
  public static SmartDeviceFeaturesActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses DataBindingUtil's default component, which is null unless one was registered.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SmartDeviceFeaturesActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates R.layout.smart_device_features_activity under root and attaches it only when
    // attachToRoot is true.
    return ViewDataBinding.<SmartDeviceFeaturesActivityBinding>inflateInternal(inflater, R.layout.smart_device_features_activity, root, attachToRoot, component);
  }

  @NonNull
  public static SmartDeviceFeaturesActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SmartDeviceFeaturesActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and no attachment, so the root comes back detached.
    return ViewDataBinding.<SmartDeviceFeaturesActivityBinding>inflateInternal(inflater, R.layout.smart_device_features_activity, null, false, component);
  }

  public static SmartDeviceFeaturesActivityBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static SmartDeviceFeaturesActivityBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast holds because the layout id selects this layout's binding class.
    return (SmartDeviceFeaturesActivityBinding)bind(component, view, R.layout.smart_device_features_activity);
  }
}
