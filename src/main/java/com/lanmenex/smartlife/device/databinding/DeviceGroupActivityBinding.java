/*
 * Declares the typed handle for R.layout.device_group_activity, with four public final views set
 * once by the constructor plus static inflate and bind entry points. Every overload ends in either
 * ViewDataBinding.inflateInternal or the layout-checked bind, both with that layout ID. When no
 * component is passed, the overloads fill in DataBindingUtil.getDefaultComponent(). The concrete
 * subclass finds the views in the tree and supplies the rebind logic.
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
import androidx.recyclerview.widget.RecyclerView;
import com.lanmenex.smartlife.device.R;

@SuppressWarnings("ALL")
public abstract class DeviceGroupActivityBinding extends ViewDataBinding {
  @NonNull
  public final Button btnCreate;

  @NonNull
  public final FrameLayout flBottom;

  @NonNull
  public final RecyclerView list;

  @NonNull
  public final TextView topTips;

  /**
   * _localFieldCount tells the base class how many observable fields to track, and subclasses pass
   * in views already found in the inflated tree.
   */
  protected DeviceGroupActivityBinding(Object _bindingComponent, View _root,
      int _localFieldCount, Button btnCreate, FrameLayout flBottom, RecyclerView list, TextView topTips) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnCreate = btnCreate;
    this.flBottom = flBottom;
    this.list = list;
    this.topTips = topTips;
  }

  @NonNull
  public static DeviceGroupActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Takes the default component registered with DataBindingUtil.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static DeviceGroupActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Parameters go straight through to the inflater, and with a null root the attachToRoot flag
    // has no effect.
    return ViewDataBinding.<DeviceGroupActivityBinding>inflateInternal(inflater, R.layout.device_group_activity, root, attachToRoot, component);
  }

  @NonNull
  public static DeviceGroupActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static DeviceGroupActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent, layout params from the XML root element are not applied, and the view comes
    // back unattached.
    return ViewDataBinding.<DeviceGroupActivityBinding>inflateInternal(inflater, R.layout.device_group_activity, null, false, component);
  }

  public static DeviceGroupActivityBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  public static DeviceGroupActivityBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast throws ClassCastException if the binding found for this view is of another class.
    return (DeviceGroupActivityBinding)bind(component, view, R.layout.device_group_activity);
  }
}
