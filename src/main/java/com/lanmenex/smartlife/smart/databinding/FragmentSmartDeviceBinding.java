/*
 * Declares the binding for fragment_smart_device, exposing the emptyDevice LinearLayout and the
 * rvDevices RecyclerView as public final fields. Every static inflate and bind goes through
 * ViewDataBinding with that layout id. The forms without a component pass DataBindingUtil's
 * default one, and FragmentSmartDeviceBindingImpl supplies the views.
 */
package com.lanmenex.smartlife.smart.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.lanmenex.smartlife.smart.R;

public abstract class FragmentSmartDeviceBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout emptyDevice;

  @NonNull
  public final RecyclerView rvDevices;

  /**
   * _localFieldCount is the number of observed fields passed up to ViewDataBinding; the views
   * arrive already found in the layout.
   */
  protected FragmentSmartDeviceBinding(Object _bindingComponent, View _root, int _localFieldCount, LinearLayout emptyDevice, RecyclerView rvDevices) {
    super(_bindingComponent, _root, _localFieldCount);
    this.emptyDevice = emptyDevice;
    this.rvDevices = rvDevices;
  }

  @NonNull
  public static FragmentSmartDeviceBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // attachToRoot true adds the view to root at once; false uses root only for layout params.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentSmartDeviceBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentSmartDeviceBinding>inflateInternal(inflater, R.layout.fragment_smart_device, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentSmartDeviceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentSmartDeviceBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // With no parent, the root's XML layout params are ignored until the view is added somewhere.
    return ViewDataBinding.<FragmentSmartDeviceBinding>inflateInternal(inflater, R.layout.fragment_smart_device, null, false, component);
  }

  @NonNull
  public static FragmentSmartDeviceBinding bind(@NonNull View view) {
    // Expects a view that was inflated from fragment_smart_device.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentSmartDeviceBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentSmartDeviceBinding)bind(component, view, R.layout.fragment_smart_device);
  }
}
