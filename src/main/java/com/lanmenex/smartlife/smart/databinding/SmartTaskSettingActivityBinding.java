/*
 * Gives typed access to the views of smart_task_setting_activity, with seven public final fields
 * for its ID'd views, including an AndroidX CardView and RecyclerView. Static factories either
 * inflate the layout or wrap an existing view from it. Overloads without a component forward to
 * deprecated ones using DataBindingUtil.getDefaultComponent(), and those call
 * ViewDataBinding.inflateInternal or bind with this layout's resource ID.
 */
package com.lanmenex.smartlife.smart.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.lanmenex.smartlife.smart.R;

public abstract class SmartTaskSettingActivityBinding extends ViewDataBinding {

  public final CardView cardviewBgDevices;

  public final LinearLayout llDataEmpty;

  public final LinearLayout llTimer;

  public final LinearLayout llWeather;

  /**
   * Nothing here sets an adapter on this RecyclerView, so the caller has to supply one.
   */
  public final RecyclerView rvDevices;

  public final TextView tvSceneAuto;

  public final TextView tvSceneManual;

  /**
   * Each argument is stored in its same-named field. The parameter order is the contract the
   * subclass's super call must follow; views passed out of order would land under the wrong names.
   */
  protected SmartTaskSettingActivityBinding(Object _bindingComponent, View _root,
      int _localFieldCount, CardView cardviewBgDevices, LinearLayout llDataEmpty,
      LinearLayout llTimer, LinearLayout llWeather, RecyclerView rvDevices, TextView tvSceneAuto,
      TextView tvSceneManual) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cardviewBgDevices = cardviewBgDevices;
    this.llDataEmpty = llDataEmpty;
    this.llTimer = llTimer;
    this.llWeather = llWeather;
    this.rvDevices = rvDevices;
    this.tvSceneAuto = tvSceneAuto;
    this.tvSceneManual = tvSceneManual;
  }

  /**
   * With attachToRoot true, the inflated view is added to root. With false, root is used only for
   * layout parameters.
   */
  @NonNull
  public static SmartTaskSettingActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static SmartTaskSettingActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<SmartTaskSettingActivityBinding>inflateInternal(inflater, R.layout.smart_task_setting_activity, root, attachToRoot, component);
  }

  /**
   * Inflates detached, with no parent, so the caller places getRoot() itself, for example through
   * setContentView.
   */
  @NonNull
  public static SmartTaskSettingActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static SmartTaskSettingActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<SmartTaskSettingActivityBinding>inflateInternal(inflater, R.layout.smart_task_setting_activity, null, false, component);
  }

  /**
   * Binds to a view already inflated from smart_task_setting_activity instead of creating a new
   * one, and casts the result to this type.
   */
  public static SmartTaskSettingActivityBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static SmartTaskSettingActivityBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (SmartTaskSettingActivityBinding)bind(component, view, R.layout.smart_task_setting_activity);
  }
}
