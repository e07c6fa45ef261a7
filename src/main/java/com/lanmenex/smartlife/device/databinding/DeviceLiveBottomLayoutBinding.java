/*
 * Gives typed access to the two views of device_live_bottom_layout, an AppCompatImageView icon and
 * a TextView label. Static inflate overloads build the layout, and bind wraps a view tree that
 * already exists. Each short overload adds DataBindingUtil's default component and forwards to the
 * deprecated longer form, which hands the layout id to ViewDataBinding. The returned object is a
 * concrete subclass that passes the two views to the protected constructor.
 */
package com.lanmenex.smartlife.device.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.lanmenex.smartlife.device.R;

public abstract class DeviceLiveBottomLayoutBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatImageView ivIcon;

  @NonNull
  public final TextView tvText;

  /**
   * ivIcon comes before tvText because the parameters follow the field names alphabetically; a
   * subclass must pass its views in that order.
   */
  protected DeviceLiveBottomLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatImageView ivIcon, TextView tvText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivIcon = ivIcon;
    this.tvText = tvText;
  }

  /**
   * With attachToRoot true, the inflated view is added to root at once; with false, root only
   * shapes its layout parameters.
   */
  @NonNull
  public static DeviceLiveBottomLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DeviceLiveBottomLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<DeviceLiveBottomLayoutBinding>inflateInternal(inflater, R.layout.device_live_bottom_layout, root, attachToRoot, component);
  }

  @NonNull
  public static DeviceLiveBottomLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates without a parent, so any layout parameters that depend on a container are not
   * resolved yet.
   */
  @Deprecated
  @NonNull
  public static DeviceLiveBottomLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<DeviceLiveBottomLayoutBinding>inflateInternal(inflater, R.layout.device_live_bottom_layout, null, false, component);
  }

  public static DeviceLiveBottomLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The layout id selects the binding type, so the view passed in must have been inflated from
   * device_live_bottom_layout for the cast to work.
   */
  @Deprecated
  public static DeviceLiveBottomLayoutBinding bind(@NonNull View view, @Nullable Object component) {
    return (DeviceLiveBottomLayoutBinding)bind(component, view, R.layout.device_live_bottom_layout);
  }
}
