/*
 * Declares the scene_condition_timer binding with one TextView, tvTimer, and static factories for
 * it. Each overload without a component fills in DataBindingUtil's default component and forwards
 * to a deprecated overload. inflate builds the layout via inflateInternal, and bind wraps a view
 * inflated elsewhere.
 */
package com.lanmenex.smartlife.smart.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.lanmenex.smartlife.smart.R;

public abstract class SceneConditionTimerBinding extends ViewDataBinding {
  @NonNull
  public final TextView tvTimer;

  /**
   * Subclasses pass the TextView they found and the number of observable fields they track.
   */
  protected SceneConditionTimerBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView tvTimer) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvTimer = tvTimer;
  }

  @NonNull
  public static SceneConditionTimerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static SceneConditionTimerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // attachToRoot true adds the inflated tree to root; false only borrows root's layout params.
    return ViewDataBinding.<SceneConditionTimerBinding>inflateInternal(inflater, R.layout.scene_condition_timer, root, attachToRoot, component);
  }

  @NonNull
  public static SceneConditionTimerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static SceneConditionTimerBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Inflates with no parent and no attach, so no layout params from a parent are applied.
    return ViewDataBinding.<SceneConditionTimerBinding>inflateInternal(inflater, R.layout.scene_condition_timer, null, false, component);
  }

  @NonNull
  public static SceneConditionTimerBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static SceneConditionTimerBinding bind(@NonNull View view, @Nullable Object component) {
    // bind looks the binding up by the timer layout id, and the result is cast to this type.
    return (SceneConditionTimerBinding)bind(component, view, R.layout.scene_condition_timer);
  }
}
