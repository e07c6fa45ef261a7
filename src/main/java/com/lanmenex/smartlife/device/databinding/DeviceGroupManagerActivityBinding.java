/*
 * Gives typed access to a layout with a RecyclerView and an empty-state placeholder held in a
 * ViewStub, and provides static factories that inflate that layout or attach to a view already
 * inflated from it. The non-deprecated overloads fetch the default binding component from
 * DataBindingUtil and pass it to the deprecated Object-typed overloads, and only those call into
 * ViewDataBinding. The inflate overloads name R.layout.device_group_manager_activity, and the
 * library turns that id into the concrete subclass it returns. Callers hold the returned instance
 * and read the public view fields.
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
public abstract class DeviceGroupManagerActivityBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView list;

  /**
   * The placeholder stays an unexpanded ViewStub until something inflates it through this proxy,
   * so its views and its getBinding() do not exist before then.
   */
  @NonNull
  public final ViewStubProxy llEmpty;

  /**
   * Subclasses pass the views they found in the order of these parameters, and each one is stored
   * unchanged in the matching final field, so swapping two arguments of the same type would
   * silently cross the fields.
   */
  protected DeviceGroupManagerActivityBinding(Object _bindingComponent, View _root,
      int _localFieldCount, RecyclerView list, ViewStubProxy llEmpty) {
    super(_bindingComponent, _root, _localFieldCount);
    this.list = list;
    this.llEmpty = llEmpty;
  }

  @NonNull
  public static DeviceGroupManagerActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot false, root only supplies layout parameters. With true, the inflated tree
    // is also added as a child of root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static DeviceGroupManagerActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<DeviceGroupManagerActivityBinding>inflateInternal(inflater, R.layout.device_group_manager_activity, root, attachToRoot, component);
  }

  @NonNull
  public static DeviceGroupManagerActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static DeviceGroupManagerActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given, so the inflated root gets no container layout parameters and is not
    // attached anywhere.
    return ViewDataBinding.<DeviceGroupManagerActivityBinding>inflateInternal(inflater, R.layout.device_group_manager_activity, null, false, component);
  }

  /**
   * The view must be the root of a tree inflated from device_group_manager_activity, because the
   * lookup goes by that layout id and the view's layout tag.
   */
  public static DeviceGroupManagerActivityBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  public static DeviceGroupManagerActivityBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (DeviceGroupManagerActivityBinding)bind(component, view, R.layout.device_group_manager_activity);
  }
}
