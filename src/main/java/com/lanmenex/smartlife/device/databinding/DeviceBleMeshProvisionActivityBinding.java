/*
 * Gives the mesh provisioning screen typed access to its title, its device list, an add-all text
 * control and a next Button, all taken from the device_ble_mesh_provision_activity layout. A
 * caller either inflates that layout through one of the inflate overloads or binds a view that
 * already holds it. Every overload without a component argument passes DataBindingUtil's default
 * component to the deprecated overload that takes one.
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
import androidx.recyclerview.widget.RecyclerView;

import com.lanmenex.smartlife.device.R;

/**
 * Mirrors the combo provisioning binding but has no share control, and btnNext is typed as
 * android.widget.Button, so only Button methods are available on it.
 */
public abstract class DeviceBleMeshProvisionActivityBinding extends ViewDataBinding {
  @NonNull
  public final TextView btnAddAll;

  @NonNull
  public final Button btnNext;

  @NonNull
  public final RecyclerView list;

  @NonNull
  public final TextView title;

  /**
   * The subclass must pass the views in this parameter order. Two TextView arguments swapped would
   * still compile but would put btnAddAll and title on the wrong views.
   */
  protected DeviceBleMeshProvisionActivityBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView btnAddAll, Button btnNext, RecyclerView list, TextView title) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnAddAll = btnAddAll;
    this.btnNext = btnNext;
    this.list = list;
    this.title = title;
  }

  @NonNull
  public static DeviceBleMeshProvisionActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Receives the DataBindingComponent instance as type Object.
   */
  @NonNull
  @Deprecated
  public static DeviceBleMeshProvisionActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Uses the same layout id as the bind overloads, so a tree inflated here can later be wrapped
    // again by bind.
    return ViewDataBinding.<DeviceBleMeshProvisionActivityBinding>inflateInternal(inflater, R.layout.device_ble_mesh_provision_activity, root, attachToRoot, component);
  }

  @NonNull
  public static DeviceBleMeshProvisionActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Receives the DataBindingComponent instance as type Object.
   */
  @NonNull
  @Deprecated
  public static DeviceBleMeshProvisionActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<DeviceBleMeshProvisionActivityBinding>inflateInternal(inflater, R.layout.device_ble_mesh_provision_activity, null, false, component);
  }

  public static DeviceBleMeshProvisionActivityBinding bind(@NonNull View view) {
    // Use this when the view tree came from the device_ble_mesh_provision_activity layout by
    // another path, for example a view handed to a fragment or adapter.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Receives the DataBindingComponent instance as type Object.
   */
  @Deprecated
  public static DeviceBleMeshProvisionActivityBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (DeviceBleMeshProvisionActivityBinding)bind(component, view, R.layout.device_ble_mesh_provision_activity);
  }
}
