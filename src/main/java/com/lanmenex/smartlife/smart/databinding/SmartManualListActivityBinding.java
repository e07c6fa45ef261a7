/*
 * Declares the smart_manual_list_activity binding with a RecyclerView (list), a LinearLayout
 * (llDataEmpty) and a TextView (tvMsg), plus static factories that return it. Overloads without a
 * component supply DataBindingUtil's default component and forward to deprecated ones. inflate
 * goes through inflateInternal with the layout id, and bind wraps an already inflated view.
 */
package com.lanmenex.smartlife.smart.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.lanmenex.smartlife.smart.R;

public abstract class SmartManualListActivityBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView list;

  @NonNull
  public final LinearLayout llDataEmpty;

  @NonNull
  public final TextView tvMsg;

  /**
   * The fields are final and set once here, so the views cannot be swapped after construction.
   */
  protected SmartManualListActivityBinding(Object _bindingComponent, View _root, int _localFieldCount, RecyclerView list, LinearLayout llDataEmpty, TextView tvMsg) {
    super(_bindingComponent, _root, _localFieldCount);
    this.list = list;
    this.llDataEmpty = llDataEmpty;
    this.tvMsg = tvMsg;
  }

  @NonNull
  public static SmartManualListActivityBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static SmartManualListActivityBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // attachToRoot true adds the new tree to root; false only takes root's layout params.
    return ViewDataBinding.<SmartManualListActivityBinding>inflateInternal(inflater, R.layout.smart_manual_list_activity, root, attachToRoot, component);
  }

  @NonNull
  public static SmartManualListActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // Goes through the component overload below, so both paths share one inflate call.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static SmartManualListActivityBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // No parent is given, so the root comes back detached.
    return ViewDataBinding.<SmartManualListActivityBinding>inflateInternal(inflater, R.layout.smart_manual_list_activity, null, false, component);
  }

  @NonNull
  public static SmartManualListActivityBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static SmartManualListActivityBinding bind(@NonNull View view, @Nullable Object component) {
    // The base bind result is cast, so the view must be the root of smart_manual_list_activity.
    return (SmartManualListActivityBinding)bind(component, view, R.layout.smart_manual_list_activity);
  }
}
