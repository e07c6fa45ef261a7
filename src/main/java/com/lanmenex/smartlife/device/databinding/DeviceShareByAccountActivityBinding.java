/*
 * Binds the account-sharing screen layout to a typed object that exposes its account input field.
 * The inflate overloads build the view tree from device_share_by_account_activity, either under a
 * given parent or on its own, and bind wraps a view that already exists. Each overload without a
 * component argument forwards to its sibling with DataBindingUtil's default component.
 */
package com.lanmenex.smartlife.device.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.lanmenex.smartlife.common.widget.SmartEditText;
import com.lanmenex.smartlife.device.R;

public abstract class DeviceShareByAccountActivityBinding extends ViewDataBinding {
  /**
   * Set once by the constructor from the inflated view tree and never reassigned.
   */
  @NonNull
  public final SmartEditText etAccount;

  protected DeviceShareByAccountActivityBinding(Object _bindingComponent, View _root,
      int _localFieldCount, SmartEditText etAccount) {
    super(_bindingComponent, _root, _localFieldCount);
    this.etAccount = etAccount;
  }

  @NonNull
  public static DeviceShareByAccountActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // root on its own only supplies layout parameters; the view is added to it only when
    // attachToRoot is true.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DeviceShareByAccountActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return (DeviceShareByAccountActivityBinding)ViewDataBinding.inflateInternal(inflater, R.layout.device_share_by_account_activity, root, attachToRoot, component);
  }

  @NonNull
  public static DeviceShareByAccountActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DeviceShareByAccountActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null parent and attachToRoot false, the returned root is not attached to any
    // hierarchy until a caller adds it.
    return (DeviceShareByAccountActivityBinding)ViewDataBinding.inflateInternal(inflater, R.layout.device_share_by_account_activity, null, false, component);
  }

  public static DeviceShareByAccountActivityBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DeviceShareByAccountActivityBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The layout id tells the base lookup which layout the wrapped view is expected to come from.
    return (DeviceShareByAccountActivityBinding)bind(component, view, R.layout.device_share_by_account_activity);
  }
}
