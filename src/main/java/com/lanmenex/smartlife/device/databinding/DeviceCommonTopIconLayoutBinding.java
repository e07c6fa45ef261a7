/*
 * Inflates the device_common_top_icon_layout resource, or wraps a view already built from it, and
 * exposes the layout's single ImageView as the icon field. Every inflate overload ends in
 * ViewDataBinding.inflateInternal with that one layout id. The shorter overloads only add
 * DataBindingUtil's default component or a null root. The concrete subclass fills the field from
 * the view array it maps out of the layout.
 */
package com.lanmenex.smartlife.device.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.lanmenex.smartlife.device.R;

@SuppressWarnings("ALL")
public abstract class DeviceCommonTopIconLayoutBinding extends ViewDataBinding {
  /**
   * Filled from slot 1 of the mapped view array, which the subclass keys to R.id.icon.
   */
  @NonNull
  public final ImageView icon;

  protected DeviceCommonTopIconLayoutBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView icon) {
    super(_bindingComponent, _root, _localFieldCount);
    this.icon = icon;
  }

  @NonNull
  public static DeviceCommonTopIconLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Supplies DataBindingUtil's default component so callers need not pass one; with attachToRoot
    // false the root only supplies layout params.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static DeviceCommonTopIconLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<DeviceCommonTopIconLayoutBinding>inflateInternal(inflater, R.layout.device_common_top_icon_layout, root, attachToRoot, component);
  }

  @NonNull
  public static DeviceCommonTopIconLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the inflated root gets no layout params from a container, so the caller must
    // set them when adding it.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static DeviceCommonTopIconLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<DeviceCommonTopIconLayoutBinding>inflateInternal(inflater, R.layout.device_common_top_icon_layout, null, false, component);
  }

  public static DeviceCommonTopIconLayoutBinding bind(@NonNull View view) {
    // The view must be the root of device_common_top_icon_layout, because the lookup below is
    // keyed by that layout id.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  public static DeviceCommonTopIconLayoutBinding bind(@NonNull View view, @Nullable Object component) {
    // The library picks the binding class registered for the layout id, and the cast holds because
    // that class extends this one.
    return (DeviceCommonTopIconLayoutBinding)bind(component, view, R.layout.device_common_top_icon_layout);
  }
}
