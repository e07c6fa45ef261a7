/*
 * Exposes the two views of device_play_back_activity: a FrameLayout container and a toolBar that
 * is held only as a plain View. A binding comes from a static inflate overload, which builds the
 * layout, or from bind, which wraps an inflated tree. The shorter overloads add DataBindingUtil's
 * default component and forward to the deprecated ones, which give the layout id to
 * ViewDataBinding. That call returns the concrete subclass that supplies both views through the
 * protected constructor.
 */
package com.lanmenex.smartlife.device.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.lanmenex.smartlife.device.R;

public abstract class DevicePlayBackActivityBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout flContainer;

  /**
   * Typed only as View, so a caller needs a cast or a child lookup to reach anything more specific
   * inside it.
   */
  @NonNull
  public final View toolBar;

  /**
   * flContainer precedes toolBar because the parameters follow the field names alphabetically.
   */
  protected DevicePlayBackActivityBinding(Object _bindingComponent, View _root,
      int _localFieldCount, FrameLayout flContainer, View toolBar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.flContainer = flContainer;
    this.toolBar = toolBar;
  }

  /**
   * If attachToRoot is true, the new tree is added to root; if it is false, root only supplies
   * layout parameters.
   */
  @NonNull
  public static DevicePlayBackActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DevicePlayBackActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<DevicePlayBackActivityBinding>inflateInternal(inflater, R.layout.device_play_back_activity, root, attachToRoot, component);
  }

  @NonNull
  public static DevicePlayBackActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * No parent is passed, so the root view gets its layout parameters only once the caller attaches
   * it.
   */
  @Deprecated
  @NonNull
  public static DevicePlayBackActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<DevicePlayBackActivityBinding>inflateInternal(inflater, R.layout.device_play_back_activity, null, false, component);
  }

  public static DevicePlayBackActivityBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The layout id picks the binding type, so the view must come from device_play_back_activity for
   * the cast to hold.
   */
  @Deprecated
  public static DevicePlayBackActivityBinding bind(@NonNull View view, @Nullable Object component) {
    return (DevicePlayBackActivityBinding)bind(component, view, R.layout.device_play_back_activity);
  }
}
