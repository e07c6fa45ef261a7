/*
 * Binds the device_fragment_activity layout without exposing any child views, so callers work only
 * through getRoot. This means the layout has no views with ids that the binding maps. Each inflate
 * overload resolves through the same layout id. The shorter ones only add a null parent or the
 * default component, and bind wraps a view inflated earlier.
 */
package com.lanmenex.smartlife.device.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.lanmenex.smartlife.device.R;

@SuppressWarnings("ALL")
public abstract class DeviceFragmentActivityBinding extends ViewDataBinding {
  /**
   * Takes only the root and the field count because no child views are kept as fields.
   */
  protected DeviceFragmentActivityBinding(Object _bindingComponent, View _root,
      int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static DeviceFragmentActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component; with attachToRoot false the caller attaches the root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static DeviceFragmentActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<DeviceFragmentActivityBinding>inflateInternal(inflater, R.layout.device_fragment_activity, root, attachToRoot, component);
  }

  @NonNull
  public static DeviceFragmentActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root gets no layout params from a container.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static DeviceFragmentActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<DeviceFragmentActivityBinding>inflateInternal(inflater, R.layout.device_fragment_activity, null, false, component);
  }

  public static DeviceFragmentActivityBinding bind(@NonNull View view) {
    // The view must be the root of device_fragment_activity for the layout-id lookup to return
    // this type.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  public static DeviceFragmentActivityBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds because the library returns the class registered for
    // device_fragment_activity.
    return (DeviceFragmentActivityBinding)bind(component, view, R.layout.device_fragment_activity);
  }
}
