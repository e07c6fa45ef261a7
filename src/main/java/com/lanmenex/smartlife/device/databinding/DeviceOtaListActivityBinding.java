/*
 * Binds device_ota_list_activity to three typed views: a RecyclerView named list, a LinearLayout
 * named llEmpty and an AppCompatTextView named topTips. Callers either inflate the layout through
 * a static inflate overload or wrap an existing view tree with bind. The one-, two- and
 * three-argument forms add DataBindingUtil's default component and forward to the deprecated
 * forms, which pass the layout id to ViewDataBinding. ViewDataBinding returns the concrete
 * subclass that fills the fields through the protected constructor.
 */
package com.lanmenex.smartlife.device.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.lanmenex.smartlife.device.R;

public abstract class DeviceOtaListActivityBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView list;

  @NonNull
  public final LinearLayout llEmpty;

  @NonNull
  public final AppCompatTextView topTips;

  /**
   * The view arguments must arrive in the alphabetical order of the field names (list, llEmpty,
   * topTips); the fields are final, so they never point at other views later.
   */
  protected DeviceOtaListActivityBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView list, LinearLayout llEmpty, AppCompatTextView topTips) {
    super(_bindingComponent, _root, _localFieldCount);
    this.list = list;
    this.llEmpty = llEmpty;
    this.topTips = topTips;
  }

  /**
   * root may be null; if attachToRoot is false it only provides layout parameters, and the caller
   * must still add the returned root view to a parent.
   */
  @NonNull
  public static DeviceOtaListActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DeviceOtaListActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<DeviceOtaListActivityBinding>inflateInternal(inflater, R.layout.device_ota_list_activity, root, attachToRoot, component);
  }

  @NonNull
  public static DeviceOtaListActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Passes a null parent and attachToRoot false, so the view tree is built without container
   * layout parameters.
   */
  @Deprecated
  @NonNull
  public static DeviceOtaListActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<DeviceOtaListActivityBinding>inflateInternal(inflater, R.layout.device_ota_list_activity, null, false, component);
  }

  public static DeviceOtaListActivityBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * bind finds the binding type from the layout id, so the view must come from
   * device_ota_list_activity or the cast fails.
   */
  @Deprecated
  public static DeviceOtaListActivityBinding bind(@NonNull View view, @Nullable Object component) {
    return (DeviceOtaListActivityBinding)bind(component, view, R.layout.device_ota_list_activity);
  }
}
