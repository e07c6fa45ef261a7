/*
 * Binds the share-code screen layout to a typed object holding its code image, error panel,
 * refresh text and tip text views. Callers get an instance by inflating device_share_code_activity
 * through the inflate overloads or by wrapping an existing view with bind. Overloads without a
 * component argument delegate with DataBindingUtil's default component, so every path ends in
 * inflateInternal or the base bind call.
 */
package com.lanmenex.smartlife.device.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.lanmenex.smartlife.device.R;

public abstract class DeviceShareCodeActivityBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatImageView ivDeviceShareCode;

  @NonNull
  public final LinearLayout llError;

  @NonNull
  public final TextView tvErrorRefresh;

  @NonNull
  public final TextView tvRefresh;

  @NonNull
  public final TextView tvTips;

  /**
   * Each view argument is stored in the matching final field, so the fields stay fixed for the
   * binding's lifetime; _localFieldCount goes to the base for observable-field tracking.
   */
  protected DeviceShareCodeActivityBinding(Object _bindingComponent, View _root,
      int _localFieldCount, AppCompatImageView ivDeviceShareCode, LinearLayout llError,
      TextView tvErrorRefresh, TextView tvRefresh, TextView tvTips) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivDeviceShareCode = ivDeviceShareCode;
    this.llError = llError;
    this.tvErrorRefresh = tvErrorRefresh;
    this.tvRefresh = tvRefresh;
    this.tvTips = tvTips;
  }

  @NonNull
  public static DeviceShareCodeActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // attachToRoot decides whether the inflated view is added to root; root on its own only
    // supplies layout parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DeviceShareCodeActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return (DeviceShareCodeActivityBinding)ViewDataBinding.inflateInternal(inflater, R.layout.device_share_code_activity, root, attachToRoot, component);
  }

  @NonNull
  public static DeviceShareCodeActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DeviceShareCodeActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Standalone inflation with no parent, so the caller must attach the returned root.
    return (DeviceShareCodeActivityBinding)ViewDataBinding.inflateInternal(inflater, R.layout.device_share_code_activity, null, false, component);
  }

  public static DeviceShareCodeActivityBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DeviceShareCodeActivityBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Casts the base result to this type; the layout id names the layout the view is expected to
    // come from.
    return (DeviceShareCodeActivityBinding)bind(component, view, R.layout.device_share_code_activity);
  }
}
