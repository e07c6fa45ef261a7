/*
 * Binds the device_firmware_upgrade_activity layout and exposes three views. Two TextViews show
 * the current and the server version, and a Button starts the upgrade. Every inflate overload
 * reaches ViewDataBinding.inflateInternal with that layout id. The bind overloads wrap an existing
 * root through a lookup keyed by the same id. The concrete subclass supplies the views from its
 * mapped array in constructor order.
 */
package com.lanmenex.smartlife.device.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.lanmenex.smartlife.device.R;

@SuppressWarnings("ALL")
public abstract class DeviceFirmwareUpgradeActivityBinding extends ViewDataBinding {
  /**
   * Slot 1 of the mapped array, keyed to R.id.tv_current_version.
   */
  @NonNull
  public final TextView tvCurrentVersion;

  /**
   * Slot 2, keyed to R.id.tv_server_version.
   */
  @NonNull
  public final TextView tvServerVersion;

  /**
   * A Button despite its tv prefix, so it takes click listeners like any button.
   */
  @NonNull
  public final Button tvUpgrade;

  /**
   * The parameter order must match the slot order the subclass casts.
   */
  protected DeviceFirmwareUpgradeActivityBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView tvCurrentVersion, TextView tvServerVersion, Button tvUpgrade) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvCurrentVersion = tvCurrentVersion;
    this.tvServerVersion = tvServerVersion;
    this.tvUpgrade = tvUpgrade;
  }

  @NonNull
  public static DeviceFirmwareUpgradeActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Supplies the default component; with attachToRoot true the view is added to root at once.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static DeviceFirmwareUpgradeActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<DeviceFirmwareUpgradeActivityBinding>inflateInternal(inflater, R.layout.device_firmware_upgrade_activity, root, attachToRoot, component);
  }

  @NonNull
  public static DeviceFirmwareUpgradeActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached with no parent; usually passed to setContentView through getRoot.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static DeviceFirmwareUpgradeActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<DeviceFirmwareUpgradeActivityBinding>inflateInternal(inflater, R.layout.device_firmware_upgrade_activity, null, false, component);
  }

  public static DeviceFirmwareUpgradeActivityBinding bind(@NonNull View view) {
    // The view must be the root of device_firmware_upgrade_activity for the lookup to return this
    // type.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  public static DeviceFirmwareUpgradeActivityBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds because the class registered for this layout id extends this one.
    return (DeviceFirmwareUpgradeActivityBinding)bind(component, view, R.layout.device_firmware_upgrade_activity);
  }
}
