/*
 * Declares the typed handle for R.layout.device_group_create_activity, holding a RecyclerView and
 * a ViewStubProxy for the empty-state stub, both final and set once by the constructor. The static
 * inflate and bind overloads all end in inflateInternal or the layout-checked bind with that
 * layout ID. They supply DataBindingUtil.getDefaultComponent() when no component is given.
 */
package com.lanmenex.smartlife.device.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.ViewStubProxy;
import androidx.recyclerview.widget.RecyclerView;
import com.lanmenex.smartlife.device.R;

@SuppressWarnings("ALL")
public abstract class DeviceGroupCreateActivityBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView list;

  /**
   * This wraps a ViewStub, so the empty-state view does not exist until the stub is inflated. Go
   * through this proxy to inflate it or to check whether it has been.
   */
  @NonNull
  public final ViewStubProxy llEmpty;

  protected DeviceGroupCreateActivityBinding(Object _bindingComponent, View _root,
      int _localFieldCount, RecyclerView list, ViewStubProxy llEmpty) {
    super(_bindingComponent, _root, _localFieldCount);
    this.list = list;
    this.llEmpty = llEmpty;
  }

  @NonNull
  public static DeviceGroupCreateActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static DeviceGroupCreateActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With a null root, attachToRoot has no effect and layout params from the XML root element are
    // dropped.
    return ViewDataBinding.<DeviceGroupCreateActivityBinding>inflateInternal(inflater, R.layout.device_group_create_activity, root, attachToRoot, component);
  }

  @NonNull
  public static DeviceGroupCreateActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static DeviceGroupCreateActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Same as the four-argument form with a null parent and no attachment.
    return ViewDataBinding.<DeviceGroupCreateActivityBinding>inflateInternal(inflater, R.layout.device_group_create_activity, null, false, component);
  }

  public static DeviceGroupCreateActivityBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  public static DeviceGroupCreateActivityBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast fails with ClassCastException if the binding for the view is of another class.
    return (DeviceGroupCreateActivityBinding)bind(component, view, R.layout.device_group_create_activity);
  }
}
