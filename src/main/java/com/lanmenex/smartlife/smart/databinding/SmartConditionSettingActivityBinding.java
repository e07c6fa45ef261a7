/*
 * Holds typed references to six id-bearing views of smart_condition_setting_activity, and provides
 * static factories that either inflate that layout or wrap a view already inflated from it. The
 * constructor only stores views that a concrete subclass has already found, so instances come from
 * the inflate or bind calls rather than from direct construction.
 */
package com.lanmenex.smartlife.smart.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.lanmenex.smartlife.smart.R;

public abstract class SmartConditionSettingActivityBinding extends ViewDataBinding {
  @NonNull
  public final CardView cardviewBgDevices;

  @NonNull
  public final LinearLayout llDataEmpty;

  @NonNull
  public final LinearLayout llLocation;

  @NonNull
  public final LinearLayout llTimer;

  @NonNull
  public final LinearLayout llWeather;

  @NonNull
  public final RecyclerView rvDevices;

  /**
   * Parameters follow alphabetical order of field name. Four are LinearLayouts, so a subclass that
   * puts them in the wrong positions would still compile but bind the wrong views.
   */
  protected SmartConditionSettingActivityBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CardView cardviewBgDevices, LinearLayout llDataEmpty, LinearLayout llLocation,
      LinearLayout llTimer, LinearLayout llWeather, RecyclerView rvDevices) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cardviewBgDevices = cardviewBgDevices;
    this.llDataEmpty = llDataEmpty;
    this.llLocation = llLocation;
    this.llTimer = llTimer;
    this.llWeather = llWeather;
    this.rvDevices = rvDevices;
  }

  @NonNull
  public static SmartConditionSettingActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses DataBindingUtil's default component, which is null if none was registered.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SmartConditionSettingActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates R.layout.smart_condition_setting_activity under root and attaches it only when
    // attachToRoot is true.
    return ViewDataBinding.<SmartConditionSettingActivityBinding>inflateInternal(inflater, R.layout.smart_condition_setting_activity, root, attachToRoot, component);
  }

  @NonNull
  public static SmartConditionSettingActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SmartConditionSettingActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Parent null and attachment off, so the inflated root is returned unattached.
    return ViewDataBinding.<SmartConditionSettingActivityBinding>inflateInternal(inflater, R.layout.smart_condition_setting_activity, null, false, component);
  }

  public static SmartConditionSettingActivityBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static SmartConditionSettingActivityBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast is valid because the layout id resolves to this layout's binding class.
    return (SmartConditionSettingActivityBinding)bind(component, view, R.layout.smart_condition_setting_activity);
  }
}
