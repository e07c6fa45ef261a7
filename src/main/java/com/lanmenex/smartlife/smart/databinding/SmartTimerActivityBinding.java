/*
 * Gives typed access to the six ID'd views of smart_timer_activity, including a ConstraintLayout
 * and a RecyclerView. Static factories either inflate the layout or wrap an existing view from it.
 * Every overload ends in ViewDataBinding.inflateInternal or bind with
 * R.layout.smart_timer_activity, using DataBindingUtil.getDefaultComponent() when no component is
 * passed.
 */
package com.lanmenex.smartlife.smart.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.lanmenex.smartlife.smart.R;

public abstract class SmartTimerActivityBinding extends ViewDataBinding {

  public final RecyclerView rvWeekList;

  public final ConstraintLayout sceneTimer;

  public final LinearLayout sceneTimerRepeat;

  public final TextView timeTitle;

  public final TextView tvRepeatWeek;

  public final TextView tvTime;

  /**
   * Fields are assigned from the arguments in declaration order. A subclass passing views in a
   * different order would store them under the wrong names, or fail to compile where the types
   * differ. _localFieldCount is handed unchanged to ViewDataBinding.
   */
  protected SmartTimerActivityBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView rvWeekList, ConstraintLayout sceneTimer, LinearLayout sceneTimerRepeat,
      TextView timeTitle, TextView tvRepeatWeek, TextView tvTime) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rvWeekList = rvWeekList;
    this.sceneTimer = sceneTimer;
    this.sceneTimerRepeat = sceneTimerRepeat;
    this.timeTitle = timeTitle;
    this.tvRepeatWeek = tvRepeatWeek;
    this.tvTime = tvTime;
  }

  /**
   * With attachToRoot false, root only supplies layout parameters, and the caller adds getRoot()
   * to a parent later. With true, the view is added to root immediately.
   */
  @NonNull
  public static SmartTimerActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static SmartTimerActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<SmartTimerActivityBinding>inflateInternal(inflater, R.layout.smart_timer_activity, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent and without attaching, so the caller decides where getRoot() goes.
   */
  @NonNull
  public static SmartTimerActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static SmartTimerActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<SmartTimerActivityBinding>inflateInternal(inflater, R.layout.smart_timer_activity, null, false, component);
  }

  /**
   * Wraps an existing view inflated from this layout; nothing new is inflated, and the result is
   * cast to this type.
   */
  public static SmartTimerActivityBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static SmartTimerActivityBinding bind(@NonNull View view, @Nullable Object component) {
    return (SmartTimerActivityBinding)bind(component, view, R.layout.smart_timer_activity);
  }
}
