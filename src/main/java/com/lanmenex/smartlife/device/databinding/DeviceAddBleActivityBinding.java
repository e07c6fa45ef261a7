/*
 * Exposes the six text views of the device_add_ble_activity layout as typed, non-null fields, so
 * screens reach them without looking views up by id. The inflate overloads create the layout and
 * its binding together, while bind wraps a view tree that is already inflated. Both paths end in
 * ViewDataBinding, which picks the concrete binding for this layout id. The overloads without a
 * component argument pass DataBindingUtil.getDefaultComponent() on to the deprecated overloads
 * that take one.
 */
package com.lanmenex.smartlife.device.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.lanmenex.smartlife.device.R;

public abstract class DeviceAddBleActivityBinding extends ViewDataBinding {
  @NonNull
  public final TextView tvBind;

  @NonNull
  public final TextView tvBindResult;

  @NonNull
  public final TextView tvUnbind;

  @NonNull
  public final TextView tvUnbindResult;

  @NonNull
  public final TextView tvUpdateDeviceRoom;

  @NonNull
  public final TextView tvUpdateDeviceRoomResult;

  /**
   * Receives views that the concrete subclass has already found and cast. _localFieldCount tells
   * ViewDataBinding how many observable fields to track for this layout.
   */
  protected DeviceAddBleActivityBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView tvBind, TextView tvBindResult, TextView tvUnbind, TextView tvUnbindResult,
      TextView tvUpdateDeviceRoom, TextView tvUpdateDeviceRoomResult) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvBind = tvBind;
    this.tvBindResult = tvBindResult;
    this.tvUnbind = tvUnbind;
    this.tvUnbindResult = tvUnbindResult;
    this.tvUpdateDeviceRoom = tvUpdateDeviceRoom;
    this.tvUpdateDeviceRoomResult = tvUpdateDeviceRoomResult;
  }

  @NonNull
  public static DeviceAddBleActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot true the inflated view is added to root. With false, root only supplies
    // layout parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DeviceAddBleActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<DeviceAddBleActivityBinding>inflateInternal(inflater, R.layout.device_add_ble_activity, root, attachToRoot, component);
  }

  @NonNull
  public static DeviceAddBleActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DeviceAddBleActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and without attaching, so the caller must add the root view to a
    // hierarchy itself.
    return ViewDataBinding.<DeviceAddBleActivityBinding>inflateInternal(inflater, R.layout.device_add_ble_activity, null, false, component);
  }

  public static DeviceAddBleActivityBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DeviceAddBleActivityBinding bind(@NonNull View view, @Nullable Object component) {
    // Passes this layout's id so ViewDataBinding can resolve the matching binding class for an
    // already inflated view.
    return (DeviceAddBleActivityBinding)bind(component, view, R.layout.device_add_ble_activity);
  }
}
