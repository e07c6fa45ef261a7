/*
 * Binds device_product_list_activity to a ConstraintLayout Guideline and two RecyclerViews named
 * list and menu. A binding is obtained by inflating the layout through a static inflate overload
 * or by wrapping an existing view tree with bind. The short overloads add DataBindingUtil's
 * default component and forward to the deprecated forms, which give the layout id to
 * ViewDataBinding. ViewDataBinding then returns the concrete subclass that passes the three views
 * to the protected constructor.
 */
package com.lanmenex.smartlife.device.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.lanmenex.smartlife.device.R;

/**
 * The guideline is exposed as a view, so code can move it at runtime, for example by changing its
 * layout parameters.
 */
public abstract class DeviceProductListActivityBinding extends ViewDataBinding {
  @NonNull
  public final Guideline guideline;

  @NonNull
  public final RecyclerView list;

  @NonNull
  public final RecyclerView menu;

  /**
   * Parameters run alphabetically by field name (guideline, list, menu); a subclass must pass the
   * two RecyclerViews in that order or they end up swapped.
   */
  protected DeviceProductListActivityBinding(Object _bindingComponent, View _root,
      int _localFieldCount, Guideline guideline, RecyclerView list, RecyclerView menu) {
    super(_bindingComponent, _root, _localFieldCount);
    this.guideline = guideline;
    this.list = list;
    this.menu = menu;
  }

  /**
   * root may be null; with attachToRoot false it only provides layout parameters and the returned
   * view is not yet in any parent.
   */
  @NonNull
  public static DeviceProductListActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DeviceProductListActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<DeviceProductListActivityBinding>inflateInternal(inflater, R.layout.device_product_list_activity, root, attachToRoot, component);
  }

  @NonNull
  public static DeviceProductListActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Passes a null parent and attachToRoot false, so container-dependent layout parameters are left
   * unresolved.
   */
  @Deprecated
  @NonNull
  public static DeviceProductListActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<DeviceProductListActivityBinding>inflateInternal(inflater, R.layout.device_product_list_activity, null, false, component);
  }

  public static DeviceProductListActivityBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The layout id drives the lookup of the binding type, so the view must come from
   * device_product_list_activity for the cast to succeed.
   */
  @Deprecated
  public static DeviceProductListActivityBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (DeviceProductListActivityBinding)bind(component, view, R.layout.device_product_list_activity);
  }
}
